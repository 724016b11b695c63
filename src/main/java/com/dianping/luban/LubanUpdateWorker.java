/*
 * Runs a background loop that batches module update requests and pulls encrypted data for them
 * from the server. update and updateAll put modules straight into updateQueue, while delayUpdate
 * parks them in delayedModules. A BatchBuffer timer later moves the parked modules into the queue
 * and wakes the loop. Each cycle of run drains the queue into modulesByName and POSTs that set as
 * AES-encrypted JSON. It then hands the response bytes and the key to the callback, and clears the
 * set. When a request fails, its modules are parked again with an empty dataVersion so that they
 * are retried in the next batch.
 */
package com.dianping.luban;

import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.BatchBuffer;
import unnamed.CryptoUtils;
import unnamed.MonitoredUrlConnections;

public class LubanUpdateWorker implements Runnable {

    /**
     * Receives the raw 200 response body together with the AES key that was generated for that
     * request's body.
     */
    interface DataCallback {
        void onData(byte[] data, byte[] aesKey);
    }

    public DataCallback callback;
    public AtomicBoolean running = new AtomicBoolean();
    /**
     * Modules waiting for the next pull; only run removes them.
     */
    public BlockingQueue<LubanModuleInfo> updateQueue = new LinkedBlockingQueue<>();
    /**
     * Keyed by module name, so the latest delayed request for a name replaces earlier ones; it is
     * guarded by lock.
     */
    public HashMap<String, LubanModuleInfo> delayedModules = new HashMap<>();
    public ReentrantLock lock = new ReentrantLock();
    /**
     * Holds the modules for the current request only; run clears it after every attempt.
     */
    public Map<String, LubanModuleInfo> modulesByName = new ConcurrentHashMap<>();
    public BatchBuffer<LubanModuleInfo> batch;
    public int retryCount = 0;
    public int waitSeconds = 0;
    /**
     * True only while run is inside its timed wait; isWaiting reads it.
     */
    public volatile boolean waiting = false;

    /**
     * Wakes run from both its timed wait and its idle wait; notifyAll must be called while holding
     * this object's monitor.
     */
    private void resetAndNotify() {
        resetCounters();
        synchronized (this) {
            notifyAll();
        }
    }

    private void resetCounters() {
        waitSeconds = 0;
        retryCount = 0;
    }

    public static void forceFlush(LubanUpdateWorker worker, boolean notify) {
        worker.flushDelayed(notify);
    }

    /**
     * Moves a parked module into the queue only when no module of that name is pending in
     * modulesByName or its params differ. dataVersion is not compared here. Example: parked A with
     * params equal to the current A is dropped.
     */
    private void flushDelayed(boolean notify) {
        if (delayedModules.isEmpty())
            return;
        lock.lock();
        for (String name : delayedModules.keySet()) {
            LubanModuleInfo old = modulesByName.get(name);
            LubanModuleInfo module = delayedModules.get(name);
            if (old == null || !LubanModuleInfo.mapIsEquals(old.moduleParam, module.moduleParam)) {
                updateQueue.add(module);
            }
        }
        delayedModules.clear();
        lock.unlock();
        // Cancels and reschedules, which restarts the batch timer after each flush.
        batch.cancelTimer();
        batch.schedule(true);
        if (notify) {
            resetAndNotify();
        }
    }

    /**
     * 更新一个module
     */
    public void update(LubanModuleInfo module) {
        if (module == null)
            return;
        new StringBuilder().append("luban update ---> ").append(module.moduleName);
        LubanModuleInfo old = modulesByName.get(module.moduleName);
        // Queues the module when the name is new, its version is empty or null, the version
        // changed, or the params changed. Example: old "3" and new "3" with equal params is
        // skipped. The isEmpty check also keeps equals from being called on null.
        if ((old == null) || TextUtils.isEmpty(module.dataVersion) || !module.dataVersion.equals(old.dataVersion) || (!LubanModuleInfo.mapIsEquals(old.moduleParam, module.moduleParam)))
            updateQueue.add(module);
        lock.lock();
        // An immediate update replaces any parked request for the same name.
        delayedModules.remove(module.moduleName);
        lock.unlock();
        flushDelayed(false);
        resetAndNotify();
    }

    /**
     * 更新多个module
     */
    public void updateAll(List<LubanModuleInfo> modules) {
        if (modules == null)
            return;
        for (LubanModuleInfo module : modules) {
            // Unnamed entries are skipped; unlike update, only params are compared, not
            // dataVersion.
            if (module.moduleName == null)
                continue;
            LubanModuleInfo old = modulesByName.get(module.moduleName);
            if (old == null || !LubanModuleInfo.mapIsEquals(old.moduleParam, module.moduleParam)) {
                updateQueue.add(module);
            }
        }
        flushDelayed(false);
        resetAndNotify();
    }

    /**
     * 延迟更新module，由定时批次统一提交
     */
    public void delayUpdate(LubanModuleInfo module) {
        if (module == null) {
            return;
        }
        new StringBuilder().append("luban delay update ---> ").append(module.moduleName);
        LubanModuleInfo old = modulesByName.get(module.moduleName);
        if ((old == null) || TextUtils.isEmpty(module.dataVersion) || !module.dataVersion.equals(old.dataVersion) || (!LubanModuleInfo.mapIsEquals(old.moduleParam, module.moduleParam))) {
            lock.lock();
            delayedModules.put(module.moduleName, module);
            lock.unlock();
        }
        // Starts the timer only if it is idle, so repeated delayUpdate calls share one batch
        // window.
        if (!batch.isScheduled())
            batch.schedule(false);
    }

