/*
 * Scans a QR code, or decodes one from a single picked image, and acts on its text according to a
 * type chosen at launch. initCustomView sets the title and album button and reads the type from
 * the launch intent. onScanResult then opens a debug or offline page, opens the online audit page,
 * or returns the text to the caller. Picked images come back through onActivityResult, are decoded
 * on a worker thread and fed into onScanResult as if scanned.
 */
package com.sankuai.merchant.applet.sdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.sdk.util.FileUtil2;
import com.sankuai.merchant.applet.sdk.util.ToastUtil;
import com.sankuai.merchant.applet.sdk.util.log.AppletLogger;
import com.sankuai.merchant.applet.sdk.zxing.AppletCaptureActivity;
import com.sankuai.merchant.platform.fast.media.pictures.activity.MTImagePickBaseActivity;
import com.sankuai.merchant.platform.fast.media.pictures.data.PictureChooseParam;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.e;

import java.util.List;

/**
 * 小程序扫码Activity
 */
public class AppletScanActivity extends AppletCaptureActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Selects what onScanResult does: 0 debug, 1 audit, 2 return the text; any other value makes a
     * scan do nothing.
     */
    private int type;

    public AppletScanActivity() {

        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "11e3d9a92dc0b4e9b95c0a8d4b38b04b", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "11e3d9a92dc0b4e9b95c0a8d4b38b04b");

            return;
        }
        type = 0;
    }

    @Override
    public void initCustomView() {

        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e90acb9d89932b690b24ea1e8b972bd", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e90acb9d89932b690b24ea1e8b972bd");

            return;
        }
        setTitleText("扫描二维码");
        //右侧相册View
        setTitleRightView("相册", new View.OnClickListener() {
            public static ChangeQuickRedirect quickRedirect;
            @Override
            public void onClick(View v) {

                if(PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "786335811fdcb9870f18b0db37c28161", 4611686018427387904L)){
                    PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "786335811fdcb9870f18b0db37c28161");

                    return;
                }
                // Limits the picker to one non-GIF image with the camera option hidden;
                // onActivityResult matches request code 101.
                PictureChooseParam param = new PictureChooseParam();
                param.getIgnoreImageTypes().add("gif");
                param.setMaxNum(1);
                Intent intent = MTImagePickBaseActivity.createImagePickIntent(param);
                intent.putExtra("show_take_photo", false);
                startActivityForResult(intent, 101);
            }
        });

        // The data URI's scan_type parameter wins over the extra: an extra of 2 with data
        // ?scan_type=1 gives 1. A missing parameter makes parseInt(null) throw, which is logged,
        // and the extra's value stays.
        Uri uri = getIntent() != null ? getIntent().getData() : null;
        Bundle params = getIntent() != null ? getIntent().getExtras() : null;
        if(params != null){
            type = params.getInt("scan_type", 0);
        }
        if(uri != null){
            try{
                type = Integer.parseInt(uri.getQueryParameter("scan_type"));
            }catch (Exception e){
                AppletLogger.error("类型异常");
            }
        }
    }

    @Override
    public void onScanResult(Result result) {

        if(PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "d8f97bc3d8b6872a34c8a6519e1b02f6", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "d8f97bc3d8b6872a34c8a6519e1b02f6");

            return;
        }
        /************************************************************************
         * 已添加 type
         * 0 调试入口
         * 1 审核入口
         * 2 返回扫码结果
         * ***********************************************************************
         */
        if (result == null) {
            return;
        }
        // Empty text leaves uri null, which ends types 0 and 1 early but still returns the text
        // for type 2.
        String scanResult = result.getText();
        Uri uri = null;
        if(!TextUtils.isEmpty(scanResult)){
            uri = Uri.parse(scanResult);
        }
        if(type == 0){
            // 调试
            if(uri == null){
                return;
            }
            if (uri.getPath() != null && uri.getPath().contains("dynamic/replace")) {
                Intent broadCastIntent = new Intent("weex.intent.action.dynamic", uri);
                broadCastIntent.addCategory("weex.intent.category.dynamic");
                this.startActivity(broadCastIntent);
                finish();
            } else if (uri.isHierarchical() && uri.getQueryParameterNames().contains("_wx_devtool")) {
                e.n = uri.getQueryParameter("_wx_devtool");
                e.l = true;
                WXSDKEngine.reload();
                finish();
            } else {
                // 离线调试
                Intent intent = new Intent(this, AppletOfflineActivity.class);
                intent.putExtra("appletUrl", scanResult);
                intent.putExtra("appletKey", "DebugApplet");
                startActivity(intent);
                finish();
            }
        }else if(type == 1) {
            // 审核
            if(uri == null){
                return;
            }
            // A URI such as ?appletKey=k&taskId=t&ssoId=s is unpacked into extras of the same
            // names; missing parameters become null extras.
            String appletKey = uri.getQueryParameter("appletKey");
            String taskId = uri.getQueryParameter("taskId");
            String ssoId = uri.getQueryParameter("ssoId");
            Intent intent = new Intent(this, AppletOnlineActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("ssoId", ssoId);
            intent.putExtra("appletKey", appletKey);
            startActivity(intent);
            finish();

        }else if (type == 2){
            // 返回扫码结果
            Intent intent = new Intent();
            intent.putExtra("scan_result", scanResult);
            setResult(RESULT_OK, intent);
            finish();
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "bbd07ccb9ac21dfedb5d9a315f2ab69a", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "bbd07ccb9ac21dfedb5d9a315f2ab69a");

            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode == 101 && resultCode == RESULT_OK) {
            List<Uri> result = data.getParcelableArrayListExtra("result_photos_uri_list");
            if (result.isEmpty()) {
                ToastUtil.show("没有找到图片");
                return;
            }
            final Uri uri = result.get(0);

           // Decoding runs on a new thread, and onScanResult is then called on that same thread
           // with a Result that carries only the decoded text, so a picked image goes through the
           // same type dispatch as a camera scan.
           new Thread(new Runnable() {
               public static ChangeQuickRedirect quickRedirect;
               @Override
               public void run() {

                   if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a99515c44bced01a6f83e415b7c7f585", 4611686018427387904L)){
                       PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a99515c44bced01a6f83e415b7c7f585");

                       return;
                   }
                   String jsonData = FileUtil2.decode(uri.getPath());
                   onScanResult(new Result(jsonData, null, null, null));
               }
           }).start();
        }
    }
}
