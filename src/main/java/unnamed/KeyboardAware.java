/*
 * Lets an object report its focus and whether the keyboard should stay shown.
 */
package unnamed;

public interface KeyboardAware {

    boolean hasFocus();

    /**
     * 保持键盘
     *
     * @return    true-保持键盘，false-非保持键盘
     */
    boolean isHoldKeyboard();

}
