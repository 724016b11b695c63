/*
 * A home-page module view that inflates its own layout and requests score data for the currently
 * selected store on each reload or refresh. It then fills a description, a score and up to two
 * icons, and makes the whole view open a link. loadRosData starts the request and hands the
 * response to bindRos. A failed request or an unusable response goes to showEmptyState, which
 * hides both icons and writes fixed placeholder text. Views are looked up once after inflation,
 * and every bind step uses them without null checks.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.doraemon.api.preload.MCPreloadManager;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.HomeDataManager2;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.HomeRos;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.home.util.HomeUtils;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.DensityUtils;

public class RosModule extends NewBaseModuleView {
    private TextView rosDesc;
    private TextView rosScore;
    private ImageView rosIcon;
    private ImageView rosTypeIcon;

    public RosModule(@NonNull Context context) {
        this(context, null);
    }

    public RosModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflation has to happen in the constructor because initViews fills the view fields that
        // later binds rely on.
        inflateLayout(context);
    }

    private void initViews() {
        rosIcon = (ImageView) findViewById(R.id.home_ros_icon);
        rosTypeIcon = (ImageView) findViewById(R.id.home_ros_type_icon);
        rosDesc = (TextView) findViewById(R.id.home_ros_desc);
        rosScore = (TextView) findViewById(R.id.home_ros_score);
    }

    /**
     * Inflating with this view as the root makes the layout's children part of the module, so
     * findViewById finds them straight after.
     */
    private void inflateLayout(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_module_biz_ros, this);
        initViews();
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onReload(int pageIndex) {
        loadRosData();
    }

    @Override
    public void onRefresh(int pageIndex) {
        loadRosData();
    }

    private void loadRosData() {
        PoiList.CityPoiList.Poi defaultPoi = HomeDataManager2.getInstance().getCurrentPoi();
        // If there is no current store, the request goes out with -1 as the store id.
        long poiId = -1;
        if (defaultPoi != null) {
            poiId = defaultPoi.getPoiId();
        }
        new MerchantRequest<HomeRos>(getContext())
                .request(HomeApi.getInstance().getRosData(poiId))
                .onSuccess(ros -> bindRos(ros))
                .onError(() -> showEmptyState())
                .start();
    }

    /**
     * bindRos also calls this on partial data, so it resets both text views and not just the
     * icons, overwriting any text bindRos set earlier.
     */
    private void showEmptyState() {
        rosTypeIcon.setVisibility(GONE);
        rosIcon.setVisibility(GONE);
        rosDesc.setText("当前门店暂无ROS分");
        rosScore.setText("--");
    }

    private void bindRos(final HomeRos ros) {
        // A response without a jump URL is handled the same way as having no response at all.
        if (ros == null || TextUtils.isEmpty(ros.getJumpUrl())) {
            showEmptyState();
            return;
        }
        AnalyticsTracker.trackView("", "");
        // This runs before the description and score checks, so the module reports as loaded even
        // when those checks fall back to the empty state.
        onModuleDataLoaded();
        String rosScoreText = ros.getScore();
        String icon = ros.getRosIcon();
        String rosTypeIconUrl = ros.getIconUrl();
        String rosDescText = ros.getContent();
        final String jumpUrl = ros.getJumpUrl();
        if (TextUtils.isEmpty(jumpUrl)) {
            setOnClickListener(null);
        } else {
            MCPreloadManager.preLoadJsBundle("");
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentLauncher.startActivity(getContext(), Uri.parse(jumpUrl));
                    AnalyticsTracker.trackClick("", "");
                }
            });
        }
        if (TextUtils.isEmpty(icon)) {
            rosIcon.setVisibility(GONE);
        } else {
            rosIcon.setVisibility(VISIBLE);
            // With a null placeholder, the image view stays blank until the download completes.
            ImageLoader2.getInstance().load(icon).placeholder((Drawable) null).into(rosIcon);
        }
        if (TextUtils.isEmpty(rosTypeIconUrl)) {
            rosTypeIcon.setVisibility(GONE);
        } else {
            rosTypeIcon.setVisibility(VISIBLE);
            // The type icon is requested at 25dp, converted to pixels for the current screen
            // density.
            ImageLoader2.getInstance().load(rosTypeIconUrl)
                    .size(DensityUtils.dp2px(getContext(), 25.0F))
                    .placeholder((Drawable) null).into(rosTypeIcon);
        }
        // The regular typeface is set before the description check, so the placeholder text from
        // showEmptyState also uses it.
        Typeface regularTypeface = HomeUtils.getRegularTypeface(getContext());
        if (regularTypeface != null) {
            rosDesc.setTypeface(regularTypeface);
        }
        // Returning here leaves the score to showEmptyState, which sets it to the placeholder
        // dashes.
        if (TextUtils.isEmpty(rosDescText)) {
            showEmptyState();
            return;
        }
        rosDesc.setText(rosDescText);
        Typeface numberTypeface = HomeUtils.getNumberTypeface(getContext());
        if (numberTypeface != null) {
            rosScore.setTypeface(numberTypeface);
        }
        // An empty score also replaces the description set just above. Only the exact string "0"
        // gets special handling, so values such as "0.00" or "12.5" are shown as received.
        if (TextUtils.isEmpty(rosScoreText)) {
            showEmptyState();
        } else if ("0".equals(rosScoreText)) {
            // a zero score is shown with one decimal place
            rosScore.setText("0.0");
        } else {
            rosScore.setText(rosScoreText);
        }
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        return new ModuleViewHolder<>(this);
    }
}
