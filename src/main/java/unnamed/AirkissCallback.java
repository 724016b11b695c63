/*
 * Callback for an Airkiss run, reporting its start, success, failure and finish.
 */
package unnamed;

/**
 * Airkiss 回调
 */
public interface AirkissCallback {

    public void onAirkissStart();

    public void onAirkissSuccess();

    public void onAirkissFail();

    public void onAirkissFinish();
}
