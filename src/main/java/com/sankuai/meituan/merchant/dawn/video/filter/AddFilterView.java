/*
 * Shows a horizontal strip of filter thumbnails with an intensity seek bar and a percentage label
 * that follows the thumb. onFinishInflate builds the twelve models, wires the adapter and seek
 * bar, and hides the bar. Clicks reach onFilterSelected through FilterItemClickListener, which
 * records the pick, reports it, moves the bar to the model's i and scrolls to it. Every progress
 * change, whether from the user or from code, reports progress over max together with the last
 * picked model.
 */
package com.sankuai.meituan.merchant.dawn.video.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dianping.video.util.FilterManager.FilterModel;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.dawn.video.style.StyleAdapter;
import com.sankuai.meituan.merchant.dawn.widget.CenterLayoutManager;

import java.util.ArrayList;

import unnamed.CollectionUtils;
import unnamed.DisplayUtils;

public class AddFilterView extends ConstraintLayout {

    public RecyclerView filterRecycler;
    public StyleAdapter filterAdapter;
    public SeekBar intensitySeekBar;
    public TextView hintText;
    public FilterChangedListener filterListener;

    /**
     * Set only in onFilterSelected; it is null until the first pick and is passed as-is to
     * onIntensityChanged.
     */
    public FilterModel selectedFilter;

    static {
        com.meituan.android.paladin.a.c(6083738284595832061L);
    }

    public AddFilterView(@NonNull Context context) {
        super(context);
    }

