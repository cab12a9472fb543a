package load;

import android.content.Context;

import java.security.MessageDigest;

import resource.ImageResource;

/**
 * Turns a loaded image into the one shown, and keys the disk cache by what it does.
 */
public interface ResourceTransformation {
    void updateDiskCacheKey(MessageDigest messageDigest);

    ImageResource transform(Context context, ImageResource resource, int outWidth, int outHeight);
}
