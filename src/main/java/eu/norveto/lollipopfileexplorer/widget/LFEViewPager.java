/*
 * Inspects each touch before ViewPager handles it. It records where a gesture starts and, when the
 * finger lifts on page 0 after moving right, calls the swipe-out listener. Every event is still
 * passed to ViewPager, so paging keeps working. setTranslated shifts the pager sideways by a
 * dimension resource, or back to 0.
 */
package eu.norveto.lollipopfileexplorer.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import eu.norveto.lollipopfileexplorer.R;

/**
 * A ViewPager that reports a swipe back on its first page, and can be shifted aside.
 */
public class LFEViewPager extends ViewPager {

    private OnSwipeOutListener swipeOutListener;
    private float downX, downY;

    public LFEViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeOutListener(OnSwipeOutListener listener) {
        swipeOutListener = listener;
    }

    public void setTranslated(boolean translated) {
        setTranslationX(translated ? getResources().getDimensionPixelOffset(R.dimen.item_translation) : 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // downX and downY hold only the latest gesture's start, and an ACTION_UP compares against
        // them.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && getCurrentItem() == 0) {
            // finger moved right, mostly horizontally
            float dx = ev.getX() - downX;
            // Fires when dx beats the touch slop and the vertical move. With a slop of 16 px,
            // moving from 100,50 to 140,60 gives dx 40 against 10, so it fires. The listener is
            // called without a null check, so it must be set first.
            if (dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > Math.abs(ev.getY() - downY))
                swipeOutListener.onSwipeOut();
        }
        return super.dispatchTouchEvent(ev);
    }
}
