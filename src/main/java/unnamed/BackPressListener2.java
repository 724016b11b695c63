/*
 * Declares one boolean-returning hook, doBack, for back-key handling.
 */
package unnamed;

public interface BackPressListener2 {

    /**
     * 拦截返回键
     */
    boolean doBack();

}
