/*
 * Shows a horizontal list of effect resources through MagicAdapter, with an intensity seek bar and
 * a numeric label that follows the thumb. Clicking an item sets the shared zeroBased flag from its
 * initialIntensity and reports it through MagicChangedListener. Seek bar moves turn progress into
 * a normalized intensity for the listener, using the same flag. setFilterList fills the list and
 * keeps a snapshot that updateResources later restores before applying per-key replacements. Views
 * are looked up in onFinishInflate, so the list methods do nothing useful before inflation
 * finishes.
 */
package com.sankuai.meituan.merchant.dawn.image.magic;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.dawn.model.ResourceData;
import com.sankuai.meituan.merchant.dawn.utils.DensityUtils;
import com.sankuai.meituan.merchant.dawn.utils.ToastUtils;
import com.sankuai.meituan.merchant.dawn.widget.CenterLayoutManager;

import java.util.ArrayList;
import java.util.Map;

public class AddMagicView extends ConstraintLayout {
    public SeekBar intensitySeekBar;
    public MagicChangedListener changedListener;
    public RecyclerView magicList;
    public MagicAdapter magicAdapter;
    /**
     * True when the last clicked item has initialIntensity 0, so progress maps straight to 0..max;
     * otherwise the bar is centred on 50 and runs negative to positive.
     */
    public boolean zeroBased;
    public TextView intensityHint;
    public ArrayList<ResourceData> resourceDataList;
    /**
     * Shallow snapshot made by setFilterList; updateResources rebuilds resourceDataList from it,
     * so the ResourceData objects themselves are shared.
     */
    public ArrayList<ResourceData> originalList = new ArrayList<>();//初始资源列表

    public AddMagicView(@NonNull Context context) {
        super(context);
    }

