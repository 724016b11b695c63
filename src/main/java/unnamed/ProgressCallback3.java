/*
 * Callback reporting a request URL, result path, error flag and error code.
 */
package unnamed;

public interface ProgressCallback3 {

    void onProgress(String requestUrl, String bistroTemplateResultPath, boolean error, int errorCode);
}
