/*
 * Shows a share dialog that displays either one composed poster or a horizontally scrolling set of
 * up to five posters with a dot indicator. onViewCreated picks the path: when the config supplies
 * image entries and multi-poster mode isn't disabled, the entries are decoded from a base64 cache
 * or loaded through Picasso, and handlePreloadComplete then drops failures and builds the
 * RecyclerView carousel; otherwise PosterBuilder composes a single template bitmap into the poster
 * container. bitmapList is shared by loading, the adapter, the indicator and the selection
 * getters, and the indicator size and color fields set by buildIndicator are read by every later
 * dot update. Exposure and cancel events go to Statistics, and an empty result opens a retry
 * dialog that reruns the multi-poster path.
 */
package com.sankuai.android.share.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.d0;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.paladin.a;
import com.sankuai.android.share.bean.PosterConfig;
import com.sankuai.android.share.bean.SelectShareData;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.ShareExtData;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.android.share.util.RoundedCornersTransformation;
import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import unnamed.BitmapConverter;
import unnamed.DisplayUtils2;
import unnamed.IntentFactory;
import unnamed.PosterAdapter;
import unnamed.PosterBuilder;
import unnamed.ShareConfigManager;
import unnamed.ShareReporter;
import unnamed.SharePosterHelper;
import unnamed.ShareSelectionListener;
import unnamed.StatisticsEvents;

public class PosterDialog extends ShareDialog {

    /**
     * Read from the fragment arguments in onCreateView; onViewCreated dereferences it, so the
     * "posterConfig" argument must be supplied.
     */
    public PosterConfig posterConfig;
    /**
     * Passed to PosterBuilder.buildTemplate together with addQRCode when the single template
     * poster is composed.
     */
    public String transformShareId;
    public boolean addQRCode;
    /**
     * Source of the bu, bg, trace and image_type values in both Statistics events.
     */
    public ShareBaseBean baseBean;
    /**
     * Reported as the status of the ShareExtData sent from posterDialogShow: "1" when true, "0"
     * otherwise.
     */
    public boolean isHandlePoster;

    /* 海报 */
    /**
     * 待绘制的海报
     */
    public Bitmap posterBitmap;

    /**
     * 绘制完成的海报
     */
    public Bitmap templateBitmap;
    /**
     * 海报样式管理类
     */
    public PosterBuilder posterManager;

    /**
     * Created only once the multi-poster carousel is built, so it stays null on the single-poster
     * path and the selection getters check for that.
     */
    public PosterAdapter adapter;

    /**
     * Holds the decoded or downloaded posters in the same order as posterImgList until
     * handlePreloadComplete removes failed entries; the adapter receives this same list.
     */
    public List<Bitmap> bitmapList;
    public List<String> posterImgList;
    /**
     * Keeps each Picasso Target referenced by the dialog while loading, because Picasso holds
     * targets only weakly and an unreferenced anonymous Target could be collected before its
     * callback fires.
     */
    private final List<Target> posterTargets = new ArrayList<>();

    /**
     * 是否新样式
     */
    public boolean isNewStylePoster;
    public View bgView;
    public View titleLayout;

    static {
        a.c(-3771341568958059868L);
    }

    @Override
    public int getDialogType() {
        return 101;
    }

    /**
     * Sets up the single-template builder and empty lists so that getters such as
     * posterDialogShow's poster_num are safe before any loading happens.
     */
    public PosterDialog() {
        posterManager = new PosterBuilder();
        isHandlePoster = false;
        bitmapList = new ArrayList<>();
        posterImgList = new ArrayList<>();
        isNewStylePoster = false;
    }

