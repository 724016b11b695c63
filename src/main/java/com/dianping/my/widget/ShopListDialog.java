/*
 * Shows a read-only, scrollable list of shop names in a full-screen dialog with a close button.
 * The constructor builds the view at once from the given array. The inner adapter binds one row
 * per entry through a view holder that keeps the row's name TextView.
 */
package com.dianping.my.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

public class ShopListDialog extends Dialog {
    public ShopListDialog(@NonNull Context context, String[] shopList) {
        super(context);
        setUpView(shopList);
    }

    private void setUpView(String[] shopList) {
        View view = View.inflate(getContext(), R.layout.dialog_shop_list,null);
        view.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopListDialog.this.dismiss();
            }
        });
        RecyclerView shopListView = (RecyclerView) view.findViewById(R.id.shop_rv);
        // The adapter keeps a reference to the caller's array, not a copy. A later change to that
        // array appears only after the RecyclerView rebinds.
        ShopAdapter shopAdapter = new ShopAdapter(shopList);
        // RecyclerView draws nothing without a layout manager. LinearLayoutManager stacks the rows
        // vertically by default.
        shopListView.setLayoutManager(new LinearLayoutManager(getContext()));
        shopListView.setAdapter(shopAdapter);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * shopList must be non-null because getItemCount reads its length. An empty array shows an
     * empty list.
     */
    class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ShopVh>{

        public String[] shopList;

        public ShopAdapter(String[] mList) {
            shopList = mList;
        }

        @Override
        public ShopVh onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself. The parent is still
            // passed so the row's layout params are built for it.
            return new ShopVh(LayoutInflater.from(getContext()).inflate(R.layout.shop_name_item_text,parent,false));
        }

        @Override
        public void onBindViewHolder(ShopVh holder, int position) {
            holder.shopNameTv.setText(shopList[position]);
        }

        @Override
        public int getItemCount() {
            return shopList.length;
        }

        class ShopVh extends RecyclerView.ViewHolder{
            public TextView shopNameTv;
            public ShopVh(View itemView) {
                super(itemView);
                // The lookup runs once per holder, so rebinding a row only sets its text.
                shopNameTv = (TextView) itemView.findViewById(R.id.shop_name);
            }
        }
    }

}
