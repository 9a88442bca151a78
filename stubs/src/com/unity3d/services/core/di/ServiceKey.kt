// Stand-in for the Unity Ads SDK's ServiceKey (not served here): a service's name and class.
package com.unity3d.services.core.di

import kotlin.reflect.KClass

data class ServiceKey(val named: String = "", val instanceClass: KClass<*>)
