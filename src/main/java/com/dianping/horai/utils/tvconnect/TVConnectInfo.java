/*
 * Holds one TV's connection state and display settings, and passes each overridden sender call on
 * to the wrapped itvDataSender, dropping the call when that sender is null. The settings fields
 * marked plain @Expose are saved as JSON by save2File under a preferences key built from tvmodel
 * and the device id. restoreConfig reads them back and merges them in, and it runs each time
 * setTvmodel or setTvName is called. The media order and the deleted media list are kept under the
 * same key with a suffix added. For TYPE_NETTY the connection state is a stored flag; for other
 * types it is asked of BluetoothChatManager each time.
 */
package com.dianping.horai.utils.tvconnect;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.model.MediaInfo;
import com.dianping.horai.model.TVMedias;
import com.dianping.horai.utils.DeviceUtils;
import com.dianping.horai.utils.BluetoothChatManager;
import com.dianping.horai.utils.BusinessUtilKt;
import com.dianping.horai.utils.PreferencesUtils;
import com.dianping.horai.utils.tvconnect.sender.ITVDataSender;
import com.dianping.horai.utils.tvconnect.sender.ITVReply;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 电视连接信息，同时包含电视配置
 */
public class TVConnectInfo implements ITVDataSender, Serializable {

    /**
     * Values for type. isConnected only compares against TYPE_NETTY, so any other value, not just
     * TYPE_BLUETOOTH, takes the Bluetooth path.
     */
    public static final int TYPE_NETTY = 0;
    public static final int TYPE_BLUETOOTH = 1;
    /**
     * Handed to every PatchProxy.isSupport and accessDispatch call in this class, together with
     * the method's identifier string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Expose(deserialize = false, serialize = false)
    private boolean isConnected;
    @Expose(deserialize = false, serialize = false)
    private boolean doDisConnect;//是否要断开连接
    @Expose(deserialize = false, serialize = false)
    private boolean supportNetty;//是否支持长连接
    @Expose
    private int orientation;//电视的方向
    @Expose
    private boolean isQRCodeOpen; //二维码开关
    @Expose
    private boolean openDPContent;//是否显示点评插罩
    @Expose
    private boolean isTvCall;//是否开启叫号
    @Expose
    private int tipsFontSize;//提示文字字号
    @Expose
    private int tableNumFontSize;//桌号字号

    private boolean isConnecting;

    @Expose(deserialize = false, serialize = false)
    private String address;
    @Expose(deserialize = false, serialize = false)
    private ITVDataSender itvDataSender;
    @Expose(deserialize = false, serialize = false)
    private int type;
    /**
     * Public field with a getter and setter. It is runtime only and never saved.
     */
    @Expose(deserialize = false, serialize = false)
    public List<MediaInfo> netMediaList;
    /**
     * Part of every storage key. While it is empty, getTVConnectFromFile returns null and
     * save2File writes nothing.
     */
    @Expose
    private String tvmodel;
    @Expose
    private int versionCode;
    @Expose
    private String tips;
    @Expose
    private String tvName;
    @Expose(deserialize = false, serialize = false)
    private TVMedias tvMedias;

