package unnamed;

/**
 * A view item that runs enter and exit animations: two are equal when their key, view type and
 * data are, so an item rebuilt with the same content is recognised and not animated again.
 */
public class AnimatedBaseView extends ViewItem {

    /**
     * Hands an attach status change of the item on to its listeners.
     */
    public void dispatchAttachStatusChanged(AttachEvent<?> event, Object config) {
        onAttachStatusChanged(event, config);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AnimatedBaseView)) return false;
        AnimatedBaseView o = (AnimatedBaseView) other;
        return eq(key, o.key) && eq(viewType, o.viewType) && eq(data, o.data);
    }

    @Override
    public int hashCode() {
        int h = key != null ? key.hashCode() : 0;
        h = 31 * h + (viewType != null ? viewType.hashCode() : 0);
        h = 31 * h + (data != null ? data.hashCode() : 0);
        return h;
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
