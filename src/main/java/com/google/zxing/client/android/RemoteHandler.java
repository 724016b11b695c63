/*
 * Holds scanner switches that arrive through remote configuration, and sends decode performance
 * reports. init registers a Horn callback under the "zxing_strategy" type. Each usable
 * configuration overwrites the static flags, and the getters below expose them. Until the first
 * configuration arrives, reporting is off, the sample percent is 0 and the selected frame is -1.
 * When reporting is on, reportPerf classifies the result, then on a Jarvis thread logs summary
 * metrics through Babel. For a sampled share of successful decodes, it also logs a detailed record
 * that includes the last failed frame as a Base64 JPEG.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.android.qrcode.MTQrcode;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

final class RemoteHandler {
    private static final String TAG = "zxing_tag";
    private static final String HORN_TYPE = "zxing_strategy";
    private static final String BABEL_TYPE = "qrcodeimg";
    /**
     * These are written by the Horn callback and read by the getters and by reportPerf.
     */
    private static boolean enableReport;
    private static boolean enableNCNNQR;
    private static boolean enableMTQR;
    private static int selectedFrame = -1;
    private static int percent;
    private static volatile boolean inited;

    static void init(Context context) {
        if (inited) {
            return;
        }
        // The flag is set before the library calls, so a later call to init never repeats them,
        // even if one of them threw.
        inited = true;

        // Only the application context is passed to Babel and Horn.
        context = context.getApplicationContext();
        Babel.init(context);

        Horn.init(context);
        Horn.register(HORN_TYPE, callback);
    }

    /**
     * Filled in by the caller and read later on the report thread, so it should not be changed
     * after it is passed to reportPerf.
     */
    static class DecodeRerfData {
        long frameCount;   //总帧数
        long totalDuration; // 总耗时
        long currentFrameDuration; //成功时当前帧耗时
        long decodeDuration;    // 总解码耗时
        long blockDuration; //阻塞耗时
        int lastFailedFrameWidth;      // 最后一次解码失败的帧的宽度
        int lastFailedFrameHeight;      // 最后一次解码失败的帧的高度
        byte[] lastFailedFrame; // 最后一次解码失败的帧
        byte[] lastFailedCenterFrame;     //最后一次中心区域解码失败的帧
        int lastFailedFrameCenterLeft;      // 中心区域的left坐标
        int lastFailedFrameCenterTop;      // 中心区域的top坐标
        int lastFailedCenterFrameWidth;
        int lastFailedCenterFrameHeight;
        boolean isSuccess;  //是否最终解码成功
        String decodeResult;    //最终解码结果
        long accelerometer;
        int minFps;
        int maxFps;
        boolean isNewVersion;
        int selectedFrameNumber;

        int remoteSelectedFrameNumber;
        int MTQRVersion;
        String activityName;
        Map<String, String> strategyParams;
    }

    static void reportPerf(boolean isQrCode, final DecodeRerfData data) {
        if (!enableReport) return;
        // 图片压缩和base64等额外计算放到单独线程里做上报
        final String codeType = isQrCode?"qr":"bar";
        String otherType = "other_qrcode";
        if (isQrCode) {
            try {
                //只有qr需要做这个判断
                String host = Uri.parse(data.decodeResult).getAuthority();
                if ("www.mobike.com".equals(host) || "mobike.com".equals(host)) {
                    otherType = "mobike_qrcode";
                }
            } catch (Exception ignore) {
            }
        } else {
            //条形码，结果显示为空
            otherType = "";
        }
        // A final copy is needed so the anonymous Runnable can capture the value.
        final String resultType = otherType;

        // The JPEG compression and Base64 encoding run here, off the caller's thread.
        Jarvis.newThread(Config.getThreadName("report"), new Runnable() {
            @Override
            public void run() {
                // 上报数据
                Map<String, Object> params = new HashMap<>();
                params.put("code_type", codeType);
                params.put("decode_count", data.frameCount);
                params.put("total_duration", data.totalDuration);
                params.put("success_duration", data.currentFrameDuration);
                params.put("decode_duration", data.decodeDuration);
                params.put("result_type", resultType);
                params.put("new_version", data.isNewVersion);
                params.put("result_success", data.isSuccess);
                params.put("mtqr_version",data.MTQRVersion);
                params.put("activity_name", data.activityName);
                // Strategy entries are added last, so any key they share with an earlier entry
                // replaces it.
                if (data.strategyParams != null) {
                    params.putAll(data.strategyParams);
                }

                params.toString();
                Babel.log(BABEL_TYPE, null, params);
                // percent 范围是0-100，按比例抽样上报
                if (data.isSuccess && new Random().nextInt(100) + 1 <= percent) {
                    // This compresses the full last failed frame, not the centre crop, and yields
                    // an empty string when no frame was recorded.
                    byte[] lastCenterImg = data.lastFailedFrame == null? null:CompressBytesToJpg(data.lastFailedFrame, data.lastFailedFrameWidth, data.lastFailedFrameHeight);
                    String img = lastCenterImg == null ? "" : Base64.encodeToString(lastCenterImg, Base64.DEFAULT);
                    Map<String, Object> report = new HashMap<>();
                    report.put("code_type", codeType);
                    report.put("decode_count", data.frameCount);
                    report.put("success_duration", data.currentFrameDuration);
                    report.put("block_duration", data.blockDuration);
                    report.put("total_duration", data.totalDuration);
                    report.put("decode_duration", data.decodeDuration);
                    report.put("last_center_img", img);
                    report.put("result_type", resultType);
                    report.put("minimum_fps", data.minFps);
                    report.put("maximum_fps", data.maxFps);
                    report.put("accelerometer", data.accelerometer);
                    report.put("result", data.decodeResult);
                    report.put("new_version", data.isNewVersion);
                    report.put("selected_frame_number", data.selectedFrameNumber);
                    report.put("remote_selected_frame_number", data.remoteSelectedFrameNumber);
                    report.put("mtqr_version", data.MTQRVersion);
                    report.put("activity_name", data.activityName);

                    if (data.strategyParams != null) {
                        report.putAll(data.strategyParams);
                    }

                    // Locale.US keeps the digits in ASCII whatever the device locale.
                    final String frameRect = String.format(Locale.US, "(%d, %d, %d, %d)",
                            data.lastFailedFrameCenterLeft, data.lastFailedFrameCenterTop,
                            data.lastFailedCenterFrameWidth, data.lastFailedCenterFrameHeight);
                    report.put("frame_rect", frameRect);

                    report.toString();
                    Babel.log("met_qrcode", null, report);
                }
            }
        }).start();
    }

    /**
     * The callback applies only when b is true and the string is non-empty, and JSON errors keep
     * the previous values. In a valid configuration, any key that is missing resets its flag to
     * the default.
     */
    private static final HornCallback callback = new HornCallback() {
        @Override
        public void onChanged(boolean b, String str) {
            if (b && !TextUtils.isEmpty(str)) {
                try {
                    JSONObject config = new JSONObject(str);
                    enableReport = config.optBoolean("enableReport", false);
                    percent = config.optInt("percent", 0);
                    enableNCNNQR = config.optBoolean("enableNCNNQR", false);
                    selectedFrame = config.optInt("report_frame_number", -1);
                    enableMTQR = config.optBoolean("enableMTQR_V2",false);
                } catch (Exception ignore) {
                }
            }
        }
    };

    /**
     * Converts the preview bytes to ARGB pixel ints through ImageUtil, builds a bitmap of the
     * given size, and encodes it as a quality-100 JPEG. The output buffer starts at the input's
     * length.
     */
    private static byte[] CompressBytesToJpg(byte[] preview, int width, int height) {
        int[] rgbs = ImageUtil.yuv2Pixels(preview, width, height);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(preview.length);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(bos);
        Bitmap bmp;
        try {
            bmp = Bitmap.createBitmap(rgbs, 0, width, width, height, Bitmap.Config.ARGB_8888);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            return bos.toByteArray();
        } finally {
            try {
                bos.close();
                bufferedOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    static boolean canUseNCNNQR() {
        return enableNCNNQR;
    }

    static int getSelectedFrame() {
        return selectedFrame;
    }

    /**
     * Both the remote flag and MTQrcode.isEnable() must be true.
     */
    static boolean isMTQREnable(){
        return enableMTQR && MTQrcode.isEnable();
    }


}
