// Stands in for the support library's fragment pager adapter. A ViewPager registers itself
// as observer and shows the current page through show().
package android.support.v4.app;

import android.app.FragmentManager;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.ViewGroup;

/**
 * Unlike the library's adapter, this one does not extend PagerAdapter and has no instantiateItem,
 * destroyItem or getItemId. The pager calls getItem and show instead.
 */
public abstract class FragmentPagerAdapter {
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    private final FragmentManager manager;
    private final DataSetObservable observers = new DataSetObservable();
    private Fragment primary;

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** The position of a page's object, or POSITION_UNCHANGED or POSITION_NONE. */
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only the user visible hint is switched here, and a null object throws. The library also
        // switches menu visibility and skips the work when the object is already primary.
        if (primary != null && primary != object) primary.setUserVisibleHint(false);
        primary = (Fragment) object;
        primary.setUserVisibleHint(true);
    }

    public void notifyDataSetChanged() {
        observers.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    /** Puts the fragment into the container, in place of what it held. */
    public void show(ViewGroup container, Fragment fragment) {
        // Replaces the shown page outright. The library detaches old pages and finds them again by
        // tag, so here no page is kept once another is shown.
        manager.beginTransaction().replace(container.getId(), fragment).commitAllowingStateLoss();
    }
}
