/*
 * Exposes a JavaBean class's introspected properties through parallel arrays of QNames, getters
 * and setters that all share one integer index per property. Callers get an index from indexOfName
 * or indexOfQName, then pass it with a bean instance to getProperty or setProperty. forClass keeps
 * one reflector per class in a static map. Introspection and invocation errors go to
 * handleException, so by default a failure gives zero properties or a null value.
 */
package unnamed;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.dom4j.DocumentFactory;
import org.dom4j.QName;
import org.dom4j.bean.BeanDocumentFactory;

public class BeanReflector
{
    protected static final Object[] EMPTY_ARGS = new Object[0];

    /**
     * Filled lazily by forClass. HashMap accepts a null key, so forClass(null) caches a reflector
     * with zero properties.
     */
    private static Map<Class<?>, BeanReflector> beanCache = new HashMap<Class<?>, BeanReflector>();

    private static final DocumentFactory documentFactory = BeanDocumentFactory
            .getInstance();

    private Class<?> beanClass;

    private PropertyDescriptor[] propertyDescriptors;

    private Method[] readMethods;

    private Method[] writeMethods;

    private QName[] qnames;

    /**
     * Map from property name and QName to descriptor index
     */
    private Map<Object, Integer> nameIndex = new HashMap<Object, Integer>();

    public BeanReflector(Class<?> beanClass)
    {
        this.beanClass = beanClass;

        if (beanClass != null)
        {
            try
            {
                BeanInfo beanInfo = Introspector.getBeanInfo(beanClass);
                propertyDescriptors = beanInfo.getPropertyDescriptors();
            }
            catch (IntrospectionException e)
            {
                handleException(e);
            }
        }

        // Still null when beanClass was null or introspection failed and handleException returned
        // normally; the empty array keeps the loop below and propertyCount valid.
        if (propertyDescriptors == null)
        {
            propertyDescriptors = new PropertyDescriptor[0];
        }

        int size = propertyDescriptors.length;
        qnames = new QName[size];
        readMethods = new Method[size];
        writeMethods = new Method[size];

        for (int i = 0; i < size; i++)
        {
            PropertyDescriptor descriptor = propertyDescriptors[i];
            String name = descriptor.getName();
            QName qname = documentFactory.createQName(name);

            qnames[i] = qname;
            // A read-only property has a null write method and a write-only one a null read
            // method; calling through that slot later fails inside invoke and reaches
            // handleException.
            readMethods[i] = descriptor.getReadMethod();
            writeMethods[i] = descriptor.getWriteMethod();

            // Both the plain name and its QName map to the same index, so either lookup finds the
            // same slot in all three arrays.
            nameIndex.put(name, i);
            nameIndex.put(qname, i);
        }
    }

    /** @return the cached BeanReflector instance for the given class */
    public static BeanReflector forClass(Class<?> theClass)
    {
        BeanReflector answer = beanCache.get(theClass);
        if (answer == null)
        {
            answer = new BeanReflector(theClass);
            beanCache.put(theClass, answer);
        }
        return answer;
    }

    /**
     * The array access is inside the try, so a bad index such as the -1 from a failed lookup, a
     * null getter or a wrong bean type all end in handleException and a null result.
     */
    public Object getProperty(int propertyIndex, Object bean)
    {
        try
        {
            return readMethods[propertyIndex].invoke(bean, EMPTY_ARGS);
        }
        catch (Exception e)
        {
            handleException(e);
            return null;
        }
    }

    /**
     * Returns -1 when the name is not one of this class's properties.
     */
    public int indexOfName(String name)
    {
        Integer answer = nameIndex.get(name);

        if (answer != null)
        {
            return answer.intValue();
        }
        return -1;
    }

    public int indexOfQName(QName qname)
    {
        Integer answer = nameIndex.get(qname);

        if (answer != null)
        {
            return answer.intValue();
        }
        return -1;
    }

    /**
     * Failures are handled like those in getProperty, but nothing is returned, so a failed write
     * is silent by default.
     */
    public void setProperty(int propertyIndex, Object bean, Object param)
    {
        try
        {
            writeMethods[propertyIndex].invoke(bean, new Object[]
            { param });
        }
        catch (Exception e)
        {
            handleException(e);
        }
    }

    public int propertyCount()
    {
        return propertyDescriptors.length;
    }

    /**
     * Unlike getProperty, an out-of-range index here is not caught and throws
     * ArrayIndexOutOfBoundsException.
     */
    public QName getQName(int i)
    {
        return qnames[i];
    }

    /**
     * A strategy method which allows derived classes to handle exceptions;
     * the default behaviour ignores them
     */
    protected void handleException(Exception e)
    {
    }
}
