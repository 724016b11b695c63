package com.dianping.base.widget;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.dianping.accountservice.AccountService;
import com.dianping.base.app.NovaActivity;
import com.dianping.model.City;

import unnamed.MApiService2;
import unnamed.MApiServiceProvider2;
import unnamed.MerchantAccount;

/**
 * The base of the app's fragments: the request and account services, the city, and parameters
 * read from the arguments or else from the intent that opened the activity.
 */
public class NovaFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null && activity.getIntent() != null) {
            dealWithIntent(activity.getIntent());
        }
    }

    /** Looks at the intent that opened the page; subclasses normalise it here. */
    public void dealWithIntent(Intent intent) {
    }

    public MApiService2 mapiService() {
        return MApiServiceProvider2.getInstance().getMApiService();
    }

    public MerchantAccount accountService() {
        return MerchantAccount.getInstance(getContext().getApplicationContext());
    }

    /** The city the app is set to, from the "cityId" and "cityName" preferences (0 when unset). */
    public City city() {
        SharedPreferences prefs = NovaActivity.preferences(getContext());
        return new City(prefs.getInt("cityId", 0), prefs.getString("cityName", null));
    }

    public int cityId() {
        return city().id();
    }

    /** The argument, or else the activity's extra, or else the query parameter of its url. */
    public String getStringParam(String name) {
        Bundle args = getArguments();
        if (args != null && args.get(name) != null) {
            return String.valueOf(args.get(name));
        }
        FragmentActivity activity = getActivity();
        Intent intent = activity == null ? null : activity.getIntent();
        if (intent == null) {
            return null;
        }
        String value = intent.getStringExtra(name);
        if (value == null) {
            Uri data = intent.getData();
            if (data != null && data.isHierarchical()) {
                value = data.getQueryParameter(name);
            }
        }
        return value;
    }

    public int getIntParam(String name) {
        return getIntParam(name, 0);
    }

    public int getIntParam(String name, int defaultValue) {
        Bundle args = getArguments();
        if (args != null && args.get(name) instanceof Number) {
            return ((Number) args.get(name)).intValue();
        }
        FragmentActivity activity = getActivity();
        if (activity != null && activity.getIntent() != null && activity.getIntent().getExtras() != null
                && activity.getIntent().getExtras().get(name) instanceof Number) {
            return ((Number) activity.getIntent().getExtras().get(name)).intValue();
        }
        String value = getStringParam(name);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBooleanParam(String name) {
        Bundle args = getArguments();
        if (args != null && args.get(name) instanceof Boolean) {
            return (Boolean) args.get(name);
        }
        String value = getStringParam(name);
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public void startActivity(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** A short toast over the page; nothing once the fragment has left its activity. */
    public void showToast(String text) {
        if (getActivity() != null) {
            android.widget.Toast.makeText(getActivity(), text, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /** A message with an OK button, as the page's alert. */
    public void showAlertDialog(String message) {
        showSimpleAlertDialog(null, message, getString(android.R.string.ok), null, null, null);
    }

    /** The page's alert (see NovaActivity); a plain alert when the page is no NovaActivity. */
    public void showSimpleAlertDialog(String title, String message, String positiveText,
                                      android.content.DialogInterface.OnClickListener positiveListener, String negativeText,
                                      android.content.DialogInterface.OnClickListener negativeListener) {
        FragmentActivity activity = getActivity();
        if (activity instanceof com.dianping.base.app.NovaActivity) {
            ((com.dianping.base.app.NovaActivity) activity).showSimpleAlertDialog(title, message, positiveText, positiveListener, negativeText, negativeListener);
        } else if (activity != null && !activity.isFinishing()) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity).setTitle(title).setMessage(message);
            if (!TextUtils.isEmpty(positiveText)) {
                builder.setPositiveButton(positiveText, positiveListener);
            }
            if (!TextUtils.isEmpty(negativeText)) {
                builder.setNegativeButton(negativeText, negativeListener);
            }
            builder.show();
        }
    }
}
