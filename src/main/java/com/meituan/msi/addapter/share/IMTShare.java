/*
 * Routes a share request to one of several share paths chosen by its numeric type, builds
 * ShareBaseBean payloads from the MTShareParam, and reports the outcome through an ApiCallback.
 * The public share entry wraps the MsiCallback in an MsiContext2 and an ApiCallback, then
 * dispatchByType picks a path. Direct channel shares go through ShareUtils or ShareByWeixin with
 * an MsiShareListener. Dialog and share-activity paths register a ShareEventBridge under this
 * instance's hash code and launch an intent carrying that same code. Many validation failures are
 * reported through context.fail rather than the callback, and several steps write resolved values
 * back into the param.
 */
package com.meituan.msi.addapter.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.webkit.URLUtil;

import com.meituan.msi.annotations.MsiApiDefaultImpl;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.util.MapValueReader;
import com.sankuai.android.share.ShareActivity;
import com.sankuai.android.share.action.ShareByWeixin;
import com.sankuai.android.share.bean.MiniProgramBaseBean;
import com.sankuai.android.share.bean.PosterConfig;
import com.sankuai.android.share.bean.SelectShareData;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase.ShareType;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.android.share.interfaces.b;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.MainThreadTask;
import unnamed.MsiCallback;
import unnamed.MsiContext;
import unnamed.MsiContext2;
import unnamed.MsiShareListener;
import unnamed.ShareEventBridge;
import unnamed.ShareResultHelper;
import unnamed.ShareUtils;
import unnamed.IntentFactory;
import unnamed.ActivityLauncher2;
import unnamed.AppContext;
import unnamed.ExecutorHolder2;

public class IMTShare implements IShare {
    /**
     * Instance state for one dispatch: cleared at the start of dispatchByType, set by shareImage
     * once a local image path has been resolved, and read by the bean builders, which pass it to
     * S0.
     */
    public boolean fileResolved;

    public IMTShare() {
        fileResolved = false;
    }

