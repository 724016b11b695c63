/*
 * Shows a home-screen comment block for the current shop, made of a feedback detail view, a list
 * of review entrances and a show-all link. Both onLoad and onRefresh call loadComments, which
 * requests data for CommonUtils.getShopId(). On success the shop id and data are stored, and
 * bindComments pushes them into the two child views. The module is hidden by collapsing its height
 * to zero and shown by restoring it, and both changes are posted to the view's queue. Most methods
 * begin with a PatchProxy.isSupport check; when it holds, accessDispatch receives the arguments
 * and the normal body is skipped.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.CommentData;
import com.sankuai.merchant.home.view.CommentEntranceView;
import com.sankuai.merchant.home.view.HomeCommentDetailView;
import com.sankuai.merchant.platform.base.intent.IntentHelper;
import com.sankuai.merchant.platform.base.util.CommonUtils;
import com.sankuai.merchant.platform.fast.analyze.Analytics;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils;

import java.util.HashMap;

/**
 * 首页评论模块
 */
public class CommentModule extends NewBaseModuleView implements NewBaseModuleView.ModuleCallback {
    /**
     * Passed to every PatchProxy check made directly in this class; each anonymous class declares
     * its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shop id of the last successful response, null until the first success. The error handlers
     * compare it with the current shop id to decide whether the content on screen still belongs to
     * this shop.
     */
    private String cachedKey;
    /**
     * Holds the last non-null response. A success carrying null leaves the earlier data here, so
     * bindComments then redraws the old content.
     */
    private CommentData commentData;
    private HomeCommentDetailView detailView;
    private CommentEntranceView entranceView;
    /**
     * Copied from the response in bindComments. Until it is set to a non-empty value, taps on the
     * show-all text do nothing.
     */
    private String showAllUrl;
    private TextView showAllView;

    /**
     * Adds nothing to ModuleViewHolder and only binds the holder's type parameter to this module.
     */
    private static class CommentHolder extends ModuleViewHolder<CommentModule> {
        public CommentHolder(CommentModule moduleView) {
            super(moduleView);
        }
    }

