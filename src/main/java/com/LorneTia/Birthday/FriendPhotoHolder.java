/*
 * A recycler view holder that looks up the friend photo ImageView once, from the row view given at
 * construction.
 */
package com.LorneTia.Birthday;

import android.view.View;
import android.widget.ImageView;

import com.LorneTia.R;

import recycler.ViewHolderBase;

public final class FriendPhotoHolder extends ViewHolderBase {
    public final ImageView photo;

    public FriendPhotoHolder(View view) {
        super(view);
        photo = (ImageView) view
                .findViewById(R.id.fb_imageView);
    }
}
