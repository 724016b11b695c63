/*
 * Writes a Java collection as a JSON array through the invocation's writer, item by item. Integer
 * and Long items are written directly. Other items go to the serializer looked up for their class,
 * with the item's index passed as its field name. The context is switched to this collection while
 * writing and restored in a finally block, so it is reset even when an item throws.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

public class CollectionSerializer implements ObjectSerializer {
    public static final CollectionSerializer  INSTANCE = new CollectionSerializer();

    public CollectionSerializer(){
    }

    @Override
    public void write(Invocation invocation, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonWriter2 out = invocation.getWriter();
        if (object == null) {
            if(out.isEnabled(SerializerFeature.WriteNullListAsEmpty)) {
                out.write("[]");
            } else {
                out.writeNull();
            }
        } else {
            // The element type reaches item serializers only when WriteClassName is on and the
            // field type is generic: List<Foo> yields Foo, while a raw List leaves it null.
            Type elementType = null;
            if (invocation.isEnabled(SerializerFeature.WriteClassName) && fieldType instanceof ParameterizedType) {
                ParameterizedType collectionType = (ParameterizedType)fieldType;
                elementType = collectionType.getActualTypeArguments()[0];
            }
            Collection<Object> col = (Collection<Object>) object;
            JsonPath context = invocation.getContext();
            invocation.setContext(context, object, fieldName, 0);

            // Only an exact HashSet or TreeSet gets a prefix before the bracket; subclasses fail
            // the class check and get none.
            if (invocation.isEnabled(SerializerFeature.WriteClassName)) {
                if (HashSet.class == col.getClass()) {
                    out.append("Set");
                } else if (TreeSet.class == col.getClass()) {
                    out.append("TreeSet");
                }
            }
            try {
                int i = 0;
                out.append('[');
                Iterator iterator = col.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    final int currentIndex = i++;
                    if (currentIndex != 0) {
                        out.append(',');
                    }
                    if (item == null) {
                        out.writeNull();
                        continue;
                    }
                    Class<?> clazz = item.getClass();
                    if (clazz == Integer.class) {
                        out.writeInt(((Integer)item).intValue());
                    } else if (clazz == Long.class) {
                        out.writeLong(((Long)item));
                        // With WriteClassName a Long 5 is written as 5L, which sets it apart from
                        // an Integer 5.
                        if (out.isEnabled(SerializerFeature.WriteClassName)) {
                            out.writeChar('L');
                        }
                    } else {
                        ObjectSerializer itemSerializer = invocation.getObjectWriter(clazz);
                        itemSerializer.write(invocation, item, currentIndex, elementType);
                    }
                }
                out.append(']');
            }
            finally {
                invocation.restoreContext(context);
            }
        }
    }
}
