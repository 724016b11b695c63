package unnamed;

/**
 * Three event report forms, each carrying a different set of fields.
 */
public interface EventReporter {
    void reportTimedEvent(String category, String action, int value, String label);

    void reportDetailedEvent(String category, String action, String label, int value,
                             String customLabel, String subCategory, String extra);

    void reportSimpleEvent(String category, String action, String label, String customLabel);
}
