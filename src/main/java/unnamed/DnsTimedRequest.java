/*
 * Copies a RequestBuilder's name, handler and tag, marks the copy as built, and adds DNS timing
 * fields. The start, end and total fields hold -1 until set.
 */
package unnamed;

import okhttp3.Dns;

public class DnsTimedRequest extends RequestBuilder {
    public long startTime;
    public Dns dns;
    public long endTime;
    public long totalTime;

    public DnsTimedRequest(RequestBuilder builder) {
        super(builder.name);
        this.startTime = -1;
        this.endTime = -1;
        this.totalTime = -1;
        setHandler(builder.getHandler());
        setTag(builder.tag);
        // The copy counts as built without going through a build step.
        this.built = true;
    }

    public long getStartTime() {
        return startTime;
    }

    public Dns getDns() {
        return dns;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getTotalTime() {
        return totalTime;
    }
}
