/*
 * Reports a Picasso view controller's width and height to ComponentHolder, reading them from the
 * controller held by the stored PicassoVCInput. setInput accepts only PicassoVCInput values. The
 * getters return 0 until an input whose f and f.m0() are both non-null has been set. Every method
 * except getInput may be redirected through PatchProxy first.
 */
package unnamed;

import com.dianping.picassocontroller.vc.PicassoVCInput;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicassoVcSizeProvider extends ComponentHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PicassoVCInput input;

    static {
        com.meituan.android.paladin.a.c(1568537841022121086L);
    }

    @Override
    public int getHeight() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PicassoVcSizeProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11533793)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11533793)).intValue();
        }
        PicassoVCInput picassoVCInput = this.input;
        if (picassoVCInput != null) {
            com.dianping.picassocontroller.vc.b picassoController = picassoVCInput.f;
            if (picassoController != null && picassoController.m0() != null) {
                // Reads the height from the object m0() returns and casts it to int; a null input,
                // f or m0() gives 0 instead.
                return (int) this.input.f.m0().height;
            }
        }
        return 0;
    }

    @Override
    public int getWidth() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PicassoVcSizeProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10300399)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10300399)).intValue();
        }
        PicassoVCInput picassoVCInput = this.input;
        if (picassoVCInput != null) {
            com.dianping.picassocontroller.vc.b picassoController = picassoVCInput.f;
            if (picassoController != null && picassoController.m0() != null) {
                // Uses the same null checks as getHeight; only the field read differs.
                return (int) this.input.f.m0().width;
            }
        }
        return 0;
    }

    @Override
    public void setInput(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = PicassoVcSizeProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16218628)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16218628);
        } else if (obj instanceof PicassoVCInput) {
            this.input = (PicassoVCInput) obj;
        }
    }

    @Override
    public Object getInput() {
        return this.input;
    }
}
