// Stand-in: obfuscated androidx.loader.content.CursorLoader over ContactsContract.Data rows of one mimetype.
package k0;

import android.content.Context;
import android.provider.ContactsContract;

import androidx.loader.content.CursorLoader;

public class c_2 extends CursorLoader implements b_2 {
    public c_2(Context context, String[] projection, String[] selectionArgs) {
        super(context, ContactsContract.Data.CONTENT_URI, projection, "mimetype = ?", selectionArgs, null);
    }
}
