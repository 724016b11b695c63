/*
 * Hosts a web page in a support Fragment by building knbDelegate in onCreate and relaying
 * lifecycle events, activity and permission results, saved state and back presses to it. The URL
 * and listeners given through the setters are kept in fields, so they can be applied whenever the
 * delegate exists; a URL set early is loaded in onActivityCreated. Between onResume and onPause a
 * connectivity receiver and a PushVoiceHandler callback are registered, and each calls
 * knbDelegate.e() with a fixed string. Progress values reach onProgressChanged through the o
 * interface and are passed on to progressChangeListener.
 */
package com.sankuai.merchant.h5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.listener.OnFinishListener;
import com.sankuai.meituan.android.knb.listener.h;
import com.sankuai.meituan.android.knb.listener.o;
import com.sankuai.meituan.android.knb.s;
import com.sankuai.meituan.android.knb.t;
import com.sankuai.meituan.android.knb.z;
import com.sankuai.merchant.aspectj.ExceptionReporter;
import com.sankuai.merchant.annotation.FragmentUrl;
import com.sankuai.merchant.h5.configuration.LoadFailListener;
import com.sankuai.merchant.h5.configuration.ProgressChangeListener;
import com.sankuai.merchant.h5.configuration.TitleListener;
import com.sankuai.merchant.h5.stat.WebStatCollector;
import com.sankuai.merchant.platform.base.db.PushVoiceHandler;
import com.sankuai.merchant.platform.base.db.PushVoiceHandler.VoiceCallback;
import com.sankuai.merchant.platform.base.db.entity.PushVoiceModel;
import com.sankuai.common.utils.CollectionUtils2;

import java.util.List;
import java.util.Map;

/**
 * knbDelegate exists only from onCreate on, so every call on it is guarded by a null check. Before
 * that point, setters only store their values and lifecycle forwards are skipped.
 */
@FragmentUrl
@Keep
public final class KNBFragment extends Fragment implements o {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created from getActivity() in onCreate. It is also cast to s and t where the methods of
     * those types are needed.
     */
    private z knbDelegate;
    /**
     * Last URL given to either loadUrl overload, kept so onActivityCreated can load it. Headers
     * from the two-argument overload are not kept, so that later load is made without them.
     */
    private String url;
    private TitleListener titleListener;
    /**
     * Only onCreate passes this to the delegate, so setWebCollector has an effect only if it is
     * called before onCreate.
     */
    private WebStatCollector collector;
    /**
     * Read on each progress update, so this may be set at any time.
     */
    private ProgressChangeListener progressChangeListener;
    private LoadFailListener loadFailListener;
    private h finishListener;
    /**
     * Registered in onResume and unregistered in onPause.
     */
    private NetworkChangeReceiver networkChangeReceiver;
    private VoiceCallback pushDataChangeListener;

