// Stand-in: Picasso (picasso 2.71828, Picasso.get()) under the app's name; delegates to it.
package images;

import java.io.File;

import com.squareup.picasso.Picasso;

public class ImageLoader {
    public final Picasso picasso = Picasso.get();

    /**
     * get() makes a new wrapper on each call; every wrapper holds the one shared Picasso.get()
     * instance.
     */
    public static ImageLoader get() {
        return new ImageLoader();
    }

    public static ImageLoader getInstance() {
        return get();
    }

    public ImageRequest load(String path) {
        return new ImageRequest(picasso.load(path));
    }

    public ImageRequest load(File file) {
        return new ImageRequest(picasso.load(file));
    }

    public ImageRequest loadUrl(String url) {
        return load(url);
    }

    public ImageRequest loadFile(File file) {
        return load(file);
    }
}
