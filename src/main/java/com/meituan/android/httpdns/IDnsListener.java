/*
 * Receives DNS events; TAGS is an implicitly static final interface constant.
 */
package com.meituan.android.httpdns;

public interface IDnsListener {
    String[] TAGS = {"HttpDns"};

    void onDnsEvent(DnsEvent dnsEvent);
}
