/*
 * Builds GetLatestWebViewConfiguration over the webview configuration data source resolved from
 * the registry.
 */
package com.unity3d.services.core.di

internal class ServiceProviderInitialize1_104(private val registry: com.unity3d.services.core.di.ServicesRegistry) : Function0<com.unity3d.ads.core.domain.GetLatestWebViewConfiguration> {
    override operator fun invoke(): com.unity3d.ads.core.domain.GetLatestWebViewConfiguration {
        // The data source is looked up on each invoke. The built class and the declared return
        // type are the same here.
        return com.unity3d.ads.core.domain.GetLatestWebViewConfiguration(registry.resolveService(com.unity3d.services.core.di.ServiceKey("", com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource::class)) as com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource)
    }
}