    /**
     * Only affects the status value reported to the ShareSelectionListener in posterDialogShow.
     */
    public void setHandlePoster(boolean isHandlePoster) {
        this.isHandlePoster = isHandlePoster;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read before the view is created so that onViewCreated can use
        // posterConfig, addQRCode and baseBean.
        Bundle arguments = getArguments();
        if (arguments != null) {
            addQRCode = arguments.getBoolean("addQRCode", false);
            posterConfig = arguments.getParcelable("posterConfig");
            transformShareId = arguments.getString("transformShareId");
            baseBean = arguments.getParcelable("baseBean");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleLayout = rootView.findViewById(R.id.share_layout);
        bgView = rootView.findViewById(R.id.share_bg);
        posterImgList = posterConfig.getPosterImgList();
        // Multi-poster mode needs at least one entry in the config's image list and the global
        // switch not disabled; an empty or null list falls back to the single template poster.
        boolean enableMultiPoster = posterImgList != null && !posterImgList.isEmpty() && !ShareConfigManager.isMultiPosterDisabled();
        if (enableMultiPoster) {
            // The title is hidden while posters load and shown again by initMultiPosterUI once the
            // carousel is attached.
            if (titleLayout != null) {
                titleLayout.setVisibility(View.GONE);
            }
            setNewStylePosterView();
        } else {
            // On the single path the exposure event is sent at once, with isNewStylePoster false
            // and poster_num 0, because bitmapList is still empty.
            posterDialogShow();
            if (titleLayout != null) {
                titleLayout.setVisibility(View.VISIBLE);
            }
            setPosterImage(posterConfig, addQRCode);
        }
        // Runs on both paths, after the poster views are in place.
        hideExtraImage();
    }

    /**
     * 获取有效的图片列表
     */
    @NonNull
    private List<String> getValidPosterList() {
        // Always returns a new list, even when the input is empty.
        List<String> validList = new ArrayList<>();
        if (posterImgList == null || posterImgList.isEmpty()) {
            return validList;
        }

        // 过滤空字符串
        for (Object item : posterImgList) {
            // Non-String entries are skipped, and each URL is trimmed before the emptiness check,
            // so an entry of only spaces is dropped.
            if (item instanceof String) {
                String url = ((String) item).trim();
                if (!TextUtils.isEmpty(url)) {
                    validList.add(url);
                }
            }
        }
        // 限制最大数量
        if (validList.size() > 5) {
            // Caps the result at five entries: with seven valid URLs only the first five are kept
            // and the rest are never loaded.
            validList = validList.subList(0, 5);
        }
        return validList;
    }

    /**
     * 设置新样式海报视图（支持多海报）
     */
    private void setNewStylePosterView() {
        // Also reached from the retry dialog, so it guards against a view that is already gone.
        if (rootView == null) {
            return;
        }
        // Replaces the raw config list with the filtered one; the later comparison against
        // bitmapList in handlePreloadComplete uses this filtered count.
        posterImgList = getValidPosterList();
        if (posterImgList.isEmpty()) {
            bitmapList.clear();
            // An all-blank list goes straight to the failure dialog without any loading.
            handlePreloadComplete(false);
            return;
        }
        isNewStylePoster = true;
        //判断下是否base64
        String firstImg = posterImgList.get(0);
        // Only the first entry decides the mode, so the whole list is treated as cache keys or as
        // paths/URLs together.
        boolean isBase64 = !TextUtils.isEmpty(firstImg) && firstImg.endsWith("_share_key");
        if (isBase64) {
            handleBase64Images();
        } else {
            dealPathOrUrlList();
        }
    }

    /**
     * 处理 Base64 图片
     */
    private void handleBase64Images() {
        bitmapList.clear();
        for (String base64HashKey : posterImgList) {
            // Each entry is a key into BitmapConverter.base64Cache; keys missing from the cache or
            // with empty data are skipped silently.
            String base64Data = BitmapConverter.base64Cache.get(base64HashKey);
            if (TextUtils.isEmpty(base64Data)) {
                continue;
            }
            Bitmap bitmap = BitmapConverter.decodeBase64(base64Data);
            if (bitmap != null) {
                bitmapList.add(bitmap);
            }
        }
        // Passes false because failed decodes were never added, so no null placeholders need
        // removing.
        handlePreloadComplete(false);
    }

    /**
     * 处理路径或URL列表
     */
    private void dealPathOrUrlList() {
        // The counter is shared by every callback; posters load asynchronously and may finish in
        // any order.
        int targetSize = posterImgList.size();
        AtomicInteger finishedCount = new AtomicInteger(0);
        bitmapList.clear();
        posterTargets.clear();
        for (int i = 0; i < targetSize; i++) {
            // Pre-filling with nulls lets each callback write to its own index, so the carousel
            // keeps the configured order regardless of completion order.
            bitmapList.add(null);
        }
        for (int i = 0; i < targetSize; i++) {
            final int index = i;
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    bitmapList.set(index, bitmap);
                    // Success and failure both increment the counter, so completion fires exactly
                    // once, after the last of the targetSize requests reports back, e.g. the third
                    // of three.
                    if (finishedCount.incrementAndGet() == targetSize) {
                        handlePreloadComplete(true);
                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    // The slot stays null and is removed later by handlePreloadComplete(true).
                    bitmapList.set(index, null);
                    if (finishedCount.incrementAndGet() == targetSize) {
                        handlePreloadComplete(true);
                    }
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) { /* 加载中 */ }
            };
            posterTargets.add(target);
            Picasso.with(getContext())
                    .load(posterImgList.get(i))
                    .E0(new RoundedCornersTransformation(getContext(), BitmapConverter.dp2px(getContext(), 12.0F), 0))
                    .into(target);
        }
    }