    /**
     * Starts with both font sizes at 50 and supportNetty on. tvmodel, tvName and tips start as
     * null, so a key built before setTvmodel contains the text "null", as in "SP_TV_CONFIGnull"
     * followed by the device id.
     */
    public TVConnectInfo(String address, ITVDataSender itvDataSender, int type) {
        // When PatchProxy reports a patch for this method, the call goes to accessDispatch and the
        // body below is skipped. Every other method in the class that starts with this check
        // follows the same pattern.
        if (PatchProxy.isSupport(new Object[]{address, itvDataSender, new Integer(type)}, this, changeQuickRedirect, false, "1a1f6f644af97b7a03b7682fec4d8b4d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{address, itvDataSender, new Integer(type)}, this, changeQuickRedirect, false, "1a1f6f644af97b7a03b7682fec4d8b4d");
            return;
        }
        isConnected = false;
        doDisConnect = false;
        supportNetty = true;
        orientation = 0;
        isQRCodeOpen = false;
        openDPContent = false;
        isTvCall = false;
        tipsFontSize = 50;
        tableNumFontSize = 50;
        isConnecting = false;
        this.address = address;
        this.itvDataSender = itvDataSender;
        this.type = type;
    }

    public String getTvmodel() {
        return tvmodel;
    }

    /**
     * 取出保存的排序，一个map，key为getNewKey() + "orders"
     */
    public HashMap<String, Integer> loadOrder() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "800e9032a470ef13161dd7c6a82c0f63", 4611686018427387904L)) {
            return (HashMap<String, Integer>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "800e9032a470ef13161dd7c6a82c0f63");
        }
        // The key must match saveOrders exactly. Gson returns null for a null or empty string, so
        // the caller must handle a null map when no order has been saved.
        String string = PreferencesUtils.getString(DeviceUtils.getContext(), getNewKey() + "orders");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type HashMap<String, Integer>, so the
        // values come back as Integer rather than Double.
        return gson.fromJson(string, new TypeToken<HashMap<String, Integer>>() {
        }.getType());
    }

    /**
     * 保存排序信息
     */
    public void saveOrders(HashMap<String, Integer> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, "b01b6b96c9ca41495937afdc43a1f2d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, "b01b6b96c9ca41495937afdc43a1f2d8");
            return;
        }
        // A null map is ignored and leaves the stored order in place. An empty map is written as
        // "{}".
        if (map != null) {
            Gson gson = new Gson();
            PreferencesUtils.putString(DeviceUtils.getContext(), getNewKey() + "orders", gson.toJson(map));
        }
    }

    public List<MediaInfo> getNetMediaList() {
        return netMediaList;
    }

    public void setNetMediaList(List<MediaInfo> netMediaList) {
        this.netMediaList = netMediaList;
    }

    public TVMedias getTvMedias() {
        return tvMedias;
    }

    public void setTvMedias(TVMedias tvMedias) {
        this.tvMedias = tvMedias;
    }

    /**
     * 取出保存的已删除媒体列表
     */
    public List<MediaInfo> loadDeletedMediaList() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "55afdc4c097a18237a389feb6eefce26", 4611686018427387904L)) {
            return (List<MediaInfo>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "55afdc4c097a18237a389feb6eefce26");
        }
        // The "delete" suffix must match saveDeletedMediaList. If the stored string is null or
        // empty, Gson returns null rather than an empty list.
        String jsonCahce = PreferencesUtils.getString(DeviceUtils.getContext(), getNewKey() + "delete");
        return HoraiInitApp.getGson().fromJson(jsonCahce, new TypeToken<List<MediaInfo>>() {
        }.getType());
    }

    /**
     * 保存已删除媒体列表，key为getNewKey() + "delete"
     */
    public void saveDeletedMediaList(List<MediaInfo> mediaDeleteList) {
        if (PatchProxy.isSupport(new Object[]{mediaDeleteList}, this, changeQuickRedirect, false, "76a48022b78286615fca96f358f84cd0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mediaDeleteList}, this, changeQuickRedirect, false, "76a48022b78286615fca96f358f84cd0");
            return;
        }
        // A null list is ignored and keeps what was stored before. An empty list is written as
        // "[]", which loads back as an empty list.
        if (mediaDeleteList != null) {
            Gson gson = new Gson();
            PreferencesUtils.putString(DeviceUtils.getContext(), getNewKey() + "delete", gson.toJson(mediaDeleteList));
        }
    }

    public void setTvmodel(String tvmodel) {
        if (PatchProxy.isSupport(new Object[]{tvmodel}, this, changeQuickRedirect, false, "9c9ec51aa31f54d1c24a8669be112b11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tvmodel}, this, changeQuickRedirect, false, "9c9ec51aa31f54d1c24a8669be112b11");
            return;
        }
        // The field must be set before restoreConfig, because the lookup key is read from tvmodel.
        // If the model is empty, the restore finds nothing and the current settings stay as they
        // are.
        this.tvmodel = tvmodel;
        restoreConfig();
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }


    public boolean isOpenDPContent() {
        return openDPContent;
    }

    public void setOpenDPContent(boolean openDPContent) {
        this.openDPContent = openDPContent;
    }

    public boolean isTvCall() {
        return isTvCall;
    }

    public void setTvCall(boolean tvCall) {
        isTvCall = tvCall;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public void setConnecting(boolean connecting) {
        isConnecting = connecting;
    }

    public boolean isQRCodeOpen() {
        return isQRCodeOpen;
    }

    public void setQRCodeOpen(boolean QRCodeOn) {
        isQRCodeOpen = QRCodeOn;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTableNumFontSize(int tableNumFontSize) {
        this.tableNumFontSize = tableNumFontSize;
    }

    public int getTableNumFontSize() {
        return tableNumFontSize;
    }

    public int getTipsFontSize() {
        return tipsFontSize;
    }

    public void setTipsFontSize(int tipsFontSize) {
        this.tipsFontSize = tipsFontSize;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isSupportNetty() {
        return supportNetty;
    }

    public void setSupportNetty(boolean supportNetty) {
        this.supportNetty = supportNetty;
    }

    public boolean isDoDisConnect() {
        return doDisConnect;
    }

    public void setDoDisConnect(boolean doDisConnect) {
        this.doDisConnect = doDisConnect;
    }

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        if (PatchProxy.isSupport(new Object[]{tvName}, this, changeQuickRedirect, false, "04ca74f122326c416d4e9a41c0d27be7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tvName}, this, changeQuickRedirect, false, "04ca74f122326c416d4e9a41c0d27be7");
            return;
        }
        // The name is set before restoreConfig because getOldKey is built from tvName. This lets
        // settings saved under a name-only key be found and moved.
        this.tvName = tvName;
        restoreConfig();
    }

    public boolean isConnected() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "a790fa6fd6e80ea20ae00643b988c813", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "a790fa6fd6e80ea20ae00643b988c813");
        }
        // For TYPE_NETTY the state comes from the flag set through setConnected. Every other type
        // asks BluetoothChatManager about the address each time.
        if (type == TYPE_NETTY)
            return isConnected;
        else
            return BluetoothChatManager.isConnected(address);
    }

    /**
     * Only isConnected reads this flag, and only for TYPE_NETTY. For other types it has no effect.
     */
    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public ITVDataSender getItvDataSender() {
        return itvDataSender;
    }

    public void setItvDataSender(ITVDataSender itvDataSender) {
        // A null argument is ignored, so this setter cannot clear the sender. The constructor can
        // still store a null sender, and then every forwarding method returns without doing
        // anything.
        if (itvDataSender == null)
            return;
        this.itvDataSender = itvDataSender;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setReply(ITVReply reply) {
        if (PatchProxy.isSupport(new Object[]{reply}, this, changeQuickRedirect, false, "5836b13cd08b5cf35d7bde398f68300a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reply}, this, changeQuickRedirect, false, "5836b13cd08b5cf35d7bde398f68300a");
            return;
        }
        // Without a sender the reply is silently dropped; no exception is raised and no result is
        // returned.
        if (itvDataSender == null)
            return;
        itvDataSender.setReply(reply);
    }

    @Override
    public void sendShopInfoTo2TV() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "6525b96133d3702f40b11ae50b63f425", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "6525b96133d3702f40b11ae50b63f425");
            return;
        }
        if (itvDataSender == null)
            return;
        // Like each forwarding method below, it passes arguments through unchanged and does
        // nothing else when no sender is set.
        itvDataSender.sendShopInfoTo2TV();
    }

    @Override
    public void sendTVVersionInfo2TV() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "9d316b7b22d3235f170e671429fe9b68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "9d316b7b22d3235f170e671429fe9b68");
            return;
        }
        if (itvDataSender == null)
            return;
        itvDataSender.sendTVVersionInfo2TV();
    }

    @Override
    public void sendQueueInfoList() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "fe1c29ef7a5b7bcc56cc9ad58efa8803", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "fe1c29ef7a5b7bcc56cc9ad58efa8803");
            return;
        }
        if (itvDataSender == null)
            return;
        itvDataSender.sendQueueInfoList();
    }

    @Override
    public void sendConfig(String configJson) {
        if (PatchProxy.isSupport(new Object[]{configJson}, this, changeQuickRedirect, false, "d41fbda788fd19e44428ee007ec57874", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{configJson}, this, changeQuickRedirect, false, "d41fbda788fd19e44428ee007ec57874");
            return;
        }
        if (itvDataSender == null)
            return;
        itvDataSender.sendConfig(configJson);
    }

    @Override
    public void sendTips(String tips) {
        if (PatchProxy.isSupport(new Object[]{tips}, this, changeQuickRedirect, false, "945cd3ef3f603df5eb1d0533636cb1ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tips}, this, changeQuickRedirect, false, "945cd3ef3f603df5eb1d0533636cb1ed");
            return;
        }
        if (itvDataSender == null)
            return;
        itvDataSender.sendTips(tips);
    }

    @Override
    public void sendFontSize(String fontSize) {
        if (PatchProxy.isSupport(new Object[]{fontSize}, this, changeQuickRedirect, false, "86a55fef700a7cf9c8ad2b8fd4b04554", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fontSize}, this, changeQuickRedirect, false, "86a55fef700a7cf9c8ad2b8fd4b04554");
            return;
        }
        if (itvDataSender == null)
            return;
        itvDataSender.sendFontSize(fontSize);
    }


    @Override
    public void sendQRCodeConfig(String qrCodeConfigJson) {
        if (PatchProxy.isSupport(new Object[]{qrCodeConfigJson}, this, changeQuickRedirect, false, "818abc8fb2ef110313d09a79668c7d07", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{qrCodeConfigJson}, this, changeQuickRedirect, false, "818abc8fb2ef110313d09a79668c7d07");
            return;
        }
        if (itvDataSender == null)
            return;
        itvDataSender.sendQRCodeConfig(qrCodeConfigJson);
    }

    @Override
    public void sendRecommand(boolean isOn, String title, String url) {
        // The boolean is wrapped as a Byte, 1 or 0, for the patch argument array. The real call
        // below still receives the boolean.
        if (PatchProxy.isSupport(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0), title, url}, this, changeQuickRedirect, false, "6053293e74f33f6a92d6c685b87cf83a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0), title, url}, this, changeQuickRedirect, false, "6053293e74f33f6a92d6c685b87cf83a");
            return;
        }
        if (itvDataSender == null)
            return;
        itvDataSender.sendRecommand(isOn, title, url);
    }


    @Override
    public void sendVideoInfos(int result, String message) {
        if (PatchProxy.isSupport(new Object[]{new Integer(result), message}, this, changeQuickRedirect, false, "314ae61afe572303a7ff6d9b328fd910", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(result), message}, this, changeQuickRedirect, false, "314ae61afe572303a7ff6d9b328fd910");
            return;
        }
        if (itvDataSender == null)
            return;
        itvDataSender.sendVideoInfos(result, message);
    }

    @Override
    public void disConnect(String address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "6e45e2cb20304ad898cf38a73ea88ccd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "6e45e2cb20304ad898cf38a73ea88ccd");
            return;
        }
        if (itvDataSender == null)
            return;
        itvDataSender.disConnect(address);
    }

    public void save2File(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f500534d5049f8cd4a7ac54d623da84f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f500534d5049f8cd4a7ac54d623da84f");
            return;
        }
        if (!TextUtils.isEmpty(tvName) && tvName.startsWith("电视设备"))//连上的电视不是实际型号，不保存配置
            return;
        // Only the fields marked plain @Expose reach the JSON. Static fields such as
        // changeQuickRedirect are left out by Gson by default.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String configJson = gson.toJson(this);
        // When there is no model the config is not saved, which matches getTVConnectFromFile
        // returning null for an empty model. The JSON is built before this check, but it is only
        // stored when a model is present.
        if (!TextUtils.isEmpty(tvmodel))
            PreferencesUtils.putString(DeviceUtils.getContext(), getNewKey(), configJson);
    }

    public void restoreConfig() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0e58b1c8e108c62c9ed9f26c029dc84a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "0e58b1c8e108c62c9ed9f26c029dc84a");
            return;
        }
        // Null when tvmodel is empty or when nothing has been stored. In that case all current
        // values are kept, including the font sizes.
        TVConnectInfo tvConnectInfo = getTVConnectFromFile(DeviceUtils.getContext());
        if (tvConnectInfo != null) {
            //横竖屏
            if (getOrientation() != tvConnectInfo.getOrientation()) {
                setOrientation(tvConnectInfo.getOrientation());
            }
            //mobile端对于文本的设定
            if (!TextUtils.isEmpty(tvConnectInfo.getTips()) && !TextUtils.equals(getTips(), tvConnectInfo.getTips())) {
                setTips(tvConnectInfo.getTips());
            }
            //二维码
            if (this.isQRCodeOpen != tvConnectInfo.isQRCodeOpen) {
                // This reads the field of the stored copy directly, while the other checks go
                // through getters. Both give the same value.
                setQRCodeOpen(tvConnectInfo.isQRCodeOpen());
            }
            //dp插罩
            if (isOpenDPContent() != tvConnectInfo.isOpenDPContent()) {
                // A stored "on" takes effect only if BusinessUtilKt.hasDPContent() also allows
                // it. A stored "off" always wins.
                if (tvConnectInfo.isOpenDPContent()) {
                    setOpenDPContent(BusinessUtilKt.hasDPContent());
                } else {
                    setOpenDPContent(false);
                }
            }

            //叫号
            if (isTvCall() != tvConnectInfo.isTvCall()) {
                // As with the QR code check, the new value is taken straight from the stored
                // copy's field.
                setTvCall(tvConnectInfo.isTvCall);
            }
            // The font sizes are copied without any comparison. Whatever the stored copy holds, 0
            // included, replaces the current value.
            this.tableNumFontSize = tvConnectInfo.tableNumFontSize;
            this.tipsFontSize = tvConnectInfo.tipsFontSize;
        }
    }

    /**
     * 读取保存的配置，旧key下的配置会迁移到新key
     */
    private TVConnectInfo getTVConnectFromFile(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "763c27af2e54bacd65ac579e80f10d4a", 4611686018427387904L)) {
            return (TVConnectInfo) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "763c27af2e54bacd65ac579e80f10d4a");
        }
        // Returning null here means restoreConfig does nothing. It also keeps the old-key
        // migration from running before a model is known.
        if (TextUtils.isEmpty(tvmodel)) {
            return null;
        }
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // Migration: with tvName "A", model "M" and device id "D", settings found under
        // "SP_TV_CONFIGA" are copied to "SP_TV_CONFIGMD". The old entry is then set to an empty
        // string.
        String configJsonOld = PreferencesUtils.getString(context, getOldKey());
        if (!TextUtils.isEmpty(configJsonOld)) {
            // The old entry is blanked first, so the next restore skips this branch and reads the
            // new key. The old JSON is also parsed and returned right away.
            PreferencesUtils.putString(context, getOldKey(), "");
            PreferencesUtils.putString(context, getNewKey(), configJsonOld);
            return gson.fromJson(configJsonOld, TVConnectInfo.class);
        }
        String tvConnectString = PreferencesUtils.getString(context, getNewKey());
        // A missing or empty entry makes Gson return null, which restoreConfig treats as nothing
        // saved.
        return gson.fromJson(tvConnectString, TVConnectInfo.class);
    }

    @NonNull
    private String getNewKey() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "c22fd1ec179cf9ee26de4efc13fe74a5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "c22fd1ec179cf9ee26de4efc13fe74a5");
        }
        // The key is the prefix, then the model, then the device id. loadOrder, saveOrders and the
        // deleted-list methods add "orders" or "delete" to the end, so these entries stay separate
        // from the main config.
        return "SP_TV_CONFIG" + tvmodel + DeviceUtils.getDeviceId();
    }

    @NonNull
    private String getOldKey() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "bde85216f7b05c446ef7cbbb8a9aa8f0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "bde85216f7b05c446ef7cbbb8a9aa8f0");
        }
        // Built from tvName alone, with no model or device id. getTVConnectFromFile only reads it
        // to move old settings to the new key.
        return "SP_TV_CONFIG" + tvName;
    }

    @Override
    public void sendCallNum(String tableNumName) {
        if (PatchProxy.isSupport(new Object[]{tableNumName}, this, changeQuickRedirect, false, "dc446d0e0c729f1057c4f349d972fb97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tableNumName}, this, changeQuickRedirect, false, "dc446d0e0c729f1057c4f349d972fb97");
            return;
        }
        if (itvDataSender == null)
            return;
        // Passes the table number name on unchanged. Like the other forwarding methods, it does
        // nothing when no sender is set.
        itvDataSender.sendCallNum(tableNumName);
    }

    @Override
    public void sendStopCallNum() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "008c224091f73b9e26d0e31cb379077a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "008c224091f73b9e26d0e31cb379077a");
            return;
        }
        if (itvDataSender == null)
            return;
        itvDataSender.sendStopCallNum();
    }

    @Override
    public void sendCallPackage(long packageId) {
        if (PatchProxy.isSupport(new Object[]{new Long(packageId)}, this, changeQuickRedirect, false, "99c99927a23155ec7ef0d4e58c9608e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(packageId)}, this, changeQuickRedirect, false, "99c99927a23155ec7ef0d4e58c9608e3");
            return;
        }
        if (itvDataSender == null)
            return;
        // The package id is passed on as a long, unchanged. The call is dropped when no sender is
        // set.
        itvDataSender.sendCallPackage(packageId);
    }

}
