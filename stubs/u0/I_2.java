// Stand-in: obfuscated androidx.recyclerview type: RecyclerView.OnScrollListener, bridging to the obfuscated names.
package u0;

import androidx.recyclerview.widget.RecyclerView;

public abstract class I_2 extends RecyclerView.OnScrollListener {
    /** onScrollStateChanged */
    public void a(RecyclerView recyclerView, int newState) {
    }

    /** onScrolled */
    public void b(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        a(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        b(recyclerView, dx, dy);
    }
}
