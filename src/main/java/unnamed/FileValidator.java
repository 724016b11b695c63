/*
 * Checks a file against an expected MD5 by running a FileChecksumTask through execute() and
 * unboxing its Boolean result. A PatchProxy patch can take over that step.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;

/**
 * 文件检测工具类
 */
public class FileValidator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1135624113668942232L);
    }

    /**
     * Declared to throw IOException, so read failures reach the caller; a null Boolean from
     * execute() throws on unboxing.
     */
    public static boolean isValidFile(File file, String md5) throws IOException {
        Object[] objArr = {file, md5};
        ChangeQuickRedirect changeQuickRedirect = FileValidator.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5731422) ?
                ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5731422)).booleanValue() :
                new FileChecksumTask(file, md5).execute().booleanValue();
    }

}
