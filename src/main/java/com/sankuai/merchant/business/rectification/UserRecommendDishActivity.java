/*
 * Shows a paged list of UserDishModel entries for one poi and lets the merchant open a correction
 * screen or read why a dish failed review. onCreate reads poiId from the launch query, then
 * requestData fetches one page through getUserDishes and hands it to setupRecyclerList, or calls
 * handleError on either error path. The adapter from getAdapter binds each row and tags its
 * rectify and review-description views with the row's model, with the activity as their click
 * listener, so onClick reads the model back from the tag. Tapping a row that has photos opens
 * UserRecommendDishDetailActivity; tapping rectify opens SelectErrorReasonActivity with a
 * UserDishModifiedModel. Most methods first ask PatchProxy.isSupport and, when it returns true,
 * hand the call to accessDispatch instead of running their own body.
 */
package com.sankuai.merchant.business.rectification;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.AspectDispatcher;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.aspectj.ExceptionReporter;
import com.sankuai.merchant.baseui.BaseListActivity;
import com.sankuai.merchant.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.business.api.HomeApiService;
import com.sankuai.merchant.business.api.ApiServiceBuilder;
import com.sankuai.merchant.business.rectification.model.UserDishModel;
import com.sankuai.merchant.business.rectification.model.UserDishModifiedModel;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.DensityUtils;
import com.sankuai.merchant.coremodule.ui.adapter.BaseListAdapter;
import unnamed.PoiStorage;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.platform.base.component.ui.ItemViewHolder;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements OnClickListener so the adapter can register the activity itself on every row's
 * rectify and review-description views; the single onClick tells them apart by view id.
 */
public class UserRecommendDishActivity extends BaseListActivity<UserDishModel> implements View.OnClickListener {
    /**
     * Filled in ajc$preClinit: tjp_0 describes the startActivity call in onItemClick, tjp_1 the
     * one in onClick, and tjp_2 the execution of onClick itself.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    /**
     * Passed to each PatchProxy call in this class; the anonymous adapter and callbacks declare
     * their own field with this name, which shadows this one inside them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as a string and parsed only in requestData, which falls back to the saved poi when it
     * is empty or cannot be parsed.
     */
    private String intentPoiId;

