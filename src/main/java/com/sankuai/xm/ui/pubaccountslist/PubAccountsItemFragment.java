/*
 * Builds and fills one row view for a UIInfo. getContentView inflates or reuses the row and its
 * RosterViewHolder, and dealVCard sets the portrait and nickname. When the given entry has no
 * avatar URL, dealVCard takes the cached entry from MessageTransferManager instead. onCreate must
 * run first, because it creates the inflater that getContentView uses.
 */
package com.sankuai.xm.ui.pubaccountslist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.xm.ui.BaseFragment;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.adapter.RosterViewHolder;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.processors.MarkupParser;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.view.RoundCornerTransform;
import com.sankuai.xm.ui.view.RoundImageView;
import com.squareup.picasso.Picasso;

public class PubAccountsItemFragment extends BaseFragment {

    public static int TYPE = 0;

    protected LayoutInflater mInflater;

    public MarkupParser markupParser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(getActivity());
        markupParser = MarkupParser.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public View getContentView(View convertView, UIInfo uiInfo) {
        // A recycled view is reused only when its tag holds a holder; otherwise a fresh row is
        // inflated with no parent.
        RosterViewHolder holder = convertView != null ? (RosterViewHolder) convertView.getTag() : null;
        if (holder == null) {
            convertView = mInflater.inflate(R.layout.view_roster_list_item, null);
            holder = new RosterViewHolder();
            holder.tvNick = (TextView) convertView.findViewById(R.id.tv_roster_list_item_nick);
            holder.imgPortrait = (RoundImageView) convertView
                    .findViewById(R.id.img_roster_list_item_portrait);
        }
        // handle the contact
        dealVCard(holder, uiInfo);
        // The nickname view stores the uiInfo that was passed in, not any cached replacement that
        // dealVCard chose. onItemClick in PubAccountListFragment reads it from there.
        holder.tvNick.setTag(uiInfo);
        convertView.setTag(holder);
        return convertView;
    }


    public static final int DEFAULT_PORTRAIT = R.drawable.ic_launcher;

    public void dealVCard(RosterViewHolder holder, UIInfo uiInfo) {
        // Only the local reference is swapped, so the caller's object keeps its empty avatar URL.
        // The cached entry then supplies both the avatar and the name that are shown.
        if (TextUtils.isEmpty(uiInfo.avatarUrl)
                && (MessageTransferManager.getInstance().getUIInfo(uiInfo.infoId, (short) 3) != null)) {
            UIInfo curUserInfo = MessageTransferManager.getInstance().getUIInfo(uiInfo.infoId, (short) 3);
            if (curUserInfo != null) {
                uiInfo = curUserInfo;
            }
        }
        // set portrait
        if (MessageTransferManager.getInstance().getRoundImage()) {
            holder.imgPortrait.setRectRadius(90);
        } else {
            holder.imgPortrait.setRectRadius(20);
        }
        if (!TextUtils.isEmpty(uiInfo.avatarUrl)) {
            // Loads the URL with Picasso through a RoundCornerTransform into the portrait view,
            // with DEFAULT_PORTRAIT passed to the chain twice.
            Picasso.a(getActivity()).a(uiInfo.avatarUrl).a(new RoundCornerTransform()).a(DEFAULT_PORTRAIT).b(DEFAULT_PORTRAIT).a((holder.imgPortrait));

        } else {
            // A reused row must not keep an earlier portrait, so an empty URL resets the image to
            // DEFAULT_PORTRAIT.
            holder.imgPortrait.setImageResource(DEFAULT_PORTRAIT);
        }
        // set title
        if (!TextUtils.isEmpty(uiInfo.name)) {
            // An empty name clears whatever text the reused row already shows.
            holder.tvNick.setText(uiInfo.name);
        } else {
            holder.tvNick.setText("");
        }
    }
}
