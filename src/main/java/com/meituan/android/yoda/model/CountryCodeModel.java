package com.meituan.android.yoda.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.yoda.bean.CountryGroupBean;
import com.meituan.android.yoda.bean.CountryGroupBean.CountryCodeBean;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.plugins.YodaPlugins;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.Logger;

/**
 * The country and region dialling codes that the country-code page lists, read once from the
 * list the app ships (assets/passport_country_code.json: sections of {"letter", "countries":
 * [{"country", "code"}]}) and then kept. A list that can't be read answers empty.
 */
public final class CountryCodeModel {
    static final String ASSET = "passport_country_code.json";
    private static final CountryCodeModel INSTANCE = new CountryCodeModel();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile List<CountryGroupBean> cached;

    private CountryCodeModel() {
    }

    public static CountryCodeModel getInstance() {
        return INSTANCE;
    }

    /** Hands the sections to callback on the main thread. */
    public void loadCountryCodes(final ResultCallback<List<CountryGroupBean>> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (cached == null) {
                    cached = read(YodaPlugins.getInstance().getContext());
                }
                final List<CountryGroupBean> groups = cached;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(groups);
                    }
                });
            }
        });
    }

    static List<CountryGroupBean> read(Context context) {
        if (context == null) {
            return Collections.emptyList();
        }
        try (InputStream in = context.getAssets().open(ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            JSONArray sections = new JSONArray(out.toString("UTF-8"));
            List<CountryGroupBean> groups = new ArrayList<>();
            for (int i = 0; i < sections.length(); i++) {
                JSONObject section = sections.getJSONObject(i);
                JSONArray countries = section.optJSONArray("countries");
                List<CountryCodeBean> codes = new ArrayList<>();
                for (int j = 0; countries != null && j < countries.length(); j++) {
                    JSONObject country = countries.getJSONObject(j);
                    codes.add(new CountryCodeBean(country.optString("country"), country.optString("code")));
                }
                groups.add(new CountryGroupBean(section.optString("letter"), codes));
            }
            return groups;
        } catch (Exception e) {
            Logger.log("CountryCodeModel", "country list unreadable: " + e.getMessage(), true);
            return Collections.emptyList();
        }
    }
}
