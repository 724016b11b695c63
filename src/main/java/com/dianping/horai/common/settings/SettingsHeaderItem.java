/*
 * Header row item that carries a display name and builds a SettingsHeaderHolder from the
 * settings_header layout. The caller supplies the view type, and
 * BaseRecyclerItem.onCreateViewHolder inflates this layout only when RecyclerView asks for that
 * same type.
 */
package com.dianping.horai.common.settings;

import android.view.View;

import com.dianping.horai.common.R;
import com.dianping.horai.common.recycler.BaseRecyclerItem;
import com.dianping.horai.common.recycler.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SettingsHeaderItem extends BaseRecyclerItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;

    public SettingsHeaderItem(int type, String name) {
        super(type);
        // When the redirect handles construction, name is left unset and getName returns null.
        if (PatchProxy.isSupport(new Object[]{new Integer(type), name}, this, changeQuickRedirect, false, "34f1a073170e38e3b521a9da8fb88cc1", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), name}, this, changeQuickRedirect, false, "34f1a073170e38e3b521a9da8fb88cc1", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else {
            this.name = name;
        }
    }

    public String getName() {
        return name;
    }

    @Override
    public int getLayoutID() {
        // This layout must contain R.id.text, which SettingsHeaderHolder looks up.
        return R.layout.settings_header;
    }

    @Override
    public BaseViewHolder getViewHolder(View itemView) {
        // Each call builds a new holder; RecyclerView calls this only when it has no holder of
        // this type to reuse.
        return PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false, "8221025da462ff1aab55cbd33c415f0a", 4611686018427387904L, new Class[]{View.class}, BaseViewHolder.class) ? (BaseViewHolder) PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false, "8221025da462ff1aab55cbd33c415f0a", new Class[]{View.class}, BaseViewHolder.class) : new SettingsHeaderHolder(itemView);
    }
}
