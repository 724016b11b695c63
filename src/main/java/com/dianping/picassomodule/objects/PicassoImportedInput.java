/*
 * Holds the inputs for laying out one Picasso child view (ids, size and extra JSON data) together
 * with the host controller, and turns arrays of them into observables that fill in each item's
 * model. Both observable builders split the items with ShieldGaNameUtil.groupByHost and use the
 * controller of each group's first item. They run each group's work on that controller's JS
 * handler looper, deliver results on the main thread and merge all groups. The batch path sends a
 * whole group in one "dispatchBatchChildLayoutByNative" call and matches models back by vcId,
 * while the other path asks the controller for one model per item. The object is Parcelable and
 * writes tagged fields ending in -1 unless a ParcelWriter is set.
 */
package com.dianping.picassomodule.objects;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dianping.jscore.model.JSONBuilder;
import com.dianping.picasso.PicassoModelHelper;
import com.dianping.picasso.PicassoTextUtils;
import com.dianping.picasso.PicassoUtils;
import com.dianping.picasso.model.PicassoModel;
import com.dianping.picasso.rx.PicassoObservable;
import com.dianping.picassocontroller.vc.PicassoVCHost;
import com.dianping.picassomodule.hostwrapper.PicassoHostWrapper;
import com.meituan.android.paladin.Paladin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import unnamed.ExceptionCallback;
import unnamed.ComputeTracker;
import unnamed.ShieldGaNameUtil;

public class PicassoImportedInput implements Parcelable {
    /**
     * Tags written before each value and matched by the Parcel constructor; they must stay
     * distinct and never equal -1, which ends the field list.
     */
    private static final int P_TITLE = 31371;
    private static final int P_PAGEID = 49115;
    private static final int P_PAGETAG = 40114;
    private static final int P_VCID = 8360;
    private static final int P_WIDTH = 11718;
    private static final int P_HEIGHT = 37159;
    private static final int P_VALIDMODEL = 31638;
    private static final int P_MODEL = 7259;
    private static final int P_EXTRADATA = 61579;

    public String title;

    public String pageId;

    public String pageTag;

    public int vcId;

    public int width;

    public int height;

    /**
     * Set only by the batch path, and only when a model came back, to the inverse of
     * model.isNull(); otherwise it keeps its old value.
     */
    public boolean hasValidModel;

    public PicassoModel model;

    public JSONObject extraData;

    /**
     * Only the first item's controller in a group is used to schedule and run that group's work,
     * so items in one group are expected to share it.
     */
    public PicassoVCHost controller;

    public PicassoVCHost.LoadListener loadListener;

    public ExceptionCallback exceptionCallback;

    /**
     * When set, it replaces writeFields entirely; its output must still be readable by the Parcel
     * constructor if CREATOR is used to read it back.
     */
    public ParcelWriter parcelWriter;

    public ComputeTracker computeTracker;

    static {
        Paladin.record(-8348182656195962909L);
    }

    public PicassoImportedInput() {
        computeTracker = new ComputeTracker();
    }

    @Nullable
    static public PicassoObservable<List<PicassoImportedInput>> createBatchObservable(final Context context, final PicassoImportedInput[] batch) {
        // Returns null rather than an empty observable, so callers must check for null.
        if (batch == null || batch.length == 0) {
            return null;
        }
        return PicassoObservable.createObservable(buildBatchObservable(context, batch));
    }

    private static Observable<List<PicassoImportedInput>> buildBatchObservable(final Context context, final PicassoImportedInput[] items) {

        Map<String, List<PicassoImportedInput>> groups = ShieldGaNameUtil.groupByHost(items);
        List<Observable<List<PicassoImportedInput>>> list = new ArrayList<>();
        for (final List<PicassoImportedInput> batch : groups.values()) {
            // Assumes every group is non-empty and its first item has a controller, since the
            // scheduler comes from its JS handler looper.
            PicassoVCHost controller = batch.get(0).controller;
            list.add(Observable.create(new Observable.OnSubscribe<List<PicassoImportedInput>>() {
                @Override
                public void call(Subscriber<? super List<PicassoImportedInput>> subscriber) {
                    // Runs synchronously on the JS looper and fills model and hasValidModel on the
                    // group's own objects.
                    fetchChildModelsFor(context, batch.toArray(new PicassoImportedInput[batch.size()]));
                    // Emits the same list instances that were just mutated, one emission per
                    // group.
                    subscriber.onNext(batch);
                    subscriber.onCompleted();
                }
            }).subscribeOn(AndroidSchedulers.from(controller.getHostContext().getJsHandler().getLooper()))
                    .observeOn(AndroidSchedulers.mainThread()));
        }

        // Merged emissions arrive per group, with no fixed order across groups.
        return Observable.merge(list);
    }

