/*
 * Robolectric tests of the main screen. They cover a pull on the file list that slides the
 * floating refresh button in and reloads past a threshold, and the rate prompt with its later and
 * rate buttons. They also cover the day rule behind that prompt, ad removal through billing, and
 * the screen view logged under the Tracker tag. The prompt tests move the LFE_asked time stamp in
 * the shared preferences back, then start the screen again.
 */
package eu.norveto.lollipopfileexplorer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import billing.Billing;
import eu.norveto.lollipopfileexplorer.utils.FileActions;

public class StartMenuTest extends AppTest {

    static void touch(View v, int action, float y) {
        // Down time is 0 and x is fixed at 100, so only y and the action vary between calls.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0));
    }

    static boolean remind(int year, int month, int day) {
        // Months are zero-based in GregorianCalendar, so (2025, 5, 10) is noon on 10 June 2025.
        SystemClock.setCurrentTimeMillis(new GregorianCalendar(year, month, day, 12, 0).getTimeInMillis());
        return FileActions.shouldShowReminder(prefs(), "LFE_asked", 1);
    }

    @Test
    public void pullAtTheTopMovesTheButtonAndPastTheThresholdReloads() throws Exception {
        file(storage, "a.txt", "x");
        StartActivity a = startIn(storage);
        View list = a.findViewById(R.id.list_recycler_view);
        View button = a.findViewById(R.id.refreshbuttonfloat);
        // The button starts outside the visible area.
        assertFalse(button.getGlobalVisibleRect(new Rect()));
        touch(list, MotionEvent.ACTION_DOWN, 50);
        touch(list, MotionEvent.ACTION_MOVE, 70);
        touch(list, MotionEvent.ACTION_MOVE, 100);
        touch(list, MotionEvent.ACTION_MOVE, 300);
        // The finger has moved 250 pixels from the down point, yet the button stops at a
        // translation of 100.
        assertEquals(100, button.getTranslationY(), 0);
        assertTrue(button.getGlobalVisibleRect(new Rect()));
        // This file is created after the list was read, so b.txt shows only if the release reloads
        // the list.
        file(storage, "b.txt", "x");
        touch(list, MotionEvent.ACTION_MOVE, 600);
        touch(list, MotionEvent.ACTION_UP, 600);
        settle();
        assertEquals(Arrays.asList("a.txt", "b.txt"), rows(a));
    }

    @Test
    public void votePromptLaterAndRate() {
        startIn(storage);
        assertNull(ShadowDialog.getLatestDialog());
        // Moving the stamp 400 days back makes the prompt due on the next start.
        long old = prefs().getLong("LFE_asked", 0) - TimeUnit.DAYS.toMillis(400);
        prefs().edit().putLong("LFE_asked", old).commit();
        Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Running 1.9 seconds of delayed work shows no dialog yet, so the prompt waits longer than
        // that; settle then brings it up.
        shadowOf(Looper.getMainLooper()).idleFor(1900, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        settle();
        // Later stores a stamp newer than the one set above.
        pressDialogButton(R.id.button_cancel);
        assertTrue(prefs().getLong("LFE_asked", 0) > old);
        prefs().edit().putLong("LFE_asked", old).commit();
        StartActivity a = startIn(storage);
        // Rate marks the user as voted and opens the store page for this package.
        pressDialogButton(R.id.button_accept);
        assertTrue(prefs().getBoolean("LFE_hasvoted", false));
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + a.getPackageName(), store.getDataString());
        prefs().edit().putLong("LFE_asked", old).putBoolean("LFE_hasvoted", false).commit();
        // From here on, starting an intent that no activity resolves fails, as it would with no
        // store app installed. The prompt must still close after rate is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        startIn(storage);
        pressDialogButton(R.id.button_accept);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** FileActions reads the clock Robolectric sets once its package is instrumented. */
    @Test
    @Config(instrumentedPackages = "eu.norveto.lollipopfileexplorer.utils")
    public void reminderRuleCountsDaysAcrossTheYear() {
        // With no stamp stored, the first call is false, and a second call on the same day stays
        // false. Two days later the call is true.
        assertFalse(remind(2025, 5, 10));
        assertFalse(remind(2025, 5, 10));
        assertTrue(remind(2025, 5, 12));
        prefs().edit().remove("LFE_asked").commit();
        // From 31 December to 1 January the day count carries over the year end, giving true after
        // one day.
        assertFalse(remind(2025, 11, 31));
        assertTrue(remind(2026, 0, 1));
        prefs().edit().remove("LFE_asked").commit();
        remind(2026, 11, 28);
        // A stamp three days before 31 December gives true.
        assertTrue(remind(2026, 11, 31));
        prefs().edit().remove("LFE_asked").commit();
        remind(2026, 11, 30);
        // A second call on the same day as the first gives false.
        assertFalse(remind(2026, 11, 30));
    }

    @Test
    public void removeAdAsksBillingAndHidesTheAdOnceBought() {
        StartActivity a = startIn(storage);
        View ad = a.findViewById(R.id.adView);
        DrawerTest.menu(a, R.id.action_removead);
        // Before a purchase, accepting leaves the ad shown. Once Billing reports the removal as
        // bought, the same steps hide it.
        pressDialogButton(R.id.button_accept);
        assertEquals(View.VISIBLE, ad.getVisibility());
        Billing.setAdRemovalBought(true);
        DrawerTest.menu(a, R.id.action_removead);
        pressDialogButton(R.id.button_accept);
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void startSendsAScreenViewHit() {
        startIn(storage);
        // Passes when any message logged under the Tracker tag begins with StartActivity.
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(l -> l.msg.startsWith("StartActivity")));
    }
}
