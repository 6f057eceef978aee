// Stand-in: androidx.recyclerview.widget.RecyclerView.ViewHolder under an invented name; thin subclass.
package recycler;

import android.view.View;

public abstract class ViewHolderBase extends u0.T_2 {
    public ViewHolderBase(View itemView) {
        super(itemView);
    }
}