    static private void fetchChildModelsFor(Context context, PicassoImportedInput[] batch) {
        PicassoVCHost controller = batch[0].controller;
        // Only the first item's listener and exception callback are applied to the shared
        // controller for this call.
        controller.setLoadListener(batch[0].loadListener);
        controller.setExceptionCallback(batch[0].exceptionCallback);
        JSONArray mPicassoJSONInputs = new JSONArray();
        for (PicassoImportedInput item : batch) {
            mPicassoJSONInputs.put(item.buildChildJson(context));
        }
        JSONObject params = new JSONBuilder().put("args", mPicassoJSONInputs).toJSONObject();
        // One call per group; each item's JSON carries its vcId so results can be matched back.
        JSONObject results = controller.callMethod("dispatchBatchChildLayoutByNative", params);
        SparseArray<PicassoModel> mPicassoModels = PicassoModelHelper.getChildVCPModelMap(results);
        for (PicassoImportedInput item : batch) {
            // An item whose vcId is absent from the result gets a null model; duplicate vcIds
            // receive the same model.
            item.model = mPicassoModels.get(item.vcId);
            if (item.model != null)
                item.hasValidModel = !item.model.isNull();
        }
    }

    @Nullable
    static public PicassoObservable<List<PicassoImportedInput>> createObservable(final Context context, final PicassoImportedInput[] items) {
        if (items == null || items.length <= 0) return null;

        return PicassoObservable.createObservable(buildObservable(context, items));
    }

    static private Observable<List<PicassoImportedInput>> buildObservable(final Context context, final PicassoImportedInput[] items) {
        Map<String, List<PicassoImportedInput>> groups = ShieldGaNameUtil.groupByHost(items);
        List<Observable<List<PicassoImportedInput>>> list = new ArrayList<>();
        for (final List<PicassoImportedInput> group : groups.values()) {
            PicassoVCHost controller = group.get(0).controller;
            list.add(Observable.create(new Observable.OnSubscribe<List<PicassoImportedInput>>() {
                @Override
                public void call(Subscriber<? super List<PicassoImportedInput>> subscriber) {
                    for (PicassoImportedInput item : group) {
                        item.resolveModel(context);
                    }
                    subscriber.onNext(group);
                    subscriber.onCompleted();
                }
            }).subscribeOn(AndroidSchedulers.from(controller.getHostContext().getJsHandler().getLooper()))
                    .observeOn(AndroidSchedulers.mainThread()));
        }
        return Observable.merge(list);
    }

    // Fields are written as tag/value pairs and terminated by -1.
    private void writeFields(Parcel dest, int flags) {
        PicassoModel model = this.model;

        dest.writeInt(P_TITLE);
        dest.writeString(title);

        dest.writeInt(P_PAGEID);
        dest.writeString(pageId);

        dest.writeInt(P_PAGETAG);
        dest.writeString(pageTag);

        dest.writeInt(P_VCID);
        dest.writeInt(vcId);

        dest.writeInt(P_WIDTH);
        dest.writeInt(width);

        dest.writeInt(P_HEIGHT);
        dest.writeInt(height);

        dest.writeInt(P_VALIDMODEL);
        dest.writeByte((byte)(hasValidModel ? 1 : 0));

        dest.writeInt(P_MODEL);
        dest.writeParcelable(model, flags);

        dest.writeInt(P_EXTRADATA);
        // Null extraData is written as an empty string, which the reader treats as absent, so null
        // reads back as null.
        dest.writeString(extraData == null ? "" : extraData.toString());

        dest.writeInt(-1);
    }

