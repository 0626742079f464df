package eu.norveto.lollipopfileexplorer.start;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Sends every touch on its view to the detector. The detector's listener decides what a swipe
 * does. The drawer and the view around it each get their own.
 */
class DrawerTouchListener implements View.OnTouchListener
{
    /**
     * A reference to the enclosing fragment.
     */
    DrawerTouchListener(NavigationDrawerFragment fragment, GestureDetector detector) {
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
