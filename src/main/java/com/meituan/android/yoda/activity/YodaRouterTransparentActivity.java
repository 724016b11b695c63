package com.meituan.android.yoda.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callbacks.MessengerHost;
import com.meituan.android.yoda.data.YodaDataEntry;
import com.meituan.android.yoda.data.YodaDataStore;
import com.meituan.android.yoda.fragment.BaseDialogFragment;
import com.meituan.android.yoda.fragment.BaseFragment;
import com.meituan.android.yoda.fragment.CaptchaDialogFragment;
import com.meituan.android.yoda.fragment.CompleteBirthdayFragment;
import com.meituan.android.yoda.fragment.CompleteIDCardFragment;
import com.meituan.android.yoda.fragment.CompleteNameFragment;
import com.meituan.android.yoda.fragment.CompletePhoneFragment;
import com.meituan.android.yoda.fragment.HistoryAddressFragment;
import com.meituan.android.yoda.fragment.HistoryBoughtFragment;
import com.meituan.android.yoda.fragment.MerchantTradeNumber;
import com.meituan.android.yoda.fragment.NewImgSelectionVerifyFragment;
import com.meituan.android.yoda.fragment.NineDiagramDialogFragment;
import com.meituan.android.yoda.fragment.PwdFragment;
import com.meituan.android.yoda.fragment.SimpleWebViewFragment;
import com.meituan.android.yoda.fragment.SliderDialogFragment;
import com.meituan.android.yoda.fragment.SmsFragment;
import com.meituan.android.yoda.fragment.TradeNumberFragment;
import com.meituan.android.yoda.fragment.VoiceFragment;
import com.meituan.android.yoda.interfaces.FragmentSwitchListener;
import com.meituan.android.yoda.interfaces.Messenger;
import com.meituan.android.yoda.network.NetworkClient;
import com.meituan.android.yoda.plugins.YodaPlugins;
import com.meituan.android.yoda.retrofit.Error;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;

/**
 * The page that the yoda://.../v2/verify scheme opens, and the host of the verification's pages.
 * It asks the verification server for the page data of the request code, then shows the page of
 * the data's verification type (a dialog such as the slider, or a full page such as the SMS code)
 * and goes on with the page that a page asks for next. The outcome goes out by the
 * "com.meituan.android.yoda.result" broadcast (errorCode 1 passed with responseCode, 0 cancelled,
 * -1 error with e_code/e_msg, -2 internal error). A verification passes only on the server's word.
 */
public class YodaRouterTransparentActivity extends FragmentActivity implements FragmentSwitchListener, MessengerHost {
    public static final String ACTION_RESULT = "com.meituan.android.yoda.result";
    /** The page type of a web page (help, a choice) that a page opens with the extra "wenview_url". */
    public static final int TYPE_WEB_PAGE = 2147483644;
    static final String EXTRA_PAGE_TYPE = "page_type";
    static final String TAG_PAGE = "yoda_page";

    /** The listeners wait for one result; they are held here until the result is delivered. */
    private static final List<YodaResponseListener> sListeners = new ArrayList<>();

    private final List<Messenger> messengers = new ArrayList<>();
    private String requestCode;
    private boolean loading;
    private boolean switching;
    private boolean resultSent;

