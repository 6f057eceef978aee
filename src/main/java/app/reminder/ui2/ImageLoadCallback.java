/*
 * Picasso callback bound to one ImageView. On success it replaces the loaded drawable with a
 * circular copy of its bitmap. On error it logs the exception and shows a fixed drawable resource.
 * Every kind runs these same steps, differing only in whether logging or setting the image comes
 * first.
 */
package app.reminder.ui2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.LorneTia.Util.ReminderUtil;

import com.squareup.picasso.Callback;

/**
 * Image loading callbacks: makes the loaded image circular on success,
 * shows a fallback image on error.
 */
public final class ImageLoadCallback implements Callback {

    public final int kind;
    public final ImageView imageView;

    public ImageLoadCallback(ImageView imageView, int kind) {
        this.kind = kind;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        switch (kind) {
            case 0:
            case 1: {
                // The cast assumes Picasso left a BitmapDrawable in the view. Any other drawable
                // type throws ClassCastException.
                Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                Bitmap circular = ReminderUtil.makeCircular(bitmap);
                imageView.setImageBitmap(circular);
                break;
            }
            default: {
                Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                Bitmap circular = ReminderUtil.makeCircular(bitmap);
                imageView.setImageBitmap(circular);
                break;
            }
        }
    }

    @Override
    public void onError(Exception exception) {
        switch (kind) {
            case 0:
                exception.printStackTrace();
                imageView.setImageResource(2131231196);
                break;
            case 1:
                exception.printStackTrace();
                imageView.setImageResource(2131231196);
                break;
            default:
                imageView.setImageResource(2131231196);
                exception.printStackTrace();
                break;
        }
    }
}
