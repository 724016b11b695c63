/*
 * Customizes a chat session screen built on SessionFragment. The title bar shows the string stored
 * under "title" in the session's extra parameter bundle. The send panel's extra-plugin view gets
 * its options from a resource array. Each override first asks PatchProxy whether a patch exists
 * for its method id, and if so it returns the accessDispatch result instead of running the code
 * below.
 */
package com.dianping.my.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.imui.common.panel.adapter.DefaultSendPanelAdapter;
import com.sankuai.xm.imui.common.panel.adapter.ISendPanelAdapter;
import com.sankuai.xm.imui.common.panel.plugin.ExtraPlugin;
import com.sankuai.xm.imui.common.view.titlebar.DefaultTitleBarAdapter;
import com.sankuai.xm.imui.common.view.titlebar.TitleBarAdapter;
import com.sankuai.xm.imui.session.SessionContext;
import com.sankuai.xm.imui.session.SessionFragment;

public class BDSessionFragment extends SessionFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(5231950385972421403L);
    }

    @Override
    public TitleBarAdapter getTitleBarAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11468718)) {
            return (TitleBarAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11468718);
        }
        DefaultTitleBarAdapter titleBarAdapter = new DefaultTitleBarAdapter();
        // The title is read through the SessionContext obtained for this fragment's context;
        // Bundle.getString returns null when the key is absent, so the title can be null.
        titleBarAdapter.setTitle(SessionContext.obtain(getContext()).getParams().getExtraParamBundle().getString("title"));
        return titleBarAdapter;
    }

    @Override
    public ISendPanelAdapter getSendPanelAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11821112)) {
            return (ISendPanelAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11821112);
        }
        return new DefaultSendPanelAdapter() {
            @Override
            public View createView(Context context, ViewGroup viewGroup) {
                // The default panel view must be built first so the ExtraPlugin with id
                // extra_plugin can be looked up inside it and given the mer_xm_sdk_extra_plugins
                // option array.
                View view = super.createView(context, viewGroup);
                ((ExtraPlugin)view.findViewById(R.id.extra_plugin)).setOptionConfigResource(R.array.mer_xm_sdk_extra_plugins);
                return view;
            }
        };
    }
}
