/*
 * Serves the device's storage to the system document picker through the Storage Access Framework.
 * Every document ID is an absolute path, so each method turns its ID straight back into a
 * java.io.File. queryRoots lists the mounted volumes, while queryDocument and queryChildDocuments
 * describe files through includeFile, which relies on getDocumentType for the MIME type and
 * capability flags. Create, rename, delete and open work directly on the file system, and
 * isChildDocument bounds what lies under a root. Thumbnails are scaled down, written as PNG to a
 * temporary cache file and returned as a read-only descriptor.
 */
package eu.norveto.lollipopfileexplorer.storageaccessfwk;

import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;
import android.provider.DocumentsProvider;
import android.support.v4.os.EnvironmentCompat;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import eu.norveto.lollipopfileexplorer.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A {@link DocumentsProvider} that exposes the internal storage and the
 * external SD card, using absolute file paths as document IDs.
 */
public class LocalStorageProvider extends DocumentsProvider {

    /**
     * MediaAvailabilityBroadcastReceiver builds the roots URI it notifies from this authority.
     */
    public static final String AUTHORITY = "eu.norveto.lollipopfileexplorer.documents";

    /**
     * Columns used when the caller passes no projection; each root row fills all seven.
     */
    private static final String[] DEFAULT_ROOT_PROJECTION = new String[]{
            Root.COLUMN_ROOT_ID,
            Root.COLUMN_SUMMARY,
            Root.COLUMN_FLAGS,
            Root.COLUMN_TITLE,
            Root.COLUMN_DOCUMENT_ID,
            Root.COLUMN_ICON,
            Root.COLUMN_AVAILABLE_BYTES
    };

    /**
     * Document columns used when no projection is given; includeFile fills all six.
     */
    private static final String[] DEFAULT_DOCUMENT_PROJECTION = new String[]{
            Document.COLUMN_DOCUMENT_ID,
            Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_FLAGS,
            Document.COLUMN_MIME_TYPE,
            Document.COLUMN_SIZE,
            Document.COLUMN_LAST_MODIFIED
    };

    @Override
    public boolean onCreate() {
        // Nothing needs setting up, because every query reads the file system at call time.
        return true;
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        // Create a cursor with either the requested fields, or the default
        // projection if "projection" is null.
        final MatrixCursor result = new MatrixCursor(projection != null ? projection : DEFAULT_ROOT_PROJECTION);

        // Create one root per mounted volume.

        File internalRoot = Environment.getExternalStorageDirectory();
        // The internal root is listed only when its state is exactly MEDIA_MOUNTED. A read-only
        // internal volume is left out, unlike the SD card below.
        if (TextUtils.equals(Environment.getExternalStorageState(),
                Environment.MEDIA_MOUNTED)) {

            // Add a row to the result, using available columns.
            final MatrixCursor.RowBuilder row = result.newRow();
            row.add(Root.COLUMN_ROOT_ID, internalRoot.getAbsolutePath());

            // COLUMN_DOCUMENT_ID must be non-null for Root to be displayed in
            // DocumentsUI
            row.add(Root.COLUMN_DOCUMENT_ID, internalRoot.getAbsolutePath());
            row.add(Root.COLUMN_TITLE, getContext().getString(R.string.storage_internal));

            // FLAG_LOCAL_ONLY means "files in this root are only on the local
            // device", so no cloud storage service would be involved.
            row.add(Root.COLUMN_FLAGS, Root.FLAG_LOCAL_ONLY | Root.FLAG_SUPPORTS_IS_CHILD | Root.FLAG_SUPPORTS_CREATE);

            row.add(android.provider.DocumentsContract.Root.COLUMN_SUMMARY, internalRoot.getAbsolutePath());
            row.add(Root.COLUMN_ICON, R.drawable.ic_launcher);
            // Free space is measured with StatFs at query time, so every query reflects the
            // volume's current state.
            final StatFs fs = new StatFs(internalRoot.getAbsolutePath());
            row.add(Root.COLUMN_AVAILABLE_BYTES, fs.getAvailableBytes());
        }

        // External sd card?
        File externalRoot = new File("/storage/extSdCard");
        // The SD card is probed at a fixed path. A row is produced for both the mounted and the
        // read-only mounted state.
        String externalState = EnvironmentCompat.getStorageState(externalRoot);
        if (TextUtils.equals(externalState, Environment.MEDIA_MOUNTED)
                || TextUtils.equals(externalState, Environment.MEDIA_MOUNTED_READ_ONLY)) {

            // Add a row to the result, using available columns.
            final MatrixCursor.RowBuilder row = result.newRow();
            row.add(Root.COLUMN_ROOT_ID, externalRoot.getAbsolutePath());

            // COLUMN_DOCUMENT_ID must be non-null for Root to be displayed in
            // DocumentsUI
            row.add(Root.COLUMN_DOCUMENT_ID, externalRoot.getAbsolutePath());

            row.add(Root.COLUMN_TITLE, getContext().getString(R.string.storage_external));

            // Unlike the internal root, this one advertises neither create nor is-child support.
            row.add(Root.COLUMN_FLAGS, Root.FLAG_LOCAL_ONLY);

            row.add(android.provider.DocumentsContract.Root.COLUMN_SUMMARY, externalRoot.getAbsolutePath());
            row.add(Root.COLUMN_ICON, R.drawable.ic_drawer_memory);
            final StatFs fs = new StatFs(externalRoot.getAbsolutePath());
            row.add(Root.COLUMN_AVAILABLE_BYTES, fs.getAvailableBytes());
        }

        return result;
    }