    static {
        // Runs once at class load; the join point descriptors are built only when no patch claims
        // the static initializer.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "38f43f951356b151579af6d6abaca63d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "38f43f951356b151579af6d6abaca63d", new Class[0], Void.TYPE);
        } else {
            ajc$preClinit();
        }
    }

    public UserRecommendDishActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9754bf5ca50e7a4f9ffebc6f5c6d2e7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9754bf5ca50e7a4f9ffebc6f5c6d2e7", new Class[0], Void.TYPE);
        } else {
            // Starts empty rather than null, so the TextUtils.isEmpty check in requestData is well
            // defined even before onCreate assigns the query value.
            this.intentPoiId = "";
        }
    }

    // AspectJ join point descriptors for the woven startActivity calls and onClick
    private static void ajc$preClinit() {
        Factory factory = new Factory("UserRecommendDishActivity.java", UserRecommendDishActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "startActivity", "com.sankuai.merchant.business.rectification.UserRecommendDishActivity", "android.content.Intent", "intent", "", "void"), 221);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "startActivity", "com.sankuai.merchant.business.rectification.UserRecommendDishActivity", "android.content.Intent", "intent", "", "void"), 248);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.rectification.UserRecommendDishActivity", "android.view.View", "v", "", "void"), 231);
    }

    private void showReasonDialog(UserDishModel dishModel) {
        if (PatchProxy.isSupport(new Object[]{dishModel}, this, changeQuickRedirect, false, "6e1aae92604b27c20a4ad1a903ce590c", 4611686018427387904L, new Class[]{UserDishModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dishModel}, this, changeQuickRedirect, false, "6e1aae92604b27c20a4ad1a903ce590c", new Class[]{UserDishModel.class}, Void.TYPE);
            return;
        }
        // No dialog appears when the model has no reasons, or, further down, when every reason is
        // an empty string.
        List<String> reasonList = dishModel.getReasonList();
        if (CollectionUtils2.isEmpty(reasonList)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // The separator is added only once something has been appended, so ["a", "", "b"] becomes
        // "a\nb" with no leading or doubled line break.
        for (int i = 0; i < reasonList.size(); i++) {
            String str = reasonList.get(i);
            if (!TextUtils.isEmpty(str)) {
                if (sb.length() != 0) {
                    sb.append("\n");
                }
                sb.append(str);
            }
        }
        String sb2 = sb.toString();
        if (TextUtils.isEmpty(sb2)) {
            return;
        }
        // Builds a dialog with the joined reasons as its message and one button whose listener is
        // null, marks it cancelable and shows it on this activity.
        new BaseDialog.Builder<>().setTitle("审核不通过").setMessage(sb2).addButton("我知道了", 1, null).setCancelable2(true).build().show(this);
    }

    @Override
    public boolean canRefresh() {
        // Returns a constant false with no patch check, unlike most methods here.
        return false;
    }

    @Override
    public BaseListAdapter<UserDishModel> getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63bf76220df8444c4d89e5a86fbb6351", 4611686018427387904L, new Class[0], BaseListAdapter.class)) {
            return (BaseListAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63bf76220df8444c4d89e5a86fbb6351", new Class[0], BaseListAdapter.class);
        }
        // A new adapter is created on each getAdapter call, so each instance starts with an empty
        // reviewedDishIds list.
        return new BaseListAdapter<UserDishModel>(R.layout.merchant_rectification_user_recommend_dish_item, null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            // ids of dishes whose review description has already been reported
            private List<Integer> reviewedDishIds = new ArrayList<>();

            // Joins like showReasonDialog, but returns null for an empty list and an empty string
            // when every entry is empty; convert hides the review view in both cases.
            private String joinReasons(List<String> list) {
                String sb;
                if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "a2f488ddcd5f35e9de6dc55d50d45de3", 4611686018427387904L, new Class[]{List.class}, String.class)) {
                    return (String) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "a2f488ddcd5f35e9de6dc55d50d45de3", new Class[]{List.class}, String.class);
                } else if (CollectionUtils2.isEmpty(list)) {
                    return null;
                } else {
                    StringBuilder sb2 = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        String str = list.get(i);
                        if (!TextUtils.isEmpty(str)) {
                            if (sb2.length() != 0) {
                                sb2.append("\n");
                            }
                            sb2.append(str);
                        }
                    }
                    sb = sb2.toString();
                }
                return sb;
            }

            // Rows are recycled, so each optional view is set to VISIBLE or GONE on every call;
            // otherwise a state left by an earlier model would stay on screen.
            @Override
            public void convert(ItemViewHolder holder, UserDishModel model, int i) {
                if (PatchProxy.isSupport(new Object[]{holder, model, new Integer(i)}, this, changeQuickRedirect, false, "42859958821c2fc32e0bd6fea463e041", 4611686018427387904L, new Class[]{ItemViewHolder.class, UserDishModel.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{holder, model, new Integer(i)}, this, changeQuickRedirect, false, "42859958821c2fc32e0bd6fea463e041", new Class[]{ItemViewHolder.class, UserDishModel.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Placeholder and error use the same colour resource, so a missing thumbnail and a
                // failed one look alike.
                ImageLoader.getInstance().load(model.getThumbCoverPic()).placeholder(com.sankuai.merchant.R.color.color_F5F5F5).error(com.sankuai.merchant.R.color.color_F5F5F5).into((ImageView) holder.getView(R.id.iv_dish_photo));
                TextView photoCountView = (TextView) holder.getView(R.id.tv_photo_count);
                Drawable[] compoundDrawables = photoCountView.getCompoundDrawables();
                if (compoundDrawables.length > 1) {
                    // Sizes the left drawable to a 9dp square in this activity's pixels;
                    // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with
                    // whatever bounds the drawable already has, so the bounds must be set first.
                    int size = DensityUtils.dip2px(UserRecommendDishActivity.this, 9.0f);
                    compoundDrawables[0].setBounds(0, 0, size, size);
                }
                // Re-applies only the left drawable, so any top, right or bottom drawable from the
                // layout is dropped.
                photoCountView.setCompoundDrawables(compoundDrawables[0], null, null, null);
                if (model.getPicCount() > 0) {
                    photoCountView.setVisibility(View.VISIBLE);
                    // A count of 3 renders as "3张"; Locale.CHINA fixes how the digits are
                    // formatted.
                    photoCountView.setText(String.format(Locale.CHINA, "%d张", Integer.valueOf(model.getPicCount())));
                } else {
                    photoCountView.setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_user_dish_name, model.getName());
                TextView priceView = (TextView) holder.getView(R.id.tv_user_dish_price);
                // Double.compare returns 1 only when the price is greater than 0.0, so a price of
                // 0.0 or below hides the view, while 12.5 shows "¥" followed by getPriceFormat().
                if (Double.compare(model.getPrice(), 0.0d) < 1) {
                    priceView.setVisibility(View.GONE);
                } else {
                    priceView.setVisibility(View.VISIBLE);
                    priceView.setText(String.format("¥%s", model.getPriceFormat()));
                }
                TextView rectifyView = (TextView) holder.getView(R.id.tv_rectify);
                // A dish that is being checked gets no rectify button; otherwise the model goes
                // into the view tag for onClick to read back.
                if (model.isChecking()) {
                    rectifyView.setVisibility(View.GONE);
                } else {
                    rectifyView.setVisibility(View.VISIBLE);
                    rectifyView.setTag(model);
                    rectifyView.setOnClickListener(UserRecommendDishActivity.this);
                }
                TextView reviewDescView = (TextView) holder.getView(R.id.tv_review_desc);
                // The review text is the model's review descriptions joined one per line; an empty
                // result hides the view.
                String reviewDesc = joinReasons(model.getReviewDescList());
                if (TextUtils.isEmpty(reviewDesc)) {
                    reviewDescView.setVisibility(View.GONE);
                } else {
                    // The view event is reported only the first time this adapter binds a given
                    // dish id, so scrolling a row back into view does not report it again; the
                    // status value depends on isChecking.
                    if (!reviewedDishIds.contains(model.getId())) {
                        reviewedDishIds.add(Integer.valueOf(model.getId()));
                        HashMap statusMap = new HashMap();
                        statusMap.put("status", model.isChecking() ? "审核中" : "审核不通过");
                        AnalyticsTracker.trackView("merchant", UserRecommendDishActivity.this, "b_udchoftm", statusMap, "c_ymti3dmd", reviewDescView);
                    }
                    reviewDescView.setVisibility(View.VISIBLE);
                    reviewDescView.setText(reviewDesc);
                    // Tagging with the model lets onClick recover which dish was tapped without a
                    // position lookup.
                    reviewDescView.setTag(model);
                    reviewDescView.setOnClickListener(UserRecommendDishActivity.this);
                }
            }
        };
    }

    /**
     * Each request asks for 25 dishes; getStartPageNo below makes page numbering start at 1.
     */
    @Override
    public int getPageLimit() {
        return 25;
    }

    @Override
    public int getStartPageNo() {
        return 1;
    }

    /**
     * Every tap first goes to ClickAspect with the onClick join point; then the view id picks the
     * action, and a tag that is null or not a UserDishModel ends the handling there.
     */
    @Override
    public void onClick(View view) {
        try {
            Object tag;
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "263bf42f4b09c60f4a6a2e6ddcf256de", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "263bf42f4b09c60f4a6a2e6ddcf256de", new Class[]{View.class}, Void.TYPE);
                return;
            }
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_2, this, this, view);
            ClickAspect.getInstance().handle(makeJP, view);
            if (view.getId() == com.sankuai.meituan.merchant.R.id.tv_rectify) {
                Object tag2 = view.getTag();
                if (tag2 == null || !(tag2 instanceof UserDishModel)) {
                    return;
                }
                AnalyticsTracker.trackClick("merchant", this, "b_zeppr59t", null, "c_ymti3dmd", view);
                // The tapped model is wrapped in a UserDishModifiedModel with from-page 0 and sent
                // as an extra to SelectErrorReasonActivity.
                UserDishModifiedModel userDishModifiedModel = new UserDishModifiedModel((UserDishModel) tag2);
                userDishModifiedModel.setFromPage(0);
                Intent intent = new Intent(this, SelectErrorReasonActivity.class);
                intent.putExtra("intent_key_user_dish_modified", userDishModifiedModel);
                // AspectJ-woven call to startActivity
                try {
                    // The counter brackets startActivity; after the decrement, the outer finally
                    // hands the tjp_1 join point to the dispatcher only when isValid() returns
                    // false, and it does so even if startActivity throws.
                    AspectDispatcher.callCounter.inc();
                    try {
                        startActivity(intent);
                    } finally {
                        AspectDispatcher.callCounter.dec();
                    }
                } finally {
                    if (!AspectDispatcher.callCounter.isValid()) {
                        AspectDispatcher.getInstance().dispatch(Factory.makeJP(ajc$tjp_1, this, this, intent));
                    }
                }
            } else if (view.getId() == com.sankuai.meituan.merchant.R.id.tv_review_desc && (tag = view.getTag()) != null && (tag instanceof UserDishModel)) {
                // Tapping the review text reports the click and then opens the reasons dialog for
                // the tagged dish.
                AnalyticsTracker.trackClick("merchant", this, "b_sqf9lb1u", null, "c_ymti3dmd", view);
                showReasonDialog((UserDishModel) tag);
            }
        } catch (Throwable undeclared$) {
            // Any Throwable, checked ones included, is rethrown unchanged through rethrow$, so
            // onClick need not declare it.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "e6a649268ea2334eb2e265348e5b5108", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "e6a649268ea2334eb2e265348e5b5108", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setTitleText("网友推荐菜");
        // poiId must be read before requestData(true) runs, because requestData parses it; a
        // missing parameter yields the empty default.
        this.intentPoiId = getQueryParameter("poiId", "");
        requestData(true);
        // -1 is the colour int with every bit set, an opaque white background.
        getContentView().setBackgroundColor(-1);
        AnalyticsTracker.trackView("merchant", this, "b_kzenqsci", null, "c_ymti3dmd", null);
    }

    @Override
    public void onItemClick(View view, UserDishModel userDishModel) {
        try {
            if (PatchProxy.isSupport(new Object[]{view, userDishModel}, this, changeQuickRedirect, false, "4f906eeeb6da1b4950e00907e4b5fa8e", 4611686018427387904L, new Class[]{View.class, UserDishModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, userDishModel}, this, changeQuickRedirect, false, "4f906eeeb6da1b4950e00907e4b5fa8e", new Class[]{View.class, UserDishModel.class}, Void.TYPE);
            } else if (userDishModel.getPicCount() <= 0) {
            } else {
                AnalyticsTracker.trackClick("merchant", this, "b_mnexj7x2", null, "c_ymti3dmd", view);
                Intent intent = new Intent(this, UserRecommendDishDetailActivity.class);
                intent.putExtra("intent_key_user_dish", userDishModel);
                // AspectJ-woven call to startActivity
                try {
                    AspectDispatcher.callCounter.inc();
                    try {
                        startActivity(intent);
                    } finally {
                        AspectDispatcher.callCounter.dec();
                    }
                } finally {
                    if (!AspectDispatcher.callCounter.isValid()) {
                        AspectDispatcher.getInstance().dispatch(Factory.makeJP(ajc$tjp_0, this, this, intent));
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "a664cee1a56dd80cf9d9ec5ca9b2994f", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "a664cee1a56dd80cf9d9ec5ca9b2994f", new Class[]{Intent.class}, Void.TYPE);
        } else {
            // A new intent only triggers onRefresh; intentPoiId keeps the value read in onCreate
            // and is not re-read from this intent.
            onRefresh();
        }
    }

    @Override
    public void requestData(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a5bbd43b963759bcedc625888277e969", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a5bbd43b963759bcedc625888277e969", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // -1 means no poi id yet: "123" parses to 123, while "abc" throws, is reported and leaves
        // -1, so the saved poi supplies the id if there is one. With neither, -1 is sent to the
        // API.
        int i = -1;
        if (!TextUtils.isEmpty(this.intentPoiId)) {
            try {
                i = Integer.parseInt(this.intentPoiId);
            } catch (Exception e) {
                ExceptionReporter.getInstance().report(e);
            }
        }
        if (i == -1) {
            PoiList.CityPoiList.Poi currentPoi = PoiStorage.getInstance().getSavedPoi();
            if (currentPoi != null) {
                i = (int) currentPoi.getPoiId();
            }
        }
        // The page number comes from the inherited mCurrentPage and the page size from
        // getPageLimit.
        new MerchantRequest<>(this).request(new ApiServiceBuilder().build().getUserDishes(i, this.mCurrentPage, getPageLimit())).success(new MerchantRequest.SuccessCallback<List<UserDishModel>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull List<UserDishModel> list) {
                if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "fe4eb6dd0b06e2500a3a1a0b28cc60c4", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "fe4eb6dd0b06e2500a3a1a0b28cc60c4", new Class[]{List.class}, Void.TYPE);
                } else {
                    // Passes the page of dishes to the base list for display.
                    UserRecommendDishActivity.this.setupRecyclerList(list);
                }
            }
        }).error(new MerchantRequest.ErrorCallback<ApiResponse.Error>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Throwable th) {
                if (PatchProxy.isSupport(new Object[]{th}, this, changeQuickRedirect, false, "a68a61cf30ece2c87036eb13589bbc1a", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{th}, this, changeQuickRedirect, false, "a68a61cf30ece2c87036eb13589bbc1a", new Class[]{Throwable.class}, Void.TYPE);
                } else {
                    // A thrown failure and an API error (the next callback) both end in
                    // handleError with an empty message.
                    UserRecommendDishActivity.this.handleError("");
                }
            }

            @Override
            public void onError(@Nullable ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "93f8203b97ad3ca53ab44de48d10c910", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "93f8203b97ad3ca53ab44de48d10c910", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                } else {
                    UserRecommendDishActivity.this.handleError("");
                }
            }
        }).execute();
    }

    /**
     * The unchecked cast to T lets any Throwable leave without a throws clause on the caller; the
     * method never returns normally, and its RuntimeException return type lets callers write throw
     * rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
