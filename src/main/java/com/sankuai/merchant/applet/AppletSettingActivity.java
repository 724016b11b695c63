/*
 * Shows a settings screen where the user grants or revokes six data scopes for one applet, and
 * saves each change. onCreate runs initData, initView and initEvent in that order. initData loads
 * the AppletInfo named by the launching intent's "appletKey" extra. initView binds the views and
 * sets each switch from PermissionManager.hasPermission. initEvent then attaches one listener per
 * switch, and each listener reports to ClickAspect and writes the new state back through
 * PermissionManager.setPermission. Every method first asks PatchProxy.isSupport; when that is
 * true, the call goes to accessDispatch and the method's own body does not run.
 */
package com.sankuai.merchant.applet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.model.AppletInfo;
import com.sankuai.merchant.applet.permission.PermissionManager;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.baseui.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Holds one AppletInfo and seven views as instance state. The three init methods fill that state
 * in a fixed order, and the listeners added by initEvent read it later.
 */
public class AppletSettingActivity extends BaseActivity {
    /**
     * Passed into every PatchProxy.isSupport and accessDispatch call on this class; nothing in
     * this class assigns it. Each anonymous listener declares its own field of the same name,
     * which hides this one inside that listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once by initData and never reassigned. initView and all six listeners dereference it for
     * the app key and name, so it must be set before either of them runs.
     */
    private AppletInfo appletInfo;
    /**
     * Each of the six switches stands for one permission scope string. initView looks it up and
     * sets its starting state, and initEvent attaches the listener that saves later changes for
     * that same scope.
     */
    private SwitchCompat scLocation;
    private SwitchCompat scStoreDish;
    private SwitchCompat scStoreVideo;
    private SwitchCompat scStoreAlbum;
    private SwitchCompat scUniqueid;
    private SwitchCompat scStoreInfo;
    /**
     * Shows the header that names the applet; initView fills it.
     */
    private TextView tvTip;


