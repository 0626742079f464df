package eu.norveto.lollipopfileexplorer;

import android.view.View;

/**
 * Sets the view's width to the animated value, as ViewWidthListenerA does.
 */
class ViewWidthListenerB extends ViewWidthListenerA {

	ViewWidthListenerB(StartActivity activity, View view) {
		super(activity, view);
	}
}
