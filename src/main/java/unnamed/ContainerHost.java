/*
 * Declares what a container host must provide: its Activity, Window, Intent, root view and view
 * lookup, the MP app id, version and target path, the top page's path and tags, back-press
 * handling, launch-error reporting, and the starting of further container activities. Because it
 * extends LifecycleOwner, every host also exposes a lifecycle. isActivity lets callers tell
 * Activity hosts from the others.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.Map;

public interface ContainerHost extends LifecycleOwner {
    void customErrorViewLayout(View view);

    <T extends View> T findViewById(int id);

    Activity getActivity();

    Intent getIntent();

    String getMPAppId();

    String getMPAppVersion();

    String getMPTargetPath();

    View getRootView();

    Intent getStartContainerActivityIntent(@NonNull String path, @Nullable Bundle bundle);

    int getTopMarginAtTransparentContainer();

    Map<String, String> getTopPageBizTags();

    String getTopPagePath();

    Window getWindow();

    boolean handleBackPress();

    void invokeBackPress();

    boolean isActivity();

    boolean isContainerFinishing();

    boolean isMSCInitedAtContainerOnCreate();

    boolean isPreCreate();

    boolean isTransparentContainer();

    boolean needLoadingAppInfo();

    boolean needLoadingView();

    boolean onLaunchError(String message, int errorCode, Throwable error);

    void setWidgetPreCreateListener(PositionCallback positionCallback);

    void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle bundle);

    void startPageContainerEnterAnimation(ViewGroup viewGroup);

    void updateAppProp();
}
