/*
 * Wraps a File as an InputSource that opens a new FileInputStream on each openInputStream call.
 * The constructor and openInputStream first ask PatchProxy whether a redirect is supported and, if
 * so, run the dispatched call instead of their own body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileInputStreamSource implements InputSource {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6484687725147062530L);
    }

    public File file;

    public FileInputStreamSource(File file) {
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect = FileInputStreamSource.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8103361)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8103361);
        }else{
            this.file = file;
        }
    }

    @Override
    public FileInputStream openInputStream() throws IOException {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FileInputStreamSource.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14198469)){

                return (FileInputStream)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect,14198469);

        }else{
            // A null file is reported as FileNotFoundException rather than a NullPointerException,
            // so callers only have to handle IOException.
            if (file == null) {
                throw new FileNotFoundException();
            } else {
                return new FileInputStream(file);
            }
        }
    }

    /**
     * Unlike the other two members, this getter has no PatchProxy check and returns the field
     * directly.
     */
    public File getFile() {
        return file;
    }
}
