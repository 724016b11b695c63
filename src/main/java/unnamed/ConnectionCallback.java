/*
 * Contract for an object that manages a list of items bound by Connection2: add, remove, replace
 * and select items, expose socket addresses, and set retry count, enabled and paused flags
 * alongside an int state.
 */
package unnamed;

import java.net.SocketAddress;
import java.util.List;

public interface ConnectionCallback<T extends Connection2> {
    void addItem(T item);

    List<SocketAddress> getSocketAddresses();

    void reset();

    void setRetryCount(int count);

    void setEnabled(boolean enabled);

    List<T> getItems();

    void removeItem(T item);

    void setPaused(boolean paused);

    int getState();

    void setItems(List<T> items);

    void refresh();

    void selectItem(T item);
}
