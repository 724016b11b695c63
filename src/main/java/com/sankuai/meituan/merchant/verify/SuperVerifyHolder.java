/*
 * Holds the three TextViews of one code row, so SuperVerifyAdapter can rebind recycled rows
 * without new lookups.
 */
package com.sankuai.meituan.merchant.verify;

import android.widget.TextView;

class SuperVerifyHolder  {
    TextView seqView;
    TextView codeView;
    TextView cancelView;

    final SuperVerifyAdapter adapter;

    SuperVerifyHolder(SuperVerifyAdapter adapter) {
        this.adapter = adapter;
    }
}
