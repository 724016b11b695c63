package unnamed;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.dianping.shield.node.adapter.DisplayNodeContainer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A ViewGroup that hosts a shield display node. Its JSON carries, under "mc", a McInfo object (not
 * JSON) with the node's name and on-screen rect, which ExposureUtils reads back.
 */
public class ContainerNode extends ViewGroupNode {

    /** Name and visible rect of one container at export time. */
    public static class McInfo {
        private final String name;
        private final Rect rect;

        public McInfo(String name, Rect rect) {
            this.name = name;
            this.rect = rect;
        }

        public String getName() {
            return name;
        }

        public Rect getRect() {
            return rect;
        }

        @Override
        public String toString() {
            return "{\"name\":\"" + (name == null ? "" : name) + "\",\"rect\":\"" + ViewExposureInfo.rectToString(rect) + "\"}";
        }
    }

    public ContainerNode(@NonNull ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    @Nullable
    public JSONObject buildJson(@Nullable Matcher2 matcher) {
        JSONObject json = super.buildJson(matcher);
        if (json == null) {
            return null;
        }
        String name = view instanceof DisplayNodeContainer ? ((DisplayNodeContainer) view).getDisplayNodeName() : null;
        try {
            // A copy of the rect, so later refreshes of visibleRect do not change the exported value.
            json.put("mc", new McInfo(name, new Rect(visibleRect)));
        } catch (JSONException ignored) {
        }
        return json;
    }
}
