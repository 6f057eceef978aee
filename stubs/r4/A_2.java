// Stand-in: obfuscated Picasso RequestCreator (picasso 2.71828): b(int) = placeholder,
// field b = the target size (b.a(w, h) = resize), a(ImageView, Callback) = into. Delegates.
package r4;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

public class A_2 extends images.ImageRequest {
    public final Spec b = spec;

    public A_2(RequestCreator creator) {
        super(creator);
    }

    public final A_2 b(int resId) {
        placeholder(resId);
        return this;
    }

    public final void a(ImageView target, Callback callback) {
        into(target, callback);
    }
}
