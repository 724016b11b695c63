/*
 * Shows a list of VerificationAdapterInfo rows in a RecyclerView as two kinds of row: titles, and
 * entries with a mode name and a hint. getItemViewType reads each item's type, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder fills that holder's text views
 * from the same item. The list is held by reference and read on every call. An optional listener
 * receives the item behind a tapped row.
 */
package com.meituan.epassport.manage.customerv2.verification.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResources;
import com.meituan.epassport.manage.customerv2.model.VerificationAdapterInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;

public class VerificationAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * An item whose getItemType() equals TYPE_TITLE renders as a title; any other value renders as
     * a content row.
     */
    public static int TYPE_TITLE = 1;
    public static int TYPE_CONTEXT = 2;
    public ArrayList<VerificationAdapterInfo> items;
    public OnItemClickListener listener;

    static {
        PaladinResources.record("7620a9e6e8d378e1fd94fa039305a146");
    }

    /**
     * Keeps the given list itself, so after changing it the caller must notify the adapter for
     * counts and bindings to refresh.
     */
    public VerificationAdapter(ArrayList items) {
        Object[] os = {items};
        ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
        // If PatchProxy reports a patch, it takes over the call and the list is not assigned here.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect1, 8037608)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect1, 8037608);
            return;
        }
        this.items = items;
    }

    /**
     * Takes effect only for rows bound after this call, because onBindViewHolder attaches click
     * handlers at bind time.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Object[] os = {parent, new Integer(viewType)};
        ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect1, 16379527)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(os, this, changeQuickRedirect1, 16379527);
        }
        // Any view type other than TYPE_TITLE gets the content layout, matching the fallback in
        // getItemViewType.
        if (viewType == TYPE_TITLE) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(PaladinResources.resolve(R.layout.customer_find_account_verification_title_item), parent, false));
        }
        return new ContextViewHolder(LayoutInflater.from(parent.getContext()).inflate(PaladinResources.resolve(R.layout.customer_find_account_verification_context_item), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        Object[] os = {holder, new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect1, 15596279)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect1, 15596279);
            return;
        }
        // The branch follows the holder class, which onCreateViewHolder chose from this position's
        // view type.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).titleView.setText(items.get(position).getFindCategoryModeName());
        } else {
            ((ContextViewHolder) holder).modeView.setText(items.get(position).getFindCategoryModeName());
            ((ContextViewHolder) holder).describeView.setText(items.get(position).getFindCategoryHint());
        }
        // No click handler is attached while listener is null. The handler looks up the item by
        // the position captured at bind time: a tap on the row bound at position 2 reports
        // items.get(2).
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(items.get(position));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object[] os = {new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect1, 2585099)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect1, 2585099);
        }
        // Example: a getItemType() of 1 returns TYPE_TITLE; 2, 0 or any other value returns
        // TYPE_CONTEXT.
        if (items.get(position).getItemType() == TYPE_TITLE)
            return TYPE_TITLE;
        else
            return TYPE_CONTEXT;

    }

    @Override
    public int getItemCount() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect1, 4271319)) {
            return (Integer) PatchProxy.accessDispatch(os, this, changeQuickRedirect1, 4271319);
        }
        // The count is the list's current size, read on each call.
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(VerificationAdapterInfo item);
    }

    /**
     * Holder for title rows; it is a non-static inner class, so the patch arguments include
     * VerificationAdapter.this.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            Object[] os = {VerificationAdapter.this, itemView};
            ChangeQuickRedirect changeQuickRedirect = TitleViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13012876)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13012876);
                return;
            }
            // Only the title text view is looked up; onBindViewHolder writes the mode name into
            // it.
            titleView = (TextView) itemView.findViewById(R.id.title_item_tv);
        }
    }

    /**
     * Holder for content rows that show a mode name and its hint.
     */
    public class ContextViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView modeView;
        public TextView describeView;


        public ContextViewHolder(View itemView) {
            super(itemView);
            Object[] os = {VerificationAdapter.this, itemView};
            ChangeQuickRedirect changeQuickRedirect = ContextViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8605452)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8605452);
                return;
            }
            // Both views come from the content layout; binding sets modeView to the mode name and
            // describeView to the hint.
            modeView = (TextView) itemView.findViewById(R.id.verification_mode_tv);
            describeView = (TextView) itemView.findViewById(R.id.describe_tv);
        }
    }
}
