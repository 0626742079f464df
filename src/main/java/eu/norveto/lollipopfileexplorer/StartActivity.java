/*
 * Main file-browsing screen. It hosts a FilesPagerFragment under the tag LFE_fragmentflow together
 * with a navigation drawer. Most FilesView and FilesActionListener callbacks find the pager by
 * that tag and forward to it, and do nothing when it is absent. Two layouts are handled: with
 * drawer_layout the drawer fragment comes from the layout, otherwise one is placed in
 * drawer_container. Only in that second case do the bar tinting and the width animations have a
 * container to act on. Pick mode is taken from a GET_CONTENT launch and passed on to search and
 * settings. Each onStart sends an analytics screen view.
 */
package eu.norveto.lollipopfileexplorer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import eu.norveto.lollipopfileexplorer.file.LocalFileItem;
import eu.norveto.lollipopfileexplorer.file.FileEntry;
import eu.norveto.lollipopfileexplorer.utils.FileActions;
import eu.norveto.lollipopfileexplorer.start.DrawerCallbacks;
import eu.norveto.lollipopfileexplorer.start.FilesActionListener;
import eu.norveto.lollipopfileexplorer.start.FilesPagerFragment;
import eu.norveto.lollipopfileexplorer.start.FilesView;
import eu.norveto.lollipopfileexplorer.start.NavigationDrawerFragment;
import eu.norveto.lollipopfileexplorer.ui.dialog.Dialogs;

import java.io.File;

public class StartActivity extends BillingAdActivity implements FilesActionListener,DrawerCallbacks,FilesView{

	private Toolbar toolbar;
	private View drawerContainer;
	
	private boolean pickMode = false;
	
	private ValueAnimator collapseDrawerAnimator,expandDrawerAnimator;
	
	NavigationDrawerFragment navigationDrawer;
	
	/**
	 * Resolution order: the pager's path, then the saved current_path preference, then the
	 * external storage root. For example, with no pager and no saved preference, the result is the
	 * absolute path of the external storage directory.
	 */
	private String getCurrentPath(){
		FilesPagerFragment filesFragment = (FilesPagerFragment) getSupportFragmentManager().findFragmentByTag("LFE_fragmentflow");
		if(filesFragment!=null)return filesFragment.getCurrentPath();
		return prefs.getString("current_path", Environment.getExternalStorageDirectory().getAbsolutePath());
	}
	
	/**
	 * The prompt is only scheduled when LFE_hasvoted is false and FileActions.shouldShowReminder
	 * agrees for the LFE_asked key. VotingRunnable then runs 2000 ms later on the Handler of the
	 * creating thread.
	 */
	private void showVotePromptIfNeeded(){
		boolean asked = prefs.getBoolean("LFE_hasvoted", false);
		if(!asked && FileActions.shouldShowReminder(prefs, "LFE_asked", 1))
			new Handler().postDelayed(new VotingRunnable(this), 2000);
	}
	
	private void openSearch(){
		final Intent intent = new Intent(this, SearchActivity.class);
		final String path = getCurrentPath();
		File file = new File(path);
		intent.putExtra("current_path", file.getPath());
		// Passes the folder path and a display label; SearchActivity needs current_path whenever
		// extras are present. In pick mode, the file picked in the search goes to this screen's
		// caller.
		intent.putExtra("current_name", FileActions.storageLabel(this, file.getName()));
		intent.putExtra("LFE_pickmode", pickMode);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(intent);
	}
	
	@Override
	public void setPullProgress(float value) {
		FilesPagerFragment filesFragment = (FilesPagerFragment) getSupportFragmentManager().findFragmentByTag("LFE_fragmentflow");
		if(filesFragment!=null) filesFragment.setPullProgress(value);
		
	}

