/*
 * Extends the IM library's SessionFragment so that the host SessionActivity title shows the peer
 * name followed by a connection-state suffix. onViewCreated caches a fallback name from
 * XmSdkManager's "title" value, and updateTitle rebuilds the title from that value on each connect
 * and status callback. A KICKOFF status also raises a dialog that either closes the chat or logs
 * in again with the stored login info. That dialog reports the same analytics events as
 * CheckKickedOffActivity's login prompt. Message send failures are reported to analytics before
 * the default error display runs.
 */
package com.sankuai.merchant.home.message.xmsdk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.EnvironmentConfig;
import com.sankuai.merchant.enviroment.service.LoginInfo;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsReporter;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.utils.StringUtils2;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.ui.session.SessionActivity;
import com.sankuai.xm.ui.session.SessionFragment;

import java.util.HashMap;

public class MerchantChatFragment extends SessionFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Peer name captured at view creation, an empty string when XmSdkManager holds no title; it is
     * used when the live title gives no usable name and in the kick-off dialog text.
     */
    private String chatTitle;

    public MerchantChatFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b20f1948dbd5ebd522bad6bd7e6afa9c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b20f1948dbd5ebd522bad6bd7e6afa9c", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "945beec419ec77e68cfff2a26eb2c17e", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "945beec419ec77e68cfff2a26eb2c17e", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Read once here; updateTitle reads the value again each time, so this cached copy only
        // serves as a fallback.
        Object title = XmSdkManager.getInstance().getValue("title");
        this.chatTitle = title != null ? (String) title : "";
    }

    /**
     * Shows the peer name plus connectInfo, which is empty when connected. The name is the text
     * before the first "(" of the current title, so a title of Shop(North) gives Shop; a null or
     * empty title, or one that starts with "(", falls back to chatTitle.
     */
    private void updateTitle(String connectInfo) {
        if (PatchProxy.isSupport(new Object[]{connectInfo}, this, changeQuickRedirect, false, "08efd4aa6fdbabc967ee772b2ee1274d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{connectInfo}, this, changeQuickRedirect, false, "08efd4aa6fdbabc967ee772b2ee1274d", new Class[]{String.class}, Void.TYPE);
            return;
        }
        CharSequence title = (CharSequence) XmSdkManager.getInstance().getValue("title");
        String peerTitle = this.chatTitle;
        if (!TextUtils.isEmpty(title)) {
            // split drops trailing empty strings, so a title of just "(" yields an empty array;
            // the length check handles that case before splits[0] is read.
            String[] splits = title.toString().split("\\(");
            if (splits.length >= 1 && !StringUtils2.isEmpty(splits[0])) {
                peerTitle = splits[0];
            }
        }
        // Nothing is updated when the fragment is detached or hosted by another kind of activity.
        if (getActivity() instanceof SessionActivity) {
            ((SessionActivity) getActivity()).setTitleString(peerTitle + connectInfo, true);
        }
    }

    @Override
    public void onConnected(long gate, String appId, String userId, String token) {
        if (PatchProxy.isSupport(new Object[]{new Long(gate), appId, userId, token}, this, changeQuickRedirect, false, "cee316f00cd3a03cf734dc17b881dd71", 4611686018427387904L, new Class[]{Long.TYPE, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(gate), appId, userId, token}, this, changeQuickRedirect, false, "cee316f00cd3a03cf734dc17b881dd71", new Class[]{Long.TYPE, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // The library's own handling runs first, then the suffix is cleared because the session is
        // connected again.
        super.onConnected(gate, appId, userId, token);
        updateTitle("");
    }

    @Override
    public void onStatusChanged(ConnectStatus status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, "e957382c722688d84016c703fdb5f319", 4611686018427387904L, new Class[]{ConnectStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, "e957382c722688d84016c703fdb5f319", new Class[]{ConnectStatus.class}, Void.TYPE);
            return;
        }
        // Each status maps to a title suffix; CONNECTED and any status not listed leave it empty,
        // which shows the plain peer name.
        String connectInfo = "";
        switch (status) {
            case CONNECTING:
                connectInfo = getString(R.string.biz_message_xm_connecting);
                break;
            case CONNECTED:
                connectInfo = "";
                break;
            case DISCONNECTED:
                connectInfo = getString(R.string.biz_message_xm_disconnected);
                break;
            // On KICKOFF the suffix is set first; the dialog is built only while the fragment is
            // attached, and a detached fragment returns below without touching the title.
            case KICKOFF:
                connectInfo = getString(R.string.biz_message_xm_kickoff);
                if (getActivity() != null) {
                    final MTAlertDialog.Builder builder = new MTAlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.biz_message_kicked_dialog_title));
                    builder.setMessage(String.format(getString(R.string.biz_message_kicked_dialog_content), this.chatTitle));
                    builder.setNegativeButton(getString(R.string.biz_message_dialog_cancel), new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "6b2eea048f1f5e2f41b16beeb8b3e9ef", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "6b2eea048f1f5e2f41b16beeb8b3e9ef", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                return;
                            }
                            // Cancel closes the whole chat screen, not just the dialog, provided
                            // the fragment is still attached.
                            if (MerchantChatFragment.this.getActivity() != null) {
                                MerchantChatFragment.this.getActivity().finish();
                            }
                            AnalyticsReporter.reportDialogEvent("news_amtalk_dia_cancel", "news_amtalk_dia_cancel", null, "news_amtalk_dia_cancel", null, null);
                        }
                    });
                    builder.setPositiveButton(getString(R.string.biz_message_kicked_dialog_confirm), new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "0f82d8c71490472eaae0e12b3fc4e4c0", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "0f82d8c71490472eaae0e12b3fc4e4c0", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                return;
                            }
                            // Confirm starts a fresh login with the stored credentials, and does
                            // nothing when none exist; the dialog reports its confirm event either
                            // way.
                            LoginInfo loginInfo = EnvironmentConfig.getLoginInfo();
                            if (loginInfo != null) {
                                XmSdkManager.getInstance().login(loginInfo.getAccount(), loginInfo.getToken());
                            }
                            AnalyticsReporter.reportDialogEvent("news_amtalk_dia_confirm", "news_amtalk_dia_confirm", null, "news_amtalk_dia_confirm", null, null);
                        }
                    });
                    // Showing is posted through runOnUiThread and is skipped when the fragment
                    // is detached or the activity is already finishing.
                    runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        // The exposure event is paired with builder.show(), so it is reported only
                        // for dialogs that are actually displayed.
                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b52b2688d0466781181f102c787e4d5e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b52b2688d0466781181f102c787e4d5e", new Class[0], Void.TYPE);
                            } else if (MerchantChatFragment.this.getActivity() != null && !MerchantChatFragment.this.getActivity().isFinishing()) {
                                builder.show();
                                AnalyticsReporter.reportDialogEvent("news_amtalk_dia", "news_amtalk_dia", null, "news_amtalk_dia", null, null);
                            }
                        }
                    });
                    // break rather than return, so the kick-off suffix still reaches updateTitle
                    // while the dialog is pending on the UI thread.
                    break;
                }
                // Reached only when getActivity() was null, so no dialog is built and the title is
                // left as it was.
                return;
            default:
                break;
        }
        updateTitle(connectInfo);
    }

    @Override
    public void showErrorNotify(int errCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errCode)}, this, changeQuickRedirect, false, "886eb631c804c4952545ef542065f14d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errCode)}, this, changeQuickRedirect, false, "886eb631c804c4952545ef542065f14d", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The analytics payload tags the event as a send failure under pi_type and carries the SDK
        // error code under resaoncode; it is sent before the library's default notice in
        // super.showErrorNotify.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pi_type", "im_sendfail");
        params.put("resaoncode", Integer.valueOf(errCode));
        AnalyticsReporter.reportImStatus("merchant", this, "b_merchant_monitor_imstatus", params, "", null);
        super.showErrorNotify(errCode);
    }
}
