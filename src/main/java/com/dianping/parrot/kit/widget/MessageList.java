package com.dianping.parrot.kit.widget;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.dianping.parrot.kit.adapter.MessageAdapter;
import com.dianping.parrot.kit.commons.style.CommonListStyle;

/**
 * The chat's message list: a RecyclerView under a pull-to-refresh header. The newest message is
 * item 0 and sits at the bottom (the layout is reversed), so pulling down at the top loads older
 * messages. The list's layout attributes (MessageList styleable) give the bubbles' style.
 */
public class MessageList extends SuperSwipeRefreshLayout {

    private final RecyclerView recyclerView;
    private final CommonListStyle style;

    public MessageList(Context context) {
        this(context, null);
    }

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        style = CommonListStyle.parse(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(recyclerView);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public CommonListStyle getStyle() {
        return style;
    }

    /** Shows the messages of {@code adapter}, the newest (item 0) at the bottom. */
    public void setAdapter(MessageAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /** Scrolls so that item {@code position} (0 is the newest) is in view. */
    public void scrollToEndByPosition(int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || recyclerView.getLayoutManager() == null) {
            return;
        }
        int target = Math.max(0, Math.min(position, adapter.getItemCount() - 1));
        recyclerView.getLayoutManager().scrollToPosition(target);
    }
}
