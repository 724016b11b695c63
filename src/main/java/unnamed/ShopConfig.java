package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dianping.archive.DPObject;

/**
 * The shop the merchant works on: its numeric id (-1 while none is chosen), its id string and its
 * name with the branch in brackets. The choice is kept in preferences, so it outlives the process.
 */
public class ShopConfig {

    private static final String PREFS = "merchant_shop_config";

    private final SharedPreferences preferences;

    public ShopConfig(Context context) {
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getShopId() {
        return preferences.getInt("shopId", -1);
    }

    public int shopId() {
        return getShopId();
    }

    public int i() {
        return getShopId();
    }

    /** The id string the newer APIs take; the numeric id as text when no string was given. */
    public String getShopIdString() {
        String idStr = preferences.getString("shopIdStr", null);
        if (TextUtils.isEmpty(idStr) && getShopId() != -1) {
            return String.valueOf(getShopId());
        }
        return idStr == null ? "" : idStr;
    }

    public String j() {
        return getShopIdString();
    }

    public String getShopName() {
        return preferences.getString("shopName", "");
    }

    public String g() {
        return getShopName();
    }

    /**
     * Keeps the chosen shop (ShopId, shopIdStr, ShopName and BranchName of the shop object);
     * autoSelected tells a choice the app made alone (the only shop) from the user's.
     */
    public void selectShop(DPObject shop, boolean autoSelected) {
        if (shop == null) {
            return;
        }
        String name = shop.getString("ShopName");
        String branch = shop.getString("BranchName");
        if (name == null) {
            name = "";
        }
        if (!TextUtils.isEmpty(branch)) {
            name = name + "(" + branch + ")";
        }
        preferences.edit()
                .putInt("shopId", shop.getInt("ShopId"))
                .putString("shopIdStr", shop.getString("shopIdStr"))
                .putString("shopName", name)
                .putBoolean("autoSelected", autoSelected)
                .apply();
    }

    public void k(DPObject shop, boolean autoSelected) {
        selectShop(shop, autoSelected);
    }

    /** Forgets the chosen shop, as on logout. */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
