/*
 * Search screen that hosts SearchFragment and acts as its FilesView and FavoriteListener, so
 * callbacks from the result list land here. Toolbar visibility calls are forwarded to the
 * fragment. Navigation, refresh and pull progress do nothing on this screen. Query text reaches
 * SearchQueryListener through the SearchView, which is expanded as soon as the menu is built.
 * Favorites are kept as a string set under LFE_FAVORITES in prefs. Once one is added, back reopens
 * StartActivity instead of simply returning.
 */
package eu.norveto.lollipopfileexplorer;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.gc.materialdesign.widgets.SnackBar;
import com.google.android.gms.ads.AdView;

import eu.norveto.lollipopfileexplorer.file.LocalFileItem;
import eu.norveto.lollipopfileexplorer.file.FileEntry;
import eu.norveto.lollipopfileexplorer.search.FavoriteListener;
import eu.norveto.lollipopfileexplorer.search.SearchFragment;
import eu.norveto.lollipopfileexplorer.start.FilesView;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class SearchActivity extends BillingAdActivity implements FavoriteListener,FilesView{

	SearchFragment fileSearchFragment;
	
	/**
	 * Set by addFavorite. It makes onBackPressed restart StartActivity instead of just finishing
	 * this screen.
	 */
	private boolean favoriteAdded = false;
	
	/**
	 * Filled from the launch extras in onCreate and left null when there are none.
	 */
	FileEntry currentFile;
	
	String currentName;
	
	@Override
	public void setPullProgress(float value) {
		
	}

	@Override
	public void addFavorite(FileEntry item) {
		favoriteAdded = true;
		Set<String> stored = prefs.getStringSet("LFE_FAVORITES",new HashSet<String>());
		// The path is added to a Set, so adding the same path twice leaves the stored set
		// unchanged, but the snackbar still shows.
		stored.add(item.getPath());
		// The key is removed and then written again, in two separate commits.
		prefs.edit().remove("LFE_FAVORITES").commit();
		prefs.edit().putStringSet("LFE_FAVORITES", stored).commit();
		
			new SnackBar(this, getResources().getString(R.string.snack_favorite)).show();
		
	}

	@Override
	public void navigateTo(FileEntry fileEntry) {
	}

	@Override
	public void setRenameVisible(boolean visible) {
		fileSearchFragment.setRenameVisible(visible);
	}

	@Override
	public void setFolderActionsVisible(boolean visible) {
		fileSearchFragment.setFolderActionsVisible(visible);
	}

	@Override
	public void setShareVisible(boolean visible) {
		fileSearchFragment.setShareVisible(visible);
	}

	@Override
	public void refreshFiles() {
	}

	@Override
	public void hideRefreshButton() {
	}
	
	@Override
	public void onBackPressed(){
		// With CLEAR_TOP, an existing StartActivity below this screen is brought back and this
		// screen is removed.
		if(favoriteAdded){
			Intent intent = new Intent(this, StartActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else{
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		adView = (AdView)findViewById(R.id.adView);
		
		Toolbar toolbar = (Toolbar)findViewById(R.id.my_awesome_toolbar);
		toolbar.setOnMenuItemClickListener(new SearchMenuListener(this));
	    setSupportActionBar(toolbar);
	    getSupportActionBar().setDisplayShowTitleEnabled(false);
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    getSupportActionBar().setHomeButtonEnabled(true);
		
	    // On first creation the fragment is added under a tag. After recreation the fragment
	    // manager restores it, and the tag lookup points fileSearchFragment at the restored
	    // instance.
	    if(savedInstanceState==null){
	    	fileSearchFragment = new SearchFragment();
	    	getSupportFragmentManager().beginTransaction().add(R.id.container, fileSearchFragment,"TAGFileSearchFragment").commit();
	    }else{
	    	fileSearchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag("TAGFileSearchFragment");
	    }
	    
	    // If any extras are present, current_path must be among them, because new File(null)
	    // throws NullPointerException.
	    if(getIntent().getExtras()!=null){
			currentName = getIntent().getExtras().getString("current_name");
			currentFile = new LocalFileItem(this, new File(getIntent().getExtras().getString("current_path")));
		}
	    
	    updateAdVisibility();
	    initBilling();
	}
	
	@SuppressLint("NewApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
		// The search field opens right away. expandActionView is wrapped so that any exception it
		// throws leaves the field open without stopping menu creation.
		searchView.setIconified(false);
		searchView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT));
		try{
			item.expandActionView();
		}catch(Exception se){}
		searchView.setOnQueryTextListener(new SearchQueryListener(this, searchView));
		
        return true;
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home button behaves exactly like back, including the restart of StartActivity
			// after a favorite was added.
			onBackPressed();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void showContextToolbar() {
		fileSearchFragment.onSelectionStarted();
	}

	@Override
	public void hideContextToolbar() {
		fileSearchFragment.onSelectionCleared();
	}

	@Override
	public boolean isNormalMode() {
		// This screen has no paste mode, so it is always in its normal mode.
		return true;
	}

	@Override
	public boolean isPickMode() {
		// Reads the LFE_pickmode extra that StartActivity.openSearch sets. It is false when the
		// extra is absent.
		return getIntent()!=null && getIntent().getBooleanExtra("LFE_pickmode", false);
	}
}
