package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Probes the route by pinging with a growing hop count and records one text line per hop in
 * results.
 */
public class TraceRouteTask extends BaseLocationTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 16 bytes from &lt;ip&gt;: icmp_seq=0 ttl=45 time=79.0 ms
     * (F|f)rom x.x.x.x: 来源地址
     */
    public String fromIpPattern;

    /**
     * 16 bytes from &lt;ip&gt;: icmp_seq=0 ttl=45 time=79.0 ms
     * ttl=\\d*: ttl=45
     */
    public String ttlPattern;

    /**
     * 16 bytes from &lt;ip&gt;: icmp_seq=0 ttl=45 time=79.0 ms
     * time=[0-9]+([.]{1}[0-9]+){0,1}: time=79.0
     */
    public String timePattern;

    /**
     * 1 packets transmitted, 1 received, 0% packet loss, time 0ms
     * \\d* packets transmitted: 1 packets transmitted
     */
    public String transmittedPattern;

    /**
     * 1 packets transmitted, 1 received, 0% packet loss, time 0ms
     * \\d* received: 1 received
     */
    public String receivedPattern;

    /**
     * 1 packets transmitted, 1 received, 0% packet loss, time 0ms
     * [0-9]+([.]{1}[0-9]+){0,1}%? packet loss: 0% packet loss
     */
    public String packetLossPattern;

    public String host;
    public int maxTtl; // 路由跟踪最大跳数
    public int firstTtl; // 默认从第一跳开始

    public List<String> results; // 记录每条trace的结果

    static {
        com.meituan.android.paladin.a.c(-5534038761170504168L);
    }

    public TraceRouteTask(Context context, TaskWorker.TaskWorkerListener callback) {
        super(context, callback);
        // When a patch is registered for this method it runs instead and this body is skipped;
        // every isSupport check below works the same way.
        if (PatchProxy.isSupport(new Object[]{context, callback}, this, changeQuickRedirect, 3987746)) {
            PatchProxy.accessDispatch(new Object[]{context, callback}, this, changeQuickRedirect, 3987746);
            return;
        }
        // parseHop matches with literal copies of these expressions, so a change here has to be
        // repeated there to have any effect.
        fromIpPattern = "(F|f)rom ((25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))";
        ttlPattern = "ttl=\\d*";
        timePattern = "time=[0-9]+([.]{1}[0-9]+){0,1}";
        transmittedPattern = "\\d* packets transmitted";
        receivedPattern = "\\d* received";
        packetLossPattern = "[0-9]+([.]{1}[0-9]+){0,1}%? packet loss";
        host = "trace.example";
        maxTtl = 32;
        firstTtl = 1;
        results = new ArrayList<>();
    }

    @Override
    public void doWork() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4953108)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4953108);
            return;
        }
        // Cleared first so a rerun does not append to the previous trace.
        results.clear();
        boolean finish = false;
        // Stops at the first hop that answers, or after hop maxTtl if none does, so at most one
        // ping per hop from firstTtl to maxTtl runs.
        for (int i = firstTtl; (i <= maxTtl) && !finish; i++) {
            // The measured time covers the whole ping call, not only the network round trip.
            long startTime = System.currentTimeMillis();
            String response = ShellUtils.ping(host, 1, i);
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            finish = parseHop(i, String.valueOf(costTime), response);
        }
    }

    /**
     * 解析结果
     *
     * @param i        当前跳数
     * @param costTime 本次耗时（毫秒）
     * @param response ping 的输出
     * @return 是否是最后一跳
     */
    private boolean parseHop(int i, String costTime, String response) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), costTime, response}, this, changeQuickRedirect, 15840307)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i), costTime, response}, this, changeQuickRedirect, 15840307);
        }
        // Matches only a dotted IPv4 address with each part from 0 to 255, and the match keeps the
        // "from " prefix.
        String fromIp = RegexUtils.findFirst("(F|f)rom ((25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))", response);
        String ttl = RegexUtils.findFirst("ttl=\\d*", response);
        String transmitted = RegexUtils.findFirst("\\d* packets transmitted", response);
        String received = RegexUtils.findFirst("\\d* received", response);
        String packetLoss = RegexUtils.findFirst("[0-9]+([.]{1}[0-9]+){0,1}%? packet loss", response);

        StringBuilder item = new StringBuilder();
        // A hop with no reply address is recorded as "* * *" without its hop number.
        if (TextUtils.isEmpty(fromIp)) {
            item.append("* * *");
        } else {
            item.append(i).append(".").append(fromIp).append(" ").append(ttl).append(" ").append(costTime).append("ms").
                    append(" ").append(transmitted).append(" ").append(received).append(" ").append(packetLoss);
        }
        results.add(item.toString());
        return isReplyReceived(received);
    }

    /**
     * 1 packets transmitted, 1 received, 0% packet loss, time 0ms
     *
     * @param result \\d* received: 1 received
     */
    private boolean isReplyReceived(String result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 8308595)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 8308595);
        }
        // Null or empty counts as no reply. Otherwise the received text must begin with "1",
        // meaning one reply to the single packet sent.
        return !TextUtils.isEmpty(result) && result.startsWith(String.valueOf(1));
    }

    @Override
    public void onFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8661780)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8661780);
            return;
        }
        // Each hop line ends with a newline; with no results an empty string is logged.
        StringBuilder stringBuilder = new StringBuilder("");
        if (results != null && results.size() > 0) {
            for (String result : results) {
                stringBuilder.append(result).append("\n");
            }
        }
        logError("TraceRoute", stringBuilder.toString());
    }

    @Override
    public void onFailure() {

    }

}
