/*
 * Shared Robolectric base for screen tests. Before each test it mounts external storage, makes
 * AsyncTasks run inline, clears the file selection, resets ad removal to not bought and marks the
 * navigation drawer as learned. Subclasses create files under storage with file and dir and start
 * a screen with startIn or start. They then read rows, descriptions and visible texts from the
 * live view tree. Anything that posts work must be followed by settle, because results reach the
 * views only when the main looper runs.
 */
package eu.norveto.lollipopfileexplorer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import billing.Billing;
import eu.norveto.lollipopfileexplorer.utils.FileActions;

/** Starts screens the way the app is started and reads what they show. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected File storage;

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Running the executor's tasks in place makes background work happen at execute time, so
        // only the hand-off to onPostExecute waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        storage = Environment.getExternalStorageDirectory();
        FileActions.clearSelected();
        Billing.setAdRemovalBought(false);
        // commit writes synchronously, so the value is in place before any activity starts.
        prefs().edit().putBoolean("navigation_drawer_learned", true).commit();
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LFE_lollipopfileexplorersettings", Context.MODE_PRIVATE);
    }

    protected static File file(File dir, String name, String text) throws IOException {
        File f = new File(dir, name);
        // Creates missing parent folders, so a nested name works in one call.
        f.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(f)) {
            w.write(text);
        }
        return f;
    }

    protected static File dir(File parent, String name) {
        File f = new File(parent, name);
        f.mkdirs();
        return f;
    }

    /** Starts StartActivity on a folder, as the launcher does with a saved current_path. */
    protected StartActivity startIn(File folder) {
        // The path is saved before the activity starts, because the start reads it.
        prefs().edit().putString("current_path", folder.getAbsolutePath()).commit();
        return start(StartActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume and makes it visible, and
        // settle then lets its first load finish.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs what the main looper holds, including posted work and finished tasks. */
    protected static void settle() {
        // Five rounds of 600 ms of virtual time, 3 s in all, let work that posts further work
        // finish as well.
        for (int i = 0; i < 5; i++)
            shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
    }

    /** Titles of the rows the list shows. */
    protected static List<String> rows(Activity activity) {
        ViewGroup list = activity.findViewById(R.id.list_recycler_view);
        List<String> titles = new ArrayList<>();
        // Only the rows the recycler view has laid out are seen, so a long list shows just its
        // visible part.
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        return titles;
    }

    protected static View row(Activity activity, String title) {
        ViewGroup list = activity.findViewById(R.id.list_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(title))
                return row;
        }
        // The failure message lists the rows that are shown, to make a wrong title easy to spot.
        throw new AssertionError("no row " + title + " in " + rows(activity));
    }

    protected static String desc(Activity activity, String title) {
        return ((TextView) row(activity, title).findViewById(R.id.desc)).getText().toString();
    }

    /** Presses a button of the dialog shown last. */
    protected static void pressDialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must exist and hold a view with this id, otherwise the click fails.
        dialog.findViewById(id).performClick();
        settle();
    }

    /** True when a view in the activity shows this text (snackbars among them). */
    protected static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    protected static TextView find(View view, String text) {
        // isShown requires the whole parent chain to be visible, so hidden copies of the text are
        // skipped; the search is depth-first and returns the first match.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown())
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    protected static String string(int id, Object... args) {
        // Formats with the app's resources, as in string(R.string.x_elements, 1).
        return RuntimeEnvironment.getApplication().getString(id, args);
    }
}
