/*
 * Shows a horizontal list of filter thumbnails with a seek bar for filter strength, and turns
 * selections into effect calls. setFilters hands the list to FilterAdapter, which selects the
 * first item and reports it back through onResult; clicks on items also land in onResult, which
 * routes unselected items through the adapter first. onResult then shows or hides the seek bar,
 * applies or resets the effect through the GraffitiListener service and notifies
 * FilterChangeObserver, while seek bar moves send opacity. onViewCreated must run before
 * setFilters, onShow or onHide, since it creates the adapter and finds the views they use.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dianping.video.videofilter.gpuimage.GPUImage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.ugc.creator.widgets.SmoothScrollLinearLayoutManager;
import com.sankuai.waimai.ugc.creator.widgets.round.RoundCornerFrameLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as its adapter's listener, so every selection change, whether from setData, a click
 * or stepping in onShow and onHide, ends in onResult.
 */
public class VideoFilterBlock extends DialogDelegate implements Lifecycle5, ResultListener2 {

    /**
     * When this holds a redirect that PatchProxy.isSupport accepts, each method declared directly
     * in this class is dispatched through PatchProxy.accessDispatch and its own body is skipped;
     * the nested classes keep their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These views and the adapter are null until onViewCreated finds or creates them.
     */
    public RecyclerView recyclerView;
    public FilterAdapter adapter;
    public View seekBarContainer;
    public TextView indicatorText;
    public SeekBar seekBar;

    static {
        com.meituan.android.paladin.a.c(8709925592038090098L);
    }

