/*
 * Shows CPU, memory and frame-rate readings in a TextView by implementing, through a
 * java.lang.reflect.Proxy, an interface that is loaded by name at run time. getInstance loads that
 * interface and wraps a RealTimeMonitorReflect handler around the view. Each call on the proxy
 * reaches invoke, which routes four method names to a RealTimeMonitor holding the last value of
 * each reading. Every update rewrites the whole text from all three stored values.
 */
package com.meituan.doraemon.debugpanel.reflect;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class RealTimeMonitorReflect implements InvocationHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-4706174965511331312L);
    }

    // Builds a dynamic proxy for the metrics sampler listener interface, looked up by name.
    public static Object getInstance(@NonNull TextView fpsView) {
        if (PatchProxy.isSupport(new Object[]{fpsView}, null, changeQuickRedirect, 11726698)) {
            return PatchProxy.accessDispatch(new Object[]{fpsView}, null,
                    changeQuickRedirect, 11726698);
        }
        try {
            Class<?> c = Class.forName("com.meituan.metrics.sampler.d");
            RealTimeMonitorReflect handler = new RealTimeMonitorReflect(fpsView);
            return Proxy.newProxyInstance(RealTimeMonitorReflect.class.getClassLoader(),
                    new Class<?>[]{c}, handler);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Holds the latest cpu, mem and fps values. Each on* method stores one value and redraws, so a
     * reading not yet reported shows as 0.0.
     */
    public static class RealTimeMonitor {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TextView fpsView;

        public double cpu;
        public double mem;
        public double fps;

        public RealTimeMonitor(@NonNull TextView fpsView) {
            if (PatchProxy.isSupport(new Object[]{fpsView}, this, changeQuickRedirect,
                    16718498)) {
                PatchProxy.accessDispatch(new Object[]{fpsView}, this, changeQuickRedirect,
                        16718498);
                return;
            }
            this.fpsView = fpsView;
        }

        private void updateView() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9197989)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect,
                        9197989);
                return;
            }
            // mem is divided by 1024 twice and rounded up, so 5,000,000 gives about 4.77 and is
            // shown as "mem:5.0MB". cpu and fps use Double's default formatting, as in
            // "fps:59.5帧".
            fpsView.setText("cpu:" + cpu + "%" + "\n" + "mem:"
                    + Math.ceil(mem / 1024 / 1024) + "MB" + "\n" + "fps:" + fps + "帧");
        }

        public void onCpu(double cpu) {
            if (PatchProxy.isSupport(new Object[]{cpu}, this, changeQuickRedirect, 2201502)) {
                PatchProxy.accessDispatch(new Object[]{cpu}, this, changeQuickRedirect,
                        2201502);
                return;
            }
            this.cpu = cpu;
            updateView();
        }

        public void onMemory(double mem) {
            if (PatchProxy.isSupport(new Object[]{mem}, this, changeQuickRedirect, 5234274)) {
                PatchProxy.accessDispatch(new Object[]{mem}, this, changeQuickRedirect,
                        5234274);
                return;
            }
            this.mem = mem;
            updateView();
        }

        public void onFPS(double fps) {
            if (PatchProxy.isSupport(new Object[]{fps}, this, changeQuickRedirect, 9372997)) {
                PatchProxy.accessDispatch(new Object[]{fps}, this, changeQuickRedirect,
                        9372997);
                return;
            }
            this.fps = fps;
            updateView();
        }

        /**
         * Does nothing. The proxy still routes "destroy" here, so the TextView keeps its last
         * text.
         */
        public void destroy() {}
    }

    /**
     * Created by the constructor and receives every call that invoke routes.
     */
    public RealTimeMonitor realTimeMonitor;

    public RealTimeMonitorReflect(@NonNull TextView fpsView) {
        if (PatchProxy.isSupport(new Object[]{fpsView}, this, changeQuickRedirect,
                8938887)) {
            PatchProxy.accessDispatch(new Object[]{fpsView}, this, changeQuickRedirect,
                    8938887);
            return;
        }
        realTimeMonitor = new RealTimeMonitor(fpsView);
    }

    @Override
    public Object invoke(Object o, Method method, Object[] args) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{o, method, args}, this, changeQuickRedirect,
                8249205)) {
            return PatchProxy.accessDispatch(new Object[]{o, method, args}, this,
                    changeQuickRedirect, 8249205);
        }
        String methodName = method.getName();
        switch (methodName) {
            case "onCpu":
                realTimeMonitor.onCpu((double) args[0]);
                break;
            case "onMemory":
                realTimeMonitor.onMemory((double) args[0]);
                break;
            case "onFPS":
                realTimeMonitor.onFPS((double) args[0]);
                break;
            case "destroy":
                realTimeMonitor.destroy();
                break;
            default:
                break;
        }return null;
    }
}
