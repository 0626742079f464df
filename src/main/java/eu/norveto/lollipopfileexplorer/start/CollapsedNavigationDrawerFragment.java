/*
 * Builds a compact list of storage locations for the navigation drawer and reports the chosen row
 * by its position. onCreateView fills a CollapsedSectionAdapter with the fixed public folders,
 * then each root from listStorageRoots, then the saved favorite paths. This is the same order the
 * full drawer uses, so a row position means the same entry in both lists. The selected index and
 * the preferences come from BaseStorageFragment. selectPosition and setCheckedPosition both record
 * the index, but only selectPosition passes it on to the DrawerItemCallback. addFavorite appends a
 * row at runtime and needs onCreateView to have built the adapter first.
 */
package eu.norveto.lollipopfileexplorer.start;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import eu.norveto.lollipopfileexplorer.R;
import eu.norveto.lollipopfileexplorer.adapter.CollapsedSectionAdapter;
import eu.norveto.lollipopfileexplorer.adapter.DrawerAdapter;
import eu.norveto.lollipopfileexplorer.file.FileEntry;
import eu.norveto.lollipopfileexplorer.utils.FileActions;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollapsedNavigationDrawerFragment extends BaseStorageFragment {

    /**
     * Null until setCallbacks is called; until then selectPosition only updates the index and the
     * check mark.
     */
    private DrawerItemCallback callbacks;
    private ListView drawerList;
    private DrawerAdapter adapter;

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View navigationDrawerView = inflater.inflate(R.layout.fragment_collapsed_navigation_drawer, container, false);
        drawerList = (ListView) navigationDrawerView.findViewById(R.id.drawerlist);
        // Clicks go through CollapsedItemClickListener, which gets this fragment so it can act on
        // the chosen row.
        drawerList.setOnItemClickListener(new CollapsedItemClickListener(CollapsedNavigationDrawerFragment.this));

        adapter = new CollapsedSectionAdapter(getActivity());
        // The Documents row exists from API 19 on, so every later row sits one position lower
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            adapter.addItem(R.drawable.ic_drawer_folder, R.drawable.ic_drawer_folder_checked, R.string.storage_documents, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), false);
        }
        adapter.addItem(R.drawable.ic_drawer_camera, R.drawable.ic_drawer_camera_checked, R.string.storage_camera, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), false);
        adapter.addItem(R.drawable.ic_drawer_movie, R.drawable.ic_drawer_movie_checked, R.string.storage_movies, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), false);
        adapter.addItem(R.drawable.ic_drawer_images, R.drawable.ic_drawer_images_checked, R.string.storage_images, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), false);
        adapter.addItem(R.drawable.ic_drawer_music, R.drawable.ic_drawer_music_checked, R.string.storage_music, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), false);
        adapter.addItem(R.drawable.ic_drawer_download, R.drawable.ic_drawer_download_checked, R.string.storage_download, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), false);

        // Storage roots come after the fixed folders, and favorites come last, in the same
        // order as the full drawer.
        for (File root : (List<File>) listStorageRoots()) {
            // The root equal to the primary external storage directory gets the external label,
            // and every other root is labeled internal.
            if (root.equals(Environment.getExternalStorageDirectory())) {
                adapter.addItem(R.drawable.ic_drawer_memory, R.drawable.ic_drawer_memory_checked, R.string.storage_external, root, false);
            } else {
                adapter.addItem(R.drawable.ic_drawer_memory, R.drawable.ic_drawer_memory_checked, R.string.storage_internal, root, false);
            }
        }
        // With the key absent, the empty default adds no favorite rows. The set's iteration order
        // decides the order of the favorite rows.
        Set<String> favoriteSet = preferences.getStringSet("LFE_FAVORITES", new HashSet<String>());
        for (String f : favoriteSet) {
            File favorite = new File(f);
            // The label comes from the folder's own name. true is passed only for favorite rows;
            // fixed and storage rows pass false.
            adapter.addItem(R.drawable.ic_drawer_folder, R.drawable.ic_drawer_folder_checked, FileActions.storageLabel(getActivity(), favorite.getName()), favorite, true);
        }
        drawerList.setAdapter(adapter);
        return navigationDrawerView;
    }

    /**
     * Records the index, checks the row once the list exists, and reports the position to the
     * callback if one is set.
     */
    protected void selectPosition(int position) {
        selectedIndex = position;
        if (drawerList != null) {
            drawerList.setItemChecked(position, true);
        }
        if (callbacks != null) {
            callbacks.onItemSelected(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads the key the full drawer writes in onSaveInstanceState, and also sets loading.
            selectedIndex = savedInstanceState.getInt("selected_navigation_drawer_position");
            loading = true;
        }
        // This runs before onCreateView, so drawerList is still null here and only the index and
        // the callback are updated.
        selectPosition(selectedIndex);
    }

    /**
     * Updates only this list, not the preferences. NavigationDrawerFragment.addFavorite stores the
     * path and then calls this.
     */
    public void addFavorite(FileEntry file) {
        adapter.addItem(R.drawable.ic_drawer_folder, R.drawable.ic_drawer_folder_checked, FileActions.storageLabel(getActivity(), file.getName()), new File(file.getPath()), true);
        adapter.notifyDataSetChanged();
    }

    public void setCallbacks(DrawerItemCallback callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Moves only the index and the check mark; no callback fires.
     */
    public void setCheckedPosition(int position) {
        selectedIndex = position;
        if (drawerList != null) {
            drawerList.setItemChecked(position, true);
        }
    }
}
