/*
 * Runs a DNS lookup of one domain through a native query and returns the parsed result. probe()
 * returns INVALID_DOMAIN for an empty domain and DISABLED when ProbeConfig.isEnabled() is false.
 * It then picks servers: the caller's server IP if one was given, otherwise the system DNS servers
 * read through the context, keeping the first IPv4 and the first IPv6 server. dnsQuery gets those
 * two servers and the timeout and returns JSON, which becomes a DnsProbeResult that also lists
 * every server considered.
 */
package com.sankuai.meituan.kernel.net.probe;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.meituan.kernel.net.probe.config.ProbeConfig;
import com.sankuai.meituan.kernel.net.probe.utils.HostUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DnsProbeResult;
import unnamed.DnsServerUtils;

/**
 * Dns拨测
 */
public class DnsProbe {

    public String domain;
    public String serverIp;
    public long timeoutMs;
    public Context context;

    /**
     * Leaves serverIp empty, so probe() reads the system DNS servers through the context stored
     * here.
     */
    public DnsProbe(String domain, long timeoutMs, Context context) {
        this(domain, "", timeoutMs);
        this.context = context;
    }

    public DnsProbe(String domain, String serverIp, long timeoutMs) {
        this.domain = domain;
        this.serverIp = serverIp;
        // A zero or negative timeout becomes 3000 ms, so 0 gives 3000 while 1500 stays 1500.
        this.timeoutMs = timeoutMs <= 0 ? 3 * 1000 : timeoutMs;
    }

    public DnsProbeResult probe() {
        if (TextUtils.isEmpty(domain)) {
            return DnsProbeResult.INVALID_DOMAIN;
        }

        // 是否禁用相关服务
        if (!ProbeConfig.isEnabled()) {
            return DnsProbeResult.DISABLED;
        }

        // 获取Dns的server IP
        List<String> dnsServers = new ArrayList<>();
        // An empty string means no server of that family has been picked yet, and the isEmpty
        // checks below rely on this to keep only the first match.
        String ipv4Server = "";
        String ipv6Server = "";

        if (!TextUtils.isEmpty(serverIp)) {
            dnsServers.add(serverIp);
            // 将外部输入的Server IP放到对应字段
            switch (HostUtils.getHostType(serverIp)) {
                case IPv4:
                    ipv4Server = serverIp;
                    break;
                case IPv6:
                    ipv6Server = serverIp;
                    break;
                default:
                    break;
            }
        } else {
            // 没有传递Server IP，从当前系统获取
            List<String> systemServers = DnsServerUtils.getDnsServers(context);

            if (systemServers.size() > 0) {
                dnsServers.addAll(systemServers);
                for (String server: systemServers) {
                    if (ipv4Server.isEmpty() && (HostUtils.getHostType(server) == HostUtils.HOST_TYPE.IPv4)) {
                        ipv4Server = server;
                    }
                    if (ipv6Server.isEmpty() && (HostUtils.getHostType(server) == HostUtils.HOST_TYPE.IPv6)) {
                        ipv6Server = server;
                    }
                }
            }
        }

        String dnsJson = dnsQuery(domain, ipv4Server, ipv6Server, timeoutMs);

        // An empty native reply becomes an error result, and no server list is attached to it.
        if (TextUtils.isEmpty(dnsJson)) {
            return DnsProbeResult.error(domain);
        }

        DnsProbeResult result = DnsProbeResult.fromJson(dnsJson);
        // Attaches every server considered, including ones not passed to the query.
        result.setDnsServers(dnsServers);

        return result;
    }

    /**
     * 执行底层Dns拨测
     * @param domain 需要获取IP的域名
     * @param ipv4Server 可为空
     * @param ipv6Server 可为空
     * @param timeoutMs 超时：单位毫秒
     * @return json结果
     */
    private native static String dnsQuery(String domain, String ipv4Server, String ipv6Server, long timeoutMs);

}
