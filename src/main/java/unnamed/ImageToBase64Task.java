/*
 * Turns an image, given either as a ready Bitmap or as a file path, into a JPEG data URL on
 * AsyncTask's background thread. onPreExecute and onPostExecute report start and finish to the
 * optional Base64Callback, and the finish call carries the string that doInBackground returned.
 * For a path, the file is decoded twice: first for its bounds only, then downsampled by
 * calculateInSampleSize against the requested size. Both hooks read callback when they run, so
 * setCallback has to be called before execute for the callback to hear anything.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageToBase64Task extends AsyncTask<Void, Void, String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 待编码的图片相关信息
     */
    public ImageInfo info;
    /**
     * base64编码的回调
     */
    public Base64Callback callback;

    static {
        Paladin.record(-1871279826393827062L);
    }

    public ImageToBase64Task(ImageInfo info) {
        Object[] args = {info};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5037306)) {
            PatchProxy.accessDispatch(args, this, redirect, 5037306);
            return;
        }
        this.info = info;
    }

    /**
     * Picks the integer downsample factor as the larger of width/reqWidth and height/reqHeight,
     * skips any side whose request is 0 or negative, and floors the result at 1. Example: a
     * 4000x3000 image with a 1000x1000 request gives 4 and 3, so inSampleSize becomes 4. A 0x0
     * request leaves it at 1, and an image smaller than the request also gets 1 because integer
     * division yields 0.
     */
    private void calculateInSampleSize(int width, int height, int reqWidth, int reqHeight,
                                       BitmapFactory.Options options) {
        Object[] args = {new Integer(width), new Integer(height), new Integer(reqWidth), new Integer(reqHeight), options};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4450291)) {
            PatchProxy.accessDispatch(args, this, redirect, 4450291);
            return;
        }
        int sampleSize = 1;
        if (reqWidth > 0) {
            final int widthSample = width / reqWidth;
            sampleSize = widthSample;
        }
        if (reqHeight > 0) {
            final int heightSample = height / reqHeight;
            sampleSize = Math.max(sampleSize, heightSample);
        }

        sampleSize = sampleSize > 0 ? sampleSize : 1;
        if (options != null) {
            options.inSampleSize = sampleSize;
        }
    }

    @Override
    public String doInBackground(Void... params)  {
        Object[] args = {params};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7204115)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 7204115);
        }
        // Stays empty when info is null, when there is neither a bitmap nor a decodable file, or
        // when decoding or encoding runs out of memory. null is returned only if the bounds-only
        // decode throws.
        String base64 = "";
        if (info != null) {
            Bitmap bitmap = info.bitmap;
            // A supplied bitmap takes priority; the path is read only when no bitmap is given.
            if (bitmap == null && !TextUtils.isEmpty(info.path)) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight
                // without allocating pixels, and calculateInSampleSize needs exactly those two
                // values.
                opts.inJustDecodeBounds = true;
                try {
                    BitmapFactory.decodeFile(info.path, opts);
                } catch (Exception e) {
                    return null;
                }
                try{
                    calculateInSampleSize(opts.outWidth, opts.outHeight, info.reqWidth, info.reqHeight, opts);
                    // Must be cleared before the real decode, otherwise decodeFile would again
                    // return no bitmap.
                    opts.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(info.path, opts);
                }catch (OutOfMemoryError e){

                }
            }

            if (bitmap != null) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // Always re-encodes as JPEG at quality 85, whatever the source format, to match
                // the image/jpeg prefix below. Base64.DEFAULT inserts line breaks into the encoded
                // text.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
                try {
                    base64 = String.format("data:image/jpeg;base64,%s",
                            Base64.encodeToString(os.toByteArray(), Base64.DEFAULT));
                }catch (OutOfMemoryError e){

                } finally {
                    try {
                        os.close();
                    } catch (IOException e) {
                        // nothing to do
                    }
                }
            }
        }
        return base64;
    }

    @Override
    public void onPostExecute(String result) {
        Object[] args = {result};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1483915)) {
            PatchProxy.accessDispatch(args, this, redirect, 1483915);
            return;
        }
        super.onPostExecute(result);
        if (callback != null) {
            // result may be null, empty or a data URL, as traced in doInBackground, and it arrives
            // together with the info the task was built with.
            callback.onBase64Finish(info, result);
        }
    }

    @Override
    public void onPreExecute() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2086448)) {
            PatchProxy.accessDispatch(args, this, redirect, 2086448);
            return;
        }
        super.onPreExecute();
        if (callback != null) {
            callback.onBase64Start(info);
        }
    }

    public void setCallback(Base64Callback callback) {
        this.callback = callback;
    }

    /**
     * base64编码目标图片的基本信息描述类
     */
    public static class ImageInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 指定的bitmap
         */
        public Bitmap bitmap;
        /**
         * 指定的路径
         */
        public String path;
        
        /**
         * 图像的期望宽度，0表示不限制
         */
        public int reqWidth;
        /**
         * 图像的期望高度，0表示不限制
         */
        public int reqHeight;
    }

    public interface Base64Callback {
        /**
         * 转码开始回调
         * @param info
         */
        void onBase64Start(ImageInfo info);

        /**
         * 转码完成回调
         * @param info
         * @param base64 转换后的编码URL 空位失败
         */
        void onBase64Finish(ImageInfo info, String base64);
    }
}
