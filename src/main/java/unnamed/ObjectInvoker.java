/*
 * Processor extension that takes a target object, a method name and one argument object, and
 * returns an Object.
 */
package unnamed;

public interface ObjectInvoker extends Processor {
    Object invoke(Object object, String methodName, Object args);
}
