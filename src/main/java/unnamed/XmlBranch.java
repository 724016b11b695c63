package unnamed;

import java.util.List;

import org.dom4j.QName;

/**
 * Children are indexed. node(i) throws IndexOutOfBoundsException for i outside 0 to nodeCount() -
 * 1.
 */
public interface XmlBranch extends BitmapSupplier {

    void add(BitmapSupplier bitmapSupplier);

    XmlText addElement(QName qName);

    void appendContent(XmlBranch xmlBranch);

    List<BitmapSupplier> content();

    XmlText elementByID(String str);

    int indexOf(BitmapSupplier bitmapSupplier);

    BitmapSupplier node(int i) throws IndexOutOfBoundsException;

    int nodeCount();

    void normalize();

    boolean remove(BitmapSupplier bitmapSupplier);
}
