/*
 * Measures how fast each server address from IPSelector answers a socket connect, and stores the
 * timings through IPSpeedConfig so that getSpeedList can rank addresses. A run starts after login,
 * on a config-refresh timer, or when the local network changes. startIPSpeedTestByConfig applies
 * the network, switch and rate-limit checks, records the run, and queues startIPSpeedTest on a
 * worker thread. That opens one IPSpeedSocketQueue link per address with this object as handler.
 * mLinksMap ties each link id to its address, and mSpeedMap holds each address's start time and
 * network. The first connect, data, disconnect or timeout callback for a link ends that test,
 * saves and reports a cost capped at 10000 ms, and closes the link.
 */
package com.sankuai.xm.login.ipspeed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.IMCore;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.extendwrapper.PlatformHelperWrapper;
import com.sankuai.xm.extendwrapper.ThreadPoolWrapper;
import com.sankuai.xm.login.CoreLog;
import com.sankuai.xm.login.CoreStateManager;
import com.sankuai.xm.login.manager.lvs.Address;
import com.sankuai.xm.login.manager.lvs.IPSelector;
import com.sankuai.xm.login.net.INetLinkHandler;
import com.sankuai.xm.login.net.IPSpeedSocketQueue;
import com.sankuai.xm.login.net.mempool.heap.TiHeapByteBuffer;
import com.sankuai.xm.network.setting.EnvType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives the socket events for the speed-test links and turns each first event on a link into a
 * pass or fail result for that link's address.
 */
