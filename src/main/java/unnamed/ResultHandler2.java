/*
 * A single-method callback that receives a MediaInfo3 result.
 */
package unnamed;

public interface ResultHandler2 {

    void onResult(MediaInfo3 result);
}
