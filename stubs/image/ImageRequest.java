// Stand-in: Picasso's RequestCreator (see images.ImageRequest). The error image, fit
// ("deferred") and centerCrop are written to fields and handed to Picasso in into().
package image;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

public class ImageRequest extends images.ImageRequest {
    public int errorResId;
    public boolean deferred;
    public final Data data = new Data();

    public ImageRequest(RequestCreator creator) {
        super(creator);
    }

    @Override
    public void into(ImageView target, Callback callback) {
        if (errorResId != 0) creator.error(errorResId);
        if (deferred) creator.fit();
        if (data.centerCrop) creator.centerCrop();
        super.into(target, callback);
    }

    public static final class Data {
        public boolean centerCrop;
    }
}
