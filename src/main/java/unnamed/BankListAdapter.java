package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.merchant.selfsettled.data.BankInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The banks the merchant may settle with, one name a row; the chosen bank's row is marked (its
 * text in the accent colour, with a check mark).
 */
public class BankListAdapter extends BaseAdapter {
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFFFF6200;

    private final Context context;
    private final List<BankInfo> banks;
    private int selectedBankId;

    public BankListAdapter(Context context, List<BankInfo> banks, int selectedBankId) {
        this.context = context;
        this.banks = banks != null ? banks : new ArrayList<BankInfo>();
        this.selectedBankId = selectedBankId;
    }

    /** Marks the bank chosen at the position (its id given) and redraws the rows. */
    public void notifySelected(int position, int bankId) {
        this.selectedBankId = bankId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < banks.size() ? banks.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row;
        if (convertView instanceof TextView) {
            row = (TextView) convertView;
        } else {
            row = new TextView(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        BankInfo bank = banks.get(position);
        boolean selected = bank != null && bank.getBankId() == selectedBankId;
        row.setText(bank != null ? (selected ? bank.getName() + "  \u2713" : bank.getName()) : null);
        row.setTextColor(selected ? COLOR_SELECTED : COLOR_TEXT);
        return row;
    }
}
