package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.recce.bridge.RecceInterface;

/**
 * Opens the page of a url (an app scheme or http link) from the bundle's page. Answers "1" once
 * the page is started and fails when the url is empty or no page takes it.
 */
public class OpenPageBridge extends CustomApi {

    @RecceInterface(paramsList = {"url"}, resultList = {})
    public void openPage(String url, JsCallback3 callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFail("url is empty");
            }
            return;
        }
        Activity activity = getActivity();
        Context context = activity != null ? activity : getContext();
        if (context == null) {
            if (callback != null) {
                callback.onFail("context is null");
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Started from a non-Activity context, the page needs a task of its own.
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onFail("no page for url: " + url);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess("1");
        }
    }
}
