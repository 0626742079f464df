package eu.norveto.lollipopfileexplorer.start;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Behaves the same as DrawerTouchListener. Each attached view gets its own instance.
 */
class DrawerTouchListener2 implements View.OnTouchListener {
    /**
     * A reference to the enclosing fragment.
     */
    DrawerTouchListener2(NavigationDrawerFragment fragment, GestureDetector detector) {
        this.fragment = fragment;
        this.detector = detector;
    }
    final NavigationDrawerFragment fragment;
    final GestureDetector detector;

    /**
     * Forwards touches to the gesture detector.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result tells the view whether the touch was consumed.
        return detector.onTouchEvent(event);
    }
}
