/*
 * Adds show and hide callbacks to those ActionListener declares.
 */
package unnamed;

public interface Lifecycle5 extends ActionListener {

    void onShow();

    void onHide();

}
