/*
 * Starts the app in Robolectric at a 360x640dp screen size, then prints the visible page title and
 * rows and saves a PNG of the window. Before starting, it writes the folder to open and a learned
 * drawer flag into the app's preference file, so the start screen opens at that folder without
 * showing the first-start drawer. The activity is then found and started from the package's own
 * launcher intent, and the main looper is idled for a while so that loading posted in the
 * background can finish.
 */
package eu.norveto.lollipopfileexplorer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host: `mvn -q test -Dtest=Launch -Dfolder=DIR` opens DIR through the
 * launcher intent, prints the title and the listed rows, and writes target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {

    @Test
    public void launch() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With no folder property the storage directory is used.
        String folder = System.getProperty("folder", Environment.getExternalStorageDirectory().getPath());
        Context app = RuntimeEnvironment.getApplication();
        // The preference file name and keys match the ones the app reads; setting the learned flag
        // to true keeps the drawer from covering the list on start.
        app.getSharedPreferences("LFE_lollipopfileexplorersettings", Context.MODE_PRIVATE).edit()
                .putString("current_path", new File(folder).getAbsolutePath())
                .putBoolean("navigation_drawer_learned", true).commit();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is taken from the launcher intent's component, so whichever activity the
        // manifest names is the one started.
        Class<? extends Activity> start = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(start, intent).setup().get();
        // 40 rounds of 50 ms sleep and idle give about two seconds of real time for work finishing
        // off the main thread to post its results.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ViewPager pager = activity.findViewById(R.id.pager);
        System.out.println("Title: " + pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        printRows((ViewGroup) activity.findViewById(R.id.list_recycler_view));
        View screen = activity.getWindow().getDecorView();
        // The bitmap has the size of the laid-out decor view, so it follows the configured screen
        // qualifier.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/launch.png");
    }

    /**
     * Only children the list has laid out are printed; rows without a title view are skipped, and
     * a missing description prints as empty parentheses.
     */
    private static void printRows(ViewGroup list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.title);
            TextView desc = row.findViewById(R.id.desc);
            if (title != null)
                System.out.println("  " + title.getText() + "  (" + (desc != null ? desc.getText() : "") + ")");
        }
    }
}
