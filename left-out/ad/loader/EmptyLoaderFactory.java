/*
 * Loader factory that never creates a loader and always reports its SDK as unavailable.
 */
package ad.loader;

import app.module.ModuleDataItemBean;

import media.drm.MediaUtil;

public final class EmptyLoaderFactory extends MediaUtil {

    @Override
    public final AdLoader createLoader(ModuleDataItemBean config) {
        return null;
    }

    @Override
    public final boolean isSdkAvailable() {
        return false;
    }
}