    /**
     * 处理预加载完成回调
     */
    private void handlePreloadComplete(boolean isRemoveFailBitmap) {
        //如果都是null 或者为空 就弹窗吧 提示失败重试
        if (isRemoveFailBitmap) {
            // 1. 移除加载失败的null值，生成新列表
            List<Bitmap> validBitmapList = new ArrayList<>();
            // Compacts the list in place rather than reassigning it, so every holder of bitmapList
            // keeps seeing the same list object.
            for (Bitmap bitmap : bitmapList) {
                if (bitmap != null) {
                    validBitmapList.add(bitmap);
                }
            }
            // 2. 使用新列表替换原始bitmapList（核心操作）
            bitmapList.clear();
            bitmapList.addAll(validBitmapList);
        }
        // Reached when every decode or download failed; the progress dialog is dismissed before
        // the retry dialog appears.
        if (bitmapList.isEmpty()) {
            if (getActivity() != null) {
                ProgressDialogFragment.hideProgressDialog(getActivity().getSupportFragmentManager());
            }
            showLoadFailDialog();
        } else {
            // Called after filtering so that poster_num reports the number of posters actually
            // shown.
            posterDialogShow();
            if (getActivity() != null) {
                ProgressDialogFragment.hideProgressDialog(getActivity().getSupportFragmentManager());
            }
            // Shows a toast when some posters were dropped, e.g. three URLs with one failed
            // download gives 3 > 2.
            if (posterImgList.size() > bitmapList.size()) {
                ToastDialogFragment.showToastDialog(getChildFragmentManager(),
                        "\u90e8\u5206\u6d77\u62a5\u52a0\u8f7d\u5931\u8d25");
            }
            // The base64 cache is cleared only on success; after a total failure the keys stay
            // available for the retry path.
            BitmapConverter.base64Cache.clear();
            initMultiPosterUI();
        }
    }