    public JSONObject buildChildJson(Context context) {
        // Fallback used when the controller is not a PicassoHostWrapper, including when it is
        // null.
        String hostName = "PicassoModule_UNKNOWN";
        if (controller instanceof PicassoHostWrapper) {
            hostName = ((PicassoHostWrapper)controller).getHostName();
        }
        // Width and height are converted from dip to pixels and back with PicassoTextUtils, so the
        // sent value is the dip size after that round trip, e.g. width 100 at density 2 becomes
        // 200 px and then about 100 again.
        float childViewWidth = PicassoUtils.dip2px(context, width);
        float childViewHeight = PicassoUtils.dip2px(context, height);
        JSONBuilder childOption = new JSONBuilder()
                .put("width", PicassoTextUtils.px2dip(context, childViewWidth))
                .put("height", PicassoTextUtils.px2dip(context, childViewHeight))
                .put("extraData", extraData)
                .put("picassoId", hostName);
        JSONObject jsonInput = new JSONBuilder()
                .put("vcId", vcId)
                .put("options", childOption.toJSONObject())
                .toJSONObject();
        return jsonInput;
    }

    public void setLoadListener(PicassoVCHost.LoadListener loadListener) {
        // Stored so the batch path can apply it to the controller later, and also pushed to the
        // controller now if one is already set.
        this.loadListener = loadListener;
        if (controller != null)
            controller.setLoadListener(loadListener);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (parcelWriter != null)
            parcelWriter.write(this, dest, flags);
        else
            writeFields(dest, flags);
    }


    public PicassoImportedInput(Parcel in) {
        this.computeTracker = new ComputeTracker();
        String extraString = null;
        // Reads tag/value pairs in any order until -1; fields whose tags never appear keep their
        // defaults, and an unmatched tag falls through the switch so the next int is read as a
        // tag.
        while (true) {
            int token = in.readInt();
            if (token == -1) break;
            switch (token) {
                case P_TITLE: {
                    title = in.readString();
                    continue;
                }
                case P_PAGEID: {
                    pageId = in.readString();
                    continue;
                }
                case P_PAGETAG: {
                    pageTag = in.readString();
                    continue;
                }
                case P_VCID: {
                    vcId = in.readInt();
                    continue;
                }
                case P_WIDTH: {
                    width = in.readInt();
                    continue;
                }
                case P_HEIGHT: {
                    height = in.readInt();
                    continue;
                }
                case P_VALIDMODEL: {
                    hasValidModel = in.readByte() != 0;
                    continue;
                }
                case P_MODEL: {
                    // PicassoModel's class loader is needed so readParcelable can find the model
                    // class.
                    model = (PicassoModel) in.readParcelable(PicassoModel.class.getClassLoader());
                    continue;
                }
                case P_EXTRADATA: {
                    extraString = in.readString();
                    continue;
                }
            }
        }
        // An empty or missing string leaves extraData null; malformed JSON is printed and also
        // leaves it null.
        if (!TextUtils.isEmpty(extraString)) {
            try {
                this.extraData = new JSONObject(extraString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static final Creator<PicassoImportedInput> CREATOR = new Creator<PicassoImportedInput>() {

        public PicassoImportedInput createFromParcel(Parcel source) {
            // Controller, listeners, callback and parcelWriter are never written, so a read-back
            // object has them all null.
            return new PicassoImportedInput(source);
        }

        public PicassoImportedInput[] newArray(int size) {
            return new PicassoImportedInput[size];
        }
    };

    private void resolveModel(Context context) {
        // Called on the JS looper by buildObservable; unlike the batch path it leaves
        // hasValidModel unchanged.
        model = controller.computeChildModel(buildChildJson(context));
    }

    public PicassoModel getModel() {
        return model;
    }

    /**
     * Lets callers replace the default tagged-field encoding used by writeToParcel.
     */
    public interface ParcelWriter {
        void write(PicassoImportedInput input, Parcel dest, int flags);
    }
}
