// Stand-in: Picasso's RequestCreator (picasso 2.71828) under the app's name; delegates to it.
package images;

import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ImageRequest {
    public final RequestCreator creator;
    /** The request's target size (Picasso keeps it in the request data). */
    public final Spec spec;
    public final Spec options;

    public ImageRequest(RequestCreator creator) {
        this.creator = creator;
        this.spec = new Spec(creator);
        this.options = spec;
    }

    /**
     * The loader argument is ignored; the request is always built from Picasso.get().
     */
    public ImageRequest(ImageLoader loader, Uri uri) {
        this(Picasso.get().load(uri));
    }

    public ImageRequest placeholder(int resId) {
        creator.placeholder(resId);
        return this;
    }

    public ImageRequest setPlaceholder(int resId) {
        return placeholder(resId);
    }

    public void into(ImageView target, Callback callback) {
        creator.into(target, callback);
    }

    public static final class Spec {
        private final RequestCreator creator;

        Spec(RequestCreator creator) {
            this.creator = creator;
        }

        public void resize(int width, int height) {
            creator.resize(width, height);
        }

        public void a(int width, int height) {
            resize(width, height);
        }
    }
}
