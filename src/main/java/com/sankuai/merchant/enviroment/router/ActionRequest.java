package com.sankuai.merchant.enviroment.router;

import android.os.Bundle;

/**
 * What comes with an action handed to an {@link ActionHandler}: its extras (a sender may set
 * them after making the request).
 */
public class ActionRequest {

    public Bundle extras;

    public ActionRequest() {
        this(null);
    }

    public ActionRequest(Bundle extras) {
        this.extras = extras != null ? extras : new Bundle();
    }
}