public class IPSpeedProcessor implements INetLinkHandler {
    /**
     * Robust patch hook shared by the PatchProxy guard lines. Whenever isSupport returns true, the
     * method body is skipped and the value from accessDispatch is used instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lazily created shared instance, built under the class lock with a second null check so
     * concurrent first callers get one object. volatile makes the fully built object visible to
     * threads that skip the lock.
     */
    private static volatile IPSpeedProcessor sInstance = null;
    public static IPSpeedProcessor getInstance() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "49350182950948273f2891345fa96377", 4611686018427387904L)){ return (IPSpeedProcessor)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "49350182950948273f2891345fa96377"); }

        if (null == sInstance) {
            synchronized (IPSpeedProcessor.class) {
                if (null == sInstance) {
                    sInstance = new IPSpeedProcessor();
                }
            }
        }
        return sInstance;
    }

    /**
     * Set by the first init call. Later init calls only log and leave the environment unchanged;
     * setEnvironment is the way to change it afterwards.
     */
    private volatile boolean mInit;
    /**
     * Stays ENV_RELEASE until init or setEnvironment supplies another value. It is passed straight
     * on to IPSpeedConfig.
     */
    private EnvType mEnvType;
    /**
     * Shared config singleton. It holds the switches, intervals, the last-run timestamps, the last
     * seen network and the saved timings that every check and save in this class reads or writes.
     */
    private IPSpeedConfig mIPSpeedConfig;
    // Map <连接Id，地址>
    private Map<Integer, Address> mLinksMap;
    // Map <连接地址，测速信息>
    private Map<Address, AddressSpeedTestInfo> mSpeedMap;

    // 1表示用户配置刷新时的自动测速，2表示网络切换时的测速
    private static final int SPEED_TEST_TYPE_CONFIG_FLUSH = 1;
    /**
     * Type codes passed to startIPSpeedTestByConfig. Type 1 must also pass the config-flush
     * interval check and stamps the flush time. Type 2 must pass the net-switch switch.
     */
    private static final int SPEED_TEST_TYPE_NET_SWITCH = 2;

    public IPSpeedProcessor() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b15348a00521cf6feed5a7808f17713", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b15348a00521cf6feed5a7808f17713"); return;}
        mInit = false;
        mEnvType = EnvType.ENV_RELEASE;
        // 10 is only the initial capacity; the map grows past it when more addresses are tested in
        // one run.
        mLinksMap = new HashMap<>(10);
        mSpeedMap = new HashMap<>();
        // Every read and save below goes through this one config object, so this class keeps no
        // timing state of its own beyond the two maps.
        mIPSpeedConfig = IPSpeedConfig.getInstance();
    }

    public void init(EnvType envType) {
        if(PatchProxy.isSupport(new Object[]{envType}, this, changeQuickRedirect, false, "bcb83943cced137e08ea47e7d261a1f3", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{envType}, this, changeQuickRedirect, false, "bcb83943cced137e08ea47e7d261a1f3"); return;}
        if (mInit) {
            CoreLog.i("IPSpeedProcessor::init repeat");
            return;
        }

        mInit = true;
        mEnvType = envType;
        // Only the first call reaches this line, so the config is initialised once with the
        // environment given here.
        mIPSpeedConfig.init(mEnvType);
    }

    public void setEnvironment(EnvType envType) {
        if(PatchProxy.isSupport(new Object[]{envType}, this, changeQuickRedirect, false, "4aa9eb952bd21370eea8293620633afc", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{envType}, this, changeQuickRedirect, false, "4aa9eb952bd21370eea8293620633afc"); return;}
        // Unlike init, this has no repeat guard and does not set mInit. Each call re-sends the
        // environment to the config.
        mEnvType = envType;
        mIPSpeedConfig.setEnvironment(mEnvType);
    }

    /**
     * Reached from noticeAddressStart just before the connect is issued, so the measured time
     * includes the whole connect. putSpeedMap may still skip the record, when there is no network
     * or a record for this address is already pending.
     */
    public void onAddressStart(Address address) {
        if(PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "8eb359effd3ac4f36ed3432c3014829f", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "8eb359effd3ac4f36ed3432c3014829f"); return;}
        CoreLog.i("IPSpeedProcessor::onAddressStart address:%s", address.toString());
        putSpeedMap(address);
    }

    /**
     * Ends one address's test. It looks up the start record, drops it, throws the result away if
     * the network changed in between, otherwise derives a cost, saves it and reports it.
     */
    public void onAddressStop(Address address, boolean result) {
        if(PatchProxy.isSupport(new Object[]{address, new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ec0a37e3c8ff535e3f37158778d08bb9", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{address, new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ec0a37e3c8ff535e3f37158778d08bb9"); return;}
        CoreLog.i("IPSpeedProcessor::onAddressStop address:%s result:%b", address.toString(), result);
        AddressSpeedTestInfo speedInfo = getSpeedMap(address);
        // No record means the start was skipped, the record was already consumed by another link
        // to the same address, or clearSpeedMap ran for a newer run. In each case nothing is
        // saved.
        if (speedInfo == null) {
            CoreLog.i("IPSpeedProcessor::onAddressStop getSpeedMap not found");
            return;
        }
        // Removed before the network checks, so a discarded result still leaves no stale record
        // behind to block the next putSpeedMap for this address.
        removeSpeedMap(address);

        // The result is thrown away when the network differs from the one at start or there
        // is no network now. A result measured across a network change is never saved.
        if (isNetChanged(speedInfo) || !hasNetWork()) {
            CoreLog.i("IPSpeedProcessor::onAddressStop isNetChanged last address:%s", address.toString());
            return;
        }

        // This only logs. A result measured while the app is in the background is still saved and
        // reported.
        if (!CoreStateManager.isForeground()) {
            CoreLog.i("IPSpeedProcessor::onAddressStop not foreground address:%s", address.toString());
        }

        // A failure always costs 10000; a success costs the elapsed time, capped below. For
        // example, a success after 350 ms saves 350, a failure saves 10000, and a success after
        // 12000 ms is clamped to 10000, the same as a failure.
        long costTime = result ? (System.currentTimeMillis() - speedInfo.getStartTime()) : 10000L;
        if (costTime > 10000L) {
            costTime = 10000L;
        }

        // The cost is stored together with the network type and time from the start record, not
        // the current ones; the two networks are known to match at this point.
        saveIPSpeedConfig(address, speedInfo, costTime);
        IPSpeedStatistics.reportIPTestResult(address, result, costTime, speedInfo.getStartNet(), speedInfo.getStartLocalIP(), speedInfo.getStartTime());
    }

    /**
     * 登录成功后进行的测速
     */
    public void loginSuccessSpeedTest() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b172f95a5c409f95db08688fff63526c", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b172f95a5c409f95db08688fff63526c"); return;}
        // Runs on the queue-32 worker. The config-flush check runs first. If it starts a run, it
        // saves the current network as the last one, so the net-switch check that follows sees no
        // change and does not start a second run. If the flush is not due, the net-switch check
        // compares against the older saved network.
        runInThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4552c0503e0e15cdfe9f4aee08639196", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4552c0503e0e15cdfe9f4aee08639196"); return;}
                CoreLog.i("IPSpeedProcessor::loginSuccessSpeedTest");
                configFlushSpeedTest();
                netSwitchSpeedTest();
            }
        });
    }

    /**
     * 用户配置刷新时的测速
     */
    public void configFlushSpeedTest() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d58face36a07143ec32b2f875611195a", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d58face36a07143ec32b2f875611195a"); return;}
        CoreLog.i("IPSpeedProcessor::configFlushSpeedTest");
        // Starts a run only if every check in startIPSpeedTestByConfig passes, including the flush
        // interval.
        startIPSpeedTestByConfig(SPEED_TEST_TYPE_CONFIG_FLUSH);
    }

    /**
     * 网络切换时的测速
     */
    public void netSwitchSpeedTest() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff8ecee6e89d8bb79cf1d2f6aac2dcb1", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff8ecee6e89d8bb79cf1d2f6aac2dcb1"); return;}
        CoreLog.i("IPSpeedProcessor::netSwitchSpeedTest");
        // Compares the network saved by the last run with the current one. Note that the overload
        // takes the IP before the net type for each side.
        netSwitchSpeedTest(getLastIP(), getLastNet(), getCurrentIP(), getCurrentNet());
    }

    /**
     * Changed when the net types differ, or when the types match but the local IPs differ. For
     * example, two networks of the same type with IPs "a" and "b" count as changed.
     */
    private boolean isNetChanged(int fromNet, String fromIP, int toNet, String toIP) {
        if(PatchProxy.isSupport(new Object[]{new Integer(fromNet), fromIP, new Integer(toNet), toIP}, this, changeQuickRedirect, false, "86e14742974d29f096cb11c30ccf7cf3", 4611686018427387904L)){ return (boolean)PatchProxy.accessDispatch(new Object[]{new Integer(fromNet), fromIP, new Integer(toNet), toIP}, this, changeQuickRedirect, false, "86e14742974d29f096cb11c30ccf7cf3");}
        if (fromNet != toNet) {
            return true;
        } else if (!TextUtils.equals(fromIP, toIP)) {
            return true;
        }
        return false;
    }

    /**
     * A null record counts as unchanged. onAddressStop never passes null, because it returns
     * earlier on a missing record.
     */
    private boolean isNetChanged(AddressSpeedTestInfo speedTestInfo) {
        if(PatchProxy.isSupport(new Object[]{speedTestInfo}, this, changeQuickRedirect, false, "3cc009554271690de0905bc466fd9810", 4611686018427387904L)){ return (boolean)PatchProxy.accessDispatch(new Object[]{speedTestInfo}, this, changeQuickRedirect, false, "3cc009554271690de0905bc466fd9810");}
        if (speedTestInfo == null) {
            return false;
        }

        // Compares the network recorded when the test started with the network now.
        return isNetChanged(speedTestInfo.getStartNet(), speedTestInfo.getStartLocalIP(), getCurrentNet(), getCurrentIP());
    }

    /**
     * The switch is reported whenever the network changed, before any of the run checks. A switch
     * is therefore counted even when no test run follows it.
     */
    public void netSwitchSpeedTest(String fromIP, int fromNet, String toIP, int toNet) {
        if(PatchProxy.isSupport(new Object[]{fromIP, new Integer(fromNet), toIP, new Integer(toNet)}, this, changeQuickRedirect, false, "03b3b1cc4e96d75f1d04e8334226ecf3", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{fromIP, new Integer(fromNet), toIP, new Integer(toNet)}, this, changeQuickRedirect, false, "03b3b1cc4e96d75f1d04e8334226ecf3"); return;}
        CoreLog.i("IPSpeedProcessor::netSwitchSpeedTest fromIP:%s fromNet:%d toIP:%s toNet:%d", fromIP, fromNet, toIP, toNet);
        if (isNetChanged(fromNet, fromIP, toNet, toIP)) {
            IPSpeedStatistics.reportNetSwitchFrequency(fromIP, fromNet, toIP, toNet, CoreStateManager.isForeground());
            startIPSpeedTestByConfig(SPEED_TEST_TYPE_NET_SWITCH);
        } else {
            CoreLog.i("IPSpeedProcessor::netSwitchSpeedTest net not changed");
        }
    }

    /**
     * Checks run in a fixed order, and nothing is saved until all of them pass, so a refused
     * request does not use up the flush or frequency window. The foreground check only logs.
     */
    private void startIPSpeedTestByConfig(int speedTestType) {
        if(PatchProxy.isSupport(new Object[]{new Integer(speedTestType)}, this, changeQuickRedirect, false, "aab772f67686c7ca72fe473669bc5784", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{new Integer(speedTestType)}, this, changeQuickRedirect, false, "aab772f67686c7ca72fe473669bc5784"); return;}
        if (!hasNetWork()) {
            CoreLog.i("IPSpeedProcessor::startIPSpeedTestByConfig not network");
            return;
        }
        if (!CoreStateManager.isForeground()) {
            CoreLog.i("IPSpeedProcessor::startIPSpeedTestByConfig not foreground");
        }

        if (!isTestOpen()) {
            CoreLog.i("IPSpeedProcessor::startIPSpeedTestByConfig not open");
            return;
        }

        if (!isAppTestOpen()) {
            CoreLog.i("IPSpeedProcessor::startIPSpeedTestByConfig not app open");
            return;
        }

        // Only type 1 is held back by the flush interval; type 2 skips this check.
        if (speedTestType == SPEED_TEST_TYPE_CONFIG_FLUSH && !isReachConfigFlushTime()) {
            CoreLog.i("IPSpeedProcessor::startIPSpeedTestByConfig not flush time");
            return;
        }

        if (speedTestType == SPEED_TEST_TYPE_NET_SWITCH && !isOpenNetSwitchTest()) {
            CoreLog.i("IPSpeedProcessor::startIPSpeedTestByConfig not net switch open");
            return;
        }

        // This rate limit is shared by both types, so a recent flush run also holds back a
        // net-switch run and the other way round.
        if (!isReachTestFrequency()) {
            CoreLog.i("IPSpeedProcessor::startIPSpeedTestByConfig not test frequency");
            return;
        }

        if (speedTestType == SPEED_TEST_TYPE_CONFIG_FLUSH) {
            // The flush time is stamped only for type 1, so a net-switch run does not reset the
            // flush interval.
            saveLastConfigFlushTime();
            CoreLog.i("IPSpeedProcessor::startIPSpeedTestByConfig start config speed test");
        } else {
            CoreLog.i("IPSpeedProcessor::startIPSpeedTestByConfig start net switch speed test");
        }

        // Both stamps are saved before the run is queued. A run that later finds an empty address
        // list or throws still counts against the interval.
        saveLastTestFrequency();
        // Recording the network here lets a later netSwitchSpeedTest skip a run when nothing has
        // changed since this one.
        saveLastNetInfoConfig(getCurrentIP(), getCurrentNet());
        startIPSpeedTestOnThread();
    }

    private boolean hasNetWork() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cac40f9ad9b9ce98e35542d69261f56e", 4611686018427387904L)){ return (boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cac40f9ad9b9ce98e35542d69261f56e");}
        // A detectNetwork result of 0 is treated as no network.
        return PlatformHelperWrapper.getInstance().detectNetwork() != 0;
    }

    private void startIPSpeedTestOnThread() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e4270d884c57ea10a54ae01eb1c7f3f3", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e4270d884c57ea10a54ae01eb1c7f3f3"); return;}
        // Always queued, even when the caller is already on the queue thread, as
        // loginSuccessSpeedTest is. The run then follows any work already waiting on that queue.
        runInThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "372fe9b06ae755e7ee33704e1dcfd325", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "372fe9b06ae755e7ee33704e1dcfd325"); return;}
                startIPSpeedTest();
            }
        });
    }

    private void startIPSpeedTest() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96e63982f3be74b6391afe0d6adbc43d", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96e63982f3be74b6391afe0d6adbc43d"); return;}
        try {
            CoreLog.i("IPSpeedProcessor::startIPSpeedTest");

            // The socket queue is started before the address list is read, so it runs even when
            // the list is empty.
            IPSpeedSocketQueue.getInstance().start();
            List<Address> addressList = IPSelector.getInstance().getAddressList();
            if (CollectionUtils.isEmpty(addressList)) {
                CoreLog.i("IPSpeedProcessor::startIPSpeedTest addressList is empty");
                return;
            }

            // Ends the previous run before starting a new one. Pending start records are dropped,
            // and old links are unmapped and closed. A late callback from an old link then finds
            // no address in noticeAddressStop and saves nothing.
            clearSpeedMap();
            clearLinkMapAndCloseConnection();
            printIPSpeedTestList(addressList);
            // One link per list entry, all opened without waiting for results; the results arrive
            // later through the handler callbacks.
            for (Address address : addressList) {
                runIPTest(address);
            }
        } catch (Exception e) {
            CoreLog.e(e, "IPSpeedProcessor::startIPSpeedTest");
        }
    }

    private void runIPTest(Address address) {
        if(PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "837b3815ed82c48521e4899d6993a06a", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "837b3815ed82c48521e4899d6993a06a"); return;}
        if (address == null) {
            return;
        }

        // Passing this makes the callbacks below the handler for the new link.
        int linkId = IPSpeedSocketQueue.getInstance().create(true, this);
        // The map entry must exist before noticeAddressStart, which checks isExistLink, and before
        // any callback that looks the address up.
        putLinkMap(linkId, address);
        noticeAddressStart(linkId, address);
        String ip = IPSelector.getConnectIp(address);
        short port = address.getPort();
        IPSpeedSocketQueue.getInstance().connect(linkId, ip, port);
        // The timeout makes a link that never answers end through onTimeout as a failure.
        IPSpeedSocketQueue.getInstance().addTimeout(linkId, 10, 10000);
    }

    @Override
    public void onConnected(int linkId, int errCode) {
        if(PatchProxy.isSupport(new Object[]{new Integer(linkId), new Integer(errCode)}, this, changeQuickRedirect, false, "6a0749aa28d0d7e2ebc23247fa8ea20e", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{new Integer(linkId), new Integer(errCode)}, this, changeQuickRedirect, false, "6a0749aa28d0d7e2ebc23247fa8ea20e"); return;}
        // A connect callback ends the test as a success.
        dealConnectResult(linkId, true);
    }

    @Override
    public void onData(int linkId, TiHeapByteBuffer tiBuffer) {
        if(PatchProxy.isSupport(new Object[]{new Integer(linkId), tiBuffer}, this, changeQuickRedirect, false, "119c3a3f8d9899de14bd2a5ab7ffe2c1", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{new Integer(linkId), tiBuffer}, this, changeQuickRedirect, false, "119c3a3f8d9899de14bd2a5ab7ffe2c1"); return;}
        // Data also counts as a success. The link is unmapped after its first result, so a later
        // callback on the same link finds no address and is ignored.
        dealConnectResult(linkId, true);
    }

    @Override
    public void onDisconnected(int linkId, int errCode, int err2) {
        if(PatchProxy.isSupport(new Object[]{new Integer(linkId), new Integer(errCode), new Integer(err2)}, this, changeQuickRedirect, false, "5dabce7c9e4c5dcc6bc94468c649c1bc", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{new Integer(linkId), new Integer(errCode), new Integer(err2)}, this, changeQuickRedirect, false, "5dabce7c9e4c5dcc6bc94468c649c1bc"); return;}
        // A disconnect before any success ends the test as a failure, which is saved as the 10000
        // ms cost.
        dealConnectResult(linkId, false);
    }

    @Override
    public void onTimeout(int linkId, int timeoutType) {
        if(PatchProxy.isSupport(new Object[]{new Integer(linkId), new Integer(timeoutType)}, this, changeQuickRedirect, false, "d538aded1dd9bc55298c0cdc8952762a", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{new Integer(linkId), new Integer(timeoutType)}, this, changeQuickRedirect, false, "d538aded1dd9bc55298c0cdc8952762a"); return;}
        // A timeout ends the test as a failure with the 10000 ms cost.
        dealConnectResult(linkId, false);
    }

    @Override
    public void onRequestOverLimit(int linkId, String content, byte[] data, int dataLen, int currReqCount) {
    }

    private void runInThread(Runnable runnable) {
        if(PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, "b80680eb86dfcdd278894014dbfae1c8", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, "b80680eb86dfcdd278894014dbfae1c8"); return;}
        // Every background step in this class goes through the same queue id, so the steps run
        // through one queue.
        ThreadPoolWrapper.getInstance().runOnQueueThread(32, runnable);
    }

    private int getLinkMapCount() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4cb522de78f2e8ba92ae50c50e77bbe6", 4611686018427387904L)){ return (int)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4cb522de78f2e8ba92ae50c50e77bbe6");}
        // Every access to mLinksMap locks on the map itself, because the socket callbacks and the
        // worker thread both touch it.
        synchronized (mLinksMap) {
            return mLinksMap.size();
        }
    }

    private void putLinkMap(int linkId, Address address) {
        if(PatchProxy.isSupport(new Object[]{new Integer(linkId), address}, this, changeQuickRedirect, false, "b46b7cf178070036fb30db44d0316de5", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{new Integer(linkId), address}, this, changeQuickRedirect, false, "b46b7cf178070036fb30db44d0316de5"); return;}
        synchronized (mLinksMap) {
            mLinksMap.put(linkId, address);
        }
    }

    private boolean isExistLink(int linkId) {
        if(PatchProxy.isSupport(new Object[]{new Integer(linkId)}, this, changeQuickRedirect, false, "4b7ba9ee7d35464bb086f1fc3b44ad8e", 4611686018427387904L)){ return (boolean)PatchProxy.accessDispatch(new Object[]{new Integer(linkId)}, this, changeQuickRedirect, false, "4b7ba9ee7d35464bb086f1fc3b44ad8e");}
        synchronized (mLinksMap) {
            return mLinksMap.containsKey(linkId);
        }
    }

    /**
     * The mapping is removed before the socket is closed. Any callback raised by the close then
     * finds no address and does not report a second result.
     */
    private void removeLinkMapAndCloseConnection(int linkId) {
        if(PatchProxy.isSupport(new Object[]{new Integer(linkId)}, this, changeQuickRedirect, false, "8abe1a251616121559eea00109309bf6", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{new Integer(linkId)}, this, changeQuickRedirect, false, "8abe1a251616121559eea00109309bf6"); return;}
        synchronized (mLinksMap) {
            mLinksMap.remove(linkId);
        }
        IPSpeedSocketQueue.getInstance().removeTimeout(linkId);
        IPSpeedSocketQueue.getInstance().close(linkId);
    }

    /**
     * Takes a copy and clears the map under the lock, then removes the timeouts and closes the
     * links outside it. The socket calls never run while the map is locked.
     */
    private void clearLinkMapAndCloseConnection() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1fa999f11fa699167bbe93a0483399d5", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1fa999f11fa699167bbe93a0483399d5"); return;}
        Map<Integer, Address> map = new HashMap<>();
        synchronized (mLinksMap) {
            map.putAll(mLinksMap);
            mLinksMap.clear();
        }
        if (map.size() > 0) {
            CoreLog.i("IPSpeedProcessor::clearLinkMapAndCloseConnection count:%d", map.size());
            for (int i : map.keySet()) {
                CoreLog.i("IPSpeedProcessor::clearLinkMapAndCloseConnection link id is %d", i);
                IPSpeedSocketQueue.getInstance().removeTimeout(i);
                IPSpeedSocketQueue.getInstance().close(i);
            }
        }
    }

    private void putSpeedMap(Address address) {
        if(PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "9513f1179555726c69c02f7e2aff4412", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "9513f1179555726c69c02f7e2aff4412"); return;}
        // A current net of 0 means no network. No record is made, so the matching stop finds
        // nothing and no result is saved.
        int currentNet = getCurrentNet();
        if (currentNet == 0) {
            CoreLog.i("IPSpeedProcessor::putSpeedMap not network address:%s", address.toString());
            return;
        }
        synchronized (mSpeedMap) {
            // The first start for an address wins. If the list holds the same address twice, the
            // second link adds no record, and whichever of the two links finishes first consumes
            // the one record; the other saves nothing.
            if (mSpeedMap.containsKey(address)) {
                CoreLog.i("IPSpeedProcessor::putSpeedMap contain address:%s", address.toString());
                return;
            }

            AddressSpeedTestInfo speedTestInfo = new AddressSpeedTestInfo();
            // The start time is taken here, just before the connect is issued in runIPTest.
            speedTestInfo.setStartTime(System.currentTimeMillis());
            // The local IP and net type are stored so onAddressStop can tell whether the network
            // changed during the test.
            speedTestInfo.setStartLocalIP(getCurrentIP());
            speedTestInfo.setStartNet(currentNet);
            mSpeedMap.put(address, speedTestInfo);
            CoreLog.i("IPSpeedProcessor::putSpeedMap address:%s", address.toString());
        }
    }

    /**
     * Returns the pending record or null. The record stays in the map; onAddressStop removes it
     * separately.
     */
    private AddressSpeedTestInfo getSpeedMap(Address address) {
        if(PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "400c1405b3cdbf1034ba723ab86e89a5", 4611686018427387904L)){ return (AddressSpeedTestInfo)PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "400c1405b3cdbf1034ba723ab86e89a5");}
        synchronized (mSpeedMap) {
            AddressSpeedTestInfo speedTestInfo = mSpeedMap.get(address);
            if (speedTestInfo == null) {
                CoreLog.i("IPSpeedProcessor::getSpeedMap not found address:%s", address.toString());
            }
            return speedTestInfo;
        }
    }

    private void removeSpeedMap(Address address) {
        if(PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "8291de9b4c11ab1a379f531534ab1afd", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "8291de9b4c11ab1a379f531534ab1afd"); return;}
        synchronized (mSpeedMap) {
            mSpeedMap.remove(address);
        }
    }

    private void clearSpeedMap() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d2c49972d63e0eba04af3499e01ac16", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d2c49972d63e0eba04af3499e01ac16"); return;}
        synchronized (mSpeedMap) {
            // Pending records are dropped at the start of each run, so a stop from a link of an
            // earlier run cannot match a record of the new run.
            mSpeedMap.clear();
        }
    }

    private void noticeAddressStart(int linkId, Address address) {
        if(PatchProxy.isSupport(new Object[]{new Integer(linkId), address}, this, changeQuickRedirect, false, "cea9583a77acafbcbc00e9877aadbfef", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{new Integer(linkId), address}, this, changeQuickRedirect, false, "cea9583a77acafbcbc00e9877aadbfef"); return;}
        // The link was put in the map just before this call in runIPTest. A clear from a newer run
        // in between would make this check fail, and then no start is recorded.
        if (!isExistLink(linkId)) {
            CoreLog.i("IPSpeedProcessor::noticeAddressStart::  not found link id is " + linkId);
            return;
        }

        CoreLog.i("IPSpeedProcessor::noticeAddressStart::  link id is " + linkId + ", address " + IPSelector.getConnectIp(address)
                + ", port " + address.getPort());
        onAddressStart(address);
    }

    private void noticeAddressStop(int linkId, boolean result) {
        if(PatchProxy.isSupport(new Object[]{new Integer(linkId), new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ec2ee52232e880f4c5d3430c530cb695", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{new Integer(linkId), new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ec2ee52232e880f4c5d3430c530cb695"); return;}
        // The address is read under the lock and then used outside it.
        Address address;
        synchronized (mLinksMap) {
            address = mLinksMap.get(linkId);
        }
        // A null here means the link already reported, or was cleared by a newer run. Such
        // callbacks are dropped.
        if (address == null) {
            CoreLog.i("IPSpeedProcessor::noticeAddressStart::  not found link id is " + linkId);
            return;
        }

        CoreLog.i("IPSpeedProcessor::noticeAddressStop::  link id is " + linkId + ", address " + IPSelector.getConnectIp(address)
                + ", port " + address.getPort() + ", result " + result);
        onAddressStop(address, result);
    }

    private void dealConnectResult(int linkId, boolean result) {
        if(PatchProxy.isSupport(new Object[]{new Integer(linkId), new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "87dc54c36afd156f58e99a43b5eea662", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{new Integer(linkId), new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "87dc54c36afd156f58e99a43b5eea662"); return;}
        try {
            // The address must be read before removeLinkMapAndCloseConnection deletes the mapping,
            // so this order cannot be swapped.
            noticeAddressStop(linkId, result);
            removeLinkMapAndCloseConnection(linkId);
        } catch (Exception e) {
            CoreLog.e(e, "IPSpeedProcessor::dealConnectResult");
        }
    }

    // 按可用性降序
    public List<Address> getSpeedList() {
        // Builds the list from the timings saved by onAddressStop. Any exception during the build
        // or the sort yields an empty list.
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4abd46780973dede51fa679cfcc0596", 4611686018427387904L)){ return (List<Address>)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4abd46780973dede51fa679cfcc0596");}
        try {
            // The stored value per address is the cost saved by IPSpeedConfig; lower values sort
            // first.
            HashMap<Address, Long> map = IPSpeedConfig.getInstance().getSpeedList();
            List<Map.Entry<Address, Long>> list = new ArrayList(map.entrySet());

            Collections.sort(list, new Comparator<Map.Entry<Address, Long>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(Map.Entry<Address, Long> o1, Map.Entry<Address, Long> o2) {
                    if(PatchProxy.isSupport(new Object[]{o1, o2}, this, changeQuickRedirect, false, "366bd6f1858b4bf6fabc1050ec40627d", 4611686018427387904L)){ return (int)PatchProxy.accessDispatch(new Object[]{o1, o2}, this, changeQuickRedirect, false, "366bd6f1858b4bf6fabc1050ec40627d");}
                    // The order is ascending by stored value. For example, entries of 300 and
                    // 10000 give o2 - o1 = 9700 > 0 and -1, so the address costing 300 comes
                    // before the one costing 10000.
                    Long result = o2.getValue() - o1.getValue();
                    if (result > 0) {
                        return -1;
                    } else if (result < 0) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            // Only the addresses are returned; the timings are dropped once they have set the
            // order.
            List<Address> list2 = new ArrayList<>();
            for (Map.Entry<Address, Long> e : list) {
                list2.add(e.getKey());
            }
            return list2;
        } catch (Exception e) {
            CoreLog.e(e, "IPSpeedProcessor::getSpeedList");
            return new ArrayList<>();
        }
    }

    private void printIPSpeedTestList(List<Address> addressList) {
        if(PatchProxy.isSupport(new Object[]{addressList}, this, changeQuickRedirect, false, "ac82b16a6ff49c9da0988d43e7ec0464", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{addressList}, this, changeQuickRedirect, false, "ac82b16a6ff49c9da0988d43e7ec0464"); return;}
        // A null list is ignored. runIPTest already skips null entries, but this loop would fail
        // on one while printing.
        if (addressList == null) {
            return;
        }

        CoreLog.i("IPSpeedProcessor::printIPSpeedTestList begin count:%d", addressList.size());
        for (Address address : addressList) {
            CoreLog.i("IPSpeedProcessor::printIPSpeedTestList address:%s", address.toString());
        }
        CoreLog.i("IPSpeedProcessor::printIPSpeedTestList end");
    }

    private int getLastNet() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e91a11f758a172a1cd6387a8ec99fb29", 4611686018427387904L)){ return (int)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e91a11f758a172a1cd6387a8ec99fb29");}
        // The network saved by the last run that passed all checks, in saveLastNetInfoConfig.
        return mIPSpeedConfig.getLastNet();
    }

    private String getLastIP() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8c23eb58787a40591c6af606023166a", 4611686018427387904L)){ return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8c23eb58787a40591c6af606023166a");}
        return mIPSpeedConfig.getLastIP();
    }

    private int getCurrentNet() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d530d2ff2e607d61cadbe5873c0b59e", 4611686018427387904L)){ return (int)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d530d2ff2e607d61cadbe5873c0b59e");}
        // The live network as IPSpeedConfig reports it. 0 is treated as no network in putSpeedMap.
        return mIPSpeedConfig.getCurrentNet();
    }

    private String getCurrentIP() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7eda9123aab98202d006ab7f0ed2b366", 4611686018427387904L)){ return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7eda9123aab98202d006ab7f0ed2b366");}
        return mIPSpeedConfig.getCurrentIP();
    }

    /**
     * True once the configured interval has passed since the last run. For example, with an
     * interval of 60000 and a last run at 100000, a call at 130000 gives 30000 and false, while a
     * call at 160000 gives true.
     */
    private boolean isReachTestFrequency() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbe8650a44e60c34c59abfde59541d47", 4611686018427387904L)){ return (boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cbe8650a44e60c34c59abfde59541d47");}
        long frequency = mIPSpeedConfig.getTestFrequency();
        long lastTime = mIPSpeedConfig.getLastTestFrequency();
        // An interval of zero or less turns the rate limit off.
        if (frequency <= 0) {
            return true;
        }

        // If the clock now reads earlier than the stored time, the elapsed time is taken as 0. Any
        // positive interval then refuses the run until the clock passes the stored time again.
        if (System.currentTimeMillis() < lastTime) {
            lastTime = System.currentTimeMillis();
        }

        return (System.currentTimeMillis() - lastTime) >= frequency;
    }

    private void saveLastTestFrequency() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50d078c73d2be4cd85ea6a405393ece8", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50d078c73d2be4cd85ea6a405393ece8"); return;}
        mIPSpeedConfig.saveLastTestFrequency(System.currentTimeMillis());
    }

    private void saveLastNetInfoConfig(String localIP, int net) {
        if(PatchProxy.isSupport(new Object[]{localIP, new Integer(net)}, this, changeQuickRedirect, false, "00f284542c57f9bc36cd241b123ec64a", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{localIP, new Integer(net)}, this, changeQuickRedirect, false, "00f284542c57f9bc36cd241b123ec64a"); return;}
        // Stored as the last network; netSwitchSpeedTest compares against it on the next call.
        mIPSpeedConfig.saveLastNetInfoConfig(localIP, net);
    }

    private void saveIPSpeedConfig(Address address, AddressSpeedTestInfo speedTestInfo, long costTime) {
        if(PatchProxy.isSupport(new Object[]{address, speedTestInfo, new Long(costTime)}, this, changeQuickRedirect, false, "97ecd86c5d7d1ac428e6baadf32a29cc", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{address, speedTestInfo, new Long(costTime)}, this, changeQuickRedirect, false, "97ecd86c5d7d1ac428e6baadf32a29cc"); return;}
        // Saves the cost with the start net and start time from the record rather than the current
        // values.
        mIPSpeedConfig.saveIPSpeedConfig(address, costTime, speedTestInfo.getStartNet(), speedTestInfo.getStartTime());
    }

    private boolean isTestOpen() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d971132790a0b73a7b47629a4184837", 4611686018427387904L)){ return (boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d971132790a0b73a7b47629a4184837");}
        return mIPSpeedConfig.isTestOpen();
    }

    private boolean isAppTestOpen() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de61bca43879f17a0f0c397e1f46c38a", 4611686018427387904L)){ return (boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de61bca43879f17a0f0c397e1f46c38a");}
        // The switch is looked up per app id, so the same config can enable the test for some apps
        // and not others.
        return mIPSpeedConfig.isAppTestOpen(IMCore.getInstance().getAppId());
    }

    private boolean isReachConfigFlushTime() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e1afb384f9294a451ef9965b2531249", 4611686018427387904L)){ return (boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e1afb384f9294a451ef9965b2531249");}
        // Same rule as isReachTestFrequency: zero or less means always due, and a stored time in
        // the future is clamped to now.
        long configFlushTime = mIPSpeedConfig.getConfigFlushTime();
        long lastConfigFlushTime = mIPSpeedConfig.getLastConfigFlushTime();
        if (configFlushTime <= 0) {
            return true;
        }

        if (System.currentTimeMillis() <lastConfigFlushTime) {
            lastConfigFlushTime = System.currentTimeMillis();
        }

        return (System.currentTimeMillis() - lastConfigFlushTime) >= configFlushTime;
    }

    private void saveLastConfigFlushTime() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aed1e7f6fdbb1b913c75f3bf22f0a247", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aed1e7f6fdbb1b913c75f3bf22f0a247"); return;}
        mIPSpeedConfig.saveLastConfigFlushTime(System.currentTimeMillis());
    }

    private boolean isOpenNetSwitchTest() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f43f884eddf00843702644b579a75a3", 4611686018427387904L)){ return (boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f43f884eddf00843702644b579a75a3");}
        return mIPSpeedConfig.isOpenNetSwitchTest();
    }

    // Address 测速信息
    private class AddressSpeedTestInfo {
        /**
         * Inner class, so each record is tied to its processor. One record per address is held in
         * mSpeedMap from putSpeedMap until onAddressStop or clearSpeedMap.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        // 记录启动IP测速的开始时间
        private long mStartTime;
        // 记录开始测速的网络类型
        private int mStartNet;
        // 记录开始测速的本地IP
        private String mStartLocalIP;

        private AddressSpeedTestInfo() {
            if(PatchProxy.isSupport(new Object[]{IPSpeedProcessor.this}, this, changeQuickRedirect, false, "66b4edfb52a5cc857aeefc295e088d28", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{IPSpeedProcessor.this}, this, changeQuickRedirect, false, "66b4edfb52a5cc857aeefc295e088d28"); return;}
            // The defaults 0, -1 and "" never reach a saved result, because putSpeedMap sets all
            // three fields before storing the record.
            mStartTime = 0L;
            mStartNet = -1;
            mStartLocalIP = "";
        }

        public void setStartTime(long startTime) {
            if(PatchProxy.isSupport(new Object[]{new Long(startTime)}, this, changeQuickRedirect, false, "56ff9b0fbff6ef25769db3e4994f2fa5", 4611686018427387904L)){ PatchProxy.accessDispatch(new Object[]{new Long(startTime)}, this, changeQuickRedirect, false, "56ff9b0fbff6ef25769db3e4994f2fa5"); return;}
            mStartTime = startTime;
        }

        public long getStartTime() {
            return mStartTime;
        }

        public void setStartNet(int startNet) {
            mStartNet = startNet;
        }

        public int getStartNet() {
            return mStartNet;
        }

        public void setStartLocalIP(String startLocalIP) {
            mStartLocalIP = startLocalIP;
        }

        public String getStartLocalIP() {
            return mStartLocalIP;
        }
    }
}
