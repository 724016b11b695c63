/*
 * Base for the app's screens: on create it loads the app config, registers on the default
 * EventBus, sets the subclass layout, styles the toolbar and title from ThemeConfig, then sets up
 * the page's statistics record and logs an entry click. Page views and clicks go to the statistics
 * channel "fd" under a per-instance pageInfoKey, each merged with commonParams, which are parsed
 * from the fd_source cookie. The ByKey variants first map a manifest meta-data key to the id that
 * is written. An ExitEvent finishes the activity, and onDestroy closes the progress dialog and
 * unregisters from EventBus.
 */
package com.meituan.fd.xiaodai.base.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.meituan.android.common.statistics.StatisticsHelper;
import com.meituan.android.common.statistics.channel.StatisticsChannel;
import com.meituan.android.common.statistics.utils.StatisticsUtils;
import com.meituan.fd.xiaodai.adapter.ThemeConfig;
import com.meituan.fd.xiaodai.base.AppConfigManager;
import com.meituan.fd.xiaodai.base.R;
import com.meituan.fd.xiaodai.base.event.ExitEvent;
import com.meituan.fd.xiaodai.base.utils.ActivityReleaser;
import com.meituan.fd.xiaodai.base.utils.ErrorLogger;
import com.meituan.fd.xiaodai.base.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Checked by each PatchProxy call in this class; when PatchProxy.isSupport is true, the
     * arguments go to PatchProxy.accessDispatch and the rest of the method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled lazily by getCid from the meta-data entry "cid"; it stays null while that entry is
     * absent, so each getCid call then repeats the lookup.
     */
    private String cid;
    /**
     * Meta-data key that goBackStat resolves into a click id; it is protected, so a subclass can
     * point it at another key.
     */
    protected String evtBackKey;
    /**
     * Extra fields copied into every page-view and click record; fillCommonParams fills it from
     * the cookie, but only while it is empty.
     */
    protected HashMap<String, Object> commonParams;
    public String TAG;
    /**
     * Generated once per activity instance in the constructor; every StatisticsHelper and channel
     * write in this class is tied to this key.
     */
    private String pageInfoKey;
    /**
     * Created on the first showProgressDialog call and reused after that, so each activity holds
     * at most one dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Title view found by R.id.txt_title in onCreate; it is null when the layout has no such view.
     */
    public TextView txtTitle;

    /**
     * A value of zero or less makes onCreate skip both setContentView and the toolbar setup,
     * though the title view is still looked up.
     */
    public abstract int getLayoutId();

    /**
     * TAG takes the simple name of the runtime subclass, not of BaseActivity, and commonParams
     * starts empty so that fillCommonParams will parse the cookie on first use.
     */
    public BaseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4ead7bff79c47428e9f112bbc40ba90", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4ead7bff79c47428e9f112bbc40ba90", new Class[0], Void.TYPE);
            return;
        }
        this.TAG = getClass().getSimpleName();
        this.pageInfoKey = StatisticsUtils.generatePageInfoKey((Object) this);
        this.cid = null;
        this.evtBackKey = "evt_back_id";
        this.commonParams = new HashMap<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "9ca593d62cfd9646f831b3919b9a449b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "9ca593d62cfd9646f831b3919b9a449b", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // The manager is initialised before getThemeConfig reads the theme below.
        AppConfigManager.getInstance().init(getApplicationContext());
        // Registration is what lets onActivityFinish receive ExitEvent; onDestroy undoes it, so
        // the two calls must stay paired.
        EventBus.getDefault().register(this);
        ThemeConfig config = AppConfigManager.getInstance().getThemeConfig();
        int layoutId = getLayoutId();
        if (layoutId > 0) {
            setContentView(layoutId);
            // The toolbar is looked up only after the content view is set; updateToobar does
            // nothing when the layout has no tool_bar.
            updateToobar(config, (Toolbar) findViewById(R.id.tool_bar));
        }
        this.txtTitle = (TextView) findViewById(R.id.txt_title);
        if (this.txtTitle != null) {
            // The title view shows the activity's title, with color, size and gravity all taken
            // from the theme.
            this.txtTitle.setText(getTitle());
            this.txtTitle.setTextColor(config.getTitleTextColor());
            int titleTextSize = config.getTitleTextSize();
            // A size of zero or less keeps the layout's own size.
            if (titleTextSize > 0) {
                this.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            }
            ViewGroup.LayoutParams layoutParams = this.txtTitle.getLayoutParams();
            // Gravity is set only when the title sits directly in a Toolbar, since only
            // Toolbar.LayoutParams carries that gravity field; under any other parent the layout's
            // own placement stays.
            if (layoutParams instanceof Toolbar.LayoutParams) {
                Toolbar.LayoutParams layoutParams2 = (Toolbar.LayoutParams) layoutParams;
                layoutParams2.gravity = config.getTitleGravity();
                this.txtTitle.setLayoutParams(layoutParams2);
            }
        }
        // The page record must exist before enterProcessStat writes its click under the same
        // pageInfoKey.
        initPageStatInfo();
        enterProcessStat();
    }

    /**
     * Installs the toolbar as the support action bar, styles it from the theme, and sends
     * navigation-icon taps to onBackPressed.
     */
    private void updateToobar(ThemeConfig themeConfig, Toolbar toolbar) {
        if (PatchProxy.isSupport(new Object[]{themeConfig, toolbar}, this, changeQuickRedirect, false, "7fc865d008151aa064e3bd4c87f57b2b", 4611686018427387904L, new Class[]{ThemeConfig.class, Toolbar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{themeConfig, toolbar}, this, changeQuickRedirect, false, "7fc865d008151aa064e3bd4c87f57b2b", new Class[]{ThemeConfig.class, Toolbar.class}, Void.TYPE);
        } else if (toolbar != null) {
            toolbar.setNavigationIcon(themeConfig.getImgBack());
            // The toolbar's own title is blanked, and the action bar title is hidden below,
            // because txtTitle shows the title instead.
            toolbar.setTitle("");
            toolbar.setBackgroundColor(themeConfig.getTitleBackgroundColor());
            // This must come before getSupportActionBar below, which would otherwise not return
            // this toolbar's action bar.
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "935338c19932c16ec4c647705491fb23", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "935338c19932c16ec4c647705491fb23", new Class[]{View.class}, Void.TYPE);
                    } else {
                        BaseActivity.this.onBackPressed();
                    }
                }
            });
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setDisplayShowTitleEnabled(false);
            }
        }
    }

    /**
     * A page view for the cid is written on every resume, before super.onResume; nothing is
     * written when the meta-data has no cid or an empty one.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e814bf03b8344622c3da80a019dd3c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e814bf03b8344622c3da80a019dd3c5", new Class[0], Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(getCid())) {
            pvStat(getCid());
        }
        super.onResume();
    }

    /**
     * Logs a click for the id stored under meta-data key enter_process_id; when that key is
     * absent, the id is null and clickStat writes nothing.
     */
    private void enterProcessStat() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8049d71ca813e4784b3ff966639aca2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8049d71ca813e4784b3ff966639aca2", new Class[0], Void.TYPE);
        } else {
            eventStatByKey("enter_process_id");
        }
    }

    /**
     * Reads the cid on first need and caches it in the field.
     */
    private String getCid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01e1cb67bf7999b832aad54a6a8a0d03", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01e1cb67bf7999b832aad54a6a8a0d03", new Class[0], String.class);
        }
        if (this.cid == null) {
            this.cid = getIdFromActivityMetaData("cid");
        }
        return this.cid;
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityFinish(ExitEvent exitEvent) {
        if (PatchProxy.isSupport(new Object[]{exitEvent}, this, changeQuickRedirect, false, "1b4ee97ca714662687aeca507210b86b", 4611686018427387904L, new Class[]{ExitEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{exitEvent}, this, changeQuickRedirect, false, "1b4ee97ca714662687aeca507210b86b", new Class[]{ExitEvent.class}, Void.TYPE);
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db60c3cd315ea4835c8d27e70be7a2d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db60c3cd315ea4835c8d27e70be7a2d5", new Class[0], Void.TYPE);
            return;
        }
        // After the framework teardown, any open dialog is dismissed and the EventBus registration
        // from onCreate is removed.
        super.onDestroy();
        hideProgressDialog();
        EventBus.getDefault().unregister(this);
        ActivityReleaser.release(this);
    }

    /**
     * Resource ids of zero or less are ignored; any other id is resolved with getString and passed
     * to the String overload.
     */
    public void showToast(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "32d42998615ff01a3bfdfa1c2dc95282", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "32d42998615ff01a3bfdfa1c2dc95282", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (i > 0) {
            showToast(getString(i));
        }
    }

    /**
     * Null or empty text shows nothing.
     */
    public void showToast(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "2bfc83a520864f5a556d4e53d74f6269", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "2bfc83a520864f5a556d4e53d74f6269", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(str)) {
            ToastUtils.getInstance().show(str);
        }
    }

    /**
     * Shorthand for the two-argument form with cancelable true, so the back key can close the
     * dialog.
     */
    public void showProgressDialog(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "9d7e8c7d4b0cd4ea4756893cbad64a0b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "9d7e8c7d4b0cd4ea4756893cbad64a0b", new Class[]{String.class}, Void.TYPE);
        } else {
            showProgressDialog(str, true);
        }
    }

    /**
     * Message and cancelability are updated on every call, and taps outside never close the
     * dialog. show runs only when the dialog is not already showing, so a repeat call while it is
     * open just changes the text.
     */
    public void showProgressDialog(String str, boolean z) {
        if (PatchProxy.isSupport(new Object[]{str, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5ff4215acd6896cd44c8f20ab8172da4", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5ff4215acd6896cd44c8f20ab8172da4", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
        }
        this.progressDialog.setMessage(str);
        this.progressDialog.setCancelable(z);
        this.progressDialog.setCanceledOnTouchOutside(false);
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was created or it is already hidden.
     */
    public void hideProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6b5144e40754231b6a092d0cf014337", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6b5144e40754231b6a092d0cf014337", new Class[0], Void.TYPE);
        } else if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Reads a string from this activity's manifest meta-data. The flag 128 is
     * PackageManager.GET_META_DATA, without which metaData is not filled in. The result is null
     * when there is no bundle, when the key is missing, or when the lookup throws, in which case
     * the error is logged.
     */
    public String getIdFromActivityMetaData(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "d07bfd6be62647b609a18cf5ff8ba216", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "d07bfd6be62647b609a18cf5ff8ba216", new Class[]{String.class}, String.class);
        }
        try {
            Bundle bundle = getPackageManager().getActivityInfo(getComponentName(), 128).metaData;
            if (bundle != null) {
                return bundle.getString(str);
            }
            return null;
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.a.a(e);
            ErrorLogger.log(getClass(), e);
            return null;
        }
    }

    /**
     * Creates and resets the page record under pageInfoKey, then tags it with category "fd" and
     * the cid, which may be null.
     */
    public void initPageStatInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62555f22ba627f133153b5e946b80680", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62555f22ba627f133153b5e946b80680", new Class[0], Void.TYPE);
            return;
        }
        StatisticsHelper.createPageInfo(this.pageInfoKey);
        StatisticsHelper.resetPageInfo(this.pageInfoKey);
        StatisticsHelper.setCategory(this.pageInfoKey, "fd");
        StatisticsHelper.setPageCid(this.pageInfoKey, getCid());
    }

    /**
     * Every write in this class goes to the channel named "fd", the same name used as the page
     * category.
     */
    private StatisticsChannel getFDChannel() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8184eba75b5f03f56dcf5addd9281d0", 4611686018427387904L, new Class[0], StatisticsChannel.class) ? (StatisticsChannel) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8184eba75b5f03f56dcf5addd9281d0", new Class[0], StatisticsChannel.class) : StatisticsHelper.getChannel("fd");
    }

    /**
     * A null id writes nothing. Otherwise the common params are copied into a new map, so the
     * written record is separate from the shared field.
     */
    public void pvStat(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "e6023e1a3621b5f2853285e21f7f6d6f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "e6023e1a3621b5f2853285e21f7f6d6f", new Class[]{String.class}, Void.TYPE);
        } else if (str != null) {
            HashMap hashMap = new HashMap();
            fillCommonParams();
            hashMap.putAll(this.commonParams);
            getFDChannel().writePageView(this.pageInfoKey, str, hashMap);
        }
    }

    /**
     * Resolves the id through the meta-data first. For example, a meta-data entry k=abc makes
     * pvStatByKey("k") write a page view for abc, and a missing k writes nothing.
     */
    public void pvStatByKey(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "e688525aa6fed231b6b73c94d19bd89d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "e688525aa6fed231b6b73c94d19bd89d", new Class[]{String.class}, Void.TYPE);
        } else {
            pvStat(getIdFromActivityMetaData(str));
        }
    }

    /**
     * Same as clickStat with a single id.
     */
    public void eventStat(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "274436c28c02c5bc224bf73e80098923", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "274436c28c02c5bc224bf73e80098923", new Class[]{String.class}, Void.TYPE);
        } else {
            clickStat(str);
        }
    }

    /**
     * Same as clickStat with extra fields.
     */
    public void eventStat(String str, Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{str, map}, this, changeQuickRedirect, false, "f39ae405a3caad91141b4a827befbe93", 4611686018427387904L, new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, map}, this, changeQuickRedirect, false, "f39ae405a3caad91141b4a827befbe93", new Class[]{String.class, Map.class}, Void.TYPE);
        } else {
            clickStat(str, map);
        }
    }

    /**
     * Same as clickStatByKey with a single key.
     */
    public void eventStatByKey(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "1c8197a433ec0b158b475f09315f039b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "1c8197a433ec0b158b475f09315f039b", new Class[]{String.class}, Void.TYPE);
        } else {
            clickStatByKey(str);
        }
    }

    /**
     * Same as clickStatByKey with extra fields.
     */
    public void eventStatByKey(String str, Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{str, map}, this, changeQuickRedirect, false, "e8523614aadbd4830b5878eca6bcbae9", 4611686018427387904L, new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, map}, this, changeQuickRedirect, false, "e8523614aadbd4830b5878eca6bcbae9", new Class[]{String.class, Map.class}, Void.TYPE);
        } else {
            clickStatByKey(str, map);
        }
    }

    /**
     * Works like pvStat but writes a click, and passes the cid as the last argument.
     */
    public void clickStat(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "38e17a019877538bd6bd17c9927918dd", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "38e17a019877538bd6bd17c9927918dd", new Class[]{String.class}, Void.TYPE);
        } else if (str != null) {
            HashMap hashMap = new HashMap();
            fillCommonParams();
            hashMap.putAll(this.commonParams);
            getFDChannel().writeModelClick(this.pageInfoKey, str, hashMap, getCid());
        }
    }

    /**
     * The caller's map is changed in place: commonParams is added to it, and fdSource or fdOpBatch
     * keys the caller set are overwritten. A null map is replaced by a new one.
     */
    public void clickStat(String str, Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{str, map}, this, changeQuickRedirect, false, "8bfa817ca636794e32bc7f1376ae2315", 4611686018427387904L, new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, map}, this, changeQuickRedirect, false, "8bfa817ca636794e32bc7f1376ae2315", new Class[]{String.class, Map.class}, Void.TYPE);
        } else if (str != null) {
            if (map == null) {
                map = new HashMap();
            }
            fillCommonParams();
            map.putAll(this.commonParams);
            getFDChannel().writeModelClick(this.pageInfoKey, str, map, getCid());
        }
    }

    /**
     * A key with no meta-data value becomes a null id, and clickStat then writes nothing.
     */
    public void clickStatByKey(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "faf3b3fe9774c62c06796527bd4fc3dc", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "faf3b3fe9774c62c06796527bd4fc3dc", new Class[]{String.class}, Void.TYPE);
        } else {
            clickStat(getIdFromActivityMetaData(str));
        }
    }

    /**
     * The map is passed on unchanged, so clickStat still adds the common params to it.
     */
    public void clickStatByKey(String str, Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{str, map}, this, changeQuickRedirect, false, "b22950147883869f701e6f79db968a9e", 4611686018427387904L, new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str, map}, this, changeQuickRedirect, false, "b22950147883869f701e6f79db968a9e", new Class[]{String.class, Map.class}, Void.TYPE);
        } else {
            clickStat(getIdFromActivityMetaData(str), map);
        }
    }

    /**
     * Logs a click for the id found under the meta-data key held in evtBackKey, which is
     * evt_back_id unless a subclass changes it.
     */
    public void goBackStat() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9316fb059b8ef1d76f1eb0b50573ccb4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9316fb059b8ef1d76f1eb0b50573ccb4", new Class[0], Void.TYPE);
        } else {
            clickStatByKey(this.evtBackKey);
        }
    }

    /**
     * Parses the cookie for getCookieUrl only while commonParams is empty. A successful parse is
     * reused for every later record; after a failed parse the map stays empty, so the next record
     * tries again.
     */
    public void fillCommonParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9299e5ef3a217219a2f3d7352af0f2bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9299e5ef3a217219a2f3d7352af0f2bc", new Class[0], Void.TYPE);
            return;
        }
        if (this.commonParams.isEmpty()) {
            try {
                String cookie = CookieManager.getInstance().getCookie(AppConfigManager.getInstance().getCookieUrl());
                if (!TextUtils.isEmpty(cookie)) {
                    // The cookie header comes back as name=value pairs joined by "; ".
                    String[] split = cookie.split("; ");
                    if (split != null && split.length > 0) {
                        for (String str : split) {
                            // Cookie value has the form <source>-<batch>
                            if (str.startsWith("fd_source")) {
                                int indexOf = str.indexOf("=");
                                // A pair with no '=', or nothing after it, ends the whole parse,
                                // leaving commonParams as it was.
                                if (indexOf == -1 || indexOf + 1 >= str.length()) {
                                    return;
                                }
                                // Example: fd_source=app-7 splits into ["app", "7"], giving
                                // fdSource=app and fdOpBatch=7. A value without '-' returns with
                                // nothing stored, and any parts after the second are dropped.
                                String[] split2 = str.substring(indexOf + 1).split("-");
                                if (split2 == null || split2.length <= 1) {
                                    return;
                                }
                                // The map is cleared first, so a later matching cookie in the same
                                // header replaces an earlier match instead of mixing with it.
                                this.commonParams.clear();
                                this.commonParams.put("fdSource", split2[0]);
                                this.commonParams.put("fdOpBatch", split2[1]);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure is logged and swallowed, and records are then written without the
                // cookie fields.
                ErrorLogger.log(getClass(), e);
            }
        }
    }
}
