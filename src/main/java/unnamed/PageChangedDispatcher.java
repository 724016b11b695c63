package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a page change to every listener added, in the order they were added, except the one
 * that reported it.
 */
public class PageChangedDispatcher implements ChangeListener {
    private final List<ChangeListener> listeners = new ArrayList<>();

    public void addListener(ChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onChanged(ChangeListener source, int index) {
        for (ChangeListener listener : new ArrayList<>(listeners)) {
            if (listener != source) {
                listener.onChanged(this, index);
            }
        }
    }
}
