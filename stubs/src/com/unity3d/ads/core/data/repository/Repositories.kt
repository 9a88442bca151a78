// Stand-in for the Unity Ads SDK's repositories (not served here).
package com.unity3d.ads.core.data.repository

interface AdRepository
interface CacheRepository
interface CampaignRepository
interface DeviceInfoRepository
interface DiagnosticEventRepository
interface OpenMeasurementRepository
interface SessionRepository
