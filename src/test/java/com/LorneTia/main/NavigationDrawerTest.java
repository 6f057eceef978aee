/*
 * Drives the main activity under Robolectric and checks its navigation drawer against a fixed
 * table. For each row the test opens the drawer, clicks the item, drains the main looper, then
 * reads which fragment sits in the content container and whether the item is marked. All rows
 * share one activity, so the table's order is the order of the screen switches. The static
 * ReminderDatabase.instance is closed after the test.
 */
package com.LorneTia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.LorneTia.ApplicationMain.NavigationMainActivity;
import com.LorneTia.Birthday.SpecialDaysMainFragment;
import com.LorneTia.Fragments.CustomSettingFragment;
import com.LorneTia.Fragments.FAQFragment;
import com.LorneTia.Fragments.ImportExportFragment;
import com.LorneTia.Fragments.MoreAppInfoFragment;
import com.LorneTia.Fragments.TaskListFragment;
import com.LorneTia.SendReminder.SendReminderFragment;
import com.ixtera.Fragments.ReportbugFragment;
import com.ixtera.Fragments.ShareAppFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.reminder.data.ReminderDatabase;

/** The main screen's drawer: each item opens its screen in the activity's content container. */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {

    @After
    public void closeDatabase() {
        // The database is held in a static field, so it is closed here rather than with the
        // activity; the null check covers a run where it was never set.
        if (ReminderDatabase.instance != null) ReminderDatabase.instance.close();
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        NavigationMainActivity main = Robolectric.buildActivity(NavigationMainActivity.class).setup().get();
        // Drains what setup posted to the main looper so the first screen is in place before the
        // first click.
        shadowOf(Looper.getMainLooper()).idle();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Each row pairs a drawer item's view id with the fragment class it must put in the
        // container; the pairing is checked as written, whatever the id names suggest.
        Object[][] items = {
                {R.id.drawerHome, SpecialDaysMainFragment.class},
                {R.id.drawerHelp, SendReminderFragment.class},
                {R.id.drawerPremium, ImportExportFragment.class},
                {R.id.drawerSettings, CustomSettingFragment.class},
                {R.id.drawerRedeemPro, FAQFragment.class},
                {R.id.drawerReportBug, ReportbugFragment.class},
                {R.id.drawerRecommendApp, ShareAppFragment.class},
                {R.id.drawerSync, MoreAppInfoFragment.class},
                {R.id.drawerInbox, TaskListFragment.class},
        };
        for (Object[] item : items) {
            // Reopened on every pass, since the previous click may have closed the drawer.
            drawer.openDrawer(main.findViewById(R.id.navigation_drawer));
            main.findViewById((Integer) item[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The container is looked up by the same fixed numeric id that ProgramStartTest checks
            // for. If it holds no fragment, shown is null and the next line throws a
            // NullPointerException instead of failing an assertion.
            Fragment shown = main.getSupportFragmentManager().findFragmentById(2131297098);
            assertEquals(item[1], shown.getClass());
            assertTrue(shown.isResumed());
            // The clicked item itself must also end up selected, so the drawer's highlight follows
            // the screen shown.
            assertTrue(main.findViewById((Integer) item[0]).isSelected());
        }
    }
}