    /**
     * Has no work of its own beyond the implicit super() and the PatchProxy dispatch check.
     */
    public AppletSettingActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ee76eb256e45216666640d8ff3d6820", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ee76eb256e45216666640d8ff3d6820", new Class[0], Void.TYPE);
        }
    }

    /**
     * Fills appletInfo from the intent extra "appletKey", using AppletManager as the lookup.
     * onCreate calls it first because the other two init methods read appletInfo.
     */
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b9984ac453c299a14f93313d85ee436", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b9984ac453c299a14f93313d85ee436", new Class[0], Void.TYPE);
        } else {
            // getStringExtra returns null when the intent lacks the extra; the shown code passes
            // that value straight to AppletManager.getAppletInfo.
            appletInfo = AppletManager.getAppletInfo(getIntent().getStringExtra("appletKey"));
        }
    }

    /**
     * Attaches six listeners that are built the same way and differ only in their switch, their
     * scope string and their own static join-point data. It must run after initView, because the
     * switch fields are still null until initView finds the views.
     */
    private void initEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "755032976aa945286dce0f51fa2c49c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "755032976aa945286dce0f51fa2c49c0", new Class[0], Void.TYPE);
            // On the dispatch path the method returns here, so none of the six listeners is
            // attached.
            return;
        }
        // Saves the location scope whenever the user flips this switch. The listener has its own
        // static changeQuickRedirect and ajc$tjp_0 fields.
        scLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Stays null until the static block below calls ajc$preClinit. If that block takes the
            // dispatch branch instead, onCheckedChanged later passes null to Factory.makeJP.
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The boolean is wrapped as a Byte (1 or 0) in the argument array, while the
                // matching class array still lists Boolean.TYPE.
                if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "affb79c21afb28bc1b15673c6e17d8ed", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "affb79c21afb28bc1b15673c6e17d8ed", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                } else {
                    // Report this handler's execution to the aspect before applying the change
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, compoundButton, Conversions.booleanObject(isChecked));
                    ClickAspect.getInstance().trackCheckedChanged(point, compoundButton, isChecked);
                    // Converts the switch state into the int that setPermission takes. For
                    // example, turning location off passes "scope.location" with 0, and turning it
                    // back on passes 1.
                    int granted = isChecked ? 1 : 0;
                    // Uses AppletSettingActivity.this because plain this here is the listener, not
                    // the activity. The key comes from appletInfo, so every save goes to the
                    // applet that initData loaded.
                    PermissionManager.getInstance().setPermission(appletInfo.getAppKey(), AppletSettingActivity.this, "scope.location", granted);
                }
            }

            static {
                // Runs once when this listener class is initialised. Unless PatchProxy takes the
                // call, it fills ajc$tjp_0 before any onCheckedChanged can use it.
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6a2697ec73615aeb0e897c38f9d61884", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6a2697ec73615aeb0e897c38f9d61884", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }

            // Builds the static part for AspectJ that describes a method-execution of this
            // listener's public onCheckedChanged(CompoundButton, boolean) returning void. The
            // declaring-type string and the parameter list must match the real method for the join
            // point to describe it correctly.
            private static void ajc$preClinit() {
                Factory factory = new Factory("AppletSettingActivity.java", AppletSettingActivity$1.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.sankuai.merchant.applet.AppletSettingActivity$1", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 84);
            }
        });
        // Same flow as the location listener, but it saves "scope.storedish" for the dish switch.
        scStoreDish.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2275af23a86bc4d0add44cfdd0d1ce2b", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2275af23a86bc4d0add44cfdd0d1ce2b", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                } else {
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, compoundButton, Conversions.booleanObject(isChecked));
                    ClickAspect.getInstance().trackCheckedChanged(point, compoundButton, isChecked);
                    int granted = isChecked ? 1 : 0;
                    // For example, checking the dish switch calls setPermission with
                    // "scope.storedish" and 1.
                    PermissionManager.getInstance().setPermission(appletInfo.getAppKey(), AppletSettingActivity.this, "scope.storedish", granted);
                }
            }

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c16afbaa888f7947011688ea77f36440", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c16afbaa888f7947011688ea77f36440", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }

            // Builds the static part for this second listener; it names AppletSettingActivity$2 as
            // the declaring type.
            private static void ajc$preClinit() {
                Factory factory = new Factory("AppletSettingActivity.java", AppletSettingActivity$2.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.sankuai.merchant.applet.AppletSettingActivity$2", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 128);
            }
        });
        // Same flow as the location listener, but it saves "scope.storevideo".
        scStoreVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "068795c66bdd4e06bd682075d0327983", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "068795c66bdd4e06bd682075d0327983", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                } else {
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, compoundButton, Conversions.booleanObject(isChecked));
                    ClickAspect.getInstance().trackCheckedChanged(point, compoundButton, isChecked);
                    int granted = isChecked ? 1 : 0;
                    PermissionManager.getInstance().setPermission(appletInfo.getAppKey(), AppletSettingActivity.this, "scope.storevideo", granted);
                }
            }

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d9dbe34fb0ac8e2755cfe65b87591577", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d9dbe34fb0ac8e2755cfe65b87591577", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }

            // Builds the static part for this listener, declared as AppletSettingActivity$3.
            private static void ajc$preClinit() {
                Factory factory = new Factory("AppletSettingActivity.java", AppletSettingActivity$3.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.sankuai.merchant.applet.AppletSettingActivity$3", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 139);
            }
        });
        // Same flow as the location listener, but it saves "scope.storealbum".
        scStoreAlbum.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "644cb212d3ea50339a043b25a0bdbbb2", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "644cb212d3ea50339a043b25a0bdbbb2", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                } else {
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, compoundButton, Conversions.booleanObject(isChecked));
                    ClickAspect.getInstance().trackCheckedChanged(point, compoundButton, isChecked);
                    int granted = isChecked ? 1 : 0;
                    PermissionManager.getInstance().setPermission(appletInfo.getAppKey(), AppletSettingActivity.this, "scope.storealbum", granted);
                }
            }

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7c3144504af03384f4f979af0773f7dc", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7c3144504af03384f4f979af0773f7dc", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }

            // Builds the static part for this listener, declared as AppletSettingActivity$4.
            private static void ajc$preClinit() {
                Factory factory = new Factory("AppletSettingActivity.java", AppletSettingActivity$4.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.sankuai.merchant.applet.AppletSettingActivity$4", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 150);
            }
        });
        // Same flow as the location listener, but it saves "scope.uniqueid".
        scUniqueid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "21eb4edd53058a90d66da2e3fdbdc165", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "21eb4edd53058a90d66da2e3fdbdc165", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                } else {
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, compoundButton, Conversions.booleanObject(isChecked));
                    ClickAspect.getInstance().trackCheckedChanged(point, compoundButton, isChecked);
                    int granted = isChecked ? 1 : 0;
                    PermissionManager.getInstance().setPermission(appletInfo.getAppKey(), AppletSettingActivity.this, "scope.uniqueid", granted);
                }
            }

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5a89eb5a796b2816c8098b250d65cafd", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5a89eb5a796b2816c8098b250d65cafd", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }

            // Builds the static part for this listener, declared as AppletSettingActivity$5.
            private static void ajc$preClinit() {
                Factory factory = new Factory("AppletSettingActivity.java", AppletSettingActivity$5.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.sankuai.merchant.applet.AppletSettingActivity$5", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 161);
            }
        });
        // Same flow as the location listener, but it saves "scope.storeinfo".
        scStoreInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "05369e25ed4dace01ba239933f20f853", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "05369e25ed4dace01ba239933f20f853", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                } else {
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, compoundButton, Conversions.booleanObject(isChecked));
                    ClickAspect.getInstance().trackCheckedChanged(point, compoundButton, isChecked);
                    int granted = isChecked ? 1 : 0;
                    PermissionManager.getInstance().setPermission(appletInfo.getAppKey(), AppletSettingActivity.this, "scope.storeinfo", granted);
                }
            }

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3cee137cf185427b26966b3a073e86c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3cee137cf185427b26966b3a073e86c0", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }

            // Builds the static part for this listener, declared as AppletSettingActivity$6.
            private static void ajc$preClinit() {
                Factory factory = new Factory("AppletSettingActivity.java", AppletSettingActivity$6.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.sankuai.merchant.applet.AppletSettingActivity$6", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 172);
            }
        });
    }

    /**
     * Looks up every view in the layout given by getContentViewLayoutId, then sets the toolbar
     * title, the tip, the six labels and each switch's starting state. It reads appletInfo, so
     * initData must have run first.
     */
    private void initView() {
        String str;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2fb1151f5e10bcb615cd42f46e127255", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2fb1151f5e10bcb615cd42f46e127255", new Class[0], Void.TYPE);
            return;
        }
        tvTip = (TextView) findViewById(R.id.tv_setting_tip);
        scStoreInfo = (SwitchCompat) findViewById(R.id.sc_setting_storeinfo);
        scUniqueid = (SwitchCompat) findViewById(R.id.sc_setting_uniqueid);
        scStoreAlbum = (SwitchCompat) findViewById(R.id.sc_setting_storealbum);
        scStoreVideo = (SwitchCompat) findViewById(R.id.sc_setting_storevideo);
        scStoreDish = (SwitchCompat) findViewById(R.id.sc_setting_storedish);
        scLocation = (SwitchCompat) findViewById(R.id.sc_setting_location);
        getToolbar().setTitleText("权限设置");
        String name = appletInfo.getName();
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the generic
        // label "小程序".
        if (TextUtils.isEmpty(name)) {
            str = "小程序";
        } else {
            str = name;
        }
        // For example, a name of "Foo" gives a tip reading 允许"Foo", and an empty name gives
        // 允许"小程序".
        this.tvTip.setText("允许\"" + str + "\"");
        scLocation.setText("获取定位信息");
        scStoreDish.setText("获取商家菜品");
        scStoreVideo.setText("获取商家视频");
        scStoreAlbum.setText("获取商家相册");
        scUniqueid.setText("获取商家标识");
        scStoreInfo.setText("获取商家信息");
        // Each switch starts from the stored permission for its scope. No listener is attached
        // yet, so these setChecked calls do not call setPermission; only later changes are saved.
        scLocation.setChecked(PermissionManager.getInstance().hasPermission(appletInfo.getAppKey(), this, "scope.location"));
        scStoreDish.setChecked(PermissionManager.getInstance().hasPermission(appletInfo.getAppKey(), this, "scope.storedish"));
        scStoreVideo.setChecked(PermissionManager.getInstance().hasPermission(appletInfo.getAppKey(), this, "scope.storevideo"));
        scStoreAlbum.setChecked(PermissionManager.getInstance().hasPermission(appletInfo.getAppKey(), this, "scope.storealbum"));
        scUniqueid.setChecked(PermissionManager.getInstance().hasPermission(appletInfo.getAppKey(), this, "scope.uniqueid"));
        // All six lookups use the same app key, so the screen always shows one applet's
        // permissions.
        scStoreInfo.setChecked(PermissionManager.getInstance().hasPermission(appletInfo.getAppKey(), this, "scope.storeinfo"));
    }

    /**
     * Gives the layout that holds the tip and switch ids that initView looks up.
     */
    @Override
    public int getContentViewLayoutId() {
        return R.layout.applet_activity_settings;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // The order matters. initData must set appletInfo before initView reads it, and initView
        // must find the switches and set their starting states before initEvent attaches listeners
        // to them.
        if (!PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "666e33be0cecc5eb0ccbe7309ae51a3d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            super.onCreate(bundle);
            initData();
            initView();
            initEvent();
            return;
        }
        // When PatchProxy takes this call, super.onCreate and all three init steps are skipped
        // here and left to the dispatched code.
        PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "666e33be0cecc5eb0ccbe7309ae51a3d", new Class[]{Bundle.class}, Void.TYPE);
    }
}
