// Stand-in: me.chensir.expandabletextview.ExpandableTextView (chensir ExpandableTextView library, not served by a registry).
// A small working TextView: shows at most MAX_COLLAPSED_LINES lines (ellipsized) and expands/collapses on a tap.
// a / h are the library's inner text view and its bottom-margin measure under their obfuscated names; only the
// library-internal kind 8 of app/dispatch/DispatchRunnable reads them (here the inner text view is the view itself).
package me.chensir.expandabletextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ExpandableTextView extends TextView {
    private static final int MAX_COLLAPSED_LINES = 8;

    public TextView a;
    public int h;
    private boolean collapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a = this;
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(MAX_COLLAPSED_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapsed = !collapsed;
                setMaxLines(collapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
            }
        });
    }
}
