/*
 * React Native view manager for a looping Lottie animation loaded from a URL. createViewInstance
 * wraps a LottieAnimationView in a LinearLayout. When JavaScript sets the imageUrl prop,
 * setImageUrl looks up the JSON in LottieCacheUtil under a key derived from the URL;
 * LiveLottieModule.prefetch may already have filled it. Cached JSON plays at once; otherwise the
 * JSON is downloaded with OkHttp, played, then cached. The static context set by
 * createViewInstance serves every cache read and write, so a view must be created before any prop
 * is set.
 */
package com.dianping.live.giftLottie;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import javax.annotation.Nonnull;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LiveLottieView extends ViewGroupManager<ViewGroup> {
    static {
        PaladinResolver.register("2fd65af68c11dc3e6f0f1efc1bc9c744");
    }

    /**
     * Prop name JavaScript sets on this view; the ReactProp annotation below binds it to
     * setImageUrl.
     */
    private static final String IMAGE_URL = "imageUrl";
    private static final String NAME = "LiveLottieView";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances; holds the context of the most recently created view.
     */
    public static Context context;
    /**
     * This is replaced by each createViewInstance. Animations go to the animation view inside the
     * layout that setImageUrl is given, not to this one.
     */
    public LottieAnimationView lottieAnimationView;

    @Nonnull
    @Override
    public String getName() {
        return NAME;
    }

    @Nonnull
    @Override
    public LinearLayout createViewInstance(@Nonnull ThemedReactContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "75269b52f7c4cd0d500d046207d66ecd", 4611686018427387904L)) {
            return (LinearLayout) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "75269b52f7c4cd0d500d046207d66ecd");
        }
        // Stored statically because setImageUrl and the download callback need a Context for
        // LottieCacheUtil.
        context = reactContext;
        LinearLayout linearLayout = new LinearLayout(reactContext);
        lottieAnimationView = new LottieAnimationView(reactContext);
        // The animation view fills the layout, and FIT_CENTER scales the animation to fit inside
        // it with its aspect ratio kept.
        LinearLayout.LayoutParams layoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lottieAnimationView.setLayoutParams(layoutLP);
        lottieAnimationView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        linearLayout.addView(lottieAnimationView);

        return linearLayout;
    }

    @ReactProp(name = IMAGE_URL)
    public void setImageUrl(LinearLayout linearLayout, String url) {
        if (PatchProxy.isSupport(new Object[]{linearLayout, url}, this, changeQuickRedirect, false, "6d352fc8ce217c3fdd6318811d151515", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{linearLayout, url}, this, changeQuickRedirect, false, "6d352fc8ce217c3fdd6318811d151515");
            return;
        }
        try {
            // The target is the first child of the layout the prop was set on, which
            // createViewInstance added, so each layout plays its own animation.
            LottieAnimationView view = (LottieAnimationView) linearLayout.getChildAt(0);
            // Uses the same key derivation as LiveLottieModule, so a prefetched file is found
            // here. Any exception, such as a failed cast or lookup, is printed and leaves the view
            // blank.
            String key = LottieCacheUtil.getKey(url);
            String jsonString = LottieCacheUtil.getCache(context, key);
            // 判断是否有缓存，没缓存再请求更新
            if (jsonString.isEmpty()) {
                loadUrl(url, view);
            } else {
                startShowLottie(jsonString, view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUrl(final String url, final LottieAnimationView view) {
        if (PatchProxy.isSupport(new Object[]{url, view}, this, changeQuickRedirect, false, "a991f552374779e0853cc04dc660a5d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, view}, this, changeQuickRedirect, false, "a991f552374779e0853cc04dc660a5d6");
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .build();
        final OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        // Runs asynchronously, and onResponse is called on an OkHttp worker thread rather than the
        // caller's.
        call.enqueue(new okhttp3.Callback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            // Failures are ignored: the view stays empty and nothing is cached.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, "2ddd5a708de70269959a357a6c8f68f6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, "2ddd5a708de70269959a357a6c8f68f6");
                    return;
                }
                try {
                    // The body is played first and then saved under the URL's key, so the next
                    // setImageUrl for the same URL plays from the cache without downloading.
                    String jsonString = response.body().string();
                    String key = LottieCacheUtil.getKey(url);
                    startShowLottie(jsonString, view);
                    LottieCacheUtil.saveCache(context, key, jsonString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    // 开始播放 Lottie
    public void startShowLottie(String json, final LottieAnimationView view) {
        if (PatchProxy.isSupport(new Object[]{json, view}, this, changeQuickRedirect, false, "074d9907447409b452adb7cacd5fe9fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{json, view}, this, changeQuickRedirect, false, "074d9907447409b452adb7cacd5fe9fe");
            return;
        }
        // Lottie's factory parses the JSON string into a composition and passes it to the listener
        // below.
        LottieComposition.Factory.fromJsonString(json, new OnCompositionLoadedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                if (PatchProxy.isSupport(new Object[]{composition}, this, changeQuickRedirect, false, "8316c9d912d08cbd810aea36b1870d0a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{composition}, this, changeQuickRedirect, false, "8316c9d912d08cbd810aea36b1870d0a");
                    return;
                }
                // The composition goes to the animation view of the layout whose prop was set.
                view.setComposition(composition);
                view.playAnimation();
                // loop(true) makes the animation repeat without end once started.
                view.loop(true);
            }
        });
    }
}
