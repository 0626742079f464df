/*
 * Unpacks a zip archive into a folder next to it, named by the archive's base name. Only file
 * entries are written, and their parent folders are created as needed. The folder is returned, or
 * null when reading or writing fails.
 */
package eu.norveto.lollipopfileexplorer.utils;

import android.content.Context;

import eu.norveto.lollipopfileexplorer.file.FileEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor {
	public static File extractZip(Context context, FileEntry item) {
		String destination = item.getParent().getPath() + File.separator + item.getBaseName();

		File f = null;
		final int BUFFER = 1024;
		ZipFile zipFile = null;

		try {  
			String zipname;
			ZipEntry zipentry;

			f = new File(destination);
			if (!f.exists())
				f.mkdir();
			zipFile = new ZipFile(item.toFile());
			Enumeration zipentries = zipFile.entries();

			while(zipentries.hasMoreElements()){
				zipentry = (ZipEntry) zipentries.nextElement();
				zipname = zipentry.getName();
				
				if(!zipentry.isDirectory()) {
            		
            		// Removing a leading "/" puts entries such as "/docs/a.txt", as ZipCompressor
            		// writes them, under the destination folder.
            		if(zipname.startsWith("/")){
            			zipname = zipname.substring(1);
            		}   
                    File file = new File(destination + File.separator + zipname);
                    // skip entries that would end up outside the destination folder
                    if(!file.getCanonicalPath().startsWith(f.getCanonicalPath() + File.separator))
                        continue;
                    // Parent folders come from each file's path, because directory entries
                    // themselves are skipped.
                    File dir  = new File(file.getParent());
                    dir.mkdirs();	
                    // Each entry's streams are closed before the next entry, even when the copy
                    // fails.
                    try (FileOutputStream fos = new FileOutputStream(file);
                         InputStream is = zipFile.getInputStream(zipentry)) {

            		int length = 0;
            		byte data[] = new byte[BUFFER];

            		while ((length = is.read(data)) > 0) {
            			fos.write(data, 0, length); 
            		}
                    }
            	}
            }
		} catch (IOException e) {
			e.printStackTrace();
			// A null return signals failure, although part of the archive may already be written.
			f = null;
		} finally {
			try {
				// The archive is closed on both success and failure. An error while closing is
				// only logged and doesn't change the result.
				if (zipFile != null)
					zipFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return f;
	}
}
