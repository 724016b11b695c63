/*
 * Callback contract with three notifications that take no arguments and return nothing: onDown,
 * onScroll and onClick.
 */
package unnamed;

public interface GestureListener {
   void onDown();
   void onScroll();
   void onClick();
}
