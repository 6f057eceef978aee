// Stand-in: obfuscated androidx.appcompat.widget list-popup internal; only library-internal code uses it (compile-only): DropDownListView.
package o;

import android.content.Context;
import android.widget.ListView;

public class o0_2 extends ListView {
    public Object q;

    public o0_2(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }

    public void setListSelectionHidden(boolean hidden) {
    }
}
