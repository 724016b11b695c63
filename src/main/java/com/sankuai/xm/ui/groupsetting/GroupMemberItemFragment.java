/*
 * Builds the cells of a group-settings grid: member portraits, add and delete action buttons, and
 * a footer holding the group's setting controls. Each builder takes a recycled convertView and
 * reuses its tag only when it is a GroupMembersAdapter holder of the matching type. Otherwise it
 * inflates or creates a fresh view and holder, then rebinds the data and stores the holder back as
 * the view's tag. Member cells look up name and avatar from MessageTransferManager by uid, and
 * member and action images both take their corner radius from the manager's round-image setting.
 * onCreate must run before getMemberView or getActionView, because both inflate through mInflater.
 * Like the other fragment, each method first offers its call to PatchProxy and skips its body when
 * PatchProxy.isSupport returns true.
 */
package com.sankuai.xm.ui.groupsetting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.BaseFragment;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.adapter.GroupMembersAdapter;
import com.sankuai.xm.ui.entity.UIGMemberInfo;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.processors.MarkupParser;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.view.GridFootView;
import com.sankuai.xm.ui.view.RoundCornerTransform;
import com.sankuai.xm.ui.view.RoundImageView;
import com.squareup.picasso.Picasso;

public class GroupMemberItemFragment extends BaseFragment {

    /**
     * Set in onCreate from the host activity and null before then; used by the member and action
     * builders.
     */
    protected LayoutInflater mInflater;

    public static int TYPE;

    public MarkupParser markupParser;

