/*
 * Shows a date and time picker on the page's activity, fills it from the call's arguments and
 * returns the chosen value. Missing arguments, a missing context, or a missing or finishing
 * activity end the call with no callback.
 */
package com.sankuai.merchant.h5.jshandler;

import android.view.View;

import com.dianping.base.widget.DateTimePickerDialog;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class DatePickerJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3318474435303582801L);
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2464646)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2464646);
            return;
        }
        // Each early return here leaves the page without any callback.
        if (jsBean().argsJson == null) {
            return;
        }

        if (jsHost().getContext() == null) {
            return;
        }

        if (jsHost().getActivity() == null || jsHost().getActivity().isFinishing()) {
            return;
        }

        final DateTimePickerDialog dialog = new DateTimePickerDialog(jsHost().getActivity());

        // Confirm closes the dialog first, then sends {"value": chosen value} to the page.
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    dialog.dismiss();
                    String value = dialog.getValue();
                    JSONObject resp = new JSONObject();
                    resp.put("value", value);
                    jsCallback(resp);
                } catch (JSONException e) {
                    // If the reply cannot be built, the error is only printed and the page gets no
                    // callback.
                    e.printStackTrace();
                }
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the page receives no callback for it.
                dialog.dismiss();
            }
        }).setData(jsBean().argsJson);
        dialog.show();
    }
}
