/*
 * Builds the rows of a list for picking recent chats. getContentView reuses or inflates a row,
 * sets its checkbox, and asks MessageTransferManager for the chat's contact card asynchronously.
 * When the card arrives on the UI thread, dealVCard fills in the nickname and passes the avatar
 * URL to updateUserAvatar, which loads it with rounded corners through ImageLoader. The nickname
 * TextView carries the row's UIChatlistInfo as its tag, so a late reply for a row that has since
 * been recycled is ignored. onCreate must run before getContentView, because it sets up the
 * inflater used for new rows.
 */
package com.sankuai.xm.ui.rosterlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.util.UiUtils;
import com.sankuai.xm.im.OperationUICallback;
import com.sankuai.xm.imageloader.ImageLoader;
import com.sankuai.xm.imageloader.view.shape.RoundRectShape;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.activity.BaseFragment;
import com.sankuai.xm.ui.adapter.PickRecentChatAdapter;
import com.sankuai.xm.ui.entity.UIChatlistInfo;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.processors.MarkupParser;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.session.SessionSetting;

/**
 * 选择所有最近联系人的Item项
 */
public class PickRecentChatItemFragment extends BaseFragment {
    /**
     * Every PatchProxy check in this class consults this field to find a replacement for the
     * method being called.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int TYPE = 0;

    public static final int DEFAULT_PORTRAIT = R.drawable.xmui_default_portrait;

    protected LayoutInflater mInflater;
    /**
     * Corner radius in pixels. dealVCard writes it just before calling updateUserAvatar, which
     * reads it.
     */
    private int mCornerRadius;  //圆角半径
    /**
     * The constructor sets this to 0 and nothing shown changes it. Its only use is the
     * round-portrait lookup in dealVCard.
     */
    private short mChannelId; //频道id

    public MarkupParser markupParser; //emotion处理

