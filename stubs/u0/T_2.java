// Stand-in: obfuscated androidx.recyclerview type: RecyclerView.ViewHolder; thin subclass.
package u0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class T_2 extends RecyclerView.ViewHolder {
    /** itemView */
    public final View a;
    /** the bound adapter; library-internal use */
    public x_2 r;

    public T_2(View itemView) {
        super(itemView);
        this.a = itemView;
    }
}
