// Stand-in: obfuscated androidx.recyclerview type: LayoutManager statics; only library-internal code uses it.
package u0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class F_2 {
    /** LayoutManager.getPosition(view) */
    public static int H(View view) {
        return ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
    }
}
