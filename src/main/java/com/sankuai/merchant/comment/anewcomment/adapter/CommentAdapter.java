package com.sankuai.merchant.comment.anewcomment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sankuai.merchant.comment.anewcomment.view.CommentDetailView;
import com.sankuai.merchant.comment.model.CommentDetailModel;
import com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;

import java.util.ArrayList;

/**
 * The comment list: one {@link CommentDetailView} a comment, for the primary platform or the
 * other one, and for the new-comments strip (fromXiaohuangtiao) or a pushed list that opens the
 * reply keyboard (showKeyboard). The scroll callback reaches each row, so the list can keep an
 * open reply editor in sight.
 */
public class CommentAdapter extends ListAdapter2<CommentDetailModel.RecordsEntity> {

    private boolean primaryPlatform;

    private final boolean fromXiaohuangtiao;

    private final boolean showKeyboard;

    private CommentDetailView.ScrollCallback scrollCallback;

    /** The rows are the service's sample comments (a store with none of its own yet). */
    private boolean forDemo;

    public CommentAdapter(boolean primaryPlatform) {
        this(primaryPlatform, false, false);
    }

    public CommentAdapter(boolean primaryPlatform, boolean fromXiaohuangtiao) {
        this(primaryPlatform, fromXiaohuangtiao, false);
    }

    public CommentAdapter(boolean primaryPlatform, boolean fromXiaohuangtiao, boolean showKeyboard) {
        super(0, new ArrayList<CommentDetailModel.RecordsEntity>());
        this.primaryPlatform = primaryPlatform;
        this.fromXiaohuangtiao = fromXiaohuangtiao;
        this.showKeyboard = showKeyboard;
    }

    /** The platform of the rows made from now on: true for Meituan, false for Dianping. */
    public void setMT(boolean isMT) {
        this.primaryPlatform = isMT;
    }

    /** Sample rows are shown without the reply keyboard, as no reply can go to them. */
    public void setForDemo(boolean forDemo) {
        this.forDemo = forDemo;
    }

    public boolean isForDemo() {
        return forDemo;
    }

    public void setScrollCallback(CommentDetailView.ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        CommentDetailView view = new CommentDetailView(parent.getContext(), primaryPlatform, fromXiaohuangtiao);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setShowKeyboard(showKeyboard && !forDemo);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, CommentDetailModel.RecordsEntity item, int position) {
        if (holder.itemView instanceof CommentDetailView) {
            ((CommentDetailView) holder.itemView).setCallback(scrollCallback).bindRecord(item);
        }
    }
}
