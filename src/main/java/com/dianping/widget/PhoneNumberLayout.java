/*
 * Builds a horizontal row with a label, a country-code text and a phone-number field from an
 * inflated layout, and reads those widgets to return either the bare number or the number with the
 * country code in front. Tapping the country-code area starts a view intent from the bound
 * activity, passing the current code text. The choice comes back as a CountryCodeSelectEvent
 * through EventBus while the view is attached; the handler stores it in shared preferences and
 * shows it. One lazily created static Config supplies the initial code and keeps the saved one, so
 * all instances share a single stored value. Most methods first ask PatchProxy whether a redirect
 * exists for their numeric id and, if it does, dispatch to it and skip their own body.
 */
package com.dianping.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import de.greenrobot.event.EventBus;

/**
 * 手机号输入控件，带有国家代码选择按钮。
 * 使用国家代码上次保存值作为默认值，选择后自动保存。
 */
public class PhoneNumberLayout extends LinearLayout {

    static {
        a.c(-8222014555458438037L);
    }

    /**
     * Passed with a per-method id to PatchProxy.isSupport; when that returns true the method's own
     * logic does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every instance and assigned only inside getConfig, so all rows read and write the
     * same stored code.
     */
    public static Config sConfig;

    /**
     * Kept by init so that updateCountryCode can reach the shared Config later.
     */
    public Context mContext;
    /**
     * Set only by bindActivity; until it is set, tapping the country code does nothing beyond
     * calling the user's click listener.
     */
    public Activity mActivity;
    public TextView mLabelText;
    public View mArrowIcon;
    public ClearEditText mPhoneNumberEdit;
    public TextView mCountryCodeText;
    /**
     * Optional user callbacks, read when each event fires and called after the row's own handling;
     * null means none.
     */
    public View.OnClickListener mOnClickListener;
    public View.OnFocusChangeListener mOnFocusChangeListener;

