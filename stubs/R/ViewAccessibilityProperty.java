// Stand-in: obfuscated androidx.core.view type: the accessibility-property setter used for the state description; delegates to ViewCompat.
package R;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ViewAccessibilityProperty {
    public final int tagKey;
    public final Class type;
    public final int contentChangeType;
    public final int frameworkMinimumSdkVersion;
    public final int kind;

    public ViewAccessibilityProperty(int tagKey, Class type, int contentChangeType, int frameworkMinimumSdkVersion, int kind) {
        this.tagKey = tagKey;
        this.type = type;
        this.contentChangeType = contentChangeType;
        this.frameworkMinimumSdkVersion = frameworkMinimumSdkVersion;
        this.kind = kind;
    }

    /** the state description, through ViewCompat */
    public void set(View view, Object value) {
        ViewCompat.setStateDescription(view, (CharSequence) value);
    }
}
