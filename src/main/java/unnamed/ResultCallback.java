/*
 * Callback interface whose single method receives a ShadowNode result.
 */
package unnamed;

public interface ResultCallback {
    public void onResult(ShadowNode shadowNode);
}
