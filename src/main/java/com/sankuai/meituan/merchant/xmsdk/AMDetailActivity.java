/*
 * Shows the details of one contact passed in through Intent extras and offers three actions:
 * calling the contact's number after a confirmation dialog, switching a per-uid push preference,
 * and opening a chat. onCreate runs loadExtras before bindViews and bindListeners because the
 * preference key and the chat call both depend on uid and pubId. The push flag is read from and
 * written to AppGlobals preferences under a key built from uid.
 */
package com.sankuai.meituan.merchant.xmsdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.data.AppGlobals;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;

import unnamed.UiUtil;

public class AMDetailActivity extends BaseActivity {
    @InjectView(R.id.am_introduction)
    TextView mAmIntroduction;
    @InjectView(R.id.am_tel) View mAmTel;
    @InjectView(R.id.needPush)
    ToggleButton mNeedPush;
    @InjectView(R.id.sendMsg)
    Button mSendMsg;
    @InjectView(R.id.am_detail_name)
    TextView mAmName;
    @InjectView(R.id.telnum)
    TextView mTelNum;

    /**
     * Mirrors the stored push preference; the toggle listener flips it on each change rather than
     * reading isChecked.
     */
    boolean pushEnabled;

    String amTel = "";
    String amIntro = "";
    String amName = "";
    /**
     * uid and pubId fall back to -1 when the extra is missing, and the listeners treat -1 as
     * unknown.
     */
    long uid ;
    long pubId;
    /**
     * Passed unchanged to startChatActivity.
     */
    int chatFlag = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.am_detail);
        loadExtras();
        bindViews();
        bindListeners();
    }

    private void loadExtras() {
        Bundle bundle = getIntent().getExtras();
        amTel = bundle.getString("amTel");
        amIntro = bundle.getString("amIntro");
        uid = bundle.getLong("amUid",-1);
        amName = bundle.getString("amName");
        pubId = bundle.getLong("amPubid",-1);
    }

    private void bindViews() {
        // Push defaults to enabled when nothing is stored for this uid. With a missing uid the key
        // becomes "push_am_-1".
        pushEnabled = AppGlobals.prefs.getBoolean("push_am_" + uid, true);
        mNeedPush.setChecked(pushEnabled);
        mAmName.setText(amName);
        mAmIntroduction.setText(amIntro);
        mTelNum.setText(amTel);
    }

    private void bindListeners() {
        mAmTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvent.logEvent(AnalyticsEvent.NEWS_AM_INFOCALL);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogBuilder tdialog = new DialogBuilder(AMDetailActivity.this);
                        tdialog.setTitle("呼叫客户经理");
                        tdialog.setMessage(amTel);
                        tdialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        tdialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    AnalyticsEvent.logEvent(AnalyticsEvent.NEWS_AM_INFO_CALL_CONFIRM);
                                    // Builds a tel: URI from the stored number and starts a direct
                                    // call. Any exception, such as a SecurityException when call
                                    // permission is missing or no activity to handle the intent,
                                    // ends in a short failure toast.
                                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ amTel));
                                    startActivity(callIntent);
                                } catch (Exception e) {
                                    UiUtil.showShortToast(AMDetailActivity.this, getString(R.string.more_dial_fail));
                                }

                            }
                        });
                        tdialog.show();
                    }
                });

            }
        });

        mNeedPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pushEnabled = !pushEnabled;
                // The preference is saved only when uid is known, so with uid -1 the change lasts
                // only for this screen.
                if(-1L != uid) {
                    AppGlobals.prefsEditor.putBoolean("push_am_" + uid, pushEnabled);
                    UiUtil.commitEditor(AppGlobals.prefsEditor);
                }
                AnalyticsEvent.logEvent(AnalyticsEvent.NEWS_AM_INFO_REMIND);
            }
        });

        mSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both preferences default to true, so the chat path is taken unless one of them
                // is stored as false; otherwise the screen just closes.
                if(AppGlobals.prefs.getBoolean("showXM",true) && AppGlobals.prefs.getBoolean("xm_ok",true)) {
                    // The chat opens only when both ids were supplied, but the send event is
                    // logged either way.
                    if(-1L != pubId && -1L != uid) {
                        SDKManager.getInstance().startChatActivity(AMDetailActivity.this, pubId, (short) 1, (short) 3 , uid, XLoginManager.getStateText(amName), chatFlag);
                    }
                    AnalyticsEvent.logEvent(AnalyticsEvent.NEWS_AM_INFO_SEND);
                } else {
                    AMDetailActivity.this.finish();
                }
            }
        });
    }
}
