// Stands in for the support library's ActionBarDrawerToggle: the home item opens and closes the
// drawer, and the home button's description follows the drawer.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int openDescription;
    private final int closeDescription;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDescription, int closeDescription) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        syncState();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        syncState();
    }

    /**
     * Sets only the home button's content description; the support library's version also moves
     * its drawer indicator to match the drawer.
     */
    public void syncState() {
        activity.getActionBar().setHomeActionContentDescription(drawerLayout.isDrawerOpen(drawerLayout.getDrawerView()) ? closeDescription : openDescription);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) return false;
        View drawer = drawerLayout.getDrawerView();
        if (drawerLayout.isDrawerOpen(drawer)) drawerLayout.closeDrawer(drawer);
        else drawerLayout.openDrawer(drawer);
        return true;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        syncState();
    }
}