    public AddFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflated from a layout: the strip's children come from its frame.
        inflateLayout(context);
    }

    public AddFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void updateHint(float percent) {
        int seekbarMarginStart = DisplayUtils.dp2px(getContext(), 19F);
        // Centres the label over the thumb, measured from a 19 dp start margin. With a 600 px bar,
        // percent 0.8 and a 40 px label, the left margin is 19 dp in px plus 480 minus 20. Widths
        // are 0 before layout, which is why the first call waits for a layout pass.
        float transformX = seekbarMarginStart + intensitySeekBar.getWidth() * percent - hintText.getWidth() / 2;
        ConstraintLayout.LayoutParams layoutParams = (LayoutParams) hintText.getLayoutParams();
        layoutParams.setMargins((int) transformX, 0, 0, 0);
        // The label shows the whole percent, truncated, e.g. 0.8 gives 80.
        hintText.setText(String.valueOf((int) (percent * 100F)));
        hintText.requestLayout();
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.dawn_frame_add_video_filter), this, true);
    }

    /**
     * Builds twelve models in display order. R0 comes first and gets no b bitmap, and
     * getOriginFilterId reads its c. Every model starts with i at 0.8, which becomes progress 80
     * when picked.
     */
    private ArrayList<FilterModel> getFilterList() {
        ArrayList<FilterModel> list = new ArrayList<>();

        FilterModel r0 = new FilterModel("R0");
        r0.l = R.mipmap.r0_thumbnail;
        r0.e = "原片";
        r0.i = 0.8F;

        FilterModel f1 = new FilterModel("A3");
        f1.l = R.mipmap.a3_thumbnail;
        f1.e = "可口";
        f1.b = loadLutBitmap(R.mipmap.a3_lut);
        f1.i = 0.8F;

        FilterModel f2 = new FilterModel("A14");
        f2.l = R.mipmap.a14_thumbnail;
        f2.e = "蜜桃";
        f2.b = loadLutBitmap(R.mipmap.a14_lut);
        f2.i = 0.8F;

        FilterModel f3 = new FilterModel("A17");
        f3.l = R.mipmap.a17_thumbnail;
        f3.e = "透白";
        f3.b = loadLutBitmap(R.mipmap.a17_lut);
        f3.i = 0.8F;

        FilterModel f4 = new FilterModel("A4");
        f4.l = R.mipmap.a4_thumbnail;
        f4.e = "闪亮";
        f4.b = loadLutBitmap(R.mipmap.a4_lut);
        f4.i = 0.8F;

        FilterModel f5 = new FilterModel("A5");
        f5.l = R.mipmap.a5_thumbnail;
        f5.e = "暮霭";
        f5.b = loadLutBitmap(R.mipmap.a5_lut);
        f5.i = 0.8F;

        FilterModel f6 = new FilterModel("A15");
        f6.l = R.mipmap.a15_thumbnail;
        f6.e = "白皙";
        f6.b = loadLutBitmap(R.mipmap.a15_lut);
        f6.i = 0.8F;

        FilterModel f7 = new FilterModel("A8");
        f7.l = R.mipmap.a8_thumbnail;
        f7.e = "轻柔";
        f7.b = loadLutBitmap(R.mipmap.a8_lut);
        f7.i = 0.8F;

        FilterModel f8 = new FilterModel("A16");
        f8.l = R.mipmap.a16_thumbnail;
        f8.e = "曙光";
        f8.b = loadLutBitmap(R.mipmap.a16_lut);
        f8.i = 0.8F;

        FilterModel f9 = new FilterModel("A11");
        f9.l = R.mipmap.a11_thumbnail;
        f9.e = "仲夏";
        f9.b = loadLutBitmap(R.mipmap.a11_lut);
        f9.i = 0.8F;

        FilterModel f10 = new FilterModel("A12");
        f10.l = R.mipmap.a12_thumbnail;
        f10.e = "假日";
        f10.b = loadLutBitmap(R.mipmap.a12_lut);
        f10.i = 0.8F;

        FilterModel f11 = new FilterModel("A13");
        f11.l = R.mipmap.a13_thumbnail;
        f11.e = "纯净";
        f11.b = loadLutBitmap(R.mipmap.a13_lut);
        f11.i = 0.8F;

        list.add(r0);
        list.add(f1);
        list.add(f2);
        list.add(f3);
        list.add(f4);
        list.add(f5);
        list.add(f6);
        list.add(f7);
        list.add(f8);
        list.add(f9);
        list.add(f10);
        list.add(f11);

        return list;
    }

    private Bitmap loadLutBitmap(int resId) {
        // Decodes on the calling thread, so building the list decodes eleven bitmaps during
        // inflation.
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    private void initViews() {
        intensitySeekBar = findViewById(R.id.dawn_intensity_seekbar);

        filterRecycler = findViewById(R.id.rcv_filters);

        LinearLayoutManager linearLayoutManager = new CenterLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterRecycler.setLayoutManager(linearLayoutManager);

        filterAdapter = new StyleAdapter(getFilterList(), getContext());
        filterRecycler.setAdapter(filterAdapter);
        filterAdapter.notifyDataSetChanged();

        intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (filterListener != null) {
                    // Reports the ratio on every change, including changes set from code; progress
                    // 80 with a max of 100 gives 0.8.
                    filterListener.onIntensityChanged(1F * progress / seekBar.getMax(), selectedFilter);
                }
                if (fromUser) {
                    intensitySeekBar.setProgress(progress);
                }
                updateHint(1F * progress / seekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        filterAdapter.setOnItemClickListener(new FilterItemClickListener(this, linearLayoutManager));

        hintText = findViewById(R.id.dawn_intensity_hint);

        // Must come after hintText is found, because it hides the label as well. The bar stays
        // hidden until setSeekBarVisibility or setSeekBarProgress shows it.
        setSeekBarVisibility(View.INVISIBLE);
        intensitySeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Places the label once the bar has its real width, then unregisters so later
                // layouts do not reposition it.
                updateHint(1F * intensitySeekBar.getProgress() / intensitySeekBar.getMax());
                intensitySeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /** A pick in the strip (through {@link FilterItemClickListener}). */
    void onFilterSelected(LinearLayoutManager linearLayoutManager, View v, FilterModel data, int position) {
        // Nothing happens, not even recording the pick, until a listener is set.
        if (filterListener != null) {
            filterListener.onFilterSelected(data);
            selectedFilter = data;
            // selectedFilter is set first, so when the progress value differs, the
            // onIntensityChanged fired from here carries the new model. For example, i 0.8 gives
            // progress 80 and ratio 0.8 with a max of 100.
            intensitySeekBar.setProgress((int) (data.i * 100F));
            updateHint(selectedFilter.i * 100F / intensitySeekBar.getMax());
            linearLayoutManager.smoothScrollToPosition(filterRecycler, new RecyclerView.State(), position);
        }
    }

    public String getOriginFilterId() {
        if (filterAdapter != null && !CollectionUtils.isEmptyList(filterAdapter.getFilterModels())) {
            // Returns c of the first model, or an empty string when the adapter does not exist yet
            // or its list is empty.
            return filterAdapter.getFilterModels().get(0).c;
        }
        return "";
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so all wiring happens here; with the one-argument
        // constructor nothing is inflated and the view fields stay null.
        initViews();
    }

    public void setSeekBarProgress(int progress) {
        if (intensitySeekBar != null) {
            // Makes only the bar visible; the label keeps its current visibility.
            intensitySeekBar.setVisibility(View.VISIBLE);
            intensitySeekBar.setProgress(progress);
        }
    }

    public void setSeekBarVisibility(int visibility) {
        if (intensitySeekBar == null) {
            return;
        }
        intensitySeekBar.setVisibility(visibility);
        hintText.setVisibility(visibility);
    }

    public void setOnFilterChangedListener(FilterChangedListener filterChangedListener) {
        this.filterListener = filterChangedListener;
    }

    public interface FilterChangedListener {

        void onIntensityChanged(float ratio, FilterModel model);

        void onFilterSelected(FilterModel filterModel);

    }

}
