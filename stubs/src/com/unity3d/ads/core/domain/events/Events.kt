// Stand-in for the Unity Ads SDK's event request builders (not served here).
package com.unity3d.ads.core.domain.events

interface GetDiagnosticEventRequest
interface GetOperativeEventApi
