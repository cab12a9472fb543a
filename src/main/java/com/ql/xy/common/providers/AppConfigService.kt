/*
 * Returns a new private AppConfigService as the IAppConfigServiceProvider on every call.
 */
package com.ql.xy.common.providers

import com.ql.xy.flavors.provider.IAppConfigServiceProvider

private class AppConfigService : IAppConfigServiceProvider

fun providerAppConfigService(): IAppConfigServiceProvider = AppConfigService()
