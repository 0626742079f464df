package eu.norveto.lollipopfileexplorer.start;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DrawerGestureListener extends
        GestureDetector.SimpleOnGestureListener {
    DrawerGestureListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    final NavigationDrawerFragment fragment;

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true keeps the detector receiving the gesture, so onFling can fire.
        return true;
    }

    /**
     * The gesture listener that handles swiping the drawer open or closed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            // Both differences are start minus end, so a positive diffX means the finger moved
            // toward smaller x.
            float diffY = e1.getY() - e2.getY();
            float diffX = e1.getX() - e2.getX();
            // A fling that drifts more than 200 px vertically does nothing.
            if (Math.abs(diffY) > MAX_OFF_PATH_Y) {

            //Start open animation
            } else if (diffX > MIN_SWIPE_X && Math.abs(velocityX) > THRESHOLD_VELOCITY_X) {
                // Opening needs more than 14 px of movement toward smaller x and over 200 px/s
                // horizontally. For example, x=300 to x=280 gives diffX 20, which passes.
                if (!fragment.drawerVisible) {
                    fragment.drawerView.startAnimation(fragment.showAnimation);
                    fragment.callbacks.onDrawerOpened();
                    fragment.drawerVisible = !fragment.drawerVisible;
                }
                //Start close animation
            } else if (diffX < -MIN_SWIPE_X && Math.abs(velocityX) > THRESHOLD_VELOCITY_X) {
                // Closing mirrors opening, with movement toward larger x.
                if (fragment.drawerVisible) {
                    fragment.drawerView.startAnimation(fragment.hideAnimation);
                    fragment.callbacks.onDrawerClosed();
                    fragment.drawerVisible = !fragment.drawerVisible;
                }
            }
        } catch (Exception e) {
            // Ignored
        }
        // The fling is never reported as consumed.
        return false;
    }

    /**
     * Constant for the swipe threshold
     */
    private static final int THRESHOLD_VELOCITY_X = 200;
    /**
     * Constant for swipe threshold when crossing the screen from End to Start
     */
    private static final int MIN_SWIPE_X = 14;
    /**
     * Constant for the largest vertical distance a horizontal swipe may cover
     */
    private static final int MAX_OFF_PATH_Y = 200;
}
