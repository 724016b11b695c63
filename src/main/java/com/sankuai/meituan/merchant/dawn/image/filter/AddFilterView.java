/*
 * Shows a horizontal strip of filters with an intensity slider and a numeric hint above its thumb,
 * and reports the user's choices to an OnFilterChangedListener. After inflation, initViews finds
 * the child views, gives a FilterAdapter the filterItems list from getFilterList, and wires the
 * slider, the item clicks and a one-time layout pass that places the hint. setFilterList refills
 * filterItems and then notifies the adapter. A tap or slider move first checks that the chosen
 * item has a localPath, showing a toast when it does not, and only then calls the listener.
 * selectFilter pushes a selection in from outside: it moves the adapter selection, scrolls to it
 * and sets the slider from the item's intensity, or hides the slider and returns to the first
 * entry when given null.
 */
package com.sankuai.meituan.merchant.dawn.image.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.dawn.model.ResourceData;
import com.sankuai.meituan.merchant.dawn.utils.DensityUtils;
import com.sankuai.meituan.merchant.dawn.utils.ToastUtils;
import com.sankuai.meituan.merchant.dawn.widget.CenterLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method that builds an objArr first asks PatchProxy.isSupport; when that returns true,
 * PatchProxy.accessDispatch handles the call and the rest of the body is skipped, returning its
 * result where the method has one.
 */