    public PhoneNumberLayout(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = PhoneNumberLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6737376)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6737376);
        } else {
            // All three constructors end in init when no redirect applies, so the child views
            // exist before any other method is called.
            init(context);
        }
    }

    public PhoneNumberLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15984034)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15984034);
        } else {
            init(context);
        }
    }

    public PhoneNumberLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Object[] objArr = {context, attrs, new Integer(defStyle)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1927277)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1927277);
        } else {
            init(context);
        }
    }

    /**
     * Must be called before the country-code tap can open the picker, because chooseCountryCode
     * needs an Activity to start it.
     */
    public void bindActivity(Activity activity) {
        mActivity = activity;
    }

    public EditText getEditText() {
        return mPhoneNumberEdit;
    }

    public String getPhoneNumber() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PhoneNumberLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10810736)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10810736);
        } else {
            // Raw field text with no trimming; an empty field gives an empty string, not null.
            return mPhoneNumberEdit.getText().toString();
        }
    }

    /**
     * 获取国际区号
     */
    public String getCountryCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PhoneNumberLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4140996)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4140996);
        }
        // Cuts the display text at the first "(", so the default "+86(中国)" gives index 3 and
        // returns "+86". Text without "(" comes back whole.
        String countryCodeText = mCountryCodeText.getText().toString();
        if (TextUtils.isEmpty(countryCodeText)) {
            // Empty text is returned as is, so callers get "" rather than null.
            return countryCodeText;
        }
        int pos = countryCodeText.indexOf("(");
        // Only a "(" after the first character splits the text.
        return pos > 0 ? countryCodeText.substring(0, pos) : countryCodeText;
    }

    /**
     * 创建国际区号+手机号
     */
    private String createInternationalPhoneNumber() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PhoneNumberLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15567309)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15567309);
        }
        // Joins code and number with no separator: with "+86(中国)" and "12345", the "(" at index 3
        // leaves "+86" and the result is "+8612345".
        String phoneNumber = mPhoneNumberEdit.getText().toString();
        String countryCodeText = mCountryCodeText.getText().toString();
        if (TextUtils.isEmpty(countryCodeText)) {
            // With no code text, the bare number is returned unchanged.
            return phoneNumber;
        }
        int pos = countryCodeText.indexOf("(");
        if (pos >= 0) {
            countryCodeText = countryCodeText.substring(0, pos);
        }
        return countryCodeText + phoneNumber;
    }

    /**
     * 获取国际区号+手机号，如果手机号码为空，返回 null
     */
    public String getInternationalPhoneNumber() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PhoneNumberLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4183325)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4183325);
        }
        String phoneNumber = mPhoneNumberEdit.getText().toString();
        // Null only when the field is empty; otherwise createInternationalPhoneNumber always
        // returns a non-null string.
        if (TextUtils.isEmpty(phoneNumber)) {
            return null;
        }
        return createInternationalPhoneNumber();
    }

    public void setCountryCode(String code, String countryName) {
        Object[] objArr = {code, countryName};
        ChangeQuickRedirect changeQuickRedirect = PhoneNumberLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3152316)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3152316);
        } else if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(countryName)) {
            // Builds the same "code(name)" shape as the stored default, e.g. "+86" and "中国" become
            // "+86(中国)", which the getters then cut back at "(".
            String str = code + "(" + countryName + ")";
            mCountryCodeText.setText(str);
        }
    }

    public void setPhoneNumber(String number) {
        Object[] objArr = {number};
        ChangeQuickRedirect changeQuickRedirect = PhoneNumberLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9439415)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9439415);
        } else {
            mPhoneNumberEdit.setText(number);
        }
    }

    public void setLabel(String label) {
        Object[] objArr = {label};
        ChangeQuickRedirect changeQuickRedirect = PhoneNumberLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6786248)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6786248);
        } else {
            mLabelText.setText(label);
        }
    }

    public void setInputHint(String hint) {
        Object[] objArr = {hint};
        ChangeQuickRedirect changeQuickRedirect = PhoneNumberLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11433165)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11433165);
        } else {
            mPhoneNumberEdit.setHint(hint);
        }
    }

    /**
     * Called after chooseCountryCode, so the picker is already started when this listener runs.
     */
    public void setCountryCodeOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Despite the name, this receives focus changes of the number field, forwarded by the listener
     * installed in init.
     */
    public void setPhoneNumberOnChangeListener(View.OnFocusChangeListener listener) {
        mOnFocusChangeListener = listener;
    }

    public void setColor(int color) {
        Object[] objArr = {Integer.valueOf(color)};
        ChangeQuickRedirect changeQuickRedirect = PhoneNumberLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8964588)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8964588);
        } else {
            // Only the label and the code text change colour; the number field keeps its own.
            mLabelText.setTextColor(color);
            mCountryCodeText.setTextColor(color);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The boolean goes into the patch argument array as a byte, 1 for true and 0 for false.
        Object[] objArr = {Byte.valueOf(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = PhoneNumberLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4111892)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4111892);
            return;
        }
        super.setEnabled(enabled);
        // Turning clickability off on the code area keeps a disabled row from reaching
        // chooseCountryCode through a tap.
        findViewById(R.id.country_code_layout).setClickable(enabled);
        mPhoneNumberEdit.setEnabled(enabled);
        // The arrow keeps its space and the row does not
        // shift.
        mArrowIcon.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lets EventBus deliver CountryCodeSelectEvent to onEventMainThread while
        // this view is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PhoneNumberLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2384854)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2384854);
            return;
        }
        // This pairs with the register call in onAttachedToWindow. Without it, EventBus keeps a reference to
        // this view after it leaves the window.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void init(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = PhoneNumberLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11998450)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11998450);
            return;
        }
        mContext = context;
        // Horizontal and vertically centred, so the inflated children sit in one aligned row.
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Inflated with attachToRoot true, so the children are added to this layout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(a.d(R.layout.main_phone_number_layout), this, true);

        mLabelText = (TextView) findViewById(R.id.label);
        mArrowIcon = findViewById(R.id.arrow);
        mPhoneNumberEdit = (ClearEditText) findViewById(R.id.phone_input);
        // The forwarding listener reads mOnFocusChangeListener on each event, so a listener set
        // after construction still takes effect.
        mPhoneNumberEdit.addFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mOnFocusChangeListener != null) {
                    mOnFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
        // The number field asks for focus as soon as the row is built.
        mPhoneNumberEdit.requestFocus();
        mCountryCodeText = (TextView) findViewById(R.id.country_code);
        // The first display comes from the stored preference, which is "+86(中国)" until some code
        // has been saved.
        mCountryCodeText.setText(getConfig(mContext).getCountryCode());

        findViewById(R.id.country_code_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is launched first, then the caller's listener is told of the click.
                chooseCountryCode();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });
    }

    private void chooseCountryCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PhoneNumberLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7138221)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7138221);
        } else if (mActivity != null) {
            // The full display text, such as "+86(中国)", not just the code, is sent as the
            // "countryCode" extra.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("dpmer://choosecountrycode"));
            intent.putExtra("countryCode", mCountryCodeText.getText());
            mActivity.startActivity(intent);
            // Applies the custom slide animations to the transition that startActivity has just
            // begun.
            mActivity.overridePendingTransition(R.anim.activity_up_in, R.anim.activity_up_out);
        }
    }

    /**
     * EventBus delivers this on the main thread by naming convention; every attached instance
     * receives the same event, so all visible rows update together.
     */
    public void onEventMainThread(CountryCodeSelectEvent countryCodeSelectEvent) {
        Object[] objArr = {countryCodeSelectEvent};
        ChangeQuickRedirect changeQuickRedirect = PhoneNumberLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16043571)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16043571);
        } else {
            updateCountryCode(countryCodeSelectEvent.selectedCountryCode);
        }
    }

    private void updateCountryCode(String countryCode) {
        Object[] objArr = {countryCode};
        ChangeQuickRedirect changeQuickRedirect = PhoneNumberLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5686255)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5686255);
            return;
        }
        // Saved before it is shown, and stored exactly as received. A null code removes the key,
        // so later reads fall back to the default.
        getConfig(mContext).save(countryCode);
        mCountryCodeText.setText(countryCode);
    }

    /**
     * Synchronized so that only one Config is ever built. The context of the first caller is the
     * one kept; contexts passed later are ignored once sConfig exists.
     */
    public static synchronized Config getConfig(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = PhoneNumberLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3881920)) {
            return (Config) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3881920);
        }
        if (sConfig == null) {
            sConfig = new Config(context);
        }
        return sConfig;
    }

    /**
     * Wraps the private preferences file "COUNTRYCODE", which holds the single key "countryCode".
     */
    public static class Config {
        public static ChangeQuickRedirect changeQuickRedirect;
        public SharedPreferences pref;

        public Config(Context context) {
            Object[] objArr = {context};
            ChangeQuickRedirect changeQuickRedirect = Config.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4723417)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4723417);
            } else {
                this.pref = context.getSharedPreferences("COUNTRYCODE", Context.MODE_PRIVATE);
            }
        }

        public String getCountryCode() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Config.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12197309)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12197309);
            }
            // The default keeps the "code(name)" shape that getCountryCode and
            // createInternationalPhoneNumber expect.
            return this.pref.getString("countryCode", "+86(中国)");
        }

        public void save(String code) {
            Object[] objArr = {code};
            ChangeQuickRedirect changeQuickRedirect = Config.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12496141)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12496141);
            } else {
                // apply updates memory at once and writes to disk in the background, so the next
                // getCountryCode sees the new value right away.
                this.pref.edit().putString("countryCode", code).apply();
            }
        }

        public void clear() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Config.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12280256)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12280256);
            } else {
                // Removes every key in the file, so the next read returns the default; text
                // already shown in any row is not changed.
                this.pref.edit().clear().apply();
            }
        }
    }

    /**
     * Carries the chosen code string to onEventMainThread; whatever value is placed here is shown
     * and saved verbatim.
     */
    public static class CountryCodeSelectEvent {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String selectedCountryCode;

        public CountryCodeSelectEvent(String str) {
            Object[] objArr = {str};
            ChangeQuickRedirect changeQuickRedirect = CountryCodeSelectEvent.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6982624)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6982624);
            } else {
                this.selectedCountryCode = str;
            }
        }
    }
}
