// Stand-in: com.cunoraz.tagview.TagView (cunoraz TagView library, not served by a registry).
// A small working view: each Tag is a rounded text chip (with a "×" delete mark when deletable); chips flow in rows.
// A tap calls the click listener, a long press the long-click listener, a tap on "×" the delete listener.
package com.cunoraz.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Extends ViewGroup and flows the chips into rows itself, whereas the library's TagView extends
 * RelativeLayout.
 */
public class TagView extends ViewGroup {

    /** Both forms the callers implement are offered: the library's (Tag, position) call passes on to the short form. */
    public interface OnTagClickListener {
        default void onTagClick(Tag tag, int position) {
            onTagClick(position, tag.text);
        }

        default void onTagClick(int position, String text) {
        }
    }

    /**
     * In the library, onTagLongClick(Tag, int) is abstract; here both forms are optional, and the
     * short one is empty by default.
     */
    public interface OnTagLongClickListener {
        default void onTagLongClick(Tag tag, int position) {
            onTagLongClick(position, tag.text);
        }

        default void onTagLongClick(int position, String text) {
        }
    }

    /**
     * In the library, onTagDeleted(TagView, Tag, int) is abstract; here a listener may override
     * only onTagDeleted(int), which the default three-argument form calls.
     */
    public interface OnTagDeleteListener {
        default void onTagDeleted(TagView view, Tag tag, int position) {
            onTagDeleted(position);
        }

        default void onTagDeleted(int position) {
        }
    }

    public final ArrayList<Tag> tags = new ArrayList<>();
    /** a library-internal listener slot that ClickDispatcher kind 10 (never built) reads; unused here */
    public app.tags.TagListener c;
    private OnTagClickListener clickListener;
    private OnTagLongClickListener longClickListener;
    private OnTagDeleteListener deleteListener;
    private final int gap;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(5);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        clickListener = listener;
    }

    public void setOnTagLongClickListener(OnTagLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        deleteListener = listener;
    }

    public void addTag(Tag tag) {
        tags.add(tag);
        drawTags();
    }

    public void remove(int position) {
        if (position < tags.size()) {
            tags.remove(position);
            drawTags();
        }
    }

    public void removeAll() {
        tags.clear();
        removeAllViews();
    }

    public void drawTags() {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            addView(chip(tags.get(i), i));
        }
    }

    private View chip(final Tag tag, final int position) {
        LinearLayout chip = new LinearLayout(getContext());
        chip.setGravity(Gravity.CENTER_VERTICAL);
        chip.setPadding(dp(8), dp(4), dp(8), dp(4));
        GradientDrawable background = new GradientDrawable();
        background.setColor(tag.layoutColor);
        background.setCornerRadius(dp(16));
        chip.setBackground(background);
        TextView label = new TextView(getContext());
        label.setText(tag.text);
        label.setTextColor(tag.tagTextColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        chip.addView(label);
        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onTagClick(tag, position);
                }
            }
        });
        chip.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onTagLongClick(tag, position);
                }
                return true;
            }
        });
        if (tag.isDeletable) {
            TextView delete = new TextView(getContext());
            delete.setText("\u00d7");
            delete.setTextColor(tag.tagTextColor);
            delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            delete.setPadding(dp(6), 0, 0, 0);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        deleteListener.onTagDeleted(TagView.this, tag, position);
                    }
                }
            });
            chip.addView(delete);
        }
        return chip;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean wraps = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (wraps && x > 0 && x + child.getMeasuredWidth() > available) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int available = right - left - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > available) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
