/*
 * Callback interface that receives one sample's CPU time and execution time.
 */
package unnamed;

public interface SampleListener {
    void onSample(long executeCpuTime, long executeTime);
}
