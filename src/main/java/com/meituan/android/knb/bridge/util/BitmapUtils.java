/*
 * Downloads an image over HTTP and resizes it so its height fits a display range. fetchBitmap is
 * the entry point: it calls downloadBitmap with a one-minute connect timeout, then passes a
 * non-null result to createBitmap. createBitmap converts the 24dp and 40dp bounds to pixels with
 * dpToPx and lets scaleBitmap resize the image so its height falls in that range while keeping the
 * aspect ratio. Failures along the way are logged and become a null result rather than reaching
 * fetchBitmap's caller. Each static method first asks PatchProxy whether a patch should handle the
 * call instead.
 */
package com.meituan.android.knb.bridge.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Url;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import unnamed.NetworkConfig;
import unnamed.UriUtils;

/**
 * Bitmap工具类，提供图片下载和缩放功能
 * 
 * <p><strong>线程说明：</strong></p>
 * <ul>
 * <li>downloadBitmap() 和 fetchBitmap() 方法标记为 @WorkerThread，应该在工作线程中调用</li>
 * <li>方法内部负责关闭输入流，无需调用者手动清理</li>
 * </ul>
 * 
 * <p><strong>安全注意事项：</strong></p>
 * <ul>
 * <li>当前实现接受所有URL，调用者应该进行适当的输入验证</li>
 * </ul>
 */
public class BitmapUtils {
    /**
     * Shared by the PatchProxy checks at the top of each static method, which decide whether a
     * call is redirected to a patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1380528227937930107L);
    }

    /**
     * 创建缩放后的Bitmap
     * 
     * <p>将图片高度限制在 24dp 到 40dp 之间，宽度按比例缩放</p>
     * 
     * @param context Android上下文
     * @param originalBitmap 原始Bitmap
     * @return 缩放后的Bitmap，如果处理失败返回null
     */
    public static Bitmap createBitmap(Context context, Bitmap originalBitmap) {
        // When PatchProxy reports a patch for this signature, the patched result is returned and
        // the code below is skipped; the same check opens every method here.
        if (PatchProxy.isSupport(new Object[]{context, originalBitmap}, null, changeQuickRedirect, 7110417)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{context, originalBitmap}, null, changeQuickRedirect, 7110417);
        }
        
