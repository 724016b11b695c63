/*
 * Builds one guide card: an inflated layout with a description, up and down arrows, a character
 * image and an optional part image, plus an optional title tag. The layer constructor fills the
 * card from the LayerBean, picks an arrow and places the card with adjustTopMargin. Where the
 * final place depends on the card's own height, the card is added hidden and placed again in a
 * posted runnable once measured. addTitleLayout then puts the tag near the top or bottom of the
 * screen, and touching the tag notifies the ActionItemListener.
 */
package com.sankuai.wme.asg.view.GuideViewFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.wme.asg.model.LayerBean;
import com.squareup.picasso.DiskCacheStrategy;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import unnamed.ActionItemListener;
import unnamed.AsgManager;
import unnamed.DensityUtil;
import unnamed.SmartGuideLog;
import unnamed.SmartResourceManager;

public class PartImageView extends BaseGuideView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Layer being shown; the posted runnables and addTitleLayout read it after the constructor
     * returns.
     */
    public LayerBean layer;
    public SmartResourceManager styleHelper;
    public RelativeLayout rootLayout;
    public Context context;
    /**
     * Gets onAction(null) whenever the title tag is touched; it may be null, which the touch
     * handler checks.
     */
    public ActionItemListener touchListener;

    static {
        Paladin.record(-6080485393839584142L);
    }

    public PartImageView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 14531838)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 14531838);
            return;
        }
        // Only the resource manager is set here; layer, context and the listener stay null.
        styleHelper = SmartResourceManager.getInstance();
    }

    /**
     * Hides both arrows and stops there unless showDirectLine is set; otherwise, 100 ms later,
     * shows the up arrow when getUpperHalf() is true, else the down arrow. Inside that delayed
     * task the arrow's left margin becomes the layer centre x minus 70, e.g. centre x 400 gives
     * 330, while a centre x of 0 or less keeps the margin from the layout.
     */
    private static void updateArrows(final ImageView arrowUp, final ImageView arrowDown, final LayerBean bean) {
        if (PatchProxy.isSupport(new Object[]{arrowUp, arrowDown, bean}, null, changeQuickRedirect, 1026141)) {
            PatchProxy.accessDispatch(new Object[]{arrowUp, arrowDown, bean}, null, changeQuickRedirect, 1026141);
            return;
        }
        arrowDown.setVisibility(INVISIBLE);
        arrowUp.setVisibility(INVISIBLE);
        if (!bean.showDirectLine) {
            return;
        }
        if (bean.getUpperHalf()) {
            arrowUp.setVisibility(INVISIBLE);
            arrowUp.postDelayed(new Runnable() {
                @Override
                public void run() {
                    arrowUp.setVisibility(VISIBLE);
                    int[] center = bean.getCenterPoint();
                    if (center[0] > 0) {
                        RelativeLayout.LayoutParams layoutParams = (LayoutParams) arrowUp.getLayoutParams();
                        layoutParams.leftMargin = center[0] - 70;
                        arrowUp.setLayoutParams(layoutParams);
                    }
                }
            }, 100);

        } else {
            arrowDown.setVisibility(INVISIBLE);
            arrowDown.postDelayed(new Runnable() {
                @Override
                public void run() {
                    arrowDown.setVisibility(VISIBLE);
                    int[] center = bean.getCenterPoint();
                    if (center[0] > 0) {
                        RelativeLayout.LayoutParams layoutParams = (LayoutParams) arrowDown.getLayoutParams();
                        layoutParams.leftMargin = center[0] - 70;
                        arrowDown.setLayoutParams(layoutParams);
                    }
                }
            }, 100);

        }
    }

    /**
     * Adds a vertical tag with a bold white 14sp label on a gray background, only when
     * positiveTitle is non-empty; offset is the measured card height. The tag sits at screen
     * height minus 160dp unless the checks below move it to 100dp from the top.
     */
    private void addTitleLayout(int offset) {
        if (PatchProxy.isSupport(new Object[]{new Integer(offset)}, this, changeQuickRedirect, 14128789)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(offset)}, this, changeQuickRedirect, 14128789);
            return;
        }
        if (TextUtils.isEmpty(layer.positiveTitle)) {
            return;
        }
        LinearLayout tagLayout = new LinearLayout(context);
        tagLayout.setOrientation(LinearLayout.VERTICAL);
        tagLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (PartImageView.this.touchListener != null) {
                    PartImageView.this.touchListener.onAction(null);
                }
                return false;
            }
        });
        TextView buttonItem = new TextView(context);
        buttonItem.setText(layer.positiveTitle);
        buttonItem.setTextSize(14);
        buttonItem.setGravity(Gravity.LEFT);
        buttonItem.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tagLayout.addView(buttonItem);
        tagLayout.setBackground(context.getDrawable(Paladin.trace(R.drawable.smart_layer_btn_big_gray)));
        buttonItem.setTextColor(Color.WHITE);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 布局参数
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        boolean belowCurrent = true;
        int screenBottom = getResources().getDisplayMetrics().heightPixels - DensityUtil.dip2px(getContext(), 80);
        // An upper-half layer has the card below it, so its bottom plus arrow height plus card
        // height is tested; at density 2 the arrow is 60*2*0.75 = 90px, so maxY 1400 with a 300px
        // card reaches 1790 and sends the tag to the top when screenBottom is lower.
        if (layer.getUpperHalf()) {
            int arrowHeight = (int) (60 * getResources().getDisplayMetrics().density * 0.75);
            if (layer.getMaxY() + arrowHeight + offset > screenBottom) {
                belowCurrent = false;
            }
        } else {
            // For a lower-half layer only the layer bottom itself is tested.
            if (layer.getMaxY() > screenBottom) {
                belowCurrent = false;
            }
        }
        layoutParams.leftMargin = 100;
        // radioY above 0.5 sends the tag to the top whatever the checks above decided.
        if (layer.radioY > 0.5) {
            belowCurrent = false;
        }
        if (belowCurrent) {
            layoutParams.topMargin = getResources().getDisplayMetrics().heightPixels - DensityUtil.dip2px(getContext(), 160);
        } else {
            layoutParams.topMargin = DensityUtil.dip2px(getContext(), 100);
        }
        this.addView(tagLayout, layoutParams);
    }

    // 根据内容高度和位置计算顶部边距，并限制在可见范围内
    private void adjustTopMargin(LayerBean bean, RelativeLayout.LayoutParams params, int viewHeight, double radioY) {
        if (PatchProxy.isSupport(new Object[]{bean, params, new Integer(viewHeight), new Double(radioY)}, this, changeQuickRedirect, 8122978)) {
            PatchProxy.accessDispatch(new Object[]{bean, params, new Integer(viewHeight), new Double(radioY)}, this, changeQuickRedirect, 8122978);
            return;
        }
        // Puts the card 12dp below the layer (less 10px) for an upper-half layer, otherwise 12dp
        // plus viewHeight above it; the first call passes viewHeight 0, so only the posted second
        // call gives the real above-the-layer spot.
        int margin = DensityUtil.dip2px(getContext(), 12);
        if (context != null) {
            int arrowHeight = (int) (60 * getResources().getDisplayMetrics().density * 0.75);
            int topRange = 0;
            if (bean.getUpperHalf()) {
                topRange = bean.getY() + bean.getHeight() + margin - 10;
            } else {
                topRange = bean.getY() - viewHeight - margin;
            }

            // A positive radioY overrides that: radioY times screen width, less 60% of the card
            // height, e.g. 0.5 * 1080 - (int)(400*1.2)/2 = 540 - 240 = 300. The test reads the
            // argument but the value reads bean.radioY; both callers pass the bean's own value.
            if (radioY > 0) {
                topRange = (int) (bean.radioY * AsgManager.getInstance().getScreenWidth());
                topRange = topRange - (int) (viewHeight * 1.2) / 2;
            }
            // The result is clamped to the range 0 to screen width less arrow height and 10dp;
            // with no context, topMargin is left unchanged and an error is logged.
            if (topRange < DensityUtil.dip2px(getContext(), 0)) {
                topRange = DensityUtil.dip2px(getContext(), 0);
            }
            if (topRange > AsgManager.getInstance().getScreenWidth() - arrowHeight - DensityUtil.dip2px(getContext(), 10)) {
                topRange = AsgManager.getInstance().getScreenWidth() - arrowHeight - DensityUtil.dip2px(getContext(), 10);
            }
            params.topMargin = topRange;
        } else {
            SmartGuideLog.errorMessage("error not added to activity");
        }
        SmartGuideLog.infoMessage(params.toString());
    }

    public PartImageView(Context context, AttributeSet attrs, final LayerBean layerBean, ActionItemListener listener) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs, layerBean, listener}, this, changeQuickRedirect, 9845550)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, layerBean, listener}, this, changeQuickRedirect, 9845550);
            return;
        }
        styleHelper = SmartResourceManager.getInstance();
        this.context = context;
        this.layer = layerBean;
        this.rootLayout = this;
        touchListener = listener;
        SmartGuideLog.infoMessage("addGuideImageStandNormal: " + layerBean.getY());
        // Inflated without a parent, so the card has no layout params until addView attaches it
        // with the params built below.
        final View content = LayoutInflater.from(context).inflate(Paladin.trace(R.layout.smart_layout_standard_pic), null);

        TextView title = (TextView) content.findViewById(R.id.tvTitle);
        ImageView guideArrowUp = (ImageView) content.findViewById(R.id.ivArrowUp);
        ImageView guideArrowDown = (ImageView) content.findViewById(R.id.ivArrowDown);

        styleHelper.load(guideArrowUp, styleHelper.defaults.pointUpUrl);
        styleHelper.load(guideArrowDown, styleHelper.defaults.pointDownUrl);
        ImageView aboveSwiper = (ImageView) content.findViewById(R.id.actor);

        styleHelper.load(aboveSwiper, styleHelper.defaults.partImageXiaodaiUrl);

        title.setText(layerBean.desc);


        updateArrows(guideArrowUp, guideArrowDown, layerBean);

        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 布局参数
        // GONE rather than INVISIBLE, so an empty description takes no room and the measured card
        // height shrinks.
        if (TextUtils.isEmpty(title.getText())) {
            title.setVisibility(GONE);
        } else {
            title.setVisibility(VISIBLE);
        }
        ImageView partImageViewFake = (ImageView) content.findViewById(R.id.fakeImageView);
        // The image box height is (screen width - 44) * 0.42, e.g. 1080 gives 1036 * 0.42 = 435px;
        // with no URL the box is INVISIBLE but keeps its space.
        if (layerBean.partImageUrl != null) {
            RelativeLayout.LayoutParams fakeParams = (LayoutParams) partImageViewFake.getLayoutParams();
            int fullWidth = DensityUtil.getScreenWidth(context);
            int halfScreenHeight = (int) ((fullWidth - 44) * 0.42);
            fakeParams.height = halfScreenHeight;
            partImageViewFake.setLayoutParams(fakeParams);
            Picasso.L0(AsgManager.getInstance().getApplication()).x0(layerBean.partImageUrl).A(DiskCacheStrategy.SOURCE).b0(MemoryPolicy.NO_STORE).j0(Paladin.trace(R.layout.smart_layer_image_bg)).w(Bitmap.Config.RGB_565).Q(partImageViewFake);
        } else {
            partImageViewFake.setVisibility(INVISIBLE);
        }


        // First placement with a card height of 0; for an upper-half layer with no positive radioY
        // this is final, as that case does not use the height.
        adjustTopMargin(layerBean, layoutParams, 0, layerBean.radioY);
        layoutParams.leftMargin = 12;
        layoutParams.rightMargin = 12;
        // Lower-half and radioY placements need the card height, known only after layout, so the
        // card is added at top 0, kept invisible, and moved once measured.
        if (!layerBean.getUpperHalf() || layerBean.radioY > 0) {
            layoutParams.topMargin = 0;
            this.addView(content, layoutParams);
            content.setVisibility(INVISIBLE);
            // 布局完成后按内容实际高度重新定位
            content.post(new Runnable() {
                @Override
                public void run() {
                    int contentHeight = content.getHeight();
                    adjustTopMargin(layer, layoutParams, contentHeight, layer.radioY);
                    content.setLayoutParams(layoutParams);
                    content.setVisibility(VISIBLE);
                    updateViewLayout(content, layoutParams);
                    // The tag waits for the measured height because its placement test uses it.
                    addTitleLayout(contentHeight);
                }
            });
            SmartGuideLog.infoMessage("current layoutParams" + layoutParams.toString());
        } else {
            SmartGuideLog.infoMessage("current layoutParams" + layoutParams.toString());
            // The first placement is kept; only the title tag waits for the measured height.
            content.post(new Runnable() {
                @Override
                public void run() {
                    int contentHeight = content.getHeight();
                    addTitleLayout(contentHeight);
                }
            });
            this.addView(content, layoutParams);
        }
    }


}
