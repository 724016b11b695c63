/*
 * Callback that receives a VideoTemplateStats value through onResult.
 */
package unnamed;

public interface ResultListener13 {
    void onResult(VideoTemplateStats stats);
}
