/*
 * Hosts a module fragment inside a Shield activity and keeps a page-statistics record for it. At
 * startup the intent supplies a config key, a cid, a category and a JSON lab string, and
 * buildStatistics turns these fields into statisticsInfo. The fragment made by newFragment can
 * later report new statistics through its listener, which overwrites the same fields, rebuilds the
 * record and dispatches it at once. onResume and onPause send the current record again whenever a
 * cid is set, and a delegate from ScanPresenterFactory receives touch-down and finish events.
 */
package com.dianping.shield;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.dianping.diting.DTInfoKeys;
import com.dianping.gcmrnmodule.fragments.MRNModuleFragment;
import com.dianping.shield.dynamic.fragments.DynamicModulesFragment;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityConfig;
import unnamed.ContentInfo;
import unnamed.DelegateCallback;
import unnamed.IntentUtil2;
import unnamed.ScanPresenterFactory;
import unnamed.ServiceDispatcher;
import unnamed.ShieldConfigManager;

public class MRNModuleActivity extends ShieldActivity implements ActivityConfig {

    public String cid;
    public String category;
    public JSONObject labs;
    public List<ArrayList<String>> configList;
    public String configKey;
    public ContentInfo statisticsInfo;
    public DelegateCallback delegate;
    public MRNModuleFragment moduleFragment;

    static {
        com.meituan.android.paladin.a.c(-5336940114632319371L);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The delegate must exist before any touch or finish, since dispatchTouchEvent and finish
        // call it without a null check; parseParams runs last and leaves statisticsInfo non-null.
        delegate = ScanPresenterFactory.createPresenter(this, this);
        loadShieldConfig();
        parseParams();
        ServiceDispatcher.setContextFlag(this, false);
    }

    @Override
    public int activityTheme() {
        // Any type extra, whatever its value, selects the dialog style; only an absent extra, read
        // as -1, keeps the parent theme.
        if (getIntent().getIntExtra("type", -1) != -1) {
            return R.style.PMActivityDialog;
        }
        return super.activityTheme();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Only the first touch of a gesture reaches the delegate; every event still goes on to the
        // normal dispatch.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            delegate.onTouchEvent(e);
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void finish() {
        super.finish();
        // The delegate hears about finishing only after the parent's finish has run.
        delegate.onFinish();
    }

    @Override
    public boolean needTitleBarShadow() {
        return false;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public Fragment newFragment(Intent intent, Rect rect) {
        // The fragment and its listener are made once and reused on later calls; only the
        // shieldtype argument below is applied each time.
        if (moduleFragment == null) {
            moduleFragment = new MRNModuleFragment();
            // Only type 2 gets the needstableid flag and, when a rect is given, the outer margin;
            // other types start with no arguments.
            if (IntentUtil2.getIntParam(intent, "type") == 2) {
                Bundle args = new Bundle();
                args.putBoolean("needstableid", true);
                if (rect != null)
                    args.putParcelable("pagecontaineroutermargin", rect);
                moduleFragment.setArguments(args);
            }
            DynamicModulesFragment.b listener = new DynamicModulesFragment.b() {
                @Override
                public void a(JSONObject statistics) {
                    // Only keys present in the report overwrite the current values, so a report
                    // with just cid keeps the earlier category and labs.
                    if (statistics.has("cid")) cid = statistics.optString("cid");
                    if (statistics.has("category")) category = statistics.optString("category");
                    if (statistics.has("labs")) labs = statistics.optJSONObject("labs");
                    buildStatistics();
                    ServiceDispatcher.dispatchWithCallbackStrict(MRNModuleActivity.this, cid, statisticsInfo);
                }
            };
            moduleFragment.setStatisticsListener(listener);
        }

        // Adds shieldtype 1 to the existing arguments, or creates a bundle holding only it.
        if (moduleFragment.getArguments() != null) {
            moduleFragment.getArguments().putInt("shieldtype", 1);
        }else{
            Bundle bundle = new Bundle();
            bundle.putInt("shieldtype", 1);
            moduleFragment.setArguments(bundle);
        }

        return moduleFragment;
    }

    private void buildStatistics() {
        // A fresh record replaces the old one on each call, so fields from earlier labs do not
        // linger.
        statisticsInfo = new ContentInfo();
        if (!TextUtils.isEmpty(category)) {
            statisticsInfo.setPageName(category);
        }

        try {
            if (labs != null) {
                Iterator<String> iterator = labs.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Entries nested under custom are lifted to the top level, so labs
                    // {"custom":{"k":"v"}} is stored like labs {"k":"v"}.
                    if ("custom".equals(key)) {
                        JSONObject customJSON = labs.optJSONObject("custom");
                        Iterator<String> customIterator = customJSON.keys();
                        while (customIterator.hasNext()) {
                            String customKey = customIterator.next();
                            String value = customJSON.optString(customKey);
                            putInfoField(statisticsInfo, customKey , value);

                        }
                    } else {
                        String value = labs.optString(key);
                        putInfoField(statisticsInfo, key, value);
                    }

                }
            }
        } catch (Exception e) {
            // A failure stops the copy and leaves the record with only the fields added before it.
            e.printStackTrace();
        }

    }



    // Known DTInfoKeys go into the info fields, any other key into the custom fields.
    public void putInfoField(ContentInfo contentInfo, String key, String value) {

        DTInfoKeys []keys = DTInfoKeys.values();
        // The first enum constant whose text equals the key takes the value; the return keeps that
        // key out of the custom fields.
        for (DTInfoKeys infoKey : keys) {
            if (key.equals(infoKey.toString())) {
                contentInfo.putInfo(infoKey, value);
                return;
            }
        }
        contentInfo.putCustom(key, value);
    }

    private void loadShieldConfig() {
        configKey = getStringParam("config");
        // With no config key nothing is loaded and configList stays unset.
        if (!TextUtils.isEmpty(configKey)) {
            configList = ShieldConfigManager.getInstance().loadConfig(this, configKey);
            if (moduleFragment != null){
                moduleFragment.setShieldConfigInfo(AgentConfigParser.getShieldConfig(configList));
            }
        }
    }

    private void parseParams() {
        cid = getStringParam("sakst_cid");
        category = getStringParam("sakst_category");
        String labStr = getStringParam("sakst_lab");
        // A missing or unparsable lab string leaves labs as it was.
        if (!TextUtils.isEmpty(labStr)) {
            try {
                labs = new JSONObject(labStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        buildStatistics();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause sends the record again only when a cid is known, using the plain dispatch.
        if (statisticsInfo != null && !TextUtils.isEmpty(cid)) {
            ServiceDispatcher.dispatchWithCallback(this, cid, statisticsInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume uses the strict dispatch, under the same cid condition as pause.
        if (statisticsInfo != null && !TextUtils.isEmpty(cid)) {
            ServiceDispatcher.dispatchWithCallbackStrict(this, cid, statisticsInfo);
        }
    }
}
