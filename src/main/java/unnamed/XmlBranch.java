/*
 * Declares a container of BitmapSupplier child nodes, with access by index, insertion and removal,
 * element creation and lookup by ID, and normalisation; node(int) throws IndexOutOfBoundsException
 * for a bad index.
 */
package unnamed;

import java.util.List;

import org.dom4j.Element;
import org.dom4j.QName;

public interface XmlBranch extends BitmapSupplier {

    void add(BitmapSupplier bitmapSupplier);

    Element addElement(QName qName);

    void appendContent(XmlBranch xmlBranch);

    List<BitmapSupplier> content();

    Element elementByID(String str);

    int indexOf(BitmapSupplier bitmapSupplier);

    BitmapSupplier node(int i) throws IndexOutOfBoundsException;

    int nodeCount();

    void normalize();

    boolean remove(BitmapSupplier bitmapSupplier);
}
