/*
 * On canvas resize, stores the new width and height in the render model and then recomputes vertex
 * and texture coordinates for every frame in the inherited frameInfos list through
 * CoordinateUtils.
 */
package unnamed;

import com.dianping.video.model.FrameRenderInfo;
import com.dianping.video.model.RenderStrategyModel;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoRenderNormalStrategy extends RenderStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-8270291958190041021L);
    }

    @Override
    public void setCanvasSize(RenderStrategyModel renderStrategyModel, int width, int height) {
        Object[] objArr = {renderStrategyModel, new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect = VideoRenderNormalStrategy.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1876964)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1876964);
            return;
        }
        // The size is written before the loop, so each coordinate update receives a model that
        // already holds the new canvas dimensions.
        renderStrategyModel.setCanvasWidth(width);
        renderStrategyModel.setCanvasHeight(height);
        for (FrameRenderInfo frameRenderInfo : this.frameInfos) {
            CoordinateUtils.updateCoordinates(frameRenderInfo.vertexCoordinates, frameRenderInfo.textureCoordinates, renderStrategyModel, "VideoRenderNomalStrategy.updateCoordinates");
        }
    }
}
