/*
 * Adapts a list of NextPay entries to rows that show a title and the automatic payout time. The
 * list given to the constructor is held both by ArrayAdapter and in the pays field, and getCount,
 * getItem and getView all read the pays field directly. Rows reuse recycled views through a
 * NextPayViewHolder stored as the view's tag.
 */
package com.sankuai.meituan.merchant.bills;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.NextPay;

import java.util.List;

/**
 * 下次结款的adapter
 */
class NextPayAdapter extends ArrayAdapter {
    
    /**
     * Stored by the constructor but not read by any method here.
     */
    final BillsNextActivity activity;
    private Activity context;
    private List<NextPay> pays;
    
    @Override
    public Object getItem(int position) {
        return getPay(position);
    }
    
    /**
     * The raw List must hold only NextPay objects; any other element makes getPay or getView throw
     * a ClassCastException on access.
     */
    public NextPayAdapter(BillsNextActivity activity, Activity context, List pays) {
        super(context, R.layout.bills_next_row, pays);
        this.activity = activity;
        this.context = context;
        this.pays = pays;
    }
    
    @Override
    public int getCount() {
        // Counts the stored list itself, so a null list makes this throw.
        return pays.size();
    }
    
    public NextPay getPay(int position) {
        return pays.get(position);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NextPayViewHolder viewHolder;
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.bills_next_row, parent, false);
            viewHolder = new NextPayViewHolder(this);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.textView1);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.textView2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NextPayViewHolder) convertView.getTag();
        }
        
        // Reads the same list that getCount sizes, so positions stay in range as long as the list
        // is not changed during a layout pass.
        NextPay pay = pays.get(position);
        viewHolder.titleView.setText(pay.getTitle());
        // The time is shown after a fixed label, with no formatting of its own.
        viewHolder.timeView.setText("自动结款时间：" + pay.getTime());
        
        return convertView;
    }
    
}
