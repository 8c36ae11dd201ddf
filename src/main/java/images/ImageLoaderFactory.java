/*
 * Wraps the shared Picasso instance in a new object on each get, and turns each load into an
 * ImageRequest.
 */
package images;

import com.squareup.picasso.Picasso;

/** Loads images from URLs through Picasso. */
public final class ImageLoaderFactory {
    private final Picasso picasso;

    private ImageLoaderFactory(Picasso picasso) {
        this.picasso = picasso;
    }

    public static ImageLoaderFactory get() {
        return new ImageLoaderFactory(Picasso.get());
    }

    /** An empty URL loads nothing, so only the placeholder shows. */
    public ImageRequest load(String url) {
        // Picasso treats a null path as a request with no image but throws on an empty string, so
        // both are mapped to null.
        return new ImageRequest(picasso.load(url == null || url.isEmpty() ? null : url));
    }
}
