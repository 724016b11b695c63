/*
 * Exposes three container-callable cipher operations, each turning a request object into a success
 * or failure reply on an MsiContext. decrypt and encrypt choose an AES or RSA transformation
 * string from an integer type, or a biz path for encrypt types 3 and 4. They hand the work to
 * AdPagerAdapter and get the outcome through the callback built by createCallback. encryptFile
 * runs synchronously: it checks the source path, decodes two base64 keys, encrypts the whole file
 * in memory with MTGuard and writes the result into the container's temp directory, guarded by
 * isInsideDir. Every public method first lets PatchProxy take over the call when it reports
 * support for it.
 */
package com.meituan.msi.api.cipher;

import android.text.TextUtils;
import android.util.Base64;

import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.api.IError;
import com.meituan.msi.api.IMsiApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import unnamed.BitmapUtils7;
import unnamed.MiniAppFileApi;
import unnamed.MsiContext;

public class CipherApi implements IMsiApi {
    /**
     * Holder that PatchProxy checks at the start of each patchable method; when isSupport matches,
     * accessDispatch handles the call and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5596661787753324983L);
    }
    /**
     * Codes passed to ApiErrorInfo.fromCode. They are public and non-final, so they can be
     * reassigned, but decrypt and encrypt pass the literals 29999 and 20001 instead of reading
     * these fields. errProcessFailed and errEncryptFailed share the value 20002.
     */
    public static int errUnsupportedDecryptType = 29999;
    public static int errUnsupportedEncryptType = 20001;
    public static int errProcessFailed = 20002;
    public static int errRealPathMissing = 20007;
    public static int errUnsupportedEncryptFileType = 20006;
    public static int errFileMissing = 20008;
    public static int errFormatInvalid = 20003;
    public static int errKeyInvalid = 20005;
    public static int errEncryptFailed = 20002;
    public static int errEncryptFileFailed = 20009;
    public static int errStreamClose = 20012;
    public static int errUnknown = 20015;

