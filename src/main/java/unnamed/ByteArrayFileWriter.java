/*
 * A file-check callback for byte arrays: any non-null array is accepted as an item, and acceptFile
 * writes the whole array to the given file, replacing what it held. Write failures are logged and
 * reported as false rather than thrown.
 */
package unnamed;

import com.dianping.codelog.NovaCodeLog;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ByteArrayFileWriter implements FileCheckCallback<byte[]> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2935946231789170824L);
    }

    @Override
    public boolean acceptItem(byte[] bArr) {
        Object[] objArr = {bArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4067157)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4067157)).booleanValue();
        } else if (bArr == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean acceptFile(byte[] bArr, File file) {
        Object[] objArr = {bArr, file};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14397052)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14397052)).booleanValue();
        }
        FileOutputStream fileOutputStream = null;
        // Any exception, including a null array or a file that cannot be opened, ends in false
        // rather than propagating.
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bArr);
            fileOutputStream.flush();
            return true;
        } catch (Exception e) {
            NovaCodeLog.e(ByteArrayFileWriter.class, "write byte array to file error!");
            e.printStackTrace();
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
