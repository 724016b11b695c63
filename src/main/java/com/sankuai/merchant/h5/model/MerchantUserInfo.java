/*
 * Extends TTUserInfo with merchant account fields and writes all of them into a JSONObject.
 * writeToJSON() creates a fresh object and hands it to writeToJSON(JSONObject), which puts the
 * inherited status, error and identity fields and then the merchant fields. The nested ShopInfo
 * can be loaded from a CIPStorageCenter store and writes itself under gch_-prefixed keys. It goes
 * into the output as selectedShop only when it is set.
 */
package com.sankuai.merchant.h5.model;

import android.content.Context;
import android.support.annotation.Keep;

import com.dianping.titansmodel.ReadWriteJSON;
import com.dianping.titansmodel.TTUserInfo;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.paladin.a;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class MerchantUserInfo extends TTUserInfo {
    static {
        a.c(3544374587760844898L);
    }

    public String type;

    public String pushToken;

    public String dpid;

    public String edper;

    public int shopId;

    public String shopAccountId;

    public String userType;

    public String bizType;

    /**
     * Null unless assigned, and when null the selectedShop key is left out of the output.
     */
    public ShopInfo selectedShop;

    public static class ShopInfo implements ReadWriteJSON {
        public String dpShopId;
        public String mtShopId;
        public String shopName;
        public String shopBranchName;

        public ShopInfo(String dpShopId, String mtShopId, String shopName, String shopBranchName) {
            this.dpShopId = dpShopId;
            this.mtShopId = mtShopId;
            this.shopName = shopName;
            this.shopBranchName = shopBranchName;
        }

        public static ShopInfo loadFromStorage(Context context) {
            // Opens the store named shop_info through the application context. Missing keys fall
            // back to defaults: dp_shop_id becomes the string "0", and the other three become the
            // empty string.
            CIPStorageCenter storage = CIPStorageCenter.instance(context.getApplicationContext(), "shop_info", 1);
            String dpShopId = storage.getString("dp_shop_id", "0");
            String mtShopId = storage.getString("mt_shop_id", "");
            String shopName = storage.getString("shop_name", "");
            String shopBranchName = storage.getString("shop_branch_name", "");
            return new ShopInfo(dpShopId, mtShopId, shopName, shopBranchName);
        }

        /**
         * Writes into an object the caller supplies, so these keys can be added to an existing
         * JSON. A JSONException stops the remaining puts and is not rethrown.
         */
        public void writeFields(JSONObject jsonObject) {
            try {
                jsonObject.put("gch_shopid", dpShopId);
                jsonObject.put("gch_mtshopid", mtShopId);
                jsonObject.put("gch_shopname", shopName);
                jsonObject.put("gch_branchname", shopBranchName);
            } catch (JSONException ignored) {
            }
        }

        @Override
        public JSONObject writeToJSON() {
            JSONObject jsonObject = new JSONObject();
            writeFields(jsonObject);

            return jsonObject;
        }
    }

    @Override
    public void writeToJSON(JSONObject o) {
        try {
            // With org.json, putting a null value removes the key, so String fields that are null
            // are left out. A JSONException ends the sequence early and is dropped, so the object
            // keeps only the keys put before it.
            o.put("status", this.status);
            o.put("errorCode", this.errorCode);
            o.put("errorMsg", this.errorMsg);
            o.put("result", this.result);
            o.put("token", this.token);
            o.put("unionId", this.unionId);
            o.put("userId", this.userId);
            o.put("type", this.type);
            o.put("pushToken", this.pushToken);
            o.put("dpid", this.dpid);
            o.put("edper", this.edper);
            // shopId is an int, so it is written even when unset, as 0.
            o.put("shopId", this.shopId);
            o.put("shopAccountId", this.shopAccountId);
            o.put("userType", this.userType);
            if(this.selectedShop != null) {
                o.put("selectedShop", this.selectedShop.writeToJSON());
            }
            o.put("bizType", this.bizType);
        } catch (JSONException ex) {
        }

    }

    @Override
    public JSONObject writeToJSON() {
        JSONObject result = new JSONObject();
        writeToJSON(result);
        return result;
    }
}
