/*
 * A drawer adapter whose section header row is inflated from the collapsed section layout; all
 * other behavior comes from DrawerAdapter.
 */
package eu.norveto.lollipopfileexplorer.adapter;

import android.app.Activity;

import eu.norveto.lollipopfileexplorer.R;

public class CollapsedSectionAdapter extends DrawerAdapter {

    public CollapsedSectionAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getSectionLayout() {
        return R.layout.item_drawer_collapsed_section;
    }

}