    private void initRecyclerView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13359915)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13359915);
            return;
        }
        recyclerView = (RecyclerView) findViewById(R.id.rv_video_filters_list);
        SmoothScrollLinearLayoutManager manager = new SmoothScrollLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        // The adapter gets this block as its ResultListener2; creating it selects nothing, so no
        // onResult fires until setFilters.
        adapter = new FilterAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
    }

    private void initSeekBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 222982)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 222982);
            return;
        }
        seekBarContainer = findViewById(R.id.fl_bubble_seek_bar_container);
        indicatorText = (TextView) findViewById(R.id.ugc_edit_video_bar_indicator);
        seekBar = (SeekBar) findViewById(R.id.ugc_edit_video_seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Centers the indicator over the thumb, taking the progress drawable to sit
                // centered in the bar with emptyWidth on each side. Example: progress 50 of max
                // 100 gives 0.5; bar width 600 and drawable width 560 give emptyWidth 20; an
                // indicator 40 wide gives offset 560 * 0.5 + 20 - 20 = 280.
                float process = (float) VideoFilterBlock.this.seekBar.getProgress() / VideoFilterBlock.this.seekBar.getMax();
                int seekBarW = VideoFilterBlock.this.seekBar.getWidth();
                int progressWidth = VideoFilterBlock.this.seekBar.getProgressDrawable().getBounds().width();

                // half of (bar width - progress width)
                float emptyWidth = (seekBarW - progressWidth) / 2.0F;
                float offset = (float) (progressWidth * process + emptyWidth - indicatorText.getWidth() / 2.0);
                VideoFilterBlock.this.showIndicator(String.valueOf(progress), (int) offset);

                // This also runs for programmatic changes, such as setProgress(80) in
                // updateSeekBarVisibility when the value actually changes, so a newly selected
                // filter gets its opacity sent too; with a max of 100 that would be 0.8.
                float progress2 = progress * 1.0F / seekBar.getMax();
                VideoFilterBlock.this.applyIntensity(progress2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The indicator is visible only while the user drags; showIndicator still updates
                // its text and position while it is hidden.
                indicatorText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                indicatorText.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * The indicator's layout params must be MarginLayoutParams or the cast throws; the offset from
     * onProgressChanged becomes its left margin.
     */
    private void showIndicator(String progress, int leftMargin) {
        if (PatchProxy.isSupport(new Object[]{progress, new Integer(leftMargin)}, this, changeQuickRedirect, 12223498)) {
            PatchProxy.accessDispatch(new Object[]{progress, new Integer(leftMargin)}, this, changeQuickRedirect, 12223498);
            return;
        }
        indicatorText.setText(progress);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) indicatorText.getLayoutParams();
        params.leftMargin = leftMargin;
        indicatorText.setLayoutParams(params);
    }

    @Override
    public void onShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7939417)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7939417);
            return;
        }
        // Moves the selection one item back. At index 0 it stays put.
        int index = adapter.selectPrevious();
        scrollToPosition(index);
    }

    @Override
    public void onHide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13179912)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13179912);
            return;
        }
        // Steps the selection forward; on the last item selectNext leaves it unchanged and still
        // returns that index, and the list scrolls to it again.
        int index = adapter.selectNext();
        scrollToPosition(index);
    }

    public void setFilters(List<EffectItem2> filters, Bitmap srcBitmap) {
        if (PatchProxy.isSupport(new Object[]{filters, srcBitmap}, this, changeQuickRedirect, 11449386)) {
            PatchProxy.accessDispatch(new Object[]{filters, srcBitmap}, this, changeQuickRedirect, 11449386);
            return;
        }
        // An empty list returns here, so the adapter keeps its previous items and selection.
        if (ListUtils4.isEmpty(filters)) {
            return;
        }
        adapter.setData(filters, srcBitmap);
    }

    /**
     * Falls back to "none" when the adapter is not created yet or nothing is selected; that is
     * also the shader id of the no-filter item, so callers such as isNoneSelected cannot tell
     * these cases apart.
     */
    public String getSelectedFilterName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14383519)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14383519);
        }
        if (adapter != null) {
            EffectItem2 filter = adapter.getSelectedFilter();
            if (filter != null) {
                return filter.getShaderId();
            }
        }
        return "none";
    }

    @Override
    public void onResult(@NonNull EffectItem2 filter, int position) {
        if (PatchProxy.isSupport(new Object[]{filter, new Integer(position)}, this, changeQuickRedirect, 13905147)) {
            PatchProxy.accessDispatch(new Object[]{filter, new Integer(position)}, this, changeQuickRedirect, 13905147);
            return;
        }
        // When this filter is not yet selected, selectFilter re-enters onResult through the
        // adapter's listener, and that nested call does the work below.
        if (!filter.equals(adapter.getSelectedFilter())) {
            adapter.selectFilter(filter, position);
            return;
        }
        // A click on the item that is already selected skips the branch above and comes straight
        // here, so it reapplies the filter and sets the seek bar back to 80. Because the seek bar
        // is set before the effect, the opacity from setProgress(80), when it changes the value,
        // is sent before the new filter is set.
        updateSeekBarVisibility(filter.getShaderId());
        applyFilterEffect(filter);
        // notify other modules
        getService(FilterChangeObserver.class).onFilterChanged(filter);
    }

    /**
     * INVISIBLE keeps the container's space in the layout; every switch to a real filter resets
     * the strength to 80, discarding the previous seek bar position.
     */
    private void updateSeekBarVisibility(String shaderId) {
        if (PatchProxy.isSupport(new Object[]{shaderId}, this, changeQuickRedirect, 11135422)) {
            PatchProxy.accessDispatch(new Object[]{shaderId}, this, changeQuickRedirect, 11135422);
            return;
        }
        if (TextUtils.equals("none", shaderId)) {
            seekBarContainer.setVisibility(View.INVISIBLE);
        } else {
            seekBarContainer.setVisibility(View.VISIBLE);
            seekBar.setProgress(80);
        }
    }

    private void applyFilterEffect(@NonNull EffectItem2 filter) {
        if (PatchProxy.isSupport(new Object[]{filter}, this, changeQuickRedirect, 13818358)) {
            PatchProxy.accessDispatch(new Object[]{filter}, this, changeQuickRedirect, 13818358);
            return;
        }
        // The "none" item resets the GraffitiListener; a filter with no effectInfo sends nothing,
        // so the effect set before stays in place.
        if (TextUtils.equals("none", filter.getShaderId())) {
            getService(GraffitiListener.class).reset();
        } else {
            if (filter.effectInfo != null) {
                // paramValue is reset to the filter's default before the filter is handed on, so
                // each selection starts from the default rather than a value left from earlier
                // use.
                filter.effectInfo.paramValue = filter.getDefaultValue();
                getService(GraffitiListener.class).setCallback(filter);
            }
        }
    }

    private void applyIntensity(float intensity) {
        if (PatchProxy.isSupport(new Object[]{new Float(intensity)}, this, changeQuickRedirect, 14208311)) {
            PatchProxy.accessDispatch(new Object[]{new Float(intensity)}, this, changeQuickRedirect, 14208311);
            return;
        }
        getService(GraffitiListener.class).setOpacity(intensity);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 8978347)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 8978347);
            return;
        }
        // The seek bar views are looked up before the adapter exists; updateSeekBarVisibility
        // reads them from the first onResult, which can only follow adapter creation.
        super.onViewCreated(view);
        initSeekBar();
        initRecyclerView();
    }

    private void scrollToPosition(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, 16017457)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, 16017457);
            return;
        }
        // Index -1 (the value after an empty setData) never scrolls.
        if (index >= 0) {
            recyclerView.smoothScrollToPosition(index);
        }
    }

    public boolean isNoneSelected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8645819)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8645819);
        }
        return "none".equals(getSelectedFilterName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        if (PatchProxy.isSupport(new Object[]{inflater, container}, this, changeQuickRedirect, 12628271)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container}, this, changeQuickRedirect, 12628271);
        }
        return inflater.inflate(com.meituan.android.paladin.a.d(R.layout.wm_ugc_media_component_video_filter_selector_block), container, false);
    }

    /**
     * Caches the cell's views; the filter field holds the last item bound, so a rebind with an
     * equal item keeps its thumbnail instead of loading it again.
     */
    public static class FilterViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public Context context;
        public ImageView imageView;
        public TextView nameView;
        public EffectItem2 filter;
        public RoundCornerFrameLayout thumbnailContainer;

        public FilterViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, 6048605)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, 6048605);
                return;
            }
            context = itemView.getContext();
            imageView = (ImageView) itemView.findViewById(R.id.ugc_edit_video_filter_item_img);
            nameView = (TextView) itemView.findViewById(R.id.ugc_edit_video_filter_item_txt);
            thumbnailContainer = (RoundCornerFrameLayout) itemView.findViewById(R.id.fl_thumbnail_container);
        }

        public void bind(EffectItem2 filter2, Bitmap srcBitmap, int position, boolean isSelected, boolean isLastItem, @NonNull ResultListener2 resultListener) {
            if (PatchProxy.isSupport(new Object[]{filter2, srcBitmap, new Integer(position), new Byte(isSelected ? (byte) 1 : (byte) 0), new Byte(isLastItem ? (byte) 1 : (byte) 0), resultListener}, this, changeQuickRedirect, 15828917)) {
                PatchProxy.accessDispatch(new Object[]{filter2, srcBitmap, new Integer(position), new Byte(isSelected ? (byte) 1 : (byte) 0), new Byte(isLastItem ? (byte) 1 : (byte) 0), resultListener}, this, changeQuickRedirect, 15828917);
                return;
            }
            // Returns without change when filter2 is null or the context is no longer alive,
            // leaving the old content and click listener in place.
            if (filter2 == null || !ActivityUtils6.isContextAlive(context)) return;

            if (isLastItem) {
                LayoutUtils.setMargins(itemView, Integer.MIN_VALUE, Integer.MIN_VALUE, 0, Integer.MIN_VALUE);
            }
            // update cell ui if necessary
            if (!filter2.equals(filter)) {
                filter = filter2;
                nameView.setText(filter.getIconText());
                // The "none" item shows the unfiltered source bitmap.
                if (TextUtils.equals("none", filter.getShaderId())) {
                    imageView.setImageBitmap(srcBitmap);
                } else {
                    // fall back to the source bitmap when there is no icon url
                    if (BlankStringChecker.isBlankOrNull(filter.getIconPicUrl())) {
                        imageView.setImageBitmap(srcBitmap);
                    } else {
                        // The Picasso path is used only when AppGlobalState has no application
                        // context; otherwise the icon goes through BuilderFactory.
                        if (AppGlobalState.getAppContext() == null) {
                            Picasso.L0(context)
                                    .x0(filter.getIconPicUrl())
                                    .X(new BitmapLoadTarget() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                            // The context can die while the download runs, so it
                                            // is checked again before rendering.
                                            if (!ActivityUtils6.isContextAlive(context)) return;

                                            // A new GPUImage is built for each loaded icon; the
                                            // downloaded bitmap is set on a LutFilter passed to
                                            // gpuImage, and the bitmap gpuImage returns for
                                            // srcBitmap becomes the thumbnail.
                                            GPUImage gpuImage = new GPUImage(context);
                                            GLImageFilter lutFilter = new LutFilter();
                                            lutFilter.setBitmap(bitmap);
                                            gpuImage.c(lutFilter);
                                            Bitmap filterBitmap = gpuImage.b(srcBitmap);
                                            imageView.setImageBitmap(filterBitmap);
                                        }

                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) {
                                            imageView.setImageBitmap(srcBitmap);
                                        }
                                    });
                        } else {
                            BuilderFactory.createBuilder()
                                    .with(context)
                                    .load(filter.getIconPicUrl())
                                    .into(new ImageLoadRequest.ImageLoadCallback() {

                                    });
                        }

                    }
                }
            }

            try {
                // Colors are ARGB: a selected cell gets a 1 dp border and the same opaque yellow
                // on border and name, while an unselected cell gets a 0 dp border and white text.
                // Exceptions from these styling calls are printed and swallowed, so the bind still
                // goes on to set the click listener.
                if (isSelected) {
                    thumbnailContainer.setBorderWidth(DisplayUtils8.dpToPx(context, 1.0f));
                    thumbnailContainer.setBorderColor(0xFFFFCC33);
                    nameView.setTextColor(0xFFFFCC33);
                } else {
                    thumbnailContainer.setBorderWidth(DisplayUtils8.dpToPx(context, 0.0f));
                    nameView.setTextColor(0xFFFFFFFF);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A new listener is set on each bind and captures this bind's item and position, so a
            // click reports the position the cell had when last bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultListener.onResult(filter2, position);
                }
            });
        }
    }

    /**
     * Holds the filter list, the selected item and its index, and the bitmap every thumbnail is
     * built from; selectFilter is where a selection change notifies the listener.
     */
    public static class FilterAdapter extends RecyclerView.Adapter<FilterViewHolder> {

        public static ChangeQuickRedirect changeQuickRedirect;

        public List<EffectItem2> filters;
        public LayoutInflater inflater;
        public ResultListener2 listener;
        /**
         * 0 before any data, -1 after setData with an empty list, otherwise the position passed
         * with the current selectedFilter.
         */
        public int selectedIndex;
        /**
         * Null until the first non-empty setData; onBindViewHolder calls equals on it, so rows
         * must not be bound before a selection exists.
         */
        public EffectItem2 selectedFilter;
        public Bitmap sourceBitmap;

        public FilterAdapter(Context context, @NonNull ResultListener2 lr) {
            if (PatchProxy.isSupport(new Object[]{context, lr}, this, changeQuickRedirect, 8128587)) {
                PatchProxy.accessDispatch(new Object[]{context, lr}, this, changeQuickRedirect, 8128587);
                return;
            }
            selectedIndex = 0;
            filters = new ArrayList<>();
            inflater = LayoutInflater.from(context);
            listener = lr;
            // Ids come from getItemId, which uses each item's hashCode.
            setHasStableIds(true);
        }

        public void setData(@NonNull List<EffectItem2> data, Bitmap srcBitmap) {
            if (PatchProxy.isSupport(new Object[]{data, srcBitmap}, this, changeQuickRedirect, 1557637)) {
                PatchProxy.accessDispatch(new Object[]{data, srcBitmap}, this, changeQuickRedirect, 1557637);
                return;
            }
            // notifyDataSetChanged runs before selectFilter, but rows bind on a later layout pass,
            // by which time the first item is selected. selectFilter skips the listener when the
            // first item equals the current selection, so reloading a list that starts with the
            // selected item sends no onResult.
            if (!ListUtils4.isEmpty(data)) {
                sourceBitmap = srcBitmap;
                filters.clear();
                filters.addAll(data);
                notifyDataSetChanged();
                selectFilter(data.get(0), 0);
            } else {
                // Only the selection is cleared here; the previous list and bitmap stay and no
                // change is notified.
                selectedFilter = null;
                selectedIndex = -1;
            }
        }

        public void selectFilter(@NonNull EffectItem2 f, int position) {
            if (PatchProxy.isSupport(new Object[]{f, new Integer(position)}, this, changeQuickRedirect, 6917813)) {
                PatchProxy.accessDispatch(new Object[]{f, new Integer(position)}, this, changeQuickRedirect, 6917813);
                return;
            }
            // An equal item is ignored, so the listener is not called and selectedIndex keeps its
            // value even when position differs.
            if (!f.equals(selectedFilter)) {
                selectedFilter = f;
                selectedIndex = position;
                // The listener is told only after selectedFilter and selectedIndex are updated, so
                // when it reads getSelectedFilter it already gets f.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onResult(f, selectedIndex);
                }
            }
        }


        @Override
        public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 4898812)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 4898812);
                return;
            }
            EffectItem2 f = filters.get(position);
            boolean isSelected = selectedFilter.equals(f);
            // The final flag marks the last row, whose holder adjusts its margin.
            holder.bind(f, sourceBitmap, position, isSelected, position == getItemCount() - 1, listener);
        }

        @NonNull
        @Override
        public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 14144207)) {
                return (FilterViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 14144207);
            }
            View itemView = inflater.inflate(com.meituan.android.paladin.a.d(R.layout.wm_ugc_video_edit_filter_item_layout), parent, false);
            return new FilterViewHolder(itemView);
        }

        public int selectNext() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10606276)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10606276);
            }
            // Example: with 5 filters, index 2 moves to 3 and 3 is returned, while index 4 stays
            // and 4 is returned; the return value is read after selectFilter, so it is the new
            // index.
            if (selectedIndex + 1 < filters.size()) {
                selectFilter(filters.get(selectedIndex + 1), selectedIndex + 1);
            }
            return selectedIndex;
        }

        public int selectPrevious() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14346228)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14346228);
            }
            // At index 0, or -1 after an empty setData, nothing moves and that same index is
            // returned.
            if (selectedIndex > 0) {
                selectFilter(filters.get(selectedIndex - 1), selectedIndex - 1);
            }
            return selectedIndex;
        }

        public EffectItem2 getSelectedFilter() {
            return selectedFilter;
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3005624)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3005624);
            }
            return filters.size();
        }

        @Override
        public long getItemId(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, 14590932)) {
                return (Long) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, 14590932);
            }
            // The id follows hashCode, so an item keeps its id across setData calls as long as its
            // hash is unchanged, which stable ids rely on.
            return filters.get(position).hashCode();
        }

    }
}
