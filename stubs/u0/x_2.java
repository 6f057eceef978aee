// Stand-in: obfuscated androidx.recyclerview type: RecyclerView.Adapter, bridging its callbacks to the obfuscated names.
package u0;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class x_2 extends RecyclerView.Adapter<T_2> {
    /** getItemCount */
    public abstract int a();

    /** onBindViewHolder */
    public abstract void c(T_2 holder, int position);

    /** onCreateViewHolder */
    public abstract T_2 d(ViewGroup parent);

    /** onViewRecycled */
    public void e(T_2 holder) {
    }

    /** position of the holder in this adapter; library-internal use */
    public int F(T_2 holder) {
        return holder.getBindingAdapterPosition();
    }

    @Override
    public int getItemCount() {
        return a();
    }

    @Override
    public void onBindViewHolder(T_2 holder, int position) {
        c(holder, position);
    }

    @Override
    public T_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return d(parent);
    }

    @Override
    public void onViewRecycled(T_2 holder) {
        e(holder);
    }
}
