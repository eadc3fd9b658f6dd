/*
 * Start-up steps that Bootstrap queues; run order comes from Bootstrap's lists, not from the order
 * declared here.
 */
package br.com.obnelia.eleicoes.controller;

enum BootstrapActions {

    StartSplashTimeCount,
    StartNetworkMonitoring,
    CheckNetworkStatus,
    InitializePVRInfo,
    DownloadRemoteConfig,
    RegisterPush,
    DownloadPushData,
    ComscoreInitialization,
    ConfigAds,
    InitAds,
    ResetAds,
    ApplyRemoteConfiguration,
    InitOmniTracker,
    WaitSplashTimeComplete,
    StartMainActivity,
    SendReloadIntent,
    EndSplashActivity,
    ClearUserData
}
