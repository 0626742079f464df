package eu.norveto.lollipopfileexplorer.start;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Item was selected from navigation drawer
        fragment.selectItem(position);
        // Collapsed fragment is present, set check position and open drawer
        if (fragment.collapsedFragment != null) {
            // Keeps the collapsed strip's checked item in step with the drawer selection.
            fragment.collapsedFragment.setCheckedPosition(position);
            // The drawer opens only when hidden. The flag is flipped after the animation starts,
            // so here it becomes true.
            if (!fragment.drawerVisible) {
                fragment.drawerView.startAnimation(fragment.showAnimation);
                fragment.callbacks.onDrawerOpened();
                fragment.drawerVisible = !fragment.drawerVisible;
            }
        }
    }

    /**
     * A reference to the enclosing fragment.
     */
    DrawerItemClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }
    final NavigationDrawerFragment fragment;
}