    public AddMagicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public AddMagicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This constructor inflates the layout itself. Views are looked up later, in
        // onFinishInflate.
        inflateView(context);
    }

    private void inflateView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dawn_frame_add_magic, this, true);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Replacements are matched on ResourceData.key, and each matched position is marked in the
     * adapter's selectedPositions. Example: snapshot [a, b, c] with a map holding b.key gives [a,
     * b2, c] and selectedPositions {1: "true"}.
     */
    public void updateResources(Map<String, ResourceData> replacements) {
        // 1. 重置原始数据
        if (resourceDataList == null) {
            resourceDataList = new ArrayList<>(originalList);
        } else {
            // The list is cleared and refilled in place so that the instance handed to the adapter
            // in initViews keeps showing the data.
            resourceDataList.clear();
            resourceDataList.addAll(originalList);
        }
        // 2. 强制清除所有选中状态
        if (magicAdapter != null) {
            magicAdapter.selectedPositions.clear();
        }

        // 3. 应用替换并记录选中位置
        if (replacements != null && !replacements.isEmpty()) {
            for (int i = 0; i < resourceDataList.size(); i++) {
                ResourceData item = resourceDataList.get(i);
                if (item != null && replacements.containsKey(item.key)) {
                    ResourceData replacement = replacements.get(item.key);
                    resourceDataList.set(i, replacement);
                    if (magicAdapter != null) { // 标记为选中位置
                        magicAdapter.selectedPositions.put(i, "true");
                    }

                }
            }
        }

        // 4. 强制刷新UI
        if (magicAdapter != null) {
            // Passes -1 after the marks are set, so the single selected position does not point at
            // any item.
            magicAdapter.setSelectedPosition(-1); // 将选中位置重置为-1
            magicAdapter.notifyDataSetChanged();
        }
        // The bar stays hidden until something calls setSeekBarVisibility again.
        setSeekBarVisibility(GONE);
    }

    private void initViews() {
        intensitySeekBar = findViewById(R.id.dawn_intensity_seekbar);
        magicList = findViewById(R.id.rcv_magic_list);
        intensityHint = findViewById(R.id.dawn_intensity_hint);
        setSeekBarVisibility(GONE);
        resourceDataList = new ArrayList<>();
        CenterLayoutManager layoutManager = new CenterLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        magicList.setLayoutManager(layoutManager);
        magicAdapter = new MagicAdapter(getContext(), resourceDataList);
        magicList.setAdapter(magicAdapter);
        magicAdapter.notifyDataSetChanged();
        magicAdapter.setOnItemClickListener((view, data, position) -> {
            // An item with no path still scrolls into view but shows the error toast and leaves
            // zeroBased and the listener untouched.
            layoutManager.smoothScrollToPosition(magicList, new RecyclerView.State(), position);
            if (data == null || TextUtils.isEmpty(data.path)) {
                showLoadError();
                return;
            }
            zeroBased = data.initialIntensity == 0.f;
            if (changedListener != null) {
                changedListener.onMagicSelected(data);
            }
        });

        intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The adapter's selected item must have a path before any intensity is reported.
                if (magicAdapter.getSelectedData() == null || TextUtils.isEmpty(magicAdapter.getSelectedData().path)) {
                    showLoadError();
                    return;
                }
                if (changedListener != null) {
                    // 计算实际强度值
                    float actualValue = zeroBased ? progress : (progress - 50) * 2;
                    // 传递归一化后的强度值
                    float normalizedIntensity = actualValue * 1.0f / seekBar.getMax();
                    changedListener.onIntensityChanged(normalizedIntensity, magicAdapter.getSelectedData());
                }
                // 更新强度文本
                updateIntensityLabel(progress * 1.0f / seekBar.getMax());
                if (fromUser) {
                    intensitySeekBar.setProgress(progress);
                }
                // Runs after each change so that the selected item's view can follow whether the
                // bar sits on that item's default.
                syncMagicState(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The seek bar has no width until it is laid out, so the label is placed once it has one.
        // The listener then removes itself.
        intensitySeekBar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // A zero width would place the label at the left edge, so the listener
                        // waits for a later layout pass.
                        if (intensitySeekBar.getWidth() == 0) {
                            return;
                        }
                        updateIntensityLabel(intensitySeekBar.getProgress() * 1.0F / intensitySeekBar.getMax());
                        intensitySeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * Compares against the selected item's default progress and asks the adapter for a partial
     * rebind. Payload 103 is sent when the value differs and the adapter reports the position as
     * not selectable; payload 104 is sent when it matches.
     */
    private void syncMagicState(int progress) {
        int progress2 = getMagicDefaultProgress();
        if (progress != progress2 && !magicAdapter.isSelectable(magicAdapter.getSelectedPosition())) {
            magicAdapter.notifyItemChanged(magicAdapter.getSelectedPosition(), 103);
        } else if (progress == progress2) {
            magicAdapter.notifyItemChanged(magicAdapter.getSelectedPosition(), 104);
        }
    }

    public void setSeekBarVisibility(int visibility) {
        // The views are null until onFinishInflate, and updateResources may call this earlier.
        if (intensitySeekBar == null) return;
        intensitySeekBar.setVisibility(visibility);
        intensityHint.setVisibility(visibility);
    }

    private void showLoadError() {
        ToastUtils.show(getContext(), "资源加载失败请重试");
    }

    /*当前选中滤镜的默认进度*/
    private int getMagicDefaultProgress() {
        // In centred mode an intensity of 0.2 gives (0.2 + 0.5) * 100 = 70, truncated by the int
        // cast. In zero-based mode the default is always 0.
        float defaultProgress = magicAdapter.getIntensity(magicAdapter.getSelectedPosition());
        if (zeroBased) {
            return 0;
        }
        return (int) ((defaultProgress + 0.5) * 100);
    }

    /*更新滤镜强度文本*/
    private void updateIntensityLabel(float progress) {
        float value = zeroBased ? progress * 100 : (progress - 0.5f) * 2 * 100;
        intensityHint.setText(String.valueOf((int) value));
        // Shorter text gets more margin so it stays centred over the thumb. "-50" has three
        // characters, so 14dp - 2dp = 12dp; a one-digit value gets 16dp.
        int marginStart = DensityUtils.dp2px(getContext(), 14) + DensityUtils.dp2px(getContext(), 2) * (2 - intensityHint.getText().length());
        float startMargin = marginStart + (progress * intensitySeekBar.getWidth());
        // The cast holds only while the label is a direct child of this ConstraintLayout.
        ConstraintLayout.LayoutParams params = (LayoutParams) intensityHint.getLayoutParams();
        params.setMargins((int) (startMargin), 0, 0, 0);
        intensityHint.requestLayout();
    }

    /*滤镜变化回调*/
    public interface MagicChangedListener {
        /*
         * @param normalizedValue：归一化滤镜强度
         */
        void onIntensityChanged(float normalizedValue, ResourceData resourceData);

        /**
         * Called on a click on an item with a path, and from setSmartBeauty.
         */
        void onMagicSelected(ResourceData data);
    }

    /*设置回调*/
    public void setOnMagicChangedListener(MagicChangedListener listener) {
        this.changedListener = listener;
    }

    /*设置滤镜强度进度*/
    public void setProgress(float value) {
        // This is the inverse of the listener's mapping, taking a normalized value. In centred
        // mode with a max of 100, -0.4 gives -20 + 50 = 30. SeekBar.setProgress runs
        // onProgressChanged when the value changes, so the listener hears it too.
        int progress = Math.round(zeroBased ? value * intensitySeekBar.getMax() : (value * intensitySeekBar.getMax() / 2f + 50));
        intensitySeekBar.setProgress(progress);
        updateIntensityLabel((progress * 1.0f / intensitySeekBar.getMax()));
    }

    public void setSmartBeauty() {
        // Every item keyed "smart_beautification" is selected and swept from 0 to its
        // targetIntensity, with each frame going through setProgress. It uses the current
        // zeroBased, and does nothing without a listener.
        for (ResourceData data : resourceDataList) {
            if ("smart_beautification".equals(data.key)) {
                if (changedListener != null) {
                    changedListener.onMagicSelected(data);
                    ValueAnimator animator = ValueAnimator.ofFloat(0f, data.targetIntensity);
                    animator.addUpdateListener(animation -> setProgress((Float) animation.getAnimatedValue()));
                    animator.start();
                }
            }
        }
    }

    public SeekBar getDawnIntensitySeekbar() {
        return intensitySeekBar;
    }

    public void setFilterList(ArrayList<ResourceData> resourceDataList) {
        // Before inflation the list is null and the call is dropped.
        if (this.resourceDataList == null) return;
        // Items are appended, so a second call adds them again and the snapshot then holds both
        // sets.
        this.resourceDataList.addAll(resourceDataList);
        for (ResourceData data : this.resourceDataList) {
            // A zero iconResId means no icon yet, so one is resolved from iconName.
            if (data.iconResId == 0) {
                data.iconResId = resolveIconResId(data.iconName);
            }
        }
        // 保存原始列表
        this.originalList = new ArrayList<>(this.resourceDataList);
        magicAdapter.notifyDataSetChanged();
    }

    public ArrayList<ResourceData> getResourceDataList() {
        // Returns the live list shared with the adapter, so changes to it show on the next notify.
        return resourceDataList;
    }

    private int resolveIconResId(String iconName) {
        // getIdentifier returns 0 when no drawable named "dawn_icon_" plus the name exists, and
        // the thumbnail mipmap is used instead. A null name becomes "dawn_icon_null".
        int index = getContext().getResources().getIdentifier("dawn_icon_" + iconName, "drawable", getContext().getPackageName());
        return index == 0 ? R.mipmap.r0_thumbnail : index;
    }
}
