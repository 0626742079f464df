package eu.norveto.lollipopfileexplorer.start;

import eu.norveto.lollipopfileexplorer.adapter.DrawerItem;
import eu.norveto.lollipopfileexplorer.ui.dialog.DeleteCallback;

import java.util.HashSet;
import java.util.Set;

class RemoveFavoriteAction implements DeleteCallback {
    final FavoriteLongClickListener listener;
    final DrawerItem item;

    RemoveFavoriteAction(FavoriteLongClickListener listener, DrawerItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onAccepted() {
        // Favorites are stored by path string. The stored set is read again, as favorites may have
        // been added since the drawer was built.
        Set<String> favorites = listener.fragment.preferences.getStringSet("LFE_FAVORITES", new HashSet<String>());
        favorites.remove(item.file.getPath());
        // The key is removed and committed before the set is stored again. This makes
        // SharedPreferences write the changed set, even though the same Set instance is passed
        // back.
        listener.fragment.preferences.edit().remove("LFE_FAVORITES").commit();
        listener.fragment.preferences.edit().putStringSet("LFE_FAVORITES", favorites).commit();
        // The adapter is updated only after both commits.
        listener.fragment.adapter.removeItem(item);
        listener.fragment.adapter.notifyDataSetChanged();
    }
}
