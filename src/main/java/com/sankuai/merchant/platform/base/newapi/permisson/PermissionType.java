/*
 * Maps each Android runtime permission the app can ask for to a request code and a string resource
 * id kept in the rationale field. Each constant bundles the permission string with those two
 * values, so code that requests a permission and code that handles the result can find one another
 * through the constant. Every constant has a distinct request code, so a returned code points back
 * to one constant; a new constant must keep that.
 */
package com.sankuai.merchant.platform.base.newapi.permisson;

import android.Manifest;
import android.annotation.TargetApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.R;

/**
 * TargetApi(16) tells lint that references needing API level 16, such as READ_EXTERNAL_STORAGE and
 * the call-log permissions, are acceptable here; it adds no runtime version check.
 */
@TargetApi(16)
public enum PermissionType {
    //日历
    READ_CALENDAR(100, R.string.biz_runtime_permission_calendar_tip, Manifest.permission.READ_CALENDAR),
    /**
     * Both calendar permissions share one rationale resource, as the contact, location, call-log
     * and storage groups do below, so a rationale value alone does not identify a single
     * permission.
     */
    WRITE_CALENDAR(101, R.string.biz_runtime_permission_calendar_tip, Manifest.permission.WRITE_CALENDAR),
    //相机
    CAMERA(103, R.string.biz_runtime_permission_camera_tip, Manifest.permission.CAMERA),
    //联系人
    WRITE_CONTACTS(104, R.string.biz_runtime_permission_contacts_tip, Manifest.permission.WRITE_CONTACTS),
    GET_ACCOUNTS(105, R.string.biz_runtime_permission_contacts_tip, Manifest.permission.GET_ACCOUNTS),
    READ_CONTACTS(106, R.string.biz_runtime_permission_contacts_tip, Manifest.permission.READ_CONTACTS),
    //地理位置
    ACCESS_FINE_LOCATION(107, R.string.biz_runtime_permission_location_tip, Manifest.permission.ACCESS_FINE_LOCATION),
    ACCESS_COARSE_LOCATION(108, R.string.biz_runtime_permission_location_tip, Manifest.permission.ACCESS_COARSE_LOCATION),
    //麦克风
    RECORD_AUDIO(109, R.string.biz_runtime_permission_microphone_tip, Manifest.permission.RECORD_AUDIO),
    //手机
    READ_PHONE_STATE(110, R.string.biz_runtime_permission_phone_tip, Manifest.permission.READ_PHONE_STATE),
    //拨打电话
    CALL_PHONE(111, R.string.biz_runtime_permission_callphone_tip, Manifest.permission.CALL_PHONE),
    //通话记录
    READ_CALL_LOG(112, R.string.biz_runtime_permission_calllog_tip, Manifest.permission.READ_CALL_LOG),
    WRITE_CALL_LOG(113, R.string.biz_runtime_permission_calllog_tip, Manifest.permission.WRITE_CALL_LOG),
    /**
     * The code here is 1014, not a value in the 100 range like its neighbours; anything matching
     * on this code must use 1014.
     */
    ADD_VOICEMAIL(1014, R.string.biz_runtime_permission_voicemail_tip, Manifest.permission.ADD_VOICEMAIL),
    USE_SIP(115, R.string.biz_runtime_permission_sip_tip, Manifest.permission.USE_SIP),
    PROCESS_OUTGOING_CALLS(116, R.string.biz_runtime_permission_outgoing_call_tip, Manifest.permission.PROCESS_OUTGOING_CALLS),
    //短信
    READ_SMS(118, R.string.biz_runtime_permission_read_sms_tip, Manifest.permission.READ_SMS),
    RECEIVE_SMS(119, R.string.biz_runtime_permission_receive_sms_tip, Manifest.permission.RECEIVE_SMS),
    RECEIVE_MMS(120, R.string.biz_runtime_permission_mms_tip, Manifest.permission.RECEIVE_MMS),
    SEND_SMS(121, R.string.biz_runtime_permission_send_sms_tip, Manifest.permission.SEND_SMS),
    RECEIVE_WAP_PUSH(122, R.string.biz_runtime_permission_wap_push_tip, Manifest.permission.RECEIVE_WAP_PUSH),
    //存储
    READ_EXTERNAL_STORAGE(123, R.string.biz_runtime_permission_sdcard_tip, Manifest.permission.READ_EXTERNAL_STORAGE),
    WRITE_EXTERNAL_STORAGE(124, R.string.biz_runtime_permission_sdcard_tip, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These fields are public and not final, and each enum constant is a single shared instance,
     * so assigning to them changes the value for every user of that constant.
     */
    public int requestCode;
    public int rationale;
    public String permission;

    /**
     * Enum constructors run once per constant when the class is first loaded; the three arguments
     * are stored as given, without checks.
     */
    PermissionType(int requestCode, int rationale, String permission) {
        this.requestCode = requestCode;
        this.rationale = rationale;
        this.permission = permission;
    }
}
