/*
 * Runs card recognition remotely: process compresses the task's bitmap to JPEG, wraps it with the
 * configured mode, channel, model path and rect into a verify request, and sends it through the
 * scanner API service. The reply or failure is timed, reported as the cardscanner_server_time
 * metric with SUCCEED and CODE tags, and turned into a RecognizeResult for the inherited callback.
 * onFinish unsubscribes a request still pending, stopping delivery of its reply.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.meituan.android.edfu.cardscanner.netservice.entity.BaseResult;
import com.meituan.android.edfu.cardscanner.netservice.entity.ImageVerifyRequest;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeCallback;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;
import com.meituan.android.edfu.cardscanner.rx.RxUtils;
import com.meituan.android.edfu.cardscanner.rx.ServerException;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;

public class RemoteRecognizeTask extends DrawTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RecognizeConfig taskConfig;
    public Subscription subscription;
    public CardScanApiService retrofit;

    static {
        Paladin.record(5210114557696887132L);
    }

    public RemoteRecognizeTask(int i, RecognizeCallback recognizeCallback) {
        super(i, recognizeCallback);
        Object[] objArr = {new Integer(i), recognizeCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A registered Robust patch replaces the rest of this constructor, leaving the config and
        // service fields unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6357129)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6357129);
            return;
        }
        // The scanner's shared config supplies verbosity, JPEG quality, mode, channel and model
        // path for this task.
        this.taskConfig = CardScanner.getInstance().getConfig();
        // The service is built with separate online and test base URLs, and the global
        // ApiEnvironment.current is applied to it afterwards.
        this.retrofit = new CardScanApiService.Builder().debug(this.taskConfig.isVerbose()).onlineUrl("https://ar.service.example/").testUrl("http://ar.vision.test.example/").build();
        this.retrofit.setEnvironment(ApiEnvironment.current);
    }

    private void handleResult(BaseResult<Object> baseResult) {
        Object[] objArr = {baseResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5999012)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5999012);
            return;
        }
        RecognizeResult recognizeResult = new RecognizeResult();
        LogUtils4.logInfo("RemoteTask", " 服务返回结果：" + (baseResult.getCode() + " : " + baseResult.getMessage()));
        LogUtils4.logDebug("RemoteTask", "imageResult.getResult(): " + baseResult.getResult());
        // Both successful and server-rejected replies arrive here; the channel becomes the result
        // type, and the code is already 101 for any non-zero server code (see onNext).
        recognizeResult.type = this.taskConfig.getChannel();
        recognizeResult.code = baseResult.getCode();
        recognizeResult.message = baseResult.getMessage();
        recognizeResult.recResult = baseResult.getResult();
        // The task's bitmap is attached to the result, as in notifyError.
        recognizeResult.image = this.bitmap;
        this.callback.onRecognize(recognizeResult);
    }

    @Override
    public void process() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11159101)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11159101);
            return;
        }
        byte[] compressToJpeg;
        try {
            // Any failure during compression is reported as code 1009 with "param error", and no
            // request is sent.
            compressToJpeg = BitmapUtils4.compressToJpeg(this.bitmap, this.taskConfig.getQuality());
        } catch (Throwable th) {
            th.printStackTrace();
            notifyError(1009, "param error");
            return;
        }
        // Mode is turned into a string by concatenation before it goes into the request.
        ImageVerifyRequest buildVerifyRequest = VerifyRequestBuilder.buildVerifyRequest(this.taskConfig.getMode() + "", "edfucardscanner", compressToJpeg, this.taskConfig.getChannel(), this.taskConfig.getModelPath(), this.rect);
        // Start time taken before subscribing; both callbacks compute elapsed milliseconds from it
        // for the log and the metric.
        final long currentTimeMillis = System.currentTimeMillis();
        LogUtils4.logInfo("RemoteTask", "Remote processImage call verifyImage");
        this.subscription = this.retrofit.verifyImage(buildVerifyRequest).compose(RxUtils.transformResponse()).subscribe(new Observer<BaseResult<Object>>() {
            @Override
            public void onCompleted() {
                LogUtils4.logDebug("RemoteTask", "onCompleted costTime: " + (System.currentTimeMillis() - currentTimeMillis));
            }

            @Override
            public void onError(Throwable th) {
                int i;
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                LogUtils4.logDebug("RemoteTask", "onError costTime: " + currentTimeMillis2 + " error:" + th.getLocalizedMessage());
                // A ServerException contributes its HTTP status as the code; every other throwable
                // maps to 1199.
                if (th instanceof ServerException) {
                    i = ((ServerException) th).getHttpCode();
                } else {
                    i = 1199;
                }
                HashMap<String, String> hashMap = new HashMap<>();
                // Failures are always tagged SUCCEED=0 with the chosen code.
                hashMap.put("SUCCEED", String.valueOf(0));
                hashMap.put("CODE", String.valueOf(i));
                CardScannerReporter.getInstance().reportValueWithTags("cardscanner_server_time", currentTimeMillis2, hashMap);
                RemoteRecognizeTask.this.notifyError(i, th.getMessage());
            }

            @Override
            public void onNext(BaseResult<Object> baseResult) {
                int i;
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                LogUtils4.logDebug("RemoteTask", " costTime:" + currentTimeMillis2);
                boolean z = false;
                // A null reply gives 204 and an error callback; a non-zero server code is
                // rewritten to 101 on the result itself; zero gives 200 and success. E.g. server
                // code 7 is tagged CODE=101, SUCCEED=0, and the callback receives code 101 with
                // the server's message.
                if (baseResult == null) {
                    i = 204;
                } else {
                    if (baseResult.getCode() != 0) {
                        baseResult.setCode(101);
                        i = 101;
                    } else {
                        i = 200;
                        z = true;
                    }
                }
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("SUCCEED", String.valueOf(z ? 1 : 0));
                hashMap.put("CODE", String.valueOf(i));
                CardScannerReporter.getInstance().reportValueWithTags("cardscanner_server_time", currentTimeMillis2, hashMap);
                // Null is checked again after reporting, so the metric is recorded for every reply
                // before branching.
                if (baseResult == null) {
                    RemoteRecognizeTask.this.notifyError(i, null);
                    return;
                }
                RemoteRecognizeTask.this.handleResult(baseResult);
            }
        });
    }

    @Override
    public void onFinish() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9023561)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9023561);
            return;
        }
        Subscription subscription2 = this.subscription;
        // Guarded so a completed or already cancelled request is not unsubscribed again.
        if (subscription2 != null && !subscription2.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
    }

    @Override
    public void onCancel() {
    }

    private void notifyError(final int i, final String str) {
        Object[] objArr = {new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2118494)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2118494);
        } else {
            // Posted to the main looper, so error results reach the callback on the main thread
            // whichever thread raised them; type and recResult stay unset.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    RecognizeResult recognizeResult = new RecognizeResult();
                    recognizeResult.code = i;
                    recognizeResult.message = str;
                    recognizeResult.image = RemoteRecognizeTask.this.bitmap;
                    RemoteRecognizeTask.this.callback.onRecognize(recognizeResult);
                }
            });
        }
    }
}
