// Stand-in: obfuscated library-internal type; only library-internal branches use it (compile-only): a merged Parcelable.Creator.
package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

public class W_2 implements Parcelable.Creator {
    public final int kind;

    public W_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return null;
    }

    @Override
    public Object[] newArray(int size) {
        return new Object[size];
    }
}
