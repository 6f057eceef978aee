// Stand-in: obfuscated AlertController.AlertParams as the callers fill it; D3.g_2 applies the fields to the real builder.
package h;

import android.content.DialogInterface;
import android.view.View;

public class d_2 {
    /** title */
    public CharSequence d;
    /** message */
    public CharSequence f;
    /** neutral button text and listener */
    public CharSequence k;
    public DialogInterface.OnClickListener l;
    /** cancelable */
    public boolean m = true;
    /** list items and their click listener */
    public CharSequence[] o;
    public DialogInterface.OnClickListener q;
    /** custom view layout id and view */
    public int r;
    public View s;
    /** single choice, checked item */
    public boolean t;
    public int u = -1;
}
