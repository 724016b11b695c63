package unnamed;

/**
 * The callback of a Pike call (join, sync, send): the result string on success, or the failure
 * code and message. The same contract as ResultCallback53.
 */
public interface ResultCallback31 extends ResultCallback53 {
}
