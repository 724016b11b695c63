/*
 * Shows a vertical list of review entries inside a RecyclerView and reports taps on them. At
 * construction the view builds its own ReviewAdapter, linear layout manager and divider
 * decoration. Callers then pass a listener with setCallback and rows with setData. setData hides
 * the whole view when CollectionUtils2 judges the list empty. Otherwise it shows the view and
 * hands the list to the adapter, which copies it and rebinds the rows. Each row holder inflates
 * one layout and shows a title, plus a highlight text and an arrow that appear together only when
 * the highlight is non-empty.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.model.CommentData;
import com.sankuai.merchant.platform.fast.baseui.decoration.DividerDecoration;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentEntranceView extends RecyclerView {
    /**
     * Hook checked at the top of each method here: when PatchProxy.isSupport accepts the call,
     * PatchProxy.accessDispatch runs and the method's own body is skipped. In the delegating
     * constructors the chained this(...) call has already run before the check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class is loaded, before any instance exists.
        PaladinResolver.register("b8c05a5a4a7c1f7f2dd1e5196509ab78");
    }

    /**
     * Created only in initView; setCallback and setData null-check it because a dispatched
     * three-argument constructor skips initView and leaves it null.
     */
    public ReviewAdapter adapter;
    /**
     * Kept here and also pushed into the adapter; row clicks read the adapter's copy, not this
     * field.
     */
    public ItemClickListener callback;

    /**
     * Chains to the two-argument constructor, which chains to the three-argument one, so the list
     * setup has already happened before the check below.
     */
    public CommentEntranceView(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f03bac93a34b32ca9e12631e507108d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f03bac93a34b32ca9e12631e507108d4");
        }
    }

    public CommentEntranceView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "53cd47f2a5d90da3cb808b83f216f932", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "53cd47f2a5d90da3cb808b83f216f932");
        }
    }

    public CommentEntranceView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9245b2546e9a7a522ee71ff5fec34391", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9245b2546e9a7a522ee71ff5fec34391");
        } else {
            // Only this constructor calls initView, and only when the call is not dispatched, so
            // setup runs once per instance.
            initView(context);
        }
    }

    private void initView(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "07869090da62a6a95e742f5a2e50bb84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "07869090da62a6a95e742f5a2e50bb84");
            return;
        }
        this.adapter = new ReviewAdapter();
        setLayoutManager(new LinearLayoutManager(context));
        // Inserts a gap of 7 dp, converted to pixels for the current screen by DensityUtils,
        // coloured from the R.color.color_FFFFFF resource.
        addItemDecoration(new DividerDecoration(getContext(), 1, DensityUtils.dp2px(getContext(), 7.0f), getResources().getColor(R.color.color_FFFFFF)));
        // The adapter is attached after the layout manager and decoration are in place, so the
        // first layout pass uses all three.
        setAdapter(this.adapter);
    }

    public void setCallback(ItemClickListener itemClickListener) {
        Object[] objArr = {itemClickListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a379e4d8605b18c4fc46ee03157b52d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a379e4d8605b18c4fc46ee03157b52d1");
            return;
        }
        this.callback = itemClickListener;
        ReviewAdapter reviewAdapter = this.adapter;
        // The adapter is null only when initView was skipped; the listener then stays on this view
        // alone and taps reach no one.
        if (reviewAdapter != null) {
            reviewAdapter.setItemClickListener(this.callback);
        }
    }

    public void setData(List<CommentData.ReviewInfo> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6430075e3a1bfd7bc429e4a1002c8a1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6430075e3a1bfd7bc429e4a1002c8a1b");
        } else if (CollectionUtils2.isEmpty(list)) {
            // An empty list only hides the view; the adapter keeps its previous rows untouched.
            setVisibility(View.GONE);
        } else {
            // This call is needed because an earlier empty call may have hidden the
            // view.
            setVisibility(View.VISIBLE);
            ReviewAdapter reviewAdapter = this.adapter;
            if (reviewAdapter != null) {
                // The adapter copies the list, so later edits to the caller's list do not reach
                // the rows until setData is called again.
                reviewAdapter.setReviews(list);
            }
        }
    }

    public interface ItemClickListener {
        /**
         * Receives the tapped item view and the ReviewInfo that was bound to that row when it was
         * last bound.
         */
        void onItemClick(View view, CommentData.ReviewInfo reviewInfo);
    }

    public static class ReviewAdapter extends RecyclerView.Adapter<ReviewViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ItemClickListener listener;
        /**
         * Filled only by copying in setReviews; getItemCount and onBindViewHolder both read it, so
         * it must change only together with a notify call.
         */
        public List<CommentData.ReviewInfo> reviews;

        /**
         * Private, so only the enclosing view creates adapters; the list starts empty, so
         * getItemCount returns 0 until data arrives.
         */
        private ReviewAdapter() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a232e883f01449ba4a0a9f92345ca661", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a232e883f01449ba4a0a9f92345ca661");
            } else {
                this.reviews = new ArrayList<>();
            }
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            // Rows are not rebound; each click handler reads this field at tap time, so a new
            // listener takes effect at once for every row.
            this.listener = itemClickListener;
        }

        @Override
        public ReviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Object[] objArr = {viewGroup, new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cbf2764dc20b122b7a30a8682cb41ecc", 4611686018427387904L)) {
                return (ReviewViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cbf2764dc20b122b7a30a8682cb41ecc");
            }
            // The view type is ignored: every row uses the same holder and the same layout.
            return new ReviewViewHolder(viewGroup);
        }

        @Override
        public void onBindViewHolder(ReviewViewHolder reviewViewHolder, int i) {
            Object[] objArr = {reviewViewHolder, new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9dd2b6d43a1a7ae5938b5c0eb0791f59", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9dd2b6d43a1a7ae5938b5c0eb0791f59");
                return;
            }
            // RecyclerView passes a position within 0..getItemCount()-1, which holds as long as
            // reviews changes only through setReviews and its notifyDataSetChanged.
            final CommentData.ReviewInfo reviewInfo = this.reviews.get(i);
            reviewViewHolder.bind(reviewInfo);
            // A fresh click handler replaces the old one on every bind, because recycled item
            // views move between positions; capturing reviewInfo ties each tap to the item bound
            // last.
            reviewViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    Object[] objArr = {view};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "013e56b39e6902626a5ff0262cef3cd3", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "013e56b39e6902626a5ff0262cef3cd3");
                        return;
                    }
                    // Taps made before setCallback find no listener and do nothing.
                    if (ReviewAdapter.this.listener != null) {
                        ReviewAdapter.this.listener.onItemClick(view, reviewInfo);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0ad64f8c5a2110ec85d54fa5ec6cb973", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0ad64f8c5a2110ec85d54fa5ec6cb973")).intValue();
            }
            return this.reviews.size();
        }

        public void setReviews(List<CommentData.ReviewInfo> list) {
            Object[] objArr = {list};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c1bad99f527cb7eee6269d137ef0451a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c1bad99f527cb7eee6269d137ef0451a");
            } else if (!CollectionUtils2.isEmpty(list)) {
                this.reviews.clear();
                this.reviews.addAll(list);
                // Rebinds every visible row, since the whole content may differ.
                notifyDataSetChanged();
            }
        }
    }

    public static class ReviewViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView arrowView;
        public TextView highlightView;
        public TextView titleView;

        public ReviewViewHolder(ViewGroup viewGroup) {
            // Inflates with the parent so the layout params apply, but with attachToRoot false
            // because RecyclerView attaches the item view itself; the layout id passes through
            // PaladinResolver.resolve first.
            super(LayoutInflater.from(viewGroup.getContext()).inflate(PaladinResolver.resolve(R.layout.home_comment_entrance_view), viewGroup, false));
            Object[] objArr = {viewGroup};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ba509852914de9aebd90af3da4583141", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ba509852914de9aebd90af3da4583141");
                return;
            }
            // The three child views are looked up once per holder, so bind does not search the
            // view tree each time it runs.
            this.titleView = (TextView) this.itemView.findViewById(R.id.entrance_view_text);
            this.highlightView = (TextView) this.itemView.findViewById(R.id.entrance_view_text_light);
            this.arrowView = (ImageView) this.itemView.findViewById(R.id.entrance_view_arrow);
        }

        public void bind(CommentData.ReviewInfo reviewInfo) {
            Object[] objArr = {reviewInfo};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f5857925acafea09ae263bdd73fbcc1f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f5857925acafea09ae263bdd73fbcc1f");
            } else if (reviewInfo != null) {
                this.titleView.setText(reviewInfo.getText());
                // Highlight and arrow are shown or hidden together, and each branch sets both
                // visibilities, because a recycled holder may still carry the other state from its
                // previous item.
                if (TextUtils.isEmpty(reviewInfo.getTextHighlight())) {
                    this.highlightView.setVisibility(View.GONE);
                    this.arrowView.setVisibility(View.GONE);
                    return;
                }
                this.highlightView.setVisibility(View.VISIBLE);
                this.highlightView.setText(reviewInfo.getTextHighlight());
                this.arrowView.setVisibility(View.VISIBLE);
            }
        }
    }
}
