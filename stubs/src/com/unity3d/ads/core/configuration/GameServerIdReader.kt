// Stand-in for the Unity Ads SDK's GameServerIdReader (not served here).
package com.unity3d.ads.core.configuration

interface GameServerIdReader
