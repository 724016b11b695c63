/*
 * Holds the four row views that ContactBdAdapter looks up once per inflated row.
 */
package com.sankuai.meituan.merchant.more;

import android.widget.Button;
import android.widget.TextView;

class ContactBdViewHolder {
	TextView title;
	TextView endTime;
	TextView price;
	Button button;
}
