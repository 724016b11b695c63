package unnamed;

import com.facebook.react.uimanager.Spacing;

/**
 * Insets of a layout node. Slots are left (0), top (1), right (2), bottom (3).
 */
public class EdgeInsets extends Spacing {

    public float valueAt(int edge) {
        return get(edge);
    }
}
