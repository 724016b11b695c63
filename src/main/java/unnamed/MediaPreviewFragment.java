package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.ugc.creator.component.FlowLineActionBarBlock;

public class MediaPreviewFragment extends BaseBlock {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6161760715465132979L);
    }

    public FlowLineActionBarBlock actionBarBlock;

    @Override
    public void addActionBarBlock() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MediaPreviewFragment.changeQuickRedirect;
        // If a replacement is registered for this method id, it runs instead and the code below is
        // skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3610189)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3610189);
            return;
        }
        // The reference is kept so the action bar block can be reached after it is attached to the
        // container.
        actionBarBlock = new FlowLineActionBarBlock(0);
        addChildBlock(R.id.fl_preview_actionbar_container, actionBarBlock);
    }

    @Override
    public void onResumeBlock() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MediaPreviewFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 734312)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 734312);
            return;
        }
        // Runs on every resume, not only the first one.
        refreshState();
    }

    @Override
    public String[] getPermissions() {
        return permissions;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        Object[] objArr = {inflater, container};
        ChangeQuickRedirect changeQuickRedirect = MediaPreviewFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10570007)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10570007);
        }
        // attachToRoot is false, so the container only supplies layout params and the caller
        // attaches the returned view.
        return inflater.inflate(com.meituan.android.paladin.a.d(R.layout.wm_ugc_media_ability_preview_block), container, false);
    }
}