    public PickRecentChatItemFragment() {
        // If PatchProxy reports a replacement for this method, the call goes to the replacement
        // and the normal body is skipped. Every method below opens with the same check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4371e7f1ae9527fe175df457a60ef0a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4371e7f1ae9527fe175df457a60ef0a4", new Class[0], Void.TYPE);
        } else {
            mChannelId = 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f9b29aec4690ed6bed3d65d86913d6fa", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f9b29aec4690ed6bed3d65d86913d6fa", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // getContentView inflates new rows with this inflater, so this must run first.
            mInflater = LayoutInflater.from(getActivity());
            markupParser = MarkupParser.getInstance(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "948948ccf86c81cc71bb5cec69d92ca6", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "948948ccf86c81cc71bb5cec69d92ca6", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    /**
     * 获取Item内容
     */
    public View getContentView(View convertView, UIChatlistInfo uiChatlistInfo, final boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{convertView, uiChatlistInfo, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f835173c00a4042c5a064df689d95340", 4611686018427387904L, new Class[]{View.class, UIChatlistInfo.class, Boolean.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{convertView, uiChatlistInfo, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f835173c00a4042c5a064df689d95340", new Class[]{View.class, UIChatlistInfo.class, Boolean.TYPE}, View.class);
        }
        PickRecentChatAdapter.ViewHolder holder = null;
        // A recycled row brings back its ViewHolder through its tag. A recycled view without a tag
        // gets a fresh inflate, just as a null view does.
        if (convertView != null) {
            holder = (PickRecentChatAdapter.ViewHolder) convertView.getTag();
        }
        if (holder == null) {
            // The row is inflated with no parent, so it is not attached here. The caller places
            // the returned view.
            convertView = mInflater.inflate(R.layout.view_recent_chat_item, null);
            holder = new PickRecentChatAdapter.ViewHolder();

            holder.tvNick = (TextView) convertView.findViewById(R.id.tv_recent_chat_item_nick);
            holder.imgPortrait = convertView.findViewById(R.id.img_recent_chat_item_portrait);
            holder.radioButton = (CheckBox) convertView.findViewById(R.id.radio_btn_recent_chat);
            holder.imgSeparate = convertView.findViewById(R.id.img_recent_chat_seperate);
        }
        // A recycled row still shows its old checkbox state, so the state is set again on every
        // call.
        holder.radioButton.setChecked(isChecked);
        holder.radioButton.setVisibility(View.VISIBLE);
        //异步加载会话相关数据

        int chatType = 0;
        // Formats 1, 2 and 3 pass through unchanged, and any other value becomes 0. For example,
        // chatFormat 5 asks for the card with type 0.
        switch (uiChatlistInfo.chatFormat) {
            case 1:
                chatType = 1;
                break;
            case 2:
                chatType = 2;
                break;
            case 3:
                chatType = 3;
                break;
            default:
                chatType = 0;
                break;
        }
        final PickRecentChatAdapter.ViewHolder finalHolder = holder;
        final UIChatlistInfo finalChatlistInfo = uiChatlistInfo;
        // The tag is set before the request is made, so the callback's identity check compares
        // against the chat this row now shows.
        holder.tvNick.setTag(uiChatlistInfo);
        MessageTransferManager.getInstance().getVCard(uiChatlistInfo.chatId, (short) chatType, uiChatlistInfo.channel, new OperationUICallback<UIInfo>() {
            @Override
            public void onResultOnUIThread(UIInfo uiInfo) {
                if (PatchProxy.isSupport(new Object[]{uiInfo}, this, changeQuickRedirect, false, "b6a0816c625edff907c768494fc1962e", 4611686018427387904L, new Class[]{UIInfo.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{uiInfo}, this, changeQuickRedirect, false, "b6a0816c625edff907c768494fc1962e", new Class[]{UIInfo.class}, Void.TYPE);
                    return;
                }
                // The check uses reference equality. Suppose the row was reused for chat B before
                // chat A's card returned: the tag is then B's object, A's result fails the check,
                // and the row keeps B's data. A null card is also dropped.
                if (uiInfo != null && finalHolder.tvNick.getTag() == finalChatlistInfo) {
                    dealVCard(finalHolder, uiInfo);
                }
            }
        });

        holder.tvNick.setTag(uiChatlistInfo);
        // The holder is stored on the view so that the next reuse of this view finds it in the
        // code above.
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Ignores a null card. Otherwise it picks the avatar corner radius, writes the nickname, and
     * starts the avatar load. It runs on the UI thread from the vCard callback.
     */
    public void dealVCard(PickRecentChatAdapter.ViewHolder holder, UIInfo uiInfo) {
        if (PatchProxy.isSupport(new Object[]{holder, uiInfo}, this, changeQuickRedirect, false, "ce3746ba8f41159f7d56da9700825768", 4611686018427387904L, new Class[]{PickRecentChatAdapter.ViewHolder.class, UIInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, uiInfo}, this, changeQuickRedirect, false, "ce3746ba8f41159f7d56da9700825768", new Class[]{PickRecentChatAdapter.ViewHolder.class, UIInfo.class}, Void.TYPE);
            return;
        }
        if (uiInfo == null) {
            return;
        }
        // With round portraits turned on for this channel the radius is 45 dp, otherwise 10 dp.
        // UiUtils.dp2px converts either value to pixels for the current screen.
        if (SessionSetting.getInstance().isUseRoundPortrait(mChannelId)) {
            mCornerRadius = UiUtils.dp2px(getActivity(), 45);
        } else {
            mCornerRadius = UiUtils.dp2px(getActivity(), 10);
        }

        // A null or empty name falls back to the numeric id. For example, infoId 12345 shows as
        // "12345".
        if (TextUtils.isEmpty(uiInfo.name)) {
            holder.tvNick.setText(String.valueOf(uiInfo.infoId));
        } else {
            holder.tvNick.setText(uiInfo.name);
        }

        updateUserAvatar(holder, uiInfo.avatarUrl);
    }

    /**
     * 更新用户头像
     */
    private void updateUserAvatar(final PickRecentChatAdapter.ViewHolder holder, String avatarUrl) {
        if (PatchProxy.isSupport(new Object[]{holder, avatarUrl}, this, changeQuickRedirect, false, "e1178f28caf878c4ce3f6683349001e3", 4611686018427387904L, new Class[]{PickRecentChatAdapter.ViewHolder.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, avatarUrl}, this, changeQuickRedirect, false, "e1178f28caf878c4ce3f6683349001e3", new Class[]{PickRecentChatAdapter.ViewHolder.class, String.class}, Void.TYPE);
            return;
        }
        // A null holder returns without loading anything.
        if (holder == null) {
            return;
        }
        // The image is clipped to mCornerRadius. DEFAULT_PORTRAIT is shown if the load fails.
        ImageLoader.load(avatarUrl)
                .shape(new RoundRectShape(mCornerRadius))
                .errorId(DEFAULT_PORTRAIT)
                .into(holder.imgPortrait);
    }
}
