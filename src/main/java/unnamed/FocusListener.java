/*
 * Callback interface for focus and tap events, one method each.
 */
package unnamed;

/**
 * 焦点监听器
 */
public interface FocusListener {
    void onFocus();

    void onTap();
}
