/*
 * Packs a list of file entries into a new zip archive next to the first entry, named after its
 * base name plus ".zip". A number is added when that name is taken. Directories are walked through
 * listFiles, so nested files keep their path under the directory's name.
 */
package eu.norveto.lollipopfileexplorer.utils;

import android.app.Activity;

import eu.norveto.lollipopfileexplorer.file.LocalFileItem;
import eu.norveto.lollipopfileexplorer.file.FileEntry;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipCompressor {
    public static FileEntry compressToZip(Activity activity, List files) {
        // An empty list throws here, outside the try, so the error reaches the caller instead of
        // giving null.
        LocalFileItem zipfile = new LocalFileItem(activity, ((FileEntry) files.get(0)).getParent(),
                ((FileEntry) files.get(0)).getBaseName() + ".zip");
        try {
            // If "docs.zip" exists, this yields "docs (1).zip", then "docs (2).zip", and so on.
            zipfile = (LocalFileItem) FileActions.makeUnique(activity, zipfile);
            // Closing the zip stream finishes the archive. Try-with-resources closes both streams
            // even when writing fails.
            try (FileOutputStream dest = new FileOutputStream(zipfile.toFile());
                 ZipOutputStream out = new ZipOutputStream(dest)) {
                // Starting from an empty parent makes every entry name begin with "/", for example
                // "/docs/a.txt".
                addToZip("", out, files);
            }
        } catch(Exception e) {
            e.printStackTrace();
            // Any failure, including a failed cast to LocalFileItem, yields null.
            zipfile = null;
        }

        // null on failure, which the callers show as a failed archive
        return zipfile;
    }

    private static void addToZip(String parent, ZipOutputStream out, List files)
            throws IOException {
        byte data[] = new byte[1024];

        for (FileEntry item : (List<FileEntry>) files) {

            if(item.isDirectory()) {
                addToZip(parent + "/" + item.getName(), out, item.listFiles(true));
                continue;
            }

            ZipEntry entry = new ZipEntry(parent + "/" + item.getName());
            entry.setSize(item.getSize());
            try (FileInputStream fi = new FileInputStream(item.getPath())) {
                out.putNextEntry(entry);

                int count = 0;
                // Copies in 1024-byte chunks. A read result of -1 marks the end of the file.
                while ((count = fi.read(data)) > 0) {
                    out.write(data, 0, count);
                }

                out.closeEntry();
            }
        }
    }


}