    @MsiApiMethod(name = "decrypt", request = DecryptParam.class, response = CipherResponse.class)
    public void decrypt(DecryptParam decryptParam, final MsiContext context) {
        Object[] args = {decryptParam, context};
        ChangeQuickRedirect changeQuickRedirect = CipherApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8810589)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8810589);
            return;
        }
        // Type 0 is AES in ECB mode, 1 is AES in CBC mode with the iv, and 2 is RSA, which takes
        // no iv; every other value is rejected.
        switch (decryptParam.decryptType) {
            case 0:
                // The decrypted text comes back asynchronously through the callback, so the method
                // returns right after handing off.
                AdPagerAdapter.aesDecrypt(decryptParam.decryptStr, decryptParam.decryptKey, decryptParam.iv, "AES/ECB/PKCS5Padding", createCallback(context));
                return;
            case 1:
                AdPagerAdapter.aesDecrypt(decryptParam.decryptStr, decryptParam.decryptKey, decryptParam.iv, "AES/CBC/PKCS7Padding", createCallback(context));
                return;
            case 2:
                AdPagerAdapter.rsaDecrypt(decryptParam.decryptStr, decryptParam.decryptKey, "RSA/None/PKCS1Padding", createCallback(context));
                return;
            default:
                context.onFail("不支持的decryptType : " + decryptParam.decryptType, ApiErrorInfo.fromCode(29999));
                return;
        }
    }

    @MsiApiMethod(name = "encrypt", request = EncryptParam.class, response = CipherResponse.class)
    public void encrypt(EncryptParam encryptParam, final MsiContext context) {
        byte[] data;
        Object[] args = {encryptParam, context};
        ChangeQuickRedirect changeQuickRedirect = CipherApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8425467)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8425467);
            return;
        }
        // The input is base64-decoded only when encryptStrFormat equals "base64", ignoring case;
        // null, empty, the default "string" or any other value means the text is encoded as UTF-8
        // bytes.
        if (TextUtils.isEmpty(encryptParam.encryptStrFormat) || !"base64".equalsIgnoreCase(encryptParam.encryptStrFormat)) {
            data = encryptParam.encryptStr.getBytes(StandardCharsets.UTF_8);
        } else {
            data = Base64.decode(encryptParam.encryptStr, 0);
        }
        int encryptType = encryptParam.encryptType;
        if (encryptType == 0) {
            AdPagerAdapter.aesEncrypt(data, encryptParam.encryptKey, encryptParam.iv, "AES/ECB/PKCS5Padding", createCallback(context));
        } else if (encryptType == 1) {
            AdPagerAdapter.aesEncrypt(data, encryptParam.encryptKey, encryptParam.iv, "AES/CBC/PKCS7Padding", createCallback(context));
        } else if (encryptType == 2) {
            AdPagerAdapter.rsaEncrypt(data, encryptParam.encryptKey, "RSA/None/PKCS1Padding", createCallback(context));
        } else if (encryptType == 3 || encryptType == 4) {
            AdPagerAdapter.bizEncrypt(data, encryptType, encryptParam.biz, createCallback(context));
        } else {
            // Unsupported types fail through onFail with the literal code 20001, not the onError
            // path that encryptFile uses.
            context.onFail("不支持的decryptType : " + encryptParam.encryptType, ApiErrorInfo.fromCode(20001));
        }
    }

    /**
     * Builds the bridge between AdPagerAdapter's asynchronous result and the MSI reply, so decrypt
     * and encrypt share one reply format.
     */
    public AdPagerAdapter.DownloadCallback createCallback(final MsiContext msiContext) {
        Object[] args = {msiContext};
        ChangeQuickRedirect changeQuickRedirect = CipherApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10447744)) {
            return (AdPagerAdapter.DownloadCallback) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10447744);
        }
        return new AdPagerAdapter.DownloadCallback() {
            @Override
            public void onSuccess(String result) {
                // A null or empty result counts as failure with errProcessFailed, so a
                // CipherResponse sent to the caller never carries empty text.
                if (TextUtils.isEmpty(result)) {
                    msiContext.onFail("处理失败", ApiErrorInfo.fromCode(errProcessFailed));
                    return;
                }
                CipherResponse cipherResponse = new CipherResponse();
                cipherResponse.result = result;
                msiContext.onSuccess(cipherResponse);
            }

            @Override
            public void onError(int code, String message, IError error) {
                // Errors pass through unchanged, keeping the code and message chosen by
                // AdPagerAdapter.
                msiContext.onError(code, message, error);
            }
        };
    }

    /**
     * Checks run in order, and each failure sends onError with status 400 and returns: resolved
     * path, encryptType, file existence, key format, then key contents. Only after all of them
     * pass does any file I/O start.
     */
    @MsiApiMethod(name = "encryptFile", request = EncryptFileParam.class, response = EncryptFileResponse.class)
    public void encryptFile(EncryptFileParam encryptFileParam, MsiContext msiContext) {
        Object[] args = {encryptFileParam, msiContext};
        ChangeQuickRedirect changeQuickRedirect = CipherApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15961409)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15961409);
            return;
        }
        String path = encryptFileParam.path;
        MiniAppFileApi fileApi = msiContext.getFileApi();
        String realPath = fileApi.getRealPath(path);
        if (TextUtils.isEmpty(realPath)) {
            msiContext.onError(400, "real path is not exist", ApiErrorInfo.fromCode(errRealPathMissing));
            return;
        }
        String encryptType = encryptFileParam.encryptType;
        // Only a missing or empty type or exactly "GCM" passes, so "gcm" in lower case is
        // rejected.
        if (!TextUtils.isEmpty(encryptType) && !encryptType.equals("GCM")) {
            msiContext.onError(400, "encryptType is not support", ApiErrorInfo.fromCode(errUnsupportedEncryptFileType));
            return;
        }
        File file = new File(realPath);
        if (!file.exists()) {
            msiContext.onError(400, "file is not exist", ApiErrorInfo.fromCode(errFileMissing));
            return;
        }
        // These placeholders are always replaced in the else branch below, because the if branch
        // returns.
        byte[] dk = new byte[0];
        byte[] edk = new byte[0];
        EncryptFileParam.EncryptConfig encryptConfig = encryptFileParam.encryptConfig;
        String format = encryptConfig.format;
        // Unlike encrypt's equalsIgnoreCase, this comparison is case-sensitive: an empty format or
        // "base64" is accepted, and "BASE64" fails with errFormatInvalid.
        if (!TextUtils.isEmpty(format) && !format.equals("base64")) {
            msiContext.onError(400, "format error", ApiErrorInfo.fromCode(errFormatInvalid));
            return;
        } else {
            dk = decodeBase64(encryptConfig.dk);
            edk = decodeBase64(encryptConfig.edk);
        }
        // decodeBase64 returns null for an empty string, so a missing dk or edk is caught here
        // together with one that decodes to zero bytes.
        if (edk == null || edk.length == 0 || dk == null || dk.length == 0) {
            msiContext.onError(400, "dk or edk is invalid", ApiErrorInfo.fromCode(errKeyInvalid));
            return;
        }
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Copies the whole file into memory 1024 bytes at a time; a 2500-byte file takes reads
            // of 1024, 1024 and 452 bytes, then -1 ends the loop.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            // The keys go in as edk first, then dk; a null or empty result is reported as
            // errEncryptFailed before any output file is made.
            byte[] encryptAppMode = MTGuard.encryptAppMode(byteArrayOutputStream.toByteArray(), edk, dk);
            if (encryptAppMode == null || encryptAppMode.length == 0) {
                msiContext.onError(400, "encrypt file error", ApiErrorInfo.fromCode(errEncryptFailed));
                return;
            }
            // The caller's outputFileName takes priority; when it is empty, the name comes from
            // the source file via BitmapUtils7.getFileName, and getTempFileName derives the final
            // name from it.
            String tempFileName = fileApi.getTempFileName(!TextUtils.isEmpty(encryptFileParam.outputFileName)
                    ? encryptFileParam.outputFileName : BitmapUtils7.getFileName(new File(realPath)), 0);
            File outputFile = new File(msiContext.getFileApi().getTmpDir(), tempFileName);
            // Rejects names that resolve outside the temp directory, such as one containing "../",
            // before anything is written.
            if (!isInsideDir(new File(msiContext.getFileApi().getTmpDir(), "."), outputFile)) {
                msiContext.onError(400, "outputFileName is invalid", ApiErrorInfo.fromCode(errEncryptFileFailed));
                return;
            }
            fileOutputStream = new FileOutputStream(outputFile.getAbsolutePath());
            fileOutputStream.write(encryptAppMode);
            EncryptFileResponse encryptFileResponse = new EncryptFileResponse();
            // The reply carries the container-facing path from getContainerTmpFile, not
            // outputFile's absolute path.
            encryptFileResponse.path = fileApi.getContainerTmpFile(tempFileName);
            msiContext.onSuccess(encryptFileResponse);
        } catch (Exception e) {
            msiContext.onError(500, "encryptFile error :" + e.getMessage(), ApiErrorInfo.fromCode(errEncryptFileFailed));
        } finally {
            // Streams are closed here whether the method succeeded, failed or returned early; a
            // close failure sends its own onError with errStreamClose.
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (IOException e) {
                msiContext.onError(500, "encryptFile stream close error:" + e.getMessage(), ApiErrorInfo.fromCode(errStreamClose));
            }
        }
    }

    /**
     * Compares canonical paths, so "." and ".." segments and symbolic links are resolved first. A
     * trailing separator is added so that a sibling with the same prefix does not match: with dir
     * /data/tmp, the file /data/tmp2/a fails because it does not start with "/data/tmp/", while
     * /data/tmp/a passes.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * Returns null rather than an empty array for a null or empty string; other input goes to
     * Base64.decode with default flags.
     */
    public static byte[] decodeBase64(String value) {
        Object[] args = {value};
        ChangeQuickRedirect changeQuickRedirect = CipherApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 797728)) {
            return (byte[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 797728);
        } else if (TextUtils.isEmpty(value)) {
            return null;
        } else {
            return Base64.decode(value, 0);
        }
    }
}
