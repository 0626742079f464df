/*
 * Robolectric tests of the thumbnail path, run with native graphics so bitmaps really hold pixels,
 * encode and draw. An image row's thumbnail must end up as a rounded drawable showing the file's
 * colour. The APK icon downloader must throw on a file that is not an APK. The video decoder must
 * pass non-video keys and failing videos to the decoder it wraps. A video whose cover already has
 * the 40x40 target size must come back unrecycled; the CoverArt shadow makes the media retriever
 * return such a cover.
 */
package eu.norveto.lollipopfileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import eu.norveto.lollipopfileexplorer.utils.ApkIconDownloader;
import eu.norveto.lollipopfileexplorer.utils.VideoThumbnailDecoder;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailTest extends AppTest {

    /**
     * Writes a size-by-size PNG filled with one colour. PNG is lossless, so quality 100 does not
     * change the pixels.
     */
    static File png(File dir, String name, int size, int color) throws IOException {
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Draws into a 40x40 bitmap and reads pixel (20, 20), which the rounded corners never touch.
     */
    static int centre(Drawable d) {
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 40, 40);
        d.draw(new Canvas(b));
        return b.getPixel(20, 20);
    }

    @Test
    public void imageRowShowsItsPictureThroughTheImageLoader() throws Exception {
        File home = dir(storage, "pics");
        png(home, "red.png", 16, Color.RED);
        ImageView thumb = row(startIn(home), "red.png").findViewById(R.id.thumbnail);
        // Polls up to 200 times, 20 ms apart (about 4 seconds), idling the main looper each time
        // so the loader's display step runs. It stops once the rounded drawable shows red in its
        // centre.
        for (int i = 0; i < 200 && !(thumb.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable
                && centre(thumb.getDrawable()) == Color.RED); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Color.RED, centre(thumb.getDrawable()));
    }

    @Test
    public void apkIconDownloaderRefusesANonApk() throws Exception {
        try {
            // A one-byte file named .apk is not a package. null is passed as the second argument.
            new ApkIconDownloader(RuntimeEnvironment.getApplication()).getStream(file(storage, "a.apk", "x").getPath(), null);
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void videoDecoderHandsNonVideosAndFailuresToTheFallback() throws Exception {
        final List<String> decoded = new ArrayList<>();
        final Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        VideoThumbnailDecoder decoder = new VideoThumbnailDecoder(RuntimeEnvironment.getApplication(), new BaseImageDecoder(false) {
            @Override
            public Bitmap decode(ImageDecodingInfo info) {
                decoded.add(info.getImageKey());
                return bitmap;
            }
        });
        // Keys end in _WxH after the path. pic.png is not a video, so it goes straight to the
        // fallback. missing.mp4 is a video that does not exist, so its failure falls back too.
        // Both reach the fallback with the key unchanged.
        assertSame(bitmap, decoder.decode(info("/x/pic.png_40x40")));
        assertSame(bitmap, decoder.decode(info("/x/missing.mp4_40x40")));
        // An empty key gives null without calling the fallback, which the two-entry list confirms.
        assertNull(decoder.decode(info("")));
        assertEquals(List.of("/x/pic.png_40x40", "/x/missing.mp4_40x40"), decoded);
    }

    /** A video with a 40x40 cover picture, which ThumbnailUtils decodes before any frame. */
    @Implements(MediaMetadataRetriever.class)
    public static class CoverArt extends ShadowMediaMetadataRetriever {
        @Implementation
        protected byte[] getEmbeddedPicture(int type) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // 40x40 matches the target size set in info, so the decoder has nothing to scale.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            return png.toByteArray();
        }
    }

    @Test
    @Config(shadows = CoverArt.class)
    public void videoThumbnailAlreadyAtTheTargetSizeIsNotRecycled() throws Exception {
        Bitmap thumb = new VideoThumbnailDecoder(RuntimeEnvironment.getApplication(), new BaseImageDecoder(false)).decode(info("/x/clip.mp4_40x40"));
        assertEquals(40, thumb.getWidth());
        // The bitmap handed back must still be usable, not recycled after the size step.
        assertFalse(thumb.isRecycled());
    }

    static ImageDecodingInfo info(String key) {
        // The key serves as image key, URI and original URI. The target is 40x40 fitted inside,
        // with no downloader and simple display options.
        return new ImageDecodingInfo(key, key, key, new ImageSize(40, 40), ViewScaleType.FIT_INSIDE, null, DisplayImageOptions.createSimple());
    }
}
