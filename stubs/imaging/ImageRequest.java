// Stand-in: Picasso's RequestCreator (see images.ImageRequest).
package imaging;

import com.squareup.picasso.RequestCreator;

public class ImageRequest extends images.ImageRequest {
    public ImageRequest(RequestCreator creator) {
        super(creator);
    }
}
