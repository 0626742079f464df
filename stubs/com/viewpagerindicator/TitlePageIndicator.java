// Stand-in for a page indicator library's TitlePageIndicator: a row of the pager's page titles, the current one bold and underlined.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitlePageIndicator extends LinearLayout implements ViewTreeObserver.OnPreDrawListener {

    private ViewPager pager;
    private String shown;

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        // There is no adapter check and no page-change listener is set on the pager; the library
        // throws for a pager without an adapter and registers itself as the pager's listener.
        this.pager = pager;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        super.onDetachedFromWindow();
    }

    /** The pager tells no one of its changes, so its titles and current page are read before every draw. */
    @Override
    public boolean onPreDraw() {
        FragmentPagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int current = pager == null ? 0 : pager.getCurrentItem();
        StringBuilder titles = new StringBuilder().append(current);
        for (int i = 0; i < count; i++) titles.append('\n').append(adapter.getPageTitle(i));
        if (titles.toString().equals(shown)) return true;
        shown = titles.toString();
        removeAllViews();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setTextColor(Color.WHITE);
            title.setSingleLine();
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, padding, padding, padding);
            if (i == current) {
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setPaintFlags(title.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
            // The current title keeps its full width; the others share what is left.
            addView(title, new LayoutParams(i == current ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.MATCH_PARENT, i == current ? 0 : 1));
        }
        return true;
    }
}
