/*
 * Holds the signed-in shop's id, name and server-supplied configuration in one lazily created
 * singleton, and mirrors that state to shared preferences so it survives restarts. A full server
 * response enters through saveShopConfig, which copies its parts into fields via
 * setShopConfigDetail and then stores the whole object under a key built from the shop id;
 * loadShopConfig reads it back at construction or on demand. The setters for name, table types,
 * remarks, QR switches, auto reset and online order settings change a field and then call
 * resaveShopConfig, which rebuilds a response from the fields and sends it down the same save
 * path. Device-side options such as call speed or the merge-call switch live only in preferences,
 * most of them under keys suffixed with the shop id, and are read fresh on every call. Most
 * methods first offer the call to PatchProxy and skip their own body when that dispatch is taken.
 */
package com.dianping.horai.manager.config;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.horai.constants.CommonConstants;
import com.dianping.horai.dataservice.TableDataService;
import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.manager.QRCodesManager;
import com.dianping.horai.mapimodel.OQWAppConfigResponse;
import com.dianping.horai.mapimodel.OQWBroadcastSetting;
import com.dianping.horai.mapimodel.OQWDisplayWaitingTimeDetail;
import com.dianping.horai.mapimodel.OQWPosVersion;
import com.dianping.horai.mapimodel.OQWPromotionDetail;
import com.dianping.horai.mapimodel.OQWQueueTemplatePrint;
import com.dianping.horai.mapimodel.OQWQueueVersionMsg;
import com.dianping.horai.mapimodel.OQWShopConfigDetail;
import com.dianping.horai.mapimodel.OQWShopInfoAllResponse;
import com.dianping.horai.mapimodel.OQWShopInfoDetail;
import com.dianping.horai.mapimodel.OQWTableType;
import com.dianping.horai.mapimodel.OQWUploadS3ParamDetail;
import com.dianping.horai.mapimodel.OQWVipShopDetail;
import com.dianping.horai.mapimodel.OnlineGetQueueOrderConfig;
import com.dianping.horai.mapimodel.QrCodeSwitchDetail;
import com.dianping.horai.mapimodel.QueueOrderAutoResetConfig;
import com.dianping.horai.mapimodel.QueueShopRecommandInfo;
import com.dianping.horai.model.PromotionInfo;
import com.dianping.horai.model.TableData;
import com.dianping.horai.model.TableTypeInfo;
import com.dianping.horai.printer.PrintBitmapCacheUtils;
import com.dianping.horai.utils.BusinessUtilKt;
import com.dianping.horai.utils.PreferencesUtils;
import com.dianping.horai.utils.printer.PrintTemplateCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.dianping.horai.utils.CommonUtilsKt.app;

/**
 * The public constructor also loads saved config, so an instance made with new reads the same
 * preferences but shares no fields with the one getInstance returns.
 */
public class ShopConfigManager {
    /**
     * When PatchProxy.isSupport accepts a call for this redirect, each guarded method returns what
     * accessDispatch gives and does not run the body below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The field is volatile so that the double-checked lock in getInstance never hands another
     * thread a half-built instance.
     */
    private static volatile ShopConfigManager instance;
    /**
     * Status code of the last response that was saved or loaded. loadShopConfig applies a stored
     * response only when its status is 2000, and resaveShopConfig forces 2000 when the shop id is
     * negative.
     */
    private int status = 0;
    /**
     * A value of 0 means the id is not known yet, so getShopId goes back to preferences on every
     * call for as long as the field stays 0.
     */
    private int shopId;
    /**
     * When this is empty, getShopName rereads the name from the separate "shop_config" preferences
     * file.
     */
    private String shopName;
    private OQWShopInfoDetail infoDetail;//餐厅信息
    /**
     * resaveShopConfig writes the separately held child settings back into this object before it
     * is saved.
     */
    private OQWShopConfigDetail configDetail;
    private OQWPromotionDetail promotionDetail;//促销信息
    private OQWQueueVersionMsg queueVersionMsg;
    private OQWPosVersion posVersion;
    /**
     * Taken from the app config rather than the shop config, and clearShopConfig leaves it
     * untouched.
     */
    private OQWUploadS3ParamDetail uploadParam;
    /**
     * When an applied response carries a different templateVersion, setShopConfigDetail refreshes
     * the print caches from it.
     */
    private OQWQueueTemplatePrint templatePrint;
    /**
     * Set from the app config's voice packet; getVoiceFileUrl fills in a default address while it
     * is empty.
     */
    private String voiceFileUrl;

    /**
     * These six fields are copies of configDetail's child objects, taken in setShopConfigDetail.
     * Setters replace the fields and resaveShopConfig copies them back, so the fields hold the
     * newest values, not configDetail.
     */
    private OQWBroadcastSetting broadcastSetting;
    private QueueShopRecommandInfo shopRecommandInfo;
    private OQWVipShopDetail vipShopDetail;
    private QrCodeSwitchDetail qrCodeSwitchDetail;
    private QueueOrderAutoResetConfig orderAutoResetConfig;
    private OnlineGetQueueOrderConfig onlineGetQueueOrderConfig;

    /**
     * Rebuilt from the info detail's table array by setShopConfigDetail and getTableList;
     * setShopConfigDetail also passes it to TableDataService whenever it applies a non-empty
     * array.
     */
    private List<TableTypeInfo> tableTypeInfoList = new ArrayList<>();
    /**
     * Held in memory only; no method in this class writes it to preferences.
     */
    private List<PromotionInfo> promotionMap = new ArrayList<>();
    /**
     * Mirrors configDetail.orderRemarks and is cleared and refilled each time a config detail is
     * applied. setRemarkList can replace the reference itself.
     */
    private List<String> remarkList = new ArrayList<>();
    public List<TableData> typeData = new ArrayList<>();
    /**
     * Neither this flag nor clientShopId is written to preferences; clearShopConfig resets both of
     * them.
     */
    private boolean isClientLogin;
    public int clientShopId;

