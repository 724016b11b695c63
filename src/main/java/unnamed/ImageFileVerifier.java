/*
 * Decides whether a local file or directory matches an expected MD5 string. verifyLocalFilePath
 * wraps a path in a File and delegates to verifyLocalFile, which rejects missing inputs, compares
 * the expected value against digests from Md5Utils and logs any mismatch through LoaderLogger.
 * Both methods first hand the call to PatchProxy when it reports support.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class ImageFileVerifier {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(828781365266975083L);
    }

    /**
     * 校验本地文件是否可用
     *
     * @param patchMD5  md5
     * @param localFile 本地文件对象
     * @return true为可用
     */
    public static boolean verifyLocalFile(String patchMD5, File localFile) {
        if (PatchProxy.isSupport(new Object[]{patchMD5, localFile}, null, changeQuickRedirect, 5901808)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{patchMD5, localFile}, null, changeQuickRedirect, 5901808);
        }
        if (localFile == null) {
            return false;
        }

        if (!localFile.exists()) {
            return false;
        }

        // A null file, a nonexistent file, and a null or empty MD5 all return false before any
        // digest is computed.
        if (TextUtils.isEmpty(patchMD5)) {
            return false;
        }

        if (!localFile.isDirectory()) {//文件
            String localFileMD5 = Md5Utils.getLocalFileMd5(localFile);
            // Both digests are computed before comparing, and a match with either one is accepted;
            // String.equals makes the check exact, so case and format must match.
            String assetLocalFileMd5 = Md5Utils.getRealFileMd5(localFile);
            if (patchMD5.equals(localFileMD5) || patchMD5.equals(assetLocalFileMd5)) {
                return true;
            } else {
                com.meituan.android.loader.impl.LoaderLogger.log("啊，localfile 不可用！patchMd5:" +
                        patchMD5 + ", localFileMd5:" + localFileMD5 + ", realFileMd5:" + assetLocalFileMd5 +
                        ", localFile:" + localFile.getAbsolutePath());
            }
        } else {//文件夹
            // A directory is checked only against getDirectoryMd5, with no second digest to fall
            // back on.
            String zipLocalFileMD5 = Md5Utils.getDirectoryMd5(localFile);
            if (patchMD5.equals(zipLocalFileMD5)) {
                return true;
            } else {
                com.meituan.android.loader.impl.LoaderLogger.log("啊，assets localfile 不可用！patchMd5:" +
                        patchMD5 + ", localFileMd5:" + zipLocalFileMD5 + " localFile:" + localFile.getAbsolutePath());
            }
        }
        return false;
    }

    /**
     * 校验本地文件是否可用
     *
     * @param localFilePath String file path
     * @param patchMD5      md5
     * @return true为可用
     */
    public static boolean verifyLocalFilePath(String localFilePath, String patchMD5) {
        if (PatchProxy.isSupport(new Object[]{localFilePath, patchMD5}, null, changeQuickRedirect, 6849536)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{localFilePath, patchMD5}, null, changeQuickRedirect, 6849536);
        }
        // The argument order here is path then MD5, the reverse of verifyLocalFile; a null path
        // returns false without building a File.
        if (localFilePath == null) {
            return false;
        }
        File localFile = new File(localFilePath);
        return verifyLocalFile(patchMD5, localFile);
    }
}
