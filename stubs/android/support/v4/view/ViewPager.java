// Stands in for the support library's ViewPager: shows the current page's fragment inside itself,
// and a horizontal swipe moves one page on or back.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Only the current page's fragment exists at a time, unlike the library, which by default also
 * keeps one neighbour on each side.
 */
public class ViewPager extends FrameLayout {
    private FragmentPagerAdapter adapter;
    private OnPageChangeListener listener;
    private int current;
    private Fragment shown;
    private boolean posted;
    private float downX, downY;

    private final Runnable commit = new Runnable() {
        @Override
        public void run() {
            posted = false;
            if (shown != null) adapter.show(ViewPager.this, shown);
        }
    };

    /**
     * This stub never calls onPageScrolled or onPageScrollStateChanged; the library calls them
     * while a page is dragged and settles.
     */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                int position = shown == null ? FragmentPagerAdapter.POSITION_NONE : ViewPager.this.adapter.getItemPosition(shown);
                if (position >= 0) current = position;
                else if (position == FragmentPagerAdapter.POSITION_NONE) show(current);
            }
        });
        show(0);
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        // smoothScroll is ignored, and the page changes at once. An item outside 0 to count minus
        // 1 is dropped here, where the library clamps it to the nearest page.
        if (item < 0 || item >= adapter.getCount() || item == current && shown != null) return;
        show(item);
        if (listener != null) listener.onPageSelected(item);
    }

    /** Makes the page current now; the fragment goes into this view once it is attached. */
    private void show(int position) {
        int count = adapter.getCount();
        current = Math.max(0, Math.min(position, count - 1));
        shown = count == 0 ? null : adapter.getItem(current);
        if (shown != null) adapter.setPrimaryItem(this, current, shown);
        if (!posted) {
            posted = true;
            post(commit);
        }
    }

    private boolean isSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSwipe(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && isSwipe(ev))
            setCurrentItem(current + (ev.getX() < downX ? 1 : -1), true);
        return true;
    }
}