    /**
     * 初始化多海报UI
     */
    private void initMultiPosterUI() {
        // 1. 初始化容器和布局
        View posterView = LayoutInflater.from(getContext())
                .inflate(a.d(R.layout.share_poster_rv_layout), null);
        RecyclerView rv = posterView.findViewById(R.id.share_poster_recyclerview);
        LinearLayout indicatorLayout = posterView.findViewById(R.id.poster_indicator_container);
        // If the inflated layout lacks either view, nothing is shown and the title stays hidden.
        if (rv == null || indicatorLayout == null) {
            return;
        }
        // 2. 计算尺寸参数
        int screenWidth = DisplayUtils2.getScreenWidth(getContext());
        // Scale example at 1080px width and density 3: baseWidth = 1080 - 300 = 780, margin = 192,
        // scale = 1 - 192/780 ≈ 0.75, which is raised to the 0.8 floor.
        int baseWidth = screenWidth - BitmapConverter.dp2px(getContext(), 100); // 基准项宽
        int margin = BitmapConverter.dp2px(getContext(), 64);
        float scale = 1.0f - margin * 1.0f / baseWidth;
        if (scale < 0.8f) {
            scale = 0.8f;
        }
        // 3. 初始化RecyclerView
        final LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(lm);
        // 4. 初始化Adapter和监听器
        adapter = new PosterAdapter(getContext(), bitmapList, screenWidth, scale, rv);
        // Tapping an item scrolls it to the centre and marks it selected; scroll reports from the
        // adapter snap the indicator straight to that position.
        adapter.setOnItemSelectListener(new PosterAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                rv.smoothScrollToPosition(position);
                adapter.setSelectedPosition(position);
            }

            @Override
            public void onItemScrolled(int position) {
                updateIndicatorFinal(indicatorLayout, position);
            }

        });
        rv.setAdapter(adapter);

        // 5. 配置RecyclerView属性
        rv.setClipToPadding(false);
        rv.setClipChildren(false);
        // Turning off item animations keeps the scale updates made during scrolling from being
        // mixed with default change animations.
        rv.setItemAnimator(null);
        // 6. 初始化SnapHelper和指示器
        if (bitmapList.size() == 1) {
            indicatorLayout.setVisibility(View.INVISIBLE);
        } else {
            snapHelper = new d0();
            snapHelper.attachToRecyclerView(rv);
            indicatorLayout.setVisibility(View.VISIBLE);
            buildIndicator(indicatorLayout);
            //监听
            attachRecyclerViewScrollListener(rv, lm, adapter, indicatorLayout);
        }
        // 7. 显示视图
        ((RelativeLayout) rootView.findViewById(R.id.share_poster_image)).addView(posterView);
        posterView.setVisibility(View.VISIBLE);
        if (titleLayout != null) {
            titleLayout.setVisibility(View.VISIBLE);
        }
        // Color.parseColor throws IllegalArgumentException on a malformed string, and any
        // exception here is ignored so the rest of the dialog is unaffected.
        try {
            if (bgView != null) {
                bgView.setBackgroundColor(Color.parseColor("#99000000"));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Assigned only when more than one poster is shown, and read only by the scroll listener
     * attached in that same case.
     */
    public d0 snapHelper;
    // 指示器尺寸
    public int dp4;          // 未选中宽度 (4dp)
    /**
     * These size and color fields stay 0 until buildIndicator runs, and applyStateToView
     * interpolates between them.
     */
    public int dp2;          // 间距 (2dp)
    public int dp15;         // 选中宽度 (15dp)

    // 颜色配置
    public int normalColor;
    public int selectedColor;

    private void attachRecyclerViewScrollListener(RecyclerView rv, LinearLayoutManager lm,
                                                  PosterAdapter adapter, LinearLayout indicatorLayout) {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 1. 基础检查：SnapHelper和有效视图
                View currentTopVisibleView = snapHelper.findSnapView(lm);
                if (currentTopVisibleView == null) {
                    return;
                }

                // 2. 计算基础信息：当前位置、中心偏移、滑动进度
                int currentPosition = lm.getPosition(currentTopVisibleView);
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Example: a 1000px RecyclerView with a 300px item whose left edge is at 300 has
                // its centre at 450, so centerOffset = 500 - 450 = 50 and slideProgress = 50/300 ≈
                // 0.17.
                int centerOffset = (recyclerView.getWidth() / 2) -
                        (currentTopVisibleView.getLeft() + currentTopVisibleView.getWidth() / 2);
                float slideProgress = Math.min(1.0f, Math.abs(centerOffset * 1.0f / currentTopVisibleView.getWidth()));
                // 3. 确定方向：计算目标位置
                int targetPosition = -1;
                // A positive offset means the current item sits left of centre, so the next item
                // is coming in; at the first or last item, movement toward the missing neighbour
                // leaves targetPosition at -1.
                if (centerOffset > 0 && currentPosition < bitmapList.size() - 1) {
                    targetPosition = currentPosition + 1;
                } else if (centerOffset < 0 && currentPosition > 0) {
                    targetPosition = currentPosition - 1;
                }
                // 4. 执行动画：通过状态机更新指示器
                if (targetPosition != -1) {
                    updateIndicatorWithStateMachine(indicatorLayout, currentPosition, targetPosition, slideProgress);
                }

                // 更新各项缩放
                adapter.updateItemScale(lm, recyclerView);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the final indicator and selection
                // are set only once the scroll has settled.
                if (newState == 0) {
                    View snapView = snapHelper.findSnapView(lm);
                    if (snapView != null) {
                        int finalPosition = lm.getPosition(snapView);
                        // Skipped when the adapter already reports the settled position, which
                        // avoids redrawing every dot and re-selecting the same item.
                        if (finalPosition != RecyclerView.NO_POSITION
                                && adapter != null && finalPosition != adapter.getCurrentPosition()) {
                            // 最终状态：设置为应该显示的位置（纯色显示）
                            updateIndicatorFinal(indicatorLayout, finalPosition);
                            adapter.setSelectedPosition(finalPosition);
                        }
                    }
                }
            }
        });
    }

    private void buildIndicator(LinearLayout indicatorLayout) {
        // Without a context the dot row is left as it was, and the size and color fields stay
        // unset.
        if (getContext() == null) return;
        indicatorLayout.removeAllViews();
        // 初始化尺寸
        dp2 = BitmapConverter.dp2px(getContext(), 2.0F);
        dp4 = BitmapConverter.dp2px(getContext(), 4.0F);
        dp15 = BitmapConverter.dp2px(getContext(), 15.0F);

        // 初始化颜色
        normalColor = getResources().getColor(R.color.indicator_normal_color);
        selectedColor = getResources().getColor(R.color.indicator_selected_color);

        // 创建指示点
        for (int i = 0; i < bitmapList.size(); i++) {
            View view = new View(getContext());
            // The first dot starts selected, 15dp wide and in selectedColor, to match the
            // carousel's initial position 0; all dots are 4dp tall with 2dp margins on each side.
            int width = (i == 0) ? dp15 : dp4;
            // 创建LayoutParams
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, dp4);
            params.setMargins(dp2, 0, dp2, 0);
            view.setLayoutParams(params);
            // 创建圆角背景
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            int color = (i == 0) ? selectedColor : normalColor;
            drawable.setColor(color);
            // A 2dp radius on a 4dp-high dot gives fully rounded ends, the same shape
            // applyStateToView produces with h / 2.
            drawable.setCornerRadius(dp2);

            view.setBackground(drawable);

            indicatorLayout.addView(view);
        }
    }

    /**
     * 状态机模式：根据滑动进度实时更新指示器
     * 采用线性插值
     */
    private void updateIndicatorWithStateMachine(LinearLayout indicator, int from, int to, float progress) {
        // Each dot is set on every call, so dots left over from an earlier fast swipe are reset to
        // the unselected state.
        int childCount = indicator.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View dot = indicator.getChildAt(i);
            // The leaving dot gets 1 - progress and the entering dot gets progress; at progress
            // 0.3 the old dot is at 0.7 and the new one at 0.3, so the two widths shift together.
            if (dot == null) continue;

            // 根据当前索引，实时插值计算状态
            if (i == from) {
                // 正在离开的页面：随着滑动进度，从选中态渐变到未选中态
                applyStateToView(dot, 1.0f - progress);
            } else if (i == to) {
                // 正在进入的页面：随着滑动进度，从未选中态渐变到选中态
                applyStateToView(dot, progress);
            } else {
                // 其他不相关的页面，直接设为未选中态
                applyStateToView(dot, 0.0f);
            }
        }
    }

    /**
     * 最终状态：设置指示器为最终位置（纯色，无动画）
     */
    private void updateIndicatorFinal(LinearLayout indicatorLayout, int targetPosition) {
        if (indicatorLayout == null) return;
        int childCount = indicatorLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View dot = indicatorLayout.getChildAt(i);
            // 最终选中态（纯色）：
            float finalState = (i == targetPosition) ? 1.0f : 0.0f;
            applyStateToView(dot, finalState);
        }
    }

    /**
     * 线性插值计算颜色
     */
    private int interpolateColor(int color1, int color2, float factor) {
        // Each ARGB channel is blended separately and truncated to int; at factor 0.5 a channel
        // going from 0 to 200 becomes 100.
        float inverseFactor = 1 - factor;
        int a = (int) (Color.alpha(color1) * inverseFactor + Color.alpha(color2) * factor);
        int r = (int) (Color.red(color1) * inverseFactor + Color.red(color2) * factor);
        int g = (int) (Color.green(color1) * inverseFactor + Color.green(color2) * factor);
        int b = (int) (Color.blue(color1) * inverseFactor + Color.blue(color2) * factor);
        return Color.argb(a, r, g, b);
    }

    /**
     * 将插值后的状态应用到指示器View上
     *
     * @param dot      指示器View
     * @param progress 插值因子 (0.0=未选中态, 1.0=选中态)
     */
    private void applyStateToView(View dot, float progress) {
        // 插值计算
        int w = (int) (dp4 + (dp15 - dp4) * progress);
        int h = dp4;

        // 设置View尺寸
        ViewGroup.LayoutParams lp = dot.getLayoutParams();
        lp.width = w;
        lp.height = h;
        // Setting the params again triggers a relayout with the new width.
        dot.setLayoutParams(lp);

        // 颜色插值
        int color = interpolateColor(normalColor, selectedColor, progress);
        // A new drawable is created on each call instead of mutating the existing one, so no
        // drawable is shared between dots.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(h / 2f); // 圆角设置为高度的一半

        dot.setBackground(gradientDrawable);
    }

    @Override
    public void superDismiss() {
        // Set before the superclass dismiss, and before the event check, so it holds on every
        // dismissal.
        needFinish = true;
        super.superDismiss();
        // The close event is reported only for a cancelling dismissal, using the same dimensions
        // as the exposure event except for the poster count fields.
        if (!cancel) {
            return;
        }
        if (Statistics.isInitialized()) {
            Map<String, Object> val = new HashMap<>();
            val.put("result_type", "-999");
            val.put("bu_name", IntentFactory.getBuName(baseBean));
            val.put("bg_name", ShareReporter.getBgName(baseBean));
            val.put("image_type", SharePosterHelper.isPosterEnabled(baseBean) ? "1" : "0");
            JSONObject trace = IntentFactory.getTrace(baseBean);
            val.put("trace", trace != null ? trace : "-999");
            StatisticsEvents.createClick("b_group_w0hlxc3w_mc", val).setCid("c_sxr976a").send();
        }
    }

    /**
     * 设置海报 , 设置海报需要在弹窗显示前
     *
     * @param posterBitmap 组装海报图片.
     */
    public void setPosterBitmap(@Nullable Bitmap posterBitmap) {
        // Must be set before the view is created, because onViewCreated passes this field to
        // PosterBuilder through setPosterImage on the single-poster path.
        this.posterBitmap = posterBitmap;
    }

    public void setPosterImage(@NonNull PosterConfig posterConfig, boolean addQRCode) {
        // The builder steps run in order, init, attach poster, build template, then build, and
        // build returns the finished bitmap, which may be null.
        posterManager.init(getContext(), posterConfig);
        // 设置海报和二维码
        posterManager.attachPosterBitmap(posterBitmap, posterConfig);
        posterManager.buildTemplate(posterConfig, addQRCode, transformShareId);
        // 构建海报
        templateBitmap = posterManager.build();
        // If either the template or the root view is missing, nothing is added and
        // getTemplateBitmap returns whatever build produced.
        if (templateBitmap != null && rootView != null) {
            int dp8 = BitmapConverter.dp2px(getContext(), 8.0F);
            int dp31 = BitmapConverter.dp2px(getContext(), 31.0F);
            int dp50 = BitmapConverter.dp2px(getContext(), 50.0F);
            RelativeLayout.LayoutParams poster = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Default placement uses 31dp side margins and an 8dp bottom margin.
            poster.setMargins(dp31, 0, dp31, dp8);
            ImageView image = new ImageView(getContext());
            image.setImageBitmap(templateBitmap);
            image.setClickable(true);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // 自定义海报或直接海报：海报置中
            RelativeLayout container = rootView.findViewById(R.id.share_poster_image);
            // Custom or direct posters use 50dp margins on all sides, are centred in the parent,
            // and stretch the container to full height so the centring applies to the whole dialog
            // area.
            if (posterConfig != null && (posterConfig.isCustomPoster() || posterConfig.isDirectPoster())) {
                poster.setMargins(dp50, dp50, dp50, dp50);
                poster.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                poster.addRule(RelativeLayout.CENTER_IN_PARENT);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                container.setLayoutParams(params);
            }
            container.addView(image, poster);
        }
    }

    /**
     * 隐藏多余图片部分（extra_image_container）
     */
    private void hideExtraImage() {
        // Hides the extra image container only when it and the inherited image view are present
        // and it is currently visible.
        if (extraImageContainer != null && imageView != null
                && extraImageContainer.getVisibility() == View.VISIBLE) {
            extraImageContainer.setVisibility(View.GONE);
        }
    }

    private void posterDialogShow() {
        // The listener notification is nested in this check, so it is only sent when Statistics is
        // initialized.
        if (Statistics.isInitialized()) {
            Map<String, Object> val = new HashMap<>();
            val.put("result_type", "-999");
            val.put("bu_name", IntentFactory.getBuName(baseBean));
            val.put("bg_name", ShareReporter.getBgName(baseBean));
            val.put("image_type", SharePosterHelper.isPosterEnabled(baseBean) ? "1" : "0");
            JSONObject trace = IntentFactory.getTrace(baseBean);
            // 添加调用方 trace传值
            val.put("trace", trace != null ? trace : "-999");
            val.put("is_new_poster", isNewStylePoster ? "1" : "0");
            // On the multi path this runs after failed posters are removed, so it counts the
            // posters actually displayed.
            val.put("poster_num", bitmapList != null ? bitmapList.size() : -1);
            StatisticsEvents.createModelView("b_group_fgkv9fk9_mv", val).setCid("c_sxr976a").send();
            // Notifies a ShareSelectionListener with the current share id and the isHandlePoster
            // status.
            if (shareChannelListener != null && shareChannelListener instanceof ShareSelectionListener) {
                ShareExtData shareExtData = new ShareExtData();
                shareExtData.shareId = IntentFactory.shareId;
                shareExtData.status = isHandlePoster ? "1" : "0";
                ((ShareSelectionListener) shareChannelListener).onExtDataFailed(shareExtData);
            }
        }
    }


    /**
     * 获取当前选中的海报
     */
    public Bitmap getSelectedBitmap() {
        // Returns null on the single-poster path, where adapter is never created, and while
        // nothing has loaded.
        if (bitmapList == null || bitmapList.isEmpty() || adapter == null) {
            return null;
        }
        // A negative selected position from the adapter is treated as no selection.
        if (adapter.getSelectedPosition() >= 0) {
            return bitmapList.get(adapter.getSelectedPosition());
        }
        return null;
    }

    public ShareBaseBean getPosterBaseBean() {
        return baseBean;
    }

    /**
     * 获取当前选中的海报下标
     *
     * @return 默认-999
     */
    public int getSelectedIndex() {
        // -999 means the carousel isn't in use, either because the single template path ran or
        // because loading hasn't finished.
        if (isNewStylePoster && adapter != null) {
            return adapter.getSelectedPosition();
        }
        return -999;
    }
    /**
     * 获取海报样式值
     */
    public boolean getPosterStyle() {
        return isNewStylePoster;
    }

    /**
     * 展示加载失败弹窗
     */
    private void showLoadFailDialog() {
        // Uses the framework FragmentManager of the activity; without an activity no failure
        // dialog appears.
        final Activity activity = getActivity();
        if (activity != null && activity.getFragmentManager() != null) {
            PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
            permissionDialogFragment.useWhiteBorderStyle = true;
            permissionDialogFragment.setCustomText(
                    "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u5237\u65b0\u91cd\u8bd5",
                    "\u9000\u51fa",
                    "\u5237\u65b0\u91cd\u8bd5");
            // Retry reruns the whole multi-poster path, including the base64 check, with the cache
            // still intact from the failed attempt.
            permissionDialogFragment.setPosterRetryCallBack(this::setNewStylePosterView);
            permissionDialogFragment.setPermissonSwitchCallBack(new PermissionDialogFragment.PermissionSwitchCallBack() {
                @Override
                public void open() {
                }

                @Override
                public void close() {
                    // Closing reports a FAILED share to a ShareSelectionListener and then finishes
                    // the host activity, unless it is already finishing.
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (shareChannelListener != null && shareChannelListener instanceof ShareSelectionListener) {
                        SelectShareData shareData = new SelectShareData();
                        shareData.status = OnShareListener.ShareStatus.FAILED;
                        ((ShareSelectionListener) shareChannelListener).onShareConfirmed(shareData);
                    }
                    activity.finish();
                }
            });
            permissionDialogFragment.show(activity.getFragmentManager(), "posterLoadFail");
        }
    }
    /**
     * 获取最终模版图片
     */
    public Bitmap getTemplateBitmap() {
        // Null when the multi-poster path ran, because only setPosterImage assigns it.
        return templateBitmap;
    }
}
