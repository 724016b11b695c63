package com.dianping.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import com.dianping.widget.view.GAUserInfo;

/**
 * The root of the app's pages: the statistics fields of the page and the app's shared preferences.
 * {@link com.dianping.base.app.NovaActivity} builds the rest of a page on it.
 */
public class DPActivity extends FragmentActivity {
    public GAUserInfo gaExtra = new GAUserInfo();

    /** The app's shared preferences. */
    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** The page's name for statistics: the class name without the Activity suffix. */
    public String getPageName() {
        String name = getClass().getSimpleName();
        return name.endsWith("Activity") ? name.substring(0, name.length() - "Activity".length()).toLowerCase() : name;
    }
}
