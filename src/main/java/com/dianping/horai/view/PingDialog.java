/*
 * Shows a dialog where the user enters an IP address and then sees the results of pinging it twice
 * in a row. Each confirm click validates the input, starts a new round and calls startCheck.
 * startCheck runs one blocking ping on a single worker thread and posts the result to the main
 * thread. There the round is checked, the result text is appended and the next ping is chained
 * until maxTryTime results have arrived. The fields round, count and currentResult are only
 * touched on the main thread. onStop ends the round and shuts the worker down, and onStart
 * replaces a shut-down worker.
 */
package com.dianping.horai.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dianping.horai.common.R;
import com.dianping.horai.model.PingResult;
import com.dianping.horai.utils.IpUtilKt;
import com.dianping.horai.utils.PingUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PingDialog extends Dialog
{
    /**
     * Patch hook: when its dispatcher takes a call, each method here returns right after
     * dispatching and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private EditText editText;
    private View confirmView;
    private TextView textView;

    private String currentUrl;
    private ExecutorService executor;
    private StringBuffer currentResult;

    /**
     * Number of results already shown in the current round; it is reset on each confirm click and
     * compared with maxTryTime.
     */
    private int count;

    /**
     * Bumped on every confirm click and on stop; a round whose value no longer matches is dropped.
     */
    private int round;

    /**
     * Pings per round: the first result moves count from 0 to 1, and since 1 < 2 another ping
     * starts; the second result moves it to 2 and the chain stops.
     */
    private static final int maxTryTime = 2;

    /**
     * Tied to the main looper, so posted results update the views on the UI thread whichever
     * thread posts them.
     */
    private Handler handler;

    public PingDialog(Context context)
    {
        super(context, R.style.CenterDialog);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5bbffd005a1904c1730cb43135ce12aa", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5bbffd005a1904c1730cb43135ce12aa", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        count = 0;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4839060b5d22f77a3e92ccb928a8951c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4839060b5d22f77a3e92ccb928a8951c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ping_dialog);
        editText = (EditText) findViewById(R.id.edit);
        confirmView = findViewById(R.id.confirm);
        textView = (TextView) findViewById(R.id.value);
        // A single worker thread, so pings never overlap; startCheck also submits the next ping
        // only after the previous result has reached the main thread.
        executor = Executors.newSingleThreadExecutor();
        currentResult = new StringBuffer("");
        confirmView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0a1508f0c1113c7f18bcf09c8f23eb79", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0a1508f0c1113c7f18bcf09c8f23eb79", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Stored in a field because the worker reads it when the ping actually runs, not
                // when it is submitted.
                currentUrl = editText.getText().toString().trim();
                if (!IpUtilKt.isboolIp(currentUrl)) {
                    Toast.makeText(getContext(), "请输入正确的IP地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The round is bumped before the buffer is cleared, so callbacks still in flight
                // from an earlier click are dropped instead of appending into the new output.
                round++;
                count = 0;
                currentResult.setLength(0);
                startCheck();
            }
        });
    }

    private void startCheck()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0ea83272ed9c42882f44c127544fa18", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0ea83272ed9c42882f44c127544fa18", new Class[0], Void.TYPE);
            return;
        }
        // The round number at submit time, captured so the main-thread callback can tell whether
        // its result is still wanted.
        final int current = round;
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6a6eff39b8c8c17dd6a8b2308e9c677", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6a6eff39b8c8c17dd6a8b2308e9c677", new Class[0], Void.TYPE);
                    return;
                }
                // Blocking call, kept off the main thread by running it on the executor.
                final PingResult result = PingUtils.ping(currentUrl);
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df1935d5a65e969d8cc5e47a066773ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df1935d5a65e969d8cc5e47a066773ff", new Class[0], Void.TYPE);
                            return;
                        }
                        // The round changed through a new click or onStop, so this result is
                        // discarded and the chain ends here without submitting another ping.
                        if (current != round) {
                            return;
                        }
                        // If building the text throws, the display is left unchanged, but count
                        // still advances below, so the round still ends after maxTryTime results.
                        try {
                            currentResult.append(result.getInfo()).append("\n");
                            currentResult.append("丢包率:").append(result.getPackageLoss()).append("\n");
                            currentResult.append("延时:").append(result.getAvg()).append("\n\n");
                            textView.setText(currentResult.toString());
                        } catch (Exception e) {
                        }
                        count++;
                        if (count < maxTryTime) {
                            startCheck();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // onStop leaves the executor shut down, so reopening the dialog needs a fresh one. This
        // relies on onCreate having already created the first executor, which Dialog.show does
        // before onStart.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Bumped before the shutdown so that results already posted return at the round check and
        // never call startCheck on the shut-down executor.
        round++;
        executor.shutdownNow();
    }

}
