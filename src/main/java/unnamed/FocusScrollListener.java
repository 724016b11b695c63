/*
 * Declares one callback that takes a boolean flag for focused-child scrolling.
 */
package unnamed;

public interface FocusScrollListener {

    void setFocusChildScrollOnScreenWhenBack(boolean isFocus);
}
