/*
 * Drawer adapter whose header row uses the item_drawer_section layout; everything else is
 * inherited.
 */
package eu.norveto.lollipopfileexplorer.adapter;

import android.app.Activity;

import eu.norveto.lollipopfileexplorer.R;

public class SectionAdapter extends DrawerAdapter {

    public SectionAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getSectionLayout() {
        return R.layout.item_drawer_section;
    }

}
