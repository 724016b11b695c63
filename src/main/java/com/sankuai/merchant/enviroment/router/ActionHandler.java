package com.sankuai.merchant.enviroment.router;

import android.os.Bundle;

/**
 * A module's handler of app-wide actions (such as "merchant_init" once the app has started).
 * openAction runs on the caller's thread; openActionInBackground is the variant for work off the
 * main thread. Either may return a result Bundle, or null.
 */
public interface ActionHandler {

    Bundle openAction(String action, ActionRequest request);

    Bundle openActionInBackground(String action, ActionRequest request);
}
