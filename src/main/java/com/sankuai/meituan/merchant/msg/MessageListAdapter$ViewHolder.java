/*
 * Holds the views of one message list row and the adapter that made it; the constructor fills the
 * annotated fields from the given row view at once.
 */
package com.sankuai.meituan.merchant.msg;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sankuai.meituan.merchant.R;

class MessageListAdapter$ViewHolder {
    @InjectView(R.id.createtime)
    TextView createtime;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.summary)
    TextView summary;
    @InjectView(R.id.layout_content)
    View content;
    @InjectView(R.id.time)
    TextView mTime;

	final MessageListAdapter adapter;

	MessageListAdapter$ViewHolder(MessageListAdapter adapter,View view) {
		this.adapter = adapter;
		// The view fields stay null until this call resolves them against view.
		ButterKnife.inject(this,view);
	}
}
