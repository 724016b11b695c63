/*
 * Holder for a settings section header that shows the header item's name in one TextView. bindView
 * runs from the BaseViewHolder constructor and looks up the text view. bindData then copies the
 * name into that view on every bind.
 */
package com.dianping.horai.common.settings;

import android.view.View;
import android.widget.TextView;

import com.dianping.horai.common.R;
import com.dianping.horai.common.recycler.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SettingsHeaderHolder extends BaseViewHolder<SettingsHeaderItem> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must stay without an initializer: bindView assigns it during super(view), and an initializer
     * would run afterwards and reset it to null.
     */
    private TextView headerNameView;


    public SettingsHeaderHolder(View view) {
        super(view);
        // This check runs only after super(view) has already called bindView, since Java requires
        // the superclass constructor to run first.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a05cda367bcba4014b74ef880d565e40", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a05cda367bcba4014b74ef880d565e40", new Class[]{View.class}, Void.TYPE);
        }
    }

    @Override
    public void bindData(SettingsHeaderItem data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "2e032e2ff2cf12fc937722c993b56609", 4611686018427387904L, new Class[]{SettingsHeaderItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "2e032e2ff2cf12fc937722c993b56609", new Class[]{SettingsHeaderItem.class}, Void.TYPE);
            return;
        }
        // Runs on every bind, so a recycled header always shows the new item's name.
        headerNameView.setText(data.getName());
    }

    @Override
    public void bindView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b5b009ddf92fe52fec0582a8071b5a0a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b5b009ddf92fe52fec0582a8071b5a0a", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // R.id.text must exist in the inflated layout; otherwise headerNameView stays null and
        // bindData throws.
        headerNameView = (TextView) view.findViewById(R.id.text);
    }
}
