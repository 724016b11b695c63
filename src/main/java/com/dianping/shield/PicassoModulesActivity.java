/*
 * Hosts one Picasso modules fragment inside a Shield activity and reports page statistics for it.
 * initView creates the helper that gets touch and finish events, loads the optional shield config,
 * then reads cid, category and labs from the parameters. When no "picassojs" parameter is present,
 * it builds statParams right away. onResume and onPause dispatch those params once a cid is known.
 * The fragment's statistics listener can later overwrite cid, category and labs, rebuild
 * statParams and dispatch it again, so both paths share these fields.
 */
package com.dianping.shield;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.dianping.diting.DTInfoKeys;
import com.dianping.picassomodule.fragments.PicassoModulesFragment;
import com.dianping.shield.dynamic.fragments.DynamicModulesFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ContentInfo;
import unnamed.DelegateCallback;
import unnamed.ActivityConfig;
import unnamed.IntentUtil;
import unnamed.ScanPresenterFactory;
import unnamed.ServiceDispatcher;
import unnamed.ShieldConfigManager;

public class PicassoModulesActivity extends ShieldActivity implements ActivityConfig {

    public PicassoModulesFragment picassoFragment;
    public String configParam;

    public String cid, category;
    public JSONObject labs;
    public ContentInfo statParams;
    public DelegateCallback shieldHelper;
    public List<ArrayList<String>> shieldConfigList;

    static {
        com.meituan.android.paladin.a.c(-1984729951171728985L);
    }

    @Override
    public boolean enableShieldTitleBar() {
        // The inner title bar shows only when the "enableinnertitlebar" flag is on, which is the
        // default, and the page is not in dialog mode.
        return getFlagParam("enableinnertitlebar", true) && !isDialogMode();
    }

    @Override
    public boolean needTitleBarShadow() {
        return false;
    }

    @Override
    public int activityTheme() {
        return isDialogMode() ? com.sankuai.meituan.merchant.R.style.PMActivityDialog : super.activityTheme();
    }

    private boolean isDialogMode() {
        // A missing "type" extra reads as -1, so any explicit value, including 0, selects dialog
        // mode.
        return getIntent().getIntExtra("type", -1) != -1;
    }

    private boolean getFlagParam(String name, boolean defaultValue) {
        // A nonzero int parameter wins. Otherwise, including when the int is absent and reads as
        // 0, the boolean lookup with its default decides.
        return getIntParam(name, 0) != 0 || getBooleanParam(name, defaultValue);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN reaches the helper, and every event still goes on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            shieldHelper.onTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void finish() {
        super.finish();
        shieldHelper.onFinish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // dispatchTouchEvent and finish call shieldHelper without a null check, so it is created
        // before the other setup steps.
        shieldHelper = ScanPresenterFactory.createPresenter(this, this);
        loadShieldConfig();
        readIntentParams();
        ServiceDispatcher.setContextFlag(this, false);
    }

    private void loadShieldConfig() {
        // configParam is stored even when empty. In that case shieldConfigList stays null.
        if (TextUtils.isEmpty(configParam = getStringParam("config"))) {
            return;
        } else {
            this.shieldConfigList = ShieldConfigManager.getInstance().loadConfig(this, configParam);
            // The parsed config goes to the fragment only if newFragment has already created it.
            if (picassoFragment != null) {
                picassoFragment.setShieldConfigInfo(AgentConfigParser.getShieldConfig(shieldConfigList));
            }
        }
    }

    private void readIntentParams() {
        cid = getStringParam("sakst_cid");
        category = getStringParam("sakst_category");
        String labsStr = getStringParam("sakst_lab");
        if (!TextUtils.isEmpty(labsStr)) {
            try {
                // Malformed lab JSON is only logged and leaves labs null, so no lab entries reach
                // the statistics.
                labs = new JSONObject(labsStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Statistics come from the intent only when no PicassoJS code is passed
        if (TextUtils.isEmpty(getStringParam("picassojs"))) {
            buildStatParams();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Nothing is sent until statParams has been built and cid is non-empty.
        if (statParams != null && !TextUtils.isEmpty(cid)) {
            ServiceDispatcher.dispatchWithCallback(this, cid, statParams);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (statParams != null && !TextUtils.isEmpty(cid)) {
            ServiceDispatcher.dispatchWithCallbackStrict(this, cid, statParams);
        }
    }

    private void buildStatParams() {
        // Each build starts from a new ContentInfo, so entries from earlier labs do not carry
        // over.
        statParams = new ContentInfo();

        if (!TextUtils.isEmpty(category)) {
            statParams.setPageName(category);
        }

        try {
            if (labs != null) {
                for (Iterator<String> iter = labs.keys(); iter.hasNext(); ) {
                    String key = iter.next();

                    // The "custom" object is flattened. For example, labs
                    // {"custom":{"a":"1"},"b":"2"} stores a=1 and b=2, and no "custom" key.
                    if ("custom".equals(key)) {
                        JSONObject custom = labs.optJSONObject("custom");
                        // If "custom" is not an object, optJSONObject gives null. The exception is
                        // caught below and ends the loop over the remaining keys.
                        for (Iterator<String> customIter = custom.keys(); customIter.hasNext(); ) {
                            String customKey = customIter.next();
                            String customValue = custom.optString(customKey);
                            putStatParam(statParams, customKey, customValue);
                        }
                        continue;
                    }

                    String value = labs.optString(key);
                    putStatParam(statParams, key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putStatParam(ContentInfo statParams, String key, String value) {
        // The key is compared with each enum constant's string form. A match is stored as typed
        // info and returns; otherwise the key becomes a custom entry.
        DTInfoKeys[] dtInfoKeys = DTInfoKeys.values();
        for (DTInfoKeys dtInfoKey : dtInfoKeys) {
            if (key.equals(dtInfoKey.toString())) {
                statParams.putInfo(dtInfoKey, value);
                return;
            }
        }
        statParams.putCustom(key, value);
    }

    @Override
    public Fragment newFragment(Intent intent, Rect childMargin) {
        // The fragment is created once, and later calls return the same instance.
        if (picassoFragment == null) {
            picassoFragment = new PicassoModulesFragment();
            // Type 2 asks the fragment for stable ids and passes the outer margin when one is
            // given.
            if (IntentUtil.getIntExtra(intent, "type") == 2) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("needstableid", true);
                if (childMargin != null) {
                    bundle.putParcelable("pagecontaineroutermargin", childMargin);
                }

                picassoFragment.setArguments(bundle);
            }

            picassoFragment.setStatisticsListener(new DynamicModulesFragment.b() {
                @Override
                public void a(JSONObject json) {
                    // Only keys present in the JSON overwrite a field; absent keys keep their
                    // earlier values.
                    if (json.has("cid")) {
                        cid = json.optString("cid");
                    }

                    if (json.has("category")) {
                        category = json.optString("category");
                    }

                    if (json.has("labs")) {
                        labs = json.optJSONObject("labs");
                    }

                    buildStatParams();
                    // Dispatch happens at once with the rebuilt params, without the non-empty cid
                    // check used in onResume and onPause.
                    ServiceDispatcher.dispatchWithCallbackStrict(PicassoModulesActivity.this, cid, statParams);
                }
            });
        }

        return picassoFragment;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }
}
