/*
 * Extends the red box error dialog with a button that sends the shown JavaScript stack to a
 * symbolication service and shows the mapped frames in its place. setExceptionDetails records the
 * title and frames that the button will send. solutionStack posts those frames as JSON together
 * with the environment and app name. On a reply whose code is 200, it converts the returned frames
 * and passes them back through setExceptionDetails on the UI thread. A progress dialog is shown
 * while the request runs, and the outcomes handled here end in toast, which dismisses it and shows
 * a message on the UI thread.
 */
package com.facebook.react.devsupport;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.devsupport.interfaces.StackFrame;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.engine.MRNBundleEnvironment;
import com.meituan.android.paladin.b;
import com.sankuai.meituan.merchant.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MRNRedBoxDialog extends RedBoxDialog {
    static {
        b.a(-2296706118768683798L);
    }

    private static final int HTTP_CONNECT_TIMEOUT_MS = 60000;
    private static final int HTTP_READ_TIMEOUT_MS = 20000;
    /**
     * Static and built on the first button press, then shared by every instance of this dialog.
     */
    private static OkHttpClient mClient;

    private StackFrame[] mStack;
    private String mTitle;
    private ProgressDialog mProgressDialog;

    protected MRNRedBoxDialog(Context context,
        DevSupportManager devSupportManager, @Nullable RedBoxHandler redBoxHandler) {
        super(context, devSupportManager, redBoxHandler);
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setMessage("反解中...");
        // Must run after the base constructor, which supplies the view holding the dismiss button.
        // The new button is inflated into that button's LinearLayout parent.
        addSolutionButton(context);
    }

    private void addSolutionButton(Context context) {
        View dismissBtn = findViewById(R.id.rn_redbox_dismiss_button);
        LinearLayout parent = (LinearLayout) dismissBtn.getParent();
        getLayoutInflater().inflate(b.a(R.layout.mrn_dev_redbox_solution_button), parent);
        findViewById(R.id.rn_redbox_solution_button).setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    solutionStack();
                }
            });
    }

    private synchronized void solutionStack() {
        // A null stack means setExceptionDetails has not supplied frames yet, so nothing is sent.
        if (mStack == null) {
            this.toast("参数不全，无法反解");
            return;
        }

        mProgressDialog.show();

        if (mClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            com.meituan.metrics.traffic.reflection.b.a(builder);
            // Connect timeout is 60 s and read timeout 20 s. A write timeout of 0 means no write
            // timeout in OkHttp.
            mClient = builder.connectTimeout(HTTP_CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(HTTP_READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .writeTimeout(0, TimeUnit.MILLISECONDS)
                    .build();
        }

        MediaType JSON = MediaType.parse("application/json");
        JSONObject json = new JSONObject();

        try {
            String env = MRNBundleEnvironment.getCurrentMrnEnvironment(getContext());
            // The environment name "product" is sent as "production"; every other name is sent
            // unchanged.
            json.put("env", "product".equals(env) ? "production" : env);
            json.put("app", AppProvider.instance().getAppName());
            json.put("platform", "Android");

            JSONArray stack = new JSONArray();
            for (StackFrame stackFrame : mStack) {
                JSONObject jsStack = new JSONObject();
                String file = stackFrame.getFile();
                int lastSlash = file.lastIndexOf("/");
                int prevLastSlash = file.lastIndexOf("/", lastSlash - 1);
                file = file.substring(prevLastSlash + 1);
                jsStack.put("file", file);
                jsStack.put("lineNumber", stackFrame.getLine());
                jsStack.put("column", stackFrame.getColumn());
                jsStack.put("method", stackFrame.getMethod());
                stack.put(jsStack);
            }
            json.put("stack", stack);
        } catch (Throwable e) {
            toast("反解失败\n" + e.getMessage());
            e.printStackTrace();
            return;
        }

        RequestBody body = RequestBody.create(JSON, json.toString());
        Request request = new Request.Builder()
                .post(body)
                .url("https://sourcemap-service.example/api/fworks-runtime/MRN/sourcemap/symbolicate")
                .build();

        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                toast("反解失败\n" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonString = response.body().string();
                try {
                    JSONObject json = new JSONObject(jsonString);
                    // Success is decided by the service's own code field, not the HTTP status. A
                    // missing code or data field throws and is reported by the catch below.
                    int code = json.getInt("code");
                    if (code != 200) {
                        toast("反解失败\n" + code);
                        return;
                    }
                    JSONArray data = json.getJSONArray("data");
                    JSONArray stackArray = new JSONArray();
                    // Renames the service fields line, name and source to the lineNumber,
                    // methodName and file keys passed to convertJsStackTrace.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        JSONObject stack = new JSONObject();
                        stack.put("column", item.getInt("column"));
                        stack.put("lineNumber", item.getInt("line"));
                        stack.put("methodName", item.getString("name"));
                        stack.put("file", item.getString("source"));
                        stackArray.put(stack);
                    }

                    final StackFrame[] stackFrames = StackTraceHelper.convertJsStackTrace(stackArray);
                    // This callback runs on an OkHttp worker thread, so the dialog update is
                    // posted to the UI thread.
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toast("反解成功~~");
                            // Going back through the override stores the mapped frames in mStack,
                            // so pressing the button again sends the mapped frames.
                            setExceptionDetails(mTitle, stackFrames);
                        }
                    });
                } catch (Throwable e) {
                    toast("反解失败\n" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Safe to call from any thread: off the UI thread the dismiss and toast are posted to it. The
     * progress dialog is dismissed on every call.
     */
    private void toast(String message) {
        if (UiThreadUtil.isOnUiThread()) {
            mProgressDialog.dismiss();
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        } else {
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressDialog.dismiss();
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void setExceptionDetails(String title, StackFrame[] stack) {
        // The title and frames are stored before the base call, so the button always sends the
        // frames currently shown.
        mTitle = title;
        mStack = stack;
        super.setExceptionDetails(title, stack);
    }
}
