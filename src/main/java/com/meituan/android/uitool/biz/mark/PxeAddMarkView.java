/*
 * Shows an editable list of marks in a panel. setData copies the models from a PxeMarkView, shows
 * the panel, hides the UEToolController UI, scrolls to the chosen mark and later calls
 * InputUtils.showSoftInput on its row. MarkAdapter binds each MarkItemModel to a row, and each
 * row's TextWatcher writes edits straight back into that model's desc, so the shared model objects
 * hold the typed text, not this view. A submit click only sets a flag; a later applySubmitState
 * call turns that flag into one upload through the PxeMarkView and clears it.
 */
package com.meituan.android.uitool.biz.mark;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.uitool.UEToolController;
import com.meituan.android.uitool.utils.DisplayUtils;
import com.meituan.android.uitool.utils.InputUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class PxeAddMarkView extends FrameLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Refilled in setData from markView.getModels(); its entries are the same objects getModels
     * returned, so text edited in a row changes those objects directly.
     */
    private List<MarkItemModel> markItems;
    public MarkAdapter adapter;
    private PxeMarkView markView;
    private View closeView;
    private View continueView;
    private View submitView;
    private RecyclerView recyclerView;
    /**
     * Set by a submit click, read and cleared by applySubmitState, and reset whenever setData
     * reopens the panel, so a submit from an earlier opening never carries over.
     */
    private boolean submitted;
    /**
     * Mark whose row should get soft input when first bound; onBindViewHolder nulls it after use,
     * so recycled rows never repeat it.
     */
    private MarkItemModel selectedModel;

    static {
        PaladinResolver.record("e4e9579cd2a6cedbddcf2581fae9d89e");
    }

    /**
     * Chains through the two-argument constructor to the three-argument one, so the list, adapter
     * and layout are all built before the PatchProxy check here runs.
     */
    public PxeAddMarkView(@NonNull Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f1aa9d3554e31ded884b552420d85e11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f1aa9d3554e31ded884b552420d85e11");
            return;
        }
    }

    public PxeAddMarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "cd40c6f157d5c5635f2006214d769b1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "cd40c6f157d5c5635f2006214d769b1b");
            return;
        }
    }

    public PxeAddMarkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When PatchProxy.isSupport reports a redirect, the call goes to PatchProxy.accessDispatch
        // and the rest of the body is skipped; the same guard opens the other methods here.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "2be1eb29276937a9edd9b8f4adf3c85e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "2be1eb29276937a9edd9b8f4adf3c85e");
            return;
        }
        // The adapter must exist before initView, which attaches it to the RecyclerView.
        markItems = new ArrayList<>();
        adapter = new MarkAdapter();
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ba4c8a13faa7f3b6217aea0589194b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ba4c8a13faa7f3b6217aea0589194b1");
            return;
        }
        // Inflating with this as root attaches the layout's children to this FrameLayout, which
        // the findViewById calls below depend on.
        inflate(getContext(), PaladinResolver.recordLayout(R.layout.pxe_add_mark_view), this);
        this.closeView = findViewById(R.id.closeView);
        this.continueView = findViewById(R.id.markContinueView);
        this.submitView = findViewById(R.id.submitMarkView);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.continueView.setOnClickListener(this);
        this.submitView.setOnClickListener(this);
        this.closeView.setOnClickListener(this);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.addItemDecoration(new SpacingDecoration());
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // setOnClickListener marks the view clickable even with a null listener, so taps on the
        // panel's background are consumed instead of reaching views underneath.
        this.setOnClickListener(null);
    }

    /**
     * Opens the panel for markView's marks; markView must be non-null because its models are read
     * at once, while selectedModel may be null to skip scrolling and soft input.
     */
    public void setData(PxeMarkView markView, MarkItemModel selectedModel) {
        if (PatchProxy.isSupport(new Object[]{markView, selectedModel}, this, changeQuickRedirect, false, "9ca40cf1eaaf199a8bda31a9190b1805", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{markView, selectedModel}, this, changeQuickRedirect, false, "9ca40cf1eaaf199a8bda31a9190b1805");
            return;
        }
        submitted = false;
        setVisibility(View.VISIBLE);
        // Hides the controller's own UI while this panel is up.
        UEToolController.getInstance().setVisible(false);
        this.markView = markView;
        this.selectedModel = selectedModel;
        // Cleared and refilled in place, so the adapter keeps reading the same list object.
        this.markItems.clear();
        this.markItems.addAll(markView.getModels());
        if (this.adapter != null) {
            // Notified before scrolling so the RecyclerView knows the new item count.
            this.adapter.notifyDataSetChanged();
        }
        if (this.markItems != null && selectedModel != null) {
            // indexOf matches by equals and gives -1 when the mark is absent; for a selected third
            // mark it gives 2 and the list scrolls to row 2.
            int position = this.markItems.indexOf(selectedModel);
            if (position != -1) {
                this.recyclerView.scrollToPosition(position);
            }
        }
        // Runs after the refill because the height rule depends on the new count.
        updateRecyclerHeight();
    }

    // Lets the list wrap its content for fewer than three items, otherwise caps its height.
    private void updateRecyclerHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db7fed9f1340b45705ac4f2ce977d869", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db7fed9f1340b45705ac4f2ce977d869");
            return;
        }
        if (this.recyclerView != null) {
            ViewGroup.LayoutParams layoutParams = this.recyclerView.getLayoutParams();
            // With 2 marks the rows set the height; with 3 or more the list is fixed at 120dp,
            // converted by DisplayUtils.dp2px, and the rows scroll inside it.
            if (this.markItems.size() < 3) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.height = DisplayUtils.dp2px(120.0F);
            }
            // Setting the params back asks for a new layout; changing the height field alone would
            // not.
            this.recyclerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a1d417323d7e92c87fea49fb544e9534", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a1d417323d7e92c87fea49fb544e9534");
            return;
        }
        // All three buttons come here; only submit sets the flag, every click closes the keyboard,
        // and nothing here hides the panel.
        if (v.getId() == R.id.submitMarkView) {
            submitted = true;
        }
        InputUtils.hideSoftInput(this);
    }

    // Uploads the marks if the panel was last closed through the submit button.
    public void applySubmitState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0316d5bc159185b832eaf1d6a03c6145", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0316d5bc159185b832eaf1d6a03c6145");
            return;
        }
        // markView is still null before the first setData, so no upload can happen then.
        if (submitted && markView != null) {
            markView.uploadMarks(true);
        }
        // Cleared whether or not an upload ran, so a second call does not upload again.
        submitted = false;
    }

    /**
     * Holds one row's input and index views; the watcher is added once per holder and follows
     * whichever model is currently in the input's tag.
     */
    public static class MarkViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public EditText contentView;
        public TextView indexView;

        public MarkViewHolder(View itemView) {
            super(itemView);
            this.contentView = (EditText) itemView.findViewById(R.id.textContentView);
            this.indexView = (TextView) itemView.findViewById(R.id.textIndexView);
            contentView.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "51a0c2237434c98b6c5303b6d426a4e2", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "51a0c2237434c98b6c5303b6d426a4e2");
                        return;
                    }
                    // Before the first bind the tag is empty, so edits are ignored until a model
                    // is attached.
                    if (contentView.getTag() instanceof MarkItemModel) {
                        ((MarkItemModel) contentView.getTag()).desc = s.toString();
                    }
                }
            });
        }
    }

    /**
     * Inner, not static, so it reads the enclosing view's markItems and selectedModel directly.
     */
    public class MarkAdapter extends RecyclerView.Adapter<MarkViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MarkAdapter() {
            if (PatchProxy.isSupport(new Object[]{PxeAddMarkView.this}, this, changeQuickRedirect, false, "5e1d465f8ffe57e880100e75c6f2e394", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{PxeAddMarkView.this}, this, changeQuickRedirect, false, "5e1d465f8ffe57e880100e75c6f2e394");
            }
        }

        @Override
        public MarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "70a20d25cf1c90dde5d2f912c0dd9023", 4611686018427387904L)) {
                return (MarkViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "70a20d25cf1c90dde5d2f912c0dd9023");
            }
            // Passing parent with false gives the row layout params from the RecyclerView without
            // attaching it; the RecyclerView adds the row itself.
            View view = LayoutInflater.from(getContext()).inflate(PaladinResolver.recordLayout(R.layout.pxe_add_mark_item), parent, false);
            return new MarkViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MarkViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "8cc8eb9abadf8676162d28fa1673ed1f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "8cc8eb9abadf8676162d28fa1673ed1f");
                return;
            }
            final MarkItemModel model = markItems.get(position);
            // Concatenating with an empty string turns the index into text for the view.
            holder.indexView.setText(model.index + "");
            // The tag must change before setText: setText fires the watcher, which writes into the
            // tagged model, so the reverse order would overwrite the previous model's desc with
            // this model's text.
            holder.contentView.setTag(model);
            holder.contentView.setText(model.desc);
            // Focus the item that was selected when the panel opened, only once.
            if (selectedModel == model) {
                InputUtils.showSoftInput(holder.contentView);
                selectedModel = null;
            }
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "90c530407ff2cd132f1ce79959633d2c", 4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "90c530407ff2cd132f1ce79959633d2c");
            }
            // Row count follows markItems, so it is 0 until setData fills the list.
            return markItems.size();
        }
    }

    /**
     * Adds a 10dp gap above every row except the first.
     */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so only the enclosing view can create it.
         */
        private SpacingDecoration() {

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "1aed58a2be61051557ef3d3b77712bad", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "1aed58a2be61051557ef3d3b77712bad");
                return;
            }
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // Position 0 gets no top offset; with three rows, positions 1 and 2 each get 10dp,
            // giving two gaps.
            if (position != 0) {
                outRect.top = DisplayUtils.dp2px(10.0F);
            }
        }
    }
}
