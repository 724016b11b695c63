/*
 * Abstract fragment base that leaves three parameterless-or-boolean callbacks, for delete clicks,
 * edit-mode changes and image-switch changes, to each concrete tab fragment.
 */
package com.dianping.base.app;

import com.dianping.base.widget.NovaFragment;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class NovaTabBaseFragment extends NovaFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onDeleteButtonClicked();

    public abstract void onEditModeChanged(boolean z);

    public abstract void onImageSwitchChanged();
}
