package eu.norveto.lollipopfileexplorer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

import eu.norveto.lollipopfileexplorer.file.FileEntry;

import java.io.File;
import java.io.IOException;

public class VideoThumbnailDecoder implements ImageDecoder {
    private final BaseImageDecoder fallbackDecoder;
    private final Context context;

    public VideoThumbnailDecoder(Context context, BaseImageDecoder fallbackDecoder) {
        // Every non-video key and every thumbnail failure is handed to this decoder, so it is
        // required.
        if(fallbackDecoder == null)
        	throw new NullPointerException("Image decoder can't be null");
        this.fallbackDecoder = fallbackDecoder;
        this.context = context;
    }

    private Bitmap createVideoThumbnail(int targetWidth, int targetHeight, String videoPath) {
    	if (videoPath == null) {
    		return null;
        }
        // A null thumbnail makes scaleBitmap throw, which decode catches and answers with the
        // fallback decoder.
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND);

        Bitmap b = scaleBitmap(thumbnail, targetWidth, targetHeight);
        // scaling to the same size may hand back the thumbnail itself
        if (b != thumbnail)
            thumbnail.recycle();

        return b;
    }

    /**
     * Fits the bitmap inside the target while keeping its aspect ratio, scaling up as well as
     * down. For example, 96x96 into 200x100 gives ratios 2.08 and 1.04; the minimum, 1.04, yields
     * 100x100.
     */
    private Bitmap scaleBitmap(Bitmap src, int targetWidth, int targetHeight) {
        // Calculate the scale
        float xRatio = (float)targetWidth / src.getWidth();
        float yRatio = (float)targetHeight / src.getHeight();
        float ratio = Math.min(xRatio, yRatio);

        // Get the new dimensions
        int destWidth = (int)(src.getWidth() * ratio);
        int destHeight = (int)(src.getHeight() * ratio);

        return Bitmap.createScaledBitmap(src, destWidth, destHeight, false);
    }

    /**
     * Removes a trailing _WIDTHxHEIGHT suffix to get the original file path
     * Example clip.mp4_320x480 -> clip.mp4
     */
    private String stripSizeSuffix(String path) {
        return path.replaceFirst("_\\d+x\\d+$", "");
    }

    @Override
    public Bitmap decode(ImageDecodingInfo imageDecodingInfo) throws IOException {
    	// no image key, nothing to decode
    	if(TextUtils.isEmpty(imageDecodingInfo.getImageKey()))
    		return null;

    	// The suffixed key is used only to find the file. The fallback still gets the unchanged
    	// decoding info.
    	String path = stripSizeSuffix(imageDecodingInfo.getImageKey());
    	String ext = FileEntry.extractExtension(context, new File(path).getName());
    	String mimeType = FileEntry.mimeTypeOf(context, ext);

    	// not a video, get the image with the decoder
    	if(!mimeType.startsWith("video/")) {
    		return fallbackDecoder.decode(imageDecodingInfo);
    	}

		try {
			// get the video thumbnail
			return createVideoThumbnail(imageDecodingInfo.getTargetSize().getWidth(),
					imageDecodingInfo.getTargetSize().getHeight(), path);
		} catch(Exception e) {
			// there is a problem getting the video thumbnail
			// switch to the decoder option
			return fallbackDecoder.decode(imageDecodingInfo);
		}
    }
}
