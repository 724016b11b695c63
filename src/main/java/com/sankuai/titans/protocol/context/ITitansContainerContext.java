package com.sankuai.titans.protocol.context;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.ValueCallback;

/**
 * One web container (the activity or fragment showing web pages).
 */
public interface ITitansContainerContext {

    Activity getActivity();

    /** The extras the container was opened with. */
    Bundle getExtraBundle();

    ITitansContext getTitansContext();

    /** Opens another screen from the container. */
    void startActivity(Intent intent);

    /** Runs the script in the container's page; the callback (may be null) gets its result. */
    void loadJs(String js, ValueCallback<String> callback);
}
