/*
 * Builds the full navigation drawer: a list of public folders, storage roots and saved favorites,
 * plus a version label and a +1 button. It also ties the drawer to the activity's DrawerLayout and
 * action bar. The host must implement DrawerCallbacks, and onCreate selects the saved or first
 * position before the list exists. setUp must be called after onCreateView, since it looks up the
 * container view and installs the DrawerToggle. Apart from opening and closing, the drawer view
 * can fade out and back in through alpha animations, tracked by drawerVisible. Favorites are
 * stored in preferences and mirrored into the child CollapsedNavigationDrawerFragment.
 */
package eu.norveto.lollipopfileexplorer.start;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.materialdesign.widgets.SnackBar;
import com.google.android.gms.plus.PlusOneButton;

import eu.norveto.lollipopfileexplorer.R;
import eu.norveto.lollipopfileexplorer.adapter.DrawerAdapter;
import eu.norveto.lollipopfileexplorer.adapter.SectionAdapter;
import eu.norveto.lollipopfileexplorer.file.FileEntry;
import eu.norveto.lollipopfileexplorer.utils.FileActions;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NavigationDrawerFragment extends BaseStorageFragment {

    DrawerCallbacks callbacks;
    ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private View fragmentContainer;
    /**
     * True after a state restore; setUp then skips opening the drawer.
     */
    private boolean restored;
    private PlusOneButton plusOneButton;
    private int currentPosition = 0;
    /**
     * Read from preferences in onCreate. While it is false and no state was restored, setUp opens
     * the drawer.
     */
    boolean drawerLearned;
    View drawerView;
    /**
     * Tracks the fade state of drawerView, not whether the DrawerLayout is open.
     */
    boolean drawerVisible = true;
    DrawerAdapter adapter;
    AlphaAnimation showAnimation;
    AlphaAnimation hideAnimation;
    /**
     * Found by tag among the child fragments. When it is null, favorites are added only to this
     * list.
     */
    CollapsedNavigationDrawerFragment collapsedFragment;

    public static NavigationDrawerFragment newInstance() {
        return new NavigationDrawerFragment();
    }

    /**
     * Checks the row, closes the drawer and reports the choice. The adapter is built in
     * onCreateView, so when onCreate calls this it is still null and the callback gets the raw
     * position. Later calls hand over the File behind the row instead.
     */
    void selectItem(int position) {
        currentPosition = position;
        if (drawerList != null) {
            drawerList.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainer);
        }
        if (callbacks != null) {
            if (adapter == null) {
                callbacks.onDrawerItemSelected(position);
            } else {
                callbacks.onDrawerFileSelected(adapter.getFile(position));
            }
        }
    }

    private void initAnimations() {
        ActionBar cb = getActionBarCompat();
        // The animations are created only when the activity has a support action bar; otherwise
        // both stay null.
        if (cb != null) {
            cb.setHomeAsUpIndicator(R.drawable.ic_drawer);
            // The fade-out takes 180 ms and the fade-in 50 ms. fillAfter keeps the final alpha, so
            // the view stays hidden or shown after the animation ends.
            hideAnimation = new AlphaAnimation(1.0f, 0.0f);
            hideAnimation.setDuration(180L);
            hideAnimation.setFillAfter(true);

            showAnimation = new AlphaAnimation(0.0f, 1.0f);
            showAnimation.setDuration(50L);
            showAnimation.setFillAfter(true);
        }
    }

    private ActionBar getActionBarCompat() {
        // Throws ClassCastException if the host is not an AppCompatActivity.
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Initialized again on every resume, with request code 0.
        plusOneButton.initialize("https://play.google.com/store/apps/details?id=eu.norveto.lollipopfileexplorer", 0);
    }

    public boolean isDrawerOpen() {
        // Returns false until setUp has supplied the DrawerLayout.
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainer);
    }

    /**
     * Acts only when hidden. Flipping drawerVisible keeps it in step with the toggle in
     * onOptionsItemSelected.
     */
    public void showDrawer() {
        if (!drawerVisible) {
            drawerView.startAnimation(showAnimation);
            callbacks.onDrawerOpened();
            drawerVisible = !drawerVisible;
        }
    }

    /**
     * Acts only when visible: the mirror of showDrawer().
     */
    public void hideDrawer() {
        if (drawerVisible) {
            drawerView.startAnimation(hideAnimation);
            callbacks.onDrawerClosed();
            drawerVisible = !drawerVisible;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View navigationDrawerView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // Both touch listeners share one detector, so touches on the drawer view and on the outer
        // view feed the same gesture state.
        final GestureDetector detector = new GestureDetector(getActivity(), new DrawerGestureListener(NavigationDrawerFragment.this));
        drawerView = navigationDrawerView.findViewById(R.id.navigation_drawer);
        if (drawerView != null) {
            // Reset on each view creation, since a freshly inflated drawer is fully visible.
            drawerVisible = true;
            drawerView.setOnTouchListener(new DrawerTouchListener(NavigationDrawerFragment.this, detector));
            navigationDrawerView.setOnTouchListener(new DrawerTouchListener(NavigationDrawerFragment.this, detector));
        }

        // The child fragment is looked up here, not created. Its row picks come back through
        // DrawerPositionListener.
        collapsedFragment = (CollapsedNavigationDrawerFragment) getChildFragmentManager().findFragmentByTag("COLLAPSED_FRAGMENT");
        if (collapsedFragment != null) {
            collapsedFragment.setCallbacks(new DrawerPositionListener(NavigationDrawerFragment.this));
        }
        plusOneButton = (PlusOneButton) navigationDrawerView.findViewById(R.id.plus_one_standard_button);
        // If the package lookup fails, the version label keeps its layout text.
        try {
            TextView versionText = (TextView) navigationDrawerView.findViewById(R.id.applicationversion);
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // The label reads the app name, then " - ", then the versionName.
            versionText.setText(getResources().getString(R.string.app_name) + " - " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }

        drawerList = (ListView) navigationDrawerView.findViewById(R.id.drawerlist);
        drawerList.setOnItemClickListener(new DrawerItemClickListener(NavigationDrawerFragment.this));

        // Rows are added in the same order as in CollapsedNavigationDrawerFragment, so a position
        // means the same entry in both lists.
        adapter = new SectionAdapter(getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            adapter.addItem(R.drawable.ic_drawer_folder, R.drawable.ic_drawer_folder_checked, R.string.storage_documents, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), false);
        }
        adapter.addItem(R.drawable.ic_drawer_camera, R.drawable.ic_drawer_camera_checked, R.string.storage_camera, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), false);
        adapter.addItem(R.drawable.ic_drawer_movie, R.drawable.ic_drawer_movie_checked, R.string.storage_movies, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), false);
        adapter.addItem(R.drawable.ic_drawer_images, R.drawable.ic_drawer_images_checked, R.string.storage_images, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), false);
        adapter.addItem(R.drawable.ic_drawer_music, R.drawable.ic_drawer_music_checked, R.string.storage_music, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), false);
        adapter.addItem(R.drawable.ic_drawer_download, R.drawable.ic_drawer_download_checked, R.string.storage_download, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), false);
        for (File root : (List<File>) listStorageRoots()) {
            if (root.equals(Environment.getExternalStorageDirectory())) {
                adapter.addItem(R.drawable.ic_drawer_memory, R.drawable.ic_drawer_memory_checked, R.string.storage_external, root, false);
            } else {
                adapter.addItem(R.drawable.ic_drawer_memory, R.drawable.ic_drawer_memory_checked, R.string.storage_internal, root, false);
            }
        }
        Set<String> favoriteSet = preferences.getStringSet("LFE_FAVORITES", new HashSet<String>());
        for (String f : favoriteSet) {
            File favorite = new File(f);
            adapter.addItem(R.drawable.ic_drawer_folder, R.drawable.ic_drawer_folder_checked, FileActions.storageLabel(getActivity(), favorite.getName()), favorite, true);
        }
        drawerList.setAdapter(adapter);
        drawerList.setOnItemLongClickListener(new FavoriteLongClickListener(NavigationDrawerFragment.this));
        return navigationDrawerView;
    }

    /**
     * fragmentId names the drawer container in the activity layout. That container is what opens,
     * closes and is checked in isDrawerOpen.
     */
    public void setUp(int fragmentId, DrawerLayout dl) {
        fragmentContainer = getActivity().findViewById(fragmentId);
        drawerLayout = dl;
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        drawerToggle = new DrawerToggle(
                NavigationDrawerFragment.this,
                getActivity(),          /* host Activity */
                drawerLayout,           /* DrawerLayout object */
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        // The drawer opens by itself only while the learned flag is unset, and never after a state
        // restore.
        if (!drawerLearned && !restored) {
            drawerLayout.openDrawer(fragmentContainer);
        }
        // Posting defers DrawerCloseRunnable until the DrawerLayout's message queue reaches it,
        // after setUp returns.
        drawerLayout.post(new DrawerCloseRunnable(NavigationDrawerFragment.this));
        // The toggle also serves as the drawer listener, so open and close events reach it.
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before callbacks is set and needs the activity's support action bar.
        initAnimations();
        try {
            callbacks = (DrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // preferences comes from BaseStorageFragment.
        drawerLearned = preferences.getBoolean("navigation_drawer_learned", false);
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            restored = true;
        }
        // Selects the saved row or the first one before any view exists.
        selectItem(currentPosition);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The global menu items appear only while the drawer is open.
        if (drawerLayout != null && isDrawerOpen()) {
            inflater.inflate(R.menu.global, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Adds the path to the stored set, writes the set back, appends a row, shows a snack bar and
     * mirrors the row into the collapsed list. If the path is already stored, the set stays the
     * same but another row is still appended.
     */
    public void addFavorite(FileEntry entry) {
        Set<String> favoriteSet = preferences.getStringSet("LFE_FAVORITES", new HashSet<String>());
        favoriteSet.add(entry.getPath());
        preferences.edit().remove("LFE_FAVORITES").commit();
        preferences.edit().putStringSet("LFE_FAVORITES", favoriteSet).commit();
        adapter.addItem(R.drawable.ic_drawer_folder, R.drawable.ic_drawer_folder_checked, FileActions.storageLabel(getActivity(), entry.getName()), new File(entry.getPath()), true);
        adapter.notifyDataSetChanged();
        new SnackBar(getActivity(), getResources().getString(R.string.snack_favorite)).show();
        if (collapsedFragment != null)
            collapsedFragment.addFavorite(entry);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the first chance. Any item it does not consume flips the fade state when
        // drawerView exists, just as showDrawer or hideDrawer would.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else if (drawerView != null) {
            if (drawerVisible) {
                drawerView.startAnimation(hideAnimation);
                callbacks.onDrawerClosed();
            } else {
                drawerView.startAnimation(showAnimation);
                callbacks.onDrawerOpened();
            }
            drawerVisible = !drawerVisible;
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that no callback reaches a detached activity.
        callbacks = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opting into the options menu is what makes onCreateOptionsMenu and onOptionsItemSelected
        // get called here.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both drawers read this key back in their onCreate.
        super.onSaveInstanceState(outState);
        // Save the current drawer position
        outState.putInt("selected_navigation_drawer_position", currentPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Forward configuration changes to the drawer toggle.
        drawerToggle.onConfigurationChanged(config);
    }

}
