/*
 * Builds a full-screen guide overlay in a dialog fragment that dims the screen, cuts highlight
 * holes for the target regions and places a guide card, a hand image and an exit label around the
 * first highlight. show() stores a GuideParam holding regions and LayerBeans, and almost
 * everything reads element 0 of each list. onCreateView keeps the root and fake-image
 * HighLightLayouts in fields and posts drawDesk, which picks background, highlight, card and hand
 * builders by the layer's layoutStyle string. Taps end in next() or next(ActionItem); these
 * report, clear the overlay through clearUI and advance OneByOneExecutor. invalidate() clears the
 * same root and draws it again from the current GuideParam.
 */
package com.sankuai.wme.asg.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.wme.asg.model.ASGNormalPosition;
import com.sankuai.wme.asg.model.ActionItem;
import com.sankuai.wme.asg.model.LayerBean;
import com.sankuai.wme.asg.model.RootBean;
import com.sankuai.wme.asg.view.highlight.HighLightLayout;
import com.sankuai.wme.asg.view.highlight.RectRegion;
import com.sankuai.wme.asg.view.highlight.RoundRectRegion;
import com.squareup.picasso.DiskCacheStrategy;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.ActionItemListener;
import unnamed.AsgManager;
import unnamed.AsgSmartManager;
import unnamed.CollectionUtils4;
import unnamed.DataUtil;
import unnamed.DensityUtil;
import unnamed.DrawableUtils2;
import unnamed.FeatureSwitch3;
import unnamed.GuideOverlayBuilder;
import unnamed.GuideViewCreator;
import unnamed.ImageSize;
import unnamed.LoadCallback2;
import unnamed.OneByOneExecutor;
import unnamed.SmartGuideLog;
import unnamed.SmartLayerUtils;
import unnamed.SmartResourceManager;
import unnamed.TaskExecutor4;

/**
 * Every method first asks PatchProxy.isSupport whether the call should be redirected; when it
 * should, PatchProxy.accessDispatch runs in its place and the body below is skipped. Methods with
 * a result return whatever the dispatch returns.
 */
public class SmartBaseFragment extends BaseLayerFragment {

    /**
     * Log tag passed to SmartGuideLog.info and SmartGuideLog.debug in addGuideImage.
     */
    public static final String TAG = "ASGCoreSDK";
    /**
     * Horizontal margin in pixels on both sides of the bottom button, the entrance card and the
     * celebrate card.
     */
    public static final int entranceSpace = 20;
    /**
     * Full-screen image view added by the most recent addFakeImageLayout call. removeAllSubView
     * keeps it when the layer asks for a delayed dismiss, and the next addFakeImageLayout removes
     * it.
     */
    public ImageView currentImageView;
    /**
     * Left margin in pixels of the exit label added by addGuideBack.
     */
    public static final int mBackBtnX = 40;
    /**
     * Top margin in pixels of the exit label added by addGuideBack.
     */
    public static final int mBackBtnY = 160;

    /**
     * Shared redirect handle passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int mDefaultRadius;
    public GuideOverlayBuilder.DismissListener cb;
    /**
     * Regions and layer beans of the current overlay; set through setGuideParam before the
     * fragment is created, and read at index 0 by nearly every method.
     */
    public GuideParam mGuideParam;
    /**
     * Root highlight layout inflated in onCreateView; clearUI, invalidate and removeAllSubView
     * work on it.
     */
    public HighLightLayout mRootLayout;
    /**
     * Detached highlight layout that is filled and stacked on the root only when the layer carries
     * an image url in rectData.
     */
    public HighLightLayout mFakeImageBgLayout;
    /**
     * Step index copied from the RootBean's currentStep in onCreate.
     */
    public int mStep;
    /**
     * RootBean that AsgManager holds under the first layer's asgId, looked up in onCreate.
     */
    public RootBean mRootBean;
    /**
     * Shared SmartResourceManager whose defaults supply the image urls for card backgrounds,
     * arrows and figures.
     */
    public SmartResourceManager resouce;

    static {
        a.c(5007912235272410362L);
    }

