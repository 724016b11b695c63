/*
 * Ranks a domain's resolved IPs by how fast a TCP connect to port 80 succeeds, probing a subset of
 * its IPv4 and IPv6 addresses in the background. optimizeIps is the entry point: it refreshes
 * config, checks the enable flag, a per-domain failure cool-down and the host list, and reorders
 * the new record's lists so IPs shared with the old record lead. It may skip probing when the old
 * probe is fresh; otherwise probeRecord picks IPs and probeIps starts one task per IP. The last
 * task to finish calls onProbeFinished, which prunes, biases, sorts and stores the list on the
 * record. getPreviousOptimizedIps later turns that stored list into addresses.
 */
package com.meituan.android.httpdns;

import com.meituan.android.httpdns.DnsRecord.IpProbeResult;
import com.meituan.android.paladin.Paladin;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.HttpDnsLogger;

public class IpOptimizer {

    /**
     * Tells which exit the last run took: 1 failure period, 2 disabled, 3 not listed, 4 skipped as
     * fresh, 5 nothing to probe, 6 probe finished; volatile because a probe thread writes 6.
     */
    public volatile int optimizeStatus;
    /**
     * Null until the first optimizeIps call, so isInFailurePeriod returns false before then.
     */
    public HttpDnsConfig.Settings2 config;
    /**
     * Domain to the time in millis of a probe round that left no valid IP; written from probe
     * threads.
     */
    public Map<String, Long> lastFailTimes = new ConcurrentHashMap<>();

    static  {
        Paladin.record(5129742229457957173L);
    }

    public HttpDnsLogger logger;
    /**
     * 300000 ms, the window within which a previous probe counts as fresh.
     */
    public static int expireMillis = 5 * 60 * 1000;

    public IpOptimizer(HttpDnsLogger logger) {
        this.logger = logger;
    }

