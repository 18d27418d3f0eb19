/*
 * Drives the app from its splash screen under Robolectric, following each screen it starts until
 * none follows, then draws the last screen into a PNG file and prints its class name. Robolectric
 * records started activities instead of launching them, so each hop builds the next activity from
 * the recorded intent.
 */
package p40fa73c9.pd27f5a16.pbea71c4f;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): launches the app's launcher activity under Robolectric on a landscape TV-sized
 * screen, follows the screens it opens, prints the one it reached and saves a picture of it to
 * target/start-screen.png. Not part of the test run (surefire excludes it; the "start" profile runs it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At most ten hops, so screens that keep starting one another still end the run.
        for (int i = 0; i < 10; i++) {
            // Runs main-looper work due within the next five seconds, waits briefly for background
            // threads, then runs whatever they posted.
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // getNextStartedActivity removes the intent it returns, so null means the current
            // screen started nothing new.
            if (next == null) break;
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, next).setup().get();
        }
        View root = current.getWindow().getDecorView();
        // Width and height are at least 1 because Bitmap.createBitmap rejects zero sizes, which a
        // view that was never laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen reached: " + current.getClass().getSimpleName()
                + " (picture: " + out.getAbsolutePath() + ")");
    }
}
