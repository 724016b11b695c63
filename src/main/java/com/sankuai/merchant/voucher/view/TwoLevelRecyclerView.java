/*
 * Shows a two-column picker, with a left list of cities and a right list of the pois belonging to
 * the chosen city. Choosing a city, either through the adapter's selection callback or by a click,
 * replaces the poi list and reports a null selection through SelectionListener. Clicking a poi
 * different from the current one records it in currentPoi and reports it. setData fills the city
 * list and then marks its first entry as selected.
 */
package com.sankuai.merchant.voucher.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.voucher.data.NewFullDetail.Poi;
import com.sankuai.merchant.voucher.data.NewFullDetail.PoiCity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResultCallback13;
import unnamed.VoucherAdapter;

/**
 * 二级菜单
 */
public class TwoLevelRecyclerView extends FrameLayout {

    /**
     * Receives the chosen poi, or null when the choice has been cleared.
     */
    public interface SelectionListener<T> {
        void onSelected(@Nullable T result);
    }

    public RecyclerView parentRecycler;
    public RecyclerView childRecycler;

    public VoucherAdapter<Poi> poiAdapter;
    public VoucherAdapter<PoiCity> cityAdapter;
    public SelectionListener<Poi> resultListener;

    /**
     * Last poi reported. It is compared by reference so that repeated clicks on the same poi are
     * not reported again.
     */
    public Poi currentPoi;

    public TwoLevelRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public TwoLevelRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.voucher_two_level_block, this);
        parentRecycler = (RecyclerView) findViewById(R.id.voucher_two_level_parent);
        childRecycler = (RecyclerView) findViewById(R.id.voucher_two_level_child);

        cityAdapter = new VoucherAdapter<PoiCity>(false, new ArrayList<PoiCity>());
        poiAdapter = new VoucherAdapter<Poi>(true, new ArrayList<Poi>());

        poiAdapter.setClickListener(new ResultCallback13<Poi>() {
            @Override
            public void onResult(Poi data) {
                // Reference equality: clicking the already-current poi again fires no callback.
                if (currentPoi == data) {
                    return;
                }
                currentPoi = data;
                if (resultListener != null) {
                    resultListener.onSelected(data);
                }
            }
        });
        // Both the adapter's selection callback and a plain city click go to loadPoisOfCity, so
        // either path refreshes the poi list and clears the selection.
        cityAdapter.setSelectionListener(new VoucherAdapter.SelectionListener<PoiCity>() {
            @Override
            public void onSelected(PoiCity city) {
                loadPoisOfCity(city);
            }
        });
        cityAdapter.setClickListener(new ResultCallback13<PoiCity>() {
            @Override
            public void onResult(PoiCity data) {
                loadPoisOfCity(data);
            }
        });


        parentRecycler.setLayoutManager(new LinearLayoutManager(context));
        childRecycler.setLayoutManager(new LinearLayoutManager(context));

        parentRecycler.setAdapter(cityAdapter);
        childRecycler.setAdapter(poiAdapter);

        //清空选择
        if (resultListener != null) {
            resultListener.onSelected(null);
        }
    }

    /**
     * Replaces the right-hand list with the pois of the given city, then reports a null selection.
     * currentPoi is cleared as well.
     */
    private void loadPoisOfCity(PoiCity data) {
        List<Poi> pois = data.getPoiList();
        poiAdapter.setItems(pois);
        // Reset after the list swap, so a later click on a poi with the same reference as the old
        // selection is reported again.
        currentPoi = null;
        //城市改变，说明当前poi不在范围内，清空数据
        if (resultListener != null) {
            resultListener.onSelected(null);
        }
    }

    /**
     * Null until a poi is clicked, and null again after every city change.
     */
    public Poi getCurrentSelectPoi() {
        return currentPoi;
    }

    public void setData(List<PoiCity> workPlaces) {
        cityAdapter.setItems(workPlaces);
        // Set after the items, so position 0 refers to the newly supplied list.
        cityAdapter.setSelectedPosition(0);
    }

    /**
     * Replacing the listener does not replay the current selection; read it with
     * getCurrentSelectPoi instead.
     */
    public void setOnResultSelectedListener(SelectionListener<Poi> listener) {
        resultListener = listener;
    }
}
