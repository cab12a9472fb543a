/*
 * Image transformation that returns the input resource unchanged at any requested size, exposed as
 * one shared stateless instance.
 */
package app.transform;

import android.content.Context;

import java.security.MessageDigest;

import load.ResourceTransformation;

import resource.ImageResource;

public final class IdentityTransformation implements ResourceTransformation {

    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    /**
     * Adds nothing to the digest, so the disk cache key is unaffected.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public final ImageResource transform(Context context, ImageResource resource, int outWidth, int outHeight) {
        return resource;
    }
}