    public static synchronized void addListener(YodaResponseListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static synchronized List<WeakReference<YodaResponseListener>> getListeners() {
        List<WeakReference<YodaResponseListener>> refs = new ArrayList<>();
        for (YodaResponseListener listener : sListeners) {
            refs.add(new WeakReference<>(listener));
        }
        return refs;
    }

    public static synchronized void clearListeners() {
        sListeners.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.yoda_activity_rootView);
        setContentView(root);
        // A page that closes without an outcome (a dialog dismissed by the back key) cancels.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                if (!TAG_PAGE.equals(f.getTag()) || loading || switching || resultSent || isFinishing()) {
                    return;
                }
                Fragment current = fm.findFragmentByTag(TAG_PAGE);
                if (current == null || current == f) {
                    onCancel(requestCode);
                }
            }
        }, false);
        Uri uri = getIntent() != null ? getIntent().getData() : null;
        String code = uri != null ? uri.getQueryParameter("requestCode") : null;
        Logger.log("YodaRouter", "onCreate, requestCode = " + code, true);
        if (TextUtils.isEmpty(code)) {
            sendResult(new Intent(ACTION_RESULT).putExtra("errorCode", -1)
                    .putExtra("e_code", -1).putExtra("e_msg", "参数错误"));
            return;
        }
        continueWith(code);
    }

    /** Goes on with the verification of code (a new request code the server gave): its page data, then its page. */
    public void continueWith(final String code) {
        requestCode = code;
        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Intent result = requestPageData(code);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        if (isFinishing()) {
                            return;
                        }
                        if (result.hasExtra(EXTRA_PAGE_TYPE)) {
                            showPage(code, result.getIntExtra(EXTRA_PAGE_TYPE, 0), null);
                        } else {
                            sendResult(result);
                        }
                    }
                });
            }
        }, "yoda-page-data").start();
    }

    @Override
    public void onBackPressed() {
        Fragment page = getSupportFragmentManager().findFragmentByTag(TAG_PAGE);
        if (page instanceof BaseFragment && ((BaseFragment) page).onActivityBackPressed()) {
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        onCancel(requestCode);
    }

    private void sendResult(Intent result) {
        if (isFinishing() || resultSent) {
            return;
        }
        resultSent = true;
        result.setPackage(getPackageName());
        sendBroadcast(result);
        finish();
    }

    // ---- what the pages tell their host ----

    @Override
    public void onYodaResponse(String code, String response) {
        sendResult(new Intent(ACTION_RESULT).putExtra("errorCode", 1).putExtra("responseCode", response));
    }

    @Override
    public void onError(String code, Error error) {
        Intent result = new Intent(ACTION_RESULT).putExtra("errorCode", -1);
        if (error != null) {
            result.putExtra("e_code", error.code).putExtra("e_msg", error.message);
        }
        sendResult(result);
    }

    @Override
    public void onCancel(String code) {
        sendResult(new Intent(ACTION_RESULT).putExtra("errorCode", 0));
    }

    @Override
    public void onFragmentSwitch(String code, int type, @Nullable Bundle bundle) {
        showPage(code, type, bundle);
    }

    /**
     * Another way to verify code than type: the first of the ways the page data offers (its
     * templates) that has a page here; without one the page stays.
     */
    @Override
    public void onListSwitch(String code, int type, @Nullable Bundle bundle) {
        YodaDataEntry entry = YodaDataStore.get(code);
        if (entry == null) {
            return;
        }
        List<Integer> others = new ArrayList<>();
        for (int pageType : PAGE_TYPES) {
            if (pageType != type) {
                others.add(pageType);
            }
        }
        int other = entry.templates.find(others);
        if (other >= 0) {
            showPage(code, other, bundle);
        }
    }

    /** Shows the page of type for code in place of the one shown; a type without a page here is an internal error. */
    void showPage(String code, int type, @Nullable Bundle extra) {
        Fragment page = createPage(type);
        if (page == null) {
            Logger.log("YodaRouter", "no page for type " + type, true);
            sendResult(new Intent(ACTION_RESULT).putExtra("errorCode", -2));
            return;
        }
        Bundle args = new Bundle();
        if (extra != null) {
            args.putAll(extra);
        }
        args.putString("request_code", code);
        YodaDataEntry entry = YodaDataStore.get(code);
        Object action = entry != null && entry.pageInfo != null && entry.pageInfo.data != null
                ? entry.pageInfo.data.get("action") : null;
        if (action != null) {
            args.putString("action", action.toString());
        }
        page.setArguments(args);
        if (page instanceof BaseFragment) {
            ((BaseFragment) page).setFragmentSwitchListener(this);
        } else if (page instanceof BaseDialogFragment) {
            ((BaseDialogFragment) page).mFragmentSwitchListener = this;
        }
        FragmentManager manager = getSupportFragmentManager();
        Fragment shown = manager.findFragmentByTag(TAG_PAGE);
        switching = true;
        try {
            addPage(manager, shown, page, type);
            manager.executePendingTransactions();
        } catch (IllegalStateException e) {
            // inside a transaction of the manager: the pages change once it is done
        } finally {
            switching = false;
        }
    }

    private void addPage(FragmentManager manager, @Nullable Fragment shown, Fragment page, int type) {
        if (type == TYPE_WEB_PAGE) {
            // over the page shown, which comes back with the back key
            manager.beginTransaction().add(R.id.yoda_activity_rootView, page).addToBackStack(null)
                    .commitAllowingStateLoss();
            return;
        }
        if (shown instanceof DialogFragment || (shown != null && page instanceof DialogFragment)) {
            manager.beginTransaction().remove(shown).commitAllowingStateLoss();
        }
        if (page instanceof DialogFragment) {
            manager.beginTransaction().add(page, TAG_PAGE).commitAllowingStateLoss();
        } else {
            manager.beginTransaction().replace(R.id.yoda_activity_rootView, page, TAG_PAGE).commitAllowingStateLoss();
        }
    }

    /** The verification types that have a page here (see {@link #createPage}). */
    static final int[] PAGE_TYPES = {1, 4, 18, 40, 69, 71, 79, 87, 89, 90, 97, 100, 103, 110, 130};

    /** The page of a verification type, or null when this build has none for it. */
    static Fragment createPage(int type) {
        switch (type) {
            case 1:
                return new CaptchaDialogFragment();
            case 4:
                return new SmsFragment();
            case 18:
                return new PwdFragment();
            case 40:
                return new VoiceFragment();
            case 69:
                return new HistoryBoughtFragment();
            case 71:
                return new SliderDialogFragment();
            case 79:
                return new HistoryAddressFragment();
            case 87:
                return new CompletePhoneFragment();
            case 89:
                return new CompleteBirthdayFragment();
            case 90:
                return new TradeNumberFragment();
            case 97:
                return new MerchantTradeNumber();
            case 100:
                return new CompleteNameFragment();
            case 103:
                return new NineDiagramDialogFragment();
            case 110:
                return new CompleteIDCardFragment();
            case 130:
                return new NewImgSelectionVerifyFragment();
            case TYPE_WEB_PAGE:
                return new SimpleWebViewFragment();
            default:
                return null;
        }
    }

    // ---- the pages that take values another page picks ----

    @Override
    public void addMessenger(Messenger messenger) {
        if (messenger != null && !messengers.contains(messenger)) {
            messengers.add(messenger);
        }
    }

    @Override
    public void removeMessenger(Messenger messenger) {
        messengers.remove(messenger);
    }

    @Override
    public List<Messenger> getMessengers() {
        return new ArrayList<>(messengers);
    }

    /**
     * Fetches the page data of requestCode ({"status":1,"data":{"type": verification type,
     * "action": ..., the page's data}}). The data is kept for the pages (YodaDataStore) and the
     * result names the type to show (page_type). A failed connection is a network error (1107); an
     * error that the server answers with is handed on; page data without a type is an internal
     * error.
     */
    static Intent requestPageData(String requestCode) {
        Intent result = new Intent(ACTION_RESULT);
        HttpURLConnection connection = null;
        try {
            YodaPlugins plugins = YodaPlugins.getInstance();
            connection = (HttpURLConnection) new URL(plugins.getBaseUrl() + "mtgsig/v2/ext_api/page_data").openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String body = "requestCode=" + URLEncoder.encode(requestCode, "UTF-8") + "&source=3"
                    + "&fingerprint=" + URLEncoder.encode(plugins.getFingerPrint(), "UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return result.putExtra("errorCode", -1).putExtra("e_code", Error.NETWORK_ERROR_CODE)
                        .putExtra("e_msg", "网络异常，请检查后重试");
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            YodaResult page = NetworkClient.parse(new JSONObject(buffer.toString("UTF-8")));
            if (page.error != null) {
                return result.putExtra("errorCode", -1).putExtra("e_code", page.error.code)
                        .putExtra("e_msg", page.error.message);
            }
            Object type = page.data != null ? page.data.get("type") : null;
            if (page.status != 1 || !(type instanceof Number)) {
                return result.putExtra("errorCode", -2);
            }
            YodaDataEntry entry = new YodaDataEntry();
            entry.yodaResult = page;
            entry.pageInfo = page;
            YodaDataStore.put(requestCode, entry);
            return result.putExtra(EXTRA_PAGE_TYPE, ((Number) type).intValue());
        } catch (Exception e) {
            Logger.log("YodaRouter", "page data failed: " + e.getMessage(), true);
            return result.putExtra("errorCode", -1).putExtra("e_code", Error.NETWORK_ERROR_CODE)
                    .putExtra("e_msg", "网络异常，请检查后重试");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
