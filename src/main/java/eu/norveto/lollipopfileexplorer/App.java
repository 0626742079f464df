/*
 * Sets up the process-wide image loader when the app starts and hands out analytics trackers, one
 * per scope, to activities that ask for them. onCreate reads the rounded-corner margin first,
 * because getDisplayOptions reads that static field when it builds the loader's default options.
 * Images come in through ApkIconDownloader and are decoded by a VideoThumbnailDecoder that wraps
 * the library's BaseImageDecoder.
 */
package eu.norveto.lollipopfileexplorer;

import android.app.Application;
import android.graphics.Bitmap;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import eu.norveto.lollipopfileexplorer.utils.ApkIconDownloader;
import eu.norveto.lollipopfileexplorer.utils.VideoThumbnailDecoder;

import java.util.HashMap;

public class App extends Application{
	
	/**
	 * Margin in pixels for the rounded displayer. It is set in onCreate, so options built before
	 * then get a margin of 0.
	 */
	private static int displayerMargin;
	
	/**
	 * A resId of 0 falls back to ic_file_image, so getDisplayOptions(0) shows that drawable for
	 * both empty URIs and failed loads. Bitmaps are cached in memory only and decoded as RGB_565
	 * with a corner radius of 50.
	 */
	public static DisplayImageOptions getDisplayOptions(int resId){
		if(resId==0)resId=R.drawable.ic_file_image;
		return new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(true)
	    .showImageForEmptyUri(resId)
	    .showImageOnFail(resId)
	    .cacheInMemory(true)
	    .cacheOnDisk(false)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .displayer(new RoundedBitmapDisplayer(50,displayerMargin))
	    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	    .build();
	}
	
	/**
	 * Trackers are created lazily and cached by scope, so every caller for the same scope shares
	 * one Tracker.
	 */
	HashMap<TrackerScope,Tracker> trackers = new HashMap<>();
	
	/**
	 * Synchronized so that two threads asking for a new scope at once cannot each create and store
	 * a tracker.
	 */
	synchronized Tracker getTracker(TrackerScope scope){
		if(!trackers.containsKey(scope)){
			Tracker tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.analytics);
			tracker.enableAdvertisingIdCollection(true);
			trackers.put(scope, tracker);
		}
		return trackers.get(scope);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// This must run before getDisplayOptions(0) below, or the default options would be built
		// with a margin of 0.
		displayerMargin = getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.displayer_margin);
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
        .defaultDisplayImageOptions(getDisplayOptions(0))
        .imageDownloader(new ApkIconDownloader(this))
        .imageDecoder(new VideoThumbnailDecoder(getApplicationContext(),new BaseImageDecoder(false)))
        .build();
		ImageLoader.getInstance().init(config);
	}

}
