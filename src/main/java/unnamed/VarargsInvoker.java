/*
 * Single-method callback that receives any number of untyped arguments.
 */
package unnamed;

public interface VarargsInvoker {

  void invoke(Object... args);
}
