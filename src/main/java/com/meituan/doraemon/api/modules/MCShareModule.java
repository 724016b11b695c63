/*
 * Provides a share module for the bridge whose only method key, "share", checks its arguments,
 * fills an MCShareInfo and passes it with the current Activity to the IShareAdapter held by
 * APIEnviroment. title, desc, url and image are required non-empty strings. channels is an
 * optional number no greater than 5, and miniProgram is an optional map with string id and path.
 * The callback is stored in shareCallback before the adapter is called, so the outcome can also be
 * reported from onActivityResult on request code 61011, which answers once and clears the field.
 * onDestroy clears it as well.
 */
package com.meituan.doraemon.api.modules;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.share.IShareAdapter;
import com.meituan.doraemon.api.share.MCShareInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MCShareModule extends MCBaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the latest share request's callback between showShare and onActivityResult; a second
     * share before a result replaces it, so the first callback gets nothing from onActivityResult.
     */
    public IModuleResultCallback shareCallback;

    static {
        a.c(-5596239296078535232L);
    }

    public MCShareModule(MCContext context) {
        super(context);
        if(PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8380162)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8380162);
        }
    }

    @Override
    public int getScheduleMode() {
        // Overrides the base scheduling mode with the constant 1.
        return 1;
    }

    @NonNull
    @Override
    public String getModuleName() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14041411)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14041411);
        } else {
            return "MCShareModule";
        }
    }

    /**
     * 检查分享渠道是否可用
     */
    private boolean isShareEnable(int channel) {
        if(PatchProxy.isSupport(new Object[]{channel}, this, changeQuickRedirect, 13362419)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{channel}, this, changeQuickRedirect, 13362419);
        }
        ApplicationInfo appInfo = null;
        try {
            // GET_META_DATA is passed so that metaData is filled in; the package name comes from
            // the current Activity.
            appInfo = getCurrentActivity().getPackageManager()
                    .getApplicationInfo(getCurrentActivity().getPackageName(), PackageManager.GET_META_DATA);
            boolean hasWeiXin = appInfo.metaData.get("weixin_key") != null;
            boolean hasQQ = appInfo.metaData.get("tencent_qq_appid") != null;
            boolean hasWeiBo = appInfo.metaData.get("sina_weibo_key") != null;
            // Availability comes from meta-data entries only: channels 1 and 2 need "weixin_key",
            // 3 and 4 need "tencent_qq_appid", 5 needs "sina_weibo_key", and 0 needs any one of
            // them. For example, channel 4 with only a weixin key gives false.
            if (channel == 1 || channel == 2) {
                if (hasWeiXin) {
                    return true;
                }
            } else if (channel == 3 || channel == 4) {
                if (hasQQ) {
                    return true;
                }
            } else if (channel == 5) {
                if (hasWeiBo) {
                    return true;
                }
            } else if (channel == 0) {
                if (hasWeiXin || hasQQ || hasWeiBo) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached for any channel outside 0 to 5, a missing entry, or a NameNotFoundException.
        return false;
    }

    /**
     * 分享
     */
    private void showShare(IModuleMethodArgumentMap methodArgumentMap, IModuleResultCallback resultCallback) {
        if(PatchProxy.isSupport(new Object[]{methodArgumentMap, resultCallback}, this, changeQuickRedirect, 10375750)) {
            PatchProxy.accessDispatch(new Object[]{methodArgumentMap, resultCallback}, this, changeQuickRedirect, 10375750);
            return;
        }

        if(methodArgumentMap == null) {
            //参数错误
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        // Checked before argument parsing, so a share with no current Activity fails with a
        // context error rather than a params error.
        if(getCurrentActivity() == null) {
            MCLog.e("getCurrentActivity == null");
            ErrorCodeMsg.contextErrorCallBack(resultCallback);
            return;
        }

        // Each of the four text fields defaults to "" when absent or not a string, so the single
        // isEmpty test below rejects missing, wrong-typed and empty values alike.
        String desc = "";
        if(methodArgumentMap.hasKey("desc") && methodArgumentMap.getType("desc") == ModuleArgumentType.String) {
            desc = methodArgumentMap.getString("desc");
        }
        String title = "";
        if(methodArgumentMap.hasKey("title") && methodArgumentMap.getType("title") == ModuleArgumentType.String) {
            title = methodArgumentMap.getString("title");
        }
        String url = "";
        if(methodArgumentMap.hasKey("url") && methodArgumentMap.getType("url") == ModuleArgumentType.String) {
            url = methodArgumentMap.getString("url");
        }
        String image = "";
        if(methodArgumentMap.hasKey("image") && methodArgumentMap.getType("image") == ModuleArgumentType.String) {
            image = methodArgumentMap.getString("image");
        }
        if(TextUtils.isEmpty(desc) || TextUtils.isEmpty(title) || TextUtils.isEmpty(url) || TextUtils.isEmpty(image)) {
            //需要分享的描述、标题、链接等不能为空
            MCLog.e("分享缺少必填参数title|desc|url|image");
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        // channels stays 0 when the key is absent or explicitly null; a number is read with
        // getInt, and any other type, such as a string, is a params error.
        int channels = 0;
        if (methodArgumentMap.hasKey("channels")) {
            ModuleArgumentType argumentType = methodArgumentMap.getType("channels");
            if (argumentType == ModuleArgumentType.Number) {
                channels = methodArgumentMap.getInt("channels");
            }
            else if (argumentType != ModuleArgumentType.Null){
                //参数错误
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }
        }

        // Only values above 5 are rejected here, for example 6.
        if (channels > 5) {
            //参数错误
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        // Both stay "" when miniProgram is absent, so a plain share carries empty mini-program
        // fields to the adapter.
        String wxMiniId = "";
        String wxMiniPath = "";
        if (methodArgumentMap.hasKey("miniProgram")) {
            ModuleArgumentType argumentType = methodArgumentMap.getType("miniProgram");
            // A Null-typed miniProgram enters this branch too, so it passes only if getMap still
            // returns a map holding a string id and path; any other type falls to the else and is
            // rejected.
            if (argumentType == ModuleArgumentType.Map || argumentType == ModuleArgumentType.Null) {
                IModuleMethodArgumentMap moduleMethodArgumentMap = methodArgumentMap.getMap("miniProgram");
                if (moduleMethodArgumentMap == null || !moduleMethodArgumentMap.hasKey("id")) {
                    //参数错误
                    ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                    return;
                }
                ModuleArgumentType argumentType1 = moduleMethodArgumentMap.getType("id");
                if (argumentType1 != ModuleArgumentType.String) {
                    //参数错误
                    ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                    return;
                }

                // path must be present and a string; an empty string for id or path is still
                // accepted.
                if (!moduleMethodArgumentMap.hasKey("path") || moduleMethodArgumentMap.getType("path") != ModuleArgumentType.String) {
                    //参数错误
                    ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                    return;
                }

                wxMiniId = moduleMethodArgumentMap.getString("id");
                wxMiniPath = moduleMethodArgumentMap.getString("path");
            }
            else {
                //参数错误
                ErrorCodeMsg.paramsErrorCallBack(resultCallback);
                return;
            }
        }

        try {
            IShareAdapter shareAdapter = APIEnviroment.getInstance().getShareAdapter();
            // getCurrentActivity is read again here rather than reused, so a null at this point,
            // or a missing adapter, still ends in a context error.
            if (shareAdapter != null && getCurrentActivity() != null) {
                MCShareInfo shareInfo = new MCShareInfo();
                shareInfo.setChannels(channels);
                shareInfo.setDesc(desc);
                shareInfo.setImage(image);
                shareInfo.setTitle(title);
                shareInfo.setUrl(url);
                shareInfo.setWxMiniId(wxMiniId);
                shareInfo.setWxMiniPath(wxMiniPath);
                // Stored before toShare so that a result coming back through onActivityResult can
                // find it; the same callback is also given to the adapter directly.
                shareCallback = resultCallback;
                shareAdapter.toShare(getCurrentActivity(), shareInfo, resultCallback);
            }
            else {
                //没有分享适配器或页面
                ErrorCodeMsg.contextErrorCallBack(resultCallback);
            }
        }catch (Exception e) {
            // Logs the cause when there is one, otherwise a new Throwable carrying the message,
            // then answers with a context error so the caller still hears back.
            MCLog.codeLog("MCShareModule", e.getCause() == null ? new Throwable(e.getMessage()) : e.getCause());
            e.printStackTrace();
            ErrorCodeMsg.contextErrorCallBack(resultCallback);
        }
    }

    @Override
    public void invoke(@NonNull String p0, IModuleMethodArgumentMap p1, IModuleResultCallback p2) {
        if(PatchProxy.isSupport(new Object[]{p0, p1, p2}, this, changeQuickRedirect, 6601638)) {
            PatchProxy.accessDispatch(new Object[]{p0, p1, p2}, this, changeQuickRedirect, 6601638);
            return;
        }
        // Only "share" is handled; any other key fails through notExistFunctionCallBack and is
        // logged under the module name.
        switch (p0) {
            case "share":
                showShare(p1, p2);
                break;
            default:
                //功能没有提供
                ErrorCodeMsg.notExistFunctionCallBack(p0, p2);
                MCLog.codeLog(getModuleName(), "MethodKey:" + p0);
                break;
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if(PatchProxy.isSupport(new Object[]{activity, requestCode, resultCode, data}, this, changeQuickRedirect, 13549072)) {
            PatchProxy.accessDispatch(new Object[]{activity, requestCode, resultCode, data}, this, changeQuickRedirect, 13549072);
            return;
        }

        // super runs first, so base-class handling happens for every request code, not just
        // shares.
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Acts only on request code 61011 while a callback is pending. The "更多" extra is checked
        // before resultCode, so RESULT_OK with that extra still reports 3001. Otherwise RESULT_OK
        // gives the default success, RESULT_CANCELED gives 3000, and anything else gives a context
        // error.
        if (requestCode == 61011 && shareCallback != null) {
            //是分享的callback
            if(data!=null && "更多".equals(data.getStringExtra("shareChannel"))){
                //分享渠道是“更多”
                ErrorCodeMsg.errorCallBack(3001, shareCallback);
            }else if(resultCode == Activity.RESULT_OK){
                //OK报OK
                ErrorCodeMsg.defSuccessCallBack(shareCallback);
            }else if(resultCode == Activity.RESULT_CANCELED){
                //CANCELED CANCEL
                ErrorCodeMsg.errorCallBack(3000, shareCallback);
            }else{
                //其它结果按错误处理
                ErrorCodeMsg.contextErrorCallBack(shareCallback);
            }
            //回调后释放
            shareCallback = null;
        }
    }

    @Override
    public void onDestroy() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2250995)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2250995);
            return;
        }

        // Cleared before super.onDestroy, so a result delivered after destruction finds no
        // callback and is ignored.
        shareCallback = null;
        super.onDestroy();
    }
}
