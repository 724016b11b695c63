package unnamed;

/**
 * A serializer that converts any object back and forth between its String representation
 */
public interface StringSerializer<T> {

    /**
     * Converts the object to its string representation.
     *
     * @param object    The Object to convert into a String representation.
     * @return          A String representation of the given object.
     */
    String serializeAsString(T object);

    /**
     * Deserializes the given string into the corresponding object.
     *
     * @param string    The String to deserialize into a different Object.
     * @return          The Object created from the given String.
     */
    T deserializeFromString(String string);

}