    public LubanUpdateWorker(DataCallback callback) {
        this.callback = callback;
        this.batch = new BatchBuffer<LubanModuleInfo>(30000L, false) {
            @Override
            public void onFlush(List<LubanModuleInfo> nodes) {
                // Ignores the passed list; the work to flush lives in delayedModules, and notify
                // wakes run.
                forceFlush(LubanUpdateWorker.this, true);
            }

            @Override
            public void onTick(long nextCron) {
            }
        };
    }

    @Override
    public void run() {
        while (true) {
            if (waitSeconds > 0) {
                synchronized (this) {
                    try {
                        waiting = true;
                        // Timeout in milliseconds, computed as int seconds × 1000.
                        wait(waitSeconds * 1000);
                        waiting = false;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            LubanModuleInfo module = null;
            while ((module = updateQueue.poll()) != null) {
                LubanModuleInfo old = modulesByName.get(module.moduleName);
                // A queued module replaces the pending one when it is new, has a later time, or
                // has different params. Its data is nulled so that Gson, which omits null fields
                // by default, leaves it out of the request.
                if ((old == null) || (old.time < module.time) || !LubanModuleInfo.mapIsEquals(old.moduleParam, module.moduleParam)) {
                    module.data = null;
                    modulesByName.put(module.moduleName, module);
                }
            }
            Collection<LubanModuleInfo> modules = modulesByName.values();
            if (modules.isEmpty()) {
                try {
                    // The queue is checked while holding the monitor. A notify sent by
                    // resetAndNotify after an add therefore cannot slip in between the check and
                    // the wait.
                    synchronized (this) {
                        if (updateQueue.isEmpty())
                            this.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            //发起更新请求
            StringBuilder url = new StringBuilder(getServerUrl() + "/luban/luban.bin?");
            try {
                new StringBuilder().append("start pull data, modules size:").append(modules.size());
                url.append("a=").append(LubanService.appId);
                url.append("&a1=").append(URLEncoder.encode(LubanService.appVersion));
                url.append("&s=").append("2");
                url.append("&u=").append(URLEncoder.encode(LubanService.unionidCallback.unionid()));
                url.append("&p=").append("1");
                url.append("&t=").append("0");
                Logan.w("luban request url " + url.toString(), 12);

                Gson gson = new Gson();
                Map<String, Object> reqMap = new HashMap<>();
                reqMap.put("m", modules);
                // A fresh AES key per request encrypts the body; the encoded public key is sent as
                // parameter k.
                byte[] aseKey = CryptoUtils.getAesKey();
                if (LubanDataManager.useTestServer) {
                    new StringBuilder().append("request:  ").append(gson.toJson(reqMap));
                }
                url.append("&k=").append(CryptoUtils.getPublicKeyEncoded());
                new StringBuilder().append("start pull data, url ").append(url.toString());
                String json = gson.toJson(reqMap);
                Logan.w("luban request body: " + json, 12);
                byte[] body = CryptoUtils.encrypt(json, aseKey);
                int responseCode = 0;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) MonitoredUrlConnections.wrapConnection(LubanService.urlFactory.createUrl(url.toString()).openConnection());
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                    responseCode = connection.getResponseCode();
                    if (LubanDataManager.useTestServer) {
                        new StringBuilder().append("resp code").append(responseCode);
                    }
                    Logan.w("luban response code " + responseCode, 12);
                    // Only a 200 body is read and passed on; any other code is dropped without a
                    // retry, and the counters are still reset.
                    if (responseCode == 200) {
                        InputStream in = null;
                        try {
                            in = connection.getInputStream();
                            ByteArrayOutputStream bis = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            int bytesRead;
                            while ((bytesRead = in.read(buffer)) != -1) {
                                bis.write(buffer, 0, bytesRead);
                            }
                            callback.onData(bis.toByteArray(), aseKey);
                            LubanService.notifyX();
                        } finally {
                            if (in != null)
                                in.close();
                        }
                    }
                    resetCounters();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logan.w("luban pull data failed ->error: " + e, 12);
                    for (LubanModuleInfo pending : modules) {
                        pending.dataVersion = "";
                        delayUpdate(pending);
                    }
                } finally {
                    if (connection != null)
                        connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logan.w("luban sdk encrypt data ->error: " + e, 12);
                for (LubanModuleInfo pending : modules) {
                    pending.dataVersion = "";
                    delayUpdate(pending);
                }
            }
            // Clearing after every attempt means the next cycle sends only newly queued modules.
            // Retries survive because they sit in delayedModules.
            modulesByName.clear();
        }
    }

    private String getServerUrl() {
        return LubanDataManager.useTestServer ? "https://staging.example" : "https://production.example";
    }

    public boolean isWaiting() {
        return waiting;
    }

    /**
     * Changes the batch timer interval used by delayUpdate.
     */
    public void setDelay(long delay) {
        batch.setInterval(delay, Integer.MAX_VALUE);
    }
}
