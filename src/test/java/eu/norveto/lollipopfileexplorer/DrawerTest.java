/*
 * Tests the start screen's navigation drawer: the fixed folders, storage roots and favorites it
 * lists, adding favorites from the menu and removing them by long press, opening the drawer on
 * first start, and on a wide screen the collapsed strip, the selection colour and the width
 * change. The helpers read row titles by asking the adapter for each view, drive the toolbar menu,
 * item clicks and long presses, and call settle after each action before anything is asserted.
 * Favorites are a string set under LFE_FAVORITES in the shared preferences, which the tests write
 * before starting and read afterwards.
 */
package eu.norveto.lollipopfileexplorer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.*;

import eu.norveto.lollipopfileexplorer.adapter.DrawerItem;
import eu.norveto.lollipopfileexplorer.adapter.SectionAdapter;

public class DrawerTest extends AppTest {

    /**
     * Resource qualifiers for a screen at least 600dp on its smaller side; the tests that expect
     * the collapsed strip run with them.
     */
    static final String WIDE = "sw600dp-w800dp-h1280dp";

    static ListView drawer(StartActivity a) {
        return a.navigationDrawer.getView().findViewById(R.id.drawerlist);
    }

    static List<String> titles(ListView list) {
        List<String> t = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // A fresh view is built for every position instead of reading visible children, so
            // rows that are off screen are counted too.
            TextView v = list.getAdapter().getView(i, null, list).findViewById(R.id.title);
            // Rows whose view has no title, such as a section header, count as "" so positions
            // still line up with the adapter.
            t.add(v == null ? "" : v.getText().toString());
        }
        return t;
    }

    static void menu(StartActivity a, int id) {
        ((Toolbar) a.findViewById(R.id.my_awesome_toolbar)).getMenu().performIdentifierAction(id, 0);
        settle();
    }

    static void click(ListView list, String title) {
        int p = titles(list).indexOf(title);
        // The position comes from the titles list, so the title must be present; a missing title
        // gives -1 and the click fails.
        list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
        settle();
    }

    static void longPress(StartActivity a, String title) {
        ListView list = drawer(a);
        int p = titles(list).indexOf(title);
        // The long-click listener is called directly with no view, and the confirmation dialog is
        // accepted straight after.
        list.getOnItemLongClickListener().onItemLongClick(list, null, p, p);
        pressDialogButton(R.id.button_accept);
    }

    static Set<String> favorites() {
        return prefs().getStringSet("LFE_FAVORITES", null);
    }

    static void setFavorites(File... dirs) {
        Set<String> s = new HashSet<>();
        for (File d : dirs) s.add(d.getPath());
        // commit writes synchronously, so the set is stored before an activity started next reads
        // it.
        prefs().edit().putStringSet("LFE_FAVORITES", s).commit();
    }

    static void home(StartActivity a) {
        shadowOf(a).clickMenuItem(android.R.id.home);
        settle();
    }

    static void swipeRight(View v) {
        long t = SystemClock.uptimeMillis();
        // Down at x=50 and up at x=450 100 ms later makes a 400-pixel rightward swipe.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 450, 210, 0));
        settle();
    }

    static int px(StartActivity a, int dp) {
        // Converts dp to pixels with the display density, rounded; at density 2, 56dp becomes 112
        // px.
        return Math.round(dp * a.getResources().getDisplayMetrics().density);
    }

    @Test
    public void drawerListsFixedFoldersStorageRootsAndFavorites() {
        setFavorites(dir(storage, "fav"));
        ListView list = drawer(startIn(storage));
        List<String> t = titles(list);
        // The first six rows are the fixed folders in this order, and row 6 is the storage root,
        // labelled as external storage.
        assertEquals(Arrays.asList("Documents", "Camera", "Movies", "Pictures", "Music", "Downloads"), t.subList(0, 6));
        assertEquals(storage.getPath(), ((DrawerItem) list.getItemAtPosition(6)).file.getPath());
        assertEquals(string(R.string.storage_external), t.get(6));
        // Favorites come after the storage rows, so the one favorite is the last title.
        assertEquals("fav", t.get(t.size() - 1));
    }

    /** Rows past the header show the item before them wherever it sits; without one, their own. */
    @Test
    public void rowsShowTheirOwnItemsWithAndWithoutAHeader() {
        StartActivity a = startIn(storage);
        // With 8 no row is flagged and no header appears among the eight rows; with 3 the rows r3
        // to r7 are flagged, and a blank header is expected at position 3.
        for (int plain : new int[]{8, 3}) {
            SectionAdapter adapter = new SectionAdapter(a);
            List<String> expected = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                if (i == plain) expected.add("");
                expected.add("r" + i);
                adapter.addItem(R.drawable.ic_drawer_folder, 0, "r" + i, new File(storage, "r" + i), i >= plain);
            }
            ListView list = new ListView(a);
            list.setAdapter(adapter);
            assertEquals(expected, titles(list));
            // Past the header each position maps to the item before it, so with the header at 3,
            // position 4 must give the file r3; the header position itself is skipped.
            for (int p = 0; p < expected.size(); p++)
                if (p != plain) assertEquals(expected.get(p), adapter.getFile(p).getName());
        }
    }

    @Test
    public void favoriteMenuAddsTheFolderAndItsRowOpensIt() throws Exception {
        File home = dir(storage, "home");
        file(dir(home, "sub"), "in.txt", "x");
        StartActivity a = startIn(home);
        // The favorite action stores the current folder; the test then moves into sub and uses the
        // drawer row "home" to check that the favorite opens its folder again.
        menu(a, R.id.action_favorite);
        assertEquals(Collections.singleton(home.getPath()), favorites());
        row(a, "sub").performClick();
        settle();
        click(drawer(a), "home");
        assertEquals(Arrays.asList("sub"), rows(a));
    }

    @Test
    public void removingAFavoriteKeepsOnesAddedSinceStart() {
        File home = dir(storage, "home");
        File sub = dir(home, "sub");
        setFavorites(dir(storage, "fav"));
        StartActivity a = startIn(home);
        menu(a, R.id.action_favorite);
        row(a, "sub").performClick();
        settle();
        menu(a, R.id.action_favorite);
        // fav was stored before start, while home and sub were added afterwards; removing fav must
        // keep both, so removal works on the current set and not on the one read at start.
        longPress(a, "fav");
        assertEquals(new HashSet<>(Arrays.asList(home.getPath(), sub.getPath())), favorites());
    }

    @Test
    public void longPressAndAcceptRemoveFavoritesOneAfterTheOther() {
        setFavorites(dir(storage, "a"), dir(storage, "b"));
        StartActivity a = startIn(storage);
        List<String> t = titles(drawer(a));
        // The last two titles are the two favorites, removed one after the other, each through its
        // own confirmation.
        longPress(a, t.get(t.size() - 2));
        longPress(a, t.get(t.size() - 1));
        assertEquals(Collections.emptySet(), favorites());
        assertFalse(titles(drawer(a)).contains("a") || titles(drawer(a)).contains("b"));
        // The drawer ends three rows shorter than before: the two favorites and one more row.
        assertEquals(t.size() - 3, drawer(a).getCount());
    }

    @Test
    public void firstStartOpensTheDrawerStoresItIsLearnedAndHomeTogglesIt() {
        // Clearing the learned flag makes this start count as the first one, which opens the
        // drawer and then stores the flag as true.
        prefs().edit().putBoolean("navigation_drawer_learned", false).commit();
        StartActivity a = startIn(storage);
        View d = a.findViewById(R.id.navigation_drawer);
        assertTrue(d.isShown());
        assertTrue(prefs().getBoolean("navigation_drawer_learned", false));
        // Each home press toggles the drawer: first closed, then open again.
        home(a);
        assertFalse(d.isShown());
        home(a);
        assertTrue(d.isShown());
    }

    @Test
    @Config(qualifiers = WIDE)
    public void wideScreenStripSelectionColourAndWidthAnimation() throws Exception {
        file(storage, "a.txt", "x");
        StartActivity a = startIn(storage);
        // On a wide screen the drawer fragment holds a child fragment tagged COLLAPSED_FRAGMENT.
        assertNotNull(a.navigationDrawer.getChildFragmentManager().findFragmentByTag("COLLAPSED_FRAGMENT"));
        View c = a.findViewById(R.id.drawer_container);
        row(a, "a.txt").performLongClick();
        settle();
        // A long press that starts a selection turns the drawer container's background to
        // indigo_dark.
        assertEquals(a.getColor(R.color.indigo_dark), ((ColorDrawable) c.getBackground()).getColor());
        int w = c.getWidth();
        home(a);
        // The first home press widens the container to its measured width plus twice 56dp; the
        // second sets it to 64dp.
        assertEquals(w + 2 * px(a, 56), c.getLayoutParams().width);
        home(a);
        assertEquals(px(a, 64), c.getLayoutParams().width);
    }

    @Test
    @Config(qualifiers = WIDE)
    public void stripRowSelectsInTheFullDrawerAndOpensTheFolder() throws Exception {
        File fav = dir(storage, "fav");
        file(fav, "in.txt", "x");
        setFavorites(fav);
        StartActivity a = startIn(storage);
        ListView strip = a.findViewById(R.id.collapsed_drawer);
        // The strip lists the same rows as the full drawer, with external storage at position 6.
        assertEquals(string(R.string.storage_external), titles(strip).get(6));
        int p = titles(drawer(a)).indexOf("fav");
        // A strip position is used as a full-drawer position, so the full drawer checks that same
        // row and the favorite's folder opens.
        strip.performItemClick(null, p, p);
        settle();
        assertEquals(p, drawer(a).getCheckedItemPosition());
        assertEquals(Arrays.asList("in.txt"), rows(a));
    }

    @Test
    @Config(qualifiers = WIDE)
    public void rightSwipeOnTheFirstTabHidesTheWideDrawer() {
        StartActivity a = startIn(storage);
        View pager = a.findViewById(R.id.pager);
        swipeRight(pager);
        // On a wide screen a right swipe on the first tab moves the pager 64dp to the right.
        assertEquals(px(a, 64), pager.getTranslationX(), 0);
    }

    @Test
    public void rightSwipeOnTheFirstTabOnAPhoneKeepsTheTabAndItsList() throws Exception {
        file(storage, "a.txt", "x");
        StartActivity a = startIn(storage);
        ViewPager pager = a.findViewById(R.id.pager);
        swipeRight(pager);
        settle();
        // On a phone the same swipe leaves the pager on tab 0 with its list unchanged.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Arrays.asList("a.txt"), rows(a));
    }
}
