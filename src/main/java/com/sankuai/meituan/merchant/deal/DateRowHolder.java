/*
 * Caches one row's date text, status text and delete button so getView skips repeated view
 * lookups.
 */
package com.sankuai.meituan.merchant.deal;

import android.widget.Button;
import android.widget.TextView;

class DateRowHolder {
    final DisableDateAdapter adapter;
    TextView dateText;
    TextView statusText;
    Button deleteButton;

    DateRowHolder(DisableDateAdapter adapter) {
        this.adapter = adapter;
    }
}
