/*
 * Wraps one Picasso request; the caller may set placeholderResId first, then calls into once to
 * start the load.
 */
package images;

import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

/** One image load: shows placeholderResId (when set) until the image arrives. */
public final class ImageRequest {
    public int placeholderResId;
    private final RequestCreator request;

    ImageRequest(RequestCreator request) {
        this.request = request;
    }

    public void into(ImageView view) {
        // 0 means no placeholder, since it is never a valid resource id.
        if (placeholderResId != 0) {
            request.placeholder(placeholderResId);
        }
        request.into(view);
    }
}
