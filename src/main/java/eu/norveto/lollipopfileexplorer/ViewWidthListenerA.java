package eu.norveto.lollipopfileexplorer;

import android.view.View;

import com.b.a.an;

/**
 * Sets the view's width to the animated value.
 */
class ViewWidthListenerA implements an.UpdateListener {

	final View view;

	ViewWidthListenerA(StartActivity activity, View view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(an animation) {
		view.getLayoutParams().width = (Integer) animation.getAnimatedValue();
		view.requestLayout();
	}
}
