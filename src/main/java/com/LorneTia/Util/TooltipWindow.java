/*
 * Shows a popup tooltip built from a layout next to an anchor view. It closes the tooltip again
 * after eight seconds and records in the "pref" preferences file that a tooltip was shown. The
 * constructor creates the window and inflates its content once. Each showToolTip call then sizes
 * and places the window and schedules a delayed message. dismissHandler handles that message by
 * closing the window if it is still visible.
 */
package com.LorneTia.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.LorneTia.gen.R;

public class TooltipWindow {
    private final Context ctx;
    private final PopupWindow tipWindow;// pop-up window for tooltip
    private final View contentView;// view for tooltip
    /**
     * Used only as the message's what code, so handleMessage can tell the dismiss request apart
     * from other messages.
     */
    private static final int MSG_DISMISS_TOOLTIP = 100;// handler invokes to dismiss tooltip
    private final LayoutInflater inflater;

    // init tooltip
    public TooltipWindow(final Context ctx) {
        this.ctx = ctx;
        //create a popup window for tooltip
        tipWindow = new PopupWindow(ctx);
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //inflate tooltip view
        contentView = inflater.inflate(R.layout.tooltip_layout, null);
    }

    // get tooltip window object
    public static PopupWindow getTipWindow(TooltipWindow tooltipWindow) {
        return tooltipWindow.tipWindow;
    }

    public boolean isTooltipShown() {
        // True only while the popup is on screen, either before the delayed dismiss fires or
        // before the user closes it.
        return tipWindow != null && tipWindow.isShowing();
    }

    public void showToolTip(View anchor) {
        tipWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        tipWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        tipWindow.setOutsideTouchable(true);
        tipWindow.setTouchable(true);
        tipWindow.setFocusable(true);
        tipWindow.setBackgroundDrawable(new BitmapDrawable());
        tipWindow.setContentView(contentView);
        int[] location = new int[2];
        //get location of view where tooltip to be displayed
        anchor.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + anchor.getWidth(), location[1] + anchor.getHeight());
        contentView.measure(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        int contentViewHeight = contentView.getMeasuredHeight();
        int contentViewWidth = contentView.getMeasuredWidth();
        // Centers the tooltip horizontally on the anchor. For an anchor at x=100 with width 80,
        // centerX is 140, and a 120-wide tooltip gets x=80.
        int positionX = anchorRect.centerX() - (contentViewWidth / 2);
        // bottom minus half the height is the anchor's vertical middle. With top 200 and height 40
        // this gives 240 - 20 = 220, so the tooltip's top edge starts halfway down the anchor.
        int positionY = anchorRect.bottom - (anchorRect.height() / 2);
        //show popup window at specific location
        tipWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, positionX, positionY);
        // Schedules the automatic dismissal 8000 ms after showing.
        dismissHandler.sendEmptyMessageDelayed(MSG_DISMISS_TOOLTIP, 8000);
        //set tooltip flag as shown
        SharedPreferences.Editor editor = ctx.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
        editor.putBoolean(PreferenceKey.IS_TOOLTIP_SHOWN, true);
        editor.apply();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that runs this field initializer,
     * so a TooltipWindow must be created on a thread with a Looper, such as the main thread.
     */
    public Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISMISS_TOOLTIP:
                    // The tooltip may already be closed by an outside touch, so it is dismissed
                    // only if it is still showing.
                    if (TooltipWindow.getTipWindow(TooltipWindow.this) != null && TooltipWindow.getTipWindow(TooltipWindow.this).isShowing())
                        TooltipWindow.getTipWindow(TooltipWindow.this).dismiss();// dismiss the tooltip
                    break;
            }
        }
    };
}
