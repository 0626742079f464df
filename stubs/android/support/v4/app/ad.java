// Stands in for the support library's fragment state pager adapter. A ViewPager registers itself
// as observer and shows the current page through show().
package android.support.v4.app;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.ViewGroup;

public abstract class ad {
    private final u manager;
    private final DataSetObservable observers = new DataSetObservable();
    private Fragment primary;

    public ad(u manager) {
        this.manager = manager;
    }

    public abstract Fragment a(int position);

    public abstract int b();

    public CharSequence b(int position) {
        return null;
    }

    /** The position of a page's object, -1 unchanged, -2 gone. */
    public int a(Object object) {
        return -1;
    }

    public void b(ViewGroup container, int position, Object object) {
        if (primary != null && primary != object) primary.setUserVisibleHint(false);
        primary = (Fragment) object;
        primary.setUserVisibleHint(true);
    }

    public void c() {
        observers.notifyChanged();
    }

    public void notifyDataSetChanged() {
        c();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    /** Puts the fragment into the container, in place of what it held. */
    public void show(ViewGroup container, Fragment fragment) {
        manager.manager.beginTransaction().replace(container.getId(), fragment).commitAllowingStateLoss();
    }
}