    /**
     * Returns the mime type of a document: the directory type for folders,
     * otherwise the type registered in {@link android.webkit.MimeTypeMap} for
     * the file's extension.
     */
    @Override
    public String getDocumentType(String documentId) {

        File file = new File(documentId);

        // Directories are recognised before any extension check, so a folder named "pics.jpg"
        // still reports MIME_TYPE_DIR.
        if (file.isDirectory())
            return Document.MIME_TYPE_DIR;

        // The extension is whatever follows the last dot: "a.tar.gz" looks up "gz", and a name
        // without a dot falls through to the default.
        final int lastDot = file.getName().lastIndexOf('.');
        if (lastDot >= 0) {
            final String extension = file.getName().substring(lastDot + 1);
            final String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    extension);
            if (mime != null) {
                return mime;
            }
        }
        // Also returned when MimeTypeMap knows no type for the extension.
        return "application/octet-stream"; // default
    }

    /**
     * Add a representation of a file to a cursor.
     *
     * @param result
     *            The cursor to modify
     * @param docId
     *            The file to add (may be a directory)
     */
    private void includeFile(MatrixCursor result, File docId)
            {

        final MatrixCursor.RowBuilder row = result.newRow();

        row.add(Document.COLUMN_DOCUMENT_ID, docId.getAbsolutePath());

        // These columns are required
        row.add(Document.COLUMN_DISPLAY_NAME, docId.getName());

        // The type is resolved from the absolute path, and it drives both this column and the
        // flags below.
        String mimeType = getDocumentType(docId.getAbsolutePath());
        row.add(Document.COLUMN_MIME_TYPE, mimeType);

        // Add FLAG_SUPPORTS_THUMBNAIL to image types.
        int flags = 0;
        // Write, rename and delete are advertised only for files the process can write, and
        // writable folders also accept new children. An unwritable entry gets no edit flags.
        if (docId.canWrite()) {
            if (Document.MIME_TYPE_DIR.equals(mimeType)) {
                flags |= Document.FLAG_DIR_SUPPORTS_CREATE;
            }

            flags |= Document.FLAG_SUPPORTS_WRITE;
            flags |= Document.FLAG_SUPPORTS_RENAME;
            flags |= Document.FLAG_SUPPORTS_DELETE;
        }

        // Thumbnails are offered for any image type, even when the file is not writable;
        // openDocumentThumbnail serves them.
        if (mimeType.startsWith("image/"))
            flags |= Document.FLAG_SUPPORTS_THUMBNAIL;

        row.add(Document.COLUMN_FLAGS, flags);

        // Size and modification time come straight from the File, and both are 0 for a path that
        // does not exist.
        row.add(Document.COLUMN_SIZE, docId.length());

        row.add(Document.COLUMN_LAST_MODIFIED, docId.lastModified());
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) {

        // Create a cursor with either the requested fields, or the default
        // projection if "projection" is null.
        final MatrixCursor result = new MatrixCursor(projection != null ? projection : DEFAULT_DOCUMENT_PROJECTION);

        File file = new File(documentId);

        // There is no existence check, so a missing path still yields one row, typed by
        // getDocumentType's fallback.
        includeFile(result, file);
        return result;
    }

    @Override
    public Cursor queryChildDocuments(String docId, String[] projection,
                                      String sortOrder) {

        // Create a cursor with either the requested fields, or the default
        // projection if "projection" is null.
        final MatrixCursor result = new MatrixCursor(projection != null ? projection : DEFAULT_DOCUMENT_PROJECTION);

        File[] children = new File(docId).listFiles();

        // Hidden files are skipped; a file or an unreadable folder lists no children.
        if (children != null)
            for (File childDocumentId : children) {
                if (!childDocumentId.getName().startsWith("."))
                    includeFile(result, childDocumentId);
            }

        return result;
    }

    @Override
    public ParcelFileDescriptor openDocument(final String docId, final String mode, final CancellationSignal signal)
            throws FileNotFoundException {

        File document = new File(docId);

        // Any mode containing 'w', such as "w", "rw" or "rwt", is parsed in full. Every other
        // mode, including "r", opens read-only.
        final boolean isWrite = (mode.indexOf('w') != -1);

        if (isWrite) {
            // the mode decides the rest, e.g. "wt" truncates and "wa" appends
            return ParcelFileDescriptor.open(document, ParcelFileDescriptor.parseMode(mode));
        } else {
            return ParcelFileDescriptor.open(document, ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public String renameDocument(String documentId, String displayName) throws FileNotFoundException {

        File localFile = new File(documentId);
        // A missing source is reported as FileNotFoundException, the exception type these provider
        // methods declare.
        if (!localFile.exists()) {
            throw new FileNotFoundException(documentId + " does not exist");
        }

        // Files are accessed by their absolute path. Since the rename
        // operation does not change the parent directory, we craft the new
        // path
        // by using the old path's parent and the desired display name.
        if (localFile.getName().equals(displayName)) {
            // Returning null tells the framework the document ID is unchanged, since the path
            // stays the same.
            return null;
        }

        // Empty names, names containing the separator, and "." or ".." are rejected by
        // isValidName.
        if (!isValidName(displayName)) {
            throw new FileNotFoundException("Invalid name " + displayName);
        }

        File parent = localFile.getParentFile();
        File renamedFile = new File(parent, displayName);

        // Make sure our new file doesn't already exist.
        int i = 1;
        // A name collision is resolved by appending a counter to the whole name. If "a.txt"
        // exists, it tries "a.txt_1", then "a.txt_2", and so on.
        while (renamedFile.exists()) {
            renamedFile = new File(parent, displayName + "_" + (i++));
        }

        // renameTo reports failure only by returning false, which is turned into
        // FileNotFoundException below.
        boolean success = localFile.renameTo(renamedFile);

        if (!success) {
            throw new FileNotFoundException("Unable to rename " + documentId + " to " + renamedFile.getAbsolutePath());
        }

        // The new absolute path becomes the new document ID.
        return renamedFile.getAbsolutePath();
    }

    @Override
    public String createDocument(String parentDocId, String mimeType,
                                 String displayName) {

        // Invalid names return null here rather than throwing, unlike renameDocument.
        if (!isValidName(displayName)) {
            Log.e(LocalStorageProvider.class.getSimpleName(), "Invalid name " + displayName);
            return null;
        }

        // The new ID is the parent's path joined with the display name. Unlike rename, no counter
        // suffix is added when the name is taken.
        File newFile = new File(parentDocId, displayName);

        // Create the underlying file or folder in storage; a name already taken is refused.
        try {
            if (Document.MIME_TYPE_DIR.equals(mimeType) ? newFile.mkdir() : newFile.createNewFile())
                return newFile.getAbsolutePath();
        } catch (IOException e) {
            Log.e(LocalStorageProvider.class.getSimpleName(), "Error creating new file " + newFile);
        }

        return null;
    }

    @Override
    public void deleteDocument(String docId) throws FileNotFoundException {
        // File.delete removes only files and empty folders, so deleting a folder that still has
        // contents fails and throws.
        if (!new File(docId).delete())
            throw new FileNotFoundException("Unable to delete " + docId);
    }

    @Override
    public boolean isChildDocument(String parentDocId, String docId) {
        try {
            // Canonical paths resolve ".." and symbolic links before the comparison, so
            // "/a/b/../c" is judged as "/a/c".
            final String parent = new File(parentDocId).getCanonicalPath();
            final String child = new File(docId).getCanonicalPath();
            if (child.equals(parent)) {
                return true;
            }
            // The separator is appended before the prefix test so that "/storage/sd" is not taken
            // as the parent of "/storage/sdcard". A parent already ending in the separator, such
            // as "/", is used as is.
            final String prefix = parent.endsWith(File.separator) ? parent : parent + File.separator;
            return child.startsWith(prefix);
        } catch (IOException e) {
            Log.e(LocalStorageProvider.class.getSimpleName(), "Error resolving " + docId, e);
            // A path that cannot be resolved is treated as not contained.
            return false;
        }
    }

    /**
     * Shared by rename and create. It rejects null, empty, any name containing the path separator,
     * and the "." and ".." entries, so a new name always stays a direct child of its parent
     * folder.
     */
    private static boolean isValidName(String displayName) {
        return displayName != null
                && displayName.length() > 0
                && displayName.indexOf(File.separatorChar) < 0
                && !".".equals(displayName)
                && !"..".equals(displayName);
    }

    @Override
    public AssetFileDescriptor openDocumentThumbnail(String docId,
                                                     Point sizeHint, CancellationSignal signal) throws FileNotFoundException {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions into outWidth and outHeight, without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(docId, options);

        // Calculate inSampleSize
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // The target is twice the hinted size, so a 256x256 hint becomes 512x512.
        final int reqHeight = sizeHint.y * 2;
        final int reqWidth = sizeHint.x * 2;

        options.inSampleSize = 1;

        // inSampleSize stays 1 when the image already fits. For example, a 4000x3000 image with a
        // 512x512 target starts from halves 2000x1500, tries 1 (2000 > 512) and 2 (1000 > 512),
        // then stops at 4 (500 and 375 fit), decoding at about 1000x750.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Double inSampleSize until both halved dimensions fit within the
            // requested size.
            while ((halfHeight / options.inSampleSize) > reqHeight
                    || (halfWidth / options.inSampleSize) > reqWidth) {
                options.inSampleSize *= 2;
            }
        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The second pass decodes the pixels at the chosen sample size. A null result means the
        // file is not a decodable image.
        final Bitmap thumbnail = BitmapFactory.decodeFile(docId, options);
        if (thumbnail == null)
            throw new FileNotFoundException("Unable to decode " + docId);

        FileOutputStream fos = null;

        File thumb = null;
        try {
            // Write the thumbnail to a temporary file, removed once it is open
            thumb = File.createTempFile("thumbnail", null, getContext()
                    .getCacheDir());
            fos = new FileOutputStream(thumb);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            thumbnail.compress(Bitmap.CompressFormat.PNG, 90, fos);
        } catch (IOException e) {
            Log.e(LocalStorageProvider.class.getSimpleName(), "Error writing thumbnail", e);
            // A write failure yields null instead of a descriptor, and the finally block still
            // closes the stream.
            return null;
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                Log.e(LocalStorageProvider.class.getSimpleName(), "Error closing thumbnail", e);
            }
        }

        // The file is opened before it is deleted. The open descriptor keeps the data readable
        // until it is closed, while the cache entry vanishes at once.
        final ParcelFileDescriptor pfd = ParcelFileDescriptor.open(thumb,
                ParcelFileDescriptor.MODE_READ_ONLY);
        thumb.delete();
        // Offset 0 with UNKNOWN_LENGTH exposes the whole thumbnail file.
        return new AssetFileDescriptor(pfd, 0,
                AssetFileDescriptor.UNKNOWN_LENGTH);
    }
}
