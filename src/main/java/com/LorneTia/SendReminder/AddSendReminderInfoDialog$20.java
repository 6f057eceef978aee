/*
 * Picasso load callback for an image view: on success it swaps the loaded image for a circular
 * copy made by ICommon.getCircleBitmap, and on failure it prints the error and shows the
 * placeholder_circle drawable.
 */
package com.LorneTia.SendReminder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.LorneTia.Util.ICommon;
import com.LorneTia.gen.R;
import com.squareup.picasso.Callback;

class AddSendReminderInfoDialog$20 implements Callback {

    public final ImageView imageView;

    public AddSendReminderInfoDialog$20(ImageView imageview) {
        imageView = imageview;
    }

    @Override
    public void onError(Exception exception) {
        exception.printStackTrace();
        imageView.setImageResource(R.drawable.placeholder_circle);
    }

    @Override
    public void onSuccess() {
        // Expects the loaded drawable to be a BitmapDrawable; any other drawable type fails this
        // cast with a ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        imageView.setImageBitmap(ICommon.getCircleBitmap(bitmap));
    }
}
