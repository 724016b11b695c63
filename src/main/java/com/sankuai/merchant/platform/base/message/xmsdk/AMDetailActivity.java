/*
 * Shows one contact's name, introduction and phone number, all taken from the launching intent's
 * extras, and gives three actions: dialing the number after a confirmation dialog, switching a
 * per-contact push preference, and opening a chat through SDKManager. onCreate runs its four
 * helpers in a fixed order. Views are bound first, then the extras fill the fields, then the view
 * state is built from those fields and shared preferences, and only then are the listeners
 * attached. The listeners and applyViewState share the amUid-keyed preference and the pushEnabled
 * flag.
 */
package com.sankuai.merchant.platform.base.message.xmsdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.analyse.AnalyseEvent;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.AlertDialogBuilder;
import com.sankuai.merchant.platform.base.component.util.ActivityUtils;
import com.sankuai.meituan.merchant.xmsdk.SDKManager;
import com.sankuai.meituan.merchant.xmsdk.XLoginManager;

public class AMDetailActivity extends BaseActivity {

    /**
     * These defaults hold only when the intent has no extras. Bundle.getString returns null for a
     * missing key, so after readIntentExtras these fields can be null.
     */
    String amTel = "";
    String amIntro = "";
    String amName = "";
    /**
     * A value of -1 means the uid is unknown. The push toggle then skips saving, and the send
     * button skips opening a chat.
     */
    long amUid = -1;
    /**
     * Stays 0 when the intent has no extras. When extras exist but lack the key, it becomes -1,
     * which the send button treats as unknown.
     */
    long amPubid;
    /**
     * Passed as-is to startChatActivity. Nothing in this class assigns it, so it stays -1.
     */
    int chatMode = -1;

    private TextView nameView;
    private TextView introView;
    private RelativeLayout telRow;
    private TextView telView;
    private ToggleButton pushToggle;
    private Button sendButton;

    /**
     * Mirrors the stored push setting. It is flipped on each toggle change instead of being read
     * from isChecked, so it depends on starting equal to the state set by applyViewState.
     */
    private boolean pushEnabled;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.biz_am_detail);

        // The order matters. applyViewState writes into the bound views and builds its preference
        // key from amUid, so bindViews and readIntentExtras must run first.
        bindViews();
        readIntentExtras();
        applyViewState();
        bindListeners();

    }

    private void bindViews() {
        nameView = (TextView) findViewById(R.id.am_detail_name);
        introView = (TextView) findViewById(R.id.am_introduction);
        telRow = (RelativeLayout) findViewById(R.id.am_tel);
        telView = (TextView) findViewById(R.id.telnum);
        pushToggle = (ToggleButton) findViewById(R.id.needPush);
        sendButton = (Button) findViewById(R.id.sendMsg);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Without this guard the fields keep their defaults: amUid -1 and empty strings.
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            amTel = extras.getString("amTel");
            amIntro = extras.getString("amIntro");
            amUid = extras.getLong("amUid", -1);
            amName = extras.getString("amName");
            amPubid = extras.getLong("amPubid", -1);
        }
    }

    private void applyViewState() {
        // The key is per contact, so amUid 42 reads "push_am_42". A missing key reads as true.
        // When amUid is -1, the key "push_am_-1" is never written by the toggle, so the switch
        // always starts on.
        pushEnabled = mPreferences.getBoolean("push_am_" + amUid, true);
        pushToggle.setChecked(pushEnabled);
        nameView.setText(amName);
        introView.setText(amIntro);
        telView.setText(amTel);
    }

    private void bindListeners() {
        telRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyseEvent.report(AnalyseEvent.NEWS_AM_INFOCALL);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(AMDetailActivity.this);
                        builder.setTitle("呼叫客户经理");
                        // The dialog's message is the raw number, so the user sees exactly what
                        // will be dialed.
                        builder.setMessage(amTel);
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    AnalyseEvent.report(AnalyseEvent.NEWS_AM_INFO_CALL_CONFIRM);
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // it does not place the call. Any failure to start the
                                    // activity, such as no app handling "tel:", ends in the toast
                                    // instead of a crash.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + amTel));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    ActivityUtils.showToast(AMDetailActivity.this, getString(R.string.biz_more_dial_fail));
                                }
                            }
                        });
                        builder.show();

                    }
                });


            }
        });

        pushToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Flips the mirrored flag instead of using isChecked. Starting from true, one
                // change stores false and a second stores true again.
                pushEnabled = !pushEnabled;

                // Saves only for a known contact, so there are no writes under the shared
                // "push_am_-1" key.
                if (-1 != amUid) {
                    editor.putBoolean("push_am_" + amUid, pushEnabled);
                    editor.apply();
                }
                AnalyseEvent.report(AnalyseEvent.NEWS_AM_INFO_REMIND);
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags count as true when they were never stored. If either is false, the
                // screen closes instead of opening a chat.
                if (mPreferences.getBoolean("showXM", true) && mPreferences.getBoolean("xm_ok", true)) {
                    if (-1 != amPubid && -1 != amUid) {
                        // Both ids must be known before the chat opens. The send event is still
                        // reported when they are not.
                        SDKManager.getInstance().startChatActivity(AMDetailActivity.this, amPubid, (short) 1, (short) 4, amUid, XLoginManager.getStateText(amName), chatMode);
                    }
                    AnalyseEvent.report(AnalyseEvent.NEWS_AM_INFO_SEND);
                } else {
                    finish();
                }
            }
        });
    }
}
