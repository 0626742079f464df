/*
 * Feeds a ViewPager one page per TabInfo kept in a linked list, and at construction registers
 * itself as the pager's adapter and page-change listener and attaches the title indicator. Each
 * page is a new fragment built from its tab's class and args and given the FileOpenListener; the
 * page title is the "current_name" arg. Adding or prepending a tab notifies the pager.
 * getItemPosition looks the page object up in tabs and reports POSITION_NONE when it is absent.
 * setPrimaryItem records the page currently shown.
 */
package eu.norveto.lollipopfileexplorer.adapter;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.viewpagerindicator.TitlePageIndicator;

import eu.norveto.lollipopfileexplorer.start.FileOpenListener;
import eu.norveto.lollipopfileexplorer.start.FilesRecycleFragment;

import java.util.LinkedList;

public class TabsAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    private final TitlePageIndicator indicator;
    private final LinkedList<TabInfo> tabs = new LinkedList<>();
    private ViewPager pager;
    private Fragment currentFragment;
    private Context context;
    private FileOpenListener navigator;

    public TabsAdapter(Context context, FragmentManager fm, ViewPager pager,
                       TitlePageIndicator indicator, FileOpenListener navigator) {
        super(fm);
        this.context = context;
        this.indicator = indicator;
        this.pager = pager;
        this.navigator = navigator;
        // The adapter is set before the indicator is attached, because the indicator reads the
        // pager's adapter when it binds to it.
        this.pager.setAdapter(this);
        this.pager.setOnPageChangeListener(this);
        this.indicator.setViewPager(this.pager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Inserts at index 0, so every existing tab moves one position right. notifyDataSetChanged()
     * runs after each change to tabs.
     */
    public void prependTab(Class fragment, Bundle args, String path) {
        TabInfo tab = new TabInfo(fragment, args, path);
        tabs.add(0, tab);
        notifyDataSetChanged();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getItemPosition(Object object) {
        int index = tabs.indexOf(object);
        if (index == -1) {
            // no longer present: the pager removes the page
            return POSITION_NONE;
        } else {
            return index;
        }
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = tabs.get(position);
        // Fragment.instantiate creates the fragment by class name with the tab's args; the cast
        // below requires every tab class to be FilesRecycleFragment or a subclass, otherwise a
        // ClassCastException is thrown.
        Fragment fragment = Fragment.instantiate(context, info.fragmentClass.getName(), info.args);
        ((FilesRecycleFragment) fragment).setFileSource(navigator);

        return fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        TabInfo tab = tabs.get(position);

        // The page title comes from the "current_name" arg, not from TabInfo.path, so args must
        // be non-null.
        return tab.args.getString("current_name");
    }

    /** here we can keep a reference to the current active fragment */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (currentFragment != object) {
            // Updates the reference only when the shown page changes.
            currentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    public void addTab(Class fragment, Bundle args, String path) {
        TabInfo tab = new TabInfo(fragment, args, path);
        // Appends at the end; getItem creates the new tab's fragment when the pager first needs
        // that position.
        tabs.add(tab);
        notifyDataSetChanged();
    }

    public LinkedList<TabInfo> getTabs() {
        // Returns the live list itself; changes made through it reach the pager only after
        // notifyDataSetChanged.
        return tabs;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

}
