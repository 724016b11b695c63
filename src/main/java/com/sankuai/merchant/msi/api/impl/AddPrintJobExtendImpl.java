/*
 * Parses the print job's JSON text, reads its "Key" and "Data" fields, and passes the "Data"
 * object to one of two receipt printers chosen by the Key, then reports the outcome to the MSI
 * callback.
 */
package com.sankuai.merchant.msi.api.impl;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.api.print.job.IAddPrintJob;
import com.meituan.msi.api.print.model.AddPrintJobParams;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContext;
import unnamed.MsiCallback;
import unnamed.VerifyPrintHelper;

/**
 * 添加小票打印任务
 *
 */
public class AddPrintJobExtendImpl implements IAddPrintJob {

    static {
        Paladin.record(-7592204513792781795L);
    }

    /**
     * 支持的help信息包含两种打印小票:
     * 消费小票：Key:dealrecord_print
     * 核销小票：Key:dealcheck_print
     */
    @Override
    public void addPrintJob(AddPrintJobParams addPrintJobParams, MsiCallback callback) {
        try {
            // The job string is parsed once for each field; a malformed job, a missing "Key" or
            // "Data", or a non-object "Data" throws JSONException and goes to the catch below.
            String intent = new JSONObject(addPrintJobParams.job).getString("Key");
            JSONObject content = new JSONObject(addPrintJobParams.job).getJSONObject("Data");

            // The two printers take their arguments in opposite order: this one takes content
            // first, the other takes the context first.
            if ("dealcheck_print".equals(intent)) {
                VerifyPrintHelper.printSerialReceipt(content, AppContext.getContext());
            } else if ("dealrecord_print".equals(intent)) {
                VerifyPrintHelper.printConsumeReceipt(AppContext.getContext(), content);
            }
            // This line is reached for any Key that parsed, so a Key matching neither value prints
            // nothing and still reports success.
            callback.onSuccess(null);

        } catch (JSONException e) {
            // Only JSON errors are caught here.
            callback.onError("merchant addPrintJob failed", ApiErrorInfo.fromCode(10040));
        }
    }
}
