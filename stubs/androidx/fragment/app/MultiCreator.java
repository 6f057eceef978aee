// Stand-in: a shrinker-merged Parcelable.Creator of Play services internals (library internal); compile-only.
package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

public class MultiCreator implements Parcelable.Creator {
    public final int kind;

    public MultiCreator(int kind) {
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
