/*
 * Names LoadingView3 under another type without adding any methods.
 */
package unnamed;

public interface SimpleCallback extends LoadingView3 {
}