    /**
     * Portrait resource used in the image chain when a url exists, and set directly when there is
     * none.
     */
    public static final int DEFAULT_PORTRAIT = R.drawable.default_portrait;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13398, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13398, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // Both helpers are bound to the activity, so onCreate needs the fragment to be
            // attached.
            mInflater = LayoutInflater.from(getActivity());
            markupParser = MarkupParser.getInstance(getActivity());

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13399, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13399, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            // No layout of its own is added here; the fragment's role lies in the view builders
            // below.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    /**
     * 构造群成员view
     */
    public View getMemberView(View convertView, UIGMemberInfo info, boolean showDelete) {
        if (PatchProxy.isSupport(new Object[]{convertView, info, new Byte(showDelete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13400, new Class[]{View.class, UIGMemberInfo.class, Boolean.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{convertView, info, new Byte(showDelete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13400, new Class[]{View.class, UIGMemberInfo.class, Boolean.TYPE}, View.class);
        } else {
            GroupMembersAdapter.MemberViewHolder holder = null;

            // A null convertView, a missing tag, or a holder of another type all lead to a freshly
            // inflated view.
            if (convertView != null) {
                GroupMembersAdapter.BaseViewHolder baseHolder = (GroupMembersAdapter.BaseViewHolder) convertView.getTag();
                // holder type 4: member item
                if (baseHolder != null && baseHolder.type == 4) {
                    holder = (GroupMembersAdapter.MemberViewHolder) baseHolder;
                }
            }

            if (holder == null) {
                // The layout is inflated without a parent, so its root layout params come from the
                // list that hosts it.
                convertView = mInflater.inflate(R.layout.view_group_portrait_item, null);
                holder = new GroupMembersAdapter.MemberViewHolder();
                holder.mImgPortrait = (RoundImageView) convertView.findViewById(R.id.img_portrait);
                holder.mImgOwner = (ImageView) convertView.findViewById(R.id.img_gowner);
                holder.mImgDelete = (ImageView) convertView.findViewById(R.id.img_delete);
                holder.mTvNick = (TextView) convertView.findViewById(R.id.tv_nick);
                holder.type = 4;
            }

            // Binding runs on both fresh and reused holders, so every field a previous member set
            // is overwritten.
            dealVCard(holder, info, showDelete);

            // The member info goes on the nick view's tag so that click handling can find which
            // member a cell shows.
            holder.mTvNick.setTag(info);
            convertView.setTag(holder);

            return convertView;
        }

    }

    /**
     * 构造加成员和删成员的部分
     */
    public View getActionView(View convertView, int action) {
        if (PatchProxy.isSupport(new Object[]{convertView, new Integer(action)}, this, changeQuickRedirect, false, 13401, new Class[]{View.class, Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{convertView, new Integer(action)}, this, changeQuickRedirect, false, 13401, new Class[]{View.class, Integer.TYPE}, View.class);
        } else {
            GroupMembersAdapter.ActionViewHolder holder = null;


            // Reuse follows the same rule as getMemberView, only with the action holder type.
            if (convertView != null) {
                GroupMembersAdapter.BaseViewHolder baseHolder = (GroupMembersAdapter.BaseViewHolder) convertView.getTag();
                // holder type 5: action item
                if (baseHolder != null && baseHolder.type == 5) {
                    holder = (GroupMembersAdapter.ActionViewHolder) baseHolder;
                }
            }

            if (holder == null) {
                convertView = mInflater.inflate(R.layout.view_gmember_action_item, null);
                holder = new GroupMembersAdapter.ActionViewHolder();
                holder.mImgAction = (RoundImageView) convertView.findViewById(R.id.img_gmember_action);
                holder.type = 5;
            }


            // Same radius choice as dealVCard: 90 when the manager reports round images, otherwise
            // 20.
            if (MessageTransferManager.getInstance().getRoundImage()) {
                holder.mImgAction.setRectRadius(90);
            } else {
                holder.mImgAction.setRectRadius(20);
            }

            // 1: add member, 2: delete member, 6: empty placeholder
            switch (action) {
                case 1:
                    holder.mImgAction.setImageResource(R.drawable.selector_group_setting_add);
                    holder.mImgAction.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.mImgAction.setImageResource(R.drawable.selector_group_setting_del);
                    holder.mImgAction.setVisibility(View.VISIBLE);
                    break;
                // INVISIBLE rather than GONE keeps the cell's space in the grid while showing
                // nothing.
                case 6:
                    holder.mImgAction.setVisibility(View.INVISIBLE);
                    break;
            }

            // The action code is stored as the image's tag so a click can tell which action was
            // hit. A code other than 1, 2 or 6 passes through the switch untouched, so a reused
            // cell keeps its previous image and visibility.
            holder.mImgAction.setTag(action);
            convertView.setTag(holder);

            return convertView;
        }
    }

    public View getFootView(Context context, View convertView, boolean isExpendable, UIInfo info) {
        if (PatchProxy.isSupport(new Object[]{context, convertView, new Byte(isExpendable ? (byte) 1 : (byte) 0), info}, this, changeQuickRedirect, false, 13402, new Class[]{Context.class, View.class, Boolean.TYPE, UIInfo.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, convertView, new Byte(isExpendable ? (byte) 1 : (byte) 0), info}, this, changeQuickRedirect, false, 13402, new Class[]{Context.class, View.class, Boolean.TYPE, UIInfo.class}, View.class);
        } else {
            GroupMembersAdapter.FootViewHolder holder = null;

            // Kept as a separate variable because it is replaced by a new GridFootView when the
            // recycled view cannot be reused.
            View view = convertView;

            if (view != null) {
                GroupMembersAdapter.BaseViewHolder baseHolder = (GroupMembersAdapter.BaseViewHolder) view.getTag();
                // holder type 3: footer
                if (baseHolder != null && baseHolder.type == 3) {
                    holder = (GroupMembersAdapter.FootViewHolder) baseHolder;
                }
            }

            if (holder == null) {
                holder = new GroupMembersAdapter.FootViewHolder();

                // The footer view is created in code rather than inflated, and the lookups below
                // rely on GridFootView containing views with these ids.
                view = new GridFootView(context);

                // The footer is sized to the full display width, which requires context to be an
                // Activity; any other Context fails at this cast.
                view.setLayoutParams(new AbsListView.LayoutParams(getDisplayWidth((Activity) context), LinearLayout.LayoutParams.MATCH_PARENT));
                holder.mLlDropDown = (LinearLayout) view.findViewById(R.id.drop_down_layout);
                holder.mTvExpandList = (TextView) view.findViewById(R.id.tv_group_members_expand);
                holder.mImgExpandList = (ImageView) view.findViewById(R.id.pull_down_image);
                holder.mTopSwitcher = (ImageView) view.findViewById(R.id.top_dialog_switcher);
                holder.mMsgNotify = (ImageView) view.findViewById(R.id.message_notify_switcher);
                holder.mSaveToContact = (ImageView) view.findViewById(R.id.save_to_contcat_switcher);
                holder.mName = (TextView) view.findViewById(R.id.room_name);
                holder.mDescription = (TextView) view.findViewById(R.id.muc_description);
                holder.mDestory = (TextView) view.findViewById(R.id.img_group_destory);
                holder.mQuit = (TextView) view.findViewById(R.id.img_group_quit);
                holder.type = 3;
            }


            // isExpendable only shows or removes the drop-down row; GONE also frees its space.
            if (isExpendable) {
                holder.mLlDropDown.setVisibility(View.VISIBLE);
            } else {
                holder.mLlDropDown.setVisibility(View.GONE);
            }
            // info must not be null; an empty or null group name shows the string resource
            // group_setting_gname_not_set instead.
            holder.mName.setText(TextUtils.isEmpty(info.name) ? getString(R.string.group_setting_gname_not_set) : info.name);

            view.setTag(holder);

            return view;
        }

    }


    /**
     * calculate screen width
     */
    private int getDisplayWidth(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 13403, new Class[]{Activity.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 13403, new Class[]{Activity.class}, Integer.TYPE);
        } else {
            // Returns the default display's width in pixels, as reported by its metrics.
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return metrics.widthPixels;
        }
    }

    /**
     * 将vcard组成成员头像
     */
    public void dealVCard(GroupMembersAdapter.MemberViewHolder holder, UIGMemberInfo info, boolean showDelete) {
        if (PatchProxy.isSupport(new Object[]{holder, info, new Byte(showDelete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13404, new Class[]{GroupMembersAdapter.MemberViewHolder.class, UIGMemberInfo.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, info, new Byte(showDelete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13404, new Class[]{GroupMembersAdapter.MemberViewHolder.class, UIGMemberInfo.class, Boolean.TYPE}, Void.TYPE);
        } else {
            String url = null;
            String showName = "";
            // type 1: single user
            UIInfo uiInfo = MessageTransferManager.getInstance().getUIInfo(info.uid, (short) 1);
            // With no cached UIInfo for this uid, url stays null and showName stays empty, so the
            // cell gets the default portrait and a blank nick.
            if (uiInfo != null) {
                url = uiInfo.avatarUrl;
                showName = uiInfo.name;
            }

            if (MessageTransferManager.getInstance().getRoundImage()) {
                holder.mImgPortrait.setRectRadius(90);
            } else {
                holder.mImgPortrait.setRectRadius(20);
            }

            // When a url exists, it is passed into the Picasso chain together with a
            // RoundCornerTransform and DEFAULT_PORTRAIT, which target holder.mImgPortrait.
            if (!TextUtils.isEmpty(url)) {
                Picasso.a(getActivity())
                        .a(url)
                        .a(new RoundCornerTransform())
                        .a(DEFAULT_PORTRAIT)
                        .b(DEFAULT_PORTRAIT)
                        .a(holder.mImgPortrait);
            } else {
                // Without a url, the chain gets a null path for the same image view, and the
                // default portrait is then set directly.
                Picasso.a(getActivity())
                        .a((String) null)
                        .a(holder.mImgPortrait);
                holder.mImgPortrait.setImageResource(DEFAULT_PORTRAIT);
            }

            // The nick text shows the name when one is known, and is cleared otherwise.
            if (!TextUtils.isEmpty(showName)) {
                holder.mTvNick.setText(showName);
            } else {
                holder.mTvNick.setText("");
            }
            // Only the exact role "participant" hides the owner badge; any other role shows it.
            // info.role must not be null.
            if (info.role.equals("participant")) {
                holder.mImgOwner.setVisibility(View.INVISIBLE);
            } else {
                holder.mImgOwner.setVisibility(View.VISIBLE);
            }
            // INVISIBLE keeps the delete icon's space, so cells line up the same way whether or
            // not deletion is offered.
            if (showDelete) {
                holder.mImgDelete.setVisibility(View.VISIBLE);
            } else {
                holder.mImgDelete.setVisibility(View.INVISIBLE);
            }
        }

    }

}
