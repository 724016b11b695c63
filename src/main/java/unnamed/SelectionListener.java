/*
 * Listener for a selected item of type T and for show and dismiss events.
 */
package unnamed;

public interface SelectionListener<T> {
    void onSelected(T selected);

    void onShow();

    void onDismiss();
}
