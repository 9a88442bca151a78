package com.jaldaren

import androidx.appcompat.app.AppCompatActivity

/**
 * The app's activities as their screens see them: adapters and dialogs use the host as their
 * Context (services, strings, resources, database).
 */
abstract class AppCallback : AppCompatActivity()
