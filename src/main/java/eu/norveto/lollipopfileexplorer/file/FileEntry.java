/*
 * Abstract, serializable view of a file-system entry identified only by its path string.
 * Subclasses supply listing and attribute lookups, while this class derives the name, base name,
 * extension and MIME type from the path on every call. collectFiles walks the tree through
 * listFiles and the subclass's listFiltered, checking an AsyncTask for cancellation at each level.
 * The held Activity supplies string resources and the media scanner context, but it is transient,
 * so only the path survives serialization.
 */
package eu.norveto.lollipopfileexplorer.file;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import eu.norveto.lollipopfileexplorer.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class FileEntry implements Serializable {

    private String path;

    /**
     * Null after deserialization or with the no-arg constructor, and no setter restores it.
     */
    private transient Activity activity;

    public FileEntry() {
    }
    public FileEntry(Activity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public static String extractExtension(Context context, String name) {

        name = name.toLowerCase();

        // "Photo.JPG" gives "jpg" and "a.tar.gz" gives "gz", while ".nomedia" and "README" give
        // the unknown string.
        if(name.startsWith(".") || !name.substring(1).contains("."))
            return context.getString(R.string.unknown);
        else
            return name.substring(name.lastIndexOf('.') + 1);

    }


    public static String mimeTypeOf(Context context, String extension) {

        if(extension != null) {

          String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

          // An extension the platform map does not know falls back to plain text, so only a null
          // extension yields null.
          if(mime != null)
              return mime;
          else
              return context.getResources().getString(R.string.mime_textplain);

        } else
          return null;

    }

    public final List collectFiles(AsyncTask task, boolean recursively, EntryFilter filter) {
        List children;

        // A cancelled task stops the descent at this level and contributes an empty list.
        if (!task.isCancelled()) {

            File folder = new File(getPath());
            children = listFiles(recursively);

            // A level with no children yields null rather than an empty list, so callers must
            // handle both.
            if (children == null || children.size() == 0) {
                return null;
            } else {

                ArrayList result = new ArrayList();

                // This level's filtered entries come first, then each child's results, depth first
                // in listing order.
                result.addAll(listFiltered(recursively, filter));

                for (Object a : children) {

                    FileEntry f = (FileEntry) a;

                    List more = f.collectFiles(task, recursively, filter);

                    if (more != null && more.size() > 0) {
                        result.addAll(more);
                    }

                }
                return result;
            }
        }
        return new ArrayList();
    }

    public final List listFiles(boolean recursively) {
        // listFiltered implementations must accept a null filter.
        return listFiltered(recursively, null);
    }

    public abstract boolean isDirectory();

    public abstract boolean isReadable();
    public abstract boolean isWritable();
    public abstract boolean isHidden();
    public abstract long getSize();
    public abstract long getLastModified();
    public abstract FileEntry getParent();
    public abstract List listFiltered(boolean recursively, EntryFilter filter);
    public abstract boolean isEmpty();

    // Only media files (image, audio, video, ogg) are handed to the media scanner.
    protected final void scanMedia(FileEntry entry) {

        // Unknown extensions map to plain text and are skipped, while ogg is matched by its
        // extension whatever its MIME type.
        if (entry.getMimeType().startsWith("image/") ||
                entry.getMimeType().startsWith("audio/") ||
                entry.getMimeType().startsWith("video/") ||
                entry.getExtension().equals("ogg")) {

            // The listener gets this entry, not the scanned one.
            MediaScannerConnection.scanFile(activity,
                    new String[]{entry.getPath()},
                    null,
                    new MediaScanListener(this));

        }
    }
    public void setPath(String path) {
        this.path = path;
    }

    public final boolean isOutsideExternalStorage() {
        // This is a substring test, so the external storage root appearing anywhere in the path
        // counts as inside.
        return !getPath().contains(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    public final String getExtension() {
        return isDirectory() ? "" : FileEntry.extractExtension(getActivity(), getName());
    }


    public final String getMimeType() {
        return FileEntry.mimeTypeOf(getActivity(), getExtension());
    }

    public final Activity getActivity() {
        return activity;
    }
    public final String getName() {

        if (getPath().contains("/")) {

            // "/sdcard/a.txt" gives "a.txt", and a trailing slash, as in "/", leaves a blank tail
            // that yields "/".
            String name = getPath().substring(getPath().lastIndexOf('/') + 1);

            return name.trim().isEmpty() ? "/" : name;

        } else
            return getPath();
    }


    // Name without its extension; directories and dot-files keep the full name.
    public final String getBaseName() {
        // This uses the same dot test as extractExtension, so "a.tar.gz" splits into "a.tar" and
        // "gz".
        return isDirectory() ? getName() : (getName().startsWith(".") || !getName().substring(1).contains(".")) ? getName() : getName().substring(0, getName().lastIndexOf('.'));
    }
    @Override
    public boolean equals(Object other) {
        // Paths are compared as exact strings, whatever the subclass, so "/a" and "/a/" differ.
        return other instanceof FileEntry && ((FileEntry)other).getPath().equals(getPath());
    }
    public final String getPath() {
        return path;
    }
    public final File toFile() {
        return new File(getPath());
    }

}
