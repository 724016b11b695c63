package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.ugc.creator.component.FlowLineActionBarBlock;
import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;

import java.util.ArrayList;
import java.util.List;

/**
 * A page that previews media under a bar with back and next: back leaves through onExit, next
 * submits through onConfirm. Subclasses read their media in parseIntent.
 */
public class MediaPreviewFragment extends BaseBlock {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6161760715465132979L);
    }

    public FlowLineActionBarBlock actionBarBlock;
    /** Set while a submit is under way, so a second tap on next submits nothing. */
    public boolean submitting;

    public void parseIntent(Intent intent) {
    }

    @Override
    public void readIntentArgs(Intent intent) {
        parseIntent(intent);
    }

    /**
     * The page object its reports are keyed by.
     */
    public Object getPageInfo() {
        return getActivity();
    }

    /**
     * Leaves the page without a result.
     */
    public void onExit() {
        finishWithMediaList(null, 1);
    }

    /**
     * Submits nothing here; a page with media submits it.
     */
    public void onConfirm() {
        onExit();
    }

    /**
     * Hands the images back to the caller once; an empty list leaves as onExit does.
     */
    public void submitMediaList(List<ImageData> mediaList) {
        if (submitting) {
            return;
        }
        if (mediaList == null || mediaList.isEmpty() || mediaList.contains(null)) {
            onExit();
            return;
        }
        submitting = true;
        finishWithImages(new ArrayList<>(mediaList));
    }

    /**
     * Back on the page (say from a refused submit or another screen): the bar shows again and
     * next may be tapped again.
     */
    public void refreshState() {
        submitting = false;
        if (actionBarBlock != null) {
            actionBarBlock.setBarVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        onExit();
    }

    @Override
    public boolean onConfirmEvent() {
        onConfirm();
        return true;
    }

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
