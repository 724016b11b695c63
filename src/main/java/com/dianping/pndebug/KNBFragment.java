/*
 * Checks bridge values against a prefetch provider on a debug screen and lists one row per
 * compared key. onActivityCreated sets up the list and adapter, then hands knbCompare to a
 * single-thread executor, because each bridge call blocks for up to one second. For each method in
 * a fixed list, knb invokes the bridge and waits on a latch for the JSON callback. Every payload
 * key is then looked up through the provider, with that lookup timed. Each method's rows are
 * posted back through handler, which appends them to knbList and refreshes the adapter.
 * onDestroyView shuts the executor down.
 */
package com.dianping.pndebug;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianping.prenetwork.DefaultPrefetchProvider;
import com.dianping.prenetwork.IPrefetchProvider;
import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.CommonJsHost;
import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.jshandler.CaptureJsHandler;
import com.meituan.android.paladin.Paladin;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.android.knb.KNBInitCallback;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class KNBFragment extends Fragment {

    /**
     * Written by the bridge callback and read by knb after the latch wait. It is static, so every
     * instance shares it, and it is reset to null before each invoke so that a missing callback
     * reads as null.
     */
    public static JSONObject knbResult;
    /**
     * Gives each invoke a distinct id string: the current value is used, then incremented, so the
     * first call sends "0".
     */
    public static int callbackId = 0;

    public RecyclerView mRecyclerView;
    public KnbListAdapter mAdapter;
    /**
     * Backs the adapter. It is appended only from handler posts and never cleared, so rows build
     * up in whitelist order, one method's rows at a time.
     */
    public List<KnbCheckItem> knbList;
    /**
     * Bound to the looper of the thread that runs onActivityCreated; the worker uses it to hand
     * rows back to that thread.
     */
    public Handler handler;
    /**
     * A single thread, so methods are checked one after another; with a one-second timeout per
     * method, the whole run can take up to about nine seconds.
     */
    public ExecutorService mThreadExecutor;

    static {
        Paladin.record(-4177002514733343941L);
    }

    public List<String> knbWhiteList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // knbList, the adapter and handler must all exist before the task is submitted, since the
        // worker's posts touch all three.
        knbList = new ArrayList<>();
        mRecyclerView = getView().findViewById(R.id.knb_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mAdapter = new KnbListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        handler = new Handler();
        mThreadExecutor = Jarvis.newSingleThreadExecutor("network_prefetch");
        // Runs off the calling thread because knb blocks on a CountDownLatch.
        mThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                knbCompare();
            }
        });
    }

    /**
     * One displayed row. elapsedMillis stays 0 for timeout rows, because no provider call is timed
     * for them.
     */
    static class KnbCheckItem {
        public long elapsedMillis;
        public boolean passed;
        public String message;

        public KnbCheckItem() {
        }
    }

    // Compares each whitelisted bridge method's result with the value returned by the prefetch provider.
    private void knbCompare() {
        try {
            // Assigned on each run; Arrays.asList gives a fixed-size list.
            knbWhiteList = Arrays.asList(
                    "getCityInfo", "getAppInfo", "getDeviceInfo", "getUserInfo",
                    "getLocation", "getWifiInfo", "getNetworkType", "getNetworkTime",
                    "getFingerprint");
            IPrefetchProvider defaultPrefetchProvider = new DefaultPrefetchProvider();
            for (String method : knbWhiteList) {
                // Collected per method and posted as a batch, so the list grows by one method's
                // rows at a time.
                final List<KnbCheckItem> rows = new ArrayList<>();
                // Null here means no callback arrived within the one-second wait.
                JSONObject knbObj = knb(getActivity(), method);
                if (knbObj != null) {
                    Iterator<String> iterator = knbObj.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Skips the response envelope keys, so only payload keys are compared. A
                        // reply holding callbackId, status, result and one other key yields
                        // exactly one row.
                        if (!"callbackId".equals(key) &&
                                !"result".equals(key) &&
                                !"status".equals(key) &&
                                !"errorCode".equals(key)) {

                            // getString throws if the value cannot be read as a string. The catch
                            // at the end then stops the loop, and no later method is checked.
                            String knbValue = knbObj.getString(key);
                            // Only the provider lookup is timed, in whole milliseconds, so a fast
                            // lookup shows 0ms.
                            long time1 = System.currentTimeMillis();
                            String providerValue = defaultPrefetchProvider.getBridgeValue(
                                    getActivity(), method, key, null);
                            long time2 = System.currentTimeMillis();
                            KnbCheckItem knbCheckItem = new KnbCheckItem();
                            knbCheckItem.elapsedMillis = time2 - time1;
                            // A null provider value always counts as a mismatch, whatever the
                            // bridge returned.
                            if (providerValue != null && providerValue.equals(knbValue)) {
                                knbCheckItem.message = "method:" + method + "  key:" + key +
                                        "  value:" + knbValue;
                                knbCheckItem.passed = true;
                                new StringBuilder().append("GCPN KNB----").append(knbCheckItem.message);
                                rows.add(knbCheckItem);
                            } else {
                                knbCheckItem.message = "method:" + method + "  key:" + key +
                                        " provider result:" + providerValue +
                                        " knb result:" + knbValue;
                                knbCheckItem.passed = false;
                                new StringBuilder().append("GCPN KNB----").append(knbCheckItem.message);
                                rows.add(knbCheckItem);
                            }
                        }
                    }
                } else {
                    // A bridge timeout produces a single failed row for the method, and no
                    // provider lookup is made.
                    String message = "method:" + method + "  Timeout";
                    KnbCheckItem knbCheckItem = new KnbCheckItem();
                    knbCheckItem.message = message;
                    knbCheckItem.passed = false;
                    new StringBuilder().append("GCPN KNB----").append(message);
                    rows.add(knbCheckItem);
                }
                // rows is a fresh final list for each iteration, so each post adds only that
                // method's rows.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        knbList.addAll(rows);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception e) {
            // Rows posted before the failure stay on screen; the remaining methods are skipped.
            e.printStackTrace();
        }
    }

    // Invokes a bridge method and waits up to one second for its callback; returns null on timeout.
    public JSONObject knb(Activity activity, String method) {
        // If no performer is registered, the stored init callback runs once and is then cleared,
        // so later calls do not run it again.
        if (BridgeManager.getJSBPerformer() == null) {
            KNBInitCallback initCallback = KNBWebManager.getInitCallback();
            if (initCallback != null) {
                initCallback.init(activity);
                KNBWebManager.setInitCallback(null);
            }
        }
        // Host whose getCapture does nothing, so capture requests made through this bridge get no
        // bitmap.
        CommonJsHost testHost = new CommonJsHost(activity) {
            @Override
            public void getCapture(String s, CaptureJsHandler.BitmapCallbackListener bitmapCallbackListener) {
            }
        };

        // Count of one, released by the first callback.
        final CountDownLatch latch = new CountDownLatch(1);
        knbResult = null;
        BridgeManager bridgeManager = new BridgeManager(testHost, new JsCallback() {
            @Override
            public void jsCallback(JSONObject jsonObject) {
                knbResult = jsonObject;
                latch.countDown();
            }
        });
        // Invoked with an empty JSON object as parameters.
        bridgeManager.invoke(method, "{}", String.valueOf(callbackId++));
        try {
            // The await result is ignored: after one second, or on interrupt, execution goes on
            // and returns whatever knbResult holds.
            latch.await(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Called whether or not the callback arrived.
        bridgeManager.destory();
        return knbResult;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Paladin.trace(R.layout.prefetch_knb_fragment), container, false);
    }

    @Override
    public void onDestroyView() {
        // Interrupts the worker; a pending latch wait in knb then throws InterruptedException,
        // which knb catches and prints.
        mThreadExecutor.shutdownNow();
        super.onDestroyView();
    }

    class KnbListAdapter extends RecyclerView.Adapter<KnbListAdapter.KnbViewHolder> {

        @Override
        public KnbViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new KnbViewHolder(LayoutInflater.from(getContext()).inflate(Paladin.trace(R.layout.prefetch_knb_item), viewGroup, false));
        }

        @Override
        public void onBindViewHolder(KnbViewHolder holder, int position) {
            KnbCheckItem knbCheckItem = knbList.get(position);
            holder.contentText.setText(knbCheckItem.message);
            holder.
                    timeText.setText("time:" + knbCheckItem.elapsedMillis + "ms");
            // Flags slow provider lookups: 11ms or more is red, and 10ms is still black.
            if (knbCheckItem.elapsedMillis > 10) {
                holder.timeText.setTextColor(Color.RED);
            } else {
                holder.timeText.setTextColor(Color.BLACK);
            }
            // Failed rows, mismatches and timeouts alike, are drawn in red.
            if (knbCheckItem.passed) {
                holder.contentText.setTextColor(Color.BLACK);
            } else {
                holder.contentText.setTextColor(Color.RED);
            }
        }

        @Override
        public int getItemCount() {
            // Reads knbList directly, so every change must be followed by notifyDataSetChanged on
            // the same thread.
            return knbList.size();
        }

        class KnbViewHolder extends RecyclerView.ViewHolder {
            public TextView contentText;
            public TextView timeText;

            public KnbViewHolder(View itemView) {
                super(itemView);
                contentText = itemView.findViewById(R.id.content);
                timeText = itemView.findViewById(R.id.time);
            }
        }
    }
}