    /**
     * On the first call this runs the constructor, which reads preferences through app(), so the
     * application context must already be available by then.
     */
    public static ShopConfigManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c2f2dbfcfa09b2f13183cedea0731678", 4611686018427387904L, new Class[0], ShopConfigManager.class)) {
            return (ShopConfigManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c2f2dbfcfa09b2f13183cedea0731678", new Class[0], ShopConfigManager.class);
        }
        // The check outside the lock lets every call after the first return without synchronizing.
        if (instance == null) {
            synchronized (ShopConfigManager.class) {
                // This second check, made inside the lock, makes sure two threads that both passed
                // the first check still create only one instance.
                if (instance == null) {
                    instance = new ShopConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Loads any saved config for the remembered shop id straight away, so the getters see it
     * without an explicit load.
     */
    public ShopConfigManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ede423355e91ba30d6613dad945a3a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ede423355e91ba30d6613dad945a3a8", new Class[0], Void.TYPE);
        } else {
            loadShopConfig();
        }
    }

    /**
     * Returns true only when a shop id is known and a stored response with status 2000 exists for
     * it. As a side effect, that stored response is applied to the fields.
     */
    public boolean hasShopConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce16eb140d62d7cff7f1cf86732c1e69", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce16eb140d62d7cff7f1cf86732c1e69", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // A negative id passes this check, but loadShopConfig only looks up ids above 0, so for a
        // negative id the result is still false.
        if (getShopId() != 0) {
            return loadShopConfig();
        }
        return false;
    }