    public KNBFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a patch runs in place of this constructor, networkChangeReceiver and
        // pushDataChangeListener are left unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9c1b450b22861c1fb1805113f8bdc9c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9c1b450b22861c1fb1805113f8bdc9c0");
            return;
        }
        this.networkChangeReceiver = new NetworkChangeReceiver();
        // 有新的语音推送数据时通知页面
        this.pushDataChangeListener = new VoiceCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onVoicesReceived(@NonNull List<PushVoiceModel> list) {
                Object[] objArr = {list};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "113fb7b6848d289ac401f74aab4ffafc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "113fb7b6848d289ac401f74aab4ffafc");
                } else if (!CollectionUtils2.isEmpty(list)) {
                    knbDelegate.e("voice_reach");
                }
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e52d0c509d8c69f7a9d846bb47577ac9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e52d0c509d8c69f7a9d846bb47577ac9");
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Saved state is copied over the arguments, so saved keys win when the same key is present
        // in both. For example, arguments {k:1} and saved {k:2} give {k:2}. When arguments exist,
        // the copy changes the fragment's own arguments Bundle in place.
        if (savedInstanceState != null) {
            if (args == null) {
                args = new Bundle();
            }
            args.putAll(savedInstanceState);
        }
        // The new delegate receives the merged bundle and every listener stored so far. Listeners
        // set later reach it through their setters, except collector.
        knbDelegate = new z(getActivity());
        knbDelegate.d(args);
        knbDelegate.a(titleListener);
        knbDelegate.a(collector);
        ((s) knbDelegate).a(this);
        knbDelegate.a(loadFailListener);
        ((s) knbDelegate).a(finishListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ac06a577b6a0f75b1620ff4cdeb29666", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ac06a577b6a0f75b1620ff4cdeb29666");
            return;
        }
        super.onActivityCreated(savedInstanceState);
        if (knbDelegate != null) {
            // url is loaded here whenever it is non-empty. If loadUrl was called between onCreate
            // and this point, the delegate has already been asked to load that URL once.
            if (!TextUtils.isEmpty(url)) {
                knbDelegate.loadUrl(url);
            }
            knbDelegate.a(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5796f18cf1e5744c4359b68fa1a93aea", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5796f18cf1e5744c4359b68fa1a93aea");
        }
        // The delegate supplies the view. super is used only when onCreate did not build a
        // delegate.
        if (knbDelegate != null) {
            return knbDelegate.a(inflater, container);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7f88aab6c2de8b011d91237586e24767", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7f88aab6c2de8b011d91237586e24767");
            return;
        }
        // Each lifecycle hook calls super first and then its delegate method: j for start, k for
        // resume, l for pause, m for stop and n for destroy.
        super.onStart();
        if (knbDelegate != null) {
            knbDelegate.j();
        }
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6212710fcb85a456ec54d77bbd75240f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6212710fcb85a456ec54d77bbd75240f");
            return;
        }
        super.onResume();
        if (knbDelegate != null) {
            knbDelegate.k();
        }
        // The receiver and voice callback are added here and removed in onPause, so their e()
        // calls happen only while the fragment is resumed.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        FragmentActivity activity = getActivity();
        // No receiver is registered while the fragment is detached from an activity.
        if (activity != null) {
            activity.registerReceiver(networkChangeReceiver, filter);
        }
        PushVoiceHandler.getInstance().addCallback(pushDataChangeListener);
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e5c81b9e8512af7b4b7118608cf95dc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e5c81b9e8512af7b4b7118608cf95dc4");
            return;
        }
        super.onPause();
        if (knbDelegate != null) {
            knbDelegate.l();
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            try {
                // unregisterReceiver throws when the receiver is not registered, for example when
                // onResume had no activity. The exception is reported to ExceptionReporter instead
                // of propagating.
                activity.unregisterReceiver(networkChangeReceiver);
            } catch (Exception ex) {
                ExceptionReporter.getInstance().report(ex);
            }
        }
        PushVoiceHandler.getInstance().removeCallback(pushDataChangeListener);
    }

    @Override
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f059d65958c0089ee2db345b4303e28c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f059d65958c0089ee2db345b4303e28c");
            return;
        }
        super.onStop();
        if (knbDelegate != null) {
            knbDelegate.m();
        }
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a5ab8b1bb09f7a02af9b906f2d72c19b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a5ab8b1bb09f7a02af9b906f2d72c19b");
            return;
        }
        super.onDestroy();
        if (knbDelegate != null) {
            knbDelegate.n();
        }
    }

    /**
     * This is not a Fragment callback, so the host must call it for back presses to reach the
     * delegate's o().
     */
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "835fb37208ef75c46cb53c55cb79d230", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "835fb37208ef75c46cb53c55cb79d230");
        } else if (knbDelegate != null) {
            knbDelegate.o();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Object[] objArr = {outState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "939ab045897dd7429d14cd9651d17f3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "939ab045897dd7429d14cd9651d17f3c");
            return;
        }
        super.onSaveInstanceState(outState);
        // State saved here comes back in two places: onCreate merges it into the bundle given to
        // d(), and onActivityCreated passes it to a().
        if (knbDelegate != null) {
            knbDelegate.c(outState);
        }
    }

    /**
     * Stored for onCreate and also applied at once when the delegate already exists, so it works
     * before or after creation.
     */
    public void setTitleListener(TitleListener titleListener) {
        Object[] objArr = {titleListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8cf8e3b3cb37f39aae78924dd7133083", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8cf8e3b3cb37f39aae78924dd7133083");
            return;
        }
        this.titleListener = titleListener;
        if (knbDelegate != null) {
            knbDelegate.a(titleListener);
        }
    }

    /**
     * No delegate call is needed, because onProgressChanged reads this field directly.
     */
    public void setProgressChangedListener(ProgressChangeListener progressChangeListener) {
        this.progressChangeListener = progressChangeListener;
    }


    /**
     * Works the same way as setTitleListener: it is stored, then applied at once when the delegate
     * exists.
     */
    public void setKNBLoadFailListener(LoadFailListener loadFailListener) {
        Object[] objArr = {loadFailListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "176691bb38f1fb4405d40b616879acdc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "176691bb38f1fb4405d40b616879acdc");
            return;
        }
        this.loadFailListener = loadFailListener;
        if (knbDelegate != null) {
            knbDelegate.a(this.loadFailListener);
        }
    }

    /**
     * A finish listener that is only told the page is closing: the container still finishes the
     * page by itself.
     */
    public void setOnFinishListener(final OnFinishListener finishListener) {
        // A null listener clears the stored h instead of being wrapped. Otherwise the wrapper
        // calls the listener and then returns false every time.
        setOnFinishListener(finishListener == null ? null : new h() {
            @Override
            public boolean onFinish() {
                finishListener.onFinish();
                return false;
            }
        });
    }

    /**
     * Stored for onCreate and passed through s to an existing delegate.
     */
    public void setOnFinishListener(h finishListener) {
        Object[] objArr = {finishListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0dd0cb2aadd0494e2afc8e9dc3916b3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0dd0cb2aadd0494e2afc8e9dc3916b3e");
            return;
        }
        this.finishListener = finishListener;
        if (knbDelegate != null) {
            ((s) knbDelegate).a(finishListener);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] objArr = {Integer.valueOf(requestCode), Integer.valueOf(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2c597d5414b7fb398b19fd0b1753ba26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2c597d5414b7fb398b19fd0b1753ba26");
            return;
        }
        // The result goes to super first and is then forwarded unchanged to the delegate.
        super.onActivityResult(requestCode, resultCode, data);
        if (knbDelegate != null) {
            knbDelegate.a(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Object[] objArr = {Integer.valueOf(requestCode), permissions, grantResults};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c0914ecec496a383c23a260105a67cb8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c0914ecec496a383c23a260105a67cb8");
            return;
        }
        // Forwarded to the delegate after super, with the same arguments.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (knbDelegate != null) {
            knbDelegate.a(requestCode, permissions, grantResults);
        }
    }

    /**
     * Stores the URL for onActivityCreated, and when the delegate exists also passes it on right
     * away.
     */
    public void loadUrl(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5ec674f0caf48756c33344d0ced935eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5ec674f0caf48756c33344d0ced935eb");
            return;
        }
        this.url = url;
        if (knbDelegate != null) {
            knbDelegate.loadUrl(url);
        }
    }

    /**
     * Only the URL is stored. additionalHttpHeaders go only to a delegate that already exists,
     * which is reached through the t overload.
     */
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        Object[] objArr = {url, additionalHttpHeaders};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2a647acb88a0343ecf5845d42bcb6aa6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2a647acb88a0343ecf5845d42bcb6aa6");
            return;
        }
        this.url = url;
        if (knbDelegate != null) {
            ((t) knbDelegate).a(url, additionalHttpHeaders);
        }
    }

    /**
     * Like disapper, this is not a Fragment callback. The host calls it to drive the delegate's
     * y(), or z() for disapper.
     */
    public void appear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3b961a8d6c465400dca1f1e1cf0295d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3b961a8d6c465400dca1f1e1cf0295d2");
        } else if (knbDelegate != null) {
            knbDelegate.y();
        }
    }

    public void disapper() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "61cbe16fb0f9e6fc3a4160b78e159e87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "61cbe16fb0f9e6fc3a4160b78e159e87");
        } else if (knbDelegate != null) {
            knbDelegate.z();
        }
    }

    /**
     * Must be called before onCreate to reach the delegate.
     */
    public void setWebCollector(WebStatCollector collector) {
        this.collector = collector;
    }

    /**
     * Declared by o. Updates are dropped while progressChangeListener is null.
     */
    @Override
    public void onProgressChanged(int newProgress) {
        Object[] objArr = {Integer.valueOf(newProgress)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f314c777a9378c3f566583b151b48297", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f314c777a9378c3f566583b151b48297");
            return;
        }
        if (progressChangeListener != null) {
            progressChangeListener.onProgress(newProgress);
        }
    }

    /**
     * An inner class, so it can reach knbDelegate. It is registered only for CONNECTIVITY_ACTION
     * and does not inspect the intent, so every broadcast it receives results in
     * e("network_change").
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public NetworkChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Object[] objArr = {context, intent};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6f013a2712bb7cedfcb4e95410d1b04a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6f013a2712bb7cedfcb4e95410d1b04a");
            } else if (knbDelegate != null) {
                knbDelegate.e("network_change");
            }
        }
    }

}
