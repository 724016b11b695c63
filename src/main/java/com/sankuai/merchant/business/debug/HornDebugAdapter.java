/*
 * A RecyclerView adapter that lists Horn debug entries, one row per HornBean, showing its value,
 * its key, the strategy now in effect and a spinner of its candidate values. While HornStatusStore
 * reports status 0, the strategy in effect is the override chosen for that key, or else the bean's
 * first value; for any other status it is the rule HornManager returns for the key. Picking a
 * different spinner entry stores key to value in the override map, persists the whole map through
 * HornStatusStore.saveStrategyMap, and rebinds every row. The list and map are kept as the
 * constructor receives them, so the caller sees each override written here.
 */
package com.sankuai.merchant.business.debug;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.horn.HornManager;
import com.sankuai.merchant.coremodule.tools.horn.data.HornBean;
import com.sankuai.merchant.platform.base.horn.util.HornStatusStore;
import com.meituan.android.paladin.PaladinLoader;

import java.util.List;
import java.util.Map;

public class HornDebugAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    protected List<HornBean> hornBeans;
    /**
     * Key to chosen value; getCurrentStrategy reads it and the spinner listener in bindSpinner
     * writes and persists it.
     */
    private Map<String, String> overrides;

    /**
     * Looks up the four child views once per inflated row so binding does not search the layout
     * again.
     */
    public class HornItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView nameView;
        public TextView strategyView;
        public Spinner spinnerView;
        public TextView titleView;

        public HornItemViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.horn_title);
            this.strategyView = (TextView) view.findViewById(R.id.horn_strategy);
            this.nameView = (TextView) view.findViewById(R.id.horn_name);
            this.spinnerView = (Spinner) view.findViewById(R.id.horn_spinner);
        }
    }

    static {
        PaladinLoader.register("de94f05e3b7aa1c2621d0853bf509e28");
    }

    /**
     * Gives the anonymous spinner listener in bindSpinner access to the override map.
     */
    public static Map getOverrides(HornDebugAdapter adapter) {
        return adapter.overrides;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it follows the row's place in the list rather than the
        // bean.
        return (long) i;
    }

    public HornDebugAdapter(Context context, List<HornBean> list, Map<String, String> map) {
        Object[] objArr = {context, list, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a patch handles construction, it returns before these fields are set here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "15bf8e1873bd2aada36b2b530a005bae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "15bf8e1873bd2aada36b2b530a005bae");
            return;
        }
        this.context = context;
        this.hornBeans = list;
        this.overrides = map;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Object[] objArr = {viewGroup, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "09fc1cbbe7c922fbdc85f541f0fe0039", 4611686018427387904L)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "09fc1cbbe7c922fbdc85f541f0fe0039");
        }
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new HornItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.horn_debug_item_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Object[] objArr = {viewHolder, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5577c86ebc2e558df720e0d3c27eae2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5577c86ebc2e558df720e0d3c27eae2e");
        } else if (this.hornBeans != null && this.hornBeans.size() > i) {
            HornBean hornBean = this.hornBeans.get(i);
            HornItemViewHolder hornItemViewHolder = (HornItemViewHolder) viewHolder;
            hornItemViewHolder.titleView.setText(hornBean.getValue());
            hornItemViewHolder.nameView.setText(hornBean.getKey());
            int loadStatus = HornStatusStore.getHornStatus();
            // The same status test is repeated in bindSpinner, so the text and the preselected
            // spinner entry come from the same source.
            hornItemViewHolder.strategyView.setText(String.format(this.context.getString(R.string.abtest_current_strategy), loadStatus == 0 ? getCurrentStrategy(hornBean) : HornManager.getInstance().getRule(hornBean.getKey())));
            bindSpinner(hornItemViewHolder.spinnerView, hornBean);
        }
    }

    @Override
    public int getItemCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "65621255f27378df24b19375601d1f90", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "65621255f27378df24b19375601d1f90")).intValue();
        } else if (this.hornBeans != null) {
            return this.hornBeans.size();
        } else {
            // A null list counts as empty.
            return 0;
        }
    }

    private String getCurrentStrategy(HornBean hornBean) {
        Object[] objArr = {hornBean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c487d149093b1b845aa3d439afc723cd", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c487d149093b1b845aa3d439afc723cd");
        } else if (!TextUtils.isEmpty(this.overrides.get(hornBean.getKey()))) {
            return this.overrides.get(hornBean.getKey());
        } else {
            return hornBean.getValues()[0];
        }
    }

    private void bindSpinner(Spinner spinner, final HornBean hornBean) {
        Object[] objArr = {spinner, hornBean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bb93ba84c924dd9da3ecd2b9dd639f8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bb93ba84c924dd9da3ecd2b9dd639f8d");
            return;
        }
        // One spinner entry per candidate value, in the bean's own order.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this.context, 17367048, hornBean.getValues());
        arrayAdapter.setDropDownViewResource(17367049);
        spinner.setAdapter(arrayAdapter);
        int loadStatus = HornStatusStore.getHornStatus();
        // Select the value matching the current strategy, falling back to the first one
        int i = 0;
        while (true) {
            // Running past the last value means nothing matched, so the first entry is
            // preselected; e.g. values {"a","b","c"} with strategy "b" stops at 1, while strategy
            // "z" reaches 3 and resets to 0. The strategy is recomputed on each pass.
            if (i >= hornBean.getValues().length) {
                i = 0;
                break;
            }
            if (TextUtils.equals(loadStatus == 0 ? getCurrentStrategy(hornBean) : HornManager.getInstance().getRule(hornBean.getKey()), hornBean.getValues()[i])) {
                break;
            }
            i++;
        }
        spinner.setSelection(i);
        // Captured so the listener ignores a selection event for the entry already shown, such as
        // the one the Spinner reports for the position set just above, and writes no override for
        // it.
        final int initialPosition = i;
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Object[] objArr = {adapterView, view, Integer.valueOf(position), new Long(id)};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "e377549aee780b5ba7c069b0bc6d2d60", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "e377549aee780b5ba7c069b0bc6d2d60");
                } else if (position != initialPosition) {
                    String str = hornBean.getValues()[position];
                    if (HornDebugAdapter.getOverrides(HornDebugAdapter.this) != null) {
                        // The key's earlier override, if any, is replaced, and the full map is
                        // persisted, not just this entry.
                        HornDebugAdapter.getOverrides(HornDebugAdapter.this).put(hornBean.getKey(), str);
                        HornStatusStore.saveStrategyMap(HornDebugAdapter.getOverrides(HornDebugAdapter.this));
                    }
                    // Rebinding builds a fresh spinner adapter and listener with the new initial
                    // position; only while status is 0 does the rebound row read the new override.
                    HornDebugAdapter.this.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
}
