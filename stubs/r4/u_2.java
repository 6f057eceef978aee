// Stand-in: obfuscated Picasso (picasso 2.71828): e() = Picasso.get(), g(String) / f(File) = load,
// b(ImageView) = cancelRequest. Delegates.
package r4;

import android.widget.ImageView;

import java.io.File;

import com.squareup.picasso.Picasso;

public class u_2 {
    public static u_2 e() {
        return new u_2();
    }

    public final A_2 g(String path) {
        return new A_2(Picasso.get().load(path));
    }

    public final A_2 f(File file) {
        return new A_2(Picasso.get().load(file));
    }

    public final void b(ImageView view) {
        Picasso.get().cancelRequest(view);
    }
}
