/*
 * Callbacks for tracking a target object through its life: creation, timings, status changes,
 * errors, results, messages, parameters and submissions. It also covers parent links, page
 * binding, requests, app foreground and background, and pause and resume.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;

public interface EventTracker {

    void onCreate(Object target);

    void onTiming(Object target, String timingName, long timingValue);

    void onStatus(Object target, int status, Bundle ext);

    void onError(Object target, String description);

    void onResult(Object target, Object result);

    String getKey(Object target);

    void onMessage(Object target, String message);

    void onExtraParams(Object target, Map<String, String> params);

    void onSubmit(Object target, Map<String, Object> params, Map<String, Object> seqmap);

    void onAttach(Object child, Object parent);

    void onBind(Object vc, Object pageName);

    void onRequest(Object request, Map<String, Object> params, Map<String, Object> seqmap);

    // App activity标示
    void onAppBackground();

    void onAppForeground();

    void onPause(final Object param);

    void onResume(final Object param);
}
