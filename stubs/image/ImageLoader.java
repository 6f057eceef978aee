// Stand-in: Picasso (see images.ImageLoader).
package image;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * get() makes a new wrapper on each call, while Picasso.get() gives one shared instance.
 */
public class ImageLoader {
    public static ImageLoader get() {
        return new ImageLoader();
    }

    public ImageRequest load(String path) {
        return new ImageRequest(Picasso.get().load(path));
    }

    public void cancelRequest(ImageView view) {
        Picasso.get().cancelRequest(view);
    }
}
