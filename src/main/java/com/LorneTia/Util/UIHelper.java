package com.LorneTia.Util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * App-wide font: replaces one of Typeface's static faces ("DEFAULT", "MONOSPACE", ...) with a
 * font from the assets, so views using that face draw the app font.
 */
public final class UIHelper {

    public static String mFontName = "fonts/Roboto-Regular.ttf";

    private UIHelper() {
    }

    /**
     * Does nothing when the asset is missing or the platform refuses the replacement.
     */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (Exception e) {
            Log.w("UIHelper", "Font " + fontAssetName + " not applied to " + staticTypefaceFieldName + ": " + e);
        }
    }
}
