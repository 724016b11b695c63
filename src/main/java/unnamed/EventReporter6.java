/*
 * Declares four report methods, each taking type and name strings, a numeric value and a data map;
 * three add a boolean flag and two add two more strings.
 */
package unnamed;

import java.util.Map;

public interface EventReporter6 {

    void reportDouble(String type, String name, double value, Map<String, Object> data, boolean flag, String extra, String detail);

    void reportLong(String type, String name, long value, Map<String, Object> data, boolean flag);

    void reportLongWithTags(String type, String name, long value, Map<String, Object> data, boolean flag, String extra, String detail);

    void reportCount(String type, String name, long value, Map<String, Object> data);
}
