// Stand-in: androidx.appcompat DrawerArrowDrawable with the public progress/verticalMirror fields
// the code writes; invalidateSelf() hands them to the real drawable.
package app.graphics;

import android.content.Context;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

public class ArrowDrawable extends DrawerArrowDrawable {
    public float progress;
    public boolean verticalMirror;
    private boolean syncing;

    public ArrowDrawable(Context context) {
        super(context);
    }

    @Override
    public void invalidateSelf() {
        if (!syncing) {
            syncing = true;
            setVerticalMirror(verticalMirror);
            setProgress(progress);
            syncing = false;
        }
        super.invalidateSelf();
    }
}
