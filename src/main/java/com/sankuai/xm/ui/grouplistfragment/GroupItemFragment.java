/*
 * Builds list rows that show a group's portrait and name for a UIInfo. getContentView reuses the
 * passed-in row when it carries a RosterViewHolder tag; otherwise it inflates
 * view_roster_list_item and builds a new holder. dealVCard then fills the portrait and the nick,
 * and the holder is stored back on the row. onCreate must run before getContentView, because it
 * sets mInflater, which inflation uses.
 */
package com.sankuai.xm.ui.grouplistfragment;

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

public class GroupItemFragment extends BaseFragment {
    public MarkupParser markupParser;

    public static final int DEFAULT_PORTRAIT = R.drawable.default_group_portrait;

    protected LayoutInflater mInflater;

    public static int TYPE;


    public GroupItemFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(getActivity());
        markupParser = MarkupParser.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * A null view, or one with no tag, yields a freshly inflated row, while any non-null tag is
     * cast to RosterViewHolder.
     */
    public View getContentView(View view, UIInfo uiInfo) {
        RosterViewHolder holder = null;
        if (view != null) {
            holder = (RosterViewHolder) view.getTag();
        }
        if (holder == null || view == null) {
            view = mInflater.inflate(R.layout.view_roster_list_item, null);
            holder = new RosterViewHolder();
            holder.tvNick = (TextView) view.findViewById(R.id.tv_roster_list_item_nick);
            holder.imgPortrait = (RoundImageView) view.findViewById(R.id.img_roster_list_item_portrait);
        }
        //头像部分处理
        dealVCard(holder, uiInfo);

        // The nick view's tag holds the bound UIInfo, and the row's tag holds the holder so the
        // next call can reuse the row.
        holder.tvNick.setTag(uiInfo);
        view.setTag(holder);
        return view;
    }

    /**
     * The portrait URL is uiInfo.avatarUrl, or, when that is empty, the avatarUrl of the group
     * UIInfo that MessageTransferManager returns for uiInfo.infoId; a null lookup leaves the URL
     * null.
     */
    protected void dealVCard(RosterViewHolder holder, UIInfo uiInfo) {
        String portraitUrl = null;
        if (TextUtils.isEmpty(uiInfo.avatarUrl)) {
            UIInfo info = MessageTransferManager.getInstance().getUIInfo(uiInfo.infoId, UIInfo.TYPE_IM_GROUP);
            if (info != null) {
                portraitUrl = info.avatarUrl;
            }
        } else {
            portraitUrl = uiInfo.avatarUrl;
        }

        // The radius is 90 when MessageTransferManager reports round images and 20 otherwise, and
        // it is set on every bind.
        if (MessageTransferManager.getInstance().getRoundImage()) {
            holder.imgPortrait.setRectAdius(90);
        } else {
            holder.imgPortrait.setRectAdius(20);
        }

        if (!TextUtils.isEmpty(portraitUrl)) {

            // A non-empty URL goes to Picasso along with a RoundCornerTransform, and
            // DEFAULT_PORTRAIT is passed twice.
            Picasso.a(getActivity()).a(portraitUrl).a(new RoundCornerTransform()).a(DEFAULT_PORTRAIT).b(DEFAULT_PORTRAIT).a(holder.imgPortrait);
        } else {
            // With no URL, the default group portrait is set directly, replacing any image left
            // from an earlier bind.
            holder.imgPortrait.setImageResource(DEFAULT_PORTRAIT);
        }


        // With an empty name the nick view is cleared, so a reused row does not show the
        // previous group's name.
        if (!TextUtils.isEmpty(uiInfo.name)) {
            holder.tvNick.setText(uiInfo.name);
        } else {
            holder.tvNick.setText("");
        }

    }
}
