package com.LorneTia.Beans;

import java.io.Serializable;

/**
 * A greeting card of the special-day wishes screen. Image URLs are stored normalized, so they are
 * never null.
 */
public class CardsBean implements Serializable {
    /** Fixed, so card lists cached by earlier versions stay readable. */
    private static final long serialVersionUID = 7401370870399490431L;
    private int id;
    private String orignalImageUrl = "";
    private String thumbImageUrl = "";
    private int thumbImageWidth;
    private int thumbImageHeight;
    private int selectedColor;

    /** null gives "", anything else is trimmed. */
    public static String normalizeImageUrl(String url) {
        return url == null ? "" : url.trim();
    }

    public void setId(int id) { this.id = id; }
    public String getOrignalImageUrl() { return orignalImageUrl; }
    public void setOrignalImageUrl(String url) { this.orignalImageUrl = normalizeImageUrl(url); }
    public String getThumbImageUrl() { return thumbImageUrl; }
    public void setThumbImageUrl(String url) { this.thumbImageUrl = normalizeImageUrl(url); }
    public int getThumbImageWidth() { return thumbImageWidth; }
    public void setThumbImageWidth(int thumbImageWidth) { this.thumbImageWidth = thumbImageWidth; }
    public int getThumbImageHeight() { return thumbImageHeight; }
    public void setThumbImageHeight(int thumbImageHeight) { this.thumbImageHeight = thumbImageHeight; }
    public int getSelectedColor() { return selectedColor; }
}
