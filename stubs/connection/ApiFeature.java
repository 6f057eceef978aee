// Stand-in: Play services' Feature (library internal); compile-only.
package connection;

import android.os.Parcelable;

public abstract class ApiFeature implements Parcelable {
}
