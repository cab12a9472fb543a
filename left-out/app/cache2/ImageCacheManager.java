/*
 * Holds the application context and a disk cache directory name. Only the constructor with the
 * extra int sets that name. isSupportedName accepts a name only when DeviceCheck reports enabled
 * and the string is non-empty.
 */
package app.cache2;

import android.content.Context;
import android.text.TextUtils;

import device.DeviceCheck;

public final class ImageCacheManager {
    public static ImageCacheManager instance;
    public final Context appContext;

    public ImageCacheManager(final Context context, final int i) {
        this.appContext = context;
        this.cacheDirName = "image_manager_disk_cache";
    }

    public ImageCacheManager(final Context context) {
        // This constructor leaves cacheDirName null. Only the two-argument form sets it.
        this.appContext = context.getApplicationContext();
    }

    public static boolean isSupportedName(final String s) {
        // TextUtils.isEmpty treats null as empty, so a null name is rejected even when the device
        // check passes.
        return DeviceCheck.isEnabled() && !TextUtils.isEmpty(s);
    }

    public String cacheDirName;
}
