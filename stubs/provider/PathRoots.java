// Stand-in: androidx FileProvider's internal path strategy (root name -> directory, authority) under an invented
// name; thin: forFile asks the real FileProvider (getUriForFile) which configured root holds the file.
package provider;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class PathRoots {
    public final HashMap roots = new HashMap();
    public String authority;

    /** The root that holds file (none when the provider does not share it). */
    public static PathRoots forFile(Context context, String authority, File file) {
        PathRoots strategy = new PathRoots();
        strategy.authority = authority;
        try {
            List<String> segments = FileProvider.getUriForFile(context, authority, file).getPathSegments();
            String relative = TextUtils.join("/", segments.subList(1, segments.size()));
            String path = file.getCanonicalPath();
            strategy.roots.put(Uri.decode(segments.get(0)), new File(path.substring(0, path.length() - relative.length() - 1)));
        } catch (IllegalArgumentException | IOException e) {
            // No configured root holds the file.
        }
        return strategy;
    }

    public static String removeTrailingSlash(String path) {
        return path.length() > 0 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }
}
