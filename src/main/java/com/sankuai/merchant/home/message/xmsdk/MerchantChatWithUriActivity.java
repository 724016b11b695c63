/*
 * Opens a merchant chat page from a URI whose query parameters carry the customer uid, title,
 * introduction and phone, and copies them into intent extras before the base chat activity starts.
 * onCreate runs in a fixed order: the showXM preference gate, handleIntent, initChat (SDK
 * configuration, unread count, notification clearing, listener registration), an optional login
 * dialog, then super.onCreate. The click, long-click and plugin listeners are installed on the
 * shared ActionManager singleton and capture the parsed customer fields. onDestroy clears those
 * listeners again and releases the SDK. A login dialog is prepared when the stored preferences
 * show the user signed out or kicked off, and it is shown on the first window focus. Most methods
 * first ask PatchProxy whether a replacement is registered and, if so, dispatch to it instead of
 * running their own body.
 */
package com.sankuai.merchant.home.message.xmsdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.tools.util.ToastUtil;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.enviroment.EnvironmentHolder;
import com.sankuai.merchant.enviroment.service.EnvironmentInfoService;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.message.MessageCountManager;
import com.sankuai.merchant.platform.base.component.dagger.AppComponentHolder;
import com.sankuai.xm.protobase.ProtoLog;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.AvatarClickListener;
import com.sankuai.xm.ui.action.actionInterface.OnMsgLongClickItemListener;
import com.sankuai.xm.ui.action.actionInterface.PluginMsgTypeClickListener;
import com.sankuai.xm.ui.action.actionInterface.RightImgClickListener;
import com.sankuai.xm.ui.adapter.UIMessage;
import com.sankuai.xm.ui.service.MessageTransferManager;

import java.lang.ref.WeakReference;

public class MerchantChatWithUriActivity extends MerchantChatActivity {
    /**
     * Public account id passed to XmSdkManager.configure; goAMDetail and openAmDetail repeat the
     * literal 276988 as amPubid, so a change here must be made there too.
     */
    public static final int PUB_ID = 276988;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in the constructor, so it is ready before onCreate reads showXM and before isKickedOff
     * reads xKicked_off and xlogin_state.
     */
    protected SharedPreferences mPreferences;
    /**
     * The dialog actually on screen, kept so onDestroy can dismiss it.
     */
    private MTAlertDialog mAlertDialog;
    /**
     * Non-null only between initLoginDialog and the first focus gain; onWindowFocusChanged shows
     * it once and then clears it.
     */
    private MTAlertDialog.Builder mAlertDialogBuilder;
    private String mTitle;
    private String mTel;
    private String mIntro;
    /**
     * -1 means no uid was parsed; goAMDetail and openAmDetail start nothing in that case, and the
     * value is also handed to XmSdkManager.configure.
     */
    private long mCustomerUid;
    /**
     * Stays 0 in this class and is sent as session_unreadcount.
     */
    private int mUnReadCount;
    private int mRightImgRes;

    ///////////////////////////////    Activity life cycle   //////////////////////////////

    public MerchantChatWithUriActivity() {
        mPreferences = AppComponentHolder.getInstance().getAppComponent().getSharedPreferences();
        mTel = "";
        mIntro = "";
        mCustomerUid = -1;
        mUnReadCount = 0;
        mRightImgRes = R.mipmap.biz_ic_am_detail_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7076, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7076, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // "showXM" defaults to true, so only an explicit false blocks the page. That case
            // finishes without the chat setup below.
            if (!mPreferences.getBoolean("showXM", true)) {
                ToastUtil.show(this, R.string.biz_message_disable_sdk);
                finish();
                super.onCreate(savedInstanceState);
                return;
            }
            // handleIntent must come first: configSDK uses mCustomerUid, and the listeners copy
            // the parsed title, phone and introduction when they are created.
            handleIntent();
            initChat();
            // The dialog is only built here; onWindowFocusChanged shows it later, once the window
            // has focus.
            if (isKickedOff()) {
                initLoginDialog();
            }
            // super.onCreate runs last, after handleIntent has put chat_title, am_type,
            // session_unreadcount and right_img_res on the intent.
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{hasFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 7077, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hasFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 7077, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            super.onWindowFocusChanged(hasFocus);
            // Shows the pending dialog on a focus gain unless the activity is finishing; nulling
            // the builder keeps later focus changes from showing it a second time.
            if (hasFocus && mAlertDialogBuilder != null && !isFinishing()) {
                mAlertDialog = mAlertDialogBuilder.show();
                mAlertDialogBuilder = null;
            }
        }
    }

