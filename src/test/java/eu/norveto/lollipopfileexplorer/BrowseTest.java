/*
 * Drives StartActivity end to end on files created under the mocked external storage. The tests
 * cover the starting folder, the list order and size labels, moving up and into folders with tabs
 * and the back key, opening files with a MIME type, pick mode, sorting through the toolbar dialog
 * and creating folders. Each step that posts work is followed by settle before the views are read.
 */
package eu.norveto.lollipopfileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.RadioButton;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import eu.norveto.lollipopfileexplorer.file.FileEntry;
import eu.norveto.lollipopfileexplorer.file.LocalFileItem;
import eu.norveto.lollipopfileexplorer.sort.CaseSensitiveNameComparator;
import eu.norveto.lollipopfileexplorer.utils.FileActions;

public class BrowseTest extends AppTest {

    @Test
    public void startListsTheSavedFolderFoldersFirstWithSizesAndCounts() throws Exception {
        File home = dir(storage, "home");
        file(home, "b.txt", "12345");
        file(home, "c.txt", "");
        // 1536 NUL characters are written as one byte each, so the file is 1.5 KB and its row
        // shows 2 KB.
        file(home, "A.txt", new String(new char[1536]));
        file(dir(home, "zeta"), "inner.txt", "x");
        StartActivity activity = startIn(home);
        assertTrue(ImageLoader.getInstance().isInited());
        // The only folder, zeta, comes first, and files follow by name regardless of case: A.txt
        // sits before b.txt, as a sits before B in the sort test.
        assertEquals(Arrays.asList("zeta", "A.txt", "b.txt", "c.txt"), rows(activity));
        // zeta holds one file, so its row reads as one element.
        assertEquals(string(R.string.x_elements, 1), desc(activity, "zeta"));
        // Sizes below a kilobyte are shown in bytes, including 0 B for the empty c.txt.
        assertEquals("5 B", desc(activity, "b.txt"));
        assertEquals("2 KB", desc(activity, "A.txt"));
        assertEquals("0 B", desc(activity, "c.txt"));
    }

