package com.meituan.android.mrn.prenetwork;

import android.app.Activity;
import android.net.Uri;

/**
 * Starts the data prefetch of the MRN page a uri opens, before the page itself is created.
 */
public interface IPreNetworkManager {
    void prefetch(Activity activity, Uri uri);
}
