package com.jaldaren.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The text body of the mail eid. */
@Entity
class MailTextTable(@PrimaryKey val eid: String, val text: String?)
