/*
 * Keeps the request configuration and the target module entry as final references; getAdId reads
 * adInfo.adId on each call, so adInfo must be non-null before the id is requested.
 */
package ad.loader;

import ad.config.RequestConfig;

import app.module.ModuleDataItemBean;

/**
 * {@link RequestConfig} 和 {@link ModuleDataItemBean} 做一层包装，简化参数
 */
public final class AdLoadRequest {

    public final RequestConfig adConfig;
    public final ModuleDataItemBean adInfo;

    public AdLoadRequest(RequestConfig adConfig, ModuleDataItemBean adInfo) {
        this.adConfig = adConfig;
        this.adInfo = adInfo;
    }

    public final RequestConfig getAdConfig() {
        return adConfig;
    }

    public final ModuleDataItemBean getAdInfo() {
        return adInfo;
    }

    public final String getAdId() {
        return adInfo.adId;
    }
}
