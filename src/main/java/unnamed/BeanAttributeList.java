package unnamed;

import java.util.AbstractList;

import org.dom4j.QName;
import org.dom4j.bean.BeanAttribute;
import org.dom4j.bean.BeanElement;

/**
 * Fixed-size list of a bean's properties as attributes; size equals meta's property count and
 * never changes.
 */
public class BeanAttributeList extends AbstractList<Attribute> {

    /**
     * The parent element
     */
    private BeanElement element;

    /**
     * The meta reflector for the contents of the parent element
     */
    private BeanReflector meta;

    /**
     * An attribute in this list for each property
     */
    private BeanAttribute[] attributes;

    /**
     * Creates a new list of attributes for the given parent element
     *
     * @param parent the parent element for this list which must be non-null
     */
    public BeanAttributeList(BeanElement parent) {
        this.element = parent;

        Object parentData = parent.getData();
        // Null data passes a null class to forClass.
        Class parentClass = (parentData != null) ? parentData.getClass() : null;

        this.meta = BeanReflector.forClass(parentClass);
        // Sized once; entries are created lazily on first access.
        this.attributes = new BeanAttribute[meta.propertyCount()];
    }

    /**
     * <p><code>attributeAt</code> returns the Attribute at the given index or
     * <b>null</b> if no attribute exists at that index.</p>
     *
     * @param index is the index of the attribute to return
     * @return the <code>Attribute</code> for the index given, or <b>null</b>
     * if none is available.
     */
    public BeanAttribute attributeAt(int index) {
        // Out-of-range indexes return null here, while get throws ArrayIndexOutOfBoundsException.
        if ((index < 0) || (index >= attributes.length)) {
            return null;
        }

        BeanAttribute attribute = attributes[index];

        // lazy initialize attributes
        if (attribute == null) {
            attribute = createAttribute(element, index);
            attributes[index] = attribute;
        }

        return attribute;
    }

    /**
     * <p><code>attributeByName</code> looks up an Attribute based on its
     * localname only.</p>
     *
     * @param name is the localname to look for
     * @return the <code>Attribute</code> for the localname given, or <b>null</b>
     * if none is available.
     */
    public BeanAttribute attributeByName(String name) {
        // Any index outside 0..size-1 returned by the lookup yields null.
        return attributeAt(meta.indexOfName(name));
    }

    /**
     * <p><code>attributeByQName</code> looks up an Attribute based on a
     * QName</p>
     *
     * @param qname is the qname to look for
     * @return the <code>Attribute</code> for the localname given, or <b>null</b>
     * if none is available.
     */
    public BeanAttribute attributeByQName(QName qname) {
        return attributeAt(meta.indexOfQName(qname));
    }

    /**
     * <p><code>clear</code> is used for bulk clearing of this AttributeList.</p>
     */
    @Override
    public void clear() {
        // Size is kept. Only attributes already created have their value set to null.
        for (int i = 0, size = attributes.length; i < size; i++) {
            BeanAttribute attrib = attributes[i];

            if (attrib != null) {
                attrib.setValue(null);
            }
        }
    }

    /**
     * <p><code>get</code> returns the Attribute at the index given.</p>
     *
     * @param index is the index to access the attribute.
     * @return the attribute at the given index, not null.
     */
    @Override
    public BeanAttribute get(int index) {
        // No range check, so a bad index throws ArrayIndexOutOfBoundsException.
        BeanAttribute attribute = attributes[index];

        // lazy initialize attributes
        if (attribute == null) {
            attribute = createAttribute(element, index);
            attributes[index] = attribute;
        }

        return attribute;
    }

    @Override
    public boolean remove(Object o) {
        // Always false and changes nothing; entries cannot be removed by object.
        return false;
    }


    /**
     * Clears the value of the attribute at the given index and returns it.
     *
     * @param index indicates the object to be cleared.
     * @return the attribute at the given index.
     */
    @Override
    public BeanAttribute remove(int index) {
        // The entry stays in the list and only its value is cleared, so size is unchanged.
        BeanAttribute attribute = get(index);
        attribute.setValue(null);
        return attribute;
    }

    /**
     * <p><code>size</code> returns the number of Attributes available.</p>
     *
     * @return the number of attributes.
     */
    @Override
    public int size() {
        return attributes.length;
    }

    // Helper methods
    //-------------------------------------------------------------------------

    /**
     * Factory method to create a new Attribute for the given property value
     *
     * @param parent the parent element
     * @param idx    the attribute index
     */
    protected BeanAttribute createAttribute(BeanElement parent, int idx) {
        return new BeanAttribute(this, idx);
    }

    /**
     * <p><code>getValue</code> This returns the value for the given index.</p>
     *
     * @param index is the index of the attribute to get.
     * @return the value for the attribute.
     */
    public Object getValue(int index) {
        // Read from the bean's data on every call; the list caches no values.
        return meta.getProperty(index, element.getData());
    }

    /**
     * <p><code>getElement</code> gets the containing element reference.</p>
     *
     * @return the parent <code>Element</code>.
     */
    public BeanElement getElement() {
        return element;
    }

    /**
     * <p><code>getQName</code> gets the QName declared for the given
     * index.</p>
     *
     * @param index is the index for the given QName.
     * @return the qname for the given index.
     */
    public QName getQName(int index) {
        return meta.getQName(index);
    }

    /**
     * <p><code>setValue</code> is an internal method to set the value
     * of the given attribute value index.
     * Care must be taken to ensure that the type is valid.</p>
     *
     * @param index is the index of the property
     * @param value is the new value.
     */
    public void setValue(int index, Object value) {
        // Writes straight to the parent element's current data object.
        meta.setProperty(index, element.getData(), value);
    }
}
