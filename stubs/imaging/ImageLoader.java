// Stand-in: Picasso (see images.ImageLoader).
package imaging;

import java.io.File;

import com.squareup.picasso.Picasso;

/**
 * getInstance gives a new wrapper on every call, unlike Picasso's single shared instance, though
 * every load still goes through Picasso.get().
 */
public class ImageLoader {
    public static ImageLoader getInstance() {
        return new ImageLoader();
    }

    public ImageRequest loadUrl(String url) {
        return new ImageRequest(Picasso.get().load(url));
    }

    public ImageRequest loadFile(File file) {
        return new ImageRequest(Picasso.get().load(file));
    }
}
