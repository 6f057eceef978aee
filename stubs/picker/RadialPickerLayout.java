// Stand-in: the internal state of the time picker's RadialPickerLayout (private in the real class) as the
// library branches of app.reminder.BackgroundTask (kind 14) and app.reminder.TaskRunnable (kind 17) read it; compile-only.
package picker;

import android.view.View;

public class RadialPickerLayout {
    public static class AmPmView extends View {
        public AmPmView(android.content.Context context) {
            super(context);
        }

        public void setAmOrPmPressed(int amOrPm) {
        }
    }

    public boolean P;
    public int f;
    public int R;
    public SelectionListener g;
    public AmPmView G;
    public int O;

    public int b(int value, boolean a, boolean b, boolean c) {
        return 0;
    }

    public int getCurrentItemShowing() {
        return 0;
    }
}
