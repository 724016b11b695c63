package com.handmark.pulltorefresh.library;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.meituan.page.RecyclerPageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The paged list's pull-to-refresh RecyclerView: its loading views stand in the list as a header
 * row and a footer row, around the adapter's own rows.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshRecyclerViewV2Test {

    @Test
    public void theFooterLoadingViewIsARowOfTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshRecyclerViewV2 view = new PullToRefreshRecyclerViewV2(activity, PullToRefreshBase.Mode.BOTH);
        RecyclerPageAdapter<String> adapter = new RecyclerPageAdapter<String>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        view.getRefreshableView().setAdapter2(adapter);
        adapter.setList(Arrays.asList("a", "b", "c"));

        assertEquals("the header loading row, three rows and the footer loading row", 5, adapter.getItemCount());
    }
}
