/*
 * Static helpers for sizing decoded images. computeSampleSize picks an integer subsampling factor,
 * and computeScale picks a float scale toward the target. computeMaxSampleSize picks a factor
 * keeping each side within a square cap read once from the GL maximum texture size, and
 * resolveTargetSize picks the target from the view.
 */
package unnamed;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class ImageSizeCalculator {
	private static ImageSize maxImageSize;
	
	static {
		int[] maxTextureSize = new int[1];
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
		// The reported texture size is raised to at least 2048, and the cap is square.
		int maxWidth = Math.max(maxTextureSize[0], 2048);
		int maxHeight = maxWidth;
		maxImageSize = new ImageSize(maxWidth, maxHeight);
	}
	
	private ImageSizeCalculator() {
	}
	
	public static int computeSampleSize(
	    ImageSize imageSize, ImageSize targetImageSize, ViewScaleType viewScaleType, boolean powerOf2Scale) {
		int dstWidth = imageSize.getWidth();
		int dstHeight = imageSize.getHeight();
		int targetWidth = targetImageSize.getWidth();
		int targetHeight = targetImageSize.getHeight();

		// Example with a 1000x600 image and a 200x200 target: FIT_INSIDE gives max(5,3)=5, or with
		// powers of two it halves to 500x300 then 250x150 for 4. CROP gives min(5,3)=3, or with
		// powers of two it stops at 2 because 150 is below 200.
		int widthScale = dstWidth / targetWidth;
		int heightScale = dstHeight / targetHeight;
		int scale = 1;
		switch (viewScaleType) {
			case FIT_INSIDE:
				if (powerOf2Scale) {
					// halve until both sides fit inside the target
					while ((dstWidth / 2) >= targetWidth || (dstHeight / 2) >= targetHeight) {
						dstWidth /= 2;
						dstHeight /= 2;
						scale *= 2;
					}
				} else {
					scale = Math.max(widthScale, heightScale); // max
				}
				break;
			case CROP:
				if (powerOf2Scale) {
					// halve while both sides still cover the target
					while ((dstWidth / 2) >= targetWidth && (dstHeight / 2) >= targetHeight) {
						dstWidth /= 2;
						dstHeight /= 2;
						scale *= 2;
					}
				} else {
					scale = Math.min(widthScale, heightScale); // min
				}
				break;
		}

		// An image smaller than the target divides to 0, for example 100/200, so the factor is
		// raised to 1.
		if (scale < 1) {
			scale = 1;
		}

		return scale;
	}
	
	public static float computeScale(
	    ImageSize imageSize, ImageSize targetImageSize, ViewScaleType viewScaleType, boolean powerOf2Scale) {
		int dstWidth = imageSize.getWidth();
		int dstHeight = imageSize.getHeight();
		int targetWidth = targetImageSize.getWidth();
		int targetHeight = targetImageSize.getHeight();

		float widthScale = (float) dstWidth / targetWidth;
		float heightScale = (float) dstHeight / targetHeight;
		if ((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale)
		    || (viewScaleType == ViewScaleType.CROP && widthScale < heightScale)) {
			// One target side is refit to the image's aspect ratio. Example with 1000x600 into
			// 200x200 under FIT_INSIDE: the scales are 5 and 3, so the target height becomes 120,
			// and since 200<1000 and 120<600 the scale is 0.2.
			targetHeight = (int) (dstHeight / widthScale);
		} else {
			targetWidth = (int) (dstWidth / heightScale);
		}

		float scale = 1;
		if ((!powerOf2Scale && targetWidth < dstWidth && targetHeight < dstHeight)
		    || (powerOf2Scale && targetWidth != dstWidth && targetHeight != dstHeight)) {
			scale = (float) targetWidth / dstWidth;
		}
		return scale;
	}
	
	public static int computeMaxSampleSize(ImageSize imageSize) {
		int width = imageSize.getWidth();
		int height = imageSize.getHeight();
		int maxWidth = maxImageSize.getWidth();
		int maxHeight = maxImageSize.getHeight();

		// Example with a 2048 cap: a 5000x1000 image gives max(ceil(2.44), ceil(0.49)) = 3.
		return Math.max((int) Math.ceil((float) width / maxWidth), (int) Math.ceil((float) height / maxHeight));
	}
	
	public static ImageSize resolveTargetSize(ImageAware imageAware, ImageSize maxImageSize) {
		int viewWidth = imageAware.getWidth();
		int viewHeight = imageAware.getHeight();

		// A view side that is zero or negative falls back to the matching side of the given
		// maxImageSize parameter, not the static cap.
		if (viewWidth <= 0)
			viewWidth = maxImageSize.getWidth();
		if (viewHeight <= 0)
			viewHeight = maxImageSize.getHeight();

		return new ImageSize(viewWidth, viewHeight);
	}
}
