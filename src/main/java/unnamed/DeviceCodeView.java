/*
 * View callbacks reporting success or failure when fetching request and response codes.
 */
package unnamed;

public interface DeviceCodeView extends LoadingView3 {
    void onGetRequestCodeFailed(Throwable th);

    void onGetRequestCodeSuccess(String str);

    void onGetResponseCodeFailed();

    void onGetResponseCodeSuccess(String str);
}
