package com.dianping.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** A list wrapped with header and footer views, as the wrapping adapter shows and updates it. */
@RunWith(RobolectricTestRunner.class)
public class HeaderViewRecyclerAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static RecyclerView.Adapter<RecyclerView.ViewHolder> items(final int count) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
    }

    @Test
    public void headersAndFootersShowInTheOrderGiven() {
        View a = new View(context);
        View b = new View(context);
        View x = new View(context);
        View y = new View(context);
        HeaderViewRecyclerAdapter adapter = new HeaderViewRecyclerAdapter(
                new ArrayList<>(Arrays.asList(a, b)), new ArrayList<>(Arrays.asList(x, y)), items(1));

        List<View> shown = new ArrayList<>();
        for (int position : new int[]{0, 1, 3, 4}) {
            shown.add(adapter.onCreateViewHolder(null, adapter.getItemViewType(position)).itemView);
        }
        assertSame(a, shown.get(0));
        assertSame(b, shown.get(1));
        assertSame(x, shown.get(2));
        assertSame(y, shown.get(3));
    }

    @Test
    public void itemMovedInTheWrappedListIsPassedOnAsAMovePastTheHeaders() {
        RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped = items(3);
        HeaderViewRecyclerAdapter adapter = new HeaderViewRecyclerAdapter(
                new ArrayList<>(Arrays.asList(new View(context))), null, wrapped);
        final List<String> sent = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                sent.add("changed " + positionStart + " " + itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                sent.add("moved " + fromPosition + " " + toPosition + " " + itemCount);
            }
        });

        wrapped.notifyItemMoved(0, 2);

        assertEquals(Arrays.asList("moved 1 3 1"), sent);
    }
}
