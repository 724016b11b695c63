/*
 * Adapts an HTTP-DNS base class to OkHttp's Dns interface: lookup passes the hostname to the
 * inherited b and returns its address list. The nested Builder holds the five collaborators as
 * public fields, and only config has a setter. build supplies a default for each field left null,
 * then passes all five to the constructor, which forwards them to the superclass.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.httpdns.IDnsListener;
import com.meituan.android.httpdns.NetState;
import com.meituan.android.httpdns.NetworkStateReceiver;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

@Deprecated
public class HttpDnsLookup extends com.meituan.android.httpdns.a implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return b(hostname);
    }

    public static final class Builder {
        public HttpDnsConfig config;
        public DnsResolver cache;
        public DnsResolver2 resolver;
        public KeyValueStore3 router;
        public IDnsListener listener;

        public List<String> hostList;

        public Builder setConfig(HttpDnsConfig config) {
            this.config = config;
            return this;
        }

        /**
         * Fills each still-null field in place, so the builder keeps the defaults and a second
         * build reuses the same instances. config is defaulted first because the resolver is built
         * from it.
         */
        public HttpDnsLookup build(Context context) {
            if (config == null) {
                config = HttpDnsConfig.DEFAULT;
            }

            if (cache == null) {
                cache = new DnsResolver();
            }

            NetState netState = NetStateProvider.getNetState(context);

            // Only this step checks context for null; the state provider, HttpDnsStorage and the
            // listener factory receive it as is.
            if (context != null) {
                NetworkStateReceiver.initNetworkStateReceiver(context);
            }

            if (resolver == null) {
                resolver = new DnsResolver2(config,
                        netState,
                        new DefaultDnsSource(),
                        new HttpDnsStorage(context));
            }

            if (router == null) {
                router = new WhitelistFilter(this.hostList);
            }

            if (listener == null) {
                listener = DnsListenerFactory.create(context);
            }

            return new HttpDnsLookup(config, cache, resolver, router, listener);
        }
    }

    public HttpDnsLookup(HttpDnsConfig config, DnsResolver cache, DnsResolver2 resolver, KeyValueStore3 router, IDnsListener listener) {
        super(config, cache, resolver, router, listener);
    }
}
