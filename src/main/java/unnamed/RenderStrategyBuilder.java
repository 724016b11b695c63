/*
 * Fluent builder for a render strategy. The constructor creates a RenderStrategyModel holding the
 * render type; canvasSize, frameSize, frameRotation and scaleType each write fields on that model
 * and return the builder; build asks the model for its RenderStrategy. Setters can be called in
 * any order, and calling one twice keeps the last values. The model stays with the builder after
 * build, so setters called afterwards still change it.
 */
package unnamed;

import com.dianping.video.model.RenderStrategyModel;
import com.dianping.video.videofilter.gpuimage.Rotation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RenderStrategyBuilder {
    static {
        com.meituan.android.paladin.a.c(-7703519973053855744L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The single model that every setter writes into. It is public, so outside code can also
     * change it between calls.
     */
    public RenderStrategyModel strategyModel;

    public RenderStrategyBuilder(String renderType) {
        // Like every method here, this first checks PatchProxy for a redirect under its own
        // numeric id. When one exists, the body is skipped, and for the setters the dispatched
        // value is returned in place of this.
        if (PatchProxy.isSupport(new Object[]{renderType}, this, changeQuickRedirect, 4466783)) {
            PatchProxy.accessDispatch(new Object[]{renderType}, this, changeQuickRedirect, 4466783);
            return;
        }
        strategyModel= new RenderStrategyModel();
        strategyModel.setRenderType(renderType);
    }

    public RenderStrategyBuilder canvasSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{width, height}, this, changeQuickRedirect, 16165656)) {
            return (RenderStrategyBuilder) PatchProxy.accessDispatch(new Object[]{width, height}, this, changeQuickRedirect, 16165656);
        }
        // Width and height are stored as given; zero or negative values are not checked here.
        strategyModel.setCanvasWidth(width);
        strategyModel.setCanvasHeight(height);
        return this;
    }

    public RenderStrategyBuilder frameSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{width, height}, this, changeQuickRedirect, 3288750)) {
            return (RenderStrategyBuilder) PatchProxy.accessDispatch(new Object[]{width, height}, this, changeQuickRedirect, 3288750);
        }
        strategyModel.setFrameWidth(width);
        strategyModel.setFrameHeight(height);
        return this;
    }

    public RenderStrategy build() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 133505)) {
            return (RenderStrategy) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 133505);
        }
        // Each build call asks the model again, so it reflects every setter call made so far.
        return strategyModel.getRenderStrategy();
    }

    public RenderStrategyBuilder frameRotation(Rotation rotation) {
        if (PatchProxy.isSupport(new Object[]{rotation}, this, changeQuickRedirect, 14315979)) {
            return (RenderStrategyBuilder) PatchProxy.accessDispatch(new Object[]{rotation}, this, changeQuickRedirect, 14315979);
        }
        strategyModel.setFrameRotation(rotation);
        return this;
    }

    public RenderStrategyBuilder scaleType(RenderStrategyModel.ScaleType scaleType) {
        if (PatchProxy.isSupport(new Object[]{scaleType}, this, changeQuickRedirect, 2221835)) {
            return (RenderStrategyBuilder) PatchProxy.accessDispatch(new Object[]{scaleType}, this, changeQuickRedirect, 2221835);
        }
        strategyModel.setScaleType(scaleType);
        return this;
    }
}
