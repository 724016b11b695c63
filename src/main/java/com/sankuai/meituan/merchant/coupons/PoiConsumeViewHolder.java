/*
 * Caches a row's business-name and consume text views along with the adapter that created the
 * holder.
 */
package com.sankuai.meituan.merchant.coupons;

import android.widget.TextView;

class PoiConsumeViewHolder {
    final PoiConsumeAdapter adapter;
    TextView poiNameView, consumeView;
    PoiConsumeViewHolder(PoiConsumeAdapter adapter) {
        this.adapter = adapter;
    }
}
