/*
 * Wraps a PicassoImportedInput as a ComponentHolder. It reports width and height from the object
 * returned by the input's g(), and returns the input itself as the holder's data.
 */
package unnamed;

import com.dianping.picassomodule.objects.PicassoImportedInput;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicassoImportedWrapper extends ComponentHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PicassoImportedInput importedInput;

    static {
        com.meituan.android.paladin.a.c(8870053228803957429L);
    }

    @Override
    public int getWidth() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15913016)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, 15913016)).intValue();
        }
        PicassoImportedInput picassoImportedInput = this.importedInput;
        // Returns 0 until an input whose g() is non-null has been set.
        if (picassoImportedInput == null || picassoImportedInput.g() == null) {
            return 0;
        }
        // The width is cast to int, which drops any fraction: 120.7 becomes 120. getHeight below
        // works the same way.
        return (int) this.importedInput.g().width;
    }

    @Override
    public int getHeight() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12307126)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, 12307126)).intValue();
        }
        PicassoImportedInput picassoImportedInput = this.importedInput;
        if (picassoImportedInput == null || picassoImportedInput.g() == null) {
            return 0;
        }
        return (int) this.importedInput.g().height;
    }

    @Override
    public void setData(Object data) {
        Object[] args = {data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15954561)) {
            PatchProxy.accessDispatch(args, this, redirect, 15954561);
        } else if (data instanceof PicassoImportedInput) {
            this.importedInput = (PicassoImportedInput) data;
        }
    }

    @Override
    public Object getData() {
        // Has no patch check, and returns null until setData has received an input.
        return this.importedInput;
    }
}
