/*
 * Replaces the send button's action on its parent detail screen so that a tap opens a chat with
 * the shown AM through XmSdkManager. The handler checks two preference flags first, and starts the
 * chat only when both ids are set.
 */
package com.sankuai.merchant.home.message.xmsdk;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;

public class AMDetailWithUriActivity extends AMDetailActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Patch guard: when the redirect supports this call, the dispatched version runs instead
        // and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7031, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7031, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, which this class relies on for sendMsg, mPreferences and the
        // am* fields that the handler reads.
        sendMsg.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect onClickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, onClickRedirect, false, 7003, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, onClickRedirect, false, 7003, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Both flags default to true when absent; if either is stored as false, the screen
                // just closes and no event is tracked.
                if (!mPreferences.getBoolean("showXM", true) || !mPreferences.getBoolean("xm_ok", true)) {
                    finish();
                    return;
                }
                // -1 marks an unset id, so the chat starts only when both ids are known; the send
                // event below is tracked either way.
                if (-1 != amPubId && -1 != amUid) {
                    XmSdkManager.getInstance().startChat(AMDetailWithUriActivity.this, amUid, amName, amIntro, amTel);
                }
                AnalyticsTracker.track("news_am_info_send", "news_am_info_send", null, "news_am_info_send", null);
            }
        });
    }
}
