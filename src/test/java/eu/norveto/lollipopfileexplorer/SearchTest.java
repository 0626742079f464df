/*
 * Tests the search screen as it is reached from the start screen. The helper stores the folder as
 * the current path, starts the start screen with a given intent, runs its search item, takes the
 * intent the start screen sent and starts SearchActivity with it, then submits the query through
 * the toolbar's search view. The tests then check which files match and what the result actions
 * do: returning a picked file, deleting, opening a folder, adding a favorite, extracting a zip and
 * leaving the screen.
 */
package eu.norveto.lollipopfileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import fr.castorflex.android.flipimageview.library.FlipImageView;

public class SearchTest extends AppTest {

    /** Opens the search from the main menu in folder and submits query. */
    private SearchActivity search(File folder, String query) {
        return search(new Intent(Intent.ACTION_MAIN), folder, query);
    }

    /** The same, with the main screen started by launch. */
    private SearchActivity search(Intent launch, File folder, String query) {
        // The path is committed before the start screen is created, so search begins from that
        // folder.
        prefs().edit().putString("current_path", folder.getAbsolutePath()).commit();
        StartActivity start = start(StartActivity.class, launch);
        menu(start, R.id.my_awesome_toolbar, R.id.action_search);
        // The start screen only sends an intent; starting SearchActivity with that captured intent
        // carries over whatever the start screen put in it.
        Intent intent = shadowOf(start).getNextStartedActivity();
        SearchActivity activity = start(SearchActivity.class, intent);
        SearchView view = (SearchView) ((Toolbar) activity.findViewById(R.id.my_awesome_toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // Passing true submits the query as the keyboard's search key would, and that runs the
        // search.
        view.setQuery(query, true);
        settle();
        return activity;
    }

    private static void menu(Activity activity, int toolbar, int item) {
        ((Toolbar) activity.findViewById(toolbar)).getMenu().performIdentifierAction(item, 0);
        settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean selected(Activity activity, String title) {
        // A selected row shows its thumbnail flipped.
        return ((FlipImageView) row(activity, title).findViewById(R.id.thumbnail)).isFlipped();
    }

    @Test
    public void queryListsMatchesOfTheWholeTreeWithFolderAndCount() throws Exception {
        File home = dir(storage, "home");
        file(home, "Notes.txt", "1");
        file(dir(home, "deep/er"), "old-notes.md", "1");
        file(home, "other.txt", "1");
        // "NOTE" matches Notes.txt and old-notes.md two levels down but not other.txt, so matching
        // is case-insensitive, by substring, and over the whole tree.
        SearchActivity activity = search(home, "NOTE");
        assertEquals(Arrays.asList("Notes.txt", "old-notes.md"), rows(activity));
        // The header shows the searched folder's name in upper case after a space, and the match
        // count.
        assertEquals(" HOME", text(activity, R.id.resultfolder));
        assertEquals("2", text(activity, R.id.resultsize));
    }

    @Test
    public void searchFromAPickReturnsThePickedFileToTheCaller() throws Exception {
        File f = file(dir(storage, "home/sub"), "a.png", "x");
        // When the app is started to pick content, the search intent carries the forward-result
        // flag, so the result set by the search reaches the original caller.
        SearchActivity activity = search(new Intent(Intent.ACTION_GET_CONTENT), dir(storage, "home"), "a.png");
        assertTrue((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        row(activity, "a.png").performClick();
        // Clicking a file result sets RESULT_OK with the file's URI and finishes the search.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(f), shadowOf(activity).getResultIntent().getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typeQueryMatchesByExtensionIgnoringCase() throws Exception {
        File home = dir(storage, "home");
        file(dir(home, "sub"), "a.PDF", "1");
        file(home, "pdf.txt", "1");
        file(home, "b.pdf.txt", "1");
        // "type:" matches by extension ignoring case, so a.PDF matches while pdf.txt and b.pdf.txt
        // do not.
        assertEquals(Arrays.asList("a.PDF"), rows(search(home, "type:PDF")));
    }

    @Test
    public void deletingAResultRemovesItAndEndsTheSelection() throws Exception {
        File home = dir(storage, "home");
        File a = file(home, "a.log", "1");
        file(dir(home, "sub"), "b.log", "1");
        SearchActivity activity = search(home, "log");
        row(activity, "a.log").performLongClick();
        settle();
        // The context title counts the selected rows, here "1 " followed by the action title.
        assertTrue(shows(activity, "1 " + string(R.string.action_title)));
        menu(activity, R.id.context_toolbar, R.id.action_delete);
        pressDialogButton(R.id.button_accept);
        assertFalse(a.exists());
        assertEquals(Arrays.asList("b.log"), rows(activity));
        assertFalse(selected(activity, "b.log"));
        assertFalse(shows(activity, "1 " + string(R.string.action_title)));
        // After the delete, the context toolbar is moved back to its hidden offset (within half a
        // pixel) and the remaining row is not selected.
        assertEquals(activity.getResources().getDimensionPixelOffset(R.dimen.context_toolbar_translate),
                activity.findViewById(R.id.context_toolbar).getTranslationY(), 0.5f);
    }

    @Test
    public void folderResultOpensInTheMainScreen() throws Exception {
        File home = dir(storage, "home");
        File photos = dir(home, "deep/photos");
        SearchActivity activity = search(home, "photo");
        row(activity, "photos").performClick();
        // Clicking a folder result stores its path as the current path and starts the start
        // screen.
        assertEquals(photos.getPath(), prefs().getString("current_path", null));
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAfterAFavoriteGoesToTheMainScreen() throws Exception {
        File home = dir(storage, "home");
        File photos = dir(home, "photos");
        SearchActivity activity = search(home, "photo");
        row(activity, "photos").performLongClick();
        settle();
        Toolbar context = activity.findViewById(R.id.context_toolbar);
        // With a folder selected, the favorite action is shown and share is hidden.
        assertTrue(context.getMenu().findItem(R.id.action_favorite).isVisible());
        assertFalse(context.getMenu().findItem(R.id.action_share).isVisible());
        menu(activity, R.id.context_toolbar, R.id.action_favorite);
        assertTrue(prefs().getStringSet("LFE_FAVORITES", null).contains(photos.getPath()));
        activity.onBackPressed();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // Back after the favorite starts the start screen with CLEAR_TOP instead of finishing this
        // one.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(activity.isFinishing());
    }

    /** The search list has no current path: the extract snackbar offers to go to the result. */
    @Test
    public void zipResultExtractsAndOffersItsFolder() throws Exception {
        File home = dir(storage, "home");
        // The archive holds one empty entry and sits in sub; extraction is expected to make the
        // folder sub/a, named after the archive without its extension.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(dir(home, "sub"), "a.zip")))) {
            out.putNextEntry(new ZipEntry("x.txt"));
        }
        SearchActivity activity = search(home, "a.zip");
        row(activity, "a.zip").performClick();
        pressDialogButton(R.id.button_accept);
        assertTrue(new File(home, "sub/a/x.txt").exists());
        // A search list has no current path, so the snackbar offers to go to the extracted folder.
        assertTrue(shows(activity, string(R.string.snack_files_zip_goto)));
    }

    @Test
    public void homeGoesBack() throws Exception {
        SearchActivity activity = search(dir(storage, "home"), "x");
        // The up button finishes the search activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
