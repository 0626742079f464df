/*
 * Lets the image loader show an APK file's app icon. The URI is read as an archive path and parsed
 * by the package manager. The icon is loaded and re-encoded as PNG bytes, which go back to the
 * loader as an in-memory stream.
 */
package eu.norveto.lollipopfileexplorer.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApkIconDownloader extends BaseImageDownloader {

	private Context context;
	
	public ApkIconDownloader(Context context) {
		super(context);
		this.context = context;
	}

	protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageArchiveInfo(imageUri, 0);
			// Pointing both source paths at the archive lets loadIcon resolve the icon from the
			// uninstalled APK file itself.
			packageInfo.applicationInfo.sourceDir = imageUri;
			packageInfo.applicationInfo.publicSourceDir = imageUri;
			
			Drawable icon = packageInfo.applicationInfo.loadIcon(pm);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			((BitmapDrawable)icon).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, bos);
			byte[] bitmapdata = bos.toByteArray();
			bos.close();
			return new ByteArrayInputStream(bitmapdata);
		} catch (Exception e) {
			// Every failure becomes an IOException, the only checked type this method declares.
			// This covers a null package info for an archive that can't be parsed, as well as a
			// failed cast.
			throw new IOException();
		}
	}
}
