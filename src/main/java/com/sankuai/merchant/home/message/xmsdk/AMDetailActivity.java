/*
 * Shows an account manager's name, intro, phone, location type and icon, all read from the Intent
 * extras. It also offers three actions: a per-manager push-notification toggle saved in
 * preferences, a button that opens a chat, and a phone row and button that lead to the dialer.
 * onCreate runs findView, initData, initView and registListeners in that order, and each step
 * depends on the fields and views the earlier steps filled. The action handlers share state
 * through the public fields, and amUid == -1 marks a manager with no id. Every handler first
 * passes its join point to ClickAspectHandler, and the dial goes through CallSiteGuardAspect's
 * depth counter.
 */
package com.sankuai.merchant.home.message.xmsdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.CallSiteGuardAspect;
import com.sankuai.merchant.aspectj.ClickAspectHandler;
import com.sankuai.merchant.aspectj.CrashReporter;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsReporter;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.utils.ToastUtils2;

import java.lang.invoke.MethodHandles;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class AMDetailActivity extends BaseActivity {
    /**
     * This static hook is handed to PatchProxy by every guarded method; each guard's return skips
     * the method body when a patch takes the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView amDetailName;
    private TextView amIntroduction;
    public String amIntro;
    public String amName;
    public String amTel;
    private RelativeLayout mAmTel;
    /**
     * A value of "1" shows the local label, any other non-empty value shows the nationwide label,
     * and an empty value hides the location view in initData.
     */
    public String mAMType;
    private ToggleButton needPush;
    /**
     * Starts from the stored preference in initView, and the toggle listener then flips it on each
     * change.
     */
    public boolean needAMPush;
    protected TextView sendMsg;
    protected TextView callphone;
    private TextView telnum;
    /**
     * Stays -1 when the caller sends no id. In that case the push setting is not saved and the
     * send-message button opens no chat.
     */
    public long amUid = -1L;
    /** The account manager's public-service id; -1 when the caller sent none. */
    public long amPubId = -1L;
    private TextView am_location;
    /**
     * Passed to ImageLoader2 for the header image and forwarded to openChat.
     */
    private String icon;

    /**
     * Starts the strings at "" so the emptiness checks work even when no extras arrive.
     * Bundle.getString can later replace them with null, and TextUtils.isEmpty treats null and ""
     * alike.
     */
    public AMDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c42b983c8c6a0da2970b178fd91b006b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c42b983c8c6a0da2970b178fd91b006b", new Class[0], Void.TYPE);
            return;
        }
        this.amTel = "";
        this.amIntro = "";
        this.amName = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b5f5ef2dfae1067ec4cf64b08786cbcf", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b5f5ef2dfae1067ec4cf64b08786cbcf", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_am_detail);
        // findView must come first because initData and initView write into its views. initView
        // must come before registListeners for two reasons: it looks up callphone, which
        // registListeners uses, and its setChecked call has to run before the toggle listener
        // exists.
        findView();
        initData();
        initView();
        registListeners();
    }

    private void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43e0573d1164a7298260d914a402f760", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43e0573d1164a7298260d914a402f760", new Class[0], Void.TYPE);
            return;
        }
        this.amDetailName = (TextView) findViewById(R.id.am_detail_name);
        this.amIntroduction = (TextView) findViewById(R.id.am_introduction);
        this.mAmTel = (RelativeLayout) findViewById(R.id.am_tel);
        this.telnum = (TextView) findViewById(R.id.telnum);
        this.needPush = (ToggleButton) findViewById(R.id.needPush);
        this.sendMsg = (TextView) findViewById(R.id.sendMsg);
        this.am_location = (TextView) findViewById(R.id.am_location);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b8e6b113e3a52792cc832a9f0b92399", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b8e6b113e3a52792cc832a9f0b92399", new Class[0], Void.TYPE);
            return;
        }
        Intent reqIntent = getIntent();
        // With no Intent or extras, the method leaves the constructor defaults in place: empty
        // strings, amUid -1, and a null icon and mAMType.
        if (reqIntent == null || reqIntent.getExtras() == null) {
            return;
        }
        Bundle ext = reqIntent.getExtras();
        // getString returns null for a missing key, so each absent extra replaces its "" default
        // with null.
        this.amTel = ext.getString("amTel");
        this.amIntro = ext.getString("amIntro");
        this.amUid = ext.getLong("amUid", -1L);
        this.amPubId = ext.getLong("amPubid", -1L);
        this.amName = ext.getString("amName");
        this.icon = ext.getString("icon");
        // An image is loaded only for a non-empty icon; otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(this.icon)) {
            ImageView testImage = (ImageView) findViewById(R.id.am_icon);
            ImageLoader2.getInstance().load(this.icon).placeholder(R.mipmap.biz_ic_message_chat_am_head).build().into(testImage);
        }
        this.am_location = (TextView) findViewById(R.id.am_location);
        this.mAMType = ext.getString("amtype", "");
        if (TextUtils.isEmpty(this.mAMType)) {
            this.am_location.setVisibility(View.GONE);
        } else {
            // For example, amtype "1" shows "本地" (local), while "2" or any other non-empty value
            // shows "全国" (nationwide).
            this.am_location.setText("1".equals(this.mAMType) ? "本地" : "全国");
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82f88c468b50051d421ef4d74b34e615", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82f88c468b50051d421ef4d74b34e615", new Class[0], Void.TYPE);
            return;
        }
        // The key joins a prefix and the id, so amUid 42 reads "push_am_42". The default of true
        // keeps push on until the user turns it off. With amUid -1 the key "push_am_-1" is never
        // written, so it always reads true.
        this.needAMPush = this.mPreferences.getBoolean("push_am_" + this.amUid, true);
        // The toggle listener is attached later, so this call does not fire onCheckedChanged and
        // does not flip needAMPush.
        this.needPush.setChecked(this.needAMPush);
        this.amDetailName.setText(this.amName);
        boolean emptyAM = TextUtils.isEmpty(this.amName);
        this.amDetailName.setVisibility(emptyAM ? View.GONE : View.VISIBLE);
        // This overrides the visibility initData chose from the type. If amName is non-empty, the
        // location view becomes visible even when mAMType was empty.
        this.am_location.setVisibility(emptyAM ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(this.amIntro)) {
            // INVISIBLE rather than GONE keeps the intro's space in the layout.
            this.amIntroduction.setVisibility(View.INVISIBLE);
        } else {
            this.amIntroduction.setVisibility(View.VISIBLE);
        }
        this.amIntroduction.setText("负责: " + this.amIntro);
        this.telnum.setText(this.amTel);
        // callphone is looked up here rather than in findView, so registListeners must not run
        // before initView.
        this.callphone = (TextView) findViewById(R.id.sendPhone);
    }

    private void registListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "489a1c98f1c72a476c84b33ea8f6d15a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "489a1c98f1c72a476c84b33ea8f6d15a", new Class[0], Void.TYPE);
            return;
        }
        // The phone row and the callphone button share one listener, so both follow the same
        // empty-number and dial path.
        this.mAmTel.setOnClickListener(this.phoneClickListenr);
        this.needPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { // from class: com.sankuai.merchant.home.message.xmsdk.AMDetailActivity.1
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener flips the field instead of copying isChecked. It stays in step with
                // the button only because the initial setChecked ran before the listener was
                // attached. For example, a stored false leaves the button unchecked; checking it
                // sets needAMPush to true.
                boolean toggled = true;
                if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "06ac0da11431e3150564837dd7bf1ede", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "06ac0da11431e3150564837dd7bf1ede", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                // Builds the join point from ajc$tjp_0, which ajc$preClinit sets, and hands it to
                // ClickAspectHandler before the toggle logic runs.
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, buttonView, Conversions.booleanObject(isChecked));
                ClickAspectHandler.getInstance().handle(joinPoint, buttonView, isChecked);
                AMDetailActivity activity = AMDetailActivity.this;
                if (AMDetailActivity.this.needAMPush) {
                    toggled = false;
                }
                activity.needAMPush = toggled;
                // With no real id the new value lives only in memory; otherwise it is written
                // under the same key initView reads and applied.
                if (-1 != AMDetailActivity.this.amUid) {
                    AMDetailActivity.this.editor.putBoolean("push_am_" + AMDetailActivity.this.amUid, AMDetailActivity.this.needAMPush);
                    AMDetailActivity.this.editor.apply();
                }
                // The event is reported on every toggle, whatever amUid is.
                AnalyticsReporter.report("news_am_info_remind", "news_am_info_remind", null, "news_am_info_remind", null, buttonView);
            }

            static {
                // ajc$tjp_0 is built here unless a patch takes the static initializer, in which
                // case it stays null.
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f621004752f53e5cde44aeba3a726c5e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f621004752f53e5cde44aeba3a726c5e", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }

            private static void ajc$preClinit() {
                Factory factory = new Factory("AMDetailActivity.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.sankuai.merchant.home.message.xmsdk.AMDetailActivity$1", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 112);
            }
        });
        this.sendMsg.setOnClickListener(new View.OnClickListener() { // from class: com.sankuai.merchant.home.message.xmsdk.AMDetailActivity.2
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "73c43aaf5e102cf733165448414c6a18", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "73c43aaf5e102cf733165448414c6a18", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                ClickAspectHandler.getInstance().handle(joinPoint, v);
                // A chat opens only for a known manager id. The analytics event below fires either
                // way.
                if (-1 != AMDetailActivity.this.amUid) {
                    XmSdkManager.getInstance().openChat(AMDetailActivity.this, AMDetailActivity.this.amUid, AMDetailActivity.this.amName, AMDetailActivity.this.amIntro, AMDetailActivity.this.amTel, AMDetailActivity.this.mAMType, "other", AMDetailActivity.this.icon);
                }
                AnalyticsReporter.report("news_am_info_send", "news_am_info_send", null, "news_am_info_send", null, v);
            }

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7e1a3451205dff7c31cea053e17bee5c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7e1a3451205dff7c31cea053e17bee5c", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }

            private static void ajc$preClinit() {
                Factory factory = new Factory("AMDetailActivity.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.home.message.xmsdk.AMDetailActivity$2", "android.view.View", "v", "", "void"), 124);
            }
        });
        this.callphone.setOnClickListener(this.phoneClickListenr);
    }

    /**
     * This is a field initializer, so the listener exists before onCreate, and registListeners can
     * attach it to both phone views.
     */
    private View.OnClickListener phoneClickListenr = new View.OnClickListener() { // from class: com.sankuai.merchant.home.message.xmsdk.AMDetailActivity.3
        public static ChangeQuickRedirect changeQuickRedirect;
        private static JoinPoint.StaticPart ajc$tjp_0 = null;

        static {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f8fd1046d97ebfae36566748a966529b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f8fd1046d97ebfae36566748a966529b", new Class[0], Void.TYPE);
            } else {
                ajc$preClinit();
            }
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("AMDetailActivity.java", MethodHandles.lookup().lookupClass());
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.home.message.xmsdk.AMDetailActivity$3", "android.view.View", "v", "", "void"), 137);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(final View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "1433532b6d170f417ba2d4108d566562", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "1433532b6d170f417ba2d4108d566562", new Class[]{View.class}, Void.TYPE);
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            ClickAspectHandler.getInstance().handle(joinPoint, v);
            // A null, empty or "0" number shows an error dialog whose OK button finishes the
            // activity. The return skips the call analytics and the dial dialog.
            if (TextUtils.isEmpty(AMDetailActivity.this.amTel) || "0".equals(AMDetailActivity.this.amTel)) {
                BaseDialog.Builder builder = new BaseDialog.Builder();
                builder.setTitle("电话号码读取失败，请稍后尝试");
                builder.addButton("确定", 1, new BaseDialog.OnButtonClickListener() { // from class: com.sankuai.merchant.home.message.xmsdk.AMDetailActivity.3.1
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog.OnButtonClickListener
                    public void onClick(BaseDialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "ed42d2f83ee00b4eca750a50fc5bbe66", 4611686018427387904L, new Class[]{BaseDialog.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "ed42d2f83ee00b4eca750a50fc5bbe66", new Class[]{BaseDialog.class}, Void.TYPE);
                        } else {
                            AMDetailActivity.this.finish();
                        }
                    }
                });
                // The dialog is shown on this activity, and the activity only closes when the user
                // presses OK.
                builder.build().show(AMDetailActivity.this);
                return;
            }
            AnalyticsReporter.report("news_am_info_call", "news_am_info_call", null, "news_am_info_call", null, v);
            // Click callbacks run on the UI thread, so runOnUiThread runs this Runnable at once
            // instead of queuing it.
            AMDetailActivity.this.runOnUiThread(new Runnable() { // from class: com.sankuai.merchant.home.message.xmsdk.AMDetailActivity.3.2
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6154f9373364d3daaf147124d04bfff", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6154f9373364d3daaf147124d04bfff", new Class[0], Void.TYPE);
                        return;
                    }
                    MTAlertDialog.Builder builder1 = new MTAlertDialog.Builder(AMDetailActivity.this);
                    BaseDialog.Builder builder2 = new BaseDialog.Builder();
                    // Only builder2 is built and shown below; its title reads "呼叫" (call) followed
                    // by the manager's name.
                    builder2.setTitle("呼叫" + AMDetailActivity.this.amName);
                    builder1.setTitle("呼叫" + AMDetailActivity.this.amName);
                    builder1.setMessage(AMDetailActivity.this.amTel);
                    // The check at the top of the click handler already ruled out an empty number,
                    // so this branch always runs and the dialog is always shown.
                    if (!TextUtils.isEmpty(AMDetailActivity.this.amTel)) {
                        builder2.setMessage(AMDetailActivity.this.amTel);
                        builder2.addButton("确定", 1, new BaseDialog.OnButtonClickListener() { // from class: com.sankuai.merchant.home.message.xmsdk.AMDetailActivity.3.2.1
                            public static ChangeQuickRedirect changeQuickRedirect;
                            private static JoinPoint.StaticPart ajc$tjp_0 = null;

                            static {
                                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f2d711a41126e60242a9f01181709b1a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f2d711a41126e60242a9f01181709b1a", new Class[0], Void.TYPE);
                                } else {
                                    ajc$preClinit();
                                }
                            }

                            private static void ajc$preClinit() {
                                Factory factory = new Factory("AMDetailActivity.java", MethodHandles.lookup().lookupClass());
                                // The static part names startActivity as a method-call join point.
                                // This lets the guard below report the dial intent as a call site.
                                ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "startActivity", "com.sankuai.merchant.home.message.xmsdk.AMDetailActivity", "android.content.Intent", "intent", "", "void"), 168);
                            }

                            @Override // com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog.OnButtonClickListener
                            public void onClick(BaseDialog dialog) {
                                if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "3f3dec6483e58910f357c3cf6c5f81d0", 4611686018427387904L, new Class[]{BaseDialog.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "3f3dec6483e58910f357c3cf6c5f81d0", new Class[]{BaseDialog.class}, Void.TYPE);
                                    return;
                                }
                                // The whole dial sits inside this try, so a failure is reported
                                // and shown as a toast instead of escaping the button callback.
                                try {
                                    AnalyticsReporter.report("news_am_info_call_confirm", "news_am_info_call_confirm", null, "news_am_info_call_confirm", null, null);
                                    // ACTION_DIAL opens the dialer with the number filled in but
                                    // does not place the call. For example, amTel "12345" becomes
                                    // the URI "tel:12345".
                                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + AMDetailActivity.this.amTel));
                                    AMDetailActivity activity = AMDetailActivity.this;
                                    // the call-site advice runs only for the outermost startActivity call
                                    try {
                                        // The counter is raised before startActivity and lowered
                                        // in the inner finally. The outer finally therefore checks
                                        // isValid after this call returns or throws, and
                                        // handleCall runs only when that check fails.
                                        CallSiteGuardAspect.callDepth.inc();
                                        try {
                                            activity.startActivity(intent);
                                        } finally {
                                            CallSiteGuardAspect.callDepth.dec();
                                        }
                                    } finally {
                                        if (!CallSiteGuardAspect.callDepth.isValid()) {
                                            CallSiteGuardAspect.getInstance().handleCall(Factory.makeJP(ajc$tjp_0, this, activity, intent));
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any exception here is sent to CrashReporter, including
                                    // ActivityNotFoundException when no app handles the dial
                                    // intent. The user then sees the dial-failure toast.
                                    CrashReporter.getInstance().report(e);
                                    ToastUtils2.show(AMDetailActivity.this, AMDetailActivity.this.getString(R.string.biz_more_dial_fail));
                                }
                            }
                        });
                        // Cancel has a null listener, so pressing it does not dial and does not
                        // finish the activity.
                        builder2.addButton("取消", 0, null);
                        builder2.build().show(AMDetailActivity.this);
                    }
                }
            });
        }
    };
}
