/*
 * Builds the lists of share channels offered for a ShareBaseBean and starts the share itself.
 * Channel lists come either from a fixed default set in addDefaultChannels or from a per-scene
 * JSON array in parseChannels. Each entry is a NetworkRequestInfo with a power-of-two type code,
 * the shared default icon, a string-resource title, a tag and a tip from getChannelTip.
 * prepareBubbleConfigs stores custom-config loaders and bubble texts on the bean,
 * checkInstalledClient stops WeChat and QQ channels whose app is missing, and share hands off
 * through shareWithChannel to ShareLauncher. For WeChat webpage shares, checkWechatShareAsync
 * probes on a worker thread whether the link is blocked and reports it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.android.share.bean.PTCustomConfig;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.common.ToastDialogFragment;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.skyeye.library.core.GlobalConfig;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareUtils {

    public static boolean wechatCheckEnabled;
    /**
     * Checked through PatchProxy.isSupport at the top of each method; a successful check sends the
     * call to accessDispatch instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        // Runs once at class load, before any channel list is built.
        Paladin.register(-1626204981426527782L);
        wechatCheckEnabled = false;
    }

    private static void addImageChannels(List<NetworkRequestInfo> list, ShareBaseBean shareBaseBean) {
        Object[] objArr = {list, shareBaseBean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7524998)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7524998);
            return;
        }
        // Every entry, custom or generic, gets the same default drawable; any per-channel look
        // comes only from the iconUrl stored beside it.
        int icon = Paladin.resolveResource(R.drawable.share_ic_base_share_default);
        // With custom keys present, one 262144 entry is added per key, with title, tag and icon
        // URL looked up by that key and marked withKey, and the method returns without the generic
        // entry. Two keys give two entries; no keys give exactly one.
        if (!CollectionUtils4.isEmptyList(shareBaseBean.getCustomChannelKeys())) {
            for (int i = 0; i < shareBaseBean.getCustomChannelKeys().size(); i++) {
                String title = shareBaseBean.getCustomChannelTitle(shareBaseBean.getCustomChannelKeys().get(i));
                String tag = shareBaseBean.getCustomChannelTag(shareBaseBean.getCustomChannelKeys().get(i));
                String iconUrl = shareBaseBean.getCustomChannelIconUrl(shareBaseBean.getCustomChannelKeys().get(i));
                list.add(new NetworkRequestInfo(262144, icon, title, tag, iconUrl).withKey(shareBaseBean.getCustomChannelKeys().get(i)));
            }
            return;
        }
        // The generic entry takes its title from ShareReporter and its tag and icon URL from the
        // bean-level getters; shareBaseBean is read without a null check on both paths.
        String title = ShareReporter.getChannelTitle(shareBaseBean, 262144);
        String tag = shareBaseBean.getCustomChannelTag();
        String iconUrl = shareBaseBean.getCustomChannelIconUrl();
        list.add(new NetworkRequestInfo(262144, icon, title, tag, iconUrl));
    }

    /**
     * Starts a new Jarvis thread and returns at once, because checkWechatBanned opens a blocking
     * HTTP connection, which Android does not allow on the main thread. The caller gets no result;
     * findings go only to the monitor.
     */
    public static void checkWechatShareAsync(final Context context, final WXMediaMessage.IMediaObject iMediaObject, final ShareBaseBean shareBaseBean) {
        Object[] objArr = {context, iMediaObject, shareBaseBean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15594182)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15594182);
        } else {
            Jarvis.newThread("share-check-wechat-thread", new Runnable() {
                @Override
                public final void run() {
                    ShareUtils.checkWechatWebpage(iMediaObject, context, shareBaseBean);
                }
            }).start();
        }
    }

    /**
     * Maps a content-kind key to its Chinese label, e.g. "image" to 图片. TextUtils.equals accepts
     * null, so null or any unknown key yields an empty string.
     */
    public static String channelDisplayName(String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect2, 7608458)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect2, 7608458);
        }
        if (TextUtils.equals(str, "mmp")) {
            return "小程序";
        }
        if (TextUtils.equals(str, "h5")) {
            return "H5";
        }
        if (TextUtils.equals(str, "image")) {
            return "图片";
        }
        if (TextUtils.equals(str, "text")) {
            return "文本";
        }
        if (TextUtils.equals(str, "password")) {
            return "口令";
        }
        return "";
    }

    /**
     * Negative or too-large indexes return an empty string instead of throwing, so a shorter name
     * table just leaves those tips blank.
     */
    public static String getChannelTip(int i) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, null, changeQuickRedirect2, 7699818)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, null, changeQuickRedirect2, 7699818);
        }
        String[] strArr = ShareIconConfig.shareIconNames;
        return (i < 0 || i >= strArr.length) ? "" : strArr[i];
    }

    /**
     * Acts only when the config is non-null, valid and has a valid bubble. A later config for the
     * same channel overwrites the earlier bubble, since HashMap.put replaces the value.
     */
    private static void applyBubbleConfig(PTCustomConfig pTCustomConfig, @NonNull ShareBaseBean shareBaseBean) {
        Object[] objArr = {pTCustomConfig, shareBaseBean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4011163)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4011163);
        } else if (pTCustomConfig != null && pTCustomConfig.isValid() && pTCustomConfig.isBubbleValid()) {
            HashMap<String, String> bubbleMap = shareBaseBean.getBubbleMap();
            if (bubbleMap != null) {
                bubbleMap.put(pTCustomConfig.channel, pTCustomConfig.bubble);
                return;
            }
            // Creates the map on first use and stores it on the bean, so later calls add to the
            // same map.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(pTCustomConfig.channel, pTCustomConfig.bubble);
            shareBaseBean.setBubbleMap(hashMap);
        }
    }

    /**
     * Does nothing for a null bean. Otherwise it turns the bean's custom config id into one
     * PTCustomConfigLoader, or into several when the id holds more than one comma-separated value,
     * and stores the result on the bean.
     */
    public static void prepareBubbleConfigs(ShareBaseBean shareBaseBean) {
        Object[] objArr = {shareBaseBean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6206550)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6206550);
        } else if (shareBaseBean == null) {
        } else {
            List<String> shareBusinessControl = ShareConfigManager.getShareBusinessControl();
            // True only when the business control list is non-empty and contains this bean's
            // business id; each loader receives this flag.
            boolean z = shareBusinessControl != null && !shareBusinessControl.isEmpty() && shareBusinessControl.contains(shareBaseBean.getBusinessId());
            String id = shareBaseBean.getCustomConfig() != null ? shareBaseBean.getCustomConfig().getId() : "";
            ArrayList arrayList = new ArrayList();
            // Splits only when the id contains a comma. String.split drops trailing empty parts,
            // so "a,b" gives two ids, while "a," gives one and falls through to the single-loader
            // path with the whole string "a,".
            if (!TextUtils.isEmpty(id) && id.contains(",")) {
                arrayList = new ArrayList(Arrays.asList(id.split(",")));
            }
            ArrayList arrayList2 = new ArrayList();
            // Multi-id path: every id gets a loader and its bubble is applied, but only ids whose
            // loader reports found are kept, in their original order, in customConfigIds and as
            // keys of the loader map. For "a,b" with only b found, the ids become [b] and the map
            // holds b alone.
            if (arrayList.size() > 1) {
                HashMap hashMap = new HashMap();
                for (int i = 0; i < arrayList.size(); i++) {
                    PTCustomConfigLoader pTCustomConfigLoader = new PTCustomConfigLoader(shareBaseBean.getCustomConfig(), shareBaseBean.getBusinessId(), z, (String) arrayList.get(i));
                    applyBubbleConfig(pTCustomConfigLoader.matchedConfig, shareBaseBean);
                    if (pTCustomConfigLoader.found) {
                        arrayList2.add(arrayList.get(i));
                        hashMap.put(arrayList.get(i), pTCustomConfigLoader);
                    }
                }
                shareBaseBean.setCustomConfigIds(arrayList2);
                shareBaseBean.setCustomConfigLoaders(hashMap);
                return;
            }
            // Single-id path: one loader for the raw id, or for an empty id when there is no
            // custom config, is set through setCustomConfigLoader; the plural setters are left
            // untouched.
            PTCustomConfigLoader pTCustomConfigLoader2 = new PTCustomConfigLoader(shareBaseBean.getCustomConfig(), shareBaseBean.getBusinessId(), z, shareBaseBean.getCustomConfig() != null ? shareBaseBean.getCustomConfig().getId() : "");
            applyBubbleConfig(pTCustomConfigLoader2.matchedConfig, shareBaseBean);
            shareBaseBean.setCustomConfigLoader(pTCustomConfigLoader2);
        }
    }

    /**
     * Appends the defaults to list in a fixed order; a null context adds nothing. z2 limits the
     * set to the three WeChat entries tagged wx, wxminiprogram and pyq, and z adds the poster
     * entry after the image channels.
     */
    public static void addDefaultChannels(Context context, List<NetworkRequestInfo> list, boolean z, boolean z2, ShareBaseBean shareBaseBean) {
        Object[] objArr = {context, list, new Byte(z ? (byte) 1 : (byte) 0), new Byte(z2 ? (byte) 1 : (byte) 0), shareBaseBean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15231924)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15231924);
        } else if (context == null) {
        } else {
            list.add(new NetworkRequestInfo(128, Paladin.resolveResource(R.drawable.share_ic_base_share_default), context.getString(R.string.share_channel_weixin_friend), "wx").withTip(getChannelTip(0)));
            list.add(new NetworkRequestInfo(131072, Paladin.resolveResource(R.drawable.share_ic_base_share_default), context.getString(R.string.share_channel_weixin_mini_program), "wxminiprogram").withTip(getChannelTip(2)));
            list.add(new NetworkRequestInfo(256, Paladin.resolveResource(R.drawable.share_ic_base_share_default), context.getString(R.string.share_channel_weixin_circle), "pyq").withTip(getChannelTip(1)));
            // Returning here leaves out every other channel, including image, password and report.
            if (z2) {
                return;
            }
            list.add(new NetworkRequestInfo(512, Paladin.resolveResource(R.drawable.share_ic_base_share_default), context.getString(R.string.share_channel_qq), "qq").withTip(getChannelTip(3)));
            list.add(new NetworkRequestInfo(2, Paladin.resolveResource(R.drawable.share_ic_base_share_default), context.getString(R.string.share_channel_qzone), "qqzone").withTip(getChannelTip(4)));
            list.add(new NetworkRequestInfo(32768, Paladin.resolveResource(R.drawable.share_ic_base_share_default), context.getString(R.string.share_channel_micar), "xiaomicar").withTip(getChannelTip(9)));
            // shareBaseBean must be non-null on this path, because addImageChannels reads it
            // directly.
            addImageChannels(list, shareBaseBean);
            if (z) {
                list.add(new NetworkRequestInfo(8192, Paladin.resolveResource(R.drawable.share_ic_base_share_default), context.getString(R.string.share_channel_generate_poster), "poster").withTip(getChannelTip(5)));
            }
            list.add(new NetworkRequestInfo(4096, Paladin.resolveResource(R.drawable.share_ic_base_share_default), context.getString(R.string.share_channel_copy_password), "password").withTip(getChannelTip(11)));
            list.add(new NetworkRequestInfo(2048, Paladin.resolveResource(R.drawable.share_ic_base_share_default), context.getString(R.string.share_channel_copy_url), "copy").withTip(getChannelTip(7)));
            list.add(new NetworkRequestInfo(16384, Paladin.resolveResource(R.drawable.share_ic_base_share_default), context.getString(R.string.share_channel_feedback), "cem").withTip(getChannelTip(8)));
            list.add(new NetworkRequestInfo(65536, Paladin.resolveResource(R.drawable.share_ic_base_share_default), context.getString(R.string.share_channel_report), "report").withTip(getChannelTip(12)));
            list.add(new NetworkRequestInfo(1024, Paladin.resolveResource(R.drawable.share_ic_base_share_default), context.getString(R.string.share_channel_more), "more").withTip(getChannelTip(10)));
        }
    }

    /**
     * Returns a CopyOnWriteArrayList, empty for a null context or when ShareConfigManager has no
     * array for str. Entries follow the fixed order of the checks below rather than the order in
     * the config, and a key repeated in the config still yields one entry: ["more","wx","wx"]
     * gives wx, then more.
     */
    @NonNull
    public static List<NetworkRequestInfo> parseChannels(Context context, String str, boolean z) {
        Object[] objArr = {context, str, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 737314)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 737314);
        }
        CopyOnWriteArrayList copyOnWriteArrayList = new CopyOnWriteArrayList();
        if (context == null) {
            return copyOnWriteArrayList;
        }
        JsonArray channelArray = ShareConfigManager.getChannelArray(str);
        ArrayList arrayList = new ArrayList();
        if (channelArray != null) {
            Iterator<JsonElement> it = channelArray.iterator();
            while (it.hasNext()) {
                // Each element is read with getAsString, so the array is expected to hold plain
                // strings.
                arrayList.add(it.next().getAsString());
            }
        }
        if (arrayList.contains("wx")) {
            copyOnWriteArrayList.add(new NetworkRequestInfo(128, Paladin.resolveResource(R.drawable.share_ic_base_share_default), context.getString(R.string.share_channel_weixin_friend), "wx").withTip(getChannelTip(0)));
        }
        if (arrayList.contains("wxminiprogram")) {
            copyOnWriteArrayList.add(new NetworkRequestInfo(131072, Paladin.resolveResource(R.drawable.share_ic_base_share_default), context.getString(R.string.share_channel_weixin_mini_program), "wxminiprogram").withTip(getChannelTip(2)));
        }
        if (arrayList.contains("pyq")) {
            copyOnWriteArrayList.add(new NetworkRequestInfo(256, Paladin.resolveResource(R.drawable.share_ic_base_share_default), context.getString(R.string.share_channel_weixin_circle), "pyq").withTip(getChannelTip(1)));
        }
        if (arrayList.contains("qq")) {
            copyOnWriteArrayList.add(new NetworkRequestInfo(512, Paladin.resolveResource(R.drawable.share_ic_base_share_default), context.getString(R.string.share_channel_qq), "qq").withTip(getChannelTip(3)));
        }
        if (arrayList.contains("qqzone")) {
            copyOnWriteArrayList.add(new NetworkRequestInfo(2, Paladin.resolveResource(R.drawable.share_ic_base_share_default), context.getString(R.string.share_channel_qzone), "qqzone").withTip(getChannelTip(4)));
        }
        if (arrayList.contains("xiaomicar")) {
            copyOnWriteArrayList.add(new NetworkRequestInfo(32768, Paladin.resolveResource(R.drawable.share_ic_base_share_default), context.getString(R.string.share_channel_micar), "xiaomicar").withTip(getChannelTip(9)));
        }
        if (arrayList.contains("copy")) {
            copyOnWriteArrayList.add(new NetworkRequestInfo(2048, Paladin.resolveResource(R.drawable.share_ic_base_share_default), context.getString(R.string.share_channel_copy_url), "copy").withTip(getChannelTip(7)));
        }
        if (arrayList.contains("password")) {
            copyOnWriteArrayList.add(new NetworkRequestInfo(4096, Paladin.resolveResource(R.drawable.share_ic_base_share_default), context.getString(R.string.share_channel_copy_password), "password").withTip(getChannelTip(11)));
        }
        // The config key feedback produces the entry tagged cem, the same entry that
        // addDefaultChannels adds.
        if (arrayList.contains("feedback")) {
            copyOnWriteArrayList.add(new NetworkRequestInfo(16384, Paladin.resolveResource(R.drawable.share_ic_base_share_default), context.getString(R.string.share_channel_feedback), "cem").withTip(getChannelTip(8)));
        }
        if (arrayList.contains("more")) {
            copyOnWriteArrayList.add(new NetworkRequestInfo(1024, Paladin.resolveResource(R.drawable.share_ic_base_share_default), context.getString(R.string.share_channel_more), "more").withTip(getChannelTip(10)));
        }
        // report needs both z and the config key; every other key depends on the config alone.
        // Keys such as image or poster have no branch here and are ignored.
        if (z && arrayList.contains("report")) {
            copyOnWriteArrayList.add(new NetworkRequestInfo(65536, Paladin.resolveResource(R.drawable.share_ic_base_share_default), context.getString(R.string.share_channel_report), "report").withTip(getChannelTip(12)));
        }
        return copyOnWriteArrayList;
    }

    /**
     * Returns true when the share should not go on: activity or info is null, or the target app is
     * missing, in which case a toast says so. Types 128 and 256 need WeChat and 512 and 2 need QQ.
     * Every other type returns false without a check: i = 2 with QQ absent shows the toast and
     * returns true, i = 2048 returns false.
     */
    public static boolean checkInstalledClient(Activity activity, NetworkRequestInfo networkRequestInfo, int i) {
        Object[] objArr = {activity, networkRequestInfo, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15187684)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15187684)).booleanValue();
        } else if (activity == null || networkRequestInfo == null) {
            return true;
        } else {
            // This passes for non-WeChat types or when WeChat is installed; only then is QQ
            // considered, so a WeChat type never reaches the QQ check.
            if ((i != 128 && i != 256) || AppInstallChecker.isWechatInstalled(activity)) {
                if ((i != 512 && i != 2) || AppInstallChecker.isQQInstalled(activity)) {
                    return false;
                }
                ToastDialogFragment.showToastDialog(activity, "未安装QQ客户端");
                return true;
            }
            ToastDialogFragment.showToastDialog(activity, "未安装微信客户端");
            return true;
        }
    }

    /**
     * Only webpage media objects are probed, and only while ShareConfigManager.isOrgSensorEnabled
     * is true; other media types return without any network access.
     */
    private static void checkWechatWebpage(WXMediaMessage.IMediaObject iMediaObject, Context context, ShareBaseBean shareBaseBean) {
        Object[] objArr = {iMediaObject, context, shareBaseBean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1613952)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1613952);
        } else if (iMediaObject instanceof WXWebpageObject) {
            if (ShareConfigManager.isOrgSensorEnabled()) {
                checkWechatBanned(context, shareBaseBean);
            }
        }
    }

    // Requests the WeChat redirect page without following redirects; a 302 to another location means the link is blocked
    private static void checkWechatBanned(Context context, ShareBaseBean shareBaseBean) {
        Object[] objArr = {context, shareBaseBean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16748547)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16748547);
            return;
        }
        // A null bean or an empty share URL ends the check before any connection is opened.
        String shareUrl = shareBaseBean != null ? shareBaseBean.getShareUrl() : "";
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        HttpURLConnection httpURLConnection = null;
        try {
            // Uri.encode percent-encodes the share URL so it travels as a single query value.
            URL url = new URL("https://mp.weixinbridge.com/mp/wapredirect?url=" + Uri.encode(shareUrl));
            httpURLConnection = (HttpURLConnection) MonitoredUrlConnections.wrapConnection(url.openConnection());
            // Redirects must not be followed, or getResponseCode would report the final page and
            // the 302 could not be seen.
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.connect();
            if (httpURLConnection.getResponseCode() == 302) {
                // A 302 whose location header equals the share URL is not reported; a missing or
                // different location counts as blocked.
                boolean z = !TextUtils.equals(httpURLConnection.getHeaderField("location"), shareUrl);
                if (z) {
                    HashMap hashMap = new HashMap();
                    Uri parse = Uri.parse(shareUrl);
                    String str = "";
                    if (parse != null) {
                        // Joins host and path without scheme or query: a host h with path /p gives
                        // "h/p". A missing part becomes the text null through string
                        // concatenation.
                        str = parse.getHost() + parse.getPath();
                    }
                    hashMap.put("url", shareUrl);
                    hashMap.put("address", str);
                    hashMap.put("bu_name", IntentFactory.getBuName(context, shareBaseBean));
                    hashMap.put("cid", IntentFactory.getCid(shareBaseBean));
                    GlobalConfig.getMonitor().reportEvent("biz_share", "share_wechat_org_perception", "share_wechat_org_perception_banned", "分享链接被微信封禁", hashMap);
                }
            }
        } catch (Exception unused) {
        } finally {
            // Any exception, from URL parsing to network failure, is swallowed so the worker
            // thread ends quietly; once a connection was opened, it is released here on every
            // path.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Marks the share start before launching and wraps the listener together with the activity;
     * the IShareBase returned by shareWithChannel is dropped.
     */
    public static void share(Activity activity, IShareBase.ShareType shareType, ShareBaseBean shareBaseBean, OnShareListener onShareListener) {
        Object[] objArr = {activity, shareType, shareBaseBean, onShareListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4254243)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4254243);
            return;
        }
        ActivityLauncher2.markShareStart();
        shareWithChannel(activity, shareType, shareBaseBean, new ShareListenerWrapper(activity, onShareListener));
    }

    /**
     * SINA_WEIBO is refused at once: the listener is told the share failed, with a null detail,
     * and no channel is recorded. Other types record the channel through IntentFactory, with the
     * type looked up again from its channel id, and are then started by ShareLauncher. The body
     * returns null on both paths.
     */
    public static IShareBase shareWithChannel(Context context, IShareBase.ShareType shareType, ShareBaseBean shareBaseBean, OnShareListener onShareListener) {
        Object[] objArr = {context, shareType, shareBaseBean, onShareListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 445182)) {
            return (IShareBase) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 445182);
        }
        if (shareType == IShareBase.ShareType.SINA_WEIBO) {
            ShareResultDispatcher.handleShareFailed(shareType, onShareListener, null);
            return null;
        }
        IntentFactory.recordShareChannel(context, IShareBase.ShareType.getShareType(shareType.getChannelId()), shareBaseBean);
        ShareLauncher.launch(context, shareType, shareBaseBean, onShareListener);
        return null;
    }
}