    ///////////////////////////////    private method   //////////////////////////////

    private void initLoginDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7078, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7078, new Class[0], Void.TYPE);
        } else {
            // Built as not cancelable; its two buttons decide the outcome: cancel leaves the page
            // and confirm starts a login.
            mAlertDialogBuilder = new MTAlertDialog.Builder(this);
            mAlertDialogBuilder.setCancelable(false);
            // The title, the message and the confirm label each format the same uri-type string
            // into their own template.
            mAlertDialogBuilder.setTitle(String.format(getString(R.string.biz_message_dialog_title), getString(R.string.biz_message_default_am_type_from_uri)));
            mAlertDialogBuilder.setMessage(String.format(getString(R.string.biz_message_dialog_content), getString(R.string.biz_message_default_am_type_from_uri)));
            mAlertDialogBuilder.setNegativeButton(getString(R.string.biz_message_dialog_cancel), this::onLoginDialogCancel);
            mAlertDialogBuilder.setPositiveButton(String.format(getString(R.string.biz_message_dialog_confirm), getString(R.string.biz_message_default_am_type_from_uri)), MerchantChatWithUriActivity::onLoginDialogConfirm);
        }
    }

    /**
     * Dismisses the dialog and finishes the chat page, so the user leaves instead of staying on it
     * while signed out.
     */
    final void onLoginDialogCancel(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, which}, this, changeQuickRedirect, false, 7089, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, which}, this, changeQuickRedirect, false, 7089, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            dialog.dismiss();
            finish();
        }
    }

    /**
     * Needs no activity state: it reads id and token from the environment's login bundle and
     * passes them to XmSdkManager.login. If the service or the bundle is null, nothing happens,
     * and this method does not dismiss the dialog.
     */
    static void onLoginDialogConfirm(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, which}, null, changeQuickRedirect, true, 7088, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, which}, null, changeQuickRedirect, true, 7088, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            EnvironmentInfoService loginService = EnvironmentHolder.getEnvironmentInfoService();
            if (loginService != null) {
                Bundle mhInfo = loginService.getLoginInfo();
                if (mhInfo != null) {
                    XmSdkManager.getInstance().login(mhInfo.getString("id"), mhInfo.getString("token"));
                }
            }
        }
    }

    private void initChat() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7079, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7079, new Class[0], Void.TYPE);
        } else if (configSDK()) {
            registerChatPageListener();
        }
    }

    /**
     * Returns true unless xlogin_state is exactly 0 and xKicked_off is false. Example: a missing
     * state reads as -1, obj stays null and the result is true; state 0 with the flag false gives
     * false; state 0 with the flag true gives true.
     */
    private boolean isKickedOff() {
        Object obj = null;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7080, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7080, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean kickedOff = mPreferences.getBoolean("xKicked_off", false);
        if (mPreferences.getInt("xlogin_state", -1) == 0) {
            obj = 1;
        }
        if (obj == null || kickedOff) {
            return true;
        }
        return false;
    }

    /**
     * Each handler copies uid, phone, introduction and title at this moment, so the values set by
     * handleIntent are fixed into them; ActionManager is a singleton, so these handlers are shared
     * state for the chat UI.
     */
    private void registerChatPageListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7081, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7081, new Class[0], Void.TYPE);
        } else {
            ActionManager.getInstance().setRightImgClickListener(new RightImgClickHandler(this, mCustomerUid, mTel, mIntro, mTitle));
            ActionManager.getInstance().setAvatarClickListener(new AvatarClickHandler(this, mCustomerUid, mTel, mIntro, mTitle));
            ActionManager.getInstance().setOnMsgLongClickItemListener(new LongClickItemListener());
            ActionManager.getInstance().setPluginMsgTypeClickListener(new PluginMsgTypeClickHandler());
        }
    }

    /**
     * Builds the same detail-page extras as AmDetailLauncher.openAmDetail, but from the activity's
     * own fields; it starts nothing when context is null or mCustomerUid is still -1.
     */
    private void goAMDetail(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 7082, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 7082, new Class[]{Context.class}, Void.TYPE);
        } else if (context != null) {
            if (mCustomerUid == -1) {
                return;
            }
            Intent intent = new Intent(context, AMDetailWithUriActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("amPubid", 276988);
            bundle.putLong("amUid", mCustomerUid);
            bundle.putString("amTel", mTel);
            bundle.putString("amIntro", mIntro);
            bundle.putString("amName", mTitle);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * On success, pushes the SDK's unread count into MessageCountManager and clears the chat
     * notification; on failure, shows a toast and finishes. In both cases it returns the configure
     * result to initChat.
     */
    private boolean configSDK() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7083, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7083, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // (short) 1 and (short) 4 are passed as given; mCustomerUid is still -1 here if
        // handleIntent could not parse uid.
        boolean configResult = XmSdkManager.getInstance().configure(PUB_ID, (short) 1, (short) 4, mCustomerUid);
        if (configResult) {
            // getSdkClient is read only after configure has reported success.
            int unreadCount = XmSdkManager.getInstance().getSdkClient().getUnreadCount();
            MessageCountManager.getInstance().updateXmUnreadCount(unreadCount);
            clearNotification();
        } else {
            ToastUtil.show(this, R.string.biz_message_sdk_init_failed);
            finish();
        }
        return configResult;
    }

    /**
     * Cancels only the notification posted with id 101 and leaves any others in place.
     */
    private void clearNotification() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7084, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7084, new Class[0], Void.TYPE);
        } else {
            ((NotificationManager) getSystemService("notification")).cancel(101);
        }
    }

    /**
     * Parses the launch URI. Any failure, such as a null data URI or a missing or non-numeric uid,
     * is caught and ends in an error toast and finish.
     */
    private void handleIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7085, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7085, new Class[0], Void.TYPE);
            return;
        }
        // The default title survives only if an exception is thrown before the title parameter is
        // read, because a URI without title sets mTitle to null.
        mTitle = getString(R.string.biz_message_default_am_type_from_uri);
        try {
            Uri uriParams = getIntent().getData();
            // Example: uid=12345 gives 12345; a missing uid passes null to Long.parseLong, which
            // throws NumberFormatException and jumps to the catch.
            mCustomerUid = Long.parseLong(uriParams.getQueryParameter("uid"));
            mTitle = uriParams.getQueryParameter("title");
            mIntro = uriParams.getQueryParameter("introduction");
            mTel = uriParams.getQueryParameter("mobile");
            // Existing extras are kept and the chat keys are added on top of them; a new Bundle is
            // used when the intent had none.
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("am_type", getString(R.string.biz_message_default_am_type_from_uri));
            // ChatTitleFormatter.format receives the raw title parameter, which is null when the
            // URI has none.
            bundle.putCharSequence("chat_title", ChatTitleFormatter.format(mTitle));
            bundle.putInt("session_unreadcount", mUnReadCount);
            bundle.putInt("right_img_res", mRightImgRes);
            getIntent().putExtras(bundle);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(this, R.string.biz_message_intent_params_error);
            finish();
        }
    }

    @Override
    public void restore(int hashcode) {
        // Calls the base restore, then re-registers this page's listeners when the given hashcode
        // differs from this instance's own hashCode, so the shared ActionManager again holds this
        // page's handlers.
        if (PatchProxy.isSupport(new Object[]{hashcode}, this, changeQuickRedirect, false, 7086, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hashcode}, this, changeQuickRedirect, false, 7086, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.restore(hashcode);
        if (hashcode != hashCode()) {
            registerChatPageListener();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7087, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7087, new Class[0], Void.TYPE);
            return;
        }
        // Clears all four ActionManager listeners so the singleton keeps none of this page's
        // handlers, dismisses a shown login dialog with state loss allowed, and releases the SDK
        // under this instance's hashCode, the same key restore compares against.
        super.onDestroy();
        ActionManager.getInstance().setRightImgClickListener(null);
        ActionManager.getInstance().setAvatarClickListener(null);
        ActionManager.getInstance().setOnMsgLongClickItemListener(null);
        ActionManager.getInstance().setPluginMsgTypeClickListener(null);
        if (mAlertDialog != null) {
            mAlertDialog.dismissAllowingStateLoss();
            mAlertDialog = null;
        }
        XmSdkManager.getInstance().release(hashCode());
    }


    ///////////////////////////////////////////////////////////////////////////
    // inner class
    ///////////////////////////////////////////////////////////////////////////

    private static class AmDetailLauncher {
        public static ChangeQuickRedirect changeQuickRedirect;
        String intro;
        String tel;
        String title;
        /**
         * Holds the page only weakly, so handlers kept by ActionManager do not keep the activity
         * reachable; openAmDetail starts nothing once the reference has been cleared.
         */
        WeakReference<Context> contextRef;
        long customerUid;

        public AmDetailLauncher(Context context, long customerUid, String tel, String intro, String title) {
            this.contextRef = new WeakReference<>(context);
            this.customerUid = customerUid;
            this.tel = tel;
            this.intro = intro;
            this.title = title;
        }

        /**
         * Starts AMDetailWithUriActivity with the stored amPubid, amUid, amTel, amIntro and amName
         * extras, but only while the context is still held and customerUid is not -1.
         */
        public void openAmDetail() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7090, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7090, new Class[0], Void.TYPE);
                return;
            }
            if ((contextRef == null || contextRef.get() != null) && customerUid != -1) {
                Intent intent = new Intent(contextRef.get(), AMDetailWithUriActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("amPubid", 276988);
                bundle.putLong("amUid", customerUid);
                bundle.putString("amTel", tel);
                bundle.putString("amIntro", intro);
                bundle.putString("amName", title);
                intent.putExtras(bundle);
                contextRef.get().startActivity(intent);
            }
        }
    }

    private static class AvatarClickHandler extends AmDetailLauncher implements AvatarClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AvatarClickHandler(Context context, long customerUid, String tel, String intro, String title) {
            super(context, customerUid, tel, intro, title);
        }

        @Override
        public void avatarPubInfoClick(Context context, long pubUid, String longId) {
        }

        @Override
        public void avatarInfoClick(Context context, long uid, String longId) {
        }

        @Override
        public void avatarGroupInfoClick(Context context, long gid, String gcid) {
        }

        /**
         * Of the four avatar callbacks, only this one reacts; the uid and ids passed in are
         * ignored in favor of the values captured at registration.
         */
        @Override
        public void avatarPubKFInfoClick(Context context, long pubUid, long uid, String longId) {
            if (PatchProxy.isSupport(new Object[]{context, new Long(pubUid), new Long(uid), longId}, this, changeQuickRedirect, false, 7051, new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, new Long(pubUid), new Long(uid), longId}, this, changeQuickRedirect, false, 7051, new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class}, Void.TYPE);
            } else {
                openAmDetail();
            }
        }
    }

    private static class PluginMsgTypeClickHandler implements PluginMsgTypeClickListener {
        PluginMsgTypeClickHandler() {
        }

        @Override
        public boolean onClick(int index, Fragment fragment, int height, Object content) {
            switch (index) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    return false;
                default:
                    return true;
            }
        }
    }

    private static class RightImgClickHandler extends AmDetailLauncher implements RightImgClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RightImgClickHandler(Context context, long customerUid, String tel, String intro, String title) {
            super(context, customerUid, tel, intro, title);
        }

        @Override
        public void onClick(Context context, String href) {
            if (PatchProxy.isSupport(new Object[]{context, href}, this, changeQuickRedirect, false, 7032, new Class[]{Context.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, href}, this, changeQuickRedirect, false, 7032, new Class[]{Context.class, String.class}, Void.TYPE);
            } else {
                openAmDetail();
            }
        }
    }

    private static class LongClickItemListener implements OnMsgLongClickItemListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        LongClickItemListener() {
        }

        @Override
        public int onLongClickItemChoosed(Context context, UIMessage msg, int pos, int clickedViewId) {
            if (PatchProxy.isSupport(new Object[]{context, msg, new Integer(pos), new Integer(clickedViewId)}, this, changeQuickRedirect, false, 7049, new Class[]{Context.class, UIMessage.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{context, msg, new Integer(pos), new Integer(clickedViewId)}, this, changeQuickRedirect, false, 7049, new Class[]{Context.class, UIMessage.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
            }
            if (MessageTransferManager.getInstance().hasMsgLongClickItems(clickedViewId)) {
                if (MessageTransferManager.getInstance().getMsgLongClickItems(clickedViewId) == R.array.pub_message_items_long_click_text) {
                    switch (pos) {
                        case 0:
                            return 1;
                        default:
                            break;
                    }
                }
            } else {
                ProtoLog.error("MerChantApplication.OnMsgLongClickItemListener,msg.type=" + msg.msgType + ",pos=" + pos);
            }
            return -1;
        }
    }
}