    /**
     * Sets per-instance defaults; HAND_GIF_VIEW_TAG is assigned here because getHandGifView and
     * both addHandImage overloads compare view tags against it.
     */
    public SmartBaseFragment() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8863456)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8863456);
            return;
        }

        mDefaultRadius = 20;
        resouce = SmartResourceManager.getInstance();
        HAND_GIF_VIEW_TAG = "asg_hand_gif";
    }

    /**
     * Adds the highlight cut-outs either straight onto rootLayout or onto a screenshot layer. When
     * rectData yields an image url, the image goes into rootLayout, mFakeImageBgLayout gets the
     * layer background and the regions, and that layout is then placed above the image; otherwise
     * the regions go on rootLayout itself.
     */
    private void addBackGroudLayout(final LayerBean layerBean, HighLightLayout rootLayout) {
        if (PatchProxy.isSupport(new Object[]{layerBean, rootLayout}, this, changeQuickRedirect, 11705163)) {
            PatchProxy.accessDispatch(new Object[]{layerBean, rootLayout}, this, changeQuickRedirect, 11705163);
            return;
        }

        String imageUrl = DataUtil.getImageUrl(layerBean.rectData);
        if (!TextUtils.isEmpty(imageUrl)) {
            addFakeImageLayout(rootLayout, imageUrl);
            setBackGroundBg(mFakeImageBgLayout, layerBean);
            addHighlightLayout(mFakeImageBgLayout);
            try {
                // mFakeImageBgLayout is one instance reused on every redraw, and ViewGroup.addView
                // throws IllegalStateException for a view that still has a parent, so it is
                // detached from its old parent first.
                ViewParent oldParent = mFakeImageBgLayout.getParent();
                if (oldParent != null && oldParent instanceof ViewGroup) {
                    ((ViewGroup) oldParent).removeView(mFakeImageBgLayout);
                }
                rootLayout.addView(mFakeImageBgLayout);
            } catch (Exception e) {
                SmartGuideLog.throwableError(e);
            }
        } else {
            addHighlightLayout(rootLayout);
        }
    }

    /**
     * Adds a full-width button from the layer's firstItem; returns with nothing added when its
     * title is empty. The button's click runs next().
     */
    private void addBtn(final LayerBean layerBeans, ViewGroup viewgroup) {
        if (PatchProxy.isSupport(new Object[]{layerBeans, viewgroup}, this, changeQuickRedirect, 2838419)) {
            PatchProxy.accessDispatch(new Object[]{layerBeans, viewgroup}, this, changeQuickRedirect, 2838419);
            return;
        }

        if (TextUtils.isEmpty(layerBeans.firstItem.title)) {
            return;
        }
        View nextBtn = getLayoutInflater().inflate(a.d(R.layout.smart_layout_bottom_button), null);
        TextView tv = nextBtn.findViewById(R.id.action01);
        setNextBtn(tv, layerBeans.firstItem);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = entranceSpace;
        lp.rightMargin = entranceSpace;
        // Vertical position is 0.8 of AsgManager's getScreenWidth(); for a value of 1080 the top
        // margin is 864 pixels.
        lp.topMargin = (int) (AsgManager.getInstance().getScreenWidth() * 0.8);
        viewgroup.addView(nextBtn, lp);
    }

    /**
     * Adds a full-size FIT_XY image of the given url to layoutRoot, then swaps it in as
     * currentImageView.
     */
    private void addFakeImageLayout(FrameLayout layoutRoot, String image) {
        if (PatchProxy.isSupport(new Object[]{layoutRoot, image}, this, changeQuickRedirect, 5695672)) {
            PatchProxy.accessDispatch(new Object[]{layoutRoot, image}, this, changeQuickRedirect, 5695672);
            return;
        }

        // A detached fragment has no context for the ImageView, so nothing is added.
        if (getActivity() == null) {
            return;
        }
        final ImageView iv = new ImageView(getActivity());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // Picasso is handed the application context, the url, DiskCacheStrategy.SOURCE,
        // MemoryPolicy.NO_STORE, a layout resource, RGB_565 and the target view.
        Picasso.L0(AsgManager.getInstance().getApplication())
                .x0(image)
                .A(DiskCacheStrategy.SOURCE)
                .b0(MemoryPolicy.NO_STORE)
                .j0(a.d(R.layout.smart_layer_image_bg))
                .w(Bitmap.Config.RGB_565)
                .Q(iv);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutRoot.addView(iv, params);
        // Removing the previous currentImageView is posted, so the old image leaves mRootLayout
        // only after the new one has been added; the field then points at the new view for the
        // next swap.
        TaskExecutor4.getInstance().post(new Runnable() {
            @Override
            public void run() {
                mRootLayout.removeView(currentImageView);
                currentImageView = iv;
            }
        });
    }

    /**
     * Covers layoutRoot with the layer's imageUrl and turns a finger lift on it into next().
     */
    private void addFullScreenLayout(final LayerBean layerBean, FrameLayout layoutRoot) {
        if (PatchProxy.isSupport(new Object[]{layerBean, layoutRoot}, this, changeQuickRedirect, 4097376)) {
            PatchProxy.accessDispatch(new Object[]{layerBean, layoutRoot}, this, changeQuickRedirect, 4097376);
            return;
        }

        if (getActivity() == null) {
            return;
        }
        final ImageView iv = new ImageView(getActivity());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.L0(AsgManager.getInstance().getApplication())
                .x0(layerBean.imageUrl)
                .A(DiskCacheStrategy.SOURCE)
                .b0(MemoryPolicy.NO_STORE)
                .j0(a.d(R.layout.smart_layer_image_bg))
                .w(Bitmap.Config.RGB_565)
                .Q(iv);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP is acted on; other events are still consumed by the true return.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    float x = event.getRawX();
                    float y = event.getRawY();
                    // For a "cal" node the lift must land inside lightRectF, which drawDesk
                    // computes before this runs; raw screen coordinates are compared, so a lift
                    // outside it does nothing. Any other node advances on any lift.
                    if (layerBean.rectDataBean != null && "cal".equalsIgnoreCase(layerBean.rectDataBean.nodeType)) {
                        if (layerBean.lightRectF.contains(x, y)) {
                            next();
                        }
                    } else {
                        next();
                    }
                }
                // Returning true consumes every event, so nothing under the image receives
                // touches.
                return true;
            }
        });
        layoutRoot.addView(iv, params);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addGuideBack(final LayerBean layerBean, ViewGroup viewgroup) {
        if (PatchProxy.isSupport(new Object[]{layerBean, viewgroup}, this, changeQuickRedirect, 11319684)) {
            PatchProxy.accessDispatch(new Object[]{layerBean, viewgroup}, this, changeQuickRedirect, 11319684);
            return;
        }

        if (TextUtils.isEmpty(layerBean.scriptName)) {
            return;
        }
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FeatureSwitch3.getInstance().setEnabled(false);
                AsgManager.getInstance().notifyRunError(layerBean.asgId, -2, "用户主动退出引导 ...");
                // Returning false leaves the event unconsumed, so the view gets no further events
                // of that gesture and the report runs on the first touch event only.
                return false;
            }
        });
        layerBean.scriptName = TextUtils.isEmpty(layerBean.scriptName) ? "< 退出引导" : layerBean.scriptName;
        SmartGuideLog.debugMessage("scriptName: " + layerBean.scriptName);
        TextView tv = new TextView(getActivity());
        tv.setText(layerBean.scriptName);
        tv.setTextSize(12);
        tv.setGravity(Gravity.LEFT);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        layout.addView(tv);
        // The theme string picks the label background. "dark" and "gray" also force white 12sp
        // text, replacing any configured textColor; unknown themes fall back to the white
        // drawable. theme must be non-null whenever backTitleTheme is set, since equalsIgnoreCase
        // is called on it.
        if (layerBean.backTitleTheme != null) {
            if (!TextUtils.isEmpty(layerBean.backTitleTheme.textColor)) {
                tv.setTextColor(Color.parseColor(layerBean.backTitleTheme.textColor));
            }
            if (!TextUtils.isEmpty(layerBean.backTitleTheme.bgColor)) {
                tv.setBackgroundColor(Color.parseColor(layerBean.backTitleTheme.bgColor));
            }
            if (layerBean.backTitleTheme.theme.equalsIgnoreCase("yellow")) {
                layout.setBackground(getActivity().getDrawable(a.d(R.drawable.smart_layer_btn_yellow)));
            } else if (layerBean.backTitleTheme.theme.equalsIgnoreCase("dark")) {
                layout.setBackground(getActivity().getDrawable(a.d(R.drawable.smart_layer_btn_dark)));
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(12);
            } else if (layerBean.backTitleTheme.theme.equalsIgnoreCase("gray")) {
                layout.setBackground(getActivity().getDrawable(a.d(R.drawable.smart_layer_btn_gray)));
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(12);
            } else {
                layout.setBackground(getActivity().getDrawable(a.d(R.drawable.smart_layer_bg_white)));
            }
        } else {
            tv.setTextColor(Color.parseColor("#222222"));
            layout.setBackground(getActivity().getDrawable(a.d(R.drawable.smart_layer_bg_white)));
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = mBackBtnX;
        lp.topMargin = mBackBtnY;
        viewgroup.addView(layout, lp);
    }

    /**
     * Builds the "guide_daocan_entrance" card, a title with a pointer line, above or below the
     * target depending on getUpperHalf().
     */
    private void addGuideDAOCANNEntranceViewWithAction(final LayerBean layerBean, final ViewGroup viewgroup) {
        if (PatchProxy.isSupport(new Object[]{layerBean, viewgroup}, this, changeQuickRedirect, 13439456)) {
            PatchProxy.accessDispatch(new Object[]{layerBean, viewgroup}, this, changeQuickRedirect, 13439456);
            return;
        }

        SmartGuideLog.infoMessage("addGuideImageDaocanEntrance: " + layerBean.getY());
        View layoutDAOCANVIEW;
        if (layerBean.getUpperHalf()) {
            layoutDAOCANVIEW = getLayoutInflater().inflate(a.d(R.layout.smart_layout_daocan_entrance_up), null);
        } else {
            layoutDAOCANVIEW = getLayoutInflater().inflate(a.d(R.layout.smart_layout_daocan_entrance), null);
        }

        ASGNormalPosition noramalPositon = layerBean.getNoramlPosition();
        final LinearLayout llContent = layoutDAOCANVIEW.findViewById(R.id.llContent);
        RelativeLayout.LayoutParams IIContent = (RelativeLayout.LayoutParams) llContent.getLayoutParams();

        // Horizontal placement by getNoramlPosition(): left aligns at the target's x but at least
        // 12 px (x=8 gives 12, x=40 gives 40), center uses a 12 px left margin, and any other
        // value right-aligns with a right margin of getScreenHeight() minus the target's maxX.
        if (noramalPositon == ASGNormalPosition.ASGNormalPositionLeft) {
            llContent.setGravity(Gravity.LEFT);
            IIContent.leftMargin = layerBean.getX() > 12 ? layerBean.getX() : 12;
        } else if (noramalPositon == ASGNormalPosition.ASGNormalPositionCenter) {
            llContent.setGravity(Gravity.CENTER);
            IIContent.leftMargin = 12;
        } else {
            llContent.setGravity(Gravity.RIGHT);
            llContent.setOrientation(LinearLayout.VERTICAL);
            IIContent.rightMargin = (AsgManager.getInstance().getScreenHeight()) - layerBean.getMaxX();
        }
        llContent.setLayoutParams(IIContent);

        ImageView ivLine = layoutDAOCANVIEW.findViewById(R.id.v8_line);
        TextView daocan_title = layoutDAOCANVIEW.findViewById(R.id.daocan_title);
        daocan_title.setText(layerBean.title);

        LinearLayout.LayoutParams IIivLine = (LinearLayout.LayoutParams) ivLine.getLayoutParams();
        // middle is half the target width but at least 12; a 100 px wide target gives 50, so a
        // left pointer line gets leftMargin 41 and a right one gets rightMargin 50. Center uses a
        // fixed right margin of 9.
        int middle = Math.max(layerBean.getWidth() / 2, 12);
        if (noramalPositon == ASGNormalPosition.ASGNormalPositionLeft) {
            IIivLine.leftMargin = middle - 9;
        } else if (noramalPositon == ASGNormalPosition.ASGNormalPositionRight) {
            IIivLine.rightMargin = middle;
        } else {
            IIivLine.rightMargin = 9;
        }
        if (!layerBean.showDirectLine) {
            ivLine.setVisibility(View.INVISIBLE);
        }
        ivLine.setLayoutParams(IIivLine);
        if (TextUtils.isEmpty(daocan_title.getText())) {
            daocan_title.setVisibility(View.GONE);
        } else {
            daocan_title.setVisibility(View.VISIBLE);
        }

        // The title background is copied through its ConstantState and mutate() before tinting, so
        // the #166ff7 tint stays on this title and leaves other views that share the drawable
        // state unchanged.
        if (layerBean.isPangu) {
            daocan_title.setTextColor(Color.parseColor("#ffffff"));
            Drawable.ConstantState constantState = daocan_title.getBackground().getConstantState();
            if (constantState != null) {
                Drawable drawable = constantState.newDrawable().mutate();
                Drawable wrappedDrawable = DrawableUtils2.wrap(drawable);
                wrappedDrawable.setTint(Color.parseColor("#166ff7"));
                @SuppressLint("ResourceType") Drawable newdra = wrappedDrawable;
                daocan_title.setBackground(newdra);
            }
        }

        // Vertical margin is computed first with a card height of 0, which is final only for
        // upper-half cards placed below the target.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setV8InternalLayoutTopOrBottomMargin(layerBean, params, 0);

        // A lower-half card sits above the target, so its own height is needed. It is added
        // invisible at a temporary top margin of 100, and a posted pass reads the laid-out height,
        // recomputes the margin and shows it; for y=900 and a 300 px card without radioY the final
        // top margin is 600.
        if (!layerBean.getUpperHalf()) {
            params.topMargin = 100;
            viewgroup.addView(layoutDAOCANVIEW, params);
            layoutDAOCANVIEW.setVisibility(View.INVISIBLE);
            final View guideView = layoutDAOCANVIEW;
            layoutDAOCANVIEW.post(new Runnable() {
                @Override
                public void run() {
                    int height = guideView.getHeight();
                    setV8InternalLayoutTopOrBottomMargin(layerBean, params, height);
                    guideView.setLayoutParams(params);
                    guideView.setVisibility(View.VISIBLE);
                    viewgroup.updateViewLayout(guideView, params);
                }
            });
        } else {
            viewgroup.addView(layoutDAOCANVIEW, params);
        }
    }

    /**
     * Builds the "guide_daocan_normal" card with title, skip and next buttons beside the target,
     * placed above or below by getUpperHalf().
     */
    private void addGuideDAOCANNormalViewWithAction(final LayerBean layerBean, final ViewGroup viewgroup) {
        if (PatchProxy.isSupport(new Object[]{layerBean, viewgroup}, this, changeQuickRedirect, 8854139)) {
            PatchProxy.accessDispatch(new Object[]{layerBean, viewgroup}, this, changeQuickRedirect, 8854139);
            return;
        }

        SmartGuideLog.infoMessage("addGuideImageDaocanNormal: " + layerBean.getY());
        View layoutDAOCANVIEW;
        if (layerBean.getUpperHalf()) {
            layoutDAOCANVIEW = getLayoutInflater().inflate(a.d(R.layout.smart_layout_daocan_normal_up), null);
        } else {
            layoutDAOCANVIEW = getLayoutInflater().inflate(a.d(R.layout.smart_layout_daocan_normal), null);
        }
        // midW is half the target width capped at 12; a 30 px target gives 12 and a 10 px target
        // gives 5.
        int midW = (layerBean.getWidth() / 2) > 12 ? 12 : layerBean.getWidth() / 2;
        ASGNormalPosition noramalPositon = layerBean.getNoramlPosition();
        final LinearLayout llContent = layoutDAOCANVIEW.findViewById(R.id.llContent);
        RelativeLayout.LayoutParams IIContent = (RelativeLayout.LayoutParams) llContent.getLayoutParams();
        // Left placement keeps at least 12 px from the edge; every other position, center
        // included, right-aligns against getScreenHeight() minus the target's maxX.
        if (noramalPositon == ASGNormalPosition.ASGNormalPositionLeft) {
            IIContent.leftMargin = layerBean.getX() > 12 ? layerBean.getX() : 12;
            llContent.setGravity(Gravity.LEFT);
        } else {
            llContent.setOrientation(LinearLayout.VERTICAL);
            IIContent.rightMargin = (AsgManager.getInstance().getScreenHeight()) - layerBean.getMaxX();
            llContent.setGravity(Gravity.RIGHT);
        }
        llContent.setLayoutParams(IIContent);

        ImageView ivLine = layoutDAOCANVIEW.findViewById(R.id.v8_line);
        TextView daocan_skip = layoutDAOCANVIEW.findViewById(R.id.daocan_skip);
        TextView daocan_next = layoutDAOCANVIEW.findViewById(R.id.daocan_next);
        TextView daocan_title = layoutDAOCANVIEW.findViewById(R.id.daocan_title);
        // The pointer line is moved inward by midW from the target's left or right edge; center
        // places its right edge at half of getScreenHeight().
        if (noramalPositon == ASGNormalPosition.ASGNormalPositionLeft) {
            ivLine.setLeft(layerBean.getX() + midW);
        } else if (noramalPositon == ASGNormalPosition.ASGNormalPositionRight) {
            ivLine.setRight(layerBean.getX() + layerBean.getWidth() - midW);
        } else {
            ivLine.setRight((AsgManager.getInstance().getScreenHeight()) / 2);
        }
        daocan_skip.setGravity(Gravity.CENTER);
        daocan_next.setGravity(Gravity.CENTER);
        if (!layerBean.showDirectLine) {
            ivLine.setVisibility(View.INVISIBLE);
        }

        // Each action with a "close_event" btnAction fills and shows the skip button, and each
        // action without a btnAction fills and shows the next button. When several match, the last
        // one sets the text and click handler.
        if (!CollectionUtils4.isEmptyList(layerBean.actions)) {
            for (ActionItem actionItem : layerBean.actions) {
                if (actionItem.btnAction != null && "close_event".equalsIgnoreCase(actionItem.btnAction.type)) {
                    daocan_skip.setVisibility(View.VISIBLE);
                    setNextBtn(daocan_skip, actionItem);
                }
                if (actionItem.btnAction == null) {
                    daocan_next.setVisibility(View.VISIBLE);
                    setNextBtn(daocan_next, actionItem);
                }
            }
        }

        if (TextUtils.isEmpty(layerBean.title)) {
            daocan_title.setVisibility(View.GONE);
        } else {
            daocan_title.setText(layerBean.title);
        }

        if (layerBean.isPangu) {
            daocan_title.setTextColor(Color.parseColor("#ffffff"));
            Drawable.ConstantState constantState = daocan_title.getBackground().getConstantState();
            if (constantState != null) {
                Drawable drawable = constantState.newDrawable().mutate();
                Drawable wrappedDrawable = DrawableUtils2.wrap(drawable);
                wrappedDrawable.setTint(Color.parseColor("#166ff7"));
                @SuppressLint("ResourceType") Drawable newdra = wrappedDrawable;
                daocan_title.setBackground(newdra);
            }
        }


        // Same two-pass vertical placement as the entrance card: final at once above the fold,
        // re-measured after layout for lower-half cards.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setV8InternalLayoutTopOrBottomMargin(layerBean, params, 0);

        if (!layerBean.getUpperHalf()) {
            params.topMargin = 100;
            viewgroup.addView(layoutDAOCANVIEW, params);
            layoutDAOCANVIEW.setVisibility(View.INVISIBLE);
            final View guideView = layoutDAOCANVIEW;
            layoutDAOCANVIEW.post(new Runnable() {
                @Override
                public void run() {
                    int height = guideView.getHeight();
                    setV8InternalLayoutTopOrBottomMargin(layerBean, params, height);
                    guideView.setLayoutParams(params);
                    guideView.setVisibility(View.VISIBLE);
                    viewgroup.updateViewLayout(guideView, params);
                }
            });
        } else {
            viewgroup.addView(layoutDAOCANVIEW, params);
        }
    }

    /**
     * Builds the "guide_entrance" card with the default background, title and content at full
     * width.
     */
    private void addGuideImage(final LayerBean layerBean, final ViewGroup viewgroup) {
        if (PatchProxy.isSupport(new Object[]{layerBean, viewgroup}, this, changeQuickRedirect, 11183404)) {
            PatchProxy.accessDispatch(new Object[]{layerBean, viewgroup}, this, changeQuickRedirect, 11183404);
            return;
        }

        View layout05View = getLayoutInflater().inflate(a.d(R.layout.smart_layout_05), null);
        ImageView bgImageView = (ImageView) layout05View.findViewById(R.id.bgImageView);
        resouce.load(bgImageView, resouce.defaults.defaultBgUrl);

        TextView tvTitle = (TextView) layout05View.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) layout05View.findViewById(R.id.tvContent);
        tvTitle.setText(layerBean.title);
        tvContent.setText(layerBean.contentString());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = entranceSpace;
        layoutParams.rightMargin = entranceSpace;
        // With density 3, plus is 30 px and downMove is 360 px; the first top margin is the target
        // bottom plus 30.
        int plus = DensityUtil.dpToPx(getContext(), 10);
        int downMove = DensityUtil.dpToPx(getContext(), 120);
        layoutParams.topMargin = layerBean.getY() + layerBean.getHeight() + plus;
        SmartGuideLog.info(TAG, "layoutParams.topMargin: " + layoutParams.topMargin);

        // Lower-half cards are moved above the target at y minus 120dp minus 10dp, a fixed
        // estimate instead of a measured height; y=1500 at density 3 gives 1110. post is called
        // before addView, and View queues such runnables and runs them once the view is attached.
        if (!layerBean.getUpperHalf()) {
            layout05View.setVisibility(View.INVISIBLE);
            layout05View.post(new Runnable() {
                @Override
                public void run() {
                    layout05View.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams params01 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params01.leftMargin = entranceSpace;
                    params01.rightMargin = entranceSpace;
                    params01.topMargin = layerBean.getY() - downMove - plus;
                    SmartGuideLog.debug(TAG, "layoutParams.topMargin: New" + params01.topMargin);
                    layout05View.setLayoutParams(params01);
                    viewgroup.updateViewLayout(layout05View, params01);
                }
            });
        }
        viewgroup.addView(layout05View, layoutParams);
    }


    /**
     * Builds the "guide_stand_internal" card: content text, a down and an up arrow, and one action
     * button.
     */
    private void addGuideImageStandInternal(final LayerBean layerBean, final ViewGroup viewgroup) {
        if (PatchProxy.isSupport(new Object[]{layerBean, viewgroup}, this, changeQuickRedirect, 12256425)) {
            PatchProxy.accessDispatch(new Object[]{layerBean, viewgroup}, this, changeQuickRedirect, 12256425);
            return;
        }

        SmartGuideLog.infoMessage("addGuideImageV6: " + layerBean.getY());
        View layoutGuide = getLayoutInflater().inflate(a.d(R.layout.smart_layout_standard_internal), null);

        TextView tvContent = (TextView) layoutGuide.findViewById(R.id.tvContent);
        TextView tvBtn = (TextView) layoutGuide.findViewById(R.id.tvBtn);

        ImageView ivArrowDown = (ImageView) layoutGuide.findViewById(R.id.ivArrowDown);
        ImageView ivArrowUp = (ImageView) layoutGuide.findViewById(R.id.ivArrowUp);
        resouce.load(ivArrowDown, resouce.defaults.internalArrowDownUrl);
        resouce.load(ivArrowUp, resouce.defaults.internalArrowUpUrl);
        // Arrow visibility and horizontal offset come from setDirectorLine after a 100 ms delay.
        setDirectorLine(ivArrowUp, ivArrowDown, layerBean);

        tvContent.setText(layerBean.contentString());
        if (TextUtils.isEmpty(tvContent.getText())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
        }

        // setNextBtn leaves the text empty when firstItem is null, and that empty text is what
        // hides the button here.
        setNextBtn(tvBtn, layerBean.firstItem);
        if (TextUtils.isEmpty(tvBtn.getText())) {
            tvBtn.setVisibility(View.GONE);
            // Without a button, a hand image points at the highlight, unless positiveTitle is set.
            if (TextUtils.isEmpty(layerBean.positiveTitle)) { //如果文案不为空，则不显示tips 手势
                addHandImage(layerBean, viewgroup);
            }
        } else {
            tvBtn.setVisibility(View.VISIBLE);
            // With a button, 100 ms later the hand is added hidden at the button's screen center;
            // a button at (100, 800) that is 200 by 60 gives (200, 830).
            viewgroup.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    tvBtn.getLocationOnScreen(location);
                    int tvWidth = tvBtn.getWidth();
                    int tvHeight = tvBtn.getHeight();
                    int centerX = location[0] + tvWidth / 2;
                    int centerY = location[1] + tvHeight / 2;

                    addHandImage(centerX, centerY, viewgroup);
                }
            }, 100);
        }

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A positive radioY pins the card to that fraction of getScreenWidth(), and it sends even
        // upper-half layers down the measured path below.
        setStandInternalLayoutTopOrBottomMargin(layerBean, params, 0, layerBean.radioY);
        params.leftMargin = 12;
        params.rightMargin = 12;
        //radioY 配置为0时 仍显示在上方
        if (layerBean.getUpperHalf() && !(layerBean.radioY > 0)) { //上方
            SmartGuideLog.infoMessage("current layoutParams" + params.toString());
            viewgroup.addView(layoutGuide, params);
        } else { //下方
            // Temporary margin until the posted pass knows the card height. The same params object
            // is reused there, so the 12 px side margins set above remain.
            params.topMargin = 100;
            viewgroup.addView(layoutGuide, params);
            layoutGuide.setVisibility(View.INVISIBLE);
            layoutGuide.post(new Runnable() {
                @Override
                public void run() {

                    int height = layoutGuide.getHeight();
                    setStandInternalLayoutTopOrBottomMargin(layerBean, params, height, layerBean.radioY);
                    layoutGuide.setLayoutParams(params);
                    layoutGuide.setVisibility(View.VISIBLE);
                    viewgroup.updateViewLayout(layoutGuide, params);
                }
            });
            SmartGuideLog.infoMessage("current layoutParams" + params.toString());
        }

    }

    /**
     * Builds the "guide_stand_entrance" card with star background, figure, title, content, arrows
     * and one button. Upper-half layers inflate smart_layout_standard_entrance and lower-half
     * layers smart_layout_standard_entrance_up.
     */
    private void addGuideImageStandNormal(final LayerBean layerBean, final ViewGroup viewgroup) {
        if (PatchProxy.isSupport(new Object[]{layerBean, viewgroup}, this, changeQuickRedirect, 16271586)) {
            PatchProxy.accessDispatch(new Object[]{layerBean, viewgroup}, this, changeQuickRedirect, 16271586);
            return;
        }

        SmartGuideLog.infoMessage("addGuideImageStandNormal: " + layerBean.getY());
        View layoutGuide;
        if (layerBean.getUpperHalf()) {
            layoutGuide = getLayoutInflater().inflate(a.d(R.layout.smart_layout_standard_entrance), null);
        } else {
            layoutGuide = getLayoutInflater().inflate(a.d(R.layout.smart_layout_standard_entrance_up), null);
        }
        ImageView ivBg = (ImageView) layoutGuide.findViewById(R.id.bg);
        resouce.load(ivBg, resouce.defaults.starBgUrl);
        ImageView ivArrowUp = (ImageView) layoutGuide.findViewById(R.id.ivArrowUp);
        ImageView ivArrowDown = (ImageView) layoutGuide.findViewById(R.id.ivArrowDown);
        resouce.load(ivArrowUp, resouce.defaults.entranceArrowUpUrl);
        resouce.load(ivArrowDown, resouce.defaults.entranceArrowDownUrl);

        ImageView actorView = (ImageView) layoutGuide.findViewById(R.id.actor);
        resouce.load(actorView, resouce.defaults.xiaodaiBigUrl);

        TextView tvTitle = (TextView) layoutGuide.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) layoutGuide.findViewById(R.id.tvContent);
        TextView tvBtn = (TextView) layoutGuide.findViewById(R.id.tvBtn);
        tvTitle.setText(layerBean.title);
        setDirectorLine(ivArrowUp, ivArrowDown, layerBean);
        // Title and content each collapse with GONE when empty, so an empty field takes no space
        // in the card.
        if (TextUtils.isEmpty(tvTitle.getText())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }
        tvContent.setText(layerBean.contentString());
        if (TextUtils.isEmpty(tvContent.getText())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
        }
        // Same button rule as the internal card: no button means a hand at the highlight unless
        // positiveTitle is set, and a button means a hidden hand at its center after 100 ms.
        setNextBtn(tvBtn, layerBean.firstItem);
        if (TextUtils.isEmpty(tvBtn.getText())) {
            tvBtn.setVisibility(View.GONE);
            if (TextUtils.isEmpty(layerBean.positiveTitle)) { //如果文案不为空，则不显示tips 手势
                addHandImage(layerBean, viewgroup);
            }
        } else {
            tvBtn.setVisibility(View.VISIBLE);
            viewgroup.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    tvBtn.getLocationOnScreen(location);
                    int tvWidth = tvBtn.getWidth();
                    int tvHeight = tvBtn.getHeight();
                    int centerX = location[0] + tvWidth / 2;
                    int centerY = location[1] + tvHeight / 2;

                    addHandImage(centerX, centerY, viewgroup);
                }
            }, 100);
        }

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Vertical placement uses standEntranceLayoutTopOrBottomMargin; lower-half or radioY cards
        // are first added invisible at 100 px and then placed with their measured height.
        standEntranceLayoutTopOrBottomMargin(layerBean, params, 0, layerBean.radioY);
        params.leftMargin = 12;
        params.rightMargin = 12;
        //radioY 配置为0时 仍显示在上方
        if (layerBean.getUpperHalf() && !(layerBean.radioY > 0)) { //上方
            SmartGuideLog.infoMessage("current layoutParams" + params.toString());
            viewgroup.addView(layoutGuide, params);
        } else { //下方
            params.topMargin = 100;
            viewgroup.addView(layoutGuide, params);
            layoutGuide.setVisibility(View.INVISIBLE);
            final View guideView = layoutGuide;
            layoutGuide.post(new Runnable() {
                @Override
                public void run() {

                    int height = guideView.getHeight();
                    standEntranceLayoutTopOrBottomMargin(layerBean, params, height, layerBean.radioY);
                    guideView.setLayoutParams(params);
                    guideView.setVisibility(View.VISIBLE);
                    viewgroup.updateViewLayout(guideView, params);
                }
            });
            SmartGuideLog.infoMessage("current layoutParams" + params.toString());
        }

    }

    /**
     * Builds the "guide_internal" card: title, divider, content, button, a figure on one side and
     * four possible arrows.
     */
    private void addGuideImageV6(final LayerBean layerBean, final ViewGroup viewgroup) {
        if (PatchProxy.isSupport(new Object[]{layerBean, viewgroup}, this, changeQuickRedirect, 16596656)) {
            PatchProxy.accessDispatch(new Object[]{layerBean, viewgroup}, this, changeQuickRedirect, 16596656);
            return;
        }

        // A detached fragment has no resources for inflation or sizing, so nothing is built.
        if (getActivity() == null) {
            return;
        }
        SmartGuideLog.infoMessage("addGuideImageV6: " + layerBean.getY());
        View layout06View = getLayoutInflater().inflate(a.d(R.layout.smart_layout_06), null);
        TextView tvTitle = (TextView) layout06View.findViewById(R.id.tvTitle);
        View divider = layout06View.findViewById(R.id.divider);

        TextView tvContent = (TextView) layout06View.findViewById(R.id.tvContent);
        TextView tvBtn = (TextView) layout06View.findViewById(R.id.tvBtn);

        ImageView ivPerson = (ImageView) layout06View.findViewById(R.id.ivPerson);
        ImageView ivPersonRight = (ImageView) layout06View.findViewById(R.id.ivPersonRight);

        ImageView ivArrowUp = (ImageView) layout06View.findViewById(R.id.ivArrowUp);
        ImageView ivArrowDown = (ImageView) layout06View.findViewById(R.id.ivArrowDown);
        ImageView ivArrowUpRight = (ImageView) layout06View.findViewById(R.id.ivArrowUpRight);
        ImageView ivArrowUpLeft = (ImageView) layout06View.findViewById(R.id.ivArrowUpLeft);

        resouce.load(ivPersonRight, resouce.defaults.xiaodaiUrl);
        resouce.load(ivPerson, resouce.defaults.xiaodaiUrl);
        resouce.load(ivArrowUp, resouce.defaults.pointUpUrl);
        resouce.load(ivArrowUpRight, resouce.defaults.pointDownUrl);
        resouce.load(ivArrowDown, resouce.defaults.pointDownUrl);
        resouce.load(ivArrowUpLeft, resouce.defaults.pointUpUrl);

        tvTitle.setText(layerBean.title);
        if (TextUtils.isEmpty(tvTitle.getText())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }
        tvContent.setText(layerBean.contentString());
        if (TextUtils.isEmpty(tvContent.getText())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
        }
        // The divider shows only when both title and content have text.
        if (TextUtils.isEmpty(tvTitle.getText()) || TextUtils.isEmpty(tvContent.getText())) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }


        setNextBtn(tvBtn, layerBean.firstItem);
        if (TextUtils.isEmpty(tvBtn.getText())) {
            tvBtn.setVisibility(View.GONE);
            if (TextUtils.isEmpty(layerBean.positiveTitle)) { //如果文案不为空，则不显示tips 手势
                addHandImage(layerBean, viewgroup);
            }
        } else {
            tvBtn.setVisibility(View.VISIBLE);
            viewgroup.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    tvBtn.getLocationOnScreen(location);
                    int tvWidth = tvBtn.getWidth();
                    int tvHeight = tvBtn.getHeight();
                    int centerX = location[0] + tvWidth / 2;
                    int centerY = location[1] + tvHeight / 2;

                    addHandImage(centerX, centerY, viewgroup);
                }
            }, 100);
        }

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // First placement uses a card height of 0; lower-half or radioY cards are re-placed after
        // layout with their real height.
        setInternalLayoutTopOrBottomMargin(layerBean, params, 0, layerBean.radioY);

        //根据目标 x 坐标选择显示 ivPerson 或 ivPersonRight
        SmartGuideLog.debugMessage("ivPerson layerBean.x: " + layerBean.getX());
        // A target whose x is at least half of getScreenHeight() shows the left figure and hides
        // the right one with GONE. Otherwise the left figure is INVISIBLE, which keeps its space,
        // and the right one shows.
        if (layerBean.getX() >= (AsgManager.getInstance().getScreenHeight()) / 2) {
            ivPerson.setVisibility(View.VISIBLE);
            ivPersonRight.setVisibility(View.GONE);
        } else {
            ivPerson.setVisibility(View.INVISIBLE);
            ivPersonRight.setVisibility(View.VISIBLE);
        }
        // The four-arrow setDirectorLine chooses one arrow from directionLinePosition and the
        // target's half of the screen.
        setDirectorLine(ivArrowUp, ivArrowUpRight, ivArrowUpLeft, ivArrowDown, layerBean);
        params.leftMargin = 12;
        params.rightMargin = 12;
        //radioY 配置为0时 仍显示在上方
        if (layerBean.getUpperHalf() && !(layerBean.radioY > 0)) { //上方
            SmartGuideLog.infoMessage("current layoutParams" + params.toString());
            viewgroup.addView(layout06View, params);
        } else { //下方
            params.topMargin = 100;
            viewgroup.addView(layout06View, params);
            layout06View.setVisibility(View.INVISIBLE);
            layout06View.post(new Runnable() {
                @Override
                public void run() {

                    int height = layout06View.getHeight();
                    setInternalLayoutTopOrBottomMargin(layerBean, params, height, layerBean.radioY);
                    layout06View.setLayoutParams(params);
                    layout06View.setVisibility(View.VISIBLE);
                    viewgroup.updateViewLayout(layout06View, params);
                }
            });
            SmartGuideLog.infoMessage("current layoutParams" + params.toString());
        }
    }

    /**
     * Builds the "guide_celebrate" card, titled with the first layer bean of mGuideParam instead
     * of the layerBean argument, between entranceSpace side margins.
     */
    private void addGuideImageV7(final LayerBean layerBean, final ViewGroup viewgroup) {
        if (PatchProxy.isSupport(new Object[]{layerBean, viewgroup}, this, changeQuickRedirect, 3590005)) {
            PatchProxy.accessDispatch(new Object[]{layerBean, viewgroup}, this, changeQuickRedirect, 3590005);
            return;
        }

        View layout07View = getLayoutInflater().inflate(a.d(R.layout.smart_layout_07), null);
        TextView tvTitle = (TextView) layout07View.findViewById(R.id.tvTitle);

        tvTitle.setText(mGuideParam.layerBeans.get(0).title);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = entranceSpace;
        layoutParams.rightMargin = entranceSpace;
        viewgroup.addView(layout07View, layoutParams);
    }


    /**
     * Builds the "guide_normal" card: title, description, up to two buttons and a pointer line.
     * Upper-half layers use smart_layout_08 with the up line image, lower-half layers
     * smart_layout_09 with the down line image.
     */
    private void addGuideNormalViewWithAction(final LayerBean layerBean, final ViewGroup viewgroup) {
        if (PatchProxy.isSupport(new Object[]{layerBean, viewgroup}, this, changeQuickRedirect, 10607656)) {
            PatchProxy.accessDispatch(new Object[]{layerBean, viewgroup}, this, changeQuickRedirect, 10607656);
            return;
        }

        SmartGuideLog.infoMessage("addGuideImageV6: " + layerBean.getY());
        View layout08View;
        ImageView ivLine;
        if (layerBean.getUpperHalf()) {
            layout08View = getLayoutInflater().inflate(a.d(R.layout.smart_layout_08), null);
            ivLine = layout08View.findViewById(R.id.v8_line);
            resouce.load(ivLine, resouce.defaults.lineUpUrl);
        } else {
            layout08View = getLayoutInflater().inflate(a.d(R.layout.smart_layout_09), null);
            ivLine = layout08View.findViewById(R.id.v8_line);
            resouce.load(ivLine, resouce.defaults.lineDownUrl);
        }
        // midW is half the target width capped at 12, the inset of the pointer line from the
        // target's left or right edge.
        int midW = (layerBean.getWidth() / 2) > 12 ? 12 : layerBean.getWidth() / 2;
        ASGNormalPosition noramalPositon = layerBean.getNoramlPosition();

        LinearLayout llContent = layout08View.findViewById(R.id.llContent);
        RelativeLayout.LayoutParams IIllContent = (RelativeLayout.LayoutParams) llContent.getLayoutParams();
        // Left placement keeps at least 12 px from the screen edge; center uses 12 px; right and
        // any other value right-align against getScreenHeight() minus the target's maxX.
        if (noramalPositon == ASGNormalPosition.ASGNormalPositionLeft) {
            IIllContent.leftMargin = layerBean.getX() > 12 ? layerBean.getX() : 12;
            llContent.setGravity(Gravity.LEFT);
        } else if (noramalPositon == ASGNormalPosition.ASGNormalPositionCenter) {
            IIllContent.leftMargin = 12;
            llContent.setGravity(Gravity.CENTER);
        } else {
            llContent.setOrientation(LinearLayout.VERTICAL);
            IIllContent.rightMargin = (AsgManager.getInstance().getScreenHeight()) - layerBean.getMaxX();
            llContent.setGravity(Gravity.RIGHT);
        }
        llContent.setLayoutParams(IIllContent);

        TextView tvTitle = (TextView) layout08View.findViewById(R.id.v8_title);
        TextView tvContent = (TextView) layout08View.findViewById(R.id.v8_desc);
        TextView tvBtn = (TextView) layout08View.findViewById(R.id.v8_tvBtn);
        TextView tvBtn2 = (TextView) layout08View.findViewById(R.id.v9_tvBtn);
        tvTitle.setText(layerBean.title);
        // Text gravity follows the same position, so the text lines up with the side the card is
        // attached to.
        if (noramalPositon == ASGNormalPosition.ASGNormalPositionLeft) {
            ivLine.setLeft(layerBean.getX() + midW);
            tvTitle.setGravity(Gravity.LEFT);
            tvContent.setGravity(Gravity.LEFT);
        } else if (noramalPositon == ASGNormalPosition.ASGNormalPositionRight) {
            ivLine.setRight(layerBean.getX() + layerBean.getWidth() - midW);
            tvTitle.setGravity(Gravity.RIGHT);
            tvContent.setGravity(Gravity.RIGHT);
        } else {
            ivLine.setRight((AsgManager.getInstance().getScreenHeight()) / 2);
            tvTitle.setGravity(Gravity.CENTER);
            tvContent.setGravity(Gravity.CENTER);
        }

        if (!layerBean.showDirectLine) {
            ivLine.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(tvTitle.getText())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }
        tvContent.setText(layerBean.contentString());
        if (TextUtils.isEmpty(tvContent.getText())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
        }

        setNextBtn(tvBtn, layerBean.firstItem);
        // The second button takes actions.get(1) only when there are at least two actions, so
        // actions must be non-null here.
        if ((layerBean.actions.size()) > 1) {
            setNextBtn(tvBtn2, layerBean.actions.get(1));
        } else {
            tvBtn2.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(tvBtn.getText())) {
            tvBtn.setVisibility(View.GONE);
        }

        // Same two-pass vertical placement through setV8InternalLayoutTopOrBottomMargin as the
        // daocan cards.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setV8InternalLayoutTopOrBottomMargin(layerBean, params, 0);

        if (!layerBean.getUpperHalf()) {
            params.topMargin = 100;
            viewgroup.addView(layout08View, params);
            layout08View.setVisibility(View.INVISIBLE);
            final View guideView = layout08View;
            layout08View.post(new Runnable() {
                @Override
                public void run() {
                    int height = guideView.getHeight();
                    setV8InternalLayoutTopOrBottomMargin(layerBean, params, height);
                    guideView.setLayoutParams(params);
                    guideView.setVisibility(View.VISIBLE);
                    viewgroup.updateViewLayout(guideView, params);
                }
            });
        } else {
            viewgroup.addView(layout08View, params);
        }
    }

    /**
     * Adds the hand image for a layer whose hasHand is set, at the first region's center when one
     * exists, otherwise at the layer's x and y.
     */
    private void addHandImage(final LayerBean layerBean, ViewGroup viewgroup) {
        if (PatchProxy.isSupport(new Object[]{layerBean, viewgroup}, this, changeQuickRedirect, 4743699)) {
            PatchProxy.accessDispatch(new Object[]{layerBean, viewgroup}, this, changeQuickRedirect, 4743699);
            return;
        }

        if (!layerBean.hasHand) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        SmartGuideLog.infoMessage("addHandImage layerBean: " + layerBean.getX() + " : " + layerBean.getY());
        final ImageView imageView = new ImageView(getActivity());

        Picasso.L0(getActivity())
                .t0(R.mipmap.smart_hand)
                .Q(imageView);
        imageView.setTag(HAND_GIF_VIEW_TAG);

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        boolean needAddHighLightEvent = false;
        params.leftMargin = layerBean.getX();
        params.topMargin = layerBean.getY();
        // A region with bounds (100, 200, 300, 400) puts the hand's top-left corner at (200, 300),
        // and that also marks the listener as needing the highlight event.
        if (mGuideParam != null && mGuideParam.regions != null && mGuideParam.regions.size() > 0) {
            final RectF rectF = mGuideParam.regions.get(0).bounds;
            if (rectF != null) {
                params.leftMargin = (int) rectF.centerX();
                params.topMargin = (int) rectF.centerY();
                needAddHighLightEvent = true;
            }
        }
        // Entrance and internal styles route hand touches through HighLightTouchListener; every
        // other style advances with next() on click.
        if ("guide_entrance".equalsIgnoreCase(layerBean.layoutStyle)
                || "guide_internal".equalsIgnoreCase(layerBean.layoutStyle)) {
            imageView.setOnTouchListener(new HighLightTouchListener(this, layerBean, needAddHighLightEvent));
        } else {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    next();
                }
            });
        }

        // After 2 seconds, a hand already tagged in viewgroup is only moved to these params and
        // this new image is dropped. A second call, or the hidden hand added by the button path,
        // therefore does not leave two hands on screen.
        viewgroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                View gifView = getHandGifView(viewgroup);
                if (gifView == null) {
                    viewgroup.addView(imageView, params);
                } else {
                    try {
                        viewgroup.updateViewLayout(gifView, params);
                    } catch (Exception e) {
                        SmartGuideLog.info("updateViewLayout", e.getMessage());
                    }
                }
            }
        }, 2000);
    }

    /**
     * Adds a hidden, tagged hand whose top-left corner is at the given screen point; clicking it
     * runs next(). The 2-second pass of the other overload or reUpdateHandImage can move it and
     * show it.
     */
    private void addHandImage(final int handLeftX, final int handLeftY, final ViewGroup viewgroup) {
        if (PatchProxy.isSupport(new Object[]{handLeftX, handLeftY, viewgroup}, this, changeQuickRedirect, 15707526)) {
            PatchProxy.accessDispatch(new Object[]{handLeftX, handLeftY, viewgroup}, this, changeQuickRedirect, 15707526);
            return;
        }

        SmartGuideLog.infoMessage("addHandImage: " + handLeftX + " : " + handLeftY);
        if (getActivity() == null) {
            return;
        }
        final ImageView imageView = new ImageView(getActivity());

        Picasso.L0(getActivity())
                .t0(R.mipmap.smart_hand)
                .Q(imageView);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = handLeftX;
        params.topMargin = handLeftY;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        imageView.setVisibility(View.INVISIBLE);
        viewgroup.addView(imageView, params);
        imageView.setTag(HAND_GIF_VIEW_TAG);
    }

    /**
     * Tag that marks the hand image so getHandGifView can find it among viewgroup's children.
     */
    public String HAND_GIF_VIEW_TAG;

    /**
     * Configures border and shape of bgLayout for the layer, then covers rectF with a transparent
     * view that decides whether a tap on the highlight passes through to the page.
     */
    private void addHighLightClickEvent(@NonNull RectF rectF, @NonNull HighLightLayout bgLayout, @NonNull final LayerBean layerBean) {
        if (PatchProxy.isSupport(new Object[]{rectF, bgLayout, layerBean}, this, changeQuickRedirect, 10315700)) {
            PatchProxy.accessDispatch(new Object[]{rectF, bgLayout, layerBean}, this, changeQuickRedirect, 10315700);
            return;
        }

        final int width = (int) (rectF.right - rectF.left);
        final int height = (int) (rectF.bottom - rectF.top);
        // Negative sizes mean an inverted rect and add nothing; a zero width or height still adds
        // an empty hotspot.
        if (width < 0 || height < 0) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Daocan entrance layers and layers with needCircular get a circular cut-out.
        if (layerBean.needCircular || "guide_daocan_entrance".equalsIgnoreCase(layerBean.layoutStyle)) {
            bgLayout.setCircal(true);
        } else {
            bgLayout.setCircal(false);
        }
        // Stand internal, both daocan styles and yellowBorder layers get a 2dp border, blue
        // #166ff7 for isPangu layers and yellow #ffcc33 otherwise.
        if ("guide_stand_internal".equalsIgnoreCase(layerBean.layoutStyle)
                || "guide_daocan_entrance".equalsIgnoreCase(layerBean.layoutStyle)
                || "guide_daocan_normal".equalsIgnoreCase(layerBean.layoutStyle)
                || layerBean.yellowBorder) {
            bgLayout.setBorderWidth(DensityUtil.dpToPx(getContext(), 2));
            String hexColor = layerBean.isPangu ? "#166ff7" : "#ffcc33";
            bgLayout.setBorderColor(Color.parseColor(hexColor));
            bgLayout.setShowBorder(true);
        } else {
            bgLayout.setShowBorder(false);
        }
        View view = new View(getActivity());
        view.setAlpha(0.0f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.topMargin = (int) rectF.top;
        params.leftMargin = (int) rectF.left;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    final float x = event.getRawX();
                    final float y = event.getRawY();
                    SmartGuideLog.infoMessage("addHighLightClickEvent: " + x + " : " + y);
                    // On a finger lift, hasStatus layers replay the tap and advance after 200 ms
                    // wherever the lift lands. Other layers do so only for a lift inside rectF,
                    // compared in raw screen coordinates, when needThroughEvent() allows it; any
                    // other lift is swallowed.
                    if (layerBean.hasStatus) {
                        TaskExecutor4.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                click(x, y);
                                next();
                            }
                        }, 200);
                    } else {
                        if (rectF.contains(x, y)) {
                            if (layerBean.needThroughEvent()) {
                                TaskExecutor4.getInstance().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        click(x, y);
                                        next();
                                    }
                                }, 200);
                            }
                        }
                    }
                }
                // Touches are always consumed, so only the replay in click reaches the page.
                return true;
            }
        });
        bgLayout.addView(view, params);
        bgLayout.invalidate();
    }

    /**
     * Replays a tap at the given raw point through AsgManager.performClick, but only when the
     * current layer has no image url in rectData. With a screenshot layer the tap is not replayed.
     */
    final void click(float x, float y) {
        if (PatchProxy.isSupport(new Object[]{x, y}, this, changeQuickRedirect, 4338730)) {
            PatchProxy.accessDispatch(new Object[]{x, y}, this, changeQuickRedirect, 4338730);
            return;
        }

        String url = DataUtil.getImageUrl(getCurrentLayerBean().rectData);
        if (TextUtils.isEmpty(url)) {
            AsgManager.getInstance().performClick((int) x, (int) y);
        }
    }

    /**
     * Gives bgLayer the cut-out regions and, when the first region is not an all-zero rect, a tap
     * hotspot for the first layer bean.
     */
    private void addHighlightLayout(HighLightLayout bgLayer) {
        if (PatchProxy.isSupport(new Object[]{bgLayer}, this, changeQuickRedirect, 8688992)) {
            PatchProxy.accessDispatch(new Object[]{bgLayer}, this, changeQuickRedirect, 8688992);
            return;
        }

        if (mGuideParam != null && mGuideParam.regions != null) {
            bgLayer.setRegions(mGuideParam.regions);
            if (mGuideParam.regions.size() > 0) {
                final RectF rectF = mGuideParam.regions.get(0).bounds;
                if (rectF.left != 0 || rectF.right != 0 || rectF.top != 0 || rectF.bottom != 0) {
                    addHighLightClickEvent(rectF, bgLayer, mGuideParam.layerBeans.get(0));
                }
            }
        }
    }

    /**
     * Clears the overlay on TaskExecutor4: removes the child views, sets a transparent background
     * and turns the border off; Color.alpha(0) is 0, a fully transparent color.
     */
    private void clearUI() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9817905)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9817905);
            return;
        }

        if (mRootLayout != null) {
            TaskExecutor4.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    removeAllSubView();
                    mRootLayout.setBackgroundColor(Color.alpha(0));
                    mRootLayout.setShowBorder(false);
                }
            });
        }
    }

    /**
     * Builds the whole overlay for the first layer bean on root, which must already be laid out
     * because its size feeds the "cal" rect.
     */
    private void drawDesk(HighLightLayout root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, 15013751)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, changeQuickRedirect, 15013751);
            return;
        }

        SmartGuideLog.infoMessage("start drawDesk");
        if (mGuideParam == null || mGuideParam.layerBeans == null || mGuideParam.layerBeans.size() == 0) {
            return;
        }
        final LayerBean layerBean = mGuideParam.layerBeans.get(0);

        if (layerBean == null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        // For a "cal" node the highlight is computed from root's size and the image size in
        // rectData, stored as lightRectF, and replaces all regions with a single rounded rect of
        // 30 px corners.
        if (layerBean.rectDataBean != null && "cal".equalsIgnoreCase(layerBean.rectDataBean.nodeType)) {
            ImageSize imageSize = DataUtil.parseImageSize(layerBean.rectData);
            layerBean.lightRectF = DataUtil.computeHighlightRect(root.getWidth(), root.getHeight(), layerBean.rectDataBean, imageSize);
            RoundRectRegion roundRectRegion = new RoundRectRegion(layerBean.lightRectF, 30f, 30f);
            if (mGuideParam.regions != null) {
                mGuideParam.regions.clear();
                mGuideParam.regions.add(roundRectRegion);
            }
        }

        // Layers that fail canDraw() get only the "cal" rect above and no views.
        if (!layerBean.canDraw()) {
            return;
        }
        TextView addBtn = root.findViewById(R.id.add_btn);
        if (addBtn != null) {
            // A floating layer forwards every touch on add_btn to the current activity's decor
            // view and returns false.
            addBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (layerBean.floating) {
                        MotionEvent motionEvent = event;
                        AsgManager.getInstance().getCurrentActivity().getWindow().getDecorView().dispatchTouchEvent(motionEvent);
                        return false;
                    }
                    // For touchDismiss layers, a lift inside lightRectF that may pass through
                    // replays the tap and advances after 200 ms; any other lift advances at once
                    // without a replay. Other layers ignore the lift, and lightRectF must be set
                    // whenever touchDismiss is.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        final float x = event.getRawX();
                        final float y = event.getRawY();
                        if (layerBean.touchDismiss) {
                            if (layerBean.lightRectF.contains(x, y) && layerBean.needThroughEvent()) {
                                TaskExecutor4.getInstance().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        click(x, y);
                                        next(null);
                                    }
                                }, 200);
                            } else {
                                next(null);
                            }

                        }
                    }
                    return true;
                }
            });
        }

        // These six styles use the configured or dark background; all others use the configured or
        // light internal background.
        if ("guide_entrance".equalsIgnoreCase(layerBean.layoutStyle)
                || "guide_normal".equalsIgnoreCase(layerBean.layoutStyle)
                || "guide_daocan_normal".equalsIgnoreCase(layerBean.layoutStyle)
                || "guide_daocan_entrance".equalsIgnoreCase(layerBean.layoutStyle)
                || "guide_stand_entrance".equalsIgnoreCase(layerBean.layoutStyle)
                || "guide_part_image".equalsIgnoreCase(layerBean.layoutStyle)) {
            setBackGroundBg(root, layerBean);
        } else {
            setInternalBackGroundBg(root, layerBean);
        }

        SmartGuideLog.infoMessage("layerBean.toString: " + layerBean.toString());

        if ("guide_full_screen".equalsIgnoreCase(layerBean.layoutStyle)) {
            addFullScreenLayout(layerBean, root);
        } else if ("guide_entrance".equalsIgnoreCase(layerBean.layoutStyle)) {
            addBackGroudLayout(layerBean, root);
            addGuideImage(layerBean, root);
            addHandImage(layerBean, root);
        } else if ("guide_internal".equalsIgnoreCase(layerBean.layoutStyle)) {
            addBackGroudLayout(layerBean, root);
            setInternalBackGroundBg(root, layerBean);
            addGuideImageV6(layerBean, root);
        } else if ("guide_celebrate".equalsIgnoreCase(layerBean.layoutStyle)) {
            addHighlightLayout(root);
            setHighlightBg(root);
            addGuideImageV7(layerBean, root);
        } else if ("guide_full_screen_with_action".equalsIgnoreCase(layerBean.layoutStyle)) {
            addFullScreenLayout(layerBean, root);
            addHighlightLayout(root);
        } else if ("guide_normal".equalsIgnoreCase(layerBean.layoutStyle)) {
            addBackGroudLayout(layerBean, root);
            addGuideNormalViewWithAction(layerBean, root);
        } else if ("guide_daocan_normal".equalsIgnoreCase(layerBean.layoutStyle)) {
            addBackGroudLayout(layerBean, root);
            addGuideDAOCANNormalViewWithAction(layerBean, root);
        } else if ("guide_daocan_entrance".equalsIgnoreCase(layerBean.layoutStyle)) {
            addBackGroudLayout(layerBean, root);
            addGuideDAOCANNEntranceViewWithAction(layerBean, root);
        } else if ("guide_stand_entrance".equalsIgnoreCase(layerBean.layoutStyle)) {
            addBackGroudLayout(layerBean, root);
            addGuideImageStandNormal(layerBean, root);
            addHandImage(layerBean, root);
        } else if ("guide_stand_internal".equalsIgnoreCase(layerBean.layoutStyle)) {
            addBackGroudLayout(layerBean, root);
            addGuideImageStandInternal(layerBean, root);
            addHandImage(layerBean, root);
        } else {
            addBackGroudLayout(layerBean, root);
            // Unknown styles get a view from GuideViewCreator whose actions go through
            // next(ActionItem).
            root.addView(GuideViewCreator.createGuideView(layerBean, getActivity(), new ActionItemListener() {
                @Override
                public void onAction(ActionItem actionItem) {
                    next(actionItem);
                }
            }));
        }

        // The exit label is added last, so it is drawn above the other children of root.
        addGuideBack(layerBean, root);
    }

    /**
     * Center of the first region's bounds, or (0, 0) without regions or bounds; callers treat an x
     * of 0 or less as no center.
     */
    private int[] getCenterPoint() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11384061)) {
            return (int[]) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11384061);
        }

        int[] point = new int[2];
        if (mGuideParam != null && !DataUtil.isEmptyCollection(mGuideParam.regions)) {
            RectRegion rectRegion = mGuideParam.regions.get(0);
            if (rectRegion != null && rectRegion.bounds != null) {
                point[0] = (int) rectRegion.bounds.centerX();
                point[1] = (int) rectRegion.bounds.centerY();
            }
        }
        return point;
    }

    /**
     * First layer bean of mGuideParam, or null when the parameter or its list is missing or empty.
     */
    private LayerBean getCurrentLayerBean() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 3437771)) {
            return (LayerBean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 3437771);
        }

        if (mGuideParam != null && !SmartLayerUtils.isNullOrEmpty(mGuideParam.layerBeans)) {
            return mGuideParam.layerBeans.get(0);
        }
        return null;
    }

    /**
     * Returns the first direct ImageView child whose String tag equals HAND_GIF_VIEW_TAG, or null;
     * nested children are not searched.
     */
    private View getHandGifView(ViewGroup viewgroup) {
        if (PatchProxy.isSupport(new Object[]{viewgroup}, this, changeQuickRedirect, 14389676)) {
            return (View) PatchProxy.accessDispatch(new Object[]{viewgroup}, this, changeQuickRedirect, 14389676);
        }

        if (viewgroup != null && viewgroup.getChildCount() > 0) {
            for (int i = 0; i < viewgroup.getChildCount(); i++) {
                View childView = viewgroup.getChildAt(i);
                if (childView instanceof ImageView) {
                    if (childView.getTag() instanceof String && HAND_GIF_VIEW_TAG.equals(childView.getTag().toString())) {
                        return childView;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Center of the first region's bounds as integers, or (0, 0) when there are no regions or the
     * bounds are null.
     */
    final int[] getHighLightRegion() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 14999791)) {
            return (int[]) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 14999791);
        }
        int[] point = new int[2];
        if (mGuideParam == null || mGuideParam.regions == null || mGuideParam.regions.size() <= 0) {
            return point;
        }
        final RectF rectF = mGuideParam.regions.get(0).bounds;
        if (rectF != null) {
            point[0] = (int) rectF.centerX();
            point[1] = (int) rectF.centerY();
        }
        return point;
    }

    /**
     * Advances the guide: clears the overlay and lets OneByOneExecutor run its next task. A
     * detached fragment does neither.
     */
    final void next() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1239049)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1239049);
            return;
        }

        if (getActivity() == null) {
            return;
        }
        clearUI();
        OneByOneExecutor.getInstance().runNext();
    }

    /**
     * Shows the tagged hand and moves its top-left corner to the center of root on screen; a 200
     * by 60 root at (100, 800) moves it to (200, 830).
     */
    private void reUpdateHandImage(View root, final ViewGroup viewgroup) {
        if (PatchProxy.isSupport(new Object[]{root, viewgroup}, this, changeQuickRedirect, 15679037)) {
            PatchProxy.accessDispatch(new Object[]{root, viewgroup}, this, changeQuickRedirect, 15679037);
            return;
        }

        if (root == null || viewgroup == null) {
            return;
        }
        final View imageView = getHandGifView(viewgroup);
        if (imageView == null) {
            SmartGuideLog.infoMessage("reUpdateHandImage  imageView == null");
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        int[] location = new int[2];
        root.getLocationOnScreen(location);
        int tvWidth = root.getWidth();
        int tvHeight = root.getHeight();
        int centerX = location[0] + tvWidth / 2;
        int centerY = location[1] + tvHeight / 2;
        SmartGuideLog.debugMessage("reUpdateHandImage: centerX: " + centerX + " centerY " + centerY);
        // A center of (0, 0) means root has no position yet, so the hand is shown but not moved.
        if (centerX == 0 && centerY == 0) {
            return;
        }

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = centerX;
        params.topMargin = centerY;
        viewgroup.updateViewLayout(imageView, params);
    }

    /**
     * Removes the children of mRootLayout; with two or fewer children nothing is removed. Children
     * are collected first and removed afterwards, because removing while indexing would shift the
     * indices.
     */
    private void removeAllSubView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7110562)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7110562);
            return;
        }

        int count = mRootLayout.getChildCount();
        if (count <= 2) {
            return;
        }
        List<View> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View childView = mRootLayout.getChildAt(i);
            // A layer that needs a delayed dismiss keeps currentImageView, so the screenshot stays
            // until addFakeImageLayout swaps it. This reads getCurrentLayerBean(), so mGuideParam
            // must still hold a layer bean.
            if (getCurrentLayerBean().needDelayDismiss()) {
                if (childView != currentImageView) {
                    list.add(childView);
                }
            } else {
                list.add(childView);
            }
        }
        for (View child : list) {
            mRootLayout.removeView(child);
        }
    }

    /**
     * Makes the dialog swallow the back key: a back key event reports code -2 for the first
     * layer's asgId and returns true, so the dialog does not close on back.
     */
    private void setBackDisable() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 13286007)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 13286007);
            return;
        }

        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    boolean backF = false;
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        SmartGuideLog.debugMessage("点击返回键");
                        try {
                            AsgManager.getInstance().notifyRunError(mGuideParam.layerBeans.get(0).asgId, -2, "用户主动退出引导 ...");
                        } catch (Exception e) {
                            SmartGuideLog.throwableError(e);
                        }
                        return true;
                    }
                    return backF;
                }
            });
        }
    }

    /**
     * Applies the layer's backgroundColor to the view; Color.parseColor throws
     * IllegalArgumentException for an unknown string, and then, as for a null or empty value, the
     * dark 150-alpha black is used.
     */
    private void setBackGroundBg(View mRootLayout, LayerBean layerBean) {
        if (PatchProxy.isSupport(new Object[]{mRootLayout, layerBean}, this, changeQuickRedirect, 9576515)) {
            PatchProxy.accessDispatch(new Object[]{mRootLayout, layerBean}, this, changeQuickRedirect, 9576515);
            return;
        }

        if (layerBean.backgroundColor != null && layerBean.backgroundColor.length() > 0) {
            try {
                mRootLayout.setBackgroundColor(Color.parseColor(layerBean.backgroundColor));
            } catch (Exception e) {
                SmartGuideLog.throwableError(e);
                setDarkBg(mRootLayout);
            }
        } else {
            setDarkBg(mRootLayout);
        }
    }

    /**
     * Hides both arrows, then with showDirectLine shows one after 100 ms: up for upper-half
     * layers, down otherwise. A found highlight center moves it to a left margin of center x minus
     * 70, so a center at 500 gives 430; without one it keeps its layout position.
     */
    private void setDirectorLine(ImageView ivArrowUp, ImageView ivArrowDown, LayerBean layerBean) {
        if (PatchProxy.isSupport(new Object[]{ivArrowUp, ivArrowDown, layerBean}, this, changeQuickRedirect, 12226350)) {
            PatchProxy.accessDispatch(new Object[]{ivArrowUp, ivArrowDown, layerBean}, this, changeQuickRedirect, 12226350);
            return;
        }

        ivArrowDown.setVisibility(View.INVISIBLE);
        ivArrowUp.setVisibility(View.INVISIBLE);
        if (layerBean.showDirectLine) {
            if (layerBean.getUpperHalf()) {
                ivArrowUp.setVisibility(View.INVISIBLE);
                ivArrowUp.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivArrowUp.setVisibility(View.VISIBLE);
                        int[] point = getCenterPoint();
                        if (point[0] > 0) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivArrowUp.getLayoutParams();
                            lp.leftMargin = point[0] - 70;
                            ivArrowUp.setLayoutParams(lp);
                        }
                    }
                }, 100);
            } else {
                ivArrowDown.setVisibility(View.INVISIBLE);
                ivArrowDown.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivArrowDown.setVisibility(View.VISIBLE);
                        int[] point = getCenterPoint();
                        if (point[0] > 0) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivArrowDown.getLayoutParams();
                            lp.leftMargin = point[0] - 70;
                            ivArrowDown.setLayoutParams(lp);
                        }
                    }
                }, 100);
            }
        }
    }

    /**
     * Like setBackGroundBg, but an empty or invalid color falls back to the light white overlay.
     */
    private void setInternalBackGroundBg(View mRootLayout, LayerBean layerBean) {
        if (PatchProxy.isSupport(new Object[]{mRootLayout, layerBean}, this, changeQuickRedirect, 16499686)) {
            PatchProxy.accessDispatch(new Object[]{mRootLayout, layerBean}, this, changeQuickRedirect, 16499686);
            return;
        }

        if (layerBean.backgroundColor != null && layerBean.backgroundColor.length() > 0) {
            try {
                mRootLayout.setBackgroundColor(Color.parseColor(layerBean.backgroundColor));
            } catch (Exception e) {
                SmartGuideLog.throwableError(e);
                setInternalHighlightBg(mRootLayout);
            }
        } else {
            setInternalHighlightBg(mRootLayout);
        }
    }

    /**
     * Sets the vertical margin of the internal card. The card overlaps the target's bottom (upper
     * half) or top (lower half) by half the target height, capped at setHeight, 45dp worth of
     * pixels. With density 3, setHeight is 135; y=400 and height 200 give offset 100 and a top
     * margin of 500.
     */
    private void setInternalLayoutTopOrBottomMargin(LayerBean layerBean, FrameLayout.LayoutParams layoutParams, int imageHeight, double radioY) {
        if (PatchProxy.isSupport(new Object[]{layerBean, layoutParams, imageHeight, radioY}, this, changeQuickRedirect, 11938656)) {
            PatchProxy.accessDispatch(new Object[]{layerBean, layoutParams, imageHeight, radioY}, this, changeQuickRedirect, 11938656);
            return;
        }

        if (isAdded()) {
            int setHeight = (int) (getResources().getDisplayMetrics().density * 60.0F * 0.75); //高度为60dp的75%
            if (layerBean.getUpperHalf()) {
                int offset = layerBean.getHeight() / 2 > setHeight ? setHeight : layerBean.getHeight() / 2;
                layoutParams.topMargin = (layerBean.getY() + layerBean.getHeight()) - offset;
            } else {
                int offset = layerBean.getHeight() / 2 > setHeight ? setHeight : layerBean.getHeight() / 2;
                layoutParams.topMargin = (layerBean.getY() - imageHeight) + offset;
            }
            // A positive radioY overrides both cases and centers the card on that fraction of
            // getScreenWidth(); 0.5 of 2000 with a 300 px card gives 850.
            if (radioY > 0) {
                layoutParams.topMargin = (int) (layerBean.radioY * (AsgManager.getInstance().getScreenWidth())) - imageHeight / 2;
            }
            // The result is clamped to at least 64 px and at most getScreenWidth() minus setHeight
            // minus 72.
            if (layoutParams.topMargin < 64) { //64的距离，用于顶部不被盖住
                layoutParams.topMargin = 64;
            }
            if (layoutParams.topMargin > (AsgManager.getInstance().getScreenWidth() - setHeight - 72)) {
                layoutParams.topMargin = AsgManager.getInstance().getScreenWidth() - setHeight - 72;
            }
        } else {
            SmartGuideLog.errorMessage("ASGCoreSDKerror not added to activity");
        }
        SmartGuideLog.infoMessage("ASGCoreSDK" + layoutParams.toString());
    }

    /**
     * Styles nextBtn from the action, or empties its text when the action is null; callers hide
     * the button by that empty text. Clicks go to next(actionItem), which for a null action is
     * plain next().
     */
    private void setNextBtn(TextView nextBtn, ActionItem actionItem) {
        if (PatchProxy.isSupport(new Object[]{nextBtn, actionItem}, this, changeQuickRedirect, 13724071)) {
            PatchProxy.accessDispatch(new Object[]{nextBtn, actionItem}, this, changeQuickRedirect, 13724071);
            return;
        }

        // mGuideParam must hold a first layer bean; when that element is null the button is left
        // untouched.
        final LayerBean layerBeans = mGuideParam.layerBeans.get(0);
        if (layerBeans == null) {
            return;
        }
        if (actionItem != null) {
            SmartLayerUtils.applyActionTheme(getContext(), nextBtn, actionItem);
        } else {
            nextBtn.setText("");
        }
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next(actionItem);
            }
        });
    }

    /**
     * Places the stand internal card so it overlaps the target by 8dp at its bottom (upper half)
     * or top (lower half). radioY behaves as in setInternalLayoutTopOrBottomMargin, and the result
     * is clamped between 64dp and getScreenWidth() minus setHeight minus 80dp.
     */
    private void setStandInternalLayoutTopOrBottomMargin(LayerBean layerBean, FrameLayout.LayoutParams layoutParams, int imageHeight, double radioY) {
        if (PatchProxy.isSupport(new Object[]{layerBean, layoutParams, imageHeight, radioY}, this, changeQuickRedirect, 7780385)) {
            PatchProxy.accessDispatch(new Object[]{layerBean, layoutParams, imageHeight, radioY}, this, changeQuickRedirect, 7780385);
            return;
        }

        if (isAdded()) {
            int setHeight = (int) (getResources().getDisplayMetrics().density * 60.0F * 0.75); //高度为60dp的75%
            int plusNum = DensityUtil.dpToPx(getContext(), 8);
            if (layerBean.getUpperHalf()) {
                layoutParams.topMargin = (layerBean.getY() + layerBean.getHeight()) - (plusNum);
            } else {
                layoutParams.topMargin = (layerBean.getY() - imageHeight) + (plusNum);
            }
            if (radioY > 0) {
                layoutParams.topMargin = (int) (layerBean.radioY * (AsgManager.getInstance().getScreenWidth())) - imageHeight / 2;
            }
            if (layoutParams.topMargin < DensityUtil.dpToPx(getContext(), 64)) {
                layoutParams.topMargin = DensityUtil.dpToPx(getContext(), 64);
            }
            if (layoutParams.topMargin > (AsgManager.getInstance().getScreenWidth() - setHeight - DensityUtil.dpToPx(getContext(), 80))) {
                layoutParams.topMargin = AsgManager.getInstance().getScreenWidth() - setHeight - DensityUtil.dpToPx(getContext(), 80);
            }
        } else {
            SmartGuideLog.errorMessage("ASGCoreSDKerror not added to activity");
        }
        SmartGuideLog.infoMessage("ASGCoreSDK" + layoutParams.toString());
    }

    /**
     * Vertical margin for the normal and daocan cards, without clamping or an isAdded check. A
     * positive radioY centers the card on that fraction of getScreenWidth(); otherwise the card
     * starts at the target bottom or ends at the target top. y=900 with a 300 px card gives 600
     * below the fold.
     */
    private void setV8InternalLayoutTopOrBottomMargin(LayerBean layerBean, FrameLayout.LayoutParams layoutParams, int imageHeight) {
        if (PatchProxy.isSupport(new Object[]{layerBean, layoutParams, imageHeight}, this, changeQuickRedirect, 8220263)) {
            PatchProxy.accessDispatch(new Object[]{layerBean, layoutParams, imageHeight}, this, changeQuickRedirect, 8220263);
            return;
        }

        double radioY = layerBean.radioY;
        if (radioY > 0) {
            layoutParams.topMargin = (int) (radioY * AsgManager.getInstance().getScreenWidth()) - imageHeight / 2;
            return;
        }
        if (layerBean.getUpperHalf()) {
            layoutParams.topMargin = layerBean.getY() + layerBean.getHeight();
        } else {
            layoutParams.topMargin = layerBean.getY() - imageHeight;
        }
    }

    /**
     * Shows an instance without a GuideParam, so onCreateView dismisses it after 10 ms.
     */
    public static void show(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 3735836)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 3735836);
            return;
        }

        new SmartBaseFragment().show(activity.getSupportFragmentManager(), "SmartBaseFragment");
    }


    /**
     * Places the stand entrance card 12dp minus 10 px beyond the target, below it for upper-half
     * layers and above it otherwise. radioY overrides as in the other placements, and the result
     * is clamped between 64dp and getScreenWidth() minus setHeight minus 175dp; with density 3,
     * plusNum is 36 and the gap is 26 px.
     */
    private void standEntranceLayoutTopOrBottomMargin(LayerBean layerBean, FrameLayout.LayoutParams layoutParams, int imageHeight, double radioY) {
        if (PatchProxy.isSupport(new Object[]{layerBean, layoutParams, imageHeight, radioY}, this, changeQuickRedirect, 2995458)) {
            PatchProxy.accessDispatch(new Object[]{layerBean, layoutParams, imageHeight, radioY}, this, changeQuickRedirect, 2995458);
            return;
        }

        int plusNum = DensityUtil.dpToPx(getContext(), 12);
        if (isAdded()) {
            int setHeight = (int) (getResources().getDisplayMetrics().density * 60.0F * 0.75); //高度为60dp的75%
            if (layerBean.getUpperHalf()) {
                layoutParams.topMargin = (layerBean.getY() + layerBean.getHeight()) + (plusNum) - 10;
            } else {
                layoutParams.topMargin = (layerBean.getY() - imageHeight) - (plusNum) + 10;
            }
            if (radioY > 0) {
                layoutParams.topMargin = (int) (layerBean.radioY * (AsgManager.getInstance().getScreenWidth())) - imageHeight / 2;
            }
            if (layoutParams.topMargin < DensityUtil.dpToPx(getContext(), 64)) {
                layoutParams.topMargin = DensityUtil.dpToPx(getContext(), 64);
            }
            if (layoutParams.topMargin > (AsgManager.getInstance().getScreenWidth() - setHeight - DensityUtil.dpToPx(getContext(), 175))) {
                layoutParams.topMargin = AsgManager.getInstance().getScreenWidth() - setHeight - DensityUtil.dpToPx(getContext(), 175);
            }
        } else {
            SmartGuideLog.errorMessage("ASGCoreSDKerror not added to activity");
        }
        SmartGuideLog.infoMessage("ASGCoreSDK" + layoutParams.toString());
    }

    /**
     * dismissAllowingStateLoss avoids the IllegalStateException that a dismiss after the state is
     * saved would raise; any Throwable is still caught and logged.
     */
    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 14531473)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 14531473);
            return;
        }

        try {
            super.dismissAllowingStateLoss();
        } catch (Throwable e) {
            SmartGuideLog.throwableError(e);
        }
    }

    /**
     * Clears mRootLayout on TaskExecutor4 and draws it again from the current mGuideParam in the
     * same posted task, so the redraw always follows the clearing.
     */
    public void invalidate() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11025208)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11025208);
            return;
        }

        if (getActivity() == null) {
            return;
        }
        if (mRootLayout != null) {
            TaskExecutor4.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    removeAllSubView();
                    mRootLayout.setBackgroundColor(Color.alpha(0));
                    mRootLayout.setShowBorder(false);
                    drawDesk(mRootLayout);
                }
            });
        }
    }

    /**
     * Reads the first layer bean, so setGuideParam must run before the fragment is created. The
     * RootBean found under its asgId gives mStep, and hasStatus layers get the HighLightWithStatus
     * style.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15831458)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15831458);
            return;
        }

        super.onCreate(savedInstanceState);
        TransitionInflater inflater = TransitionInflater.from(getContext());
        setExitTransition(inflater.inflateTransition(R.transition.slide_out));
        setExitTransition(inflater.inflateTransition(R.transition.slide_in));
        LayerBean layers = getCurrentLayerBean();
        if (layers != null && !TextUtils.isEmpty(layers.asgId)) {
            mRootBean = AsgManager.getInstance().rootBeans.get(layers.asgId);
            if (mRootBean != null) {
                mStep = mRootBean.currentStep;
            }
        }
        if (layers != null && layers.hasStatus) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.HighLightWithStatus);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.HighLightBaseTheme);
        }
    }

    /**
     * Inflates the root and the fake-image layouts; the fake one stays detached until
     * addBackGroudLayout needs it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 14011869)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 14011869);
        }

        View view = inflater.inflate(a.d(R.layout.fragment_smart_base), container, false);
        HighLightLayout root = view.findViewById(R.id.smart_root);
        View fakeImageView = inflater.inflate(a.d(R.layout.fragment_smart_base_fake_image), container, false);
        HighLightLayout fakeImageLayout = fakeImageView.findViewById(R.id.smart_fake_image);

        mRootLayout = root;
        mFakeImageBgLayout = fakeImageLayout;

        // Without layer beans the overlay is dismissed after 10 ms and nothing is drawn.
        if (mGuideParam == null || mGuideParam.layerBeans == null) {
            TaskExecutor4.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 10L);
            return view;
        }

        // drawDesk is posted so root has its measured width and height when a "cal" rect is
        // computed from them.
        root.post(new Runnable() {
            @Override
            public void run() {
                drawDesk(root);
            }
        });
        return view;
    }

    /**
     * The back-key handler is installed 100 ms after the view is created, through setBackDisable
     * on the dialog.
     */
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 101107)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 101107);
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        TaskExecutor4.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                setBackDisable();
            }
        }, 100L);
    }


    /**
     * Creates the overlay for the given regions and layers and shows it under the first layer's
     * asgId as tag; layerBeans must be non-empty.
     */
    public static SmartBaseFragment show(FragmentActivity fragmentActivity, ArrayList<RectRegion> regions, ArrayList<LayerBean> layerBeans) {
        if (PatchProxy.isSupport(new Object[]{fragmentActivity, regions, layerBeans}, null, changeQuickRedirect, 3250089)) {
            return (SmartBaseFragment) PatchProxy.accessDispatch(new Object[]{fragmentActivity, regions, layerBeans}, null, changeQuickRedirect, 3250089);
        }

        SmartBaseFragment instance = new SmartBaseFragment();
        GuideParam guideParam = new GuideParam();
        guideParam.regions = regions;
        guideParam.layerBeans = layerBeans;
        instance.setGuideParam(guideParam);
        instance.show(fragmentActivity.getSupportFragmentManager(), guideParam.layerBeans.get(0).asgId);
        return instance;
    }

    public void setCallback(GuideOverlayBuilder.DismissListener cb) {
        this.cb = cb;
    }

    /**
     * Handles a chosen action: a click with oceansInfo is reported for the first layer's asgId and
     * the action's target. push_event, close_event and guide_event all report code -8, and these
     * three branches do not call next().
     */
    private void next(ActionItem actionItem) {
        if (PatchProxy.isSupport(new Object[]{actionItem}, this, changeQuickRedirect, 9988381)) {
            PatchProxy.accessDispatch(new Object[]{actionItem}, this, changeQuickRedirect, 9988381);
            return;
        }

        if (actionItem != null && actionItem.oceansInfo != null) {
            AsgManager.getInstance().getPageInfoProvider().getAdapter().reportClick(mGuideParam.layerBeans.get(0).asgId,
                    actionItem.oceansInfo.targetId,
                    actionItem.oceansInfo.targetType);
        }
        if (actionItem != null && actionItem.btnAction != null) {

            // push_event then opens the action's pageUrl, when present, on the current activity
            // through the page adapter.
            if (actionItem.btnAction.type.equalsIgnoreCase("push_event")) {//跳转关闭
                AsgManager.getInstance().notifyRunError(mGuideParam.layerBeans.get(0).asgId, -8, "配置按钮关闭");

                final String pageUrl = actionItem.btnAction.pageUrl;
                if (pageUrl != null) {
                    final Activity activity = AsgManager.getInstance().getCurrentActivity();
                    AsgManager.getInstance().getPageInfoProvider().getAdapter().handleUrl(activity, pageUrl);
                }
            } else if (actionItem.btnAction.type.equalsIgnoreCase("close_event")) {
                AsgManager.getInstance().notifyRunError(mGuideParam.layerBeans.get(0).asgId, -8, "配置按钮关闭");
            } else if (actionItem.btnAction.type.equalsIgnoreCase("guide_event")) {//拉取新的引导
                AsgManager.getInstance().notifyRunError(mGuideParam.layerBeans.get(0).asgId, -8, "配置按钮关闭");
                final String asgId = actionItem.btnAction.asgId;
                //启动loader
                AsgSmartManager.getInstance().startLoad(asgId, new LoadCallback2() {
                    @Override
                    public void onError(int i, String s, int i1) {
                        SmartGuideLog.infoMessage("asg fail:");
                    }

                    @Override
                    public void onSuccess() {
                        SmartGuideLog.infoMessage("asg success:");
                    }
                });
            } else {
                next();
            }
        } else {
            next();
        }
    }


    /**
     * Input of one overlay: highlight regions and layer beans. Only element 0 of each list is read
     * by the fragment.
     */
    public static class GuideParam {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ArrayList<RectRegion> regions;
        public ArrayList<LayerBean> layerBeans;
    }

    /**
     * Must be called before the fragment is shown, because onCreate and onCreateView read the
     * parameter.
     */
    public void setGuideParam(GuideParam guideParam) {
        mGuideParam = guideParam;
    }

    /**
     * Four-arrow variant for the internal card, which starts with all arrows GONE. Upper-half
     * layers use directionLinePosition: 2 shows the right arrow and 1 the left; any other value
     * shows the center up arrow after 100 ms, shifted to center x minus 60. Lower-half layers
     * always use the down arrow with the same 60 px shift.
     */
    private void setDirectorLine(ImageView ivArrowUp, ImageView ivArrowUpRight, ImageView ivArrowUpLeft, ImageView ivArrowDown, LayerBean layerBean) {
        if (PatchProxy.isSupport(new Object[]{ivArrowUp, ivArrowUpRight, ivArrowUpLeft, ivArrowDown, layerBean}, this, changeQuickRedirect, 10800468)) {
            PatchProxy.accessDispatch(new Object[]{ivArrowUp, ivArrowUpRight, ivArrowUpLeft, ivArrowDown, layerBean}, this, changeQuickRedirect, 10800468);
            return;
        }

        ivArrowDown.setVisibility(View.GONE);
        ivArrowUp.setVisibility(View.GONE);
        ivArrowUpRight.setVisibility(View.GONE);
        ivArrowUpLeft.setVisibility(View.GONE);
        if (layerBean.showDirectLine) {
            if (layerBean.getUpperHalf()) {//后台配置 1左，2右，0中
                if (layerBean.directionLinePosition == 2) {
                    ivArrowUpRight.setVisibility(View.VISIBLE);
                } else if (layerBean.directionLinePosition == 1) {
                    ivArrowUpLeft.setVisibility(View.VISIBLE);
                } else {
                    ivArrowUp.setVisibility(View.INVISIBLE);
                    ivArrowUp.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ivArrowUp.setVisibility(View.VISIBLE);
                            int[] point = getCenterPoint();
                            if (point[0] > 0) {
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivArrowUp.getLayoutParams();
                                lp.leftMargin = point[0] - 60;
                                ivArrowUp.setLayoutParams(lp);
                            }
                        }
                    }, 100);
                }

            } else {
                ivArrowDown.setVisibility(View.INVISIBLE);
                ivArrowDown.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivArrowDown.setVisibility(View.VISIBLE);
                        int[] point = getCenterPoint();
                        if (point[0] > 0) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivArrowDown.getLayoutParams();
                            lp.leftMargin = point[0] - 60;
                            ivArrowDown.setLayoutParams(lp);
                        }
                    }
                }, 100);
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4093950)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4093950);
            return;
        }

        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Dark dimming layer: black at alpha 150 of 255, about 59 percent.
     */
    private void setDarkBg(View mRootLayout) {
        if (PatchProxy.isSupport(new Object[]{mRootLayout}, this, changeQuickRedirect, 8537421)) {
            PatchProxy.accessDispatch(new Object[]{mRootLayout}, this, changeQuickRedirect, 8537421);
            return;
        }

        mRootLayout.setBackgroundColor(Color.argb(150, 0, 0, 0));
    }

    /**
     * Light dimming for the celebrate style: black at alpha 30 of 255, about 12 percent.
     */
    private void setHighlightBg(View mRootLayout) {
        if (PatchProxy.isSupport(new Object[]{mRootLayout}, this, changeQuickRedirect, 1746003)) {
            PatchProxy.accessDispatch(new Object[]{mRootLayout}, this, changeQuickRedirect, 1746003);
            return;
        }

        mRootLayout.setBackgroundColor(Color.argb(30, 0, 0, 0));
    }

    /**
     * Fallback for internal styles: white at alpha 76 of 255, about 30 percent.
     */
    private void setInternalHighlightBg(View mRootLayout) {
        if (PatchProxy.isSupport(new Object[]{mRootLayout}, this, changeQuickRedirect, 10749118)) {
            PatchProxy.accessDispatch(new Object[]{mRootLayout}, this, changeQuickRedirect, 10749118);
            return;
        }

        mRootLayout.setBackgroundColor(Color.argb(76, 255, 255, 255));
    }
}
