package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * The clipping of a node of the shadow-rendered hierarchy: its frame in the view that draws it, and the clip rects
 * of the ancestors between it and that view that clip their children (overflow hidden).
 */
public class ClipShape {

    /** A node's frame in the view that draws it, and the clips that apply to it there. */
    public static class Frame {
        public RectF rect;
        public List<RoundRectClip> clips;
    }

    /** One ancestor's clip: its rect, and the radii of its corners (x, y for each, from the top left) or null. */
    public static class RoundRectClip {
        public RectF rect;
        public float[] radii;

        public RoundRectClip(RectF rect, float[] radii) {
            this.rect = rect;
            this.radii = radii;
        }
    }

    /** Works out the frames of node and of every node under it. */
    public static void apply(BaseUiNode node) {
        if (node == null) {
            return;
        }
        if (node.frame == null) {
            node.frame = new Frame();
        }
        node.frame.rect = new RectF(node.getPosX(), node.getPosY(),
                node.getPosX() + node.getWidth2(), node.getPosY() + node.getHeight2());
        List<RoundRectClip> clips = new ArrayList<>();
        BaseUiNode host = node.getDrawParent();
        for (BaseUiNode p = node.getParentNode(); p != null && p != host; p = p.getParentNode()) {
            if (p.isClipping()) {
                Rect clip = p.getClipRect();
                if (clip != null) {
                    clips.add(new RoundRectClip(new RectF(clip), null));
                }
            }
        }
        node.frame.clips = clips.isEmpty() ? null : clips;
        for (BaseUiNode child : node.getChildren()) {
            apply(child);
        }
    }
}