	@Override
	public void onDrawerItemSelected(int position) {
		// position is ignored. Each selection replaces the container with a fresh pager built from
		// an empty string, under the tag that every lookup in this class relies on.
		FilesPagerFragment fileflowFragment = FilesPagerFragment.newInstance("");
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fileflowFragment,"LFE_fragmentflow").commit();
	}

	@Override
	public void onDrawerFileSelected(FileEntry fileEntry) {
		FilesPagerFragment filesFragment = (FilesPagerFragment) getSupportFragmentManager().findFragmentByTag("LFE_fragmentflow");
		if(filesFragment!=null) filesFragment.resetToFolder(fileEntry);
	}

	@Override
	public void navigateTo(FileEntry fileEntry) {
		FilesPagerFragment filesFragment = (FilesPagerFragment) getSupportFragmentManager().findFragmentByTag("LFE_fragmentflow");
		if(filesFragment!=null) filesFragment.resetToFolder(fileEntry);
	}

	@Override
	public void setRenameVisible(boolean visible) {
		FilesPagerFragment filesFragment = (FilesPagerFragment) getSupportFragmentManager().findFragmentByTag("LFE_fragmentflow");
		if(filesFragment!=null) filesFragment.setRenameVisible(visible);
	}

	@Override
	public void addFavorite(FileEntry fileEntry) {
		// navigationDrawer is set on both branches of onCreate, so it is non-null here once
		// creation has finished.
		navigationDrawer.addFavorite(fileEntry);
	}

	@Override
	public void setFolderActionsVisible(boolean visible) {
		FilesPagerFragment filesFragment = (FilesPagerFragment) getSupportFragmentManager().findFragmentByTag("LFE_fragmentflow");
		if(filesFragment!=null) filesFragment.setFolderActionsVisible(visible);
	}

	@Override
	public void setShareVisible(boolean visible) {
		FilesPagerFragment filesFragment = (FilesPagerFragment) getSupportFragmentManager().findFragmentByTag("LFE_fragmentflow");
		if(filesFragment!=null) filesFragment.setShareVisible(visible);
	}

	@Override
	public void refreshFiles() {
		FilesPagerFragment filesFragment = (FilesPagerFragment) getSupportFragmentManager().findFragmentByTag("LFE_fragmentflow");
		if(filesFragment!=null) filesFragment.startRefresh();
	}

	@Override
	public void hideRefreshButton() {
		FilesPagerFragment filesFragment = (FilesPagerFragment) getSupportFragmentManager().findFragmentByTag("LFE_fragmentflow");
		if(filesFragment!=null) filesFragment.hideRefreshButton();
	}

	@Override
	public void onBackPressed(){
		FilesPagerFragment filesFragment = (FilesPagerFragment) getSupportFragmentManager().findFragmentByTag("LFE_fragmentflow");
		// When a pager exists, the activity never finishes here by itself, and what back does is
		// up to the fragment.
		if(filesFragment!=null) 
			filesFragment.onBackPressed();
		else 
			super.onBackPressed();
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		
		adView = (AdView)findViewById(R.id.adView);
		
		toolbar = (Toolbar)findViewById(R.id.my_awesome_toolbar);
		try{toolbar.setElevation(0);}catch(NoSuchMethodError nsme){}
		toolbar.setOnMenuItemClickListener(new StartMenuListener(this));
	    setSupportActionBar(toolbar);
	    getSupportActionBar().setDisplayShowTitleEnabled(false);
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    getSupportActionBar().setHomeButtonEnabled(true);
	    
	    // In the drawer_layout layout, drawerContainer stays null, which turns applyDarkBars,
	    // applyNormalBars and onSwipeOut into no-ops.
	    if (findViewById(R.id.drawer_layout) != null) {
	    	navigationDrawer = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
			navigationDrawer.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
			}else{
				navigationDrawer = NavigationDrawerFragment.newInstance();
				getSupportFragmentManager().beginTransaction().replace(R.id.drawer_container, navigationDrawer).commit();
				drawerContainer = findViewById(R.id.drawer_container);
			}
	    
	    // Pick mode means the activity was launched with GET_CONTENT. It is forwarded to settings
	    // as LFE_pickmode and reported by isPickMode.
	    if(getIntent()!=null)
	    	pickMode = getIntent().getAction()!=null && getIntent().getAction().equals("android.intent.action.GET_CONTENT");
	    
	    // Ad visibility is applied once adView is assigned above. Then the vote prompt is
	    // scheduled and billing is started.
	    updateAdVisibility();
	    showVotePromptIfNeeded();
	    initBilling();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = true;
		// While the drawer is open, the start menu is not inflated, so its toolbar actions are
		// hidden until the menu is rebuilt.
		if(!navigationDrawer.isDrawerOpen()) {
			getMenuInflater().inflate(R.menu.start, menu);
		} else {
			result = super.onCreateOptionsMenu(menu);
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case R.id.action_settings:
			Intent intent = new Intent(this, LFEPreferenceActivity.class);
			// Settings receives the pick-mode flag the same way search does.
			intent.putExtra("LFE_pickmode", pickMode);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			result = super.onOptionsItemSelected(item);
			break;
		case R.id.action_favorite:
			FilesPagerFragment filesFragment = (FilesPagerFragment) getSupportFragmentManager().findFragmentByTag("LFE_fragmentflow");
			if(filesFragment!=null)
				addFavorite(new LocalFileItem(this, filesFragment.getCurrentPath()));
			result = super.onOptionsItemSelected(item);
			break;
		case R.id.action_search:
			openSearch();
			result = super.onOptionsItemSelected(item);
			break;
		case R.id.action_addfolder:
			// The new folder goes into getCurrentPath, so without a pager it falls back to the
			// saved or default path.
			Dialogs.showNewFolderDialog(this, new FragmentFlowListener(this), getCurrentPath());
			result = super.onOptionsItemSelected(item);
			break;
		case R.id.action_sort:
			FilesPagerFragment pagerFragment = (FilesPagerFragment) getSupportFragmentManager().findFragmentByTag("LFE_fragmentflow");
			if(pagerFragment!=null)
				pagerFragment.showOptionsDialog();
			result = super.onOptionsItemSelected(item);
			break;
		case R.id.action_removead:
			Dialogs.showRemoveAdDialog(this,new PurchaseRequestListener(this));
			result = super.onOptionsItemSelected(item);
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// GLOBAL_TRACKER returns the same cached Tracker from App on every start, and each start
		// records one screen view.
		Tracker tracker = ((App) getApplication()).getTracker(TrackerScope.GLOBAL_TRACKER);
		tracker.setScreenName("StartActivity");
	    tracker.send(new HitBuilders.AppViewBuilder().build());
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void showContextToolbar() {
		FilesPagerFragment filesFragment = (FilesPagerFragment) getSupportFragmentManager().findFragmentByTag("LFE_fragmentflow");
		if(filesFragment!=null) filesFragment.showToolbar();
		// Starting a selection darkens the drawer container to colorPrimaryDark, and
		// hideContextToolbar restores colorPrimary.
		applyDarkBars();
	}

	@Override
	public void hideContextToolbar() {
		FilesPagerFragment filesFragment = (FilesPagerFragment) getSupportFragmentManager().findFragmentByTag("LFE_fragmentflow");
		if(filesFragment!=null) filesFragment.animateToolbar();
		applyNormalBars();
	}

	@Override
	public boolean isNormalMode() {
		FilesPagerFragment filesFragment = (FilesPagerFragment) getSupportFragmentManager().findFragmentByTag("LFE_fragmentflow");
		if(filesFragment!=null) return filesFragment.isNormalMode();
		// Without a pager, the screen reports that it is not in normal mode.
		return false;
	}

	@Override
	public boolean isPickMode() {
		return pickMode;
	}

	@Override
	public void applyDarkBars() {
		if(drawerContainer!=null){
			TypedValue typedValue = new TypedValue();
			getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
			drawerContainer.setBackgroundResource(typedValue.resourceId);
		}	
	}

	@Override
	public void applyNormalBars() {
		if(drawerContainer!=null){
			TypedValue typedValue = new TypedValue();
			getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
			drawerContainer.setBackgroundResource(typedValue.resourceId);
		}		
	}

	@Override
	public void onDrawerOpened() {
		final View drawerContainer = findViewById(R.id.drawer_container);
		if(collapseDrawerAnimator==null){
			// Each animator is built once, from the width measured on its first use, and later
			// starts reuse those endpoints. Collapse runs from that width down to item_translation
			// over 180 ms.
			collapseDrawerAnimator = ValueAnimator.ofInt(new int[]{drawerContainer.getMeasuredWidth(),this.getResources().getDimensionPixelOffset(R.dimen.item_translation)});
			collapseDrawerAnimator.addUpdateListener(new ViewWidthListener(drawerContainer));
			collapseDrawerAnimator.setDuration(180L);
	    }
	    collapseDrawerAnimator.start();
	    FilesPagerFragment filesFragment = (FilesPagerFragment) getSupportFragmentManager().findFragmentByTag("LFE_fragmentflow");
		// After the collapse, the pager is told it is not translated, and onDrawerClosed sets it
		// back to translated.
		if(filesFragment!=null) filesFragment.setPagerTranslated(false);
	}

	@Override
	public void onDrawerClosed() {
		final View drawerContainer = findViewById(R.id.drawer_container);
		if(expandDrawerAnimator==null){
			// Expand adds twice acton_bar_size to the measured width. For example, 300 px and 56
			// px give an animation from 300 to 412 px over 180 ms.
			expandDrawerAnimator = ValueAnimator.ofInt(new int[]{drawerContainer.getMeasuredWidth(),drawerContainer.getMeasuredWidth()+this.getResources().getDimensionPixelOffset(R.dimen.acton_bar_size)*2});
			expandDrawerAnimator.addUpdateListener(new ViewWidthListener(drawerContainer));
			expandDrawerAnimator.setDuration(180L);
	    }
		expandDrawerAnimator.start();
		FilesPagerFragment filesFragment = (FilesPagerFragment) getSupportFragmentManager().findFragmentByTag("LFE_fragmentflow");
		if(filesFragment!=null) filesFragment.setPagerTranslated(true);
	}

	@Override
	public void onSwipeOut() {
		// A swipe out shrinks the drawer as on open, then hides it, where a drawer container exists.
		if(drawerContainer!=null){
			onDrawerOpened();
			navigationDrawer.hideDrawer();
		}
	}
	
}
