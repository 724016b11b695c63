package com.meituan.android.common.statistics.mock;

import android.net.Uri;

/**
 * A statistics mock template: names the script path that a mock address is served from.
 */
public abstract class MTMockTemplate {

    public abstract String getPath(Uri mockUri);
}
