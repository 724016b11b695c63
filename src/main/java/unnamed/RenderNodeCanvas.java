/*
 * Backs a CanvasRenderer with an Android RenderNode, which needs API 29 or later. createCanvas
 * starts recording into the node and ignores its size arguments. drawOverlay ends the recording,
 * and drawContent replays the node onto a canvas that must be a RecordingCanvas. isReady reports
 * whether a display list exists.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.os.Build;
import android.support.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.Q)
public class RenderNodeCanvas extends CanvasRenderer {

    /**
     * Has no initializer, so it stays null until release or outside code sets it.
     */
    public RenderNode renderNode;

    @Override
    public Object getData() {
        return renderNode;
    }

    @Override
    public boolean isReady() {
        return renderNode.hasDisplayList();
    }

    @Override
    public void release() {
        // Swaps in a fresh empty node, after which isReady is false until something is recorded
        // again.
        this.renderNode = new RenderNode("");
    }

    @Override
    public void setBounds(int x1, int y1, int x2, int y2) {
        renderNode.setPosition(x1, y1, x2, y2);
    }

    @Override
    public RecordingCanvas createCanvas(int width, int height) {
        return renderNode.beginRecording();
    }

    @Override
    public void drawContent(Canvas canvas) {
        ((RecordingCanvas) canvas).drawRenderNode(renderNode);
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        renderNode.endRecording();
    }

}
