/*
 * Shows up to two replies under a comment as a short vertical list and reports taps on a reply to
 * a caller-supplied Callback. The three constructors chain into the three-argument one, which
 * creates the backing list and calls initView to inflate the layout, attach a ReplyAdapter to the
 * RecyclerView and add spacing between rows. setReplyData hides the view for a null or empty list;
 * otherwise it hands the list to the adapter with a cap of two, and the adapter shows the smaller
 * of the cap and the list size. Each row is a ReplyViewHolder whose TextView shows the author, an
 * optional follow-up user and the content. A tap goes to ClickAspect and then, if a listener is
 * set, to the adapter's listener, which setCallback points at the view's callback field. Most
 * methods first ask PatchProxy whether a Robust patch replaces them and, if so, let that patch run
 * instead of the body.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.home.model.CommentData;
import com.sankuai.merchant.home.util.HomeUtils;
import com.sankuai.merchant.platform.fast.baseui.decoration.DividerDecoration;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DensityUtils;
import com.sankuai.merchant.platform.utils.ScoreUtils;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HomeCommentReplyView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView replyList;
    /**
     * Starts as an empty list in the constructor and is then replaced by the caller's own list
     * reference on each setReplyData call, so it may become null.
     */
    private List<CommentData.ReplyInfo> replyData;
    /**
     * Created once in initView; setCallback and setReplyData call into it, so they expect initView
     * to have run.
     */
    private ReplyAdapter adapter;
    /**
     * Read at tap time by the forwarding listener from setCallback, so replacing this field
     * redirects later taps without touching the adapter.
     */
    public Callback callback;

    static {
        com.meituan.android.paladin.b.a("ef665b47b170bab59bc90a9d788451e3");
    }

    /**
     * Chains to the two-argument form with a null AttributeSet, which chains on to the
     * three-argument form; the patch check here runs only after that setup has finished.
     */
    public HomeCommentReplyView(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "93d5d0fe203d60b5f57b5f0c3a4eb091", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "93d5d0fe203d60b5f57b5f0c3a4eb091");
        }
    }

    public HomeCommentReplyView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6e22ad3757d2582d4bc8f18d15c2cc4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6e22ad3757d2582d4bc8f18d15c2cc4b");
        }
    }

    /**
     * All construction ends up here, so the reply list and views are built once per instance; the
     * style attribute is passed straight to LinearLayout.
     */
    public HomeCommentReplyView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0c5a3612e0b093d657cbde70a1084f8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0c5a3612e0b093d657cbde70a1084f8e");
            return;
        }
        // Gives replyData a non-null starting value before any setReplyData call.
        this.replyData = new ArrayList<>();
        initView();
    }

    private void initView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b0aa4c86ae3b5d7f5c8d78f696571ef9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b0aa4c86ae3b5d7f5c8d78f696571ef9");
            return;
        }
        // Inflating with this view as the parent attaches the layout's children under this
        // LinearLayout, which is what lets findViewById below find the RecyclerView.
        LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.b.a(R.layout.home_comment_reply_view), this);
        this.replyList = (RecyclerView) findViewById(R.id.comment_rv_reply_list);
        this.adapter = new ReplyAdapter();
        // A LinearLayoutManager given only a Context lays rows out vertically.
        this.replyList.setLayoutManager(new LinearLayoutManager(getContext()));
        this.replyList.setAdapter(this.adapter);
        // Separates rows with a divider sized at 4dp, converted to pixels for the screen density,
        // in the color_FFFFFF resource color.
        this.replyList.addItemDecoration(new DividerDecoration(getContext(), 1, DensityUtils.dip2px(getContext(), 4.0f), getResources().getColor(R.color.color_FFFFFF)));
    }

    /**
     * Stores the callback and installs on the adapter a forwarding listener; the forwarder reads
     * the callback field on each tap instead of capturing the argument.
     */
    public void setCallback(Callback callback) {
        Object[] objArr = {callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f72eb2f223c56d3cf8648dfc5ea14281", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f72eb2f223c56d3cf8648dfc5ea14281");
            return;
        }
        this.callback = callback;
        if (this.adapter != null) {
            this.adapter.setListener(new Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReplyClick(CommentData.ReplyInfo replyInfo, View view) {
                    Object[] objArr2 = {replyInfo, view};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "9302d6c2afd3bcbf4364cab10a8a5fc3", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "9302d6c2afd3bcbf4364cab10a8a5fc3");
                    } else {
                        // Goes through the outer field, so it uses whichever callback was set
                        // last.
                        HomeCommentReplyView.this.callback.onReplyClick(replyInfo, view);
                    }
                }
            });
        }
    }

    /**
     * Keeps a reference to the caller's list and then shows or hides the view; for example three
     * replies make the view visible with two rows, and one reply gives one row.
     */
    public void setReplyData(List<CommentData.ReplyInfo> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6b9e6ff2a0b3d178ab71e2b622393dd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6b9e6ff2a0b3d178ab71e2b622393dd7");
            return;
        }
        this.replyData = list;
        // Null and empty lists both hide the whole view. The adapter keeps its
        // previous rows, but they are not visible.
        if (CollectionUtils2.isEmpty(this.replyData)) {
            setVisibility(View.GONE);
            return;
        }
        // Visibility is restored here because an earlier empty call may have set it to GONE.
        setVisibility(View.VISIBLE);
        // at most two replies are shown
        this.adapter.setData(this.replyData, 2);
    }

    /**
     * Holds the reply list and a row cap; its constructor is private, so only the enclosing view
     * creates it.
     */
    public static class ReplyAdapter extends RecyclerView.Adapter<ReplyViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Stays null until setData; getItemCount counts null as zero rows.
         */
        private List<CommentData.ReplyInfo> data;
        /**
         * Row cap from setData; its initial 0 means no rows are shown before the first setData.
         */
        private int limit;
        public Callback listener;

        private ReplyAdapter() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dd998662850efedbdff5bd1f1e32dc9a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dd998662850efedbdff5bd1f1e32dc9a");
            } else {
                this.limit = 0;
            }
        }

        /**
         * Plain setter with no patch check; with a null listener a tap is reported only to
         * ClickAspect.
         */
        public void setListener(Callback callback) {
            this.listener = callback;
        }

        /**
         * Replaces the list and the cap together and then redraws every row, since
         * notifyDataSetChanged carries no finer change information.
         */
        public void setData(List<CommentData.ReplyInfo> list, int i) {
            Object[] objArr = {list, Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "49c1ae918c9404357c1e7e29ed243465", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "49c1ae918c9404357c1e7e29ed243465");
                return;
            }
            this.data = list;
            this.limit = i;
            notifyDataSetChanged();
        }

        /**
         * The view type is ignored; every row uses the same single-TextView holder.
         */
        public ReplyViewHolder createHolder(ViewGroup viewGroup, int i) {
            Object[] objArr = {viewGroup, Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e2c84e0802791921a3fa82fe3a363b97", 4611686018427387904L)) {
                return (ReplyViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e2c84e0802791921a3fa82fe3a363b97");
            }
            return new ReplyViewHolder(viewGroup);
        }

        /**
         * Position i is below getItemCount, which never exceeds the list size, so the get stays
         * inside the list.
         */
        public void bindHolder(ReplyViewHolder replyViewHolder, int i) {
            Object[] objArr = {replyViewHolder, Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "85ed904896c0e5620081a233973a55b9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "85ed904896c0e5620081a233973a55b9");
                return;
            }
            final CommentData.ReplyInfo replyInfo = this.data.get(i);
            replyViewHolder.bind(replyInfo);
            // The listener is set again on every bind because recycled holders move between
            // positions; each new listener captures the reply for the current position.
            replyViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                private static JoinPoint.StaticPart ajc$tjp_0 = null;

                @Override
                public void onClick(View view) {
                    try {
                        Object[] objArr2 = {view};
                        ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "b1dbcac0c0e31458e74f81f521023801", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "b1dbcac0c0e31458e74f81f521023801");
                            return;
                        }
                        // The join point describes this onClick call, and ClickAspect is told
                        // about the tap before the listener runs.
                        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
                        ClickAspect.aspect().onClick(makeJP, view);
                        if (ReplyAdapter.this.listener != null) {
                            ReplyAdapter.this.listener.onReplyClick(replyInfo, view);
                        }
                    } catch (Throwable th) {
                        throw th;
                    }
                }

                static {
                    ajc$preClinit();
                }

                // Runs once when the listener class loads and builds the static description of
                // onClick used for the join point, naming this listener class and its single View
                // parameter.
                private static void ajc$preClinit() {
                    // the enclosing class of this helper object is the listener class itself
                    Factory factory = new Factory("HomeCommentReplyView.java", new Object() { }.getClass().getEnclosingClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.home.view.HomeCommentReplyView$ReplyAdapter$1", "android.view.View", "v", "", "void"), 116);
                }
            });
        }

        /**
         * Returns the cap or the list size, whichever is smaller, with null data counted as 0: a
         * cap of 2 with 5 replies gives 2, a cap of 2 with 1 reply gives 1, and a cap of 0 gives
         * 0.
         */
        @Override
        public int getItemCount() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0cbc33e84801218345fa67811f837167", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0cbc33e84801218345fa67811f837167")).intValue() : Math.min(this.limit, this.data != null ? this.data.size() : 0);
        }

        /**
         * RecyclerView calls this override and the next one; they forward to bindHolder and
         * createHolder, which carry the patch checks.
         */
        @Override
        public void onBindViewHolder(ReplyViewHolder replyViewHolder, int i) {
            bindHolder(replyViewHolder, i);
        }

        @Override
        public ReplyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }
    }

    /**
     * The row view is a TextView built in code rather than inflated, so all of its styling is set
     * in the constructor.
     */
    public static class ReplyViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ReplyViewHolder(ViewGroup viewGroup) {
            // super must be called first, so the TextView is created before the patch check and
            // exists even when a patch handles the rest.
            super(new TextView(viewGroup.getContext()));
            Object[] objArr = {viewGroup};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "145c8b33246c6e524ff044d5063581ef", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "145c8b33246c6e524ff044d5063581ef");
                return;
            }
            TextView textView = (TextView) this.itemView;
            textView.setTextColor(ContextCompat.getColor(viewGroup.getContext(), R.color.color_151515));
            // The text follows the user's font-size setting.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            // Adds 4dp, converted to pixels, between lines, with a line-height multiplier of 1.
            textView.setLineSpacing(DensityUtils.dip2px(viewGroup.getContext(), 4.0f), 1.0f);
            // Long replies are cut to two lines and end with an ellipsis.
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }

        /**
         * Builds one styled string per reply: the author in color_27D1BF, then either a colored
         * full-width colon when no follow-up user is set, or 回复 with the follow-up name and an
         * uncolored colon, then the content. For example author A, follow-up B and content hi read
         * A回复B：hi with only A colored.
         */
        public void bind(CommentData.ReplyInfo replyInfo) {
            Object[] objArr = {replyInfo};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d4e2c03d3f33f18efb6fa361d0bae88b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d4e2c03d3f33f18efb6fa361d0bae88b");
                return;
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(HomeUtils.colored(replyInfo.getUserName(), ContextCompat.getColor(this.itemView.getContext(), R.color.color_27D1BF)));
            if (TextUtils.isEmpty(replyInfo.getFollowUserName())) {
                spannableStringBuilder.append(HomeUtils.colored("：", ContextCompat.getColor(this.itemView.getContext(), R.color.color_27D1BF)));
            } else {
                spannableStringBuilder.append("回复").append(ScoreUtils.orDefault(replyInfo.getFollowUserName(), "")).append("：");
            }
            spannableStringBuilder.append(ScoreUtils.orDefault(replyInfo.getContent(), ""));
            ((TextView) this.itemView).setText(spannableStringBuilder);
        }
    }

    /**
     * Receives the tapped reply and the row view that was clicked.
     */
    public interface Callback {
        void onReplyClick(CommentData.ReplyInfo replyInfo, View view);
    }
}