        try {
            // 高度上限 40dp，下限 24dp
            int targetWidth = dpToPx(context, 40);
            int targetHeight = dpToPx(context, 24);
            
            // 使用scaleBitmap方法进行缩放，不回收原始bitmap
            Bitmap scaledBitmap = scaleBitmap(context, originalBitmap, targetWidth, targetHeight, false);
            
            // If the height is already within bounds, or scaling is skipped or runs out of memory,
            // this is the same object as originalBitmap, so recycling one would also recycle the
            // other.
            return scaledBitmap;
            
        } catch (Exception e) {
            // Any exception from the bound conversion or scaling is logged and becomes null; an
            // OutOfMemoryError during scaling is handled inside scaleBitmap instead.
            KnbLog.f("knb_bridge", "BitmapUtils", "createBitmap: ", e);
            return null;
        }
    }

    /**
     * 从URL下载图片
     * 
     * <p><strong>注意：</strong>此方法应该在工作线程中调用</p>
     * 
     * @param strUrl 图片URL地址
     * @param timeOut 连接超时时间（毫秒），大于0时生效
     * @return 下载的Bitmap，如果失败返回null
     */
    @WorkerThread
    public static Bitmap downloadBitmap(String strUrl, int timeOut) throws IOException {
        if (PatchProxy.isSupport(new Object[]{strUrl, timeOut}, null, changeQuickRedirect, 11718160)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{strUrl, timeOut}, null, changeQuickRedirect, 11718160);
        }
        
        Retrofit retrofit;
        try {
            // Retrofit is rooted at UriUtils's base URL for strUrl plus a trailing slash, while
            // the request itself passes the full strUrl through @Url. A URL that makes parsing or
            // the builder throw ends here with null.
            final String parse_url = UriUtils.getBaseUrl(UriUtils.parseUri(strUrl)) +"/";
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(parse_url)
                    .callFactoryWithInjector(new NetworkConfig() {
                        @Override
                        public void onOkHttpBuild(@NonNull OkHttpClient.Builder builder) {
                            super.onOkHttpBuild(builder);
                            // Only a positive timeOut overrides the connect timeout; zero or a
                            // negative value keeps what super.onOkHttpBuild set. Read and write
                            // timeouts are not touched.
                            if(timeOut > 0) {
                                builder.connectTimeout(timeOut, TimeUnit.MILLISECONDS);
                            }
                        }

                        @Override
                        public boolean enableRisk() {
                            return true;
                        }
                    })
                    .build();
        } catch (Exception e) {
            KnbLog.f("knb_prefetch_main_document", "BitmapUtils", "download: 构建 Retrofit 失败: ", e);
            return null;
        }
        
        ImageDownloadApi api = retrofit.create(ImageDownloadApi.class);
        
        Bitmap bitmap = null;
        InputStream inputStream = null;
        
        try {
            // execute() runs the request synchronously on the calling thread, which is why this is
            // a worker-thread method. A non-success response or a missing body leaves bitmap null
            // without logging.
            Response<ResponseBody> response = api.downloadImage(strUrl).execute();
            if (response.isSuccessful() && response.body() != null) {
                // The stream is held in inputStream so the finally block can close it even when
                // decoding fails.
                inputStream = response.body().source();
                
                // 解码为Bitmap
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (IOException e) {
            // Only IOException is caught here; an unchecked exception from the call or from
            // decoding propagates to the caller after the finally block closes the stream.
            KnbLog.f("knb_bridge", "downloadBitmap", "exception:", e);
            bitmap = null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    KnbLog.f("knb_bridge", "BitmapUtils", "关闭输入流失败: ", e);
                }
            }
        }
        
        // Null means the request failed, the response had no usable body, or the bytes could not
        // be decoded, since decodeStream returns null for undecodable data.
        return bitmap;
    }

    /**
     * 从URL获取图片并进行转换处理
     * 
     * <p><strong>注意：</strong>此方法应该在工作线程中调用</p>
     * 
     * @param context Android上下文，用于尺寸转换
     * @param url 图片URL
     * @return 处理后的Bitmap，失败时返回null
     */
    @WorkerThread
    public static Bitmap fetchBitmap(Context context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, null, changeQuickRedirect, 2816506)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{context, url}, null, changeQuickRedirect, 2816506);
        }
        
        Bitmap rawBitmap = null;
        try {
            // 60000 ms is a one-minute connect timeout. Any exception, checked or not, is logged
            // and leaves rawBitmap null.
            rawBitmap = downloadBitmap(url, 60000);
        } catch (Exception e) {
            KnbLog.e("knb_bridge", "BitmapUtils", "exception:" + e);
        }
        
        if (rawBitmap != null) {
            return createBitmap(context, rawBitmap);
        } else {
            return null;
        }
    }

    /**
     * 拉伸bitmap，根据高度进行拉伸（缩小或放大），使高度落在 bMin 与 bMax 之间
     * 
     * @param context 传入的上下文
     * @param bitmap 传入的bitmap
     * @param bMax 大长度 >= bMin
     * @param bMin 小长度
     * @param recycle 如果进行了缩放，是否回收原图
     * @return 处理后的bitmap
     */
    private static Bitmap scaleBitmap(Context context, Bitmap bitmap, int bMax, int bMin, boolean recycle) {
        if (PatchProxy.isSupport(new Object[]{context, bitmap, bMax, bMin, Byte.valueOf(recycle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 4899666)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{context, bitmap, bMax, bMin, Byte.valueOf(recycle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 4899666);
        }

        // Invalid input leaves the bitmap untouched: a null bitmap or context, a non-positive
        // bound, or bMax below bMin all return the argument as it is.
        if (bitmap == null || context == null || bMax <= 0 || bMin <= 0 || bMax < bMin) {
            return bitmap;
        }

        float width = bitmap.getWidth();
        float height = bitmap.getHeight();

        // 如果 height 小于 bMin，需要进行拉伸
        if (height < bMin) {
            // Upscaling keeps the aspect ratio: a 100x20 image with bMin 48 becomes 240x48.
            width = width * bMin / height;
            height = bMin;
        }
        // 如果 height 在 bMin 和 bMax 之间，保持原样
        else if (height >= bMin && height <= bMax) {
            return bitmap;
        }
        // 如果 height 大于 bMax，需要缩小
        else if (height > bMax) {
            // A 300x120 image with bMax 80 becomes 200x80.
            width = width * bMax / height;
            height = bMax;
        }

        // The casts truncate, so a very thin side can drop to zero: a 1x200 image with bMax 80
        // gives a width of 0.4, hence 0, and the original is returned unscaled.
        int scaleWidth = (int) width;
        int scaleHeight = (int) height;

        if (scaleWidth <= 0 || scaleHeight <= 0) {
            return bitmap;
        }

        Bitmap scaledBitmap = null;

        try {
            // The true flag asks for filtered, smoother scaling. The original is recycled only
            // after the scaled copy exists, and only when recycle is set.
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, true);

            if (recycle) {
                bitmap.recycle();
            }
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the original is returned, and it stays unrecycled because
            // recycle() was never reached.
            scaledBitmap = bitmap;
        }

        return scaledBitmap;
    }

    /**
     * dp值转换为px值
     * 
     * @param context Android上下文
     * @param dpValue dp值
     * @return px值
     */
    public static int dpToPx(Context context, float dpValue) {
        if (PatchProxy.isSupport(new Object[]{context, dpValue}, null, changeQuickRedirect, 14600418)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context, dpValue}, null, changeQuickRedirect, 14600418);
        }

        // Without a context there is no density, so the dp value is returned truncated, as if the
        // density were 1.
        if (context == null) {
            return (int) dpValue;
        }

        final float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 24dp at density
        // 1.33 is 31.92, which becomes 32 rather than 31.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 使用Retrofit下载图片的接口
     * 使用@Url注解允许动态URL
     */
    private interface ImageDownloadApi {
        @GET
        Call<ResponseBody> downloadImage(@Url String url);
    }
}
