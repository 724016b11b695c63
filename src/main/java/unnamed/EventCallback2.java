/*
 * Callback contract with one method that receives a ResponseEvent.
 */
package unnamed;

/**
 * 回调
 */
public interface EventCallback2 {

    void onEvent(ResponseEvent responseEvent);
}
