/*
 * A debug screen with five environment switches (test, qa, rd, st, beta) whose choice is saved in
 * shared preferences under pref_forward_rules_valid and pref_forward_model. onCreate hosts
 * ForwardRuleListFragment and calls initSwitch, which reads both keys, re-applies the saved
 * environment, attaches one checked-change listener per switch and then sets the saved switch's
 * state. Turning a switch on first unchecks the switch of the previously active type through
 * changeSwitchState; that switch's own listener then records the off state, so the new type's
 * writes land last. The shared switchType field carries the active type between these calls. Each
 * choice goes out two ways: the push service restarts with a beta flag, and setDebugEnvEnable
 * sends an integer code through RouteDispatcher.
 */
package com.sankuai.merchant.business.debug;

import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.dianping.base.push.pushservice.Push;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.ClickAspectHandler;
import com.sankuai.merchant.platform.utils.ToastUtils2;
import com.sankuai.merchant.platform.utils.sharepref.SharePrefHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.invoke.MethodHandles;

import unnamed.RouteDispatcher;

/**
 * Listens to clicks on four of the five switches (not beta) to reset the push environment after a
 * user turns a switch off.
 */
public class ForwardRuleActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Passed to PatchProxy.isSupport at the head of every method and constructor here; when that
     * call returns true, the method's own body is skipped and accessDispatch runs instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the two forward-rule keys; read by initSwitch, written by changeEvnData and by the st
     * listener.
     */
    public SharedPreferences preferences;
    // Join point metadata for the aspect woven around onClick.
    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * Active type: 1 test, 2 qa, 3 rd, 4 st, 5 beta, or 0 when nothing was saved. It decides which
     * switch changeSwitchState touches. It changes only when a switch turns on, so after a switch
     * is turned off it still names that switch.
     */
    public int switchType;
    private SwitchCompat testSwitch;
    private SwitchCompat qaSwitch;
    private SwitchCompat rdSwitch;
    private SwitchCompat stSwitch;
    private SwitchCompat betaSwitch;

    static {
        // When the patch takes over static initialisation, initStaticParts is skipped and
        // onClickStaticPart stays null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "78422d015f5476bd42531ae083315f6e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "78422d015f5476bd42531ae083315f6e", new Class[0], Void.TYPE);
        } else {
            initStaticParts();
        }
    }

    private static void initStaticParts() {
        // Builds the join point that describes onClick's signature; makeJP reuses it on every
        // click.
        Factory factory = new Factory("ForwardRuleActivity.java", ForwardRuleActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.debug.ForwardRuleActivity", "android.view.View", "v", "", "void"), 210);
    }

    public ForwardRuleActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c486f44f459ed05a39d49ecc5f7b05a9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c486f44f459ed05a39d49ecc5f7b05a9", new Class[0], Void.TYPE);
            return;
        }
        // Fetched here, before onCreate, so initSwitch can read it. If the patched path handles
        // construction, this assignment is skipped.
        preferences = SharePrefHelper.getPreferences();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "53ac0ea0c2bc8372cc96eec25f9ce48f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "53ac0ea0c2bc8372cc96eec25f9ce48f", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.forward_rule_layout);
        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second copy in url_transfer_container.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.url_transfer_container, new ForwardRuleListFragment()).commitAllowingStateLoss();
        }
        // Must run after setContentView, because it looks the switches up with findViewById.
        initSwitch();
    }

    private void initSwitch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c1f3a4608a56d72479fe446ad099c99", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c1f3a4608a56d72479fe446ad099c99", new Class[0], Void.TYPE);
            return;
        }
        testSwitch = (SwitchCompat) findViewById(R.id.replace_dns_enable);
        qaSwitch = (SwitchCompat) findViewById(R.id.replace_qa_dns);
        rdSwitch = (SwitchCompat) findViewById(R.id.replace_rd_dns);
        stSwitch = (SwitchCompat) findViewById(R.id.replace_st_dns);
        betaSwitch = (SwitchCompat) findViewById(R.id.replace_beta_dns);
        // With nothing saved, valid is false and switchType is 0: no environment call is made
        // here, and the closing changeSwitchState(false) matches no case.
        boolean valid = preferences.getBoolean("pref_forward_rules_valid", false);
        switchType = preferences.getInt("pref_forward_model", 0);
        // Re-sends the saved environment code on every creation, without waiting for a switch
        // event.
        if (valid) {
            switchEPassportEnv(switchType);
        }

        // The listeners for test, beta, qa and rd share one shape and differ only in their type
        // number (1, 5, 2, 3). The st listener differs in its details.
        testSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart onCheckedChangedStaticPart = null;

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fc59cf703d0eb81f73bc5cf575a210bf", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fc59cf703d0eb81f73bc5cf575a210bf", new Class[0], Void.TYPE);
                } else {
                    initStaticParts();
                }
            }

            private static void initStaticParts() {
                // An anonymous class has no name to write, so the lookup returns the anonymous
                // class itself for the join point's owner.
                Factory factory = new Factory("ForwardRuleActivity.java", MethodHandles.lookup().lookupClass());
                onCheckedChangedStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.sankuai.merchant.business.debug.ForwardRuleActivity$1", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 57);
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The boolean is boxed as a Byte (1 or 0) to fit PatchProxy's Object[] argument
                // array.
                if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "56245aff8a2c11f40603621a6ec489c4", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "56245aff8a2c11f40603621a6ec489c4", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                // The aspect handler sees every change, including changes made in code by
                // changeSwitchState, before this listener acts.
                JoinPoint point = Factory.makeJP(onCheckedChangedStaticPart, this, this, buttonView, Conversions.booleanObject(isChecked));
                ClickAspectHandler.getInstance().onCheckedChanged(point, buttonView, isChecked);
                // Example with switchType 2 and test turned on: qaSwitch.setChecked(false) fires
                // the qa listener with false, which saves valid=false, model=2 and sends code 4.
                // Control then returns here, the push service restarts in beta mode, and
                // changeEvnData saves valid=true, model=1, sets switchType to 1 and sends code 1.
                if (isChecked && switchType != 1) {
                    changeSwitchState(false);
                }

                // On an uncheck, changePushEnvironmentByType does nothing; changeEvnData saves
                // valid=false and sends the off code, leaving switchType as it was.
                changePushEnvironmentByType(isChecked, 1);
                changeEvnData(isChecked, 1);
            }
        });
        betaSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart onCheckedChangedStaticPart = null;

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e23dbcf9791c4e1c6f273a47f0de8846", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e23dbcf9791c4e1c6f273a47f0de8846", new Class[0], Void.TYPE);
                } else {
                    initStaticParts();
                }
            }

            private static void initStaticParts() {
                Factory factory = new Factory("ForwardRuleActivity.java", MethodHandles.lookup().lookupClass());
                onCheckedChangedStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.sankuai.merchant.business.debug.ForwardRuleActivity$2", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 68);
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d8d4d11bffcf198917b0004c30ab5d0d", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d8d4d11bffcf198917b0004c30ab5d0d", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                JoinPoint point = Factory.makeJP(onCheckedChangedStaticPart, this, this, buttonView, Conversions.booleanObject(isChecked));
                ClickAspectHandler.getInstance().onCheckedChanged(point, buttonView, isChecked);
                // Same flow as the test listener, with type 5.
                if (isChecked && switchType != 5) {
                    changeSwitchState(false);
                }

                changePushEnvironmentByType(isChecked, 5);
                changeEvnData(isChecked, 5);
            }
        });
        qaSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart onCheckedChangedStaticPart = null;

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5bc221ec00ef13edaed7a3ba4b9e09bf", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5bc221ec00ef13edaed7a3ba4b9e09bf", new Class[0], Void.TYPE);
                } else {
                    initStaticParts();
                }
            }

            private static void initStaticParts() {
                Factory factory = new Factory("ForwardRuleActivity.java", MethodHandles.lookup().lookupClass());
                onCheckedChangedStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.sankuai.merchant.business.debug.ForwardRuleActivity$3", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 79);
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "dc59fdb7734b3c1c1da0db6798778c85", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "dc59fdb7734b3c1c1da0db6798778c85", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                JoinPoint point = Factory.makeJP(onCheckedChangedStaticPart, this, this, buttonView, Conversions.booleanObject(isChecked));
                ClickAspectHandler.getInstance().onCheckedChanged(point, buttonView, isChecked);
                // Same flow as the test listener, with type 2.
                if (isChecked && switchType != 2) {
                    changeSwitchState(false);
                }

                changePushEnvironmentByType(isChecked, 2);
                changeEvnData(isChecked, 2);
            }
        });
        rdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart onCheckedChangedStaticPart = null;

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cb69db0abb5f7d03fdea8b0dfdcacbe3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cb69db0abb5f7d03fdea8b0dfdcacbe3", new Class[0], Void.TYPE);
                } else {
                    initStaticParts();
                }
            }

            private static void initStaticParts() {
                Factory factory = new Factory("ForwardRuleActivity.java", MethodHandles.lookup().lookupClass());
                onCheckedChangedStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.sankuai.merchant.business.debug.ForwardRuleActivity$4", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 90);
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8d3946bc74a89d1e63f3770a07657eb1", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8d3946bc74a89d1e63f3770a07657eb1", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                JoinPoint point = Factory.makeJP(onCheckedChangedStaticPart, this, this, buttonView, Conversions.booleanObject(isChecked));
                ClickAspectHandler.getInstance().onCheckedChanged(point, buttonView, isChecked);
                // Same flow as the test listener, with type 3.
                if (isChecked && switchType != 3) {
                    changeSwitchState(false);
                }

                changePushEnvironmentByType(isChecked, 3);
                changeEvnData(isChecked, 3);
            }
        });
        stSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static JoinPoint.StaticPart onCheckedChangedStaticPart = null;

            static {
                if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fbe57ab46d886ff5ea53488991eb0b05", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fbe57ab46d886ff5ea53488991eb0b05", new Class[0], Void.TYPE);
                } else {
                    initStaticParts();
                }
            }

            private static void initStaticParts() {
                Factory factory = new Factory("ForwardRuleActivity.java", MethodHandles.lookup().lookupClass());
                onCheckedChangedStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.sankuai.merchant.business.debug.ForwardRuleActivity$5", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 101);
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "46e5f85c789087029e66ff777f22ab25", 4611686018427387904L, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "46e5f85c789087029e66ff777f22ab25", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                JoinPoint point = Factory.makeJP(onCheckedChangedStaticPart, this, this, buttonView, Conversions.booleanObject(isChecked));
                ClickAspectHandler.getInstance().onCheckedChanged(point, buttonView, isChecked);
                // Unlike the other switches, st sets switchType itself and writes the preferences
                // directly instead of calling changeEvnData. Once this block runs, switchType is 4
                // whenever st is on.
                if (isChecked && switchType != 4) {
                    changeSwitchState(false);
                    switchType = 4;
                }

                // Each key gets its own edit and apply. The model is saved as 4 even when st is
                // turned off, so a later launch still points changeSwitchState at st.
                preferences.edit().putBoolean("pref_forward_rules_valid", isChecked).apply();
                preferences.edit().putInt("pref_forward_model", 4).apply();
                // Passes switchType, not a fixed 4, when st is turned on; when it is turned off,
                // passes 0 like the other switches do.
                switchEPassportEnv(isChecked ? switchType : 0);
                // Turning st on restarts push with the beta flag off. Turning it off does nothing
                // here, and onClick also skips st, so the push state is left as it is.
                changePushEnvironmentByType(isChecked, 4);
            }
        });

        // betaSwitch gets no click listener, so onClick never resets push when beta is turned off.
        testSwitch.setOnClickListener(this);
        qaSwitch.setOnClickListener(this);
        rdSwitch.setOnClickListener(this);
        stSwitch.setOnClickListener(this);
        // The listeners are already attached, so checking the saved switch here fires its listener
        // if the state really changes (setChecked only notifies on a change). That listener
        // restarts push and rewrites the preferences and the environment code a second time.
        changeSwitchState(valid);
    }

    /**
     * Acts only when a switch turns on: types 1, 2, 3 and 5 select beta push, type 4 selects
     * non-beta push, and any other type is ignored.
     */
    private void changePushEnvironmentByType(boolean isOn, int type) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0), new Integer(type)}, this, changeQuickRedirect, false, "e4f5a03e0ffc98b18fb8203b016654fa", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0), new Integer(type)}, this, changeQuickRedirect, false, "e4f5a03e0ffc98b18fb8203b016654fa", new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (isOn) {
            switch (type) {
                case 1:
                case 2:
                case 3:
                case 5:
                    changePushEnvironment(true);
                    break;
                case 4:
                    changePushEnvironment(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets the flag and then stops and starts the push service, so the service is restarted after
     * the flag changes. A toast reports whether the test push environment is now enabled or
     * disabled.
     */
    private void changePushEnvironment(boolean isBeta) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isBeta ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "787eba8da2caf9414e92cd6b4aea76ed", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isBeta ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "787eba8da2caf9414e92cd6b4aea76ed", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Push.setBetaEnv(this, isBeta);
        Push.stopPushService(this);
        Push.startPushService(this);
        ToastUtils2.show(this, isBeta ? "push test环境启用" : "push test环境关闭");
    }

    /**
     * Unchecks or checks only the switch for the current switchType; 0 or an unknown type changes
     * nothing. Callers pass false to clear the old choice before a new one is saved.
     */
    private void changeSwitchState(boolean isOn) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e8ad84109478050b5f8224e09d6323c1", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e8ad84109478050b5f8224e09d6323c1", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        switch (switchType) {
            case 1:
                testSwitch.setChecked(isOn);
                break;
            case 2:
                qaSwitch.setChecked(isOn);
                break;
            case 3:
                rdSwitch.setChecked(isOn);
                break;
            case 4:
                stSwitch.setChecked(isOn);
                break;
            case 5:
                betaSwitch.setChecked(isOn);
                break;
            default:
                break;
        }
    }

    /**
     * Saves the on/off flag and the given type together. Only on isOn does it move switchType and
     * send that type's code; off always sends the code for 0.
     */
    private void changeEvnData(boolean isOn, int type) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0), new Integer(type)}, this, changeQuickRedirect, false, "a2514419d77ccbee82a414d8a77fd88c", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0), new Integer(type)}, this, changeQuickRedirect, false, "a2514419d77ccbee82a414d8a77fd88c", new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        preferences.edit().putBoolean("pref_forward_rules_valid", isOn).apply();
        preferences.edit().putInt("pref_forward_model", type).apply();
        if (isOn) {
            switchType = type;
            switchEPassportEnv(type);
        } else {
            switchEPassportEnv(0);
        }

    }

    /**
     * Maps a type to the code given to setDebugEnvEnable: 1 gives 1; 2, 3 and 5 give 0; 4 gives 3;
     * anything else, including 0, gives 4.
     */
    private void switchEPassportEnv(int e) {
        if (PatchProxy.isSupport(new Object[]{new Integer(e)}, this, changeQuickRedirect, false, "0c07dd74feb6c8045f4ab32804f655db", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(e)}, this, changeQuickRedirect, false, "0c07dd74feb6c8045f4ab32804f655db", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (e) {
            case 1:
                setDebugEnvEnable(1);
                break;
            case 2:
            case 3:
            case 5:
                setDebugEnvEnable(0);
                break;
            case 4:
                setDebugEnvEnable(3);
                break;
            default:
                setDebugEnvEnable(4);
                break;
        }
    }

    /**
     * Puts the code under the key "enable" and opens action_set_debug_env_enable on the
     * merchant-user component through RouteDispatcher, with this activity as the context.
     */
    private void setDebugEnvEnable(int enable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(enable)}, this, changeQuickRedirect, false, "31f8ff5bb123c8b504d234039ccc4cb1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(enable)}, this, changeQuickRedirect, false, "31f8ff5bb123c8b504d234039ccc4cb1", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("enable", enable);
        new RouteDispatcher.RouteBuilder().setContext(this).setComponent("merchant-user").setAction("action").setExtras(bundle).open("action_set_debug_env_enable");
    }


    @Override

    public void onClick(View v) {
        // The whole body sits in a try so that any throwable, checked or not, leaves through
        // rethrow unchanged.
        try {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d7d8e2e0b4a8cfea3fd9ba27e886be6f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d7d8e2e0b4a8cfea3fd9ba27e886be6f", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Reports the click to ClickAspectHandler before the push logic runs.
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            ClickAspectHandler.getInstance().onClick(point, v);
            // A CompoundButton toggles itself before it calls its click listener, so isChecked()
            // already shows the new state. A click that leaves test, qa or rd unchecked therefore
            // turns beta push off.
            if (v instanceof SwitchCompat && !((SwitchCompat) v).isChecked() && v.getId() != R.id.replace_st_dns) {
                changePushEnvironment(false);
            }
        } catch (Throwable throwable) {
            // Written as throw so the compiler sees this path end. rethrow itself always throws
            // and never returns.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is. The
        // RuntimeException return type exists only so callers can write throw rethrow(...).
        throw (T) thrown;
    }

}
