package com.sankuai.merchant.platform.base.component.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.merchant.platform.R;

import java.util.List;

/** The login names signed in with before, one a row, in the sign-in screen's drop-down. */
public class RecordedUsersAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<String> users;

    public RecordedUsersAdapter(Context context, List<String> users) {
        this.inflater = LayoutInflater.from(context);
        this.users = users;
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public String getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.biz_login_recorded_user, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.recorded_user_name)).setText(getItem(position));
        return convertView;
    }
}
