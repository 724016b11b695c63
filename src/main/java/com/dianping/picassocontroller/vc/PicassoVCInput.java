/*
 * Holds the inputs for one script-driven view computation (script name and content, JSON data,
 * size in dp, extra data) together with the controller and model the computation produces.
 * computeObservable and computeAllObservable wrap Rx observables that run computeInternal on a
 * pool thread's looper and deliver results on the main thread. computeInternal replaces any
 * earlier controller, runs its load method, computes the model and sets hasResult. listener and
 * exceptionCallback are shared state handed to each new controller, so set them before computing.
 * Parcelling writes tagged fields ending with -1, unless a ParcelWriter takes over writing.
 */
package com.dianping.picassocontroller.vc;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.dianping.jscore.model.JSONBuilder;
import com.dianping.picasso.PicassoEnvironment;
import com.dianping.picasso.PicassoTextUtils;
import com.dianping.picasso.PicassoUtils;
import com.dianping.picasso.model.PicassoModel;
import com.dianping.picasso.rx.PicassoObservable;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import unnamed.RoundRobinPool;
import unnamed.ExceptionCallback;
import unnamed.ComputeTracker;

public class PicassoVCInput implements Parcelable {

    public String jsName;
    public String jsContent;
    public String jsonData;
    /**
     * Goes into the frame JSON under "extraData" and is parcelled as its string form, or as an
     * empty string when null.
     */
    public JSONObject extraData;
    public int width;
    public int height;
    /**
     * Cleared by computeAsync and set by computeInternal, where it is true only when the computed
     * model is not null.
     */
    public boolean hasResult;
    /**
     * Only holds a model restored from a parcel: computeInternal clears it because the model then
     * lives on picassoController.resultModel.
     */
    public PicassoModel cachedModel;
    public PicassoController picassoController;
    public PicassoController.LoadListener listener;
    public Throwable error;
    /**
     * Handed to each new controller; computeAsync installs a temporary one when this is null.
     */
    public ExceptionCallback exceptionCallback;
    public ComputeTracker tracker;
    public static final Parcelable.Creator<PicassoVCInput> CREATOR = new Parcelable.Creator<PicassoVCInput>() {
        @Override
        public PicassoVCInput createFromParcel(Parcel source) {
            return new PicassoVCInput(source);
        }

        @Override
        public PicassoVCInput[] newArray(int size) {
            return new PicassoVCInput[size];
        }
    };
    /**
     * When set, writeToParcel hands all writing to it, while createFromParcel still reads with the
     * tag-based constructor below.
     */
    public ParcelWriter parcelWriter;

    /**
     * Reads int tag then value pairs until the -1 end tag, so fields may arrive in any order; the
     * extra data string is parsed only after the loop ends.
     */
    public PicassoVCInput(Parcel in) {
        tracker = new ComputeTracker();
        String jsonString = null;
        int key;
        while (true) {
            key = in.readInt();
            if (key == -1) {
                break;
            }
            switch (key) {
                case 31371:
                    jsName = in.readString();
                    break;
                case 49115:
                    jsContent = in.readString();
                    break;
                case 40114:
                    jsonData = in.readString();
                    break;
                case 11718:
                    width = in.readInt();
                    break;
                case 37159:
                    height = in.readInt();
                    break;
                case 31638:
                    hasResult = in.readByte() != 0;
                    break;
                case 7259:
                    cachedModel = in.readParcelable(PicassoModel.class.getClassLoader());
                    break;
                case 61579:
                    jsonString = in.readString();
                    break;
            }
        }
        // The writer sends an empty string for null extraData, so skipping empty strings leaves
        // extraData null; malformed JSON also leaves it null after the stack trace.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                extraData = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public PicassoVCInput() {
        tracker = new ComputeTracker();
    }

    /***
     * 事件分发，C端可以发起事件给js层控制
     */
    public void dispatchEvent(String eventName, JSONObject obj) {
        if (picassoController != null) {
            picassoController.dispatchEvent(eventName, obj);
        }
    }

