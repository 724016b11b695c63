/*
 * Holds text input rules and a file upload helper. getInputFilters pairs a filter with a
 * 15-character length limit, and both filters are shared static instances. That filter rejects any
 * insertion holding a character that is not a letter, a digit, one of a small literal set, or in
 * one of several CJK and punctuation Unicode blocks. createFileRequestBody wraps a file in a
 * request body that streams it in 2048-byte chunks with optional progress reporting. uploadPicture
 * uses that body to send an image through the service's uploadImage call. Each method first hands
 * off to an installed patch redirect, if there is one, and then skips its own body.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.digitaldish.merchantvip.api.MerchantVipApiProvider;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.PictureUploadResponse;
import com.sankuai.merchant.platform.fast.media.video.datacollect.ImgMonitorEvent;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.adapter.FileUploadInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public class InputFilterUtils {
    /**
     * Patch redirect that every method checks first: when PatchProxy.isSupport matches,
     * accessDispatch supplies the result and the method body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final InputFilter ALLOWED_CHARS_FILTER;
    public static final InputFilter MAX_LENGTH_FILTER;

    /**
     * Accepts or rejects the whole inserted span at once. For example, pasting "ab!" inserts
     * nothing, because '!' is not a letter or digit, is not in the literal set and is not in any
     * listed block.
     */
    private static class AllowedCharFilter implements InputFilter {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            Object[] objArr = {source, new Integer(start), new Integer(end), dest, new Integer(dstart),
                    new Integer(dend)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, 11766023)) {
                return (CharSequence) PatchProxy.accessDispatch(objArr, this, redirect, 11766023);
            }
            final String sourceStr = source.toString();
            // Returning an empty string replaces the proposed insertion with nothing, so the field
            // keeps its previous text. Returning source below accepts the insertion unchanged.
            if (!isAllowedText(sourceStr)) {
                return "";
            }
            return source;
        }
    };

    static {
        com.meituan.android.paladin.a.c(2970560723221889951L);
    }

    static {
        //过滤不合法字符
        ALLOWED_CHARS_FILTER = new AllowedCharFilter();
        // Caps the field at 15 characters; getInputFilters lists it after the character filter.
        MAX_LENGTH_FILTER = new InputFilter.LengthFilter(15);
    }

    /**
     * Builds a new array on each call, but the two filter instances in it are the same static
     * objects for every field that uses them.
     */
    public static InputFilter[] getInputFilters() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, redirect, 535076) ? (InputFilter[]) PatchProxy.accessDispatch(objArr, null, redirect, 535076) : new InputFilter[]{ALLOWED_CHARS_FILTER, MAX_LENGTH_FILTER};
    }

    /**
     * Nothing is opened until writeTo runs, and contentLength asks the file for its size on every
     * call; java.io.File reports 0 for a missing file. A null file fails at once with a
     * NullPointerException. If parse returns null, contentType reports null.
     */
    public static RequestBody createFileRequestBody(File file, String mediaType, UploadHelper.ProgressCallback callback) {
        Object[] objArr = {file, mediaType, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 696891)) {
            return (RequestBody) PatchProxy.accessDispatch(objArr, null, redirect, 696891);
        }
        Objects.requireNonNull(file, "file == null");
        MediaTypeUtils typeUtils = MediaTypeUtils.parse(mediaType);
        return new RequestBody() {
            @Override
            public String contentType() {
                if (typeUtils == null) {
                    return null;
                }
                return typeUtils.toString();
            }

            @Override
            public void writeTo(OutputStream outputStream) throws IOException {
                FileInputStream fileInputStream = null;
                try {
                    try {
                        // The total is read once before streaming. Each callback gets the bytes
                        // written so far and this total: a 5000-byte file read in full buffers
                        // reports 2048, 4096, then 5000 of 5000.
                        long length = contentLength();
                        byte[] buffer = new byte[2048];
                        fileInputStream = new FileInputStream(file);
                        long totalLen = 0L;
                        while (true) {
                            int readLen = fileInputStream.read(buffer);
                            if (readLen == -1) {
                                break;
                            }
                            totalLen += (long) readLen;
                            outputStream.write(buffer, 0, readLen);
                            if (callback != null) {
                                callback.onProgress(totalLen, length);
                            }
                        }
                    } catch (OutOfMemoryError e) {
                        // report the failed upload before turning it into an IOException
                        FileUploadInfo fileUploadInfo = new FileUploadInfo();
                        fileUploadInfo.errorMessage = e.getMessage();
                        // Size is sent in whole kilobytes, truncated, so a 5000-byte file is
                        // reported as 4.
                        fileUploadInfo.uploadSize = (int) (contentLength() / 1024);
                        fileUploadInfo.uploadStatus = 1;
                        new ImgMonitorEvent(fileUploadInfo).sendSelf();
                        // The Error is wrapped so that it leaves writeTo through its declared
                        // IOException.
                        throw new IOException(e);
                    }
                } catch (Throwable th) {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (Throwable ignored) {
                        }
                    }
                    throw th;
                }
                // On the normal path the loop ended at end of file, so the stream was opened and
                // is closed here, again ignoring close errors.
                try {
                    fileInputStream.close();
                } catch (Throwable ignored) {
                }
            }

            @Override
            public long contentLength() {
                return file.length();
            }
        };
    }

    /**
     * Builds the part from the name "picFile", the path itself and a body with no progress
     * callback. The returned Call is not executed here, so the caller decides when to run it.
     */
    public static Call<ApiResponse<PictureUploadResponse>> uploadPicture(String imagePath) {
        Object[] objArr = {imagePath};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 1439920)) {
            return (Call) PatchProxy.accessDispatch(objArr, null, redirect, 1439920);
        }
        com.sankuai.meituan.retrofit2.s.b part = com.sankuai.meituan.retrofit2.s.b.d("picFile", imagePath,
                createFileRequestBody(new File(imagePath), "multipart/form-data", null));
        return MerchantVipApiProvider.getService().uploadImage(part);
    }

    /**
     * Returns true for general punctuation, CJK symbols and punctuation, and halfwidth and
     * fullwidth forms as well as the two ideograph blocks. Characters outside the basic plane,
     * such as emoji, arrive as surrogate halves and so match none of these blocks.
     */
    private static boolean isCjkChar(char ch) {
        Object[] objArr = {new Character(ch)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, redirect, 12495629) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, redirect, 12495629)).booleanValue() : Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.GENERAL_PUNCTUATION || Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * Checks run in order: the four-character literal set, which includes ASCII parentheses, then
     * Character.isLetterOrDigit, which accepts letters and digits of any script, then isCjkChar.
     * Spaces, ASCII punctuation such as '!' and emoji fail all three.
     */
    public static boolean isAllowedChar(char ch) {
        Object[] objArr = {new Character(ch)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, null, redirect, 15184099)) {
            if ("\uFF08\uFF09()".indexOf(ch) != -1) {
                return true;
            }
            if (Character.isLetterOrDigit(ch)) {
                return true;
            }
            if (isCjkChar(ch)) {
                return true;
            }
            return false;
        }
        return ((Boolean) PatchProxy.accessDispatch(objArr, null, redirect, 15184099)).booleanValue();
    }

    /**
     * An empty string passes because the loop has nothing to reject, so deletions, whose source is
     * empty, always get through the filter. A null text throws.
     */
    public static boolean isAllowedText(String text) {
        Object[] objArr = {text};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 16742261)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, redirect, 16742261)).booleanValue();
        }
        for (char c : text.toCharArray()) {
            if (!isAllowedChar(c)) {
                return false;
            }
        }
        return true;
    }
}
