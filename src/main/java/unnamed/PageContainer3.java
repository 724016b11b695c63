package unnamed;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The screen (an activity, or a fragment such as a widget) that holds an MSC container, as the container's
 * router: the activity it runs in, the intent that opened it, the program and page it opens, its root view, and
 * how it shows loading and errors.
 */
public interface PageContainer3 {
    Activity getActivity();

    Intent getIntent();

    Lifecycle getLifecycle();

    String getMPAppId();

    String getMPAppVersion();

    String getMPTargetPath();

    String getTopPagePath();

    View getRootView();

    boolean isActivity();

    boolean isContainerFinishing();

    boolean needLoadingAppInfo();

    boolean needLoadingView();

    void customErrorViewLayout(View view);

    int getTopMarginAtTransparentContainer();

    Intent getStartContainerActivityIntent(String appId, Bundle bundle);
}
