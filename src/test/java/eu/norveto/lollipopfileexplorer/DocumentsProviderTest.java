/*
 * Exercises the local-storage documents provider against Robolectric's external storage. It covers
 * the roots it reports, document queries, creation, renaming and deletion, opening files for
 * reading and writing, the child check, thumbnails and the roots notification sent on a media
 * broadcast. setUp marks the storage as mounted before the provider is built, then makes a docs
 * folder under the storage directory that every test works in. The document IDs passed back and
 * forth are plain file paths, so results can be checked directly with File.
 */
package eu.norveto.lollipopfileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import eu.norveto.lollipopfileexplorer.storageaccessfwk.LocalStorageProvider;

/**
 * Native graphics mode makes BitmapFactory and Bitmap work on real pixels, which the thumbnail
 * test needs to decode what the provider returns.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentsProviderTest {

    LocalStorageProvider provider;
    File dir;

    @Before
    public void setUp() throws Exception {
        // The state is set before the provider is created, so each test starts with mounted
        // storage unless it changes the state itself.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        provider = Robolectric.setupContentProvider(LocalStorageProvider.class);
        dir = new File(Environment.getExternalStorageDirectory(), "docs");
        dir.mkdirs();
    }

    /**
     * Reads forward with moveToNext, so a fresh cursor yields every row and a cursor already moved
     * yields only what is left; a missing column throws.
     */
    static List<String> column(Cursor c, String name) {
        List<String> values = new ArrayList<>();
        while (c.moveToNext())
            values.add(c.getString(c.getColumnIndexOrThrow(name)));
        return values;
    }

    @Test
    public void rootsFollowTheStorageState() {
        Cursor roots = provider.queryRoots(null);
        assertTrue(roots.moveToFirst());
        // The single root's document ID is the absolute path of the storage directory, and its
        // title is the internal-storage label.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), roots.getString(roots.getColumnIndex(Root.COLUMN_DOCUMENT_ID)));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.storage_internal), roots.getString(roots.getColumnIndex(Root.COLUMN_TITLE)));
        assertEquals(1, roots.getCount());
        // Once the state is removed the same provider reports no roots, so the state is read again
        // on every queryRoots call.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(0, provider.queryRoots(null).getCount());
    }

    @Test
    public void documentsAreQueriedCreatedRenamedAndDeleted() throws Exception {
        Files.write(new File(dir, "a.txt").toPath(), "abc".getBytes());
        // The dot file sits beside a.txt so that the child listing below, which holds only a.txt,
        // shows that hidden names are left out.
        new File(dir, ".hidden").createNewFile();
        Cursor doc = provider.queryDocument(new File(dir, "a.txt").getPath(), null);
        assertTrue(doc.moveToFirst());
        assertEquals("a.txt", doc.getString(doc.getColumnIndex(Document.COLUMN_DISPLAY_NAME)));
        // The size column is the byte length of "abc", which is 3.
        assertEquals(3, doc.getLong(doc.getColumnIndex(Document.COLUMN_SIZE)));
        assertEquals(List.of("a.txt"), column(provider.queryChildDocuments(dir.getPath(), null, (String) null), Document.COLUMN_DISPLAY_NAME));

        String b = provider.createDocument(dir.getPath(), "text/plain", "b.txt");
        assertTrue(new File(b).isFile());
        // A name containing a slash and an empty name both give null, and no file is created.
        assertNull(provider.createDocument(dir.getPath(), "text/plain", "x/y"));
        assertNull(provider.createDocument(dir.getPath(), "text/plain", ""));

        // a.txt already exists, so the rename does not overwrite it and instead returns the path
        // with "_1" appended: a.txt_1.
        String renamed = provider.renameDocument(b, "a.txt");
        assertEquals(new File(dir, "a.txt_1").getPath(), renamed);
        assertFalse(new File(b).exists());
        try {
            // The old ID no longer names a file after the first rename, so renaming it again has
            // to throw FileNotFoundException.
            provider.renameDocument(b, "c.txt");
            fail();
        } catch (FileNotFoundException expected) {
        }
        provider.deleteDocument(renamed);
        assertFalse(new File(renamed).exists());
    }

    @Test
    public void createMakesFoldersKeepsATakenNameAndAFileHasNoChildren() throws Exception {
        Files.write(new File(dir, "a.txt").toPath(), "abc".getBytes());
        // Unlike rename, create with a name that is already taken returns null rather than picking
        // a numbered name.
        assertNull(provider.createDocument(dir.getPath(), "text/plain", "a.txt"));
        assertTrue(new File(provider.createDocument(dir.getPath(), Document.MIME_TYPE_DIR, "sub")).isDirectory());
        // Asking for the children of a plain file returns an empty cursor, not an error.
        assertEquals(0, provider.queryChildDocuments(new File(dir, "a.txt").getPath(), null, (String) null).getCount());
    }

    @Test
    public void openWritesAndReadsAndIsChildKeepsToTheFolder() throws Exception {
        String doc = provider.createDocument(dir.getPath(), "text/plain", "n.txt");
        // "rw" writes five bytes, "r" then reports a size of 5, and "wt" truncates, so writing
        // "hi" leaves "hi" rather than "hillo".
        try (ParcelFileDescriptor w = provider.openDocument(doc, "rw", null);
             FileOutputStream out = new FileOutputStream(w.getFileDescriptor())) {
            out.write("hello".getBytes());
        }
        try (ParcelFileDescriptor r = provider.openDocument(doc, "r", null)) {
            assertEquals(5, r.getStatSize());
        }
        try (ParcelFileDescriptor w = provider.openDocument(doc, "wt", null);
             FileOutputStream out = new FileOutputStream(w.getFileDescriptor())) {
            out.write("hi".getBytes());
        }
        assertEquals("hi", new String(Files.readAllBytes(new File(doc).toPath())));
        assertTrue(provider.isChildDocument(dir.getPath(), doc));
        // A folder counts as its own child, while docs2/x is refused even though its path starts
        // with the folder's path string, so the check follows path segments.
        assertTrue(provider.isChildDocument(dir.getPath(), dir.getPath()));
        assertFalse(provider.isChildDocument(dir.getPath(), dir.getPath() + "2/x"));
    }

    @Test
    public void thumbnailIsTheImageScaledToTheHintAndAnUndecodableImageHasNone() throws Exception {
        File png = ThumbnailTest.png(dir, "p.png", 64, Color.BLUE);
        // With an 8x8 size hint, the thumbnail of the image the helper writes decodes 32 pixels
        // wide, and that width is what the assertion pins.
        AssetFileDescriptor thumb = provider.openDocumentThumbnail(png.getPath(), new Point(8, 8), null);
        assertEquals(32, BitmapFactory.decodeStream(thumb.createInputStream()).getWidth());
        // Text bytes under a .png name cannot be decoded, and the provider reports this by
        // throwing FileNotFoundException.
        Files.write(new File(dir, "bad.png").toPath(), "not a picture".getBytes());
        try {
            provider.openDocumentThumbnail(new File(dir, "bad.png").getPath(), new Point(8, 8), null);
            fail();
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void mediaBroadcastNotifiesTheRoots() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED));
        // The main looper is idled so the registered receiver handles the broadcast before the
        // check; the first notified URI must be the roots URI for the provider's authority.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DocumentsContract.buildRootsUri(LocalStorageProvider.AUTHORITY), shadowOf(app.getContentResolver()).getNotifiedUris().get(0).uri);
    }
}
