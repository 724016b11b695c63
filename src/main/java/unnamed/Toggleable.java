/*
 * Action listener that can also be switched between active and inactive.
 */
package unnamed;

public interface Toggleable extends ActionListener {

  void setActive(boolean active);
}
