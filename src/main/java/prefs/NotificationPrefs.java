package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.LorneTia.Util.PreferencesUtils.KeepRemindPref;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Access to the app's default SharedPreferences (the settings screens, notification guides,
 * backup and auto-snooze keys), plus two small helpers that their callers reach through here.
 */
public final class NotificationPrefs {

    private NotificationPrefs() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getPrefs(Context context) {
        return getPreferences(context);
    }

    /** Auto-snooze ("keep reminding" an unattended reminder): on or off. */
    public static void setEnabled(Context context, boolean enabled) {
        KeepRemindPref.setIsKeepRemind(context, enabled);
    }

    /** The choice from the missed-reminder guide: keep reminding unattended reminders or not. */
    public static void saveNotificationChoice(Context context, boolean enabled) {
        KeepRemindPref.setIsKeepRemind(context, enabled);
    }

    public static Boolean isAutoSnoozeEnabled(Context context) {
        return KeepRemindPref.getIsKeepRemind(context);
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /** Text of the first child element of element named tag; "" when there is none. */
    public static String getChildText(Element element, String tag) {
        NodeList nodes = element.getElementsByTagName(tag);
        if (nodes.getLength() == 0) {
            return "";
        }
        return nodes.item(0).getTextContent();
    }
}
