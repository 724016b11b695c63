/*
 * Shows a native list dialog for script code and reports which row was chosen. The actionSheet
 * argument model carries a title and action items, and the item titles are listed in order. The
 * reply is {"index": n} with the tapped position, or -1 when the dialog is cancelled with back or
 * an outside touch.
 */
package com.dianping.picassomodule.module;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.Keep;
import android.widget.ArrayAdapter;

import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.quakerbird.controller.annotation.PCSModel;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsCallback4;
import unnamed.PageHost;

@PCSBModule(name = "moduleListDialog")
@Keep
public class PMListDialogModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(-7585844119742464992L);
    }

    @PCSModel
    @Keep
    public static class ActionItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String style;
        public String title;
    }

    @PCSModel
    @Keep
    public static class ActionSheetArgument {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ActionItem[] actionItems;
        public ActionItem cancelItem;
        public String title;
    }

    @PCSBMethod(name = "actionSheet")
    @Keep
    public void actionSheet(PageHost pageHost, ActionSheetArgument args, final JsCallback4 request) {
        ChangeQuickRedirect changeQuickRedirect = PMListDialogModule.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{pageHost, args, request}, this, changeQuickRedirect, 5424665)) {
            PatchProxy.accessDispatch(new Object[]{pageHost, args, request}, this, changeQuickRedirect, 5424665);
            return;
        }
        // With no argument or no items the method returns without calling success or fail, so no
        // dialog appears and the script gets no reply.
        if (args == null || args.actionItems == null || args.actionItems.length == 0) {
            return;
        }
        String[] itemTitles = new String[args.actionItems.length];
        for (int i = 0; i < args.actionItems.length; i++) {
            // The title array is filled in item order, so the position later reported back equals
            // the index into actionItems.
            itemTitles[i] = args.actionItems[i].title;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(pageHost.getContext());
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(pageHost.getContext(), android.R.layout.simple_list_item_1, itemTitles);
        builder.setTitle(args.title).setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JSONObject result = new JSONObject();
                try {
                    // which is the zero-based row position; for example, tapping the second of
                    // three rows sends {"index": 1}.
                    result.put("index", which);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                request.success(result);
                // Dismissing does not invoke the cancel listener, so a tap produces exactly one
                // reply.
                dialog.dismiss();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                JSONObject result = new JSONObject();
                try {
                    result.put("index", -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Cancel is reported through success rather than fail, with -1 as the index.
                request.success(result);
            }
        }).setCancelable(true);

        AlertDialog dialog = builder.create();
        // Together with setCancelable(true), both the back key and a touch outside the dialog
        // reach the cancel listener above.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