    /**
     * The callback is cast to MsiContext to build the MsiContext2, so the MsiCallback handed in
     * must also be an MsiContext or the cast throws ClassCastException.
     */
    @MsiApiDefaultImpl
    @Override
    public void share(@NonNull final MTShareParam param, @NonNull final MsiCallback callback) {
        MsiContext2 context = new MsiContext2((MsiContext) callback);
        dispatchByType(context, param, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // Only an MTShareResponse, such as the password result, is forwarded as data; any
                // other success payload is replaced by null.
                if (data instanceof MTShareResponse) {
                    callback.onSuccess(data);
                    return;
                }
                //正常逻辑 分享成功回包里data 传null
                callback.onSuccess(null);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                callback.onError(errorCode, msg);
            }
        });
    }

    public void dispatchByType(MsiContext2 context, MTShareParam param, ApiCallback callback) {
        // Reset before dispatch so that a local path resolved during an earlier share does not
        // leak into this share's beans.
        fileResolved = false;
        // Handled types are 0, 1, 2, 3, 5, 6, 7, 8 and 9; any other value, including 4, falls
        // through every branch and returns without reaching the callback or the context.
        if (param.type == 0) {

            shareWithChannels(context, param, callback);

        } else if (param.type == 1) {
            // The mini program path needs param.path; an empty path fails here, before
            // validateParams or any image work runs.
            if (TextUtils.isEmpty(param.path)) {
                //入参校验
                context.fail(500, "not support", ApiErrorInfo.create(20029));
                return;
            }
            //小程序分享

            shareMiniProgram(context, param, callback);

        } else if (param.type == 2) {
            //分享封面分享
            shareImage(context, param, callback);
        } else if (param.type == 3) {
            //分享口令
            sharePassword(context, param, callback);
        } else if (param.type == 5) {

            shareChannels(context, param, callback);

        } else if (param.type == 6) {

            shareViaIntent(context, param, callback);

        } else if (param.type == 7) {

            sharePosterCard(context, param, callback);

        } else if (param.type == 8) {

            shareCopyLink(context, param, callback);

        } else if (param.type == 9) {

            sharePoster(context, param, callback);
        }
    }

    /**
     * Chooses by the size of the channels list: more than one channel opens the share activity
     * with a channel mask; exactly one goes to that channel; none falls back to the single channel
     * field, where only "WXSceneSession" gets a direct WeChat share and everything else opens the
     * common dialog.
     */
    private void shareWithChannels(MsiContext2 context, MTShareParam param, ApiCallback callback) {
        List<String> channels = param.channels;
        // For example, channels ["QQ", "WXTimeline"] take this branch, while ["QQ"] takes the next
        // one.
        if (channels != null && channels.size() > 1) {
            ShareBaseBean shareData = buildShareBean(param, false);
            shareToMultipleChannels(context, shareData, channels, callback);
        } else if (channels != null && channels.size() == 1) {
            shareToChannel(context, param, callback, channels.get(0));
        } else {
            if (TextUtils.equals(param.channel, "WXSceneSession")) {
                shareToWeixinFriend(context, param, callback);
            } else {

                shareViaCommonDialog(context, param, callback);

            }
        }
    }

    /**
     * An unrecognised channel name opens the common dialog instead of failing, unlike
     * shareToChannelWithBean.
     */
    private void shareToChannel(MsiContext2 context, MTShareParam param, ApiCallback callback, String channel) {
        // Checked before toShareType so that "WXSceneSession" uses shareToWeixinFriend with the
        // param's image; "WXFriend" maps to the same ShareType but continues to
        // ShareUtils.shareWithChannel.
        if (TextUtils.equals(channel, "WXSceneSession")) {
            shareToWeixinFriend(context, param, callback);
            return;
        }
        ShareType shareType = toShareType(channel);
        if (shareType == null) {

            shareViaCommonDialog(context, param, callback);

        } else {
            ShareBaseBean shareData = buildShareBean(param, false);
            // QQ and QZone go through shareWithTypeChecked, which first verifies with the Tencent
            // SDK that the installed client can take the share.
            if (isQqShare(shareType)) {

                shareWithTypeChecked(context, param, shareData, callback, shareType);

            } else {

                ShareUtils.shareWithChannel(AppContext.getContext(), shareType, shareData, new MsiShareListener(callback, param, context));

            }
        }
    }

    /**
     * Used after a password has been generated: shareData already carries the password, and
     * response is the result to report if the channel share returns no data.
     */
    private void shareMultiWithResponse(MsiContext2 context, MTShareParam param, ApiCallback callback, List<String> channels, ShareBaseBean shareData, @NonNull final MTShareResponse response) {
        // Wraps the caller's callback so that the password always reaches the result: a null
        // payload is replaced by response, and an MTShareResponse payload gets the password copied
        // in.
        final ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data == null) {
                    callback.onSuccess(response);
                } else {
                    if (data instanceof MTShareResponse) {
                        ((MTShareResponse) data).password = response.password;
                    }
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        };
        // The same three-way split on channel count as shareWithChannels, but with no list the
        // fallback is a WeChat friend share of the prepared bean.
        if (channels != null && channels.size() > 1) {
            shareToMultipleChannels(context, shareData, channels, apiCallback);
        } else if (channels != null && channels.size() == 1) {
            shareToChannelWithBean(context, param, apiCallback, channels.get(0), shareData);
        } else {
            shareToWeixinFriendWithResponse(context, apiCallback, shareData, response);
        }
    }

    /**
     * Shares an already built bean to one channel; unlike shareToChannel there is no special case
     * for "WXSceneSession", which maps through toShareType instead.
     */
    private void shareToChannelWithBean(MsiContext2 context, MTShareParam param, ApiCallback callback, String channel, ShareBaseBean shareData) {

        ShareType shareType = toShareType(channel);
        // An unknown channel is reported through context.fail with code 20031; the wrapped
        // callback is not called.
        if (shareType == null) {
            context.fail(500, "Unsupported share channel!", ApiErrorInfo.create(20031));
            return;
        } else {
            if (isQqShare(shareType)) {
                shareWithTypeChecked(context, param, shareData, callback, shareType);
            } else {
                ShareUtils.shareWithChannel(AppContext.getContext(), shareType, shareData, new MsiShareListener(callback, param, context));
            }
        }

    }

    /**
     * Sends one bean for every channel inside a Bundle, rather than as a direct extra the way
     * buildShareIntent does.
     */
    private void shareViaCommonDialog(MsiContext2 context, MTShareParam param, ApiCallback callback) {

        Intent shareIntent = new Intent("com.meituan.android.intent.action.COMMON_SHARE_DIALOG");

        Bundle extrasBundle = new Bundle();
        // The keys 512, 2, 256, 128 and 1024 are the values getChannelFlag returns for QQ, QQZone,
        // WXTimeline, WXSceneSession and More; Copy's 2048 gets no entry.
        SparseArray<ShareBaseBean> shareDataMap = new SparseArray<>();

        ShareBaseBean configShareBaseData = new ShareBaseBean(param.title, param.content, param.url);
        configShareBaseData.u1(param.wxTimeLineTitle);
        configShareBaseData.H0(param.cid);
        configShareBaseData.R0(param.imageUrl);
        if (param.extraParameters != null) {
            //透传路径参数
            configShareBaseData.O0(param.extraParameters.toString());
        }

        // 各渠道使用同一份分享数据
        shareDataMap.put(512, configShareBaseData);
        shareDataMap.put(2, configShareBaseData);
        shareDataMap.put(256, configShareBaseData);
        shareDataMap.put(128, configShareBaseData);
        shareDataMap.put(1024, configShareBaseData);
        extrasBundle.putSparseParcelableArray("extra_share_data", shareDataMap);

        shareIntent.putExtra("extra_share_data", extrasBundle);
        shareIntent.setPackage(AppContext.getContext().getPackageName());
        // The listener code put in the intent has to equal the key passed to registerCallback
        // below, because both come from this instance's hashCode.
        shareIntent.putExtra("listenercode", String.valueOf(this.hashCode()));

        // Registered before the activity starts, so the bridge is in place when the result comes
        // back.
        registerCallback(String.valueOf(this.hashCode()), callback, context);
        context.startActivityForResult(shareIntent, 97);

    }

    private void shareToMultipleChannels(MsiContext2 context, ShareBaseBean configShareBaseData, List<String> channels, ApiCallback callback) {
        // ORs the flags of recognised channels; for example ["QQ", "WXTimeline", "Foo"] gives 512
        // | 256 = 768, and "Foo" is skipped because its flag is -1.
        int flagMask = 0;
        for (String channel : channels) {
            int flag = getChannelFlag(channel);
            if (flag != -1) {
                flagMask |= flag;
            }
        }
        // If no name is recognised the mask stays 0 and is still set on the bean.
        configShareBaseData.G0(flagMask);
        Intent shareIntent = buildShareActivityIntent(configShareBaseData);
        registerCallback(String.valueOf(this.hashCode()), callback, context);
        context.startActivityForResult(shareIntent, 97);
    }

    /**
     * validateParams runs first because it fills param.appId and param.localImage, which the bean
     * builder reads.
     */
    private void shareViaIntent(MsiContext2 context, MTShareParam param, ApiCallback callback) {
        if (!validateParams(context, param, callback)) {
            return;
        }

        ShareBaseBean shareBaseBean = buildShareBeanFromParam(context, param);
        Intent intent = buildShareIntent(shareBaseBean);
        registerCallback(String.valueOf(this.hashCode()), callback, context);
        context.startActivityForResult(intent, 97);
    }


    /**
     * Shares through ShareType.COPY right away; no image or appId validation is done on this path.
     */
    private void shareCopyLink(MsiContext2 context, MTShareParam param, ApiCallback callback) {
        ShareBaseBean shareBaseBean = new ShareBaseBean(param.title, param.content, param.url);
        if (param.extraParameters != null) {
            //透传路径参数
            shareBaseBean.O0(param.extraParameters.toString());
        }
        ShareUtils.shareWithChannel(AppContext.getContext(), ShareType.COPY, shareBaseBean, new MsiShareListener(callback, param, context));

    }

    /**
     * 使用自定义分享面板
     */
    private void shareChannels(MsiContext2 context, MTShareParam param, ApiCallback callback) {
        // Same split as shareWithChannels, but neither fallback uses the common dialog: both the
        // no-list case and an unknown single channel go to shareCopyLinkOrIntent.
        List<String> channels = param.channels;
        if (channels != null && channels.size() > 1) {
            ShareBaseBean shareBaseBean = buildShareBean(param, false);
            shareToMultipleChannels(context, shareBaseBean, channels, callback);
        } else if (channels != null && channels.size() == 1) {

            shareToChannelNoDialog(context, param, callback, channels.get(0));

        } else {

            shareCopyLinkOrIntent(context, param, callback);

        }
    }

    /**
     * An unrecognised channel falls back to the share activity instead of failing.
     */
    private void shareToChannelNoDialog(MsiContext2 context, MTShareParam param, ApiCallback callback, String channel) {

        ShareType shareType = toShareType(channel);
        if (shareType == null) {
            shareCopyLinkOrIntent(context, param, callback);
        } else {
            ShareBaseBean shareBaseBean = buildShareBean(param, false);
            if (isQqShare(shareType)) {

                shareWithTypeChecked(context, param, shareBaseBean, callback, shareType);

            } else {

                ShareUtils.shareWithChannel(AppContext.getContext(), shareType, shareBaseBean, new MsiShareListener(callback, param, context));

            }
        }
    }

    /**
     * Begins from an empty bean and sets only non-empty fields, so an empty title, content or url
     * in the param leaves the bean's initial empty value in place.
     */
    private void shareCopyLinkOrIntent(MsiContext2 context, MTShareParam param, ApiCallback callback) {
        ShareBaseBean shareBaseBean = new ShareBaseBean("", "");
        if (!TextUtils.isEmpty(param.content)) {
            shareBaseBean.I0(param.content);
        }

        if (!TextUtils.isEmpty(param.title)) {
            shareBaseBean.m1(param.title);
        }
        if (!TextUtils.isEmpty(param.url)) {
            shareBaseBean.r1(param.url);
        }
        if (param.extraParameters != null) {
            //透传路径参数
            shareBaseBean.O0(param.extraParameters.toString());
        }
        Intent intent = buildShareActivityIntent(shareBaseBean);

        registerCallback(String.valueOf(this.hashCode()), callback, context);

        // Uses request code -1 here, whereas the dialog paths use 97.
        context.startActivityForResult(intent, -1);

    }

    private void shareMiniProgram(MsiContext2 context, MTShareParam param, ApiCallback callback) {
        // Validation must pass before any bean is built; a failure has already been reported
        // through context.fail, so this method only returns.
        if (!validateParams(context, param, callback)) {
            return;
        }
        ShareBaseBean shareBaseBean = buildShareBeanFromParam(context, param);
        // The context comes from getShareContext, which a feature switch lets swap to the
        // activity; the cover bitmap decoded or captured by prepareImage is passed to t before u
        // is called.
        ShareByWeixin shareBase = new ShareByWeixin(getShareContext(context), ShareType.WEIXIN_FRIEDN);
        //设置封面图
        shareBase.t(param.localImage);
        shareBase.u(shareBaseBean, new MsiShareListener(callback, param, context));
    }

    /**
     * 参数校验
     */
    @VisibleForTesting
    public boolean validateParams(MsiContext2 context, MTShareParam param, ApiCallback callback) {
        // Steps run in order: FileProvider presence, image preparation, appId fallback, then
        // template check; the first failure reports through context.fail and returns false. The
        // FileProvider check also applies when imageUrl is empty, because isNetworkUrl returns
        // false for an empty string.
        if (!URLUtil.isNetworkUrl(param.imageUrl) && context.getFileProvider() == null) {
            context.fail(500, "failed to get FileProvider", ApiErrorInfo.create(20012));
            return false;
        }
        //校验本地文件路径
        if (!prepareImage(context, param)) {
            context.fail(500, "file is null", ApiErrorInfo.create(20003));
            return false;
        }
        // The container id is written back into param.appId, so later bean building reads the
        // filled value.
        if (TextUtils.isEmpty(param.appId)) {
            param.appId = context.getContainerInfo().containerId;
        }


        if (TextUtils.isEmpty(param.appId)) {
            context.fail(400, "no appId", ApiErrorInfo.create(20029));
            return false;
        }

        // Checked while shareTemplate still holds the caller's value; buildMiniProgramBean lowers
        // it by one later.
        if (param.shareTemplate == 4) {
            context.fail(500, "不支持的小程序模版类型", ApiErrorInfo.create(20025));
            return false;
        }
        return true;
    }

    /**
     * Resolves a local image path to a real file path first, then picks a channel path; network
     * URLs are left untouched.
     */
    private void shareImage(MsiContext2 context, MTShareParam param, ApiCallback callback) {

        if (TextUtils.isEmpty(param.imageUrl)) {
            context.fail(500, "url should not be null!", ApiErrorInfo.create(20030));
            return;
        }

        // Guarantees a FileProvider for non-network URLs, which the resolution step just below
        // depends on.
        if (!URLUtil.isNetworkUrl(param.imageUrl) && context.getFileProvider() == null) {
            context.fail(500, "failed to get FileProvider!", ApiErrorInfo.create(20012));
            return;
        }

        if (!URLUtil.isNetworkUrl(param.imageUrl) || param.imageUrl.startsWith(File.separator)) {

            String relativePath = param.imageUrl;
            relativePath = context.getFileProvider().getRealPath(relativePath);
            // Once set, this flag stays true for the rest of this share, because dispatchByType
            // only clears it when the next share starts. Every bean built afterwards in this share
            // passes true to S0.
            fileResolved = true;
            param.imageUrl = relativePath;

        }
        // Multi-channel beans are built with dialog set to true and include the resolved local
        // path state.
        List<String> channels = param.channels;
        //系统分享支持多渠道
        if (channels != null && channels.size() > 1) {
            ShareBaseBean shareData = buildShareBean(param, true);
            shareToMultipleChannels(context, shareData, channels, callback);
            return;
        }

        // The first list entry takes priority over the single channel field.
        String channel;
        if (channels != null && !channels.isEmpty()) {
            channel = channels.get(0);
        } else {
            channel = param.channel;
        }
        // With no channel at all, the share activity is opened with whatever text fields and image
        // are present.
        if (TextUtils.isEmpty(channel)) {
            shareTextOnly(context, param, callback);
            return;
        }
        switch (channel) {
            case "WXTimeline":
                shareToWeixin(context, param, callback, ShareType.WEIXIN_CIRCLE);
                break;
            case "WXSceneSession":
                shareToWeixin(context, param, callback, ShareType.WEIXIN_FRIEDN);
                break;
            case "QQZone":
                shareToQq(context, param, callback, ShareType.QZONE);
                break;
            case "QQ":
                shareToQq(context, param, callback, ShareType.QQ);
                break;
            // Names other than the four cases above are mapped by toShareType; for example "Copy"
            // becomes ShareType.COPY.
            default:
                shareToPlatform(context, param, callback, toShareType(channel));
                break;
        }
    }

    /**
     * Both "WXSceneSession" and "WXFriend" map to WEIXIN_FRIEDN, while getChannelFlag only knows
     * "WXSceneSession", so "WXFriend" contributes nothing to a multi-channel mask.
     */
    private ShareType toShareType(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return null;
        }
        switch (channel) {
            case "WXTimeline":
                return ShareType.WEIXIN_CIRCLE;
            case "WXSceneSession":
            case "WXFriend":
                return ShareType.WEIXIN_FRIEDN;
            case "QQZone":
                return ShareType.QZONE;
            case "QQ":
                return ShareType.QQ;
            case "Copy":
                return ShareType.COPY;
            case "More":
                return ShareType.MORE_SHARE;
            default:
                return null;

        }
    }

    /**
     * Builds the bean with dialog set to true, carrying the current fileResolved value.
     */
    private void shareToPlatform(MsiContext2 context, MTShareParam param, ApiCallback callback, ShareType shareType) {
        ShareBaseBean shareBaseBean = buildShareBean(param, true);
        ShareUtils.shareWithChannel(AppContext.getContext(), shareType, shareBaseBean, new MsiShareListener(callback, param, context));
    }

    /**
     * Password shares need a non-empty title and url; after that, a channel list of any length
     * goes straight to shareWithPassword, and only without a list is the single channel field
     * required.
     */
    private void sharePassword(final MsiContext2 context, final MTShareParam param, final ApiCallback callback) {

        if (TextUtils.isEmpty(param.title)) {
            context.fail(500, "param title must not be null!", ApiErrorInfo.create(20031));
            return;
        }

        if (TextUtils.isEmpty(param.url)) {
            context.fail(500, "param url must not be null!", ApiErrorInfo.create(20030));
            return;
        }

        List<String> channels = param.channels;
        if (channels != null && !channels.isEmpty()) {
            shareWithPassword(context, param, callback, channels);

        } else {
            if (TextUtils.isEmpty(param.channel)) {
                context.fail(500, "param channel must not be null!", ApiErrorInfo.create(20031));
                return;

            }

            sharePasswordChannel(context, param, callback);


        }

    }

    /**
     * With no channel list, password sharing accepts only the two WeChat friend names; the null
     * channel list sends the follow-up share to shareToWeixinFriendWithResponse.
     */
    private void sharePasswordChannel(MsiContext2 context, MTShareParam param, ApiCallback callback) {
        if (TextUtils.equals(param.channel, "WXSceneSession") || TextUtils.equals(param.channel, "WXFriend")) {
            shareWithPassword(context, param, callback, null);
        } else {
            context.fail(500, "PasswordShare only supported WXFriend channel!", ApiErrorInfo.create(20011));
        }
    }

    /**
     * Resolves appId and image, builds a poster bean, then launches the common dialog on the main
     * thread once the activity is confirmed alive.
     */
    private void sharePoster(final MsiContext2 context, final MTShareParam param, final ApiCallback callback) {
        if (TextUtils.isEmpty(param.appId)) {
            param.appId = context.getContainerInfo().containerId;
        }

        // resolveImagePath may return null for a local path it cannot resolve, and that null
        // replaces the original imageUrl.
        if (!TextUtils.isEmpty(param.imageUrl)) {

            param.imageUrl = resolveImagePath(context, param.imageUrl);
        }

        // N0(true) is applied to this bean; sharePosterCard does not call it.
        ShareBaseBean shareBaseBean = buildShareBeanFromParam(context, param);
        shareBaseBean.N0(true);

        SharePosterConfig posterConfig = param.posterConfig;
        if (null != posterConfig) {
            shareBaseBean.e1(true);
            shareBaseBean.D0(posterConfig.showQrCode);

            //海报相关参数配置
            PosterConfig config = toPosterConfig(posterConfig);
            config.setPosterImgList(posterConfig.posterList);
            shareBaseBean.d1(config);
        }
        // The intent is built on the calling thread; only the activity check, registration and
        // launch are posted to the main thread.
        final Intent intent = buildShareIntent(shareBaseBean);

        ExecutorHolder2.post(new MainThreadTask(context) {
            @Override
            public void execute() {
                // A missing or finishing activity fails with 58999 and skips registration, so no
                // bridge is left waiting for a result.
                Activity activity = context.getActivity();
                if (activity == null || activity.isFinishing()) {

                    context.fail(500, "activity is null or isFinishing", ApiErrorInfo.create(58999));
                    return;
                }

                // IMTShare.this is needed because plain this inside the task would be the
                // MainThreadTask, and its hash code would not match the listener code built into
                // the intent.
                registerCallback(String.valueOf(IMTShare.this.hashCode()), callback, context); // 分享结果回调用
                ActivityLauncher2.startActivityForResult(activity, intent, 97);
            }
        });
    }

    /**
     * Unlike sharePoster, this path does no image resolution or appId fallback, sets no poster
     * image list, and opens the share activity instead of the dialog.
     */
    private void sharePosterCard(MsiContext2 context, MTShareParam param, ApiCallback callback) {
        //海报相关参数配置
        SharePosterConfig posterConfig = param.posterConfig;
        ShareBaseBean shareBaseBean = buildShareBeanFromParam(context, param);

        shareBaseBean.u1(param.wxTimeLineTitle);
        if (null != posterConfig) {
            //设置是否以海报模板样式分享
            shareBaseBean.e1(true);
            //设置海报上是否展示二维码
            shareBaseBean.D0(posterConfig.showQrCode);

            PosterConfig config = toPosterConfig(posterConfig);

            shareBaseBean.d1(config);
        }

        startShareActivity(context, callback, shareBaseBean);

    }

    /**
     * Copies fields one to one; the poster image list is not set here, and sharePoster adds it
     * separately.
     */
    private PosterConfig toPosterConfig(SharePosterConfig posterConfig) {
        PosterConfig config = new PosterConfig();

        config.setPosterTitle(posterConfig.posterTitle);
        config.setPosterMainTitle(posterConfig.mainTitle);
        config.setPosterImageString(posterConfig.imageUrl);
        config.setLogoImageUrl(posterConfig.logoImageUrl);
        config.setQrCodeDesc(posterConfig.qrCodeDesc);
        config.setQrCodeJumpUrl(posterConfig.qrCodeJumpUrl);
        config.setHidePosterMainTitle(posterConfig.isHideMainTitie);
        config.setCustomPoster(posterConfig.customPoster);

        config.setDirectPoster(posterConfig.directPoster);
        return config;
    }

    /**
     * Builds an image-only bean: title and content stay empty, and only the image, extra
     * parameters and share type are set.
     */
    public void shareWithType(MsiContext2 context, MTShareParam param, ApiCallback callback, ShareType shareType) {
        if (!isChannelAvailable(context, shareType)) {
            return;
        }
        ShareBaseBean shareBaseBean = new ShareBaseBean("", "");

        //已经设置本地路径
        shareBaseBean.S0(fileResolved);
        shareBaseBean.Q0(true);
        shareBaseBean.R0(param.imageUrl);
        if (param.extraParameters != null) {
            //透传路径参数
            shareBaseBean.O0(param.extraParameters.toString());
        }
        shareBaseBean.j1(shareType);
        // Passes the activity, not the application context, to ShareUtils.
        ShareUtils.shareWithChannel(context.getActivity(), shareType, shareBaseBean, new MsiShareListener(callback, param, context));
    }

    /**
     * Stamps the share type onto the caller's bean itself, so the same bean object carries it
     * after the call.
     */
    public void shareWithTypeChecked(MsiContext2 context, MTShareParam param, ShareBaseBean shareData, ApiCallback callback, ShareType shareType) {
        if (!isChannelAvailable(context, shareType)) {
            return;
        }
        shareData.j1(shareType);
        ShareUtils.shareWithChannel(context.getActivity(), shareType, shareData, new MsiShareListener(callback, param, context));
    }

    /**
     * shareType must not be null, because equals is called on it; callers reach this only after
     * toShareType returned a non-null value.
     */
    private boolean isQqShare(ShareType shareType) {
        return shareType.equals(ShareType.QQ) || shareType.equals(ShareType.QZONE);
    }


    /**
     * Called from shareImage when no channel is given; the bean keeps any resolved local image
     * plus the non-empty text fields.
     */
    public void shareTextOnly(MsiContext2 context, MTShareParam param, ApiCallback callback) {
        ShareBaseBean shareBaseBean = new ShareBaseBean("", "");
        shareBaseBean.S0(fileResolved);
        shareBaseBean.R0(param.imageUrl);
        shareBaseBean.Q0(true);
        if (!TextUtils.isEmpty(param.content)) {
            shareBaseBean.I0(param.content);
        }

        if (!TextUtils.isEmpty(param.title)) {
            shareBaseBean.m1(param.title);
        }
        if (!TextUtils.isEmpty(param.url)) {
            shareBaseBean.r1(param.url);
        }
        if (param.extraParameters != null) {
            //透传路径参数
            shareBaseBean.O0(param.extraParameters.toString());
        }

        startShareActivity(context, callback, shareBaseBean);
    }


    /**
     * Only the image and extra parameters are carried; title, content and url from the param are
     * not set on this bean.
     */
    public void shareToWeixin(MsiContext2 context, MTShareParam param, ApiCallback callback, ShareType shareType) {
        ShareBaseBean shareBaseBean = new ShareBaseBean("", "");
        shareBaseBean.S0(fileResolved);
        shareBaseBean.R0(param.imageUrl);
        if (param.extraParameters != null) {
            //透传路径参数
            shareBaseBean.O0(param.extraParameters.toString());
        }
        new ShareByWeixin(AppContext.getContext(), shareType)
                .u(shareBaseBean, new MsiShareListener(callback, param, context));
    }

    private void shareToQq(MsiContext2 context, MTShareParam param, ApiCallback callback, ShareType shareType) {
        // The feature switch chooses between the Tencent-checked path and the WeChat share class;
        // with the switch off, the QQ or QZone share type is handed to ShareByWeixin.
        if (MapValueReader.isEnabled("1217400_83060344_share_to_qq")) {
            shareWithType(context, param, callback, shareType);
        } else {
            shareToWeixin(context, param, callback, shareType);
        }
    }

    private void shareToWeixinFriend(MsiContext2 context, MTShareParam param, final ApiCallback callback) {

        // Uses the four-argument constructor so the param's image travels with title, content and
        // url.
        ShareBaseBean shareBaseBean = new ShareBaseBean(param.title, param.content, param.url, param.imageUrl);
        shareBaseBean.H0(param.cid);
        if (param.extraParameters != null) {
            //透传路径参数
            shareBaseBean.O0(param.extraParameters.toString());
        }
        new ShareByWeixin(AppContext.getContext(), ShareType.WEIXIN_FRIEDN).u(shareBaseBean, new MsiShareListener(callback, param, context));
    }

    private void shareToWeixinFriendWithResponse(MsiContext2 context, final ApiCallback callback, ShareBaseBean shareBaseBean, MTShareResponse response) {

        // The listener receives a null param, unlike the other paths, which pass the caller's
        // param.
        new ShareByWeixin(AppContext.getContext(), ShareType.WEIXIN_FRIEDN).u(shareBaseBean, new MsiShareListener(callback, null, context));

    }

    /**
     * Returns the URL unchanged when it is a network URL, otherwise the FileProvider's real path,
     * or null when the provider is missing or returns an empty path; for example "local.png" with
     * no provider gives null.
     */
    private String resolveImagePath(MsiContext2 context, String imageUrl) {

        if (URLUtil.isNetworkUrl(imageUrl)) {
            return imageUrl;
        } else {
            if (context.getFileProvider() == null) {
                return null;
            } else {
                String relativePath = context.getFileProvider().getRealPath(imageUrl);
                if (TextUtils.isEmpty(relativePath)) {
                    return null;
                }
                return relativePath;
            }
        }
    }

    private Intent buildShareActivityIntent(ShareBaseBean shareBaseBean) {
        // Opens the share activity through a fixed app URI and limits the intent to this app's
        // package.
        Intent shareIntent = IntentFactory.fromUri(Uri.parse("app://www.app.example/shareActivity"));
        shareIntent.putExtra("extra_share_data", shareBaseBean);
        // Carries the same listener code that registerCallback uses, so the share activity's
        // result can be matched to the callback.
        shareIntent.putExtra("listenercode", String.valueOf(this.hashCode()));
        shareIntent.setPackage(AppContext.getContext().getPackageName());
        return shareIntent;
    }

    /**
     * Registration comes before the launch, and request code -1 is used, as in
     * shareCopyLinkOrIntent.
     */
    private void startShareActivity(MsiContext2 context, ApiCallback callback, ShareBaseBean configShareBaseData) {
        Intent intent = buildShareActivityIntent(configShareBaseData);
        registerCallback(String.valueOf(this.hashCode()), callback, context);
        context.startActivityForResult(intent, -1);
    }

    /**
     * Targets the common dialog action with the bean as a direct extra and restricts resolution to
     * this app's package.
     */
    private Intent buildShareIntent(@NonNull ShareBaseBean shareBaseBean) {
        // 显示动态分享面板
        Intent shareIntent = new Intent("com.meituan.android.intent.action.COMMON_SHARE_DIALOG");
        shareIntent.putExtra("extra_share_data", shareBaseBean);
        shareIntent.setPackage(AppContext.getContext().getPackageName());
        shareIntent.putExtra("listenercode", String.valueOf(this.hashCode()));
        return shareIntent;
    }

    /**
     * Three cases: a non-empty non-network path must point to an existing file, which is decoded
     * into localImage, or the method returns false; an empty imageUrl captures the current screen
     * instead; an http(s) URL leaves localImage untouched. getFileProvider is used without a null
     * check here because validateParams has already failed any non-network URL when the provider
     * is missing. BitmapFactory.decodeFile can still yield null for a file it cannot decode.
     */
    private boolean prepareImage(MsiContext2 context, MTShareParam param) {
        //无图片fullScreen图片截屏
        if (!TextUtils.isEmpty(param.imageUrl) && !URLUtil.isNetworkUrl(param.imageUrl)) {

            String relativePath = param.imageUrl;
            relativePath = context.getFileProvider().getRealPath(relativePath);
            File imageFile = null;
            if (!TextUtils.isEmpty(relativePath)) {
                imageFile = new File(relativePath);
            }
            if (imageFile == null || !imageFile.exists()) {
                return false;
            }
            //如果是本地图片 设置封面图
            param.localImage = BitmapFactory.decodeFile(imageFile.getAbsolutePath());

        } else if (TextUtils.isEmpty(param.imageUrl) || !param.imageUrl.startsWith("http")) {
            //默认截屏
            param.localImage = captureScreen(context.getActivity());
        }
        return true;
    }

    /**
     * dialog is passed to Q0 and fileResolved to S0, so beans built after shareImage resolves a
     * path carry true.
     */
    private ShareBaseBean buildShareBean(MTShareParam param, boolean dialog) {
        ShareBaseBean shareData = new ShareBaseBean(param.title, param.content, param.url);
        shareData.H0(param.cid);
        shareData.R0(param.imageUrl);
        shareData.u1(param.wxTimeLineTitle);
        shareData.S0(fileResolved);
        shareData.Q0(dialog);
        shareData.f1(param.btnText);
        if (param.extraParameters != null) {
            //透传路径参数
            shareData.O0(param.extraParameters.toString());
        }
        return shareData;
    }

    /**
     * Each known channel maps to a distinct power of two, so flags can be ORed into a mask;
     * unknown or empty names return -1, which callers skip.
     */
    private int getChannelFlag(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return -1;
        }
        switch (channel) {
            case "WXTimeline":
                return 256;
            case "WXSceneSession":
                return 128;
            case "QQZone":
                return 2;
            case "QQ":
                return 512;
            case "Copy":
                return 2048;
            case "More":
                return 1024;
            default:
                return -1;

        }
    }

    /**
     * Returns null for a null view or when OutOfMemoryError is thrown while copying; the finally
     * block always turns the drawing cache off and destroys it.
     */
    public static Bitmap captureView(View targetView) {
        Bitmap bitmap = null;
        if (null == targetView) {
            return bitmap;
        }
        targetView.setDrawingCacheEnabled(true);
        try {
            bitmap = targetView.getDrawingCache();
            // getDrawingCache can return null, for example when the view has not been laid out,
            // and then null is returned.
            if (null != bitmap) {
                bitmap = Bitmap.createBitmap(bitmap);
            }

        } catch (OutOfMemoryError e) {
            return null;
        } finally {
            targetView.setDrawingCacheEnabled(false);
            targetView.destroyDrawingCache();
        }
        return bitmap;
    }

    public Bitmap captureScreen(Activity activity) {

        if (null == activity) {
            return null;
        }
        // The decor view is the window's root view, so the capture covers the whole window.
        return captureView(activity.getWindow().getDecorView());
    }

    /**
     * Asks the Tencent SDK whether the installed client supports the QQ or QZone share; on failure
     * it reports platform error 10015 through context.fail and the callback is never called. Other
     * share types always pass.
     */
    private boolean isChannelAvailable(MsiContext2 context, ShareType shareType) {
        //qq、qzone
        if (ShareType.QQ.equals(shareType) && !Tencent.isSupportShareToQQ(context.getActivity())) {
            context.fail(500, "failed", ApiErrorInfo.createPlatformError(10015));
            return false;
        }
        if (ShareType.QZONE.equals(shareType) && !Tencent.isSupportPushToQZone(context.getActivity())) {
            context.fail(500, "failed", ApiErrorInfo.createPlatformError(10015));
            return false;
        }
        return true;
    }


    /**
     * Runs in two stages: a PASSWORD share first generates the password, then, unless only the
     * password was requested, the password is shared to the requested channels.
     */
    private void shareWithPassword(final MsiContext2 context, final MTShareParam param, final ApiCallback callback, final List<String> channels) {
        ShareBaseBean shareData = new ShareBaseBean(param.title, "", param.url, param.imageUrl);
        shareData.f1(param.btnText);
        if (param.extraParameters != null) {
            //透传路径参数
            shareData.O0(param.extraParameters.toString());
        }
        // The result handler fails with 20010 when data is null, not COMPLETE, or has an empty
        // password.
        ShareUtils.shareWithChannel(AppContext.getContext(), ShareType.PASSWORD, shareData, new b() {
            @Override
            public void c(SelectShareData data) {
                if (null == data || data.status != OnShareListener.ShareStatus.COMPLETE) {
                    context.fail(500, "create password failed!", ApiErrorInfo.create(20010));
                    return;
                }
                if (TextUtils.isEmpty(data.password)) {
                    context.fail(500, "password is empty!", ApiErrorInfo.create(20010));
                    return;
                }
                final MTShareResponse response = new MTShareResponse();
                response.password = data.password;
                // With justGeneratePassword the result carries the password, the chosen channel
                // and SDK data, and no second share happens.
                if (param.justGeneratePassword) {
                    response.shareTo = ShareResultHelper.getShareChannel(data.shareType);
                    response.sdkData = data.shareExtData;
                    callback.onSuccess(response);
                    return;
                }
                // The follow-up bean puts the password in the content position and leaves url and
                // image empty.
                ShareBaseBean shareData = new ShareBaseBean(param.title, data.password, "", "");
                if (param.extraParameters != null) {
                    //透传路径参数
                    shareData.O0(param.extraParameters.toString());
                }
                // A null channel list, as passed from sharePasswordChannel, ends in the WeChat
                // friend share of this bean.
                shareMultiWithResponse(context, param, callback, channels, shareData, response);
            }


        });
    }

    /**
     * Builds the mini program bean and has side effects on the param: an empty url is replaced
     * with a default, and buildMiniProgramBean lowers shareTemplate by one.
     */
    private ShareBaseBean buildShareBeanFromParam(MsiContext2 context, MTShareParam param) {
        //公共数据
        ShareBaseBean shareBaseBean = new ShareBaseBean(param.title, param.content);
        // A configured mini program image that cannot be resolved gives null, and then the cover
        // is not set.
        String miniProgramImage = getMiniProgramImage(context, param);
        //封面设置
        if (!TextUtils.isEmpty(miniProgramImage)) {
            shareBaseBean.X0(miniProgramImage);

        }

        shareBaseBean.H0(param.cid);
        shareBaseBean.T0(param.appId);
        shareBaseBean.V0(param.path);
        shareBaseBean.R0(param.imageUrl);
        // The default URL is written back to param.url, so later use of the param sees it too.
        if (TextUtils.isEmpty(param.url)) {
            // url 为空时使用默认地址
            param.url = "http://i.app.example/";
        }
        shareBaseBean.r1(param.url);


        shareBaseBean.W0(param.shareMiniProgramType);
        //可选参数
        shareBaseBean.t1(param.withShareTicket);
        //是否使用小程序的标题
        if (MapValueReader.isEnabled("1245200_91748554_shareMini_title")) {
            // Set only when the feature switch is on.
            shareBaseBean.u1(param.wxTimeLineTitle);

        }

        //模版
        MiniProgramBaseBean miniProgramBaseBean  = buildMiniProgramBean(param, miniProgramImage);
        // The template fields are set only when a template bean was built, that is for
        // shareTemplate above 0 with a template config present.
        if (miniProgramBaseBean != null) {
            //使用模版的文案
            shareBaseBean.l1(param.shareTemplate);
            shareBaseBean.U0(miniProgramBaseBean);
            shareBaseBean.k1(param.shareSource);
        }
        if (param.extraParameters != null) {
            //透传路径参数
            shareBaseBean.O0(param.extraParameters.toString());
        }
        return shareBaseBean;
    }

    @Nullable
    private MiniProgramBaseBean buildMiniProgramBean(MTShareParam param, @Nullable String imageUrl) {
        MiniProgramBaseBean miniProgramBaseBean;

        // Reads the caller's template value before it is lowered.
        int template = param.shareTemplate;
        if (template > 0 && param.shareTemplateConfig != null) {
            // The decrement is written back to the param, so the bean later gets the lowered
            // value, and a second build from the same param would lower it again. For example, 2
            // becomes 1 and picks the deal fields; 5 becomes 4 and matches no branch, leaving only
            // the image and location fields set.
            param.shareTemplate -= 1;
            miniProgramBaseBean = new MiniProgramBaseBean();
            miniProgramBaseBean.imageUrl = TextUtils.isEmpty(imageUrl) ? param.imageUrl : imageUrl;
            //店铺信息
            miniProgramBaseBean.addressName = param.shareTemplateConfig.address;
            miniProgramBaseBean.landMarkName = param.shareTemplateConfig.landmarkName;

            //模板相关文案
            if (param.shareTemplate == 0) {
                //店铺分享文案
                miniProgramBaseBean.poiPhone = param.shareTemplateConfig.poiPhone;
                miniProgramBaseBean.poiCategory = param.shareTemplateConfig.poiCategory;
                miniProgramBaseBean.poiStar = param.shareTemplateConfig.poiStar;
                miniProgramBaseBean.poiPerPrice = param.shareTemplateConfig.poiPerPrice;


            } else if (param.shareTemplate == 1) {
                //团购分享文案
                miniProgramBaseBean.dealPoiName = param.shareTemplateConfig.dealPoiName;
                miniProgramBaseBean.dealGroupName = param.shareTemplateConfig.dealGroupName;
                miniProgramBaseBean.dealGroupPrice = param.shareTemplateConfig.dealGroupPrice;

                miniProgramBaseBean.dealMarketPrice = param.shareTemplateConfig.dealMarketPrice;

            } else if (param.shareTemplate
                    == 2) {
                //精选酒店分享文案
                miniProgramBaseBean.hotelScore = param.shareTemplateConfig.hotelScore;
                miniProgramBaseBean.hotelArea = (param.shareTemplateConfig.hotelArea);
                miniProgramBaseBean.hotelDescription = param.shareTemplateConfig.hotelScoreDesc;
                miniProgramBaseBean.hotelLevel = param.shareTemplateConfig.hotelLevel;


            } else if (param.shareTemplate
                    == 3) {

                // Note the crossed mapping: the cinema name goes into movieName and the movie name
                // into filmName.
                miniProgramBaseBean.movieName = param.shareTemplateConfig.movieCinemaName;
                miniProgramBaseBean.filmName = param.shareTemplateConfig.movieName;
                miniProgramBaseBean.filmType = (param.shareTemplateConfig.movieFilmType);
                miniProgramBaseBean.movieDuration = param.shareTemplateConfig.movieDuration;
                miniProgramBaseBean.moviePlayer = param.shareTemplateConfig.moviePlayer;
                miniProgramBaseBean.movieLanguageType = param.shareTemplateConfig.movieLanguageType;

                miniProgramBaseBean.moviePlayTime =  param.shareTemplateConfig.movieShowDate;
                miniProgramBaseBean.movieScoreOrHeat = param.shareTemplateConfig.movieScoreOrHeat;
            }

        } else {
            miniProgramBaseBean = null;
        }


        return miniProgramBaseBean;
    }

    @Nullable
    private String getMiniProgramImage(@NonNull MsiContext2 context, MTShareParam param) {
        String miniProgramImage = null;
        MTShareParam.MiniExtra params = param.wxMiniProgramParams;
        // Returns null when no mini program params or image URL are given, otherwise whatever
        // resolveImagePath produces.
        if (params != null && !TextUtils.isEmpty(params.wxMiniProgramImageUrl)) {
            miniProgramImage = resolveImagePath(context, param.wxMiniProgramParams.wxMiniProgramImageUrl);
        }
        return miniProgramImage;
    }


    private Context getShareContext(MsiContext2 context) {
        // The activity is used only when the feature switch is on and an activity exists;
        // otherwise the application context.
        if (MapValueReader.isEnabled("1221200_84598288_shareTemplate") && context.getActivity() != null) {
            return context.getActivity();
        } else {
            return AppContext.getContext();
        }

    }


    /**
     * 分享sdk回调
     */
    public static int lastCallbackId;

    /**
     * lastCallbackId is static, so every instance overwrites it, and it holds the identity hash of
     * the most recently registered callback.
     */
    private void registerCallback(String listenerCode, ApiCallback callback, MsiContext2 context) {
        lastCallbackId = System.identityHashCode(callback);
        // The bridge is keyed by the listener code carried in the launched intent.
        ShareActivity.g.a(listenerCode, new ShareEventBridge(listenerCode, callback, context));
    }

}
