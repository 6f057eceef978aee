package com.LorneTia.Birthday;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads a contact's picture from its URL into an image view, in the background (Picasso).
 */
public class ImageDownloader {

    public void download(String url, ImageView imageView) {
        if (url == null || url.length() == 0) return;
        Picasso.get().load(url).into(imageView);
    }
}
