/*
 * Starts the program the way the launcher does. It checks the Application class and the manifest's
 * launch intent, builds the splash activity and follows the intent the splash starts into the main
 * screen. It then gathers that screen's visible texts, renders its window into a PNG and checks
 * the empty-list state of a new database. A LocalServer is started before the test and stopped
 * after it. collectTexts is also used by the editor tests to read what a screen shows.
 */
package com.LorneTia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.LorneTia.ApplicationMain.AnalyticsApplication;
import com.LorneTia.ApplicationMain.NavigationMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.LocalServer;

/**
 * The program's start, as its users start it: the launcher activity through the real Application.
 * Also the README's start command: it prints the main screen's texts and writes
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStartTest {
    /**
     * Assigned in startServers and used only to stop the server in stopServers.
     */
    private LocalServer server;

    @Before
    public void startServers() throws Exception {
        // The value returned by setProperties is what is stored, so stopServers calls stop on that
        // returned object.
        server = LocalServer.start(0).setProperties();
    }

    @After
    public void stopServers() {
        server.stop();
    }

    /**
     * Depth-first walk that appends the text of every visible, non-empty TextView in view order. A
     * view that is not VISIBLE is skipped together with all its children, so texts in hidden
     * subtrees never appear. The list is only appended to, never cleared.
     */
    static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    @Test
    public void launcherOpensTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AnalyticsApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        // The launch intent is built from the manifest's launcher entry, so this pins SplashScreen
        // as the activity users start.
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The splash hands off through the main looper. After the looper is drained, the next
        // started activity must be the main screen and the splash must be finishing.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NavigationMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The main screen is built from the intent the splash actually sent, so any extras it
        // carries arrive as they would on a device.
        NavigationMainActivity main = Robolectric.buildActivity(NavigationMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Main screen texts: " + texts);

        // The window is measured and laid out at exactly 1080 by 1920 pixels, the size of the
        // bitmap below, so the drawing fills the whole image.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if the target directory does not exist,
        // the FileOutputStream constructor throws and the test fails.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        // Same fixed numeric id that the drawer test uses to find the fragment container.
        assertTrue(main.findViewById(2131297098) != null);
        // A new database: the list shows its empty state, the drawer's item for this screen is marked.
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.exlist).getVisibility());
        // texts was gathered before the measure and layout above, so these checks go by what was
        // visible at that point.
        assertTrue(texts.contains(main.getString(R.string.new_text)));
        assertTrue(texts.contains(main.getString(R.string.current_reminders_title)));
        assertTrue(main.findViewById(R.id.drawerInbox).isSelected());
    }
}
