/*
 * Presents a StatisticsModel as MeasurementValues. Each of the seven getters returns the wrapped
 * model's value unchanged. For example, a model brightness of 0.3 is reported as 0.3. Every method
 * first checks for a patch through PatchProxy and uses the patch's result when one is registered.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

public class StatisticsModelAdapter extends MeasurementValues {
    public static ChangeQuickRedirect changeQuickRedirect;
    public StatisticsModel originModel;

    public StatisticsModelAdapter(@NonNull StatisticsModel model) {
        Object[] args = {model};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // With a patch registered, the constructor body is skipped and originModel stays null.
        if (PatchProxy.isSupport(args, this, redirect, 2957782)) {
            PatchProxy.accessDispatch(args, this, redirect, 2957782);
            return;
        }
        // A null model throws NullPointerException with the message "originModel=null" here,
        // rather than failing later inside a getter.
        this.originModel = (StatisticsModel) Objects.requireNonNull(model, "originModel=null");
    }

    /**
     * A patched getter's result is cast to Double and unboxed, so a patch returning null would
     * throw NullPointerException at the unboxing.
     */
    @Override
    public double getBrightness() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4289228)) {
            return ((Double) PatchProxy.accessDispatch(args, this, redirect, 4289228)).doubleValue();
        }
        return this.originModel.getBrightness();
    }

    @Override
    public double getContrast() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7315576)) {
            return ((Double) PatchProxy.accessDispatch(args, this, redirect, 7315576)).doubleValue();
        }
        return this.originModel.getContrast();
    }

    @Override
    public double getSaturation() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11221014)) {
            return ((Double) PatchProxy.accessDispatch(args, this, redirect, 11221014)).doubleValue();
        }
        return this.originModel.getSaturation();
    }

    @Override
    public double getSharpness() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10656407)) {
            return ((Double) PatchProxy.accessDispatch(args, this, redirect, 10656407)).doubleValue();
        }
        return this.originModel.getSharpness();
    }

    @Override
    public double getExposure() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7433197)) {
            return ((Double) PatchProxy.accessDispatch(args, this, redirect, 7433197)).doubleValue();
        }
        return this.originModel.getExposure();
    }

    @Override
    public double getTemperature() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12787833)) {
            return ((Double) PatchProxy.accessDispatch(args, this, redirect, 12787833)).doubleValue();
        }
        return this.originModel.getTemperature();
    }

    @Override
    public double getTint() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4682562)) {
            return ((Double) PatchProxy.accessDispatch(args, this, redirect, 4682562)).doubleValue();
        }
        return this.originModel.getTint();
    }
}