    /**
     * config must not be null, because its statusCode is read before anything else happens.
     */
    public void saveShopConfig(OQWShopInfoAllResponse config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "aa699098a2135df3711fce87e9e50b24", 4611686018427387904L, new Class[]{OQWShopInfoAllResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "aa699098a2135df3711fce87e9e50b24", new Class[]{OQWShopInfoAllResponse.class}, Void.TYPE);
            return;
        }
        status = config.statusCode;
        // The response is applied before it is stored because setShopConfigDetail can change the
        // shop id and getConfigSp reads that id. For example, a response for shop 42 that arrives
        // while 7 is current is stored under "sp_shop_config_42".
        setShopConfigDetail(config);
        PreferencesUtils.putObject(app(), getConfigSp(), config);
        // Set on every save, including the saves made by resaveShopConfig, and not only when a
        // response comes from the server.
        configLoaded = true;
    }

    /**
     * Rebuilds a full response from the current fields and saves it as if it had come from the
     * server, so a local change is both persisted and re-applied.
     */
    public void resaveShopConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5c810748dbf712b6759944daf409968", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5c810748dbf712b6759944daf409968", new Class[0], Void.TYPE);
            return;
        }
        OQWShopInfoAllResponse config = new OQWShopInfoAllResponse();
        // If no detail was ever loaded, a fresh one with empty child objects is used, so the
        // assignments below never dereference null.
        if (configDetail == null) configDetail = getConfigDetail();
        // The child settings are copied back from the fields because the setters replace only the
        // fields, not the members of configDetail.
        configDetail.broadcastSetting = broadcastSetting;
        configDetail.oQWVipShopDetail = vipShopDetail;
        configDetail.queueShopRecommandInfo = shopRecommandInfo;
        configDetail.qrCodeSwitchDetail = qrCodeSwitchDetail;
        configDetail.queueAutoResetConfig = orderAutoResetConfig;
        configDetail.onlineOrderConfig = onlineGetQueueOrderConfig;
        config.oQWShopConfigDetail = configDetail;

        if (infoDetail == null) infoDetail = getInfoDetail();
        // The id and name are taken from the fields, so a change made through setShopName reaches
        // the stored copy.
        infoDetail.shopId = shopId;
        infoDetail.name = shopName;
        config.oQWShopInfoDetail = infoDetail;

        // Promotion, version and template parts are stored exactly as they are held, null
        // included.
        config.oQWPromotionDetail = promotionDetail;

        config.oQWQueueVersionMsg = queueVersionMsg;
        config.oQWPosVersion = posVersion;
        config.templatePrintDo = templatePrint;
        // A negative shop id forces status 2000. Otherwise the last loaded or saved status is
        // kept, so a shop whose stored status was not 2000 is still skipped by loadShopConfig
        // after the resave.
        if (shopId < 0) status = 2000;
        config.statusCode = status;
        // Saving re-applies the rebuilt response. That clears and refills remarkList and
        // tableTypeInfoList, and it updates TableDataService again when table types are present.
        saveShopConfig(config);
    }

    /**
     * Stored under the single key "sp_app_config", which has no shop suffix, before being applied.
     * Only the voice download address and the upload parameters are taken from it.
     */
    public void saveAppConfig(OQWAppConfigResponse config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "2a5784d749146afad0d6cd3607e2efc6", 4611686018427387904L, new Class[]{OQWAppConfigResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "2a5784d749146afad0d6cd3607e2efc6", new Class[]{OQWAppConfigResponse.class}, Void.TYPE);
            return;
        }
        PreferencesUtils.putObject(app(), "sp_app_config", config);
        setAppConfigDetail(config);
    }

    /**
     * Returns true only when the id is above 0 and the stored response has status 2000; in every
     * other case the fields are left unchanged.
     */
    public boolean loadShopConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d5c595df9b7aad4b74879c22ca958312", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d5c595df9b7aad4b74879c22ca958312", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (getShopId() > 0) {
            // The key depends on the id, so for shop 123 this reads "sp_shop_config_123".
            OQWShopInfoAllResponse config = PreferencesUtils.getObject(app(), getConfigSp(), OQWShopInfoAllResponse.class);
            if (config != null) {
                // The status is copied even when the stored response is then rejected, so a later
                // resaveShopConfig keeps the rejected status.
                this.status = config.statusCode;
                if (status == 2000) {
                    setShopConfigDetail(config);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null config is ignored. Each part otherwise replaces its field, even when that part is
     * null, except where noted below.
     */
    private void setShopConfigDetail(OQWShopInfoAllResponse config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "87384b9aeb81f79185c574d1b4a3b1fb", 4611686018427387904L, new Class[]{OQWShopInfoAllResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "87384b9aeb81f79185c574d1b4a3b1fb", new Class[]{OQWShopInfoAllResponse.class}, Void.TYPE);
            return;
        }
        if (config == null) {
            return;
        }
        // infoDetail is replaced even when the new value is null, but the id and name change only
        // when a detail is present.
        infoDetail = config.oQWShopInfoDetail;
        if (infoDetail != null) {
            // setShopId also writes the id to preferences, which in turn changes the key that
            // getConfigSp returns from here on.
            setShopId(infoDetail.shopId);
            shopName = infoDetail.name;
            // A null or empty table array leaves the previous tableTypeInfoList and the
            // TableDataService contents as they were.
            if (infoDetail.tableTypeList != null && infoDetail.tableTypeList.length > 0) {
                List<TableTypeInfo> list = new ArrayList<>();
                for (OQWTableType tableType : infoDetail.tableTypeList) {
                    // Null slots are skipped, so an array of five null entries, as getInfoDetail
                    // creates it, converts to an empty list.
                    if (tableType != null) list.add(BusinessUtilKt.convertOnlineTableTypetoTableTypeInfo(tableType));
                }
                // The converted list is built first and swapped in afterwards, so
                // tableTypeInfoList is never left half-filled by a conversion that throws.
                tableTypeInfoList.clear();
                tableTypeInfoList.addAll(list);
                TableDataService.getInstance().updateTableList(tableTypeInfoList);
            }
        }
        configDetail = config.oQWShopConfigDetail;
        // Without a config detail, the six child fields and remarkList keep their earlier values.
        if (configDetail != null) {
            broadcastSetting = configDetail.broadcastSetting;
            vipShopDetail = configDetail.oQWVipShopDetail;
            shopRecommandInfo = configDetail.queueShopRecommandInfo;
            qrCodeSwitchDetail = configDetail.qrCodeSwitchDetail;
            orderAutoResetConfig = configDetail.queueAutoResetConfig;
            onlineGetQueueOrderConfig = configDetail.onlineOrderConfig;
            // The remarks are cleared whenever a detail is present, so a detail that carries no
            // remarks empties the list.
            remarkList.clear();
            if (configDetail.orderRemarks != null && configDetail.orderRemarks.length > 0) {
                Collections.addAll(remarkList, configDetail.orderRemarks);
            }
        }
        // The promotion, version and template parts are replaced outright, null included.
        promotionDetail = config.oQWPromotionDetail;

        queueVersionMsg = config.oQWQueueVersionMsg;
        posVersion = config.oQWPosVersion;
        templatePrint = config.templatePrintDo;
        // TextUtils.equals treats two nulls as equal, so the caches are rebuilt only when the
        // version actually differs, for example from "3" to "4".
        if (templatePrint != null && !TextUtils.equals(PrintTemplateCache.templateVersion, templatePrint.templateVersion)) {
            PrintTemplateCache.updateTemplate(templatePrint.templateVersion, templatePrint.template58, templatePrint.template80, templatePrint.content);
            PrintBitmapCacheUtils.update(templatePrint.template58, templatePrint.template80, false);
        }
    }

    /**
     * voiceFileUrl keeps its old value when the response has no voice packet, while uploadParam is
     * replaced even by null, in which case getUploadParam later creates an empty one.
     */
    private void setAppConfigDetail(OQWAppConfigResponse config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "c3b2c29aff4f2a598499f015d304a8d0", 4611686018427387904L, new Class[]{OQWAppConfigResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "c3b2c29aff4f2a598499f015d304a8d0", new Class[]{OQWAppConfigResponse.class}, Void.TYPE);
            return;
        }
        if (config == null) return;

        if (config.voicePacketDetail != null) {
            voiceFileUrl = config.voicePacketDetail.downloadUrl;
        }

        uploadParam = config.uploadS3ParamDetail;
    }

    public void clearShopConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0591515a89d5976fbee0590a93bc7141", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0591515a89d5976fbee0590a93bc7141", new Class[0], Void.TYPE);
            return;
        }
        // The id is removed from the separate "shop_config" file so that getShopId cannot restore
        // it from there.
        app().getSharedPreferences("shop_config", Context.MODE_PRIVATE).edit().remove("shop_id").apply();
        // This writes 0 to the main store, so getShopId then finds no id in either place.
        setShopId(0);
        // setShopName calls resaveShopConfig before the details below are set to null. That resave
        // stores the current details with id 0 and an empty name under the key "sp_shop_config_0".
        setShopName("");
        isClientLogin = false;
        clientShopId = 0;
        infoDetail = null;
        configDetail = null;
        promotionDetail = null;
        queueVersionMsg = null;
        posVersion = null;
        templatePrint = null;
        // The child fields such as broadcastSetting, and also remarkList, promotionMap and
        // uploadParam, keep their values here.
        tableTypeInfoList.clear();
        QRCodesManager.INSTANCE.cleanQRCodes();
    }

    /**
     * Looks for the id first in the main store and then in the "shop_config" file, and stops as
     * soon as it finds a non-zero value.
     */
    public int getShopId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b85fbca90e32d27c7794959ea2d4f9e", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b85fbca90e32d27c7794959ea2d4f9e", new Class[0], Integer.TYPE)).intValue();
        }
        if (shopId == 0) shopId = PreferencesUtils.getInt(app(), "shop_id", 0);
        if (shopId == 0) {
            // An id found in the "shop_config" file is copied into the main store by setShopId, so
            // a later call finds it there first. When both stores hold 0, 0 is written again on
            // every call.
            shopId = app().getSharedPreferences("shop_config", Context.MODE_PRIVATE).getInt("shop_id", 0);
            setShopId(shopId);
        }

        return shopId;
    }

    /**
     * Any int is accepted, including 0 and negative values. The id is persisted straight away and
     * changes every shop-suffixed key.
     */
    public void setShopId(int shopId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(shopId)}, this, changeQuickRedirect, false, "39075d489ac13c3ec5e8d87a17396195", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(shopId)}, this, changeQuickRedirect, false, "39075d489ac13c3ec5e8d87a17396195", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.shopId = shopId;
        PreferencesUtils.putInt(app(), "shop_id", shopId);
    }

    public String getShopName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ad2dc5eed28b47e773dd4c31a45cdaa", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ad2dc5eed28b47e773dd4c31a45cdaa", new Class[0], String.class);
        }
        // Only the "shop_config" file is consulted here; setShopName never writes to that file.
        if (TextUtils.isEmpty(shopName))
            shopName = app().getSharedPreferences("shop_config", Context.MODE_PRIVATE).getString("shop_name", "");
        return shopName;
    }

    public void setShopName(String shopName) {
        if (PatchProxy.isSupport(new Object[]{shopName}, this, changeQuickRedirect, false, "25386a2b61eec512c78688f45033ff30", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shopName}, this, changeQuickRedirect, false, "25386a2b61eec512c78688f45033ff30", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The name is persisted only inside the resaved config object, not under a key of its own.
        this.shopName = shopName;
        resaveShopConfig();
    }


    /**
     * Creates a detail with five null table slots on first use and keeps it in infoDetail, so
     * later calls return the same object.
     */
    public OQWShopInfoDetail getInfoDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4aa81106f84cfea6b45660869db2964e", 4611686018427387904L, new Class[0], OQWShopInfoDetail.class)) {
            return (OQWShopInfoDetail) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4aa81106f84cfea6b45660869db2964e", new Class[0], OQWShopInfoDetail.class);
        }
        if (infoDetail == null) {
            infoDetail = new OQWShopInfoDetail();
            infoDetail.tableTypeList = new OQWTableType[5];
        }
        return infoDetail;
    }

    /**
     * The detail created on first use has every child object filled, but resaveShopConfig then
     * overwrites those children with the fields, which may be null.
     */
    public OQWShopConfigDetail getConfigDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30e002bc509cfb81016274f367f61966", 4611686018427387904L, new Class[0], OQWShopConfigDetail.class)) {
            return (OQWShopConfigDetail) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30e002bc509cfb81016274f367f61966", new Class[0], OQWShopConfigDetail.class);
        }
        if (configDetail == null) {
            configDetail = new OQWShopConfigDetail();
            configDetail.displayWaitingTimeDetail = new OQWDisplayWaitingTimeDetail();
            configDetail.qrCodeSwitchDetail = new QrCodeSwitchDetail();
            configDetail.onlineOrderConfig = new OnlineGetQueueOrderConfig();
            configDetail.queueAutoResetConfig = new QueueOrderAutoResetConfig();
            configDetail.queueShopRecommandInfo = new QueueShopRecommandInfo();
            configDetail.oQWVipShopDetail = new OQWVipShopDetail();
            configDetail.broadcastSetting = new OQWBroadcastSetting();
        }

        return configDetail;
    }

    /**
     * tableList must not be null. The list is copied into tableTypeInfoList, so later changes to
     * the caller's list do not reach this manager.
     */
    public void setTableList(List<TableTypeInfo> tableList) {
        if (PatchProxy.isSupport(new Object[]{tableList}, this, changeQuickRedirect, false, "6adc254db6c51040385945eeb1ca1280", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tableList}, this, changeQuickRedirect, false, "6adc254db6c51040385945eeb1ca1280", new Class[]{List.class}, Void.TYPE);
            return;
        }
        tableTypeInfoList.clear();
        tableTypeInfoList.addAll(tableList);
        // A new array sized to tableList replaces any existing one.
        getInfoDetail().tableTypeList = new OQWTableType[tableList.size()];
        // maxPeople and minPeople map onto max and min; every other field keeps its own name.
        for (int i = 0; i < tableList.size(); i++) {
            OQWTableType tableType = new OQWTableType();
            tableType.customFlag = tableList.get(i).customFlag;
            tableType.flag = tableList.get(i).flag;
            tableType.max = tableList.get(i).maxPeople;
            tableType.min = tableList.get(i).minPeople;
            tableType.status = tableList.get(i).status;
            tableType.tableName = tableList.get(i).tableName;
            tableType.type = tableList.get(i).type;
            getInfoDetail().tableTypeList[i] = tableType;
        }
        // The resave converts the new array back through setShopConfigDetail, which rebuilds
        // tableTypeInfoList and pushes it to TableDataService.
        resaveShopConfig();
    }

    /**
     * The cache and the array each return a fresh copy, so callers cannot change the cached list.
     */
    public List<TableTypeInfo> getTableList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "148cd8c1ba2126463740e1e6fef2be2a", 4611686018427387904L, new Class[0], List.class)) {
            return (List<TableTypeInfo>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "148cd8c1ba2126463740e1e6fef2be2a", new Class[0], List.class);
        }
        if (tableTypeInfoList != null && tableTypeInfoList.size() > 0) {
            return new ArrayList<>(tableTypeInfoList);
        } else if (getInfoDetail().tableTypeList != null && getInfoDetail().tableTypeList.length > 0) {
            // Reached when the cache is empty. With the five-slot array from getInfoDetail, every
            // slot is null, so this path returns an empty list rather than the defaults.
            List<TableTypeInfo> list = new ArrayList<>();
            for (OQWTableType tableType : getInfoDetail().tableTypeList) {
                if (tableType != null) list.add(BusinessUtilKt.convertOnlineTableTypetoTableTypeInfo(tableType));
            }
            tableTypeInfoList.clear();
            tableTypeInfoList.addAll(list);
            return new ArrayList<>(tableTypeInfoList);
        } else {
            // The defaults are produced anew on each call and are not cached.
            return new DefaultSettings().getDefaultTableTypeInfoList();
        }
    }

    public OQWPromotionDetail getPromotionDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77d98eb2fe810a331afa5be72c0d8e07", 4611686018427387904L, new Class[0], OQWPromotionDetail.class)) {
            return (OQWPromotionDetail) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77d98eb2fe810a331afa5be72c0d8e07", new Class[0], OQWPromotionDetail.class);
        }
        // The object created here becomes the field, so a later resaveShopConfig stores it.
        if (promotionDetail == null) promotionDetail = new OQWPromotionDetail();
        return promotionDetail;
    }

    public OQWQueueVersionMsg getQueueVersionMsg() {
        // This can return null; unlike its neighbours, no empty object is created here.
        return queueVersionMsg;
    }

    public OQWPosVersion getPosVersion() {
        return posVersion;
    }

    public OQWUploadS3ParamDetail getUploadParam() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a9934eea4d9011c31fb62f80388f42c", 4611686018427387904L, new Class[0], OQWUploadS3ParamDetail.class)) {
            return (OQWUploadS3ParamDetail) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a9934eea4d9011c31fb62f80388f42c", new Class[0], OQWUploadS3ParamDetail.class);
        }
        // Created empty when the app config brought none, and never persisted from this class.
        if (uploadParam == null) uploadParam = new OQWUploadS3ParamDetail();
        return uploadParam;
    }

    public OQWQueueTemplatePrint getTemplatePrint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7351ba777f945de2ff468eb9b0f5af6", 4611686018427387904L, new Class[0], OQWQueueTemplatePrint.class)) {
            return (OQWQueueTemplatePrint) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7351ba777f945de2ff468eb9b0f5af6", new Class[0], OQWQueueTemplatePrint.class);
        }
        // The lazily created template becomes the field, and the next resaveShopConfig stores it.
        if (templatePrint == null) templatePrint = new OQWQueueTemplatePrint();
        return templatePrint;
    }


    public String getVoiceFileUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f15e87b46c0fa3f28454531106d66927", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f15e87b46c0fa3f28454531106d66927", new Class[0], String.class);
        }
        // Falls back to a fixed default download address whenever the app config supplied none;
        // that default is then kept in the field.
        if (TextUtils.isEmpty(voiceFileUrl))
            voiceFileUrl = "http://files.example/v1/mss_BUCKET_ID_PLACEHOLDER/horai/broadcast/tts/bd_etts_text.dat";
        return voiceFileUrl;
    }

    public float getCallSpeedMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2304736d2655e2b0c949c319bcbeaa85", 4611686018427387904L, new Class[0], Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2304736d2655e2b0c949c319bcbeaa85", new Class[0], Float.TYPE)).floatValue();
        }

        // Free-login mode always gets the normal speed and ignores anything stored.
        if (HoraiInitApp.getInstance().isFreeLogin()) return CommonConstants.Companion.getCALL_SPEED_NORMAL();

        float speed = PreferencesUtils.getFloat(app(), getSpKey("SP_PLAYER_SPEED"));
        // A value of -1 is taken to mean that no per-shop speed exists, and the value falls back
        // to the "local_config" file, whose default is the normal speed.
        if (speed == -1) {
            speed = app().getSharedPreferences("local_config", Context.MODE_PRIVATE).getFloat("SP_PLAYER_SPEED", CommonConstants.Companion.getCALL_SPEED_NORMAL());
        }
        return speed;
    }

    public void setCallSpeedMode(float mode) {
        if (PatchProxy.isSupport(new Object[]{new Float(mode)}, this, changeQuickRedirect, false, "153d4cee9d8c57d9dae07a0d3c4d087e", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(mode)}, this, changeQuickRedirect, false, "153d4cee9d8c57d9dae07a0d3c4d087e", new Class[]{Float.TYPE}, Void.TYPE);
        } else {
            // Only the per-shop key is written; the "local_config" file is never updated here.
            PreferencesUtils.putFloat(app(), getSpKey("SP_PLAYER_SPEED"), mode);
        }
    }

    public boolean isMergeCallConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25215be8a16ed724558a2ec4f722845e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25215be8a16ed724558a2ec4f722845e", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The value is per shop and false when it was never set; the key for shop 42 is
        // "SP_MERGE_CALL_42".
        return PreferencesUtils.getBoolean(app(), getSpKey("SP_MERGE_CALL"), false);
    }

    public void setMergeCallConfig(boolean mergeCallConfig) {
        if (PatchProxy.isSupport(new Object[]{new Byte(mergeCallConfig ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e67bb8a79bd2cc4289509cfda88fb598", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(mergeCallConfig ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e67bb8a79bd2cc4289509cfda88fb598", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            PreferencesUtils.putBoolean(app(), getSpKey("SP_MERGE_CALL"), mergeCallConfig);
        }
    }

    public long getCustomVoicePackageId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55e8f3946ffc8654d636035f7b6ee907", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55e8f3946ffc8654d636035f7b6ee907", new Class[0], Long.TYPE)).longValue();
        }
        // Free-login mode reads 0 and ignores anything stored, but the setter still writes.
        if (HoraiInitApp.getInstance().isFreeLogin()) return 0;
        return PreferencesUtils.getLong(app(), getSpKey("SP_CUSTOM_PACKAGE_ID"), 0);
    }

    public void setCustomVoicePackageId(long customVoicePackageId) {
        if (PatchProxy.isSupport(new Object[]{new Long(customVoicePackageId)}, this, changeQuickRedirect, false, "557fdb8fe416a27d5411821a5ff8e50d", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(customVoicePackageId)}, this, changeQuickRedirect, false, "557fdb8fe416a27d5411821a5ff8e50d", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            PreferencesUtils.putLong(app(), getSpKey("SP_CUSTOM_PACKAGE_ID"), customVoicePackageId);
        }
    }

    public int getCustomVoiceTableStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3708f24add23c67155507ac5e8cfe171", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3708f24add23c67155507ac5e8cfe171", new Class[0], Integer.TYPE)).intValue();
        }
        // Free-login mode reads 0 here as well; otherwise the default is 0.
        if (HoraiInitApp.getInstance().isFreeLogin()) return 0;
        return PreferencesUtils.getInt(app(), getSpKey("SP_CUSTOM_PACKAGE_VOICE_STATUS"), 0);
    }

    public void setCustomVoiceTableStatus(int isCustomList) {
        if (PatchProxy.isSupport(new Object[]{new Integer(isCustomList)}, this, changeQuickRedirect, false, "d8bade5808a17c92f120949738c60d15", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(isCustomList)}, this, changeQuickRedirect, false, "d8bade5808a17c92f120949738c60d15", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            PreferencesUtils.putInt(app(), getSpKey("SP_CUSTOM_PACKAGE_VOICE_STATUS"), isCustomList);
        }
    }

    public int getCustomVoiceMaxSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "361fe570b9a409f5e7b6e26ca5282b97", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "361fe570b9a409f5e7b6e26ca5282b97", new Class[0], Integer.TYPE)).intValue();
        }
        // Defaults to 3 when no value is stored, and to 0 in free-login mode.
        if (HoraiInitApp.getInstance().isFreeLogin()) return 0;
        return PreferencesUtils.getInt(app(), getSpKey("SP_CUSTOM_PACKAGE_size"), 3);
    }

    public void setCustomVoiceMaxSize(int maxSize) {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxSize)}, this, changeQuickRedirect, false, "9986530b6b1b6eb027367728e3e3236f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(maxSize)}, this, changeQuickRedirect, false, "9986530b6b1b6eb027367728e3e3236f", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            PreferencesUtils.putInt(app(), getSpKey("SP_CUSTOM_PACKAGE_size"), maxSize);
        }
    }


    public List<PromotionInfo> getPromotionMap() {
        // Returns the live list, so callers' changes affect this manager directly.
        return promotionMap;
    }

    public void setPromotionMap(List<PromotionInfo> promotionMap) {
        if (PatchProxy.isSupport(new Object[]{promotionMap}, this, changeQuickRedirect, false, "2190c34449f2fdf682354557eabf2832", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{promotionMap}, this, changeQuickRedirect, false, "2190c34449f2fdf682354557eabf2832", new Class[]{List.class}, Void.TYPE);
        } else {
            // The argument must not be null; its entries are copied, so the caller keeps its own
            // list.
            this.promotionMap.clear();
            this.promotionMap.addAll(promotionMap);
        }
    }

    public int getChildPrinterType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ca536ed2d2e2a7b9bccdaf9b37dd9c7", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ca536ed2d2e2a7b9bccdaf9b37dd9c7", new Class[0], Integer.TYPE)).intValue();
        }
        // A device-wide key without a shop suffix; the default is 1.
        return PreferencesUtils.getInt(app(), "sp_printer_type", 1);
    }

    public void setChildPrinterType(int mode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, "391a245c32721ea3c2bd9f6a055e7152", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, "391a245c32721ea3c2bd9f6a055e7152", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            PreferencesUtils.putInt(app(), "sp_printer_type", mode);
        }

    }

    public List<String> getRemarkList() {
        // Returns the live list; setRemarkList may swap it out for the caller's list.
        return remarkList;
    }

    public void setRemarkList(List<String> remarkList) {
        if (PatchProxy.isSupport(new Object[]{remarkList}, this, changeQuickRedirect, false, "e30b7b37f91863fc0d35dd8ef6a466bf", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{remarkList}, this, changeQuickRedirect, false, "e30b7b37f91863fc0d35dd8ef6a466bf", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The old list is emptied before the new one is adopted by reference, unless the same
        // list is passed back.
        if (this.remarkList != remarkList) this.remarkList.clear();
        this.remarkList = remarkList;
        configDetail.orderRemarks = null;
        // The remarks are copied into a new array so that the saved config object carries them.
        configDetail.orderRemarks = new String[remarkList.size()];
        for (int i = 0; i < remarkList.size(); i++) {
            configDetail.orderRemarks[i] = remarkList.get(i);
        }
        // The resave empties the adopted list and refills it from orderRemarks, so its contents
        // come back the same while it is still the caller's object.
        resaveShopConfig();
    }


    /** The shop's switches and queue settings together; see {@link ShopConfig}. */
    public ShopConfig getShopConfig() {
        // A new ShopConfig is built on every call; nothing is cached.
        return new ShopConfig(this);
    }

    /** The queue settings (skip, call times, multi-login, waiting time): the config detail. */
    public OQWShopConfigDetail getQueueConfig() {
        // Same object as getConfigDetail. Edits to its child settings are overwritten by
        // resaveShopConfig from the separate fields, while edits to its other members are saved
        // with the next resave.
        return getConfigDetail();
    }

    /** Same as getQueueConfig, under the name the skip-delay screen uses. */
    public OQWShopConfigDetail getConfig() {
        return getConfigDetail();
    }

    /** The shop's basic switches (open, dpOpen, tips, take-number pattern): the info detail. */
    public OQWShopInfoDetail getBasicConfig() {
        // Same object as getInfoDetail, so its id and name are overwritten from the fields on
        // every resave.
        return getInfoDetail();
    }

    /** The broadcast loop settings (repeat, repeatInterval). */
    public OQWBroadcastSetting getBroadcastConfig() {
        return getBroadcastSetting();
    }

    public OQWBroadcastSetting getBroadcastSetting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "230e015e61b903bf31c0a98375490fcc", 4611686018427387904L, new Class[0], OQWBroadcastSetting.class)) {
            return (OQWBroadcastSetting) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "230e015e61b903bf31c0a98375490fcc", new Class[0], OQWBroadcastSetting.class);
        }
        // The object created here becomes the field, so resaveShopConfig later writes it into
        // configDetail.
        if (broadcastSetting == null) {
            broadcastSetting = new OQWBroadcastSetting();
        }
        return broadcastSetting;
    }

    public QueueShopRecommandInfo getShopRecommandInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01ddaf3c6f219fa74db12408252e03ba", 4611686018427387904L, new Class[0], QueueShopRecommandInfo.class)) {
            return (QueueShopRecommandInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01ddaf3c6f219fa74db12408252e03ba", new Class[0], QueueShopRecommandInfo.class);
        }
        if (shopRecommandInfo == null) {
            shopRecommandInfo = new QueueShopRecommandInfo();
        }
        return shopRecommandInfo;
    }

    public OQWVipShopDetail getVipShopDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6195ee98346b6d41d87445120ee1132d", 4611686018427387904L, new Class[0], OQWVipShopDetail.class)) {
            return (OQWVipShopDetail) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6195ee98346b6d41d87445120ee1132d", new Class[0], OQWVipShopDetail.class);
        }
        if (vipShopDetail == null) {
            vipShopDetail = new OQWVipShopDetail();
        }
        return vipShopDetail;
    }

    public QrCodeSwitchDetail getQrCodeSwitchDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86ee85be3cf166189a88f096cd2318e9", 4611686018427387904L, new Class[0], QrCodeSwitchDetail.class)) {
            return (QrCodeSwitchDetail) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86ee85be3cf166189a88f096cd2318e9", new Class[0], QrCodeSwitchDetail.class);
        }
        if (qrCodeSwitchDetail == null) {
            qrCodeSwitchDetail = new QrCodeSwitchDetail();
        }
        return qrCodeSwitchDetail;
    }

    public void setQrCodeSwitchDetail(QrCodeSwitchDetail qrCodeSwitchDetail) {
        if (PatchProxy.isSupport(new Object[]{qrCodeSwitchDetail}, this, changeQuickRedirect, false, "6a9b3ffe16e860cd4211808dc1f4cdb1", 4611686018427387904L, new Class[]{QrCodeSwitchDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{qrCodeSwitchDetail}, this, changeQuickRedirect, false, "6a9b3ffe16e860cd4211808dc1f4cdb1", new Class[]{QrCodeSwitchDetail.class}, Void.TYPE);
        } else {
            // Adopts the caller's object by reference and persists it at once through the resave.
            this.qrCodeSwitchDetail = qrCodeSwitchDetail;
            resaveShopConfig();
        }
    }

    public QueueOrderAutoResetConfig getOrderAutoResetConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3083024b2a5b23d4bc9e7c32f76dc720", 4611686018427387904L, new Class[0], QueueOrderAutoResetConfig.class)) {
            return (QueueOrderAutoResetConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3083024b2a5b23d4bc9e7c32f76dc720", new Class[0], QueueOrderAutoResetConfig.class);
        }
        if (orderAutoResetConfig == null) {
            orderAutoResetConfig = new QueueOrderAutoResetConfig();
        }
        return orderAutoResetConfig;
    }

    public void setOrderAutoResetConfig(QueueOrderAutoResetConfig orderAutoResetConfig) {
        if (PatchProxy.isSupport(new Object[]{orderAutoResetConfig}, this, changeQuickRedirect, false, "0be29ab8d687039e5880b6b6eccaa093", 4611686018427387904L, new Class[]{QueueOrderAutoResetConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderAutoResetConfig}, this, changeQuickRedirect, false, "0be29ab8d687039e5880b6b6eccaa093", new Class[]{QueueOrderAutoResetConfig.class}, Void.TYPE);
        } else {
            this.orderAutoResetConfig = orderAutoResetConfig;
            resaveShopConfig();
        }
    }

    public boolean isClientLogin() {
        // Held in memory only, so it reads false after a restart.
        return isClientLogin;
    }

    public void setClientLogin(boolean clientLogin) {
        isClientLogin = clientLogin;
    }

    public int getShowAllTab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cca1977bdbfa0b8039f5122d9069eb31", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cca1977bdbfa0b8039f5122d9069eb31", new Class[0], Integer.TYPE)).intValue();
        }
        // Per shop, and 1 when no value is stored.
        return PreferencesUtils.getInt(app(), getSpKey("SP_SHOW_ALL_TAB"), 1);
    }

    public void setShowAllTab(int showAllTab) {
        if (PatchProxy.isSupport(new Object[]{new Integer(showAllTab)}, this, changeQuickRedirect, false, "a5e927bcecdb16e4d975c39fabdba843", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(showAllTab)}, this, changeQuickRedirect, false, "a5e927bcecdb16e4d975c39fabdba843", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            PreferencesUtils.putInt(app(), getSpKey("SP_SHOW_ALL_TAB"), showAllTab);
        }
    }

    public long getLastResetTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4bee03986befd888d9fd57098496a485", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4bee03986befd888d9fd57098496a485", new Class[0], Long.TYPE)).longValue();
        }
        // Prefers the per-shop key and falls back to "last_reset_time" in the "shop_config" file
        // only when the per-shop value is 0.
        long temp = PreferencesUtils.getLong(app(), getSpKey("sp_shop_last_reset_time"), 0L);
        if (temp == 0) {
            temp = app().getSharedPreferences("shop_config", Context.MODE_PRIVATE).getLong("last_reset_time", 0);
        }
        return temp;
    }

    public void setLastResetTime(long lastResetTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(lastResetTime)}, this, changeQuickRedirect, false, "63860806fedf9cf630156197b32b17c5", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(lastResetTime)}, this, changeQuickRedirect, false, "63860806fedf9cf630156197b32b17c5", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            // Writes only the per-shop key, so the fallback is used until the first write.
            PreferencesUtils.putLong(app(), getSpKey("sp_shop_last_reset_time"), lastResetTime);
        }
    }

    public OnlineGetQueueOrderConfig getOnlineGetQueueOrderConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47a1a64a742e9639d8bffb20c9649055", 4611686018427387904L, new Class[0], OnlineGetQueueOrderConfig.class)) {
            return (OnlineGetQueueOrderConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "47a1a64a742e9639d8bffb20c9649055", new Class[0], OnlineGetQueueOrderConfig.class);
        }
        if (onlineGetQueueOrderConfig == null) {
            onlineGetQueueOrderConfig = new OnlineGetQueueOrderConfig();
        }
        return onlineGetQueueOrderConfig;
    }

    public void setOnlineGetQueueOrderConfig(@NonNull OnlineGetQueueOrderConfig onlineGetQueueOrderConfig) {
        if (PatchProxy.isSupport(new Object[]{onlineGetQueueOrderConfig}, this, changeQuickRedirect, false, "1b582d22076f9438647f70a3745ee9be", 4611686018427387904L, new Class[]{OnlineGetQueueOrderConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onlineGetQueueOrderConfig}, this, changeQuickRedirect, false, "1b582d22076f9438647f70a3745ee9be", new Class[]{OnlineGetQueueOrderConfig.class}, Void.TYPE);
        } else {
            this.onlineGetQueueOrderConfig = onlineGetQueueOrderConfig;
            resaveShopConfig();
        }
    }

    public boolean isNeedShowDialogInQueue() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c1d3b9cb13428562537a9ed76b0256e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c1d3b9cb13428562537a9ed76b0256e", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Reads through HoraiInitApp.getApplication() rather than app(). The value is per shop and
        // defaults to true.
        return PreferencesUtils.getBoolean(HoraiInitApp.getApplication(), getSpKey("SP_NEED_SHOW_DIALOG_INQUEUE"), true);
    }

    public void setNeedShowDialogInQueue(boolean isNeed) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isNeed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "67c6cfdb29af5996e0c929c978923d53", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isNeed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "67c6cfdb29af5996e0c929c978923d53", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            PreferencesUtils.putBoolean(HoraiInitApp.getApplication(), getSpKey("SP_NEED_SHOW_DIALOG_INQUEUE"), isNeed);
        }
    }

    private String getConfigSp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c260a8a2d47e57df94392fa7fb73d739", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c260a8a2d47e57df94392fa7fb73d739", new Class[0], String.class);
        }
        // For shop 123 this returns "sp_shop_config_123"; with no known shop it returns
        // "sp_shop_config_0".
        return "sp_shop_config" + getShopIdSuffix();
    }

    private String getSpKey(String originKey) {
        if (PatchProxy.isSupport(new Object[]{originKey}, this, changeQuickRedirect, false, "268e683c80bbe0c2d0cbbde070512d39", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{originKey}, this, changeQuickRedirect, false, "268e683c80bbe0c2d0cbbde070512d39", new Class[]{String.class}, String.class);
        }
        // For example, "SP_SHOW_ALL_TAB" becomes "SP_SHOW_ALL_TAB_42" for shop 42, so every shop
        // keeps its own values.
        return originKey + getShopIdSuffix();
    }

    public String getShopIdSuffix() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30d56e30a32b436681b0064273ac4389", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30d56e30a32b436681b0064273ac4389", new Class[0], String.class);
        }
        // Goes through getShopId, so building a key can trigger preference reads and write the id
        // back.
        return "_" + getShopId();
    }

    public int getCallMediaModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b64cd33209d2d24a3eba1f0ac6f18821", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b64cd33209d2d24a3eba1f0ac6f18821", new Class[0], Integer.TYPE)).intValue();
        }

        // A device-wide key without a shop suffix; the default is 0.
        return PreferencesUtils.getInt(app(), "sp_call_media_model", 0);
    }

    public void setCallMediaModel(int mode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, "d34c4b858dd762983a09421c2a20ce84", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, "d34c4b858dd762983a09421c2a20ce84", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            PreferencesUtils.putInt(app(), "sp_call_media_model", mode);
        }
    }

    /** Set once a shop config from the server has been applied; the queue page clears it when it opens. */
    private boolean configLoaded;

    public boolean isConfigLoaded() {
        return configLoaded;
    }

    public void setConfigLoaded(boolean configLoaded) {
        this.configLoaded = configLoaded;
    }

    /** Whether multi-login was switched on or off on this device, which the server's value then doesn't override. Per shop. */
    public boolean isMultiLoginSetLocally() {
        // For shop 42 the key is "SP_MULTI_LOGIN_SET_LOCALLY_42", and the value is false until
        // set.
        return PreferencesUtils.getBoolean(app(), getSpKey("SP_MULTI_LOGIN_SET_LOCALLY"), false);
    }

    public void setMultiLoginSetLocally(boolean setLocally) {
        PreferencesUtils.putBoolean(app(), getSpKey("SP_MULTI_LOGIN_SET_LOCALLY"), setLocally);
    }

    /** The speaker page's switch: remind on the queue page when no Bluetooth speaker is connected. Per shop, off by default. */
    public boolean isTipSwitchOpened() {
        // Read fresh on every call, so a change takes effect without reloading the config.
        return PreferencesUtils.getBoolean(app(), getSpKey("SP_AUDIO_TIP_SWITCH"), false);
    }

    public void setTipSwitchOpened(boolean opened) {
        PreferencesUtils.putBoolean(app(), getSpKey("SP_AUDIO_TIP_SWITCH"), opened);
    }

    /** Hands the changed settings on to the devices that share this shop's data (multi-login clients). */
    public void syncConfig() {
        // Posts a new AllDataEvent on the default EventBus each time it is called; it reaches
        // whatever subscribers are registered at that moment.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.dianping.horai.dataservice.AllDataEvent());
    }
}
