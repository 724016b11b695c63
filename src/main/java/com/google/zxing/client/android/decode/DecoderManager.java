/*
 * Routes each frame to a decoder chain chosen by an integer type, building the chain on first use
 * and caching it per type. Every chain reports back through this manager, which forwards only
 * non-null results to the outer callback and then stops and discards all cached chains, so the
 * next frame rebuilds them. After destroy no frame is accepted and no result is forwarded. The
 * public methods are synchronized, so decode, result delivery, reset and destroy do not
 * interleave.
 */
package com.google.zxing.client.android.decode;

import android.content.Context;
import android.util.SparseArray;

import com.google.zxing.client.android.Result;
import com.google.zxing.client.android.decode.algorithm.BuiltInAlgorithm;
import com.google.zxing.client.android.decode.algorithm.MbarAlgorithm;
import com.google.zxing.client.android.decode.algorithm.QrcodeHeavyAlgorithm;
import com.google.zxing.client.android.decode.algorithm.QrcodeLiteAlgorithm;
import com.google.zxing.client.android.decode.scheduler.AlternatingScheduler;
import com.google.zxing.client.android.decode.scheduler.SerialScheduler;
import com.google.zxing.client.android.decode.scheduler.TimeGradientScheduler;

public class DecoderManager implements ResultCallback {
    public static final int TYPE_BUILT_IN = 0;
    public static final int TYPE_BAR_CODE = 1;
    public static final int TYPE_QR_CODE_LITE = 2;
    public static final int TYPE_QR_CODE_COMBINED = 3;

    private static final String TAG = "Code-DecoderManager";

    private Context mContext;

    private boolean mDestroyed;

    private ResultCallback mCallback;

    private SparseArray<Decoder> mDecoders = new SparseArray<>();

    public DecoderManager(Context context, ResultCallback callback) {
        // Keeps the application context rather than the one passed in; it is later handed to the
        // QR lite algorithms.
        this.mContext = context.getApplicationContext();

        this.mCallback = callback;
    }

    private Decoder createDecoder(int type) {
        Decoder decoder;

        // Unknown types yield null, which decode treats as a no-op.
        switch (type) {
            case TYPE_BUILT_IN:
                decoder = Scheduler.async(new BuiltInAlgorithm());
                break;
            case TYPE_BAR_CODE:
                decoder = Scheduler.async(new MbarAlgorithm(MbarAlgorithm.TYPE_BAR_CODE));
                break;
            case TYPE_QR_CODE_LITE:
                decoder = Scheduler.async(new QrcodeLiteAlgorithm(mContext, false));
                break;
            case TYPE_QR_CODE_COMBINED:
                // Nests schedulers: the two QR algorithms run in series, that series alternates
                // with the QR mode of MbarAlgorithm, and both go to TimeGradientScheduler with
                // dir, so qrSerial is reachable from both branches.
                final int index = 0;
                final int[] dir = {index, 3};

                Scheduler combined = Scheduler.async(new QrcodeLiteAlgorithm(mContext, true));

                Scheduler scheduler = Scheduler.async(new QrcodeHeavyAlgorithm(), 10);
                Decoder qrSerial = new SerialScheduler(combined, scheduler);

                Scheduler mbarCode = Scheduler.async(new MbarAlgorithm(MbarAlgorithm.TYPE_QR_CODE));
                Decoder barSerial = new AlternatingScheduler(mbarCode, qrSerial);

                decoder = new TimeGradientScheduler(dir, qrSerial, barSerial);
                break;

            default:
                decoder = null;
        }

        return decoder;
    }

    public synchronized void decode(int type, FrameData data) {
        if (mDestroyed || data == null || !data.isValid()) {
            return;
        }

        // A reset empties this cache, so the next call builds a fresh chain for the type.
        Decoder decoder = mDecoders.get(type);
        if (decoder == null) {
            decoder = createDecoder(type);
            if (decoder == null) {
                return;
            }

            mDecoders.put(type, decoder);
        }

        String.format("frame index %d, type %d", data.getIndex(), type);
        // Passing this manager as the callback makes every result go through onResultCallback
        // before the caller sees it.
        decoder.decode(data, this);
    }

    public synchronized void destroy() {
        mDestroyed = true;

        // Cleared after the destroyed flag is set, so results still arriving from running decoders
        // are dropped.
        mCallback = null;
        mContext = null;

        reset();
    }

    @Override
    public synchronized void onResultCallback(FrameData data, com.google.zxing.client.android.Result result) {
        if (result != null) {
            if (!mDestroyed) {
                if (mCallback != null) {
                    mCallback.onResultCallback(data, result);
                }

                // After a hit all decoders are stopped and cleared, so scanning restarts from new
                // instances on the next decode call.
                reset();
            }
        }
    }

    public synchronized void reset() {
        for (int i = 0, count = mDecoders.size(); i < count; i++) {
            mDecoders.get(mDecoders.keyAt(i)).stop();
        }

        mDecoders.clear();
    }
}
