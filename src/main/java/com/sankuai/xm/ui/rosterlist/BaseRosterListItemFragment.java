/*
 * Base fragment for contact-list rows. onCreate builds a LayoutInflater and a MarkupParser from
 * the host activity, and subclasses use them to build their row views. dealVCard fills a row
 * holder's portrait and nickname from a UIInfo, first falling back to the cached copy when the
 * given one has no avatar URL. Subclasses call dealVCard while binding a row.
 */
package com.sankuai.xm.ui.rosterlist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.BaseFragment;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.adapter.RosterViewHolder;
import com.sankuai.xm.ui.entity.UIInfo;
import com.sankuai.xm.ui.processors.MarkupParser;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.view.RoundCornerTransform;
import com.squareup.picasso.Picasso;

/**
 * 联系人列表item fragment基类.
 */
public class BaseRosterListItemFragment extends BaseFragment {
    /**
     * No initializer, so this is 0 here. A subclass that declares its own static TYPE hides this
     * field rather than overriding it.
     */
    public static int TYPE;
    /**
     * Used in every PatchProxy check in this class. When isSupport returns true for a method's id,
     * the call goes to accessDispatch and the method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected LayoutInflater mInflater;
    public static final int DEFAULT_PORTRAIT = R.drawable.default_portrait;
    public MarkupParser markupParser;//表情解析工具类

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13709, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13709, new Class[]{Bundle.class}, void.class);
        } else {
            super.onCreate(savedInstanceState);
            // Subclass row builders read mInflater, so rows can only be built after this onCreate
            // has run with an attached activity.
            mInflater = LayoutInflater.from(getActivity());
            markupParser = MarkupParser.getInstance(getActivity());
        }

    }


    public void dealVCard(RosterViewHolder holder, UIInfo uiInfo) {
        if (PatchProxy.isSupport(new Object[]{holder, uiInfo}, this, changeQuickRedirect, false, 13710, new Class[]{RosterViewHolder.class, UIInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, uiInfo}, this, changeQuickRedirect, false, 13710, new Class[]{RosterViewHolder.class, UIInfo.class}, void.class);
            return;
        }
        if (uiInfo == null) {
            return;
        }
        // Only the local uiInfo is replaced by the cached entry for infoId. The caller's object is
        // unchanged, so later steps in the caller still see the original.
        if (TextUtils.isEmpty(uiInfo.avatarUrl) && MessageTransferManager.getInstance().getUIInfo(uiInfo.infoId, (short) 1) != null) {//如果缓存时没有获取到到用户信息,在通过缓存获取一次比较省事的处理办法;
            UIInfo uiInfoCache = MessageTransferManager.getInstance().getUIInfo(uiInfo.infoId, (short) 1);
            if (uiInfoCache != null) {
                uiInfo = uiInfoCache;
            }
        }
        // The radius is set on every call, not only when the view is new. A round-image setting
        // gives 90; otherwise it is 20.
        if (MessageTransferManager.getInstance().getRoundImage()) {
            holder.imgPortrait.setRectRadius(90);
        } else {
            holder.imgPortrait.setRectRadius(20);
        }
        // An empty or null avatarUrl skips the Picasso chain and shows DEFAULT_PORTRAIT directly.
        if (!TextUtils.isEmpty(uiInfo.avatarUrl)) {
            Picasso.a(getActivity()).a(uiInfo.avatarUrl).a(new RoundCornerTransform()).a(DEFAULT_PORTRAIT).b(DEFAULT_PORTRAIT).a(holder.imgPortrait);
        } else {
            holder.imgPortrait.setImageResource(DEFAULT_PORTRAIT);
        }
        // With no name the numeric id is shown instead. For example, infoId 12345 gives the text
        // "12345".
        if (TextUtils.isEmpty(uiInfo.name)) {
            holder.tvNick.setText(uiInfo.infoId + "");
        } else {
            holder.tvNick.setText(uiInfo.name);
        }

    }
}
