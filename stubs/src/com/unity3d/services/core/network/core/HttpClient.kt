// Stand-in for the Unity Ads SDK's HttpClient (not served here).
package com.unity3d.services.core.network.core

interface HttpClient
