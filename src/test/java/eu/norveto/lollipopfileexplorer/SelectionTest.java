/*
 * Tests the contextual actions on the start screen's list: counting the selection and selecting
 * all, delete, archive, rename, copy or cut followed by paste, share, shortcut, favorite,
 * extracting a zip row, and the unique-name rule used when names collide. Each helper performs one
 * user action (long press then taps, a context toolbar item, a row click, the paste button) and
 * calls settle before returning, so the tests can assert on disk contents, list rows and snackbar
 * text right away.
 */
package eu.norveto.lollipopfileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import eu.norveto.lollipopfileexplorer.file.LocalFileItem;
import eu.norveto.lollipopfileexplorer.start.FilesPagerFragment;
import eu.norveto.lollipopfileexplorer.utils.FileActions;

public class SelectionTest extends AppTest {

    /** Long-presses the first row and taps the others, as a user selects. */
    private static void select(StartActivity activity, String... names) {
        row(activity, names[0]).performLongClick();
        for (int i = 1; i < names.length; i++)
            row(activity, names[i]).performClick();
        settle();
    }

    private static void act(StartActivity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.context_toolbar)).getMenu().performIdentifierAction(id, 0);
        settle();
    }

    private static void open(StartActivity activity, String folder) {
        row(activity, folder).performClick();
        settle();
    }

    private static void paste(StartActivity activity) {
        activity.findViewById(R.id.pastebuttonfloat).performClick();
        settle();
    }

    private static String title(int count) {
        return count + " " + string(R.string.action_title);
    }

    /**
     * Only the first line is read, which is enough for the one-line files these tests write.
     */
    private static String read(File f) throws Exception {
        try (Scanner s = new Scanner(f)) {
            return s.nextLine();
        }
    }

    @Test
    public void longPressStartsSelectionWithCountAndSelectAllTakesEveryRow() throws Exception {
        File home = dir(storage, "home");
        file(home, "a.txt", "1");
        file(home, "b.txt", "2");
        dir(home, "d");
        StartActivity activity = startIn(home);
        select(activity, "a.txt");
        assertTrue(shows(activity, title(1)));
        act(activity, R.id.action_selectall);
        // Select all counts folders as well as files: two files and the folder d make 3.
        assertTrue(shows(activity, title(3)));
    }

    /** DeleteFilesTask deletes each entry, not just the rows. */
    @Test
    public void deleteRemovesFilesAndFoldersFromDiskAndList() throws Exception {
        File home = dir(storage, "home");
        file(home, "a.txt", "1");
        file(home, "keep.txt", "1");
        file(dir(home, "d"), "x.txt", "x");
        StartActivity activity = startIn(home);
        // A folder is selected alongside a file; it is removed with its contents, leaving only
        // keep.txt on disk and in the list.
        select(activity, "a.txt", "d");
        act(activity, R.id.action_delete);
        pressDialogButton(R.id.button_accept);
        assertEquals(Arrays.asList("keep.txt"), rows(activity));
        assertEquals(Arrays.asList("keep.txt"), Arrays.asList(home.list()));
    }

    /** makeUnique asks whether the name exists, so a.zip is not overwritten. */
    @Test
    public void archiveWritesAZipWithAUniqueName() throws Exception {
        File home = dir(storage, "home");
        file(home, "a.txt", "hello");
        StartActivity activity = startIn(home);
        // The second archive of the same file finds a.zip taken and writes "a (1).zip"; both
        // contain the entry "/a.txt" with the 5 bytes of "hello".
        for (int i = 0; i < 2; i++) {
            select(activity, "a.txt");
            act(activity, R.id.action_archive);
            pressDialogButton(R.id.button_accept);
        }
        assertTrue(shows(activity, string(R.string.snack_files_zip)));
        // Rows are sorted by name, and the space in "a (1).zip" sorts before the dot in "a.txt".
        assertEquals(Arrays.asList("a (1).zip", "a.txt", "a.zip"), rows(activity));
        for (String zip : new String[]{"a.zip", "a (1).zip"})
            try (ZipFile z = new ZipFile(new File(home, zip))) {
                assertEquals(5, z.getEntry("/a.txt").getSize());
            }
    }

    /** The rename-failed snackbar is shown. */
    @Test
    public void renameRenamesOnDiskAndAnEmptyNameFails() throws Exception {
        File home = dir(storage, "home");
        file(home, "a.txt", "1");
        StartActivity activity = startIn(home);
        // The first round renames a.txt to b.txt. The second selects whatever the first row is now
        // and tries an empty name, which fails: b.txt stays and the failure snackbar appears.
        for (String name : new String[]{"b.txt", ""}) {
            select(activity, rows(activity).get(0));
            act(activity, R.id.action_rename);
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.folder_rename)).setText(name);
            pressDialogButton(R.id.button_accept);
        }
        assertEquals(Arrays.asList("b.txt"), Arrays.asList(home.list()));
        assertEquals(Arrays.asList("b.txt"), rows(activity));
        assertTrue(shows(activity, string(R.string.snack_failed_to_rename)));
    }

    @Test
    public void copyThenPasteInAnotherFolderKeepsTheSource() throws Exception {
        File home = dir(storage, "home");
        file(home, "a.txt", "1");
        File d = dir(home, "d");
        StartActivity activity = startIn(home);
        select(activity, "a.txt");
        act(activity, R.id.action_copy);
        open(activity, "d");
        // The copied file is pasted into d, and the source in home is kept.
        paste(activity);
        assertEquals(Arrays.asList("a.txt"), rows(activity));
        assertEquals("1", read(new File(d, "a.txt")));
        assertTrue(new File(home, "a.txt").exists());
    }

    /** The moved source is deleted. */
    @Test
    public void cutIsRefusedInTheSameFolderAndMovesIntoAnother() throws Exception {
        File home = dir(storage, "home");
        file(home, "a.txt", "1");
        File d = dir(home, "d");
        StartActivity activity = startIn(home);
        select(activity, "a.txt");
        act(activity, R.id.action_cut);
        // Pasting a cut into the folder it came from is refused with a snackbar and leaves the
        // source in place; pasting it in d moves it.
        paste(activity);
        assertTrue(shows(activity, string(R.string.snack_files_past_same)));
        assertTrue(new File(home, "a.txt").exists());
        open(activity, "d");
        paste(activity);
        assertEquals(Arrays.asList("a.txt"), rows(activity));
        assertEquals("1", read(new File(d, "a.txt")));
        assertFalse(new File(home, "a.txt").exists());
    }

    @Test
    public void shareSendsTheFileAndWithNoAppSaysSo() throws Exception {
        File home = dir(storage, "home");
        File pdf = file(home, "p.pdf", "1");
        StartActivity activity = startIn(home);
        select(activity, "p.pdf");
        act(activity, R.id.action_share);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The share intent's MIME type follows the .pdf extension, and the stream extra is the
        // file URI.
        assertEquals("application/pdf", sent.getType());
        assertEquals(Uri.fromFile(pdf), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // From here Robolectric fails any startActivity that no activity resolves, so the second
        // share takes the no-app path and shows its snackbar.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        act(activity, R.id.action_share);
        assertTrue(shows(activity, string(R.string.snack_failed_to_share)));
    }

    @Test
    public void shortcutBroadcastsAnInstallWithThePath() throws Exception {
        File home = dir(storage, "home");
        File d = dir(home, "d");
        StartActivity activity = startIn(home);
        select(activity, "d");
        act(activity, R.id.action_shortcut);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The install broadcast is the most recent one; the shortcut's own intent carries the
        // folder path under LFE_shortcut_filepath.
        Intent install = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(d.getPath(), shortcut.getStringExtra("LFE_shortcut_filepath"));
    }

    @Test
    public void favoriteFromTheSelectionIsStored() throws Exception {
        File home = dir(storage, "home");
        File d = dir(home, "d");
        StartActivity activity = startIn(home);
        select(activity, "d");
        act(activity, R.id.action_favorite);
        assertTrue(prefs().getStringSet("LFE_FAVORITES", null).contains(d.getPath()));
    }

    @Test
    public void zipRowExtractsBesideItSkipsEntriesLeavingTheFolderAndClosesTheArchive() throws Exception {
        File home = dir(storage, "home");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(home, "a.zip")))) {
            // "/in/x.txt" is expected to land under a/in, while "../evil.txt" would leave the
            // target folder and must not be written next to the archive.
            for (String name : new String[]{"/in/x.txt", "../evil.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write("x".getBytes());
            }
        }
        StartActivity activity = startIn(home);
        open(activity, "a.zip");
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        // Clicking a zip row asks first, with the archive's name in the message.
        assertEquals(string(R.string.dialog_extract_message, "a.zip"), message.getText().toString());
        pressDialogButton(R.id.button_accept);
        assertEquals("x", read(new File(home, "a/in/x.txt")));
        assertFalse(new File(home, "evil.txt").exists());
        assertTrue(shows(activity, string(R.string.snack_files_extacted)));
        // The extracted folder a now appears beside a.zip.
        assertEquals(Arrays.asList("a", "a.zip"), rows(activity));
        // Lists this process's open descriptors; none may resolve to the archive's canonical path,
        // so the archive must be closed after extraction.
        for (File fd : new File("/proc/self/fd").listFiles())
            assertFalse(new File(home, "a.zip").getCanonicalPath().equals(fd.getCanonicalPath()));
    }

    /** The failure snackbar says so, and its button opens the archive's folder. */
    @Test
    public void brokenZipOffersTheArchivesFolder() throws Exception {
        File home = dir(storage, "home");
        file(home, "bad.zip", "not a zip");
        StartActivity activity = startIn(storage);
        open(activity, "home");
        open(activity, "bad.zip");
        // A file that is not a zip fails after the dialog is accepted, and the failure snackbar
        // appears.
        pressDialogButton(R.id.button_accept);
        assertTrue(shows(activity, string(R.string.snack_files_extract_failed)));
        // Its go-to button leaves a single page whose current path is home, with bad.zip still
        // listed there.
        find(activity.getWindow().getDecorView(), string(R.string.snack_files_zip_goto)).performClick();
        settle();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(home.getPath(), ((FilesPagerFragment) activity.getSupportFragmentManager().findFragmentByTag("LFE_fragmentflow")).getCurrentPath());
        assertTrue(rows(activity).contains("bad.zip"));
    }

    /** A name without extension (README) must not get one appended. */
    @Test
    public void makeUniqueNumbersFilesBeforeTheExtensionAndFoldersPlainly() throws Exception {
        File home = dir(storage, "home");
        file(home, "photo.jpg", "1");
        file(home, "photo (1).jpg", "1");
        dir(home, "docs");
        file(home, "README", "1");
        // photo.jpg and photo (1).jpg both exist, so the number goes before the extension as (2);
        // the folder docs becomes "docs (1)"; the free name new.txt stays as it is; README gets "
        // (1)" with no extension added.
        assertEquals("photo (2).jpg", unique(home, "photo.jpg"));
        assertEquals("docs (1)", unique(home, "docs"));
        assertEquals("new.txt", unique(home, "new.txt"));
        assertEquals("README (1)", unique(home, "README"));
    }

    private static String unique(File dir, String name) {
        // A fresh activity for each call only supplies the Context that makeUnique and
        // LocalFileItem take.
        Activity activity = Robolectric.setupActivity(Activity.class);
        return FileActions.makeUnique(activity, new LocalFileItem(activity, new File(dir, name))).getName();
    }
}
