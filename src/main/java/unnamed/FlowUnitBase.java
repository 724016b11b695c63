package unnamed;

/**
 * One unit of traffic a business reported: its total bytes, the sent (up) part and the received
 * (down) rest, how many reports it sums (one when made), and the flags of the report.
 */
public class FlowUnitBase {
    public long total;
    public long upTotal;
    public long downTotal;
    public int count;
    public boolean hasNetState;
    public boolean hasTrace;
    public boolean sampleHit;

    public FlowUnitBase(long total, long upTotal, boolean hasNetState, boolean hasTrace, boolean sampleHit) {
        this.total = total;
        this.upTotal = upTotal;
        this.downTotal = total - upTotal;
        this.count = 1;
        this.hasNetState = hasNetState;
        this.hasTrace = hasTrace;
        this.sampleHit = sampleHit;
    }

    /** Adds one more report to this unit: its bytes go on the totals and the count goes up by one. */
    public void updateNewTraffic(long total, long upTotal, boolean hasNetState, boolean hasTrace, boolean sampleHit) {
        this.total += total;
        this.upTotal += upTotal;
        this.downTotal += total - upTotal;
        this.count++;
        this.hasNetState |= hasNetState;
        this.hasTrace |= hasTrace;
        this.sampleHit |= sampleHit;
    }
}
