/*
 * Receives one report as three strings: a category, a key and a value.
 */
package unnamed;

public interface ReportSink {
    void report(String eventCategory, String eventKey, String eventValue);
}
