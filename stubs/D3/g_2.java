// Stand-in: obfuscated com.google.android.material.dialog.MaterialAlertDialogBuilder; thin subclass.
// c holds the params callers set by field (h.d_2); a() applies them, then the real builder creates the dialog.
package D3;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import h.d_2;
import h.h_2;

public class g_2 extends MaterialAlertDialogBuilder {
    public Object c = new d_2();

    public g_2(Context context) {
        super(context);
    }

    public g_2(Context context, int overrideThemeResId) {
        super(context, overrideThemeResId);
    }

    public g_2 k(int titleId) {
        setTitle(titleId);
        return this;
    }

    public g_2 f(int messageId) {
        setMessage(messageId);
        return this;
    }

    public g_2 j(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public g_2 i(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    public g_2 h(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    public g_2 g(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textId, listener);
        return this;
    }

    /** create() */
    public h_2 a() {
        if (c instanceof d_2) {
            d_2 p = (d_2) c;
            if (p.d != null) setTitle(p.d);
            if (p.f != null) setMessage(p.f);
            if (p.k != null || p.l != null) setNeutralButton(p.k, p.l);
            setCancelable(p.m);
            if (p.o != null) {
                // Only array items become plain or single-choice lists here, while AlertDialog's
                // own params also build multi-choice, cursor and adapter lists.
                if (p.t) setSingleChoiceItems(p.o, p.u, p.q); else setItems(p.o, p.q);
            }
            if (p.s != null) setView(p.s); else if (p.r != 0) setView(p.r);
        }
        return new h_2(create());
    }

    /** show() */
    public h_2 l() {
        h_2 dialog = a();
        dialog.show();
        return dialog;
    }
}
