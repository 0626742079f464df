/*
 * Robolectric tests that open the settings screen from the main screen's toolbar, tap one
 * preference row, then start the main screen again to see the effect. Rows are found by position:
 * 0 is the theme list, 1 hidden files, 2 thumbnails and 3 dates. Each toggle test taps the same
 * row twice through two fresh settings screens. The choice persists in the shared preferences
 * between the two launches, so the second tap flips it back. Hidden files start switched off and
 * thumbnails start switched on.
 */
package eu.norveto.lollipopfileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import fr.castorflex.android.flipimageview.library.FlipImageView;

public class SettingsTest extends AppTest {

    /**
     * Goes through the toolbar menu action rather than starting the activity directly, so every
     * test also checks that the intent the main screen starts carries the LFE_pickmode extra.
     */
    private LFEPreferenceActivity settings() {
        StartActivity start = startIn(storage);
        ((Toolbar) start.findViewById(R.id.my_awesome_toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertTrue(intent.hasExtra("LFE_pickmode"));
        return start(LFEPreferenceActivity.class, intent);
    }

    /** Taps the row of the settings list at this position. */
    private LFEPreferenceActivity tap(int position) {
        LFEPreferenceActivity activity = settings();
        ((ListView) activity.findViewById(android.R.id.list)).performItemClick(null, position, position);
        settle();
        return activity;
    }

    private static void assertStartsMainScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // Only the clear-top bit is checked; other flags may be set as well.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void themeListShowsTheThemeAndTheChoiceIsApplied() {
        LFEPreferenceActivity activity = tap(0);
        Preference theme = ((PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.container))
                .findPreference("LFE_currentTheme");
        // Indigo is the summary before any choice. Picking the second entry stores the string 1,
        // and the summary follows it to Teal.
        assertEquals("Indigo", theme.getSummary());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        settle();
        assertEquals("Teal", theme.getSummary());
        assertEquals("1", prefs().getString("LFE_currentTheme", null));
        TypedValue color = new TypedValue();
        // A main screen started afterwards must resolve colorPrimary to the teal colour, which
        // shows the stored theme is applied at start.
        startIn(storage).getTheme().resolveAttribute(R.attr.colorPrimary, color, true);
        assertEquals(activity.getColor(R.color.teal), color.data);
    }

    @Test
    public void hiddenFilesAreListedOnlyWhenSwitchedOn() throws Exception {
        File home = dir(storage, "home");
        file(home, ".hidden", "1");
        file(home, "seen", "1");
        tap(1);
        assertTrue(rows(startIn(home)).contains(".hidden"));
        tap(1);
        assertFalse(rows(startIn(home)).contains(".hidden"));
    }

    @Test
    public void thumbnailsLoadThePictureOnlyWhenSwitchedOn() throws Exception {
        // The content is not a real picture. The test only checks whether the loader is asked for
        // the file, not whether decoding succeeds.
        File pic = file(dir(storage, "home"), "pic.png", "not a picture");
        tap(2);
        assertFalse(loadsPicture(startIn(pic.getParentFile()), pic));
        tap(2);
        assertTrue(loadsPicture(startIn(pic.getParentFile()), pic));
    }

    /** True while the image loader loads the file into the row's thumbnail, or once it holds it. */
    private static boolean loadsPicture(Activity activity, File file) {
        ImageLoader loader = ImageLoader.getInstance();
        String key = loader.getLoadingUriForView((FlipImageView) row(activity, file.getName()).findViewById(R.id.thumbnail));
        // String.valueOf turns a null key into the text null. A row with no load pending therefore
        // falls through to the memory cache check instead of throwing.
        return String.valueOf(key).contains(file.getPath()) || loader.getMemoryCache().keys().toString().contains(file.getPath());
    }

    @Test
    public void datesSwitchedOnShowTheLastModificationInRows() throws Exception {
        File home = dir(storage, "home");
        File f = file(home, "a.txt", "1");
        tap(3);
        // The one-byte content gives the 1 B size, followed by the file's modification date in the
        // default date format.
        assertEquals("1 B | " + DateFormat.getDateInstance().format(new Date(f.lastModified())), desc(startIn(home), "a.txt"));
    }

    @Test
    public void backAndUpReturnToTheMainScreen() {
        LFEPreferenceActivity activity = settings();
        activity.onBackPressed();
        assertStartsMainScreen(activity);
        // The toolbar's up button arrives as android.R.id.home and must lead to the same main
        // screen as back.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertStartsMainScreen(activity);
    }
}
