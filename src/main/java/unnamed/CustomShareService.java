/*
 * Carries out a share through a custom channel by opening a page inside this app. share picks the
 * channel configuration, rewrites its jump URL so it carries the business parameters and a buId,
 * and passes the result to launchShareUri. launchShareUri starts an activity limited to this app's
 * package. Success is reported to the OnShareListener through SinaWeiboShare and to
 * ShareContentUtils. A failure also shows a tip popup and reports an error code chosen by
 * getErrorCode.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.constant.Constant;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.meituan.merchant.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CustomShareService extends ShareService {

    static {
        com.meituan.android.paladin.a.c(-9082733100685966726L);
    }

    /**
     * Takes the channel name from n(k()) when k() is non-empty, otherwise from m(). Only the exact
     * name "vote" maps to VoteShareFailed; any other value, including null, gives
     * DefaultCustomShareFailed.
     */
    private static Constant.ErrorCode getErrorCode(ShareBaseBean shareBaseBean) {

        String channel = !TextUtils.isEmpty(shareBaseBean.k()) ? shareBaseBean.n(shareBaseBean.k()) : shareBaseBean.m();
        if (TextUtils.equals(channel, "vote")) {
            return Constant.ErrorCode.VoteShareFailed;
        } else {
            return Constant.ErrorCode.DefaultCustomShareFailed;
        }
    }

    /**
     * Requires context to be an Activity, because the popup is built on a cast of it.
     */
    private void handleShareFailure(Context context, IShareBase.ShareType shareType, ShareBaseBean shareBaseBean, OnShareListener shareListener) {
        new TipPopup((Activity)context, context.getString(R.string.vote_share_fail), -1).show();
        SinaWeiboShare.handleShareFailed(shareType, shareListener, getErrorCode(shareBaseBean));
        ShareContentUtils.onShareFailed(context, shareType, shareBaseBean, getErrorCode(shareBaseBean));
    }

    private void launchShareUri(Context context, IShareBase.ShareType shareType, ShareBaseBean shareBaseBean, OnShareListener shareListener, Uri uri) {
        // setPackage limits resolution to this app's own activities. A URI that only another app
        // handles therefore ends in ActivityNotFoundException and the failure path.
        Intent intent = ViewIntentFactory.createViewIntent(uri);
        intent.setPackage(context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            handleShareFailure(context, shareType, shareBaseBean, shareListener);
            ShareLogger.log("share failed, no activity for uri = " + uri);
            return;
        }
        // The listener is told CUSTOM whatever shareType was passed in, while ShareContentUtils
        // gets the original shareType.
        SinaWeiboShare.handleShareSuccess(IShareBase.ShareType.CUSTOM, shareListener);
        ShareContentUtils.onShareSucceeded(context, shareType, shareBaseBean);
        ShareLogger.log("share success, uri = " + uri);
    }

    @Override
    public void share(Context context, IShareBase.ShareType shareType, ShareBaseBean shareBaseBean, OnShareListener shareListener) {
        String channel;
        Uri uri;
        // The bean's default config from o() is replaced by an entry of the p() map only when k()
        // names a key present in that map.
        ShareChannelConfig channelConfig = shareBaseBean.o();
        channel = shareBaseBean.k();
        Map<String, ShareChannelConfig> customChannelConfigMap = shareBaseBean.p();
        if (customChannelConfigMap != null && !customChannelConfigMap.isEmpty() && !TextUtils.isEmpty(channel) && customChannelConfigMap.containsKey(channel)) {
            channelConfig = customChannelConfigMap.get(channel);
        }

        if (channelConfig == null || channelConfig.customConfig == null) {
            handleShareFailure(context, shareType, shareBaseBean, shareListener);
            ShareLogger.log("Custom share failed,  ConfigManager == null ");
            return;
        }
        String jumpUrl = channelConfig.customConfig.jumpUrl;
        // An empty jumpUrl is accepted as a configuration: it is reported as a success and nothing
        // is launched.
        if (TextUtils.isEmpty(jumpUrl)) {
            SinaWeiboShare.handleShareSuccess(IShareBase.ShareType.CUSTOM, shareListener);
            ShareContentUtils.onShareSucceeded(context, shareType, shareBaseBean);
            ShareLogger.log("业务配置的自定义按钮的 jumpUrl 为空，平台sdk直接关闭分享面板，不做后续跳转逻辑。业务根据自定义按钮的点击回调事件，自行处理后续的交互逻辑");
            return;
        }

        HashMap<String, String> paramsMap = channelConfig.params;
        String cateId = channelConfig.customConfig.cateId;
        String platform = channelConfig.customConfig.channel;
        Uri orgUri = Uri.parse(jumpUrl);
        if (orgUri == null)
            return;

        // getQueryParameter already returns the value decoded once. URLDecoder then decodes it a
        // second time, which also turns '+' into a space.
        String targetPath = orgUri.getQueryParameter("targetPath");
        if (!TextUtils.isEmpty(targetPath)) {
            String encodePath;
            try {
                encodePath = URLDecoder.decode(targetPath, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                handleShareFailure(context, shareType, shareBaseBean, shareListener);
                ShareLogger.log(platform + " share failed, jumpUrl encode fail: + " + e.getMessage());
                return;
            }
            // For a targetPath read as /a?x=1, params {p=1} and cateId 7, the builder ends as
            // /a?x=1&p=1&buId=7. A null cateId is appended as the text null.
            StringBuilder sb = new StringBuilder(encodePath);
            //业务侧上报参数拼接
            if (paramsMap != null) {
                Set<String> keySet = paramsMap.keySet();
                for (String key : keySet) {
                    // appendSeparator rescans the whole builder each time. The first pair gets '?'
                    // only if no '?' is present yet, and every later pair gets '&'.
                    sb.append(appendSeparator(sb));
                    sb.append(key);
                    sb.append("=");
                    sb.append(paramsMap.get(key));
                }
            }
            //业务线id追加
            sb.append(appendSeparator(sb));
            sb.append("buId=");
            sb.append(cateId);
            // The query is rebuilt from a HashMap, so parameter order follows HashMap iteration. A
            // name that appears several times keeps only its first value.
            Set<String> querySet = orgUri.getQueryParameterNames();
            HashMap<String, String> queryParamsMap = new HashMap<>();
            for (String queryName : querySet) {
                if (TextUtils.equals(queryName, "targetPath")) {
                    queryParamsMap.put(queryName, sb.toString());
                } else {
                    queryParamsMap.put(queryName, orgUri.getQueryParameter(queryName));
                }
            }
            Uri.Builder uriBuilder = orgUri.buildUpon();
            uriBuilder.clearQuery();

            for (String key : queryParamsMap.keySet()) {
                // appendQueryParameter encodes each value, so the new targetPath travels
                // percent-encoded inside the outer URI.
                uriBuilder.appendQueryParameter(key, queryParamsMap.get(key));
            }
            uri = uriBuilder.build();
        } else {
            StringBuilder sb = new StringBuilder(jumpUrl);
            //业务侧上报参数拼接
            if (paramsMap != null) {
                Set<String> keySet = paramsMap.keySet();
                for (String key : keySet) {
                    sb.append(appendSeparator(sb));
                    sb.append(key);
                    sb.append("=");
                    sb.append(paramsMap.get(key));
                }
            }
            jumpUrl = sb.append(appendSeparator(sb)).append("buId=").append(cateId).toString();
            uri = Uri.parse(jumpUrl);
        }
        launchShareUri(context,shareType,shareBaseBean,shareListener,uri);
    }

    /**
     * Returns '&' once the builder holds a '?' anywhere in its text, otherwise '?'.
     */
    private String appendSeparator(StringBuilder sb) {
        return sb.indexOf("?") != -1 ? "&" : "?";
    }
}
