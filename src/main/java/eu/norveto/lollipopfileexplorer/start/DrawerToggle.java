/*
 * Links the action bar toggle to the drawer layout. While the fragment is attached, it refreshes
 * the activity's options menu each time the drawer opens or closes. The first opening also records
 * in preferences that the drawer has been learned.
 */
package eu.norveto.lollipopfileexplorer.start;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    DrawerToggle(NavigationDrawerFragment fragment, Activity activity,
        DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.fragment = fragment;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // Drawer callbacks can arrive after the fragment is detached, when getActivity() would
        // return null.
        if (!fragment.isAdded()) {
            return;
        }
        // The field and the stored key are set only once, so later openings skip the preference
        // write.
        if (!fragment.drawerLearned) {
            fragment.drawerLearned = true;
            fragment.preferences.edit().putBoolean("navigation_drawer_learned", true)
                .commit();
        }
        fragment.getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (!fragment.isAdded()) {
            return;
        }
        fragment.getActivity().invalidateOptionsMenu();
    }
}
