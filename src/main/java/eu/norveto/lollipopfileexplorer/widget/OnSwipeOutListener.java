/*
 * Callback with no arguments, called by LFEViewPager from dispatchTouchEvent.
 */
package eu.norveto.lollipopfileexplorer.widget;

/**
 * Told when the user swipes back past the first page of an LFEViewPager.
 */
public interface OnSwipeOutListener {
    void onSwipeOut();
}