    public void destroy() {
        if (picassoController != null) {
            picassoController.onDestroy();
        }
    }

    /**
     * 设置监听，已有 controller 时同步设置
     *
     * @param listener listener
     */
    public void setListener(PicassoController.LoadListener listener) {
        // Stored for the next controller that computeInternal creates, and also pushed to a
        // controller that already exists.
        this.listener = listener;
        if (picassoController != null) {
            picassoController.setLoadListener(listener);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (parcelWriter != null) {
            parcelWriter.write(this, dest, flags);
            return;
        }
        writeFieldsToParcel(dest, flags);
    }

    private void writeFieldsToParcel(Parcel dest, int flags) {
        // A live controller's result wins over the parcel-restored model, so a computed input
        // carries its fresh model across the parcel.
        PicassoModel model = cachedModel;
        if (picassoController != null) {
            model = picassoController.resultModel;
        }
        dest.writeInt(31371);
        dest.writeString(jsName);
        dest.writeInt(49115);
        dest.writeString(jsContent);
        dest.writeInt(40114);
        dest.writeString(jsonData);
        dest.writeInt(11718);
        dest.writeInt(width);
        dest.writeInt(37159);
        dest.writeInt(height);
        dest.writeInt(31638);
        dest.writeByte((byte) (hasResult ? 1 : 0));
        dest.writeInt(7259);
        dest.writeParcelable(model, flags);
        dest.writeInt(61579);
        // The -1 written next is the end tag that stops the reading loop in the Parcel
        // constructor.
        dest.writeString(extraData == null ? "" : extraData.toString());
        // 结束标记
        dest.writeInt(-1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * hasResult and error are reset when the observable is built, not when it is subscribed. On
     * success it emits this input and completes; a false hasResult produces onError followed by
     * onCompleted.
     */
    private Observable<PicassoVCInput> computeAsync(final Context context) {
        hasResult = false;
        error = null;
        return Observable.create(new Observable.OnSubscribe<PicassoVCInput>() {
            @Override
            public void call(final Subscriber<? super PicassoVCInput> subscriber) {
                // An existing callback is kept. Otherwise script exceptions are routed to this
                // subscriber's onError, and that callback is taken off the input after the compute.
                final boolean ownCallback = exceptionCallback == null;
                if (ownCallback) {
                    exceptionCallback = new ExceptionCallback() {
                        @Override
                        public void onException(Exception e) {
                            subscriber.onError(e);
                        }
                    };
                }
                // Runs synchronously on the subscribing looper thread, so removing the temporary
                // callback afterwards leaves no reference to this subscriber.
                computeInput(PicassoVCInput.this, context);
                if (ownCallback) {
                    exceptionCallback = null;
                }

                if (hasResult) {
                    subscriber.onNext(PicassoVCInput.this);
                } else {
                    subscriber.onError(new Throwable("Result is null,check error"));
                }

                subscriber.onCompleted();
            }
        })
                .subscribeOn(AndroidSchedulers.from(RoundRobinPool.getInstance(context).getPrimary().getThread().getLooper()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void computeInput(PicassoVCInput input, Context context) {
        input.computeInternal(context);
    }

    /**
     * Computes the inputs one after another on a single pool thread and emits the whole array as a
     * list whatever each input's outcome, so callers must check hasResult on each input.
     */
    private static Observable<List<PicassoVCInput>> computeAllAsync(final Context context, final PicassoVCInput[] inputs) {
        return Observable.create(new Observable.OnSubscribe<List<PicassoVCInput>>() {
            @Override
            public void call(Subscriber<? super List<PicassoVCInput>> subscriber) {
                for (PicassoVCInput input : inputs) {
                    computeInput(input, context);
                }

                subscriber.onNext(Arrays.asList(inputs));

                subscriber.onCompleted();
            }
        })
                .subscribeOn(AndroidSchedulers.from(RoundRobinPool.getInstance(context).getPrimary().getThread().getLooper()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 同步计算 VC 结果
     */
    private void computeInternal(Context context) {
        // Each path below closes this trace with a status: 404 for empty script content, otherwise
        // 200 or 500 depending on whether the model is null.
        tracker.startTrace("vc_compute");
        // Shows the warning only in debug builds, and only when script content exists but has no
        // name.
        if (TextUtils.isEmpty(jsName) && !TextUtils.isEmpty(jsContent) && PicassoEnvironment.getPicassoEnvironment(context).isDebug) {
            showJsNameWarning(context);
        }
        // Without script content nothing is computed; the callback, when present, gets the error,
        // and hasResult stays false.
        if (TextUtils.isEmpty(jsContent)) {
            if (exceptionCallback != null) {
                exceptionCallback.onException(new Exception("Js content is null"));
            }
            this.hasResult = false;
            tracker.endTrace("vc_compute", "picasso://compute/" + jsName, 404);
            return;
        }
        // A null data string becomes an empty object, and an unparseable string is replaced by an
        // empty object too, so the controller always receives a JSONObject.
        if (jsonData == null) {
            jsonData = "{}";
        }
        JSONObject data = null;
        try {
            data = new JSONObject(jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
            data = new JSONObject();
        }
        // Width and height are taken as dp, turned to pixels, then turned back to dip for the
        // frame object the script receives.
        float realWidth = PicassoUtils.dp2px(context, width);
        float realHeight = PicassoUtils.dp2px(context, height);
        JSONBuilder frameBuilder = new JSONBuilder();

        frameBuilder.put("width", PicassoTextUtils.px2dip(context, realWidth)).put("height", PicassoTextUtils.px2dip(context, realHeight)).put("extraData", extraData);
        // The old controller is destroyed before the reference is overwritten, so repeated
        // computes do not leave earlier controllers running.
        if (picassoController != null) {
            // 先销毁旧的 controller
            picassoController.onDestroy();
        }
        picassoController = new PicassoController(context, jsContent, data, frameBuilder.toJSONObject(), jsName);
        picassoController.setMode(2);
        picassoController.setLoadListener(listener);
        picassoController.setExceptionCallback(exceptionCallback);
        // The load event must run before computeModel so the script has set up its state before
        // the model is taken.
        picassoController.callMethod("dispatchOnLoad");
        picassoController.resultModel = picassoController.computeModel();
        // From here the model lives only on the controller, which writeFieldsToParcel prefers over
        // cachedModel.
        cachedModel = null;
        hasResult = !picassoController.resultModel.isNull();
        // Example: a script whose computeModel result is null sets hasResult false and ends the
        // trace with 500.
        tracker.endTrace("vc_compute", "picasso://compute/" + picassoController.jsName, hasResult ? 200 : 500);
    }

    private void showJsNameWarning(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("当前页面有PicassoVCInput未设置jsName，麻烦添加下 ！！！");
        builder.show();
    }

    /**
     * Returns only a parcel-restored model; after a compute this is null and the result is on
     * picassoController.resultModel.
     */
    public PicassoModel getModel() {
        return cachedModel;
    }

    /**
     * Nothing runs until the returned observable is subscribed, at which point every input in the
     * array is computed.
     */
    public static PicassoObservable<List<PicassoVCInput>> computeAllObservable(Context context, PicassoVCInput[] inputs) {
        return PicassoObservable.createObservable(computeAllAsync(context, inputs));
    }

    public PicassoObservable<PicassoVCInput> computeObservable(Context context) {
        return PicassoObservable.createObservable(computeAsync(context));
    }

    /**
     * Lets callers replace the default tag-based writing of an input.
     */
    public interface ParcelWriter {
        void write(PicassoVCInput bean, Parcel dest, int flags);
    }
}
