package com.meituan.pos.holygrail.sdkwrapper;

import android.content.Context;
import android.content.Intent;

/**
 * One POS maker's device service: the package hosting it, the maker's name, and the intent that
 * binds to it (null when that service is not installed).
 */
public interface ServiceIntentProvider {
    Intent getServiceIntent(Context context);

    String getServicePackage();

    String getManufacturer();
}
