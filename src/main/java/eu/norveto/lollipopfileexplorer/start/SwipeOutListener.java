/*
 * Forwards swipe-out events from the widget to fragment.listener. That field is read at each
 * event, so it must be set before the first swipe.
 */
package eu.norveto.lollipopfileexplorer.start;

import eu.norveto.lollipopfileexplorer.widget.OnSwipeOutListener;

/**
 * Passes reload requests from the widget on to the pager fragment's listener.
 */
class SwipeOutListener implements OnSwipeOutListener {
    SwipeOutListener(FilesPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwipeOut() {
        fragment.listener.onSwipeOut();
    }

    final FilesPagerFragment fragment;
}
