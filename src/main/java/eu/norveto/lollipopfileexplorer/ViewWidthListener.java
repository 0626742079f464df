/*
 * Drives a view's width from a nineoldandroids ValueAnimator. The animator must produce Integer
 * values, or the cast fails.
 */
package eu.norveto.lollipopfileexplorer;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Sets the view's width to the animated value.
 */
class ViewWidthListener implements ValueAnimator.AnimatorUpdateListener {

	final View view;

	ViewWidthListener(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.getLayoutParams().width = (Integer) animation.getAnimatedValue();
		// Changing the layout params alone does not resize the view; requestLayout makes the new
		// width take effect on the next pass.
		view.requestLayout();
	}
}