    @Test
    public void startWithoutSavedFolderListsExternalStorage() throws Exception {
        // With no saved path, the list starts at the external storage root.
        dir(storage, "DCIM");
        Activity activity = start(StartActivity.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(rows(activity).contains("DCIM"));
    }

    /** A launcher shortcut carries LFE_shortcut_filepath. */
    @Test
    public void shortcutPathWinsOverSavedFolder() throws Exception {
        File home = dir(storage, "home");
        file(home, "saved.txt", "x");
        file(dir(storage, "other"), "o.txt", "x");
        prefs().edit().putString("current_path", home.getPath()).commit();
        // The shortcut extra names another folder, and its content wins over the saved home.
        Activity activity = start(StartActivity.class, new Intent(Intent.ACTION_MAIN)
                .putExtra("LFE_shortcut_filepath", new File(storage, "other").getPath()));
        assertEquals(Arrays.asList("o.txt"), rows(activity));
    }

    @Test
    public void folderRowsOpenTabsUpPrependsParentBackStepsThenExits() throws Exception {
        File home = dir(storage, "home");
        File sub = dir(home, "sub");
        file(dir(sub, "deep"), "inner.txt", "x");
        StartActivity activity = startIn(sub);
        ViewPager pager = activity.findViewById(R.id.pager);
        // The floating button moves up from sub to home. home holds only sub, so that is the
        // single row, and a home tab is put before the sub tab.
        activity.findViewById(R.id.filterbuttonfloat).performClick();
        settle();
        assertEquals(Arrays.asList("sub"), rows(activity));
        assertEquals("home", pager.getAdapter().getPageTitle(0));
        assertEquals("sub", pager.getAdapter().getPageTitle(1));
        row(activity, "sub").performClick();
        settle();
        row(activity, "deep").performClick();
        settle();
        assertEquals(Arrays.asList("inner.txt"), rows(activity));
        // Each opened folder adds a tab: home is 0, sub is 1 and deep is 2.
        assertEquals(2, pager.getCurrentItem());
        activity.onBackPressed();
        settle();
        assertEquals(Arrays.asList("deep"), rows(activity));
        activity.onBackPressed();
        settle();
        // Two back presses return through deep's parent to the home tab without any toast.
        assertEquals(0, pager.getCurrentItem());
        assertNull(ShadowToast.getTextOfLatestToast());
        backAfterPause(activity);
        // The first back press on the first tab only shows the press-again toast, and the second
        // one finishes the activity.
        assertEquals(string(R.string.snack_press_once_again_toexit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        backAfterPause(activity);
        assertTrue(activity.isFinishing());
    }

    /** The app times presses with System.currentTimeMillis, which Robolectric's clock does not move. */
    private static void backAfterPause(Activity activity) throws InterruptedException {
        Thread.sleep(210);
        activity.onBackPressed();
    }

    @Test
    public void fileRowOpensWithItsType() throws Exception {
        File home = dir(storage, "home");
        file(home, "a.png", "x");
        file(home, "Main.java", "x");
        file(home, "notes.csv", "x");
        file(home, "README", "x");
        StartActivity activity = startIn(home);
        // A phone sets this policy from the target SDK when the app starts.
        StrictMode.initVmDefaults(activity.getApplicationInfo());
        for (String[] c : new String[][]{{"a.png", "image/png"}, {"Main.java", "text/plain"}, {"notes.csv", "text/plain"},
                {"README", "text/plain"}}) {
            row(activity, c[0]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each loop pass sees its
            // own.
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The type follows the extension: png gives image/png, while java, csv and a name
            // without an extension all give text/plain.
            assertEquals(c[1], view.getType());
            assertEquals(Uri.fromFile(new File(home, c[0])), view.getData());
        }
        // With activity checks on, a view intent that nothing resolves fails, and the app shows
        // the activity_not_found toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(activity, "a.png").performClick();
        assertEquals(string(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openAsDialogChoiceSetsTheType() throws Exception {
        File home = dir(storage, "home");
        file(home, "a.png", "x");
        file(home, "Main.java", "x");
        StartActivity activity = startIn(home);
        FileActions.openItem(activity, new LocalFileItem(activity, new File(home, "a.png").getPath()), true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(3);
        assertEquals("video/*", shadowOf(activity).getNextStartedActivity().getType());
        FileActions.openItem(activity, new LocalFileItem(activity, new File(home, "Main.java").getPath()), true);
        // For Main.java the same call starts a text/plain viewer without any choice being clicked.
        assertEquals("text/plain", shadowOf(activity).getNextStartedActivity().getType());
    }

    @Test
    public void pickModeReturnsTheFileUri() throws Exception {
        File home = dir(storage, "home");
        File f = file(home, "a.png", "x");
        prefs().edit().putString("current_path", home.getPath()).commit();
        // GET_CONTENT starts pick mode, where tapping a file returns its file URI with RESULT_OK
        // and finishes, and no viewer is started.
        Activity activity = start(StartActivity.class, new Intent("android.intent.action.GET_CONTENT"));
        row(activity, "a.png").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(f), shadowOf(activity).getResultIntent().getData());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sortDialogStoresOrderAndListFollows() throws Exception {
        File home = dir(storage, "home");
        String[] names = {"Y.csv", "a", "x.txt", "B", "w.md"};
        dir(home, "a");
        dir(home, "B");
        file(home, "x.txt", "12345");
        file(home, "Y.csv", "1");
        file(home, "w.md", "123");
        // names[i] gets 1000000000000 ms minus i times 100000, so Y.csv is the newest and w.md the
        // oldest.
        for (int i = 0; i < names.length; i++)
            new File(home, names[i]).setLastModified(1000000000000L - i * 100000L);
        StartActivity activity = startIn(home);
        // By default the folders a and B come first, and every name is compared regardless of
        // case.
        assertEquals(Arrays.asList("a", "B", "w.md", "x.txt", "Y.csv"), rows(activity));
        // Sorting by type with accept is stored as typeA, and the files run csv, md, txt.
        assertEquals(Arrays.asList("B", "a", "Y.csv", "w.md", "x.txt"), sortBy(activity, R.id.radio_filter_type, R.id.button_accept));
        assertEquals("typeA", prefs().getString("LFE_order_by", ""));
        // The cancel button still applies the choice, in descending order. sizeD puts x.txt (5 B),
        // w.md (3 B) and Y.csv (1 B) after the two folders at positions 0 and 1.
        assertEquals(Arrays.asList("x.txt", "w.md", "Y.csv"), sortBy(activity, R.id.radio_filter_size, R.id.button_cancel).subList(2, 5));
        assertEquals("sizeD", prefs().getString("LFE_order_by", ""));
        // Sorting by modification time lists the entries newest first, folders mixed with files,
        // which is exactly the stamping order of names.
        assertEquals(Arrays.asList(names), sortBy(activity, R.id.radio_filter_modif, R.id.button_accept));
        List<FileEntry> txt = new ArrayList<>(Arrays.asList(new LocalFileItem(activity, "/b.txt"), new LocalFileItem(activity, "/a.txt")));
        Collections.sort(txt, new CaseSensitiveNameComparator());
        // The case-sensitive comparator still puts a.txt before b.txt.
        assertEquals("a.txt", txt.get(0).getName());
    }

    /**
     * Opens the sort dialog, checks one radio button, presses the given button and returns the
     * rows that result.
     */
    private static List<String> sortBy(Activity activity, int radio, int button) {
        menu(activity, R.id.action_sort);
        ((RadioButton) ShadowAlertDialog.getLatestDialog().findViewById(radio)).setChecked(true);
        pressDialogButton(button);
        return rows(activity);
    }

    @Test
    public void newFolderDialogCreatesTheFolder() throws Exception {
        File home = dir(storage, "home");
        file(home, "a.txt", "x");
        StartActivity activity = startIn(home);
        menu(activity, R.id.action_addfolder);
        pressDialogButton(R.id.button_accept);
        // Accepting with the name field left as is creates nothing, so home still holds only
        // a.txt.
        assertEquals(1, home.list().length);
        menu(activity, R.id.action_addfolder);
        ((EditText) ShadowAlertDialog.getLatestDialog().findViewById(R.id.folder_name)).setText(" new ");
        // The spaces around " new " are trimmed, so a folder named new is created.
        pressDialogButton(R.id.button_accept);
        assertTrue(new File(home, "new").isDirectory());
        // The new folder is listed before a.txt, because folders come first.
        assertEquals(Arrays.asList("new", "a.txt"), rows(activity));
    }

    /**
     * Runs the toolbar item as if it were tapped, then settles so dialogs and reloads are in
     * place.
     */
    private static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.my_awesome_toolbar)).getMenu().performIdentifierAction(id, 0);
        settle();
    }
}
