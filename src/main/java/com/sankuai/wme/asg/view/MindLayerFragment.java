/*
 * Full-screen dialog that shows a MindBean as a title, a description, an optional icon and image,
 * and one to three choice buttons. show stores the bean and then shows the fragment. onCreateView
 * runs initView and then initData, so views exist before data is written into them. Each button's
 * ClickData decides what happens on tap: dismiss, report the result to MindRunner, jump, start
 * another guide or open a page. While the dialog is up, the back key is swallowed.
 */
package com.sankuai.wme.asg.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.merchant.R;
import com.sankuai.wme.asg.model.MindBean;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.AsgManager;
import unnamed.AsgSmartManager;
import unnamed.LoadCallback2;
import unnamed.MindRunner;
import unnamed.SmartGuideLog;
import unnamed.TaskExecutor4;

public class MindLayerFragment extends BaseLayerFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Three-button column and its rows; the top row alone is also used for a single button.
     */
    public LinearLayout mLlVerticalSelect;
    public RelativeLayout mRlTopSelect;
    public RelativeLayout mRlMiddleSelect;
    public RelativeLayout mRlBottomSelect;

    /**
     * Two-button row; its cells carry a title, a description and an image.
     */
    public LinearLayout mLlHorizontalSelect;
    public RelativeLayout mRlLeftSelect;
    public RelativeLayout mRlRightSelect;

    /**
     * Text slots, all bound in initView before initData fills them.
     */
    public TextView mTvTopSelect;
    public TextView mTvMiddleSelect;
    public TextView mTvBottomSelect;
    public TextView mTvLeftItemTitle;
    public TextView mTvLeftItemDesc;
    public TextView mTvRightItemTitle;
    public TextView mTvRightItemDesc;
    public TextView mHeadTvTittle;
    public TextView mHeadTvDesc;

    public ImageView mHeadImageView;
    public ImageView mLeftImageView;
    public ImageView mRightImageView;
    public ImageView mContentImageView;

    /**
     * Bean set by setData before show; initData and the click handlers read it.
     */
    public MindBean mMindBean;
    public FrameLayout mRootFrameLayout;

    static {
        com.meituan.android.paladin.a.c(7803113711806103858L);
    }


    /**
     * setData runs before show, so mMindBean is in place when onCreateView later calls initData.
     * The asg id becomes the fragment tag, which BaseLayerFragment.show passes along if showing
     * fails.
     */
    public static MindLayerFragment show(@NonNull FragmentActivity fragmentActivity, @NonNull MindBean data) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{fragmentActivity, data}, null, changeQuickRedirect, 15961300)) {
            return (MindLayerFragment) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{fragmentActivity, data}, null, changeQuickRedirect, 15961300);
        }

        MindLayerFragment mindLayerFragment = new MindLayerFragment();
        mindLayerFragment.setData(data);
        mindLayerFragment.show(fragmentActivity.getSupportFragmentManager(), data.getAsgId());
        return mindLayerFragment;
    }

    @Override
    public void onViewCreated( @NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 11031329)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 11031329);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // setBackDisable runs later on TaskExecutor4, not inline; if the dialog is still null at
        // that time, no key listener is set.
        TaskExecutor4.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                setBackDisable();
            }
        }, 100);

    }
    private void setBackDisable() {
        //需防止出现点击返回键
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 677243)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 677243);
            return;
        }
        // Returning true for KEYCODE_BACK consumes both its down and up events, so the dialog
        // cannot be closed with back and must be left through a button. Every other key returns
        // false and keeps its default handling.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        SmartGuideLog.debugMessage("prevent back click");
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12603626)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 12603626);
            return;
        }
        super.onCreate(savedInstanceState);
        // DialogFragment reads the style when it builds the dialog, so setStyle must happen in
        // onCreate, before that point; STYLE_NO_TITLE drops the dialog title.
        setStyle(STYLE_NO_TITLE, R.style.HighLightBaseTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 12764531)) {
            return (View) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 12764531);
        }
        // attachToRoot is false because the DialogFragment adds the returned view to the dialog
        // itself.
        final View rootView = inflater.inflate(a.d(R.layout.fragment_mind_layer), container, false);
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void initData() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12688811)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12688811);
            return;
        }
        super.initData();
        // With no bean or no data, nothing is written, and the views keep their layout defaults.
        if (mMindBean != null && mMindBean.data != null) {
            final MindBean.MindData data = mMindBean.data;
            mHeadTvTittle.setText(data.title);
            mHeadTvDesc.setText(data.desc);
            if (!TextUtils.isEmpty(data.iconUrl)) {
                // The icon size is overridden only when both dimensions are given; the values
                // become LayoutParams sizes in pixels, so iconWidth 48 gives a 48-pixel-wide icon.
                if (data.iconWidth != null && data.iconHeight != null) {
                    ViewGroup.LayoutParams layoutParams = mHeadImageView.getLayoutParams();
                    layoutParams.width = data.iconWidth;
                    layoutParams.height = data.iconHeight;
                    mHeadImageView.setLayoutParams(layoutParams);
                }
                Picasso.with(getActivity()).load(data.iconUrl).into(mHeadImageView);
                mHeadImageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space in the header, while a missing content image
                // below is GONE and collapses.
                mHeadImageView.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(data.imageUrl)) {
                mContentImageView.setVisibility(View.VISIBLE);
                Picasso.with(getActivity()).load(data.imageUrl).into(mContentImageView);
            } else {
                mContentImageView.setVisibility(View.GONE);
            }


            // Both button groups start hidden, and only the one matching the button count is shown
            // again. A null list leaves both hidden.
            mLlVerticalSelect.setVisibility(View.GONE);
            mLlHorizontalSelect.setVisibility(View.GONE);

            final List<MindBean.BtnData> btn = mMindBean.data.btn;

            if (btn == null) {
                return;
            }

            // Only counts 1, 2 and 3 are handled; an empty list or four and more buttons show no
            // buttons at all.
            if (btn.size() == 2) {
                mLlHorizontalSelect.setVisibility(View.VISIBLE);
                final MindBean.BtnData left = btn.get(0);
                final MindBean.BtnData right = btn.get(1);
                addBtnClick(left, mRlLeftSelect, mTvLeftItemTitle, mTvLeftItemDesc, mLeftImageView);
                addBtnClick(right, mRlRightSelect, mTvRightItemTitle, mTvRightItemDesc, mRightImageView);

            } else if (btn.size() == 3) {
                mLlVerticalSelect.setVisibility(View.VISIBLE);
                addBtnClick(btn.get(0), mRlTopSelect, mTvTopSelect);
                addBtnClick(btn.get(1), mRlMiddleSelect, mTvMiddleSelect);
                addBtnClick(btn.get(2), mRlBottomSelect, mTvBottomSelect);

            } else if (btn.size() == 1) {
                mLlVerticalSelect.setVisibility(View.VISIBLE);
                addBtnClick(btn.get(0), mRlTopSelect, mTvTopSelect);
                // With one button the middle and bottom rows are INVISIBLE, not GONE, so the top
                // row keeps the position it has in the three-button layout.
                mRlMiddleSelect.setVisibility(View.INVISIBLE);
                mRlBottomSelect.setVisibility(View.INVISIBLE);

            }

        }
    }

    /*
    * 入参记录下东西
    * */
    private void setData(MindBean bean) {
        // Only stores the bean; it must be called before the view is created, because initData
        // reads it just once.
        mMindBean = bean;
    }

    @Override
    public void initView(View rootView) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, 2608684)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, 2608684);
            return;
        }
        super.initView(rootView);

        mRootFrameLayout = rootView.findViewById(R.id.mind_base_root);
        // Black at alpha 150 of 255, about 59% opacity, dims the screen behind the dialog.
        mRootFrameLayout.setBackgroundColor(Color.argb(150,0,0,0));

        mHeadImageView = rootView.findViewById(R.id.head_image);
        mLeftImageView = rootView.findViewById(R.id.iv_left);
        mRightImageView = rootView.findViewById(R.id.iv_right);
        mContentImageView = rootView.findViewById(R.id.content_image);

        mHeadTvTittle = rootView.findViewById(R.id.tv_title);
        mHeadTvDesc = rootView.findViewById(R.id.tv_desc);

        //竖向3个
        mLlVerticalSelect = rootView.findViewById(R.id.ll_mind_three_select);
        //横向2个
        mLlHorizontalSelect = rootView.findViewById(R.id.ll_mind_double_select);

        mRlTopSelect = rootView.findViewById(R.id.rl_top_select);
        mRlMiddleSelect = rootView.findViewById(R.id.rl_middle_select);
        mRlBottomSelect = rootView.findViewById(R.id.rl_bottom_select);

        mTvTopSelect = rootView.findViewById(R.id.tv_top_select);
        // The middle label is looked up by tv_middle_title, not by a tv_middle_select id like its
        // neighbours.
        mTvMiddleSelect = rootView.findViewById(R.id.tv_middle_title);
        mTvBottomSelect = rootView.findViewById(R.id.tv_bottom_select);

        mRlLeftSelect = rootView.findViewById(R.id.rl_left_select);
        mRlRightSelect = rootView.findViewById(R.id.rl_right_select);

        mTvLeftItemTitle = rootView.findViewById(R.id.tv_btn_title_left);
        mTvLeftItemDesc = rootView.findViewById(R.id.tv_btn_desc_left);
        mTvRightItemTitle = rootView.findViewById(R.id.tv_btn_title_right);
        mTvRightItemDesc = rootView.findViewById(R.id.tv_btn_desc_right);

    }


    /**
     * Rich button for the two-button row: title, optional description and optional image, then its
     * click action.
     */
    private void addBtnClick(MindBean.BtnData data, RelativeLayout relativeLayout, TextView btnTitle, TextView btnDesc, ImageView btnImg) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{data, relativeLayout, btnTitle, btnDesc, btnImg}, this, changeQuickRedirect, 14148023)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{data, relativeLayout, btnTitle, btnDesc, btnImg}, this, changeQuickRedirect, 14148023);
            return;
        }
        // Without an attached activity Picasso has no context, so the button is left with no text
        // and no click listener.
        if (getActivity() == null) {
            return;
        }
        btnTitle.setText(data.btnTitle);
        // An empty or null description collapses its line so the title sits alone.
        if (TextUtils.isEmpty(data.btnDesc)) {
            btnDesc.setVisibility(View.GONE);
        } else {
            btnDesc.setVisibility(View.VISIBLE);
            btnDesc.setText(data.btnDesc);
        }

        if (!TextUtils.isEmpty(data.btnImgUrl)) {
            btnImg.setVisibility(View.VISIBLE);
            Picasso.with(getActivity()).load(data.btnImgUrl).into(btnImg);
        } else {
            btnImg.setVisibility(View.GONE);
        }

        setLabelClick(relativeLayout, data.click);
    }

    /**
     * Plain button for the vertical rows: title and click action only; no activity check is needed
     * because no image is loaded.
     */
    private void addBtnClick(MindBean.BtnData data, RelativeLayout relativeLayout, TextView btntTextView) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{data, relativeLayout, btntTextView}, this, changeQuickRedirect, 2349518)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{data, relativeLayout, btntTextView}, this, changeQuickRedirect, 2349518);
            return;
        }
        btntTextView.setText(data.btnTitle);
        setLabelClick(relativeLayout, data.click);
    }


    /*
    * 对结果的处理
    *
    * */
    private void setLabelClick(View view, final MindBean.ClickData clickData) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{view, clickData}, this, changeQuickRedirect, 12809419)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{view, clickData}, this, changeQuickRedirect, 12809419);
            return;
        }
        // A button whose ClickData is null shows its title but has no click listener, so tapping
        // it does nothing.
        if (view == null || clickData == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every branch dismisses first. close_event, guide_event and push_event report
                // their own type string to MindRunner with the bean's asg id and id.
                // mind_jump_event hands its destination to jumpTo without a report, and unknown
                // types only dismiss.
                switch (clickData.type) {

                    case "close_event": {
                        dismiss();
                        MindRunner.getInstance().reportResult(mMindBean.getAsgId(), mMindBean.id, "close_event");
                        break;
                    }
                    case "mind_jump_event": {
                        dismiss();
                        MindRunner.getInstance().jumpTo(mMindBean.getAsgId(), clickData.destination);
                        break;
                    }
                    case "guide_event": {
                        dismiss();
                            // When asgId is empty, no guide is loaded, but guide_event is still
                            // reported below.
                            String asg_id = clickData.asgId;
                            if (!TextUtils.isEmpty(asg_id)) {
                                // running is cleared on AsgSmartManager before startLoad is asked
                                // to load the guide named by asgId. Both callbacks only log, so a
                                // load failure is not shown to the user.
                                AsgSmartManager.getInstance().running = false;
                                AsgSmartManager.getInstance().startLoad(asg_id, new LoadCallback2() {
                                    @Override
                                    public void onSuccess() {
                                        SmartGuideLog.debugMessage("playASG onSuccess");
                                    }

                                    @Override
                                    public void onError(int code, String msg, int fetchType) {
                                        SmartGuideLog.debugMessage(code + msg);

                                    }

                                });
                            }
                            MindRunner.getInstance().reportResult(mMindBean.getAsgId(), mMindBean.id, "guide_event");
                            break;

                    }
                    case "push_event": {
                        dismiss();
                        String pageUrl = clickData.pageUrl;
                        // The page opens on AsgManager's current activity, not on this fragment's
                        // activity, which the dismiss above is taking down.
                        Activity activity = AsgManager.getInstance().getCurrentActivity();
                        AsgManager.getInstance().getPageInfoProvider().getNavigator().openUrl(activity, pageUrl);
                        MindRunner.getInstance().reportResult(mMindBean.getAsgId(), mMindBean.id, "push_event");
                        break;
                    }
                    default:
                    {
                        dismiss();
                    }
                }
            }
        });
    }
}
