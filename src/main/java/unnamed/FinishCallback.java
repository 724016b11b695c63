/*
 * Single-method callback that receives an int finish type through onFinish.
 */
package unnamed;

public interface FinishCallback {
    void onFinish(int finishType);
}
