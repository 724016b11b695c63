/*
 * Contract for types that can render themselves as a JSON string.
 */
package unnamed;

public interface JsonSerializable {
    String toJSONString();
}
