package load;

import com.bumptech.glide.f;

import java.security.MessageDigest;

import resource.ImageResource;

/**
 * Turns a loaded image into the one shown, and keys the disk cache by what it does.
 */
public interface ResourceTransformation {
    void updateDiskCacheKey(MessageDigest messageDigest);

    ImageResource transform(f context, ImageResource resource, int outWidth, int outHeight);
}
