// Stand-in for the Unity Ads SDK's GatewayClient (not served here).
package com.unity3d.ads.gatewayclient

interface GatewayClient
