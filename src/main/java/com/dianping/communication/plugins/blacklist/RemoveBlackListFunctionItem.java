/*
 * Adds a chat-panel function item that, when selected, removes an entry from the blacklist through
 * a new BlacklistPresenter. The listener built in the constructor needs the host activity to
 * implement IBusinessPluginView. To pass shop and user ids, the activity must also be an IView
 * with a non-null presenter. getType reports 37.
 */
package com.dianping.communication.plugins.blacklist;

import android.app.Activity;

import com.dianping.communication.view.IBusinessPluginView;
import com.dianping.parrot.annotation.ExtraFunctionItem;
import com.dianping.parrot.kit.commons.callback.IFunctionSelectedListener;
import com.dianping.parrot.kit.commons.function.AFunction;
import com.dianping.parrot.kit.commons.interfaces.IFunction;
import com.dianping.parrot.kit.mvp.IPresenter;
import com.dianping.parrot.kit.mvp.IView;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

import unnamed.BlacklistPresenter;

@ExtraFunctionItem(linkName = "RemoveBlackList")
public class RemoveBlackListFunctionItem extends AFunction {

    static {
        a.c(1838880513147106941L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public IFunctionSelectedListener listener;

    public RemoveBlackListFunctionItem() {
        super("移除黑名单");
        // If PatchProxy dispatches this constructor, it returns before listener is built, leaving
        // it null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4162107)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4162107);
            return;
        }

        listener = new IFunctionSelectedListener() {
            @Override
            public void onFunctionSelected(IFunction function, WeakReference<Activity> activityWeakReference) {
                if (null != activityWeakReference && null != activityWeakReference.get()) {

                    Activity activity = activityWeakReference.get();

                    // Activities that do not implement IBusinessPluginView are ignored, so
                    // selecting the item then has no effect.
                    if (activity instanceof IBusinessPluginView) {

                        // A fresh presenter is created on every selection, with the activity as
                        // its view.
                        BlacklistPresenter blacklistPresenter = new BlacklistPresenter((IBusinessPluginView) activity);

                        // Ids are copied only when the activity is also an IView with a non-null
                        // presenter; otherwise removeFromBlacklist runs without setShopId or
                        // setUserId having been called.
                        if (activity instanceof IView) {
                            IPresenter presenter = ((IView) activity).getPresenter();
                            if (presenter != null) {
                                blacklistPresenter.setShopId(presenter.getShopId());
                                blacklistPresenter.setUserId(presenter.getUserId());
                            }
                        }

                        blacklistPresenter.removeFromBlacklist();
                    }
                }

            }
        };

    }

    @Override
    public int getDefIconId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4996068)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4996068);
        }
        return a.d(R.drawable.chatplug_button_blacklist_remove);
    }

    @Override
    public IFunctionSelectedListener getListener() {
        return listener;
    }

    @Override
    public void setListener(IFunctionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getType() {
        // Type 37, one above the add item's 36.
        return 37;
    }
}
