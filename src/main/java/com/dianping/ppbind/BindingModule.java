/*
 * Exposes a script-callable binding module that lets script code tie expressions to native views,
 * with all state kept per host id. The script calls prepare, bind, unbind and unbindAll are posted
 * to one lazily created background HandlerThread. On that thread, a per-host AttrBinder is created
 * on first use, given six event-type handler factories and stored in binderCoreMap. bind blocks
 * its caller for up to two seconds while it waits for the binding id from that thread. Each binder
 * gets an AttrInfo built here, whose view finder resolves tags, whose updater applies values to
 * views and whose converter maps between px and dip. A debug listener per host and event type can
 * show the latest property update in an overlay on the activity window.
 */
package com.dianping.ppbind;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dianping.jscore.Value;
import com.dianping.picasso.PicassoUtils;
import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.quakerbird.controller.annotation.PCSModel;
import com.dianping.picassocontroller.vc.PicassoController;
import com.dianping.picassocontroller.widget.BaseBounceView;
import com.dianping.ppbind.internal.ViewUpdateHelper;
import com.google.gson.Gson;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AttrBinder;
import unnamed.BindingHandler;
import unnamed.ListenerRegistry;
import unnamed.ViewFactory2;
import unnamed.ViewDecorator;
import unnamed.ViewProvider4;
import unnamed.AttrInfo;
import unnamed.TextInputExpressionHandler;
import unnamed.ViewPagerBindingHandler;
import unnamed.MapUtils2;
import unnamed.UpdateExpressionHandler;
import unnamed.ScrollBindingHandler;
import unnamed.BindingLogger;
import unnamed.JsCallback4;
import unnamed.DefaultBindingxHandler;
import unnamed.ModuleContext;
import unnamed.PagerBindingHandler;

/**
 * 绑定的module
 */
@PCSBModule(name = "Pbinding")
@Keep
public class BindingModule {

    static {
        a.c(-6677280285577130597L);
    }

    /**
     * Argument model for bind and unbind, passed in from script code.
     */
    @PCSModel
    @Keep
    public static class BindArgument {
        /**
         * Must hold a JSON object string: bind and unbind parse it with JSONObject, so anything
         * else makes them log the exception and do nothing.
         */
        public String args; // 外部传入的参数
    }


    public String SheildTag = "PModuleContainer";
    /**
     * Created on the first executeAsynchronously call and then reused, so every posted task runs
     * in order on a single thread.
     */
    public WorkerThread2 mWorkerThread = null;
    /**
     * One AttrBinder per host id, filled by prepareInternal and emptied per host by unbindAll; a
     * concurrent map because getComputedStyle and the view finder read it from other threads.
     */
    public Map<String, AttrBinder> binderCoreMap = new ConcurrentHashMap<>();
    /**
     * Debug listeners keyed as hostId_eventType, e.g. host "42" with eventType "scroll" gives
     * "42_scroll"; only code running on the worker thread changes it.
     */
    public Map<String, ListenerRegistry.Listener> interceptors = new HashMap<>();


