/*
 * Renders Message items into recycled list rows and opens a message when its content area is
 * tapped. getView reuses the holder kept in a row's tag, fills the texts, and sets a click
 * handler. The handler follows the message's redirect URL, or, when there is none, opens a web
 * page for the message detail built from its id and the account token. When an analytics key was
 * given, each tap also logs an event.
 */
package com.sankuai.meituan.merchant.msg;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AccountManager;
import com.sankuai.meituan.merchant.data.EventTracker;
import com.sankuai.meituan.merchant.data.MerchantURI;
import com.sankuai.merchant.home.message.data.Message;
import com.sankuai.meituan.merchant.more.WebviewActivity;
import com.sankuai.meituan.merchant.mylib.BaseListAdapter;

public class MessageListAdapter extends BaseListAdapter<Message> {

    String analyticsKey;

	public MessageListAdapter(Activity context,String analyticsKey) {
		// No layout resource or initial list is passed to the base adapter; callers add items
		// later, as the message activity does with appendItems.
		super(context, 0, null);
        this.analyticsKey = analyticsKey;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageListAdapter adapter = this;

		MessageListAdapter$ViewHolder holder;
		// A null convertView means there is no row to recycle, so a row is inflated and its holder
		// is stored in the tag so later calls skip the view lookups.
		if(convertView==null){
			convertView = adapter.inflater.inflate(R.layout.message_list_row, parent,false);
			holder = new MessageListAdapter$ViewHolder(adapter, convertView);
			convertView.setTag(holder);
		}else{
			holder = (MessageListAdapter$ViewHolder) convertView.getTag();
		}

		final Message item = getItem(position);

        // The listener is replaced on every bind, so a recycled row opens the item now at this
        // position, not the one it showed before.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(item.getRedirectUrl())){
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("url", buildDetailUrl(item.getId()));
                    intent.putExtra("title", "详情");
                    context.startActivity(intent);
                }else{
                    MerchantURI.startActivity(context, Uri.parse(item.getRedirectUrl()),null);
                }
                if(!TextUtils.isEmpty(analyticsKey)) EventTracker.logEvent(analyticsKey + "_detail");
            }
        });

		// createtime and mTime both show the same send time string.
		holder.createtime.setText(item.getSendTimeStr());
		holder.title.setText(item.getTitle());
		holder.summary.setText(item.getHeader());
		holder.mTime.setText(item.getSendTimeStr());

		return convertView;
	}

    private String buildDetailUrl(String id) {
        return "https://merchant.example/m/msg/content/"+id+"?bizlogintoken="+AccountManager.getInstance(context).getToken();

    }
}
