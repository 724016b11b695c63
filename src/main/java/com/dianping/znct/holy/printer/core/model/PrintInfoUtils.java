/*
 * Turns a JSON array of print items into typed objects and pulls the job's identifying fields from
 * such a list. decodeJson reads each element's "type" and has Gson build the matching subclass.
 * getIdentifyID and getOrderType scan the list for the first item of type -1. Each method first
 * checks PatchProxy, and when PatchProxy reports a replacement, it returns that result instead of
 * running its own body.
 */
package com.dianping.znct.holy.printer.core.model;

import com.google.gson.Gson;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintInfoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("d2e4299a3988b55be54f00b89e0adbe9");
    }

    public static List<BasePrintInfo> decodeJson(String jsonString) {
        if (PatchProxy.isSupport(new Object[]{jsonString}, null, changeQuickRedirect, true, "8cfe7311fdc92962fd25b1f41d1ac3d6", 4611686018427387904L)) {
            return (List<BasePrintInfo>) PatchProxy.accessDispatch(new Object[]{jsonString}, null, changeQuickRedirect, true, "8cfe7311fdc92962fd25b1f41d1ac3d6");
        }
        // Created before the try so that partial results survive a parse error.
        List<BasePrintInfo> list = new ArrayList<>();
        try {
            // A malformed string, or an element missing "type", throws JSONException, which ends
            // the loop. Items decoded before that point stay in the returned list, and a fully
            // invalid input yields an empty list.
            JSONArray array = new JSONArray(jsonString);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = (JSONObject) array.get(i);
                String object = jsonObject.toString();
                int type = (int) jsonObject.get("type");
                // The type numbers match each class's getType; 5, -2 and any other value fall to
                // default and are dropped.
                switch (type) {
                    case 1:
                        list.add(new Gson().fromJson(object, EmptyLinePrintInfo.class));
                        break;
                    case 0:
                        list.add(new Gson().fromJson(object, TextPrintInfo.class));
                        break;
                    case 2:
                        list.add(new Gson().fromJson(object, WrapTextPrintInfo.class));
                        break;
                    case 3:
                        list.add(new Gson().fromJson(object, ComplexTextPrintInfo.class));
                        break;
                    case 4:
                        list.add(new Gson().fromJson(object, QrcodePrintInfo.class));
                        break;
                    case -1:
                        list.add(new Gson().fromJson(object, IdentifyIDPrintInfo.class));
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    public static String getIdentifyID(List<BasePrintInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "9279d2e4d64558f22b6dee8f932ecd50", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "9279d2e4d64558f22b6dee8f932ecd50");
        }
        for (BasePrintInfo printInfo : list) {
            // The cast relies on type -1 being an IdentifyIDPrintInfo, as its getType returns;
            // when nothing matches, the result is an empty string.
            if (printInfo.getType() == -1) {
                return ((IdentifyIDPrintInfo) printInfo).getIdentifyId();
            }
        }
        return "";
    }

    public static int getOrderType(List<BasePrintInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "7080e5ee31ab3d5227a268ddb7b81c5b", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "7080e5ee31ab3d5227a268ddb7b81c5b");
        }
        for (BasePrintInfo printInfo : list) {
            if (printInfo.getType() == -1) {
                // Uses the same first-match scan as getIdentifyID, returning 0 when no item of
                // type -1 exists.
                return ((IdentifyIDPrintInfo) printInfo).getOrderType();
            }
        }
        return 0;
    }

}
