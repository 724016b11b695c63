/*
 * Callback that receives an ImageRequest through its single onResult method.
 */
package unnamed;

public interface ResultCallback2 {

    void onResult(ImageRequest imageRequest);
}
