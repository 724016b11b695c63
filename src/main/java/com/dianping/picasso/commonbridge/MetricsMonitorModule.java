/*
 * Exposes a metricsMonitor bridge method that turns script-supplied metric values and tags into
 * one MetricBuilder report. sendWithParams checks its input, then uses
 * MainThreadUtils.postOrRunOnView to build the report and send it once. The report is built with
 * the app id resolved from the PicassoEnvironment of the host context. Fields, Tag and KVS are the
 * model objects the script fills in.
 */
package com.dianping.picasso.commonbridge;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.picasso.PicassoEnvironment;
import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.quakerbird.controller.annotation.PCSModel;
import com.dianping.picassocontroller.vc.b;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import unnamed.AppIdResolver;
import unnamed.MainThreadUtils;
import unnamed.MetricBuilder;
import unnamed.ModuleContext;
import unnamed.PageComponent;

@Keep
@PCSBModule(
        name = "metricsMonitor"
)
public class MetricsMonitorModule extends PageComponent {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6173653192516888290L);
    }

    @PCSBMethod(
            name = "sendWithParams"
    )
    @Keep
    public void sendWithParams(final ModuleContext pcsHost, final Fields fields) {
        if( PatchProxy.isSupport( new Object[]{pcsHost, fields }, this, changeQuickRedirect, 6163490 ) ){
            PatchProxy.accessDispatch( new Object[]{pcsHost, fields }, this, changeQuickRedirect, 6163490 );
            return;
        }
        if (pcsHost == null || pcsHost.getContext() == null || fields == null){
            return;
        }
        final KVS[] kvs = fields.kvs;
        final Tag[] tags = fields.tags;
        if (kvs == null || kvs.length == 0) {
            return;
        }
        // Building and sending run through postOrRunOnView with the component's own host, not pcsHost.
        MainThreadUtils.postOrRunOnView((b) host, new Runnable() {
                    @Override
                    public void run() {
                        Context context = pcsHost.getContext();
                        MetricBuilder metricBuilder = new MetricBuilder(AppIdResolver.resolve(PicassoEnvironment
                                .getPicassoEnvironment(context).appID), context.getApplicationContext());
                        // Each usable KVS becomes one addValues call, with its array copied into a
                        // list in the same order.
                        for (KVS keyValues : kvs) {
                            // Entries with an empty or null key, or without values, are
                            // skipped.
                            if (TextUtils.isEmpty(keyValues.key) || keyValues.values == null){
                                continue;
                            }
                            ArrayList<Float> valuesList = new ArrayList<Float>();
                            Float[] values = keyValues.values;
                            for(Float value : values){
                                valuesList.add(value);
                            }
                            metricBuilder.addValues(keyValues.key, valuesList);
                        }
                        // Tags with an empty key are skipped; a null value is still passed to
                        // addTags.
                        if (tags != null && tags.length != 0) {
                            for (Tag tag : tags){
                                if (TextUtils.isEmpty(tag.key)){
                                    continue;
                                }
                                metricBuilder.addTags(tag.key, tag.value);
                            }
                        }
                        // send runs even when every kvs entry was skipped.
                        metricBuilder.send();

                    }
                }
        );

    }

    @PCSModel
    @Keep
    public static class Fields {
        public static ChangeQuickRedirect changeQuickRedirect;

        public KVS[] kvs;
        public Tag[] tags;
    }

    @PCSModel
    @Keep
    public static class Tag {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String key;
        public String value;
    }

    @PCSModel
    @Keep
    public static class KVS {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Float[] values;
        public String key;
    }
}
