/*
 * Boots the app under Robolectric as a launcher would, and runs either as a JUnit test or through
 * main(). start() prepares the host device, builds the launcher activity, then repeatedly idles
 * the main looper and builds whichever activity the current one started, for at most ten hops.
 * printTexts walks the final window's view tree, and the decor view is drawn into a bitmap and
 * saved as a PNG.
 */
package alnono.loseweightappforwomen.womenworkoutathome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric as a device would: the manifest's Application, then the launcher
 * activity; runs the main looper (and the splash's timers) until the screen settles, follows each
 * activity that the current one starts, prints the visible texts and writes target/start.png.
 * Run with `mvn -q test -Dtest=StartApp` or `mvn -q test-compile exec:exec`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // The exit status is 0 only when the test in this class passed, so a script can tell a
        // failed start from a good one.
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // This runs before any activity is built, so the splash already finds the free space and
        // signature that HostDevice registers.
        HostDevice.prepare(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("The manifest declares no launcher activity yet.");
            return;
        }
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Ten hops at most, so activities that keep starting one another cannot loop forever; each
        // round idles five seconds so the splash's delayed posts can fire before its started
        // intent is read.
        for (int step = 0; step < 10; step++) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            // When no activity was started, or the intent names no component, the screen has
            // settled and the loop ends early.
            if (next == null || next.getComponent() == null) break;
            System.out.println("-> " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // A last idle lets the final screen finish its posted work before its texts are read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        System.out.println("Screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // A view that was never laid out has width or height 0, and createBitmap rejects zero
        // sizes, so each side is clamped to at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG at quality 100; PNG is lossless, so the quality value does not change the
            // output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped along with its whole subtree, so only texts a user
        // could see are printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
