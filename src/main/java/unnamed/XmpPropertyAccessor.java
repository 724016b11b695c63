package unnamed;

import com.adobe.xmp.XMPException;

/**
 * Read and write access to properties of one XMP packet. setProperty returns the whole resulting
 * XMP as a string, not just the new value.
 */
public interface XmpPropertyAccessor {

    /**
     * Reads a property from an XMP
     *
     * @param propertyName The name of the property.
     *
     * @return the value of the property.
     */
    String getProperty(String propertyName);

    /**
     * Sets a property to some value.
     *
     * @param propertyName The name of the property.
     *
     * @param value The value to which the property should be set.
     *
     * @return the resulting xmp.
     *
     * @throws XMPException if there was a error when handling the XMP.
     */
    String setProperty(String propertyName, String value) throws XMPException;

    /**
     * Reads the prefix for the given namespace
     *
     * @param namespace The namespace whose prefix is requested.
     *
     * @return the prefix.
     */
    String getNamespacePrefix(String namespace);

    /**
     * Accesses the schema for a namespace.
     *
     * @param namespace The namespace whose schema is requested.
     *
     * @return The property schema container.
     */
    XmlNodeInfo getSchema(String namespace);
}
