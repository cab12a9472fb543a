/*
 * A contract for mapping an image resource, together with its source, to a resulting resource.
 */
package app.gif;

import resource.ImageResource;

import source.ImageSource;

public interface ResourceTransformation {
    ImageResource transform(final ImageResource imageResource, final ImageSource imageSource);
}
