/*
 * Inflates every layout file in the app's layout directory inside a running AppCompatActivity and
 * fails with one message listing every layout that could not be inflated. Each file name becomes
 * an R.layout field name, and the field gives the resource id to inflate.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.core;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import p40fa73c9.pd27f5a16.pbea71c4f.R;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout of the app (src/main/res/layout) inflates in an activity of the app's theme. */
    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        int count = 0;
        // The path is relative to the working directory, so the test must run from the module
        // root; if the directory is not found, File.list() returns null and the loop throws.
        for (String name : new File("src/main/res/layout").list()) {
            String layout = name.replace(".xml", "");
            try {
                // Inflating against a FrameLayout with attachToRoot false lets root layout params
                // resolve without adding the view anywhere; a missing R.layout field throws
                // NoSuchFieldException, which is caught like an inflation error.
                inflater.inflate(R.layout.class.getField(layout).getInt(null), new FrameLayout(activity), false);
                count++;
            } catch (Throwable e) {
                // Catching Throwable records the failure and goes on, so one run reports every
                // broken layout instead of stopping at the first.
                failed.add(layout + ": " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
        // This fails unless more than 56 layouts inflated, so the test does not pass on a listing
        // that is empty or nearly empty.
        assertTrue(count > 56);
    }
}
