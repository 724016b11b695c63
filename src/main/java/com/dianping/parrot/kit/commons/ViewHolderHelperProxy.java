/*
 * Combines view-holder helpers from generated classes into one IViewHolderHelper for a message
 * list. At construction it scans class names ending in ViewHolderHelper, builds each one with the
 * shared items and style, and falls back to a DefaultViewHolderHelper when none were added.
 * getItemType and getViewHolder ask the helpers in list order and take the first answer. An item
 * type that no helper claims falls back to 0 for sent and 1 for received messages.
 */
package com.dianping.parrot.kit.commons;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.dianping.parrot.kit.commons.interfaces.IViewHolderHelper;
import com.dianping.parrot.kit.commons.style.CommonListStyle;
import com.dianping.parrot.kit.utils.ClassUtils;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ViewHolderHelperProxy extends IViewHolderHelper {
    static {
        a.c(-486271187885023472L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = ViewHolderHelperProxy.class.getSimpleName();
    public static final String FLAG_HELP = "ViewHolderHelper";
    /**
     * The order of this list follows the iteration order of the scanned name set and decides which
     * helper wins when several claim a position.
     */
    public List<IViewHolderHelper> helpers;

    public ViewHolderHelperProxy(List<MessageWrapper> items, CommonListStyle style) {
        super(items, style);
        Object[] objects = {items, style};
        ChangeQuickRedirect changeQuickRedirect = ViewHolderHelperProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this,
                changeQuickRedirect, 4960003)) {
            PatchProxy.accessDispatch(objects, this,
                    changeQuickRedirect, 4960003);
            return;
        }
        // The list must exist before initHelper runs, because initHelper appends to it.
        helpers = new ArrayList<>();
        initHelper();
    }

    private void initHelper() {
        Object[] objects = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ViewHolderHelperProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this,
                changeQuickRedirect, 14388608)) {
            PatchProxy.accessDispatch(objects, this,
                    changeQuickRedirect, 14388608);
            return;
        }
        try {
            Set<String> clsNames = ClassUtils.getFileNameByPackageName();
            if (clsNames != null && clsNames.size() > 0) {
                for (String clsName : clsNames) {
                    if (!TextUtils.isEmpty(clsName) && clsName.endsWith(FLAG_HELP)) {
                        Class<?> clazz = Class.forName(clsName);
                        // Each helper needs a public constructor taking (List, CommonListStyle).
                        // It receives the same mItems and mStyle as this proxy, so all helpers see
                        // one item list.
                        Constructor constructor = clazz.getConstructor(List.class, CommonListStyle.class);
                        IViewHolderHelper helper = (IViewHolderHelper) constructor.newInstance(mItems, mStyle);
                        helpers.add(helper);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Any exception stops the scan but keeps the helpers already added. The default is added
        // only when none were, so it never runs beside generated helpers.
        if (helpers != null && helpers.size() == 0) {
            helpers.add(new DefaultViewHolderHelper(mItems, mStyle));
        }
    }

    @Override
    public int getItemType(int position) {
        Object[] objects = {position};
        ChangeQuickRedirect changeQuickRedirect = ViewHolderHelperProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this,
                changeQuickRedirect, 4738294)) {
            return (int) PatchProxy.accessDispatch(objects, this,
                    changeQuickRedirect, 4738294);
        }
        for (IViewHolderHelper helper : helpers) {
            int type = helper.getItemType(position);
            // A value of -9999 means the helper does not claim the position; the first other value
            // wins.
            if (type != -9999) {
                return type;
            }
        }
        // handle sent and received messages
        MessageWrapper wrapper = mItems.get(position);
        // When no helper claims the position, a message whose isSender() is true gets type 0 and
        // any other message gets 1; a null wrapper or message gives 0.
        int type = 0;
        if (wrapper != null && wrapper.message != null) {
            type = wrapper.message.isSender() ? 0 : 1;
        }
        return type;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        Object[] objects = {parent, viewType};
        ChangeQuickRedirect changeQuickRedirect = ViewHolderHelperProxy.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this,
                changeQuickRedirect, 14770932)) {
            return (ViewHolder) PatchProxy.accessDispatch(objects, this,
                    changeQuickRedirect, 14770932);
        }
        // The first non-null holder wins; if every helper returns null, the caller gets null.
        for (IViewHolderHelper helper : helpers) {
            ViewHolder viewHolder = helper.getViewHolder(parent, viewType);
            if (viewHolder != null) {
                return viewHolder;
            }
        }
        return null;
    }
}