public class AddFilterView extends ConstraintLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SeekBar intensitySeekBar;
    public TextView intensityHint;
    public FilterAdapter filterAdapter;
    public RecyclerView filterRecyclerView;
    /**
     * May stay null; both the slider callback and the item click check it before calling.
     */
    public OnFilterChangedListener filterChangedListener;
    /**
     * Created in every constructor before inflation, so initViews can hand this same list to the
     * adapter and setFilterList can refill it later.
     */
    public ArrayList<ResourceData> filterItems;

    static {
        Paladin.record(554892264641746674L);
    }

    public AddFilterView(@NonNull Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9279455)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9279455);
            return;
        }
        this.filterItems = new ArrayList<>();
    }

    public AddFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6782405)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6782405);
            return;
        }
        this.filterItems = new ArrayList<>();
        inflateLayout(context);
    }

    public AddFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4761955)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4761955);
            return;
        }
        this.filterItems = new ArrayList<>();
        // This constructor and the two-argument one inflate the layout. The first only creates the empty list.
        inflateLayout(context);
    }

    public FilterAdapter getFilterAdapter() {
        return this.filterAdapter;
    }

    private void inflateLayout(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3517987)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3517987);
        } else {
            LayoutInflater.from(context).inflate(Paladin.trace(R.layout.dawn_frame_add_filter), this, true);
        }
    }

    @Override
    public void onFinishInflate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8596322)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8596322);
            return;
        }
        // onFinishInflate runs once the XML children are attached, so findViewById in initViews
        // can find the slider, list and hint.
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7764864)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7764864);
            return;
        }
        this.intensitySeekBar = (SeekBar) findViewById(R.id.dawn_intensity_seekbar);
        this.filterRecyclerView = (RecyclerView) findViewById(R.id.rcv_filters);
        // Held in a final local because the click lambda below scrolls with it after initViews has
        // returned.
        final CenterLayoutManager centerLayoutManager = new CenterLayoutManager(getContext());
        centerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.filterRecyclerView.setLayoutManager(centerLayoutManager);
        this.filterAdapter = new FilterAdapter(getFilterList(), getContext());
        this.filterRecyclerView.setAdapter(this.filterAdapter);
        this.filterAdapter.notifyDataSetChanged();
        this.intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Moves are ignored with a toast while nothing is selected or the selection has no
                // local file, so the listener never receives an item it cannot load.
                if(filterAdapter.getSelectedItem() == null || TextUtils.isEmpty(filterAdapter.getSelectedItem().localPath)) {
                    showLoadError();
                    return;
                }
                if(filterChangedListener != null) {
                    // The intensity is a ratio of the maximum; with a max of 100, a progress of 35
                    // is reported as 0.35.
                    filterChangedListener.onIntensityChanged(progress * 1.0f / seekBar.getMax(), filterAdapter.getSelectedItem());
                }
                if (fromUser) {
                    intensitySeekBar.setProgress(progress);
                }
                updateIntensityHint(progress * 1.0f / seekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        this.filterAdapter.setOnItemClickListener((view, data, position) -> {
            Object[] objArr1 = {centerLayoutManager, view, data, Integer.valueOf(position)};
            ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
            if(PatchProxy.isSupport(objArr1, this, changeQuickRedirect3, 10060711)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect3, 10060711);
                return;
            }
            // An item without a local file is still accepted when its id equals the first entry's
            // id, which lets the original-picture entry be chosen without any file.
            if (data == null || (TextUtils.isEmpty(data.localPath) && !getOriginFilterId().equals(data.id))) {
                showLoadError();
                return;
            }
            if (filterChangedListener != null) {
                filterChangedListener.onFilterSelected(data);
                // The scroll sits inside the listener check, so with no listener set a tap neither
                // reports nor centres the item.
                centerLayoutManager.smoothScrollToPosition(filterRecyclerView, new RecyclerView.State(), position);
            }
        });
        this.intensityHint = (TextView) findViewById(R.id.dawn_intensity_hint);
        // The slider and hint start hidden and become visible only through selectFilter with a
        // non-null item.
        setSeekBarVisibility(GONE);
        // Widths are zero until the bar is laid out, so the hint is placed once the bar has a
        // width. The listener then removes itself, so this runs only once.
        this.intensitySeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (intensitySeekBar.getWidth() == 0) {
                    return;
                }
                updateIntensityHint((intensitySeekBar.getProgress() * 1.0f) / (intensitySeekBar.getMax() * 1.0f));
                intensitySeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public interface OnFilterChangedListener {

        void onFilterSelected(ResourceData resourceData);

        void onIntensityChanged(float intensity, ResourceData resourceData);
    }


    public void selectFilter(ResourceData resourceData) {
        Object[] objArr = {resourceData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10655101)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10655101);
            return;
        }
        if (this.filterRecyclerView == null) {
            return;
        }
        // The cast expects the CenterLayoutManager installed in initViews.
        CenterLayoutManager layoutManager = (CenterLayoutManager) this.filterRecyclerView.getLayoutManager();
        if (resourceData != null) {
            String resId = resourceData.id;
            int findIndex = -1;
            if (this.filterAdapter != null) {
                List<ResourceData> list = this.filterAdapter.getDataList();
                // Linear search by id that stops at the first match; when no item matches,
                // findIndex stays -1 and the adapter selection is left as it was.
                for (int idx = 0; idx < list.size(); idx++) {
                    ResourceData data = list.get(idx);
                    if (data != null && TextUtils.equals(data.id, resId)) {
                        findIndex = idx;
                        break;
                    }
                }
                if (findIndex > -1) {
                    this.filterAdapter.setSelectedPosition(findIndex);
                    if (layoutManager != null) {
                        layoutManager.smoothScrollToPosition(this.filterRecyclerView, new RecyclerView.State(), findIndex);
                    }
                }
            }
            // 0 is View.VISIBLE; the slider is shown and set from the item's intensity even when
            // its id was not found in the list.
            setSeekBarVisibility(0);
            this.setProgress(resourceData.intensity);

        } else {
            setSeekBarVisibility(GONE);
            if (this.filterAdapter != null) {
                // Position 0 is the original-picture entry whenever the list was filled through
                // setFilterList.
                this.filterAdapter.setSelectedPosition(0);
                if (layoutManager != null) {
                    layoutManager.smoothScrollToPosition(this.filterRecyclerView, new RecyclerView.State(), 0);
                }
            }
        }
    }

    private void updateIntensityHint(float ratio) {
        Object[] objArr = {Float.valueOf(ratio)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11365338)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11365338);
            return;
        }
        // The 19dp margin is added to the thumb's position inside the bar before the hint is
        // centred on it.
        int margin = DensityUtils.dip2px(this.getContext(), 19.0F);
        // Center the hint text above the current thumb position
        float offset = ratio * this.intensitySeekBar.getWidth() + margin - (this.intensityHint.getWidth() / 2);
        ((ConstraintLayout.LayoutParams) this.intensityHint.getLayoutParams()).setMargins((int) offset, 0, 0, 0);
        // The number shown is the ratio times 100, truncated; a ratio of 0.356 shows as 35.
        intensityHint.setText(String.valueOf((int)(ratio * 100)));
        // setMargins only changes the layout params object, so a new layout pass is requested for
        // the hint to move.
        intensityHint.requestLayout();
    }

    public void setOnFilterChangedListener(OnFilterChangedListener listener) {
        this.filterChangedListener = listener;
    }

    public String getOriginFilterId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7747636)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7747636);
        }
        // Returns an empty string when there is no adapter or its list is empty; otherwise the
        // first entry's id.
        if (this.filterAdapter == null || CollectionUtils.isEmpty(this.filterAdapter.getDataList())) {
            return "";
        }
        return this.filterAdapter.getDataList().get(0).id;
    }

    public void setSeekBarVisibility(int visibility) {
        Object[] objArr = {Integer.valueOf(visibility)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5637190)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5637190);
            return;
        }
        // Before initViews has run there is nothing to show or hide, so the call does nothing.
        if (this.intensitySeekBar == null) {
            return;
        }
        this.intensitySeekBar.setVisibility(visibility);
        this.intensityHint.setVisibility(visibility);
    }

    public void setProgress(float process) {
        Object[] objArr = {Float.valueOf(process)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2214992)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2214992);
            return;
        }
        // The float is scaled to the bar's integer range and truncated: 0.567 with a max of 100
        // gives 56, and the hint then shows the rounded-down value 0.56 rather than 0.567.
        int progress = (int)(process * this.intensitySeekBar.getMax());
        // setProgress also fires onProgressChanged, which reports the intensity to the listener
        // with fromUser false.
        this.intensitySeekBar.setProgress(progress);
        updateIntensityHint(progress * 1.0f / this.intensitySeekBar.getMax());
    }

    public void setFilterList(ArrayList<ResourceData> filterList) {
        Object[] objArr = {filterList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4095305)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4095305);
            return;
        }
        // Clearing first means each call replaces the whole list rather than appending to it.
        this.filterItems.clear();
        // The first entry always stands for the original, unfiltered picture
        this.filterItems.add(new ResourceData("原片", "R0", "origin"));
        // The caller's items follow the fixed first entry in their given order; a null filterList
        // makes addAll throw a NullPointerException.
        this.filterItems.addAll(filterList);
        for (ResourceData item : this.filterItems) {
            // A thumbResId of 0 is treated as unset, so only missing thumbnails are looked up and
            // ids already set are kept.
            if (item.thumbResId == 0) {
                item.thumbResId = getThumbResId(item.fileName);
            }
        }
        // The adapter is only notified here, so it must already be holding the filterItems list
        // for the new entries to appear.
        this.filterAdapter.notifyDataSetChanged();
    }

    private void showLoadError() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13897433)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13897433);
        } else {
            // Shared by the slider and the click handler for any selection without a usable local
            // file.
            ToastUtils.showToast(getContext(), "资源加载失败请重试");
        }
    }

    private int getThumbResId(String fileName) {
        Object[] objArr = {fileName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14586130)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14586130)).intValue();
        }
        // The mipmap name is built from the lowercased file name, so a fileName of "F1" looks up
        // dawn_thumb_f1; getIdentifier returns 0 when no such resource exists.
        int res = getContext().getResources().getIdentifier("dawn_thumb_" + fileName.toLowerCase(), "mipmap", getContext().getPackageName());
        if (res == 0) {
            // Items whose thumbnail cannot be found all share this fallback image.
            return R.mipmap.r0_thumbnail;
        }
        return res;
    }

    public ArrayList<ResourceData> getFilterList() {
        // Returns the live list rather than a copy, so changes made by a caller are seen by the
        // adapter after its next notify.
        return this.filterItems;
    }
}