    /**
     * 并发获取ip是否可用
     */
    private void probeIps(final List<IpProbeResult> results, final ProbeCallback callback) {
        // optimizeTimeout is in seconds, e.g. 1.5 gives 1500 ms; a result of 0 or less means
        // connect with no timeout.
        final int timeout = (int) (config.optimizeTimeout * 1000);
        // A one-element array lets every task share and bump the same count, and it doubles as
        // their lock.
        final int[] counter = {0};
        for (final IpProbeResult r : results) {
            HttpDnsUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    probeSingleIp(r, timeout, counter, results, callback);
                }
            });
        }
    }

    /**
     * Only a reachable IP gets a measured probeTime; the callback fires once, from whichever task
     * raises the count to the list size.
     */
    private static void probeSingleIp(IpProbeResult r, int timeout, int[] counter, List results,
                               ProbeCallback callback) {
        long start = System.currentTimeMillis();
        boolean reachable = isHostReachable(r.ip, timeout);

        // 耗时短代表速度更快
        if (reachable) {
            r.probeTime = System.currentTimeMillis() - start;
        }

        r.reachable = reachable;
        // Taking this lock after writing reachable and probeTime also makes those writes visible
        // to the task that runs the callback.
        synchronized (counter) {
            counter[0]++;
            if (counter[0] >= results.size()) {
                callback.onProbeComplete(results);
            }
        }
    }

    /**
     * IP探测完成
     */
    private void onProbeFinished(DnsRecord newRecord, boolean isPreferIpv6, List results, List mergeResult) {
        // The elapsed time runs from the stamp set in probeRecord just before probing.
        log("ip探测完成,总数量：" + mergeResult.size() + " 耗时：" + (System.currentTimeMillis()
                - newRecord.getOptimizeHostTime()));

        // Weight is in seconds: 0.05 gives 50 ms, so an IPv6 at 120 ms (now 70) sorts ahead of an
        // IPv4 at 90 ms.
        long diff = (long) (config.optimizeIPv6Weight * 1000);
        for (Iterator iterator = mergeResult.iterator(); iterator.hasNext(); ) {
            // 无效ip剔除
            IpProbeResult result = (IpProbeResult) iterator.next();
            // Removing through the iterator avoids a concurrent modification error while looping.
            if (result == null || !result.isValid()) {
                iterator.remove();
                log("ip去无效ip，" + (result != null ? result.ip : "null"));
                continue;
            }

            // ipv6优先时减少ipv6的耗时
            if (result.ipv4) continue;
            if (isPreferIpv6) {
                result.probeTime = result.probeTime - diff;
            }
        }
        // Ascending probeTime puts the fastest IP first.
        Collections.sort(mergeResult, new Comparator<IpProbeResult>() {
            public int compare(IpProbeResult o1, IpProbeResult o2) {
                return compareByTime(o1, o2);
            }
        });

        newRecord.setOptimizeMergeIpList(mergeResult);
        // An empty list starts the cool-down checked by isInFailurePeriod for this domain.
        if (mergeResult.isEmpty()) {
            lastFailTimes.put(newRecord.getDomain(), System.currentTimeMillis());
        }
        optimizeStatus = 6;
        // results is the same list object as mergeResult, so this prints the pruned, sorted list.
        log(newRecord.getDomain() + " 对探测后的ip，去除无效的ip并排序：" + results);
    }

    /**
     * E.g. times 40 and 70 give -30, so the 40 ms IP sorts first.
     */
    private static int compareByTime(IpProbeResult r1, IpProbeResult r2) {
        // 完全是根据耗时计算的
        return (int) (r1.probeTime - r2.probeTime);
    }

    /**
     * Goes to the optional instance logger and always to HttpDnsUtils.log.
     */
    private void log(String log) {
        if (logger != null) logger.log(log);
        HttpDnsUtils.log(log);
    }

    /**
     * Probes at most half, rounded up, of each family's list, taking IPs in list order, so IPs
     * optimizeIps moved to the front are the ones probed.
     */
    private void probeRecord(final DnsRecord newRecord) {

        if (newRecord == null) return;

        // 1 表示仅ipv6，0 表示仅ipv4
        final int envIpStack = NetEnvUtils.getIpStackType();
        final boolean isPreferIpv6 = HttpDnsConfig.getInstance().isIpv6Priority();
        final List<IpProbeResult> needProbeIps = new ArrayList<>();
        List<String> ipv4 = newRecord.getIpv4();

        if (envIpStack != 1 && ipv4 != null) {

            // 对探测的IP的数量数量进行控制(/2)
            int limit = getProbeCount(ipv4.size());
            for (int i = 0; i < ipv4.size() &&
                    i < limit; i++) {
                needProbeIps.add(new IpProbeResult(ipv4.get(i), true));
            }
            log(newRecord.getDomain() + " 根据环境确定ipv4总数:" + ipv4.size()
                    + " 探测数量:" + limit);
        }

        if (envIpStack != 0) {
            List<String> ipv6 = newRecord.getIpv6();
            if (ipv6 != null) {

                int limit = getProbeCount(ipv6.size());
                for (int i = 0; i < ipv6.size() && i < limit; i++) {
                    needProbeIps.add(new IpProbeResult(ipv6.get(i), false));
                }
                log(newRecord.getDomain() + " 根据环境确定ipv6总数:" + ipv6.size()
                        + " 探测数量:" + limit);
            }
        }

        log(newRecord.getDomain() + " 正在异步批量探测ip...数量：" + needProbeIps.size());

        // With nothing to probe no time is stamped and no callback runs.
        if (needProbeIps.size() == 0) {
            optimizeStatus = 5;
            return;
        }

        // This stamp overwrites the one copied from the old record and drives the freshness check
        // on the next call.
        newRecord.setOptimizeHostTime(System.currentTimeMillis());
        probeIps(needProbeIps, new ProbeCallback() {
            @Override
            public void onProbeComplete(List<IpProbeResult> resultsAfterProbed) {
                onProbeFinished(newRecord, isPreferIpv6, needProbeIps, resultsAfterProbed);
            }
        });
    }

    /**
     * True only when the connect succeeds; any thrown error is logged and gives false, and the
     * socket is closed either way.
     */
    public static boolean isHostReachable(String host, int timeout) {
        Socket socket = null;
        try {
            socket = new Socket();

            InetSocketAddress socketAddress = new InetSocketAddress(host, 80);
            if (timeout <= 0) {
                socket.connect(socketAddress);
            } else {
                socket.connect(socketAddress, timeout);
            }
            return socket.isConnected();
        } catch (Throwable e) {
            HttpDnsUtils.log(e);
        } finally {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    /**
     * 保留重复部分，并把没重复的也添加进去
     */
    private synchronized boolean updateIpList(List<String> ips, List<String> rawIps) {
        // Reorders rawIps in place: IPs also in ips come first in rawIps order, then the rest.
        // E.g. ips [a,b], rawIps [c,b,a] gives [b,a,c] and true; with nothing shared rawIps keeps
        // its order and false is returned.
        boolean isIpUpdated = false;
        if (ips != null && rawIps != null) {
            // The copy is taken before retainAll, which empties rawIps of non-shared IPs.
            List<String> ipsExclusive = new ArrayList<>(rawIps);
            rawIps.retainAll(ips);

            if (rawIps.size() > 0) {
                isIpUpdated = true;
                ipsExclusive.removeAll(rawIps);
                rawIps.addAll(ipsExclusive);
            } else {
                rawIps.addAll(ipsExclusive);
            }
        }
        return isIpUpdated;
    }

    /**
     * 获取优选ip，返回null代表未进行过优选
     */
    public List<InetAddress> getPreviousOptimizedIps(int envType,
            DnsRecord newRecord) {
        // Null means optimizing is off or nothing was stored; a list can still come back empty if
        // every entry is invalid or of the wrong family.
        List<InetAddress> previousOptimizedIps = null;
        HttpDnsConfig.Settings2 conf = HttpDnsConfig.getInstance().getConfig();
        if (conf != null && conf.optimizeEnable) {
            List<IpProbeResult> healthyIps = newRecord.getOptimizeMergeIpList();
            if (healthyIps != null && healthyIps.size() != 0) {
                previousOptimizedIps = new ArrayList();
                for (IpProbeResult result : healthyIps) {
                    if (result == null || !result.isValid()) continue;

                    // 如果出现不匹配ipv4/v6，跳过
                    if (result.ipv4 && envType == 1 || (!result.ipv4 && envType == 0)) continue;

                    previousOptimizedIps.add(DnsIpFactory.create(newRecord.getDomain(), result.ip, result.ipv4));
                }
                log(newRecord.getDomain() + " 正在使用ip上次优选后的ip，数量:" + previousOptimizedIps.size() + " 当前距离上次探测时间ms："+  (System.currentTimeMillis() - newRecord.getOptimizeHostTime()));
            }
        }
        return previousOptimizedIps;
    }

    /**
     * Elapsed seconds since the failure are compared with optimizeFailKeepLocalTime, e.g. 30000 ms
     * ago gives 30.0, under a keep time of 60, so true.
     */
    public boolean isInFailurePeriod(String host) {
        Long failTime = lastFailTimes.get(host);
        if (failTime == null || config == null) {
            return false;
        } else {
            // 和上次失败时间比较
            return ((System.currentTimeMillis() - failTime) / 1000f) < config.optimizeFailKeepLocalTime;
        }
    }

    /**
     * Half rounded up: 5 gives 3, 1 gives 1, 0 gives 0.
     */
    public static int getProbeCount(int baseCount) {
        // 防止小数位
        return ( baseCount + 1 ) / 2;
    }

    public void optimizeIps(String domain, DnsRecord oldRecord,
            DnsRecord newRecord) {
        log("开始执行ip优选, 目标域名:" + domain);

        // Reread on every call; the probe tasks read this field for timeout and IPv6 weight.
        config = HttpDnsConfig.getInstance().getConfig();
        if (config == null || !config.optimizeEnable) {
            log(domain + " 优选开关关闭");
            optimizeStatus = 2;
            return;
        }

        if (isInFailurePeriod(domain)) {
            log(domain + " 处于失败期间，禁止优选");
            optimizeStatus = 1;
            return;
        }

        if (!HttpDnsUtils.isHostInList(domain, config.optimizeHost)) {
            log(domain + " 未命中优选白名单");
            optimizeStatus = 3;
            return;
        }

        // A null record returns without touching optimizeStatus.
        if (newRecord == null) {
            return;
        }

        // Copying the old time lets a skipped run keep the earlier stamp; both lists are reordered
        // so shared IPs get probed.
        if (oldRecord != null) {
            // 本地记录存在；
            newRecord.setOptimizeHostTime(oldRecord.getOptimizeHostTime());
            // 保留重复部分
            boolean isIpv4Updated = updateIpList(oldRecord.getIpv4(),
                    newRecord.getIpv4());
            boolean isIpv6Updated = updateIpList(oldRecord.getIpv6(),
                    newRecord.getIpv6());

            int netType = NetEnvUtils.getIpStackType();
            // A family counts only if the stack can use it: type 1 ignores IPv4 changes, type 0
            // ignores IPv6.
            boolean isIpUpdated = (isIpv4Updated && netType != 1)
                    || (isIpv6Updated && netType != 0);

            // 上次优选未过期则不进行优选
            long diff = oldRecord.getOptimizeHostTime() > 0 ? System.currentTimeMillis() - oldRecord.getOptimizeHostTime() : 0;
            // Skips only with shared IPs and a probe under five minutes old: 120000 ms skips with
            // status 4, while a never-probed record (time 0) gives 0 and probes.
            if (isIpUpdated && diff > 0 && diff < expireMillis) {
                // ip有更新
                log(domain + " 上次优选没过期，不进行优选，距离上次探测时间：" + diff);
                optimizeStatus = 4;
                return;
            }
        }
        // 进行优选
        probeRecord(newRecord);

    }

    /**
     * Invoked once per round, on the worker thread that finished last.
     */
    interface ProbeCallback {
        void onProbeComplete(List<IpProbeResult> results);
    }
}
