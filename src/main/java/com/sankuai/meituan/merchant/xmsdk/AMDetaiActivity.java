/*
 * Shows one account manager's details, passed in the launching Intent, and offers three actions.
 * The user can call the manager after confirming in a dialog, switch this manager's push
 * notifications on or off in shared preferences, or open a chat. onCreate runs a fixed sequence:
 * it reads the extras into fields, fills the views from them and the saved push flag, then
 * attaches listeners that read those same fields later.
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
import com.sankuai.meituan.merchant.data.AppGlobals;
import com.sankuai.meituan.merchant.data.EventTracker;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;

import unnamed.AppUtils;

public class AMDetaiActivity extends BaseActivity {
    String amTel = "";
    String amIntro = "";
    String amName = "";
    /**
     * Filled by loadIntentExtras and set to -1 when the extra is absent. The listeners treat -1 as
     * unknown and then skip saving the push flag or starting a chat.
     */
    long amUid;
    long amPubid;
    int chatType = -1;
    /**
     * Mirrors the toggle state. The change listener flips it instead of reading isChecked, so it
     * must start equal to the toggle, which refreshViews ensures.
     */
    boolean pushEnabled;

    @InjectView(R.id.needPush)
    ToggleButton mNeedPush;
    @InjectView(R.id.sendMsg)
    Button mSendMsg;
    @InjectView(R.id.am_tel)
    View mAmTel;
    @InjectView(R.id.am_detail_name)
    TextView mAmName;
    @InjectView(R.id.am_introduction)
    TextView mAmIntroduction;
    @InjectView(R.id.telnum)
    TextView mTelNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.am_detail);
        // Extras must be loaded first because refreshViews builds the preference key from amUid.
        loadIntentExtras();
        refreshViews();
        // Listeners are attached after refreshViews, so its setChecked call does not fire the
        // change listener and flip pushEnabled away from the saved value.
        bindListeners();

    }

    /**
     * 加载从前一个 Activity传过来的数据
     */
    private void loadIntentExtras() {
        // Assumes the Intent carries extras; otherwise getExtras returns null and the next line
        // throws.
        Bundle bundle = getIntent().getExtras();
        amTel = bundle.getString("amTel");
        amIntro = bundle.getString("amIntro");
        amUid = bundle.getLong("amUid", -1);
        amName = bundle.getString("amName");
        amPubid = bundle.getLong("amPubid", -1);
    }

    /**
     * 刷新界面显示
     */
    private void refreshViews() {
        // The key is per manager: amUid 42 reads "push_am_42". A key never saved, including
        // "push_am_-1" for a missing id, defaults to enabled.
        pushEnabled = AppGlobals.prefs.getBoolean("push_am_" + amUid, true);
        mNeedPush.setChecked(pushEnabled);
        mAmName.setText(amName);
        mAmIntroduction.setText(amIntro);
        mTelNum.setText(amTel);
    }

    /**
     * 绑定“拨打电话”，“发送消息”，“接收通知”的监听器
     */
    private void bindListeners() {
        // 拨打客户经理电话
        mAmTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(EventTracker.NEWS_AM_INFOCALL);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        DialogBuilder dialog = new DialogBuilder(AMDetaiActivity.this);
                        dialog.setTitle("呼叫客户经理");
                        dialog.setMessage(amTel);
                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        });
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Starting ACTION_CALL can throw, for example without call
                                // permission or a matching handler, so any failure becomes a toast
                                // instead of a crash.
                                try {
                                    EventTracker.track(EventTracker.NEWS_AM_INFO_CALL_CONFIRM);
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + amTel));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    AppUtils.showToast(AMDetaiActivity.this, getString(R.string.more_dial_fail));
                                }
                            }
                        });
                        dialog.show();
                    }
                });
            }
        });
        // 接收通知的监听器
        mNeedPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                pushEnabled = !pushEnabled;
                // Without a known uid, the new state lives only in pushEnabled and is lost when
                // the screen closes.
                if (-1L != amUid) {
                    AppGlobals.prefsEditor.putBoolean("push_am_" + amUid, pushEnabled);
                    AppUtils.commit(AppGlobals.prefsEditor);
                }
                EventTracker.track(EventTracker.NEWS_AM_INFO_REMIND);

            }
        });
        // 展示系统的发送消息聊天界面
        mSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags default to true. If either is false, the screen just closes and no
                // chat opens.
                boolean useNewChat = AppGlobals.prefs.getBoolean("showXM", true);
                boolean logined = AppGlobals.prefs.getBoolean("xm_ok", true);
                if (!useNewChat) {
                    finish();
                    return;
                } else if (!logined) {
                    finish();
                    return;
                } else {
                    // The chat opens only when both ids came through the Intent, but the send
                    // event is tracked either way.
                    if ((-1L != amPubid) && (-1L != amUid)) {
                        ChatManager.getInstance().startChatActivity(AMDetaiActivity.this, amPubid, (short) 1, (short) 3, amUid, NameFormatter.format(amName), chatType);
                    }
                    EventTracker.track(EventTracker.NEWS_AM_INFO_SEND);
                }
            }
        });

    }
}
