package unnamed;

import android.text.TextUtils;

import java.io.File;

public class FileUtils12 {
    static {
        com.meituan.android.paladin.a.c(8193324572003214711L);
    }

    /**
     * 通过递归调用进行文件删除，如果文件目录中包含大量文件，可能会导致系统卡顿
     *
     * @param file 文件或目录
     * @return 删除是否成功
     */
    public static boolean deleteRecursively(File file) {
        /*
         * 实现思路:
         * 1. 判断文件是否存在, 如果不存在则直接返回true
         * 2. 成功标记, 未发生删除失败时为<code>true</code>, 否则为<code>false</code>;
         * 3. 遍历传入的file对象下的所有文件和文件夹;
         * 4. 判断当前迭代的file, 如果是一个文件夹, 递归调用本方法进行删除, 并更新成功标记;
         * 5. 如果是文件, 直接删除, 并更新成功标记;
         * 6. 删除file本身, 通过成功标记返回是否删除成功.
         */

        // 判空
        if (file == null || !file.exists()) {
            // 如果file为空或不存在, 则直接返回true
            return true;
        }

        // 设置一个成功标记
        boolean isDeleted = true;

        // 遍历并删除
        File[] files = file.listFiles();
        // listFiles returns null for a plain file or an unreadable directory; only the file itself
        // is then deleted.
        if (files != null) {
            for (File f : files) {
                // The compound &= always runs the recursive call, so later entries are still
                // deleted after a failure, which only makes the result false.
                if (f.isDirectory()) {
                    // 递归删除子目录(包括子目录本身), 相当于:
                    // isDeleted = isDeleted & deleteRecursively(f)
                    isDeleted &= deleteRecursively(f);
                } else if (!f.delete()) {
                    // 如果当前文件没有删除成功, 设置标志为False
                    isDeleted = false;
                }
            }
        }

        // 删除file本身, 这里的file可能是目录也可能是文件
        return file.delete() & isDeleted;
    }

    /**
     * 删除文件，若为目录，则递归删除目录中的所有文件
     *
     * @param filePath 文件路径
     * @return 是否删除成功
     */
    public static boolean deletePath(String filePath) {
        // A null or empty path gives false, unlike deleteRecursively, which reports true for a
        // missing file.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        if (file.exists()) {
            if (file.isDirectory()) {
                return deleteRecursively(file);
            } else {
                return file.delete();
            }
        }
        // A path that does not exist also gives false.
        return false;
    }
}
