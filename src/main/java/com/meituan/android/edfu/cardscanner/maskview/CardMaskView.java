/*
 * Draws the card-scanning overlay: a crop rectangle of fixed aspect ratio, a tips text above it,
 * and either the head image or the nation icon below its top edge, depending on side. bindView
 * looks up these views and positions them relative to the inherited cropRect. Later,
 * onInspectResult takes the CERT part of each inspection result and posts a tips update to
 * mainHandler, using getTipsResId to map the part's code and side to a string resource. side is
 * set once in the constructor and read by bindView and getTipsResId. Most methods first check
 * PatchProxy.isSupport and, when it is true, return accessDispatch's result without running their
 * own body.
 */
package com.meituan.android.edfu.cardscanner.maskview;

import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.edfu.cardscanner.inspect.multiinspect.LocalAlgorithm;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectResult;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.PartInspectResult;
import com.meituan.android.edfu.cardscanner.presenter.RawScanView;
import com.meituan.android.edfu.cardscanner.utils.DisplayUtils;
import com.meituan.android.paladin.PaladinResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class CardMaskView extends BaseMaskView2 implements ImageMaskView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView tipsText;

    static {
        PaladinResources.register("341913f7438715e51e2623b3902b1c54");
    }
    /**
     * Only the value 1 selects the front-side tips and the head image; any other value selects the
     * reverse-side tips and the nation icon.
     */
    public int side;


    public CardMaskView(FragmentActivity activity, ViewGroup container, RawScanView presenter, int side) {
        // super runs before side is assigned, so any code reached from the super constructor sees
        // side as 0.
        super(activity, container, presenter);
        if (PatchProxy.isSupport(new Object[]{activity, container, presenter, side}, this, changeQuickRedirect, 2932458)) {
            PatchProxy.accessDispatch(new Object[]{activity, container, presenter, side}, this, changeQuickRedirect, 2932458);
            return;
        }
        this.side = side;
    }

    @Override
    public void onInspectResult(MultiInspectResult inspectResult) {
        if (PatchProxy.isSupport(new Object[]{inspectResult}, this, changeQuickRedirect, 15196324)) {
            PatchProxy.accessDispatch(new Object[]{inspectResult}, this, changeQuickRedirect, 15196324);
            return;
        }
        // A null result, a null result collection or an empty one leaves the current tips
        // unchanged, as does a missing CERT entry below.
        if (inspectResult == null || inspectResult.result == null || inspectResult.result.size() == 0) {
            return;
        }
        PartInspectResult certInspectResult = inspectResult.result.get(LocalAlgorithm.CERT.getValue());
        if (certInspectResult == null) {
            return;
        }
        // The text update is posted to mainHandler, not done inline, so setText runs on that
        // handler's thread. It depends on tipsText having already been assigned by bindView.
        mainHandler.post(() -> {
            if (PatchProxy.isSupport(new Object[]{certInspectResult}, this, changeQuickRedirect, 14796085)) {
                PatchProxy.accessDispatch(new Object[]{certInspectResult}, this, changeQuickRedirect, 14796085);
                return;
            }
            String tips = activity.getString(getTipsResId(certInspectResult.code));
            tipsText.setText(tips);
        });
    }

    @Override
    public void bindView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 6008598)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 6008598);
            return;
        }
        super.bindView(view);
        tipsText = view.findViewById(R.id.text_tips);
        // Code 0 falls to the default case, so the first tips shown are the plain front or reverse
        // prompt for this side.
        tipsText.setText(activity.getString(getTipsResId(0)));
        // The casts assume these views sit in a FrameLayout. Each margin is measured from the crop
        // rectangle's top edge: tips 62dp above it, the head image 39dp below it and the nation
        // icon 32dp below it.
        FrameLayout.LayoutParams tipsLayout = (FrameLayout.LayoutParams) tipsText.getLayoutParams();
        tipsLayout.topMargin = cropRect.top - DisplayUtils.dp2px(activity, 62);
        ImageView headView = view.findViewById(R.id.img_head);
        ImageView nationView = view.findViewById(R.id.img_icon_nation);
        if (side == 1) {
            headView.setVisibility(View.VISIBLE);
            nationView.setVisibility(View.GONE);
        } else {
            headView.setVisibility(View.GONE);
            nationView.setVisibility(View.VISIBLE);
        }
        FrameLayout.LayoutParams headLayout = (FrameLayout.LayoutParams) headView.getLayoutParams();
        FrameLayout.LayoutParams nationLayout = (FrameLayout.LayoutParams) nationView.getLayoutParams();
        headLayout.topMargin = cropRect.top + DisplayUtils.dp2px(activity, 39);
        nationLayout.topMargin = cropRect.top + DisplayUtils.dp2px(activity, 32);
    }

    @Override
    public int getLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5637296)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5637296);
        }
        return PaladinResources.resolve(R.layout.layout_scan_mask_view);
    }

    @Override
    public Rect getCropRect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11525796)) {
            return (Rect) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11525796);
        }
        Point screenSize = DisplayUtils.getScreenSize(activity);
        Rect rect = new Rect();
        // Worked example with a 1080x1920 screen and 29dp equal to 87px: left 87, right 993,
        // height 200*906/317, truncated to 571, top (1920-571)/2 = 674, bottom 1245.
        rect.left = DisplayUtils.dp2px(activity, 29);
        rect.right = screenSize.x - rect.left;

        // card aspect ratio 317:200, vertically centered
        int height = (int) (200f * (screenSize.x - DisplayUtils.dp2px(activity, 29) * 2) / 317);
        rect.top = (screenSize.y - height) / 2;
        rect.bottom = rect.top + height;
        return rect;
    }

    @Override
    public void updateFrameProgress(int maxFrames, int distFrames) {

    }

    @StringRes
    public int getTipsResId(int option) {
        if (PatchProxy.isSupport(new Object[]{option}, this, changeQuickRedirect, 8576186)) {
            return (int) PatchProxy.accessDispatch(new Object[]{option}, this, changeQuickRedirect, 8576186);
        }
        // Codes 2, 3/4 and 6 give side-independent tips. Code 5 gives a side-specific error tip.
        // Every other code, including 0 and 1, gives the default side-specific prompt.
        switch (option) {
            case 2:
                return R.string.cardscan_reflect_tips;
            case 3:
            case 4:
                return R.string.cardscan_occlution_tips;
            case 5:
                if (side == 1) {
                    return R.string.cardscan_front_errortips;
                } else {
                    return R.string.cardscan_reverse_errortips;
                }
            case 6:
                return R.string.cardscan_oblique_tips;
            default:
                if (side == 1) {
                    return R.string.cardscan_front_tips;
                } else {
                    return R.string.cardscan_reverse_tips;
                }
        }
    }


    @Override
    public int getAnimationViewId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13061352)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13061352);
        }
        // This id and the close button id below must exist in the layout returned by getLayoutId.
        return R.id.scan_view;
    }

    @Override
    public int getCloseButtonId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13932806)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13932806);
        }
        return R.id.img_back;
    }
}
