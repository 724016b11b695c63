/*
 * Decodes images from files or byte arrays at a reduced size, writes thumbnails, and converts
 * between image type codes, MIME-style type strings and the size parameters in a URL. Decoding
 * takes two passes. First getBoundOptionByUri or getBoundOptionByBytes reads only the dimensions
 * into an Options object. Then a findSampleSize method turns those dimensions and a target size
 * into a power-of-two sample size, and getBitmapByUri or getBitmapByBytes reuses the same Options
 * object to decode the pixels. Every method except imageTypeInt2String first asks PatchProxy
 * whether a redirect exists for its own numeric id, and if so returns the dispatched result
 * instead of running its body.
 */
package com.sankuai.xm.im.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
	/**
	 * Static handle passed to every PatchProxy.isSupport and accessDispatch call in the class;
	 * each method pairs it with its own distinct id.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/** 临时存储空间 */
	private static final int      BITMAP_OPTIONS_TEMP_SIZE  = 16 * 1024;

	/** 宽高比上限指定 */
	private static final int      WIDTH_HEIGHT_RATIO_LIMIT  = 10;

	/**
	 * Prepended to png, bmp and gif in imageTypeString2Int, so matches are against MIME-style
	 * strings such as "image/png".
	 */
	public static final String    PREFIX = "image/";

	public static String getImageCacheFileName(String name) {
		if (PatchProxy.isSupport(new Object[]{name},null,changeQuickRedirect,true,4867,new Class[]{String.class},String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[]{name},null,changeQuickRedirect,true,4867,new Class[]{String.class},String.class);
		}

		// Builds "IMG_" plus the current epoch milliseconds, "_" and the name unchanged; for
		// example, name "a.png" gives IMG_<millis>_a.png.
		return "IMG_" + System.currentTimeMillis() + "_" + name;
	}

	public static int getImageWidthFromUrl(String url) {
		if (PatchProxy.isSupport(new Object[]{url},null,changeQuickRedirect,true,4868,new Class[]{String.class},int.class)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[]{url},null,changeQuickRedirect,true,4868,new Class[]{String.class},int.class)).intValue();
		}

		if(!TextUtils.isEmpty(url)){
			// Reads the "w" query parameter, so "...?w=640&h=480" yields 640. A missing or empty
			// parameter gives 0, while a non-numeric value makes Integer.valueOf throw
			// NumberFormatException.
			String width = Uri.parse(url).getQueryParameter("w");
			return TextUtils.isEmpty(width) ? 0 : Integer.valueOf(width);
		}
		return 0;
	}

	public static int getImageHeightFromUrl(String url) {
		if (PatchProxy.isSupport(new Object[]{url},null,changeQuickRedirect,true,4869,new Class[]{String.class},int.class)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[]{url},null,changeQuickRedirect,true,4869,new Class[]{String.class},int.class)).intValue();
		}

		if(!TextUtils.isEmpty(url)){
			// Same rules as the width lookup but for the "h" parameter, so the example URL yields
			// 480.
			String height = Uri.parse(url).getQueryParameter("h");
			return TextUtils.isEmpty(height) ? 0 : Integer.valueOf(height);
		}
		return 0;
	}


	// 类型值：1 = png，2 = jpg，3 = bmp，4 = gif
	public static String imageTypeInt2String(int type){
		// Unknown codes, including 0 and negatives, fall to default and keep "jpg". Codes 1 to 4
		// map back to the strings that imageTypeString2Int recognises.
		String suf = "jpg";
		switch (type){
			case 2:
				suf = "jpg";
				break;
			case 1:
				suf = "png";
				break;
			case 3:
				suf = "bmp";
				break;
			case 4:
				suf = "gif";
				break;
			default:
				break;
		}
		return suf;
	}

	public static int imageTypeString2Int(String type){
		if (PatchProxy.isSupport(new Object[]{type},null,changeQuickRedirect,true,4870,new Class[]{String.class},int.class)){
			return ((Integer) PatchProxy.accessDispatch(new Object[]{type},null,changeQuickRedirect,true,4870,new Class[]{String.class},int.class)).intValue();
		}

		// Code 2 (jpg) is returned for null, empty and any unrecognised type, including
		// "image/jpeg" and a bare "png" without the prefix.
		int suf = 2;

		if(TextUtils.isEmpty(type)){
			return suf;
		}

		// Lower-casing makes the match case-insensitive, so "IMAGE/PNG" maps to 1.
		type = type.toLowerCase();

		if(TextUtils.equals(type, ImageUtils.PREFIX + "png")){
			suf = 1;
		}else if(TextUtils.equals(type, ImageUtils.PREFIX + "bmp")){
			suf = 3;
		}else if(TextUtils.equals(type, ImageUtils.PREFIX + "gif")){
			suf = 4;
		}
		return suf;
	}

	public static boolean isAvalidImageType(String filePath) {
		if (PatchProxy.isSupport(new Object[]{filePath},null,changeQuickRedirect,true,4871,new Class[]{String.class},boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{filePath},null,changeQuickRedirect,true,4871,new Class[]{String.class},boolean.class)).booleanValue();
		}

		if (TextUtils.isEmpty(filePath)) {
			return false;
		}
		filePath = filePath.toLowerCase();
		// Despite the parameter name, the whole string must equal a bare extension. "JPG" passes
		// after lower-casing, but "photo.jpg" returns false.
		return filePath.equals("jpg") || filePath.equals("jpeg")
				|| filePath.equals("bmp")
				|| filePath.equals("gif")
				|| filePath.equals("png");
	}

	public static void createThumbnail(Bitmap bm, final String path, int thumb_max_width, int thumb_max_height) {
		if (PatchProxy.isSupport(new Object[]{bm,path,new Integer(thumb_max_width),new Integer(thumb_max_height)},null,changeQuickRedirect,true,4872,new Class[]{Bitmap.class,String.class,int.class,int.class},void.class)) {
			PatchProxy.accessDispatch(new Object[]{bm,path,new Integer(thumb_max_width),new Integer(thumb_max_height)},null,changeQuickRedirect,true,4872,new Class[]{Bitmap.class,String.class,int.class,int.class},void.class);
			return;
		}

		FileOutputStream out = null;
		Bitmap thumb = null;
		try {
			// Multiplication comes before integer division, so precision is lost only once. With
			// bm 800x400 and max 200x200, height_fix = 200*400/800 = 100, giving 200x100. With bm
			// 400x800, width_fix = 100, giving 100x200. A square bitmap keeps both maxima.
			int width_fix = thumb_max_width, height_fix = thumb_max_height;
			if (bm.getWidth() > bm.getHeight()) {
				height_fix = thumb_max_width * bm.getHeight() / bm.getWidth();
			} else if (bm.getWidth() < bm.getHeight()) {
				width_fix = thumb_max_height * bm.getWidth() / bm.getHeight();
			}
			// extractThumbnail produces exactly width_fix x height_fix. The recycle checks below
			// skip thumb when it is the same object as bm, so the caller's bitmap is not recycled
			// here.
			thumb = ThumbnailUtils.extractThumbnail(bm, width_fix, height_fix);
			out = new FileOutputStream(path);
			// Bitmaps with alpha are written as PNG so transparency survives; others become JPEG
			// at quality 70. PNG ignores the quality argument.
			if(thumb.hasAlpha()) {
				thumb.compress(Bitmap.CompressFormat.PNG, 70, out);
			} else {
				thumb.compress(Bitmap.CompressFormat.JPEG, 70, out);
			}
			out.flush();
			out.close();

			if(thumb != bm && !thumb.isRecycled()){
				thumb.recycle();
			}
			IMLog.log("ImageMsgHandler.createThumbnail, path = " + path);
		} catch (Exception e) {
			IMLog.error("ImageMsgHandler.createThumbnail, exception = " + e.toString());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Repeats the recycle on the failure path, so a thumbnail created before an exception
			// is still released.
			if (thumb != null && thumb != bm && !thumb.isRecycled()) {
				thumb.recycle();
			}
		}
	}

	public static Bitmap getCompressBitmap(int srcWidth, int srcHeight, String filePath) {
		if (PatchProxy.isSupport(new Object[]{new Integer(srcWidth),new Integer(srcHeight),filePath},null,changeQuickRedirect,true,4873,new Class[]{int.class,int.class,String.class},Bitmap.class)) {
			return (Bitmap) PatchProxy.accessDispatch(new Object[]{new Integer(srcWidth),new Integer(srcHeight),filePath},null,changeQuickRedirect,true,4873,new Class[]{int.class,int.class,String.class},Bitmap.class);
		}

		// First decode with inJustDecodeBounds=true to check dimensions
		final Options options = getBoundOptionByUri(filePath);
		// getBoundOptionByUri returns null only when the file does not exist. A file that exists
		// but cannot be decoded still yields options.
		if (options == null) {
			return null;
		}
		// The sample size keeps the decoded bitmap within srcWidth x srcHeight, except when the
		// aspect-ratio limit forces a sample size of 1.
		return getBitmapByUri(filePath, options, findSampleSizeSmallerThanDesire(options.outWidth, options.outHeight, srcWidth, srcHeight));
	}

	public static Bitmap getCompressBitmap2(int expWidth, int expHeight, String filePath) {
		if (PatchProxy.isSupport(new Object[]{new Integer(expWidth),new Integer(expHeight),filePath},null,changeQuickRedirect,true,4874,new Class[]{int.class,int.class,String.class},Bitmap.class)) {
			return (Bitmap) PatchProxy.accessDispatch(new Object[]{new Integer(expWidth),new Integer(expHeight),filePath},null,changeQuickRedirect,true,4874,new Class[]{int.class,int.class,String.class},Bitmap.class);
		}

		// First decode with inJustDecodeBounds=true to check dimensions
		final Options options = getBoundOptionByUri(filePath);
		if (options == null) {
			return null;
		}
		// The larger-than-desire sample size keeps the decoded bitmap at least expWidth x
		// expHeight where the source allows.
		return getBitmapByUri(filePath, options, findSampleSizeLargerThanDesire(options.outWidth, options.outHeight, expWidth, expHeight));
	}

	/**
	 * 按照比例压缩
	 */
	private static Bitmap getBitmapByUri(final String uri, final Options options, final int reqWidth) {
		if (PatchProxy.isSupport(new Object[]{uri,options,new Integer(reqWidth)},null,changeQuickRedirect,true,4875,new Class[]{String.class,Options.class,int.class},Bitmap.class)) {
			return (Bitmap) PatchProxy.accessDispatch(new Object[]{uri,options,new Integer(reqWidth)},null,changeQuickRedirect,true,4875,new Class[]{String.class,Options.class,int.class},Bitmap.class);
		}

		Bitmap bitmap = null;
		// A missing file returns null without modifying options.
		if (FileUtils.isFileExist(uri)) {
			FileInputStream fis = null;
			try {
				// The third parameter is used as the sample size, not a width. The Options object
				// from the bounds pass is mutated in place here, so callers should not reuse it
				// concurrently.
				options.inSampleSize = reqWidth; // 这个数值是高和宽压缩的比例，例如 2，就是高宽各压缩到原来的1/2
				// Must be reset to false, or the decoder would again fill in only the bounds and
				// return no bitmap.
				options.inJustDecodeBounds = false;
				// 以下两个字段需一起使用：
				options.inPurgeable = true;
				options.inInputShareable = true;
				// A new 16 KB scratch buffer for the decoder is allocated on every call.
				options.inTempStorage = new byte[BITMAP_OPTIONS_TEMP_SIZE];
				// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, but it has no alpha
				// channel.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				fis = new FileInputStream(uri);
				// Decodes through the file descriptor of an open stream, which the finally block
				// closes whether decoding succeeds or not.
				bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
			} catch (Exception e) {
				IMLog.error("ImageUtils.getBitmapByUri,Exception____" + e.getMessage());
			} catch (OutOfMemoryError e) {
				IMLog.error("ImageUtils.getBitmapByUri,OutOfMemoryError___" + e.getMessage());
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * 按字节数组解码并压缩图片
	 * 
	 * @param data
	 *            图片数据
	 * @param maxWidth
	 *            允许的最大宽度
	 * @param maxHeight
	 *            允许的最大高度
	 */
	public static Bitmap getCompressBitmapByBytes(byte[] data, int maxWidth, int maxHeight) {
		if (PatchProxy.isSupport(new Object[]{data,new Integer(maxWidth),new Integer(maxHeight)},null,changeQuickRedirect,true,4876,new Class[]{byte[].class,int.class,int.class},Bitmap.class)) {
			return (Bitmap) PatchProxy.accessDispatch(new Object[]{data,new Integer(maxWidth),new Integer(maxHeight)},null,changeQuickRedirect,true,4876,new Class[]{byte[].class,int.class,int.class},Bitmap.class);
		}

		final Options options = getBoundOptionByBytes(data);
		if (options == null) {
			return null;
		}
		// getBoundOptionByBytes never returns null, so this call always proceeds to decode.
		return getBitmapByBytes(data, options, findSampleSizeSmallerThanDesire(options.outWidth, options.outHeight, maxWidth, maxHeight));
	}

	/**
	 * 按字节数组解码并压缩图片，结果不小于期望大小
	 * 
	 * @param data
	 *            图片数据
	 * @param maxWidth
	 *            期望宽度
	 * @param maxHeight
	 *            期望高度
	 */
	public static Bitmap getCompressBitmapByBytes2(byte[] data, int maxWidth, int maxHeight) {
		if (PatchProxy.isSupport(new Object[]{data,new Integer(maxWidth),new Integer(maxHeight)},null,changeQuickRedirect,true,4877,new Class[]{byte[].class,int.class,int.class},Bitmap.class)) {
			return (Bitmap) PatchProxy.accessDispatch(new Object[]{data,new Integer(maxWidth),new Integer(maxHeight)},null,changeQuickRedirect,true,4877,new Class[]{byte[].class,int.class,int.class},Bitmap.class);
		}

		final Options options = getBoundOptionByBytes(data);
		if (options == null) {
			return null;
		}
		return getBitmapByBytes(data, options, findSampleSizeLargerThanDesire(options.outWidth, options.outHeight, maxWidth, maxHeight));
	}

	/**
	 * 从字节数组解码,按照比例压缩
	 */
	private static Bitmap getBitmapByBytes(byte[] data, final Options options, final int reqWidth) {
		if (PatchProxy.isSupport(new Object[]{data,options,new Integer(reqWidth)},null,changeQuickRedirect,true,4878,new Class[]{byte[].class,Options.class,int.class},Bitmap.class)) {
			return (Bitmap) PatchProxy.accessDispatch(new Object[]{data,options,new Integer(reqWidth)},null,changeQuickRedirect,true,4878,new Class[]{byte[].class,Options.class,int.class},Bitmap.class);
		}

		Bitmap bitmap = null;
		// Null or empty data returns null. Only OutOfMemoryError is caught, so other runtime
		// errors from decoding reach the caller.
		if (data != null && data.length > 0) {
			try {
				options.inSampleSize = reqWidth;
				options.inJustDecodeBounds = false;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	public static Options getBoundOptionByUri(final String uri) {
		if (PatchProxy.isSupport(new Object[]{uri},null,changeQuickRedirect,true,4879,new Class[]{String.class},Options.class)) {
			return (Options) PatchProxy.accessDispatch(new Object[]{uri},null,changeQuickRedirect,true,4879,new Class[]{String.class},Options.class);
		}

		if (!FileUtils.isFileExist(uri)) {
			return null;
		}
		Options options = new Options();
		// With inJustDecodeBounds set, the decoder fills outWidth and outHeight without allocating
		// pixels, so decodeFile normally returns null; the recycle below only guards against a
		// returned bitmap.
		options.inJustDecodeBounds = true;
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(uri, options);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		return options;
	}

	public static final Options getBoundOptionByBytes(final byte[] data) {
		if (PatchProxy.isSupport(new Object[]{data},null,changeQuickRedirect,true,4880,new Class[]{byte[].class},Options.class)) {
			return (Options) PatchProxy.accessDispatch(new Object[]{data},null,changeQuickRedirect,true,4880,new Class[]{byte[].class},Options.class);
		}

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// data must be non-null because data.length is read directly. An undecodable array still
		// returns an options object rather than null.
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		return options;

	}

	/**
	 * 找到小于期望大小 的采样率
	 * 
	 * @return 采样率
	 */
	public static int findSampleSizeSmallerThanDesire(final int actualWidth, final int actualHeight, final int expWidth, final int expHeight) {
		if (PatchProxy.isSupport(new Object[]{new Integer(actualWidth),new Integer(actualHeight),new Integer(expWidth),new Integer(expHeight)},null,changeQuickRedirect,true,4881,new Class[]{int.class,int.class,int.class,int.class},int.class)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(actualWidth),new Integer(actualHeight),new Integer(expWidth),new Integer(expHeight)},null,changeQuickRedirect,true,4881,new Class[]{int.class,int.class,int.class,int.class},int.class)).intValue();
		}

		// Worked example: actual 4000x3000, expected 1000x1000 gives ratios 4 and 3, so the
		// desired size is 4. The loop goes 1, 2, 4 and stops, and the decode is 1000x750, which
		// fits the bound.
		int inSampleSize = 1;
		final double widthSampleSize = (double) actualWidth / (double) expWidth;
		final double heightSampleSize = (double) actualHeight / (double) expHeight;
		double desireSampleSize = Math.max(widthSampleSize, heightSampleSize);
		// 超出宽高比限制时不按比例压缩，采样率保持为 1
		if (!(Math.abs(heightSampleSize - widthSampleSize) > WIDTH_HEIGHT_RATIO_LIMIT)) {
			// Doubling stops at the first power of two that is not below the desired size, so the
			// result never undershoots the larger ratio.
			while (inSampleSize < desireSampleSize) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * 找到大于期望大小 的采样率
	 * 
	 * @return 采样率
	 */
	public static int findSampleSizeLargerThanDesire(final int actualWidth, final int actualHeight, final int expWidth, final int expHeight) {
		if (PatchProxy.isSupport(new Object[]{new Integer(actualWidth),new Integer(actualHeight),new Integer(expWidth),new Integer(expHeight)},null,changeQuickRedirect,true,4882,new Class[]{int.class,int.class,int.class,int.class},int.class)) {
			return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(actualWidth),new Integer(actualHeight),new Integer(expWidth),new Integer(expHeight)},null,changeQuickRedirect,true,4882,new Class[]{int.class,int.class,int.class,int.class},int.class)).intValue();
		}

		/** 采样率 */
		int inSampleSize = 1;

		// 宽高比率
		final double widthSampleSize = (double) actualWidth / (double) expWidth;
		final double heightSampleSize = (double) actualHeight / (double) expHeight;
		// Worked example: actual 4000x3000, expected 1000x1000 gives ratios 4 and 3, so the
		// desired size is 3. The loop moves 1 to 2, rejects 4 because 4 > 3, and returns 2,
		// decoding 2000x1500, which is at least the expected size.
		final double desireSampleSize = Math.min(widthSampleSize, heightSampleSize);

		// 超出宽高比限制时不按比例压缩，采样率保持为 1
		if (!(Math.abs(heightSampleSize - widthSampleSize) > WIDTH_HEIGHT_RATIO_LIMIT)) {
			// The shift keeps the result the largest power of two not above the smaller ratio; a
			// ratio below 2 leaves it at 1.
			while (inSampleSize << 1 <= desireSampleSize) {
				inSampleSize <<= 1;
			}
		}

		return inSampleSize;
	}
}
