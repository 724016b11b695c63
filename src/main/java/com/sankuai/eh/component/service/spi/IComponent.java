package com.sankuai.eh.component.service.spi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * A component that an EH container page hosts (loaded by service key, e.g. "eh_component"): set up
 * from the page's activity, it builds the page content and gets the activity's callbacks.
 */
public interface IComponent {

    void init(Activity activity, Bundle initProps);

    <T> T createView(Context context);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** True when the component took the back press. */
    boolean onBackPressed();

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void destroy();

    /** Where the component stands among those of a page; lower comes first. */
    int getOrder();
}
