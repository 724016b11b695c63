/*
 * Extends Initializer with a single initialization step that receives the Application.
 */
package com.sankuai.merchant.launcher.base;

import android.app.Application;

public interface ApplicationInitializer extends Initializer {
    void initialize(Application application);
}
