// Stand-in: androidx RecyclerView.ViewHolder under an invented name; thin subclass.
package app.recycler;

import android.view.View;

public abstract class ViewHolderBase extends u0.T_2 {
    public ViewHolderBase(View itemView) {
        super(itemView);
    }
}
