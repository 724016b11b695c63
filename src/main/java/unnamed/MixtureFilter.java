/*
 * Filter layer that feeds one float, the mixture percentage, to the shader's "mixturePercent"
 * uniform. The constructor stores the value, using 1f when none is given. onInit looks up the
 * uniform location, and onInitialized then pushes the stored value through setMixturePercent.
 */
package unnamed;

import android.opengl.GLES20;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MixtureFilter extends FilterLayer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int mixtureLocation;
    public float mixturePercent;//混合比例;

    static {
        com.meituan.android.paladin.a.c(7553797482385906777L);
    }

    public MixtureFilter(String fragmentFileName) {
        this(fragmentFileName, 1f);
        if (PatchProxy.isSupport(new Object[]{fragmentFileName}, this, changeQuickRedirect, 667771)) {
            PatchProxy.accessDispatch(new Object[]{fragmentFileName}, this, changeQuickRedirect, 667771);
        }
    }

    public MixtureFilter(String fragmentFileName, float mixturePercent) {
        super(fragmentFileName);
        if (PatchProxy.isSupport(new Object[]{fragmentFileName, new Float(mixturePercent)}, this, changeQuickRedirect, 9913020)) {
            PatchProxy.accessDispatch(new Object[]{fragmentFileName, new Float(mixturePercent)}, this, changeQuickRedirect, 9913020);
        } else {
            this.mixturePercent = mixturePercent;
        }
    }

    @Override
    public void onInit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13985636)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13985636);
            return;
        }
        super.onInit();
        // The lookup comes after super.onInit() and uses the program that getProgram() then
        // returns. OpenGL ES gives -1 when the name is not an active uniform, and until this line
        // runs the field is 0.
        mixtureLocation = GLES20.glGetUniformLocation(this.getProgram(), "mixturePercent");
    }

    @Override
    public void onInitialized() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6447021)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6447021);
            return;
        }
        super.onInitialized();
        setMixturePercent(mixturePercent);
    }

    public void setMixturePercent(float newValue) {
        if (PatchProxy.isSupport(new Object[]{new Float(newValue)}, this, changeQuickRedirect, 12699571)) {
            PatchProxy.accessDispatch(new Object[]{new Float(newValue)}, this, changeQuickRedirect, 12699571);
            return;
        }
        // The value is stored even before initialization so that onInitialized can apply it again;
        // the write goes to whatever mixtureLocation holds at that time.
        this.mixturePercent = newValue;
        this.setFloat(mixtureLocation, newValue);
    }
}
