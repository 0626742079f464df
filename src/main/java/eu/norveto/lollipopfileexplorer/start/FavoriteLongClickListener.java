package eu.norveto.lollipopfileexplorer.start;

import android.view.View;
import android.widget.AdapterView;

import eu.norveto.lollipopfileexplorer.adapter.DrawerItem;
import eu.norveto.lollipopfileexplorer.ui.dialog.Dialogs;

class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener {
    /**
     * Handles what to do for when an favorite item is long pressed. (Shows removal dialog
     * and then performs removal)
     */
    FavoriteLongClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    final NavigationDrawerFragment fragment;

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // The adapter maps positions past the section header to the previous item.
        DrawerItem item = (DrawerItem) parent.getItemAtPosition(position);
        Dialogs.showDeleteFavoriteDialog(fragment.getActivity(), new RemoveFavoriteAction(this, item));

        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
