// Stand-in: obfuscated Play in-app update type (com.google.android.play.core.appupdate): the component that provides the AppUpdateManager.
package k3;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Gets the Context by reflection: the holder itself if it is a Context, else the first non-null
 * instance Context field found up its class chain, taken as the application context. The manager
 * is made once, on first use. No Context found throws IllegalArgumentException.
 */
public class f_2 {
    /** Provider of the AppUpdateManager. */
    public static final class Provider {
        private final Context context;
        private e_2 manager;

        Provider(Context context) {
            this.context = context;
        }

        public synchronized Object a_5() {
            if (manager == null) manager = new e_2(context);
            return manager;
        }
    }

    public final Provider a;

    /** holder: the context holder the caller built; the Context it carries is used. */
    public f_2(Object holder) {
        this.a = new Provider(contextOf(holder));
    }

    private static Context contextOf(Object holder) {
        if (holder instanceof Context) return (Context) holder;
        for (Class<?> c = holder.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Context.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers())) {
                    try {
                        field.setAccessible(true);
                        Object value = field.get(holder);
                        if (value != null) return ((Context) value).getApplicationContext();
                    } catch (IllegalAccessException ignored) {
                    }
                }
            }
        }
        throw new IllegalArgumentException("no context in " + holder);
    }
}
