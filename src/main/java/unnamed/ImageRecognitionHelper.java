/*
 * Turns a bitmap into a list of digit strings read by a remote model. uploadBitmapForRecognition
 * compresses the bitmap to JPEG with compressBitmap, uploads it as a multipart file, and passes
 * the returned link to recognizeDigitsFromUrl. That method posts the URL with a model name and
 * prompt to a completions endpoint and parses the reply with parseStringList. Both network steps
 * are enqueued, so results and errors reach the caller only later, through the
 * BundleListCallback's onSuccess or onFailure. loadBitmap separately decodes an image from a path
 * and falls back to a FileProvider content URI; all methods are static and share no state apart
 * from the patch hook.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.merchant.voucher.data.ImageData;
import com.sankuai.merchant.voucher.data.OpenAiReqBody;
import com.sankuai.merchant.voucher.data.PhotoConfigData;
import com.sankuai.merchant.voucher.data.RecognizeDigitCodeResult;
import com.sankuai.merchant.voucher.data.UploadImageResultData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ImageRecognitionHelper {
    // Robust hot-patch hook; each method first offers its call to a loaded patch
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8145368918095147450L);
    }

    /**
     * 通过图片压缩成直接可以转换成字节数据的ByteArrayOutputStream
     */
    public static ByteArrayOutputStream compressBitmap(Bitmap bitmap, int maxKb) {
        Object[] args = {bitmap, new Integer(maxKb)};
        ChangeQuickRedirect changeQuickRedirect = ImageRecognitionHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10185015)) {
            return (ByteArrayOutputStream) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10185015);
        }
        // A null bitmap gives null; uploadBitmapForRecognition checks for a null bitmap before it
        // calls this.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // This quality-100 output is what gets returned when maxKb is 0 or negative, or when the
        // size check below passes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int bytesPerKb = 1024;
        if (maxKb > 0) {
            // This estimate is the uncompressed pixel buffer, not the JPEG size: a 1000x1000
            // ARGB_8888 bitmap has 4000 bytes per row, so 4,000,000 bytes, about 3906 KB, which is
            // over a 1024 KB limit and forces recompression. All KB figures here use integer
            // division and round down.
            int bitmapSize = bitmap.getRowBytes() * bitmap.getHeight() / bytesPerKb;
            if (bitmapSize <= maxKb) {
                return baos;
            }
            // 压缩尝试一次70
            int quality = 70;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            if (baos.toByteArray().length / bytesPerKb > maxKb) {
                // Quality is scaled by the ratio of target size to actual size: with maxKb 1024
                // and a 2048 KB result at quality 70, quality becomes 1024 / 2048 * 70 = 35.
                quality = (int) (maxKb / (baos.toByteArray().length / (double) bytesPerKb) * quality);
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            // 如果此时图片大小仍超过maxKb+10，则逐步降低质量重新压缩
            while ((baos.toByteArray().length / bytesPerKb) > maxKb + 10 && quality > 0) {
                quality -= 10;
                if (quality < 0) {
                    quality = 0;
                }
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
        }
        return baos;
    }

    public static Bitmap loadBitmap(Context context, String imagePath) {
        Object[] args = {context, imagePath};
        ChangeQuickRedirect changeQuickRedirect = ImageRecognitionHelper.changeQuickRedirect;
        Bitmap bitmap = null;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9000183)) {
            return (Bitmap) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9000183);
        }
        try {
            File imageFile = new File(imagePath);
            // A file that exists and decodes is returned directly; a missing file or a failed
            // decode falls through to the content URI route.
            if (imageFile.exists()) {
                bitmap = BitmapFactory.decodeFile(imagePath);
                if (bitmap != null) {
                    return bitmap;
                }
            }
            // The authority is the package name plus ".fileprovider", which must match a provider
            // the app declares; getUriForFile throws IllegalArgumentException when the path is
            // outside that provider's configured roots, and the catch below turns this and any
            // other failure into a null return.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", imageFile);
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @SuppressWarnings("unchecked")
    public static List<String> parseStringList(String text) {
        Object[] args = {text};
        ChangeQuickRedirect changeQuickRedirect = ImageRecognitionHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4910607)) {
            return (List<String>) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4910607);
        }
        // Every path returns a list, never null: empty or null text gives an empty list, and a
        // parse error returns whatever was added before the error.
        List<String> result = new ArrayList<String>();
        if (TextUtils.isEmpty(text)) {
            return result;
        }
        try {
            // Removes the "```json" opener before any bare "```" so no stray "json" word is left,
            // then drops newlines and outer spaces and turns escaped quotes into plain ones. For
            // example, a reply of ```json, a newline, ["123456789012"], a newline and ``` becomes
            // ["123456789012"], which parses to a one-element list.
            text = text//去除json标识符
                    .replace("```json", "")
                    .replace("```", "")
                    //去除换行符
                    .replace("\n", "")
                    //去除首尾空格
                    .trim()
                    //再次去除两端空格
                    .trim()
                    //去除转义的引号
                    .replace("\\\"", "\"");
            // A reply that is not a JSON array, such as a plain sentence, throws here and ends in
            // an empty list.
            JSONArray jsonArray = new JSONArray(text);
            for (int i = 0; i < jsonArray.length(); i++) {
                String value = jsonArray.getString(i);
                result.add(value);
            }
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    public static void recognizeDigitsFromUrl(String url, PhotoConfigData configData, BundleListCallback callback) {
        Object[] args = {url, configData, callback};
        ChangeQuickRedirect changeQuickRedirect = ImageRecognitionHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3715334)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3715334);
            return;
        }
        // A null callback or an empty URL returns without calling back, so the caller receives
        // neither success nor failure.
        if (callback == null || TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, Object> parameter = new HashMap<>();
        // The built-in model name and prompt are used whenever configData or its model params are
        // missing; otherwise both come from the config, with the prompt read through
        // getPromotText.
        if (configData == null || configData.getModelParams() == null) {
            parameter.put("model", "LongCat-VL-Medium-0528");
            parameter.put("imageUrl", url);
            // The default prompt, written in Chinese, asks for a JSON array of 12-digit strings
            // with all spaces removed and an empty array when none are found, which is the shape
            // parseStringList expects.
            parameter.put("prompt", "## 角色\\n" +
                    "数字识别专家，专门处理手写数字的扫描图像分析任务。\\n" +
                    "\\n" +
                    "## 目标\\n" +
                    "1. 识别图像中的手写数字序列。\\n" +
                    "2. 将识别结果按数组格式输出。\\n" +
                    "\\n" +
                    "## 技能\\n" +
                    "- OCR文字识别能力，特别是手写数字的识别。\\n" +
                    "- 数字序列分组与验证。\\n" +
                    "- 数组格式数据处理。\\n" +
                    "\\n" +
                    "## 处理流程\\n" +
                    "1. 扫描图像，识别手写数字。\\n" +
                    "2. 忽略图片中以及识别结果中的所有空格，将连续的数字组合成12位数字序列。\\n" +
                    "3. 只将同一行的12位数字作为一个整体处理。\\n" +
                    "4. 确保数字“1”正确识别，不误判为其他符号。\\n" +
                    "\\n" +
                    "## 输出要求\\n" +
                    " 输出格式为标准JSON格式，不要携带```json标识。 \\n" +
                    "- 仅输出识别到的12位数字字符串数组，所有字符串不得包含空格或非数字字符。\\n" +
                    "- 输出前必须自动去除所有空格，仅保留数字字符串。\\n" +
                    "- 字符串数组内全部是字符串，不要返回纯数字* \\n" +
                    "- 若未识别到任何12位数字，返回空数组 []。\\n" +
                    "- 只输出真实识别结果的数组，不输出任何示例、分析、解释或其他内容。\\n" +
                    "\\n" +
                    "## 验证规则\\n" +
                    "1. 严格检查输出的每个字符串，必须为连续的12位数字，不含空格、字母或其他符号。\\n" +
                    "2. 未识别到手写码时，必须只输出 []，禁止输出任何示例或默认内容。");
        } else {
            OpenAiReqBody reqBody = configData.getModelParams();
            parameter.put("model", reqBody.getModel());
            parameter.put("imageUrl", url);
            parameter.put("prompt", reqBody.getPromotText());
        }
        CouponVerifyApis.getEmeishiService().openaiCompletions("application/json", parameter)
                .enqueue(new NetworkCallback4<RecognizeDigitCodeResult>() {
                    @Override
                    public void onResponse(Call<RecognizeDigitCodeResult> call, Response<RecognizeDigitCodeResult> response) {
                        // Success requires a successful response with status 200 and a body;
                        // anything else is reported through onFailure with the status code.
                        if (response != null && response.isSuccessful() && response.code() == 200 && response.body() != null) {
                            String resultText = response.body().getData();
                            if (!TextUtils.isEmpty(resultText)) {
                                // An unparseable reply still goes to onSuccess, as an empty list,
                                // so callers cannot tell "no digits found" apart from "reply was
                                // not an array".
                                List<String> list = parseStringList(resultText);
                                callback.onSuccess(list);
                            } else {
                                callback.onFailure("AI图像识别失败，AI模型响应成功", "返回数据为空");
                            }
                        } else {
                            callback.onFailure("AI图像识别失败，AI模型响应异常", "状态码：" + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<RecognizeDigitCodeResult> call, Throwable t) {
                        // Failures pass a summary message first and a detail second; here the
                        // detail is the throwable's message, which may be null.
                        callback.onFailure("AI图像识别失败，AI模型网络请求失败", t.getMessage());
                    }
                });
    }

    public static void uploadBitmapForRecognition(Bitmap bitmap, PhotoConfigData configData, BundleListCallback callback) {
        Object[] args = {bitmap, configData, callback};
        ChangeQuickRedirect changeQuickRedirect = ImageRecognitionHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15122822)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15122822);
            return;
        }
        // A null bitmap with a callback gets onFailure with two empty strings; a null callback
        // ends the call silently.
        if (bitmap == null || callback == null) {
            if (callback != null) {
                callback.onFailure("", "");
            }
            return;
        }
        ByteArrayOutputStream outputStream = null;
        try {
            //尝试压缩文件
            outputStream = compressBitmap(bitmap, 1024);
            RequestBody imageRequestBody = RequestBodyFactory.create(
                    outputStream.toByteArray(), "image/jpg"
            );
            // The file name joins AppShellGlobal.getUuid(), the current time in milliseconds and
            // ".jpg"; the same name goes to the upload call and to the multipart file.
            String imgName = AppShellGlobal.getUuid() + System.currentTimeMillis() + ".jpg";
            com.sankuai.meituan.retrofit2.s.b imagePart =
                    com.sankuai.meituan.retrofit2.s.b.d("file", imgName, imageRequestBody);
            CouponVerifyApis.getEmeishiService().upload(
                            "merchantverifycode",
                            true,
                            "VENUS_CLIENT_ID_PLACEHOLDER",
                            AppShellGlobal.getLoginToken(),
                            "pic-up.example",
                            imgName,
                            "epassport",
                            imagePart)
                    .enqueue(new NetworkCallback4<UploadImageResultData>() {
                        @Override
                        public void onResponse(Call<UploadImageResultData> call, Response<UploadImageResultData> response) {
                            if (response != null && response.isSuccessful() && response.code() == 200 && response.body() != null) {
                                ImageData imageData = response.body().getData();
                                // Only a non-empty original link moves on to recognition, and from
                                // then on recognizeDigitsFromUrl answers the callback.
                                if (imageData != null && !TextUtils.isEmpty(imageData.getOriginalLink())) {
                                    //识别图片内容
                                    recognizeDigitsFromUrl(
                                            imageData.getOriginalLink(), configData, callback
                                    );
                                } else {
                                    callback.onFailure("AI图像识别失败，图片上传成功", "返回数据为空");
                                }
                            } else {
                                callback.onFailure("AI图像识别失败，图片上传响应异常", "状态码：" + response.code());
                            }
                        }

                        @Override
                        public void onFailure(Call<UploadImageResultData> call, Throwable t) {
                            callback.onFailure("AI图像识别失败，图片上传网络请求失败", t.getMessage());
                        }
                    });
        } catch (Exception e) {
            callback.onFailure("AI图像识别失败，图片上传处理过程发生异常", e.getMessage());
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    // A close failure is only logged and is never reported to the callback.
                    ShieldLogger.instance
                        .logWarn("UploadBitmapHelper", "uploadImageToVenus IO异常" + e.getMessage());
                }
            }
        }
    }
}
