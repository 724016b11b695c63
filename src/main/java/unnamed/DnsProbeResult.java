package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of a DNS probe (DnsProbe): the server that answered, the addresses it gave and the IP
 * stack they are for, as the native probe answers in JSON, plus the servers the probe asked.
 * Codes below 0 are the probe's own: -1 probing is off, -2 no domain to probe, -3 no answer.
 */
public class DnsProbeResult extends BaseResponse4 {

    public static final DnsProbeResult DISABLED = new DnsProbeResult(-1, null);
    public static final DnsProbeResult INVALID_DOMAIN = new DnsProbeResult(-2, null);

    @SerializedName("server")
    public String server;
    @SerializedName("ipList")
    public List<String> ipList;
    @SerializedName("ipStack")
    public String ipStack;
    @SerializedName("serverList")
    public List<String> serverList;

    /** Used by Gson. */
    public DnsProbeResult() {
    }

    public DnsProbeResult(int code, String target) {
        super(code, target);
    }

    /** No answer from the native probe for the domain. */
    public static DnsProbeResult error(String domain) {
        return new DnsProbeResult(-3, domain);
    }

    public static DnsProbeResult fromJson(String json) {
        DnsProbeResult result = gson.fromJson(json, DnsProbeResult.class);
        return result != null ? result : error(null);
    }

    /** The DNS servers the probe asked. */
    public void setDnsServers(List<String> servers) {
        this.serverList = servers;
    }

    public String getServer() {
        return server;
    }

    public List<String> getIpList() {
        return ipList;
    }

    public String getIpStack() {
        return ipStack;
    }

    public List<String> getServerList() {
        return serverList;
    }
}
