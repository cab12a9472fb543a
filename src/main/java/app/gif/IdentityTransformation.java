/*
 * A transformation that returns the given resource unchanged and ignores the source. The shared
 * IDENTITY instance is created once at class load and can be reused.
 */
package app.gif;

import resource.ImageResource;

import source.ImageSource;

public final class IdentityTransformation implements ResourceTransformation {
    public static final IdentityTransformation IDENTITY;

    static {
        IDENTITY = new IdentityTransformation();
    }

    @Override
    public ImageResource transform(final ImageResource imageResource, final ImageSource imageSource) {
        return imageResource;
    }
}
