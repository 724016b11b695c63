/*
 * Callback taking a sample's type and interval, with no return value.
 */
package unnamed;

public interface SampleListener2 {
    public void onSample(int type, long interval);
}
