/*
 * Shows a dialog of one or more scrolling wheels and reports the chosen positions through a
 * JsCallback4. The constructor makes the window background transparent, inflates the picker layout
 * and keeps the container that wheels go into. setup then sets the title, wires the cancel and
 * confirm buttons, and builds the wheels through addWheel, which also records each wheel in
 * mWheels. The confirm handler reads mWheels in insertion order, so wheel i matches multiItems[i].
 * setup never clears earlier wheels, so a second call would add a new set beside the first.
 */
package com.dianping.picassocontroller.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.picasso.PicassoUtils;
import com.dianping.picassocontroller.module.PickerModule;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.JsCallback4;

public class PickerViewDialog extends Dialog {
    static {
        a.c(35062741258913538L);
    }

    public PickerViewDialog(Context context, int theme) {
        super(context, theme);
        Object[] objArr = {context, new Integer(theme)};
        ChangeQuickRedirect changeQuickRedirect = PickerViewDialog.changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect, the body is handed to
        // PatchProxy.accessDispatch and skipped; the other methods with this check behave the same
        // way.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4156522)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4156522);
            return;
        }
        mWheels = new ArrayList<>();

        // A ColorDrawable with alpha 0 makes the window background fully transparent, so only the
        // inflated layout is visible.
        ColorDrawable dw = new ColorDrawable();
        dw.setAlpha(0);
        getWindow().setBackgroundDrawable(dw);

        setContentView(a.d(R.layout.pcs_dialog_picker));
        // This lookup must happen before any addWheel call, because addWheel adds each wheel to
        // this container.
        mWheelContainer = (LinearLayout) findViewById(R.id.layout_container);
    }

    public LinearLayout mWheelContainer;
    /**
     * Holds the wheels in the order they were added; the confirm handler maps list position i to
     * result position i.
     */
    public ArrayList<WheelView> mWheels;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Serves a plain string array to a WheelView; getMaximumLength always reports 0.
     */
    private class MyWheelAdapter implements WheelView.WheelAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String[] mItems;
        private MyWheelAdapter(String[] items) {
            if (PatchProxy.isSupport(new Object[]{PickerViewDialog.this, items}, this, changeQuickRedirect, 11289357)) {
                Object[] args = {PickerViewDialog.this, items};
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11289357);
                return;
            }
            // A null array becomes an empty one, so getItemsCount returns 0 instead of throwing.
            mItems = (items == null)? new String[0] : items;
        }

        @Override
        public int getItemsCount() {
            return mItems.length;
        }

        @Override
        public int getMaximumLength() {
            return 0;
        }

        @Override
        public String getItem(int index) {
            // There is no bounds check, so index must lie in 0 to getItemsCount() - 1.
            return mItems[index];
        }
    }

    private WheelView addWheel(WheelView.WheelAdapter adapter) {
        final Object[] objArr = {adapter};
        ChangeQuickRedirect changeQuickRedirect = PickerViewDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15755592)) {
            return (WheelView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15755592);
        }
        WheelView wheel = new WheelView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // With weight 1 on every wheel, the container splits its spare width equally; three wheels
        // each get a third of it, inside 15dp margins on both sides converted to pixels.
        lp.weight = 1;
        lp.leftMargin = PicassoUtils.dp2px(getContext(), 15.0F);
        lp.rightMargin = PicassoUtils.dp2px(getContext(), 15.0F);

        mWheelContainer.addView(wheel, lp);
        wheel.setAdapter(adapter);
        mWheels.add(wheel);
        return wheel;
    }

    public void setup(final PickerModule.PickerArgument param, final JsCallback4 cb) {
        Object[] objArr = {param, cb};
        ChangeQuickRedirect changeQuickRedirect = PickerViewDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12301505)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12301505);
            return;
        }
        // Multi mode needs a non-empty multiItems; a null or zero-length array falls back to the
        // single wheel built from items and index.
        boolean multiPicker = false;
        if (param != null && param.multiItems != null && param.multiItems.length > 0) {
            multiPicker = true;
        }

        ((TextView)findViewById(R.id.tv_picker_title)).setText(param.title);

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and reports null, which a caller can tell apart from a
                // confirmed result, since confirm only ever passes a JSONObject.
                cancel();
                cb.onResult(null);
            }
        });

        final boolean isMultiPicker = multiPicker;
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two wheels at positions 3 and 0 give {"multiIndex":[3,0]}; one wheel at position
                // 2 gives {"index":2}; with no wheels an empty object is sent.
                int atomCnt = mWheels.size();
                int[] index = new int[atomCnt];
                for (int i = 0; i < mWheels.size(); i++) {
                    index[i] = mWheels.get(i).getCurrentItem();
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    if (isMultiPicker) {
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < atomCnt; i++) {
                            jsonArray.put(index[i]);
                        }
                        jsonObject.put("multiIndex", jsonArray);
                    }
                    else if (atomCnt > 0){
                        jsonObject.put("index", index[0]);
                    }
                    cb.onResult(jsonObject);
                }
                catch (Exception e) {

                }
                // The dialog closes even if building the JSON throws, and in that case the
                // callback is never invoked.
                dismiss();
            }
        });

        if (multiPicker) {
            for (int i = 0; i < param.multiItems.length; i++) {
                WheelView wheel;
                wheel = addWheel(new MyWheelAdapter(param.multiItems[i]));
                // multiIndex may be missing or shorter than multiItems; a wheel with no matching
                // entry keeps its default position.
                if (param.multiIndex != null && i < param.multiIndex.length)
                    wheel.setCurrentItem(param.multiIndex[i]);
            }
        }
        else {
            WheelView wheel;
            wheel = addWheel(new MyWheelAdapter(param.items));
            // The single wheel takes param.index directly, with no length check against items.
            wheel.setCurrentItem(param.index);
        }
    }

}
