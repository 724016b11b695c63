package com.meituan.android.edfu.cardscanner.tools;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.android.edfu.cardscanner.utils.LogUtils2;
import com.meituan.met.mercury.load.core.DDLoadStrategy;

import unnamed.CardTypeMapper;
import unnamed.EdfuLoader;
import unnamed.EnvironmentUtils;
import unnamed.LoaderManager;
import unnamed.ResultCallback10;

/**
 * Loads the card detector's model of a card type through the edfu resource channel and reports
 * its local path on the main thread. The model of the type last asked for is the one that a
 * reload (the "cardscanner_loadmodel" broadcast) fetches again with the given strategy.
 */
public class CardModelLoader {
    private static final String TAG = "CardModelLoader";

    private static volatile CardModelLoader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int currentType;

    public interface LoadListener {
        void onModelReady(String path);

        void onModelError();
    }

    public static CardModelLoader getInstance() {
        if (instance == null) {
            synchronized (CardModelLoader.class) {
                if (instance == null) {
                    instance = new CardModelLoader();
                }
            }
        }
        return instance;
    }

    /** The resource name of the type's model; "" for a type that has no local model. */
    public static String getModelName(int type) {
        return CardTypeMapper.getModelName(type);
    }

    /** Loads the model of type (local copy first, once per name) and tells listener. */
    public void init(int type, final LoadListener listener) {
        currentType = type;
        LoaderManager.getInstance().loadModel(getModelName(type), new ResultCallback10() {
            @Override
            public void onResult(boolean isSuccess, String modelName, String modelPath) {
                LogUtils2.logPrefixed(TAG, "model " + modelName + " loaded: " + isSuccess);
                deliver(listener, isSuccess ? modelPath : null);
            }
        });
    }

    /** Fetches the model of the type last asked for again, with strategy; listener may be null. */
    public static void loadModelWithStrategy(DDLoadStrategy strategy, final LoadListener listener) {
        final CardModelLoader loader = getInstance();
        String modelName = getModelName(loader.currentType);
        if (TextUtils.isEmpty(modelName)) {
            loader.deliver(listener, null);
            return;
        }
        new EdfuLoader(EnvironmentUtils.isOffline()).loadAsync(modelName, strategy, "", new EdfuLoader.ResultCallback2() {
            @Override
            public void onLoadFail(String name) {
                LogUtils2.logPrefixedAlt(TAG, "model " + name + " load failed");
                loader.deliver(listener, null);
            }

            @Override
            public void onLoadSuccess(String name, String path) {
                LogUtils2.logPrefixed(TAG, "model " + name + " reloaded: " + path);
                loader.deliver(listener, path);
            }
        });
    }

    private void deliver(final LoadListener listener, final String path) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(path)) {
                    listener.onModelError();
                } else {
                    listener.onModelReady(path);
                }
            }
        });
    }
}