    public CommentModule(@NonNull Context context) {
        this(context, null);
        // This check runs only after the chained constructor has finished, and it does not return
        // early, so a redirect here runs in addition to the normal construction.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b047f4c92f67ccb4343fe71cd0aa9a80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b047f4c92f67ccb4343fe71cd0aa9a80");
        }
    }

    public CommentModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d317ff22e808e2c2731e4b79ff4b33a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "d317ff22e808e2c2731e4b79ff4b33a7");
        }
    }

    public CommentModule(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "b613f8669a6f3388d07ca3b9d520f056", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "b613f8669a6f3388d07ca3b9d520f056");
            return;
        }
        // Runs after super so that findViewById searches the layout inflated into this view. A
        // redirect at the check above skips inflation and view lookup entirely.
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "34e80f790da55578d6be5466b8e236a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "34e80f790da55578d6be5466b8e236a5");
            return;
        }
        // With attachToRoot set to true, this view becomes the parent, which is why the
        // findViewById calls below can reach the children directly.
        LayoutInflater.from(context).inflate(R.layout.home_comment_module_layout, this, true);
        this.showAllView = (TextView) findViewById(R.id.home_comment_show_all);
        this.entranceView = (CommentEntranceView) findViewById(R.id.home_comment_entrance_view);
        this.detailView = (HomeCommentDetailView) findViewById(R.id.home_comment_detail_view);
        this.detailView.setCallback(new HomeCommentDetailView.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onJumped() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78efa13bc920d5537f309ca1ee9aa1ed", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78efa13bc920d5537f309ca1ee9aa1ed");
                } else {
                    // Any jump out of the detail view marks the module with 12, the same value
                    // that both link-opening clicks pass.
                    CommentModule.this.markNeedRefresh(12);
                }
            }
        });
        this.showAllView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b139b700e42064e02302fca6e363c063", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b139b700e42064e02302fca6e363c063");
                    return;
                }
                // Taps that come before bindComments has set a non-empty URL are ignored, and no
                // analytics event is logged for them.
                if (!TextUtils.isEmpty(CommentModule.this.showAllUrl)) {
                    HashMap<String, Object> params = new HashMap();
                    params.put("name", "查看全部");
                    Analytics.click("merchant", CommonUtils.getActivity(CommentModule.this.getContext()), "b_y1kt2vqo", params, "c_776m8z0f", CommentModule.this.showAllView);
                    // Refresh is marked only when IntentHelper.open returns true, so a URL it
                    // could not open leaves the module unmarked.
                    if (IntentHelper.open(CommonUtils.getActivity(CommentModule.this.getContext()), Uri.parse(CommentModule.this.showAllUrl))) {
                        CommentModule.this.markNeedRefresh(12);
                    }
                }
            }
        });
        // Passes this module as both the watched view and the listener, which sends visibility
        // changes to onVisibleChange.
        setOnViewVisibleChangeListener(this, this);
    }

    private void loadComments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aae16308dad456fa5454b2c5007b20cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aae16308dad456fa5454b2c5007b20cb");
        } else if (TextUtils.isEmpty(CommonUtils.getShopId())) {
            hideView();
        } else {
            ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>(this).setCall(HomeApi.getInstance().getCommentData(CommonUtils.getShopId())).setSuccessListener(new SuccessListener<CommentData>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(@NonNull CommentData commentData) {
                    if (PatchProxy.isSupport(new Object[]{commentData}, this, changeQuickRedirect, false, "0ccb520595cd142f3ee78b4a6355d3eb", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{commentData}, this, changeQuickRedirect, false, "0ccb520595cd142f3ee78b4a6355d3eb");
                    } else {
                        // showView is posted before bindComments runs. If bindComments then calls
                        // hideView, that runnable is queued second, so for empty data the queue
                        // runs show and then hide, and the module ends up collapsed.
                        CommentModule.this.showView();
                        // Recorded before the null check, so a success without data still counts
                        // as cached content for this shop in the error handlers.
                        CommentModule.this.cachedKey = CommonUtils.getShopId();
                        if (commentData != null) {
                            CommentModule.this.commentData = commentData;
                        }
                        CommentModule.this.bindComments();
                    }
                }
            })).setErrorListener(new ErrorListener<ApiResponse.Error>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(@Nullable ApiResponse.Error e) {
                    if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "6b7949ba87d1bf7d9c11f4bf2cf64695", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "6b7949ba87d1bf7d9c11f4bf2cf64695");
                    } else if (CommentModule.this.cachedKey == null || !CommentModule.this.cachedKey.equals(CommonUtils.getShopId())) {
                        CommentModule.this.hideView();
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "c14d5d598e94548076f95c1d8e6c740b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "c14d5d598e94548076f95c1d8e6c740b");
                    } else if (CommentModule.this.cachedKey == null || !CommentModule.this.cachedKey.equals(CommonUtils.getShopId())) {
                        CommentModule.this.hideView();
                    }
                }
            })).start();
        }
    }

    private void bindComments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f34d54017643f15d4a1cbbb04612b4bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f34d54017643f15d4a1cbbb04612b4bb");
        } else if (this.commentData == null || (this.commentData.getFeedback() == null && CollectionUtils.isEmpty(this.commentData.getReviewList()))) {
            hideView();
        } else {
            this.showAllUrl = this.commentData.getShowAllUrl();
            // A new callback is set on each bind. It reads only the clicked item, not commentData.
            this.entranceView.setCallback(new CommentEntranceView.Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(View view, CommentData.ReviewInfo data) {
                    if (PatchProxy.isSupport(new Object[]{view, data}, this, changeQuickRedirect, false, "155dfaa2e8ea5f4e3dafc154371f0a2c", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{view, data}, this, changeQuickRedirect, false, "155dfaa2e8ea5f4e3dafc154371f0a2c");
                    } else if (data != null && !TextUtils.isEmpty(data.getUrl())) {
                        HashMap<String, Object> params = new HashMap();
                        String str = "name";
                        // The analytics name is the item text cut to its first four characters.
                        // "Great food" gives "Grea", a two-character text is kept whole, and empty
                        // or null text gives a null value.
                        Object substring = !TextUtils.isEmpty(data.getText()) ? data.getText().length() >= 4 ? data.getText().substring(0, 4) : data.getText() : null;
                        params.put(str, substring);
                        Analytics.click("merchant", CommonUtils.getActivity(CommentModule.this.getContext()), "b_y1kt2vqo", params, "c_776m8z0f", CommentModule.this.entranceView);
                        // As with show-all, refresh is marked only when the link actually opened.
                        if (IntentHelper.open(CommonUtils.getActivity(CommentModule.this.getContext()), Uri.parse(data.getUrl()))) {
                            CommentModule.this.markNeedRefresh(12);
                        }
                    }
                }
            });
            this.entranceView.setData(this.commentData.getReviewList());
            // Feedback can be null here when reviews exist, and the detail view receives it as it
            // is.
            this.detailView.setData(this.commentData.getFeedback(), this.commentData.getMileStone(), this.commentData.getDetailUrl(), this.commentData.getReplyUrl());
            // Reached only after both child views have their data. The empty-data branch above
            // never calls it.
            onDataBound();
        }
    }

    private void hideView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d5b05ef7dcb382e27a31c480836c05a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d5b05ef7dcb382e27a31c480836c05a");
        } else {
            // Posted rather than applied at once, so it takes effect on the view's queue in order
            // with any runnable posted by showView.
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e18e9c96f6a0b4572413e33163c485eb", 4611686018427387904L)) {
                        ViewGroup.LayoutParams layoutParams = CommentModule.this.getLayoutParams();
                        if (layoutParams != null) {
                            // Height 0 collapses the module but keeps it attached. If the view has
                            // no layout params yet, nothing changes.
                            layoutParams.height = 0;
                            CommentModule.this.setLayoutParams(layoutParams);
                            return;
                        }
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e18e9c96f6a0b4572413e33163c485eb");
                }
            });
        }
    }

    private void showView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69d7515b34963662f09230dbbe3e2352", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69d7515b34963662f09230dbbe3e2352");
        } else {
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7811ae138b02f5ea5c7cb51278b6a160", 4611686018427387904L)) {
                        ViewGroup.LayoutParams layoutParams = CommentModule.this.getLayoutParams();
                        if (layoutParams != null) {
                            // WRAP_CONTENT restores the module's natural height after a collapse.
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            CommentModule.this.setLayoutParams(layoutParams);
                            return;
                        }
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7811ae138b02f5ea5c7cb51278b6a160");
                }
            });
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onLoad(int cacheTime) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cacheTime)}, this, changeQuickRedirect, false, "fb303c394a8aee782256c44a7a4ecda1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cacheTime)}, this, changeQuickRedirect, false, "fb303c394a8aee782256c44a7a4ecda1");
            return;
        }
        loadComments();
    }

    @Override
    public void onRefresh(int cacheTime) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cacheTime)}, this, changeQuickRedirect, false, "ec7b216d44d8cc6defd2acf16a42bddb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cacheTime)}, this, changeQuickRedirect, false, "ec7b216d44d8cc6defd2acf16a42bddb");
            return;
        }
        loadComments();
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbcae343ba2c4716a5715eeafc300159", 4611686018427387904L)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dbcae343ba2c4716a5715eeafc300159");
        }
        return new CommentHolder(this);
    }

    @Override
    public void onVisibleChange(View view, boolean visible) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f555d73ac7372690d6a4549610f0221e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f555d73ac7372690d6a4549610f0221e");
            return;
        }
        // Logs an exposure event only when the module becomes visible; becoming invisible logs
        // nothing.
        if (visible) {
            Analytics.expose("merchant", getContext(), "b_ugc4lm8l", null, "c_776m8z0f", view);
        }
    }
}
