// Stand-in: ContextCompat.getColorStateList under an invented name; delegates to androidx.core.
package content;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

public final class ChildClickHandler {
    private ChildClickHandler() {
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        return ContextCompat.getColorStateList(context, id);
    }
}