    /**
     * 判断是否需要debug
     */
    private boolean isDebug(Map input) {
        // Debug is on when any entry of the "props" list is a map whose "config" map has a "debug"
        // key, whatever its value; a wrong shape throws ClassCastException, which is caught and
        // yields false.
        try {
            List list = (List) input.get("props");

            if (list != null) {
                for (Object o : list) {
                    if (o instanceof Map) {
                        Map config = (Map) (((Map) o).get("config"));
                        if (config != null && config.containsKey("debug")) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据input重设属性拦截器，debug时在页面上展示属性的更新
     */
    private void resetInterceptor(final ModuleContext host, Map input) {
        new StringBuilder().append(input.size()).append("");

        // Keying by host and event type lets each host have one debug listener per event type,
        // which unbindAll later finds by the host prefix.
        final String key = host.getId()+"_"+input.get("eventType");
        // Not debugging: drop any listener for this key and take the overlay off the window, so a
        // bind without debug clears an earlier debug display.
        if (!isDebug(input)) {
            ListenerRegistry.Listener listener = interceptors.get(key);
            if (listener != null) {
                ListenerRegistry.getInstance().removeListener(listener);
                interceptors.remove(key);
            }

            final Activity activity = (Activity) host.getContext();
            if (activity != null) {
                // View changes must run on the UI thread, while this method is called from the
                // worker thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the window's decor view as a FrameLayout, the same root the debug
                        // listener adds its overlay to, and finds the overlay by its "xpb_debug"
                        // tag.
                        FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
                        TextView originView = (TextView) rootView.findViewWithTag("xpb_debug");
                        if (originView != null) {
                            rootView.removeView(originView);
                        }
                    }
                });
            }
            return;
        }

        // Registers only once per key, so repeated debug binds for the same host and event type
        // don't stack listeners.
        if (interceptors.get(key) == null) {
            final ListenerRegistry.Listener callback = new ListenerRegistry.Listener() {
                @Override
                public boolean onEvent(@Nullable View associatedView, @NonNull final String propertyName, @NonNull final Object propertyValue, @NonNull final AttrInfo.NodeDescriptor nodeDescriptor, @NonNull Map<String, Object> rawExpression, final Object... extraInfo) {
                    final Activity activity = (Activity) host.getContext();
                    // The overlay is shown only when the expression itself has a "debug" key;
                    // otherwise the listener does no visible work.
                    final boolean debug = rawExpression.containsKey("debug");

                    new StringBuilder().append("BindingXPropertyInterceptor =").append(this.toString());
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();

                                TextView originView = (TextView) rootView.findViewWithTag("xpb_debug");

                                // extraInfo[0] is read without a length check, so the listener
                                // expects at least one extra value.
                                String message = "propertyName:" + propertyName + "\n" + "propertyValue:" + propertyValue.toString() + "\ntag:" + extraInfo[0];
                                if (debug) {
                                    // The first update adds a small translucent text overlay, and
                                    // later ones only replace its text, so there is one overlay
                                    // per window.
                                    if (originView == null) {
                                        TextView textView = new TextView(host.getContext());
                                        textView.setText(message);
                                        textView.setTag("xpb_debug");
                                        textView.setTextSize(12);
                                        textView.setBackgroundColor(Color.parseColor("#A0000000"));
                                        textView.setTextColor(Color.WHITE);
                                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        // Offsets the overlay by 100 dip, turned into pixels by
                                        // the converter's webToNative, e.g. 300 px on a 3x-density
                                        // screen.
                                        layoutParams.topMargin = (int) nodeDescriptor.webToNative(100);
                                        textView.setLayoutParams(layoutParams);

                                        rootView.addView(textView);
                                    } else {
                                        originView.setText(message);
                                    }
                                }
                            }
                        });
                    }

                    // Returns false whatever the input.
                    return false;
                }
            };
            ListenerRegistry.getInstance().addListener(callback);
            interceptors.put(key, callback);
        }
    }

    /**
     * The thread is created lazily, and postTask silently drops null tasks.
     */
    private void executeAsynchronously(@Nullable Runnable task) {
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread2("binder-thread");
        }
        mWorkerThread.postTask(task);
    }

    /**
     * Synchronized, because it runs both on the worker thread and on the getComputedStyle caller's
     * thread, and two threads must not each build a binder for the same host.
     */
    private synchronized void prepareInternal(final ModuleContext host) {
        if (host == null) {
            return;
        }
        AttrBinder attrBinder = binderCoreMap.get(host.getId());
        // A binder is built only once per host id; later calls leave the existing one and its
        // factories alone.
        if (attrBinder == null) {
            AttrInfo platformManager = createPlatformManager(host);
            // Each factory below maps an event type name from the bind input to the handler class
            // that drives that binding.
            attrBinder = new AttrBinder(platformManager);
            //注册各种类型的处理器

            //监听滚动
            attrBinder.registerFactory("scroll",
                    new AttrBinder.Factory<BindingHandler, Context, AttrInfo>() {
                        @Override
                        public BindingHandler createWith(@NonNull Context input, @NonNull AttrInfo platformManager, Object... extraInfo) {
                            return new ScrollBindingHandler(input, platformManager, extraInfo);
                        }
                    });

            //表单输入
            attrBinder.registerFactory("input",
                    new AttrBinder.Factory<BindingHandler, Context, AttrInfo>() {
                        @Override
                        public BindingHandler createWith(@NonNull Context input, @NonNull AttrInfo platformManager, Object... extraInfo) {
                            return new TextInputExpressionHandler(input, platformManager, extraInfo);
                        }
                    });

            //pager的change事件
            attrBinder.registerFactory("pagechanged",
                    new AttrBinder.Factory<BindingHandler, Context, AttrInfo>() {
                        @Override
                        public BindingHandler createWith(@NonNull Context input, @NonNull AttrInfo platformManager, Object... extraInfo) {
                            return new ViewPagerBindingHandler(input, platformManager, extraInfo);
                        }
                    });

            //控件的更新
            attrBinder.registerFactory("update",
                    new AttrBinder.Factory<BindingHandler, Context, AttrInfo>() {
                        @Override
                        public BindingHandler createWith(@NonNull Context input, @NonNull AttrInfo platformManager, Object... extraInfo) {
                            return new UpdateExpressionHandler(input, platformManager, extraInfo);
                        }
                    });
            //监听数据变动
            attrBinder.registerFactory("watch",
                    new AttrBinder.Factory<BindingHandler, Context, AttrInfo>() {
                        @Override
                        public BindingHandler createWith(@NonNull Context input, @NonNull AttrInfo platformManager, Object... extraInfo) {
                            return new DefaultBindingxHandler(input, platformManager, extraInfo);
                        }
                    });

            //扩展的绑定类型
            attrBinder.registerFactory("extend",
                    new AttrBinder.Factory<BindingHandler, Context, AttrInfo>() {
                        @Override
                        public BindingHandler createWith(@NonNull Context input, @NonNull AttrInfo platformManager, Object... extraInfo) {
                            return new PagerBindingHandler(input, platformManager, extraInfo);
                        }
                    });
            // The binder is stored only after every factory is registered, so readers of the map
            // never see a partly set-up binder.
            binderCoreMap.put(host.getId(), attrBinder);
        }
    }

    @PCSBMethod(name = "prepare")
    @Keep
    public void prepare(
            final ModuleContext host,
            final Map<String, Object> data) {
        // Only sets up the host's binder ahead of time, on the worker thread; the data argument is
        // not read.
        executeAsynchronously(new Runnable() {
            @Override
            public void run() {
                prepareInternal(host);
            }
        });
    }

    @PCSBMethod(name = "bind")
    @Keep
    public Value bind(final ModuleContext host, final BindArgument argument, final JsCallback4 callback) {
        // Collects the id from the worker thread; it stays empty if the task throws before adding
        // one.
        final List<String> uuids = new ArrayList<>(2);
        // Lets the calling thread wait until the worker task has finished, whether it succeeded or
        // failed.
        final CountDownLatch latch = new CountDownLatch(1);
        executeAsynchronously(new Runnable() {
            @Override
            public void run() {
                try {
                    // Binding first makes sure the host's binder exists, so bind works without an
                    // earlier prepare.
                    prepareInternal(host);
                    HashMap temp = new HashMap();
                    JSONObject arguments = new JSONObject(argument.args);
                    Gson gson = new Gson();
                    // Turns the JSON text into a plain Map through Gson so the binder gets a
                    // generic key-value tree.
                    Map input = gson.fromJson(arguments.toString(), temp.getClass());
                    AttrBinder attrBinder = binderCoreMap.get(host.getId());

                    //根据input重新设置拦截器
                    resetInterceptor(host, input);

                    if (attrBinder != null) {
                        // Each expression result is passed on to script code as a JSONObject built
                        // from the map the binder reports.
                        String uuid = attrBinder.bind(host.getContext(), null, input, new AttrBinder.ExpressionCallback() {
                            @Override
                            public void callback(Object args) {
                                JSONObject json = new JSONObject((Map) args);
                                callback.onResult(json);
                            }
                        });
                        uuids.add(uuid);
                    } else {
                        // An empty id marks the case where no binder could be found.
                        uuids.add("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Counts down in finally, so an exception never leaves the caller waiting the
                    // full timeout.
                    latch.countDown();
                }
            }
        });
        try {
            // Waits at most 2000 ms; on timeout or interrupt the method goes on with whatever the
            // list holds at that moment.
            latch.await(2000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
        }
        String uuid = null;
        if (uuids.size() > 0) {
            uuid = uuids.get(0);
        }
        // Gives script code the binding id, "" when no binder was found, or null when none was
        // added in time.
        return new Value(uuid);
    }

    @PCSBMethod(name = "unbind")
    @Keep
    public void unbind(final ModuleContext host, final BindArgument argument) {
        // Parses the same JSON argument format as bind and lets the host's binder remove the
        // matching binding; if the host has no binder, nothing happens.
        executeAsynchronously(new Runnable() {
            @Override
            public void run() {
                if (binderCoreMap != null) {
                    AttrBinder attrBinder = binderCoreMap.get(host.getId());
                    if (attrBinder != null) {
                        try {
                            HashMap temp = new HashMap();
                            JSONObject arguments = new JSONObject(argument.args);
                            Gson gson = new Gson();
                            Map input = gson.fromJson(arguments.toString(), temp.getClass());

                            attrBinder.unbind(input);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @PCSBMethod(name = "unbindAll")
    @Keep
    public void unbindAll(final ModuleContext host) {
        executeAsynchronously(new Runnable() {
            @Override
            public void run() {
                if (binderCoreMap != null) {
                    // Removing the binder from the map before destroying it means later lookups
                    // for this host find nothing until prepare or bind creates a fresh one.
                    AttrBinder attrBinder = binderCoreMap.remove(host.getId());
                    if (attrBinder != null) {
                        attrBinder.destroy();
                    }
                }
                Iterator<Map.Entry<String, ListenerRegistry.Listener>> it = interceptors.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, ListenerRegistry.Listener> entry = it.next();
                    // The "_" in the prefix stops host "4" from matching keys of host "42", since
                    // "42_scroll" does not start with "4_".
                    if (entry.getKey().startsWith(host.getId() + "_")) {
                        ListenerRegistry.getInstance().removeListener(entry.getValue());
                        it.remove();
                    }
                }
            }
        });
    }

    @PCSBMethod(name = "supportFeatures")
    @Keep
    public Value supportFeatures() {
        // A fixed list of feature names reported to script code.
        return new Value("pan,orientation,timing,scroll");
    }

    @PCSBMethod(name = "getComputedStyle")
    @Keep
    public Value getComputedStyle(final ModuleContext host, final String tag) {
        // Runs on the caller's thread rather than the worker, so it can build the binder itself
        // when none exists yet.
        prepareInternal(host);
        JSONObject map = new JSONObject();
        AttrBinder attrBinder = binderCoreMap.get(host.getId());
        if (attrBinder == null) {
            return new Value();
        }
        AttrInfo platformManager = attrBinder.getPlatformManager();
        if (platformManager == null) {
            return new Value();
        }
        AttrInfo.NodeDescriptor nodeDescriptor = platformManager.getNodeDescriptor();
        View view = platformManager.getViewFinder().findViewBy(tag);

        // An empty JSON object means the binder exists but the tag resolves to no view.
        if (view == null) {
            return new Value(map);
        }
        try {
            // Translations are turned from pixels to dip by the converter, while rotations, scales
            // and alpha are passed on unchanged.
            map.put("translateX", nodeDescriptor.nativeToWeb(view.getTranslationX()));
            map.put("translateY", nodeDescriptor.nativeToWeb(view.getTranslationY()));
            map.put("rotateX", MapUtils2.toDouble(view.getRotationX()));
            map.put("rotateY", MapUtils2.toDouble(view.getRotationY()));
            map.put("rotateZ", MapUtils2.toDouble(view.getRotation()));
            map.put("scaleX", view.getScaleX());
            map.put("scaleY", view.getScaleY());
            map.put("opacity", view.getAlpha());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only a ColorDrawable background gives a plain color; other backgrounds leave out
        // "background-color".
        if (view.getBackground() instanceof ColorDrawable) {
            int color = ((ColorDrawable) view.getBackground()).getColor();
            // Example: background 0x80FF0000 has alpha 128, so alpha = 128 / 255.0 and the string
            // is "rgba(255,0,0,0.501961)", since %f prints six decimals and Locale.US keeps the
            // decimal point.
            double alpha = Color.alpha(color) / 255.0;
            int red = Color.red(color);       // red component [0..255]
            int green = Color.green(color);     // green component [0..255]
            int blue = Color.blue(color);      // blue component

            try {
                map.put("background-color", String.format(Locale.US, "rgba(%d,%d,%d,%f)", red, green, blue, alpha));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Text views also report their current text color, in the same rgba format as the
        // background.
        if (view instanceof TextView) {
            int color = ((TextView) view).getCurrentTextColor();
            double alpha = Color.alpha(color) / 255.0;
            int red = Color.red(color);       // red component [0..255]
            int green = Color.green(color);     // green component [0..255]
            int blue = Color.blue(color);      // blue component

            try {
                map.put("color", String.format(Locale.US, "rgba(%d,%d,%d,%f)", red, green, blue, alpha));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return new Value(map);
    }


    /**
     * 创建控件的统一操作入口
     */
    private AttrInfo createPlatformManager(final ModuleContext host) {
        // The binder's scope is the host id, so bindings from different hosts stay apart.
        return new AttrInfo.Builder().withScope(host.getId())
                .withViewFinder(new AttrInfo.ViewFinder() {
                    @Nullable
                    @Override
                    public View findViewBy(String tag, Object... extraInfo) {
                        try {
                            String innerTag = null;
                            boolean isInner = false;
                            // Extra values are read by type: a Boolean asks for the inner view and
                            // a String names an inner view id; if several of one type are given,
                            // the last one wins.
                            if (extraInfo != null && extraInfo.length > 0) {
                                for (Object obj : extraInfo) {
                                    if (obj instanceof Boolean) {
                                        isInner = (boolean) obj;
                                    } else if (obj instanceof String) {
                                        innerTag = (String) obj;
                                    }
                                }
                            }

                            // The tag is trimmed before use, so " header " and "header" look up
                            // the same view.
                            tag = tag.trim();
                            AttrBinder binder = binderCoreMap.get(host.getId());
                            View view = null;

                            if (binder != null) {
                                // Views found earlier come from the binder's cache, and in that
                                // case the lookup steps below are skipped.
                                view = binder.findView(host.getId(), tag);
                            }

                            if (view == null) {
                                // Example: "binder_customer.header" gives scope "binder_customer"
                                // and name "header", which the host creates when it is a
                                // ViewFactory2; for "a.b.c" only "a" and "b" are used.
                                if (tag.contains(".")) {
                                    String scope = tag.split("\\.")[0];
                                    String viewTag = tag.split("\\.")[1];
                                    if (scope != null && scope.equals("binder_customer")) {
                                        if (host instanceof ViewFactory2) {
                                            view = ((ViewFactory2) host).createView(viewTag, extraInfo);
                                        }
                                    }
                                }

                                // The special tag "PModuleContainer" is looked up as the
                                // activity's "pagecontainer_recyclerview" resource id, and the
                                // view is kept only if it is a RecyclerView.
                                if (view == null && tag.equals("PModuleContainer") && host.getContext() instanceof Activity) {
                                    int id = host.getContext().getResources().getIdentifier("pagecontainer_recyclerview", "id",
                                            host.getContext().getApplicationContext().getPackageName());
                                    View contView = ((Activity) host.getContext()).findViewById(id);
                                    view = (contView instanceof RecyclerView) ? contView : null;
                                }

                                if (view == null && host instanceof PicassoController) {
                                    // Without an inner id the tag is searched in the controller's
                                    // main view; otherwise the inner id must parse as an int
                                    // naming one of its views, and a failed parse is logged and
                                    // leaves the view null.
                                    if (TextUtils.isEmpty(innerTag)) {
                                        view = ((PicassoController) host).getPicassoView().viewWithTag(tag);
                                    } else {
                                        try {
                                            int id = Integer.parseInt(innerTag);
                                            view = ((PicassoController) host).getPicassoViewById(id).viewWithTag(tag);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }



                                if (view == null) {
                                    BindingLogger.debug("can not find the view with tag:" + tag);
                                } else {
                                    BindingLogger.debug("find the view with tag:" + tag);
                                }

                                // Views found here are cached with the binder so later lookups of
                                // the same tag skip the search above.
                                if (view != null && binder != null) {
                                    binder.cacheView(host.getId(), tag, view);
                                }
                            }

                            // 需要时返回内部的view
                            if (view != null && isInner) {
                                // With the inner flag set, a bounce view or a ViewProvider4 gives
                                // back its inner view instead; if a provider has no inner view,
                                // the outer view is kept.
                                if (view instanceof BaseBounceView) {
                                    return ((BaseBounceView) view).getInnerView();
                                } else if (view instanceof ViewProvider4) {
                                    if (((ViewProvider4) view).getXpbInnerView() != null) {
                                        return (View) ((ViewProvider4) view).getXpbInnerView().get();
                                    }
                                }
                            }

                            // A context that is a ViewDecorator can wrap every view returned,
                            // including inner views picked just above.
                            if (view != null && host.getContext() instanceof ViewDecorator) {
                                return ((ViewDecorator) host.getContext()).wrapView(view);
                            }
                            return view;
                        } catch (Exception e) {
                            return null;
                        }
                    }
                })
                .withViewUpdater(new AttrInfo.ViewUpdater() {
                    @Override
                    public void synchronouslyUpdateViewOnUIThread(@NonNull View view, @NonNull String propertyName, @NonNull Object propertyValue, @NonNull AttrInfo.NodeDescriptor nodeDescriptor, @NonNull Map<String, Object> rawExpression, Object... extraInfo) {
                        String innerTag = null;
                        // Only a String first extra value counts as the inner tag.
                        if (extraInfo != null && extraInfo.length >= 1 && extraInfo[0] instanceof String) {
                            innerTag = (String) extraInfo[0];
                        }

                        // Updates are applied only for an Activity context and a non-empty inner
                        // tag; in all other cases the call does nothing.
                        if (host.getContext() instanceof Activity && !TextUtils.isEmpty(innerTag)) {
                            ViewUpdateHelper.update(view, propertyValue, propertyName, nodeDescriptor, rawExpression,host);
                        }
                    }
                })
                .withConverter(new AttrInfo.NodeDescriptor() {
                    @Override
                    public double nativeToWeb(double input, Object... extraInfo) {
                        // Native pixels become web units through dip on the host context, e.g. 300
                        // px at 3x density gives 100; the value is cut to float first.
                        return PicassoUtils.px2dip(host.getContext(), (float) input);
                    }

                    @Override
                    public double webToNative(double input, Object... extraInfo) {
                        // The reverse of nativeToWeb, e.g. 100 becomes 300 px at 3x density.
                        return PicassoUtils.dip2px(host.getContext(), (float) input);
                    }
                })
                .build();
    }

    /**
     * A background thread with its own Handler that runs posted tasks one after another.
     */
    static class WorkerThread2 extends HandlerThread {

        public Handler handler;

        public WorkerThread2(String name) {
            // The thread must be started before getLooper, which blocks until the looper exists,
            // so the Handler is tied to this thread.
            super(name);
            this.start();
            this.handler = new Handler(this.getLooper());
        }

        public void postTask(final Runnable task) {
            if (task == null) {
                return;
            }
            // Tasks posted after the thread has stopped are dropped without error.
            if (handler == null || !isAlive()) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Catches and logs exceptions so that a failing task does not end the thread
                    // and stop the tasks queued behind it.
                    try {
                        task.run();
                    } catch (Exception e) {
                        BindingLogger.error("unexpected internal error", e);
                    }
                }
            });
        }

        @Override
        public boolean quit() {
            if (handler != null) {
                // Clears pending tasks before the looper stops, so nothing still queued runs after
                // quit.
                handler.removeCallbacksAndMessages(null);
            }
            return super.quit();
        }
    }
}
