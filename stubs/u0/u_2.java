// Stand-in: obfuscated androidx.recyclerview type: a SnapHelper; only library-internal code uses it (compile-only).
package u0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class u_2 {
    public View e(RecyclerView.LayoutManager layoutManager) {
        return null;
    }

    public View d(RecyclerView.LayoutManager layoutManager) {
        return null;
    }

    public static View c(RecyclerView.LayoutManager layoutManager, View helper) {
        return helper;
    }
}
