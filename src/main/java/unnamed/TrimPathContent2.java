/*
 * Holds the start, end and offset animations of a Lottie trim-path shape and relays their updates.
 * It registers itself with all three, and any change calls onUpdate, which notifies each listener
 * added through addListener in the order added. It takes no part in content ordering.
 */
package unnamed;

import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent2 implements Content, BaseKeyframeAnimation.KeyframeListener {

    private final List<BaseKeyframeAnimation.KeyframeListener> listeners = new ArrayList<>();

    private final String name;
    private final ShapeTrimPath.Type type;

    private final BaseKeyframeAnimation<?, Float> start;
    private final BaseKeyframeAnimation<?, Float> end;
    private final BaseKeyframeAnimation<?, Float> offset;

    /**
     * Each animation is handed to the layer and then subscribed to.
     */
    public TrimPathContent2(BaseLayer layer, ShapeTrimPath trimPath) {
        name = trimPath.getName();
        type = trimPath.getType();
        start = trimPath.e().a();
        end = trimPath.b().a();
        offset = trimPath.d().a();

        layer.h(start);
        layer.h(end);
        layer.h(offset);

        start.addListener(this);
        end.addListener(this);
        offset.addListener(this);
    }

    @Override
    public void onUpdate() {
        // The size is read on every pass, so a listener added during a callback is still notified
        // in the same pass.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onUpdate();
        }
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Do nothing.
    }

    ShapeTrimPath.Type getType() {
        return type;
    }

    public BaseKeyframeAnimation<?, Float> getStart() {
        return start;
    }

    public BaseKeyframeAnimation<?, Float> getEnd() {
        return end;
    }

    public BaseKeyframeAnimation<?, Float> getOffset() {
        return offset;
    }

    void addListener(BaseKeyframeAnimation.KeyframeListener listener) {
        listeners.add(listener);
    }

}
