/*
 * Drives the home-screen widget the way a launcher would. A widget instance is created for
 * WidgetProvider, and WidgetService is bound with that widget's id. Its binder is then used as an
 * IRemoteViewsFactory to count and inflate rows. Reminders are added either directly through
 * ReminderRepository or through the main screen's editor. The shadowed AppWidgetManager records
 * the views pushed to the widget and each data-change notice, so the refresh path can be checked.
 * Teardown releases the bound factory and closes the shared database.
 */
package com.LorneTia.Widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.TimePicker;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.R;
import com.LorneTia.Services.ReminderWidgetWorker;
import com.LorneTia.main.ReminderEditorDialog;
import com.android.internal.widget.IRemoteViewsFactory;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.reminder.ReminderBundles;
import app.reminder.data.ReminderDatabase;
import app.reminder.data.ReminderRepository;

/** The home-screen widget: its provider, its list service's rows and the refresh after changes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.AppWidgetService.class)
public class WidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppWidgetManager widgets = AppWidgetManager.getInstance(context);
    /**
     * Set by placeWidget and kept so that teardown can hand the same intent back to the factory's
     * onDestroy.
     */
    private Intent bind;
    private IRemoteViewsFactory bound;

    /** The system's app-widget service: keeps the provider's latest views and the data-change notices. */
    @Implements(AppWidgetManager.class)
    public static class AppWidgetService extends ShadowAppWidgetManager {
        /**
         * Static because the shadow instance is created by Robolectric, not by the test. Holds one
         * view id per notifyAppWidgetViewDataChanged call, in call order.
         */
        static final List<Integer> dataChanged = new ArrayList<>();
        /**
         * Whichever updateAppWidget overload ran last overwrites this, so it always holds the most
         * recent views pushed to any widget.
         */
        static RemoteViews views;

        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            AppWidgetService.views = views;
        }

        @Implementation
        protected void updateAppWidget(int appWidgetId, RemoteViews views) {
            AppWidgetService.views = views;
        }

        /**
         * Only the view id is kept, so two notices for the same list appear as two equal entries.
         */
        @Implementation
        protected void notifyAppWidgetViewDataChanged(int appWidgetId, int viewId) {
            dataChanged.add(viewId);
        }
    }

    @Before
    public void reset() {
        // Without this clear, notices from an earlier test would make the exact-list assertion on
        // the refresh notice fail.
        AppWidgetService.dataChanged.clear();
    }

    /** The user removes the widget: the host lets its factory go. */
    @After
    public void removeWidget() throws Exception {
        // Skipped when a test never placed a widget, because then no factory was bound.
        if (bound != null) bound.onDestroy(bind);
        // Closes the shared database singleton, if one was opened, so it does not stay open after
        // the test.
        if (ReminderDatabase.instance != null) ReminderDatabase.instance.close();
    }

    private static void idle() {
        // Runs every task queued on the main looper. Clicks and saves post follow-up work there
        // that must finish before assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user puts the widget on the home screen; the host binds its list service and reads rows through it. */
    private IRemoteViewsFactory placeWidget() {
        // Registers a new widget instance of WidgetProvider with the given layout and returns its
        // id.
        int id = shadowOf(widgets).createWidget(WidgetProvider.class, R.layout.todoreminder_widget);
        // The host passes the widget id as an extra, just as a launcher binding a list service
        // does.
        bind = new Intent(context, WidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // Creates the service and calls onBind with the same intent. The binder is wrapped as a
        // factory proxy and also stored in bound for teardown.
        return bound = IRemoteViewsFactory.Stub.asInterface(Robolectric.buildService(WidgetService.class, bind).create().get().onBind(bind));
    }

    private View row(IRemoteViewsFactory factory, int position, ViewGroup parent) throws RemoteException {
        // getViewAt returns RemoteViews; apply inflates them into a real view under the given
        // parent, so their texts and backgrounds can be read.
        return factory.getViewAt(position).apply(context, parent);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String day(int offset, String pattern) {
        // Today shifted by offset days, for example offset -1 gives yesterday. The result is
        // formatted with the default locale, so it matches what the app's own formatting produces.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(day.getTime());
    }

    @Test
    public void rowsShowTitleDateTimeAndAColourBandByDueDate() throws Exception {
        ReminderRepository repository = new ReminderRepository(context, 0);
        repository.insertReminder("Buy milk", day(1, "dd-MM-yyyy"), "7:15", "", "Once", 601, "ACTIVE", "0", null, true);
        repository.insertReminder("Pay bill", day(-1, "dd-MM-yyyy"), "8:00", "", "Once", 602, "OVERDUE", "0", null, true);
        repository.insertReminder("Call Ann", day(0, "dd-MM-yyyy"), "23:59", "", "Once", 603, "ACTIVE", "0", null, true);
        IRemoteViewsFactory factory = placeWidget();

        // All three are listed: one overdue from yesterday, one due late today and one tomorrow,
        // each within a week.
        assertEquals(3, factory.getCount());
        // Rows are expected earliest due first. The overdue title carries the "(Missed)" suffix,
        // and each row gets its own band colour.
        String[] titles = {"Pay bill (Missed)", "Call Ann", "Buy milk"};
        int[] bands = {Color.parseColor("#FF2222"), Color.parseColor("#FF4444"), Color.parseColor("#FFBB33")};
        for (int i = 0; i < 3; i++) {
            View row = row(factory, i, new FrameLayout(context));
            assertEquals(titles[i], text(row, 2131297436));
            assertEquals(bands[i], ((ColorDrawable) row.findViewById(2131297115).getBackground()).getColor());
        }
        // Row 2 is tomorrow's reminder. Its date uses the long weekday pattern, and its stored
        // time "7:15" is shown as "07:15 AM".
        View tomorrow = row(factory, 2, new FrameLayout(context));
        assertEquals(day(1, "EEE, MMM dd, yyyy"), text(tomorrow, 2131297010));
        assertEquals("07:15 AM", text(tomorrow, 2131297433));
    }

    @Test
    public void addingAReminderInTheAppRefreshesTheWidget() throws Exception {
        IRemoteViewsFactory factory = placeWidget();
        // Placed on an empty database, the widget lists nothing.
        assertEquals(0, factory.getCount());

        // setup() takes the activity through create, start and resume, so its views and floating
        // button exist.
        NavigationMainActivity main = Robolectric.buildActivity(NavigationMainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.fab).performClick();
        idle();
        ReminderEditorDialog editor = main.reminderDialog;
        editor.titleInput.setText("Renew passport");
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DATE, 1);
        editor.dateText.performClick();
        idle();
        // Tapping the date field opens a DatePickerDialog. Setting it to tomorrow and pressing OK
        // fills the editor's date.
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        editor.timeText.performClick();
        idle();
        Dialog timePicker = ShadowDialog.getLatestDialog();
        // The time picker has no id, so it is found by walking the dialog's view tree.
        TimePicker clock = find(timePicker.getWindow().getDecorView(), TimePicker.class);
        clock.setHour(10);
        clock.setMinute(0);
        // Confirming with this view applies the chosen 10:00 to the editor.
        timePicker.findViewById(R.id.uSaveTxt).performClick();
        idle();
        editor.saveButton.performClick();
        // Waits for an empty task on ReminderBundles.executor, so earlier background work queued
        // there can finish. The idle that follows runs what it posts to the main thread.
        ReminderBundles.executor.submit(() -> { }).get();
        idle();

        // Exactly one data-change notice must arrive, and it must be for the widget's list view.
        assertEquals(Collections.singletonList(R.id.lvTDRWidget), AppWidgetService.dataChanged);
        // The factory only re-reads reminders when the host calls onDataSetChanged after that
        // notice. Until then its count stays at 0.
        factory.onDataSetChanged();
        assertEquals(1, factory.getCount());
        assertEquals("Renew passport", text(row(factory, 0, new FrameLayout(context)), 2131297436));
    }

    @Test
    public void tappingARowOpensTheMainScreen() throws Exception {
        new ReminderRepository(context, 0).insertReminder("Buy milk", day(1, "dd-MM-yyyy"), "7:15", "", "Once",
                601, "ACTIVE", "0", null, true);
        IRemoteViewsFactory factory = placeWidget();
        // The refresh work the app queues after a change redraws the widget with the current layout.
        new ReminderWidgetWorker(context, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null)).doWork();

        // The launcher shows the widget, fills its list from the factory and sends what a tap asks for.
        View widget = AppWidgetService.views.apply(context, new FrameLayout(context), (view, intent, response) -> {
            // This interaction handler stands in for the launcher. It sends the tapped row's
            // PendingIntent with the launch options from the response, and returning true marks
            // the click as handled.
            try {
                intent.send(context, 0, response.getLaunchOptions(view).first);
            } catch (PendingIntent.CanceledException e) {
                // A cancelled intent fails the test instead of being ignored.
                throw new AssertionError(e);
            }
            return true;
        });
        ListView list = (ListView) widget.findViewById(R.id.lvTDRWidget);
        // RemoteViews.apply does not fill the list here, so an adapter is set whose array only
        // fixes the item count. Each getView delegates to the factory.
        list.setAdapter(new ArrayAdapter<Object>(context, 0, new Object[factory.getCount()]) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try {
                    return row(factory, position, parent);
                } catch (RemoteException e) {
                    throw new AssertionError(e);
                }
            }
        });
        // Measuring and laying out at a fixed 800 by 800 makes the ListView create child views.
        // Without it, getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 800);
        // Clicks the first row, position 0 with id 0. The handler above sends whatever intent that
        // row's click yields.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The tap must start NavigationMainActivity.
        assertEquals(NavigationMainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void onlyActiveRemindersDueWithinAWeekAreListedUnlessNoneAre() throws Exception {
        ReminderRepository repository = new ReminderRepository(context, 0);
        repository.insertReminder("Visit Tom", day(10, "dd-MM-yyyy"), "9:00", "", "Once", 701, "ACTIVE", "0", null, true);
        // A deactivated reminder due tomorrow and an undated note are both left out of the list.
        repository.insertReminder("Old task", day(1, "dd-MM-yyyy"), "9:00", "", "Once", 702, "DEACTIVE", "0", null, true);
        repository.insertReminder("Idea", "", "", "", "NoteWithoutDate", 703, "ACTIVE", "0", null, true);
        IRemoteViewsFactory factory = placeWidget();
        // Nothing due within the week: every dated active reminder, in one colour.
        assertEquals(1, factory.getCount());
        // With nothing active due within the week, the only dated active reminder, ten days out,
        // is still shown in the single fallback colour.
        View far = row(factory, 0, new FrameLayout(context));
        assertEquals("Visit Tom", text(far, 2131297436));
        assertEquals(Color.parseColor("#99CC00"), ((ColorDrawable) far.findViewById(2131297115).getBackground()).getColor());

        // Once one reminder falls within the week, the list narrows to it alone. The ten-day one
        // drops out, and the band switches colour.
        repository.insertReminder("Book tickets", day(3, "dd-MM-yyyy"), "9:00", "", "Once", 704, "ACTIVE", "0", null, true);
        factory.onDataSetChanged();
        assertEquals(1, factory.getCount());
        View soon = row(factory, 0, new FrameLayout(context));
        assertEquals("Book tickets", text(soon, 2131297436));
        assertEquals(Color.parseColor("#2196F3"), ((ColorDrawable) soon.findViewById(2131297115).getBackground()).getColor());
    }

    /**
     * Depth-first, pre-order search returning the first view of the given type, which may be root
     * itself. Returns null when no view matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
