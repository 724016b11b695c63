/*
 * Decodes an Unarchived stream into a new instance of the target class. The constructor builds a
 * hash-to-field table once; read then loops over member hashes from the stream until one is zero
 * or negative. Unknown hashes have their value skipped, numbers arrive as doubles and are narrowed
 * to the field type, arrays are filled element by element, and any other type is passed to
 * ModuleRegistry3.decodeObject. An exception ends reading, and the partly filled object, or null
 * if it could not be created, is returned.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import com.dianping.jscore.model.Unarchived;
import com.dianping.quakerbird.controller.annotation.PCSField;
import com.dianping.quakerbird.controller.annotation.PCSIgnored;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * Fills the public fields of a class from an {@link Unarchived} stream,
 * matching fields by the 16-bit hash of their name.
 */
public class UnarchivedObjectReader<T> {
    static {
        com.meituan.android.paladin.a.c(-381217597847085101L);
    }

    /**
     * Keys run from 0 to 65535; two names sharing the same low 16 bits map to one key, and the
     * field put later replaces the earlier one.
     */
    public SparseArray<Field>      fieldsByHash;
    public Class<T>                 targetClass;

    public UnarchivedObjectReader(Class<T> cls) {
        fieldsByHash = new SparseArray<>();
        // getFields returns public fields only, including inherited ones.
        for (Field field : cls.getFields()) {
            int hash = 0;
            // Example: "id".hashCode() is 105 * 31 + 100 = 3355, and masking with 0xffff keeps
            // 3355.
            hash = ((field.getName().hashCode()) & 0xffff);
            PCSIgnored annotation = field.getAnnotation(PCSIgnored.class);
            if (annotation != null) {
                continue;
            }
            PCSField fieldAnnotation = field.getAnnotation(PCSField.class);
            // A non-empty PCSField name replaces the field name as the hash source; an empty name
            // keeps the field's own name.
            if (fieldAnnotation != null && !TextUtils.isEmpty(fieldAnnotation.name())) {
                hash = (fieldAnnotation.name().hashCode() & 0xffff);
            }
            fieldsByHash.put(hash, field);
        }
        this.targetClass = cls;
    }

    public T read(Unarchived unarchive) {
        T object = null;
        try {
            // Needs an accessible no-argument constructor; if creation fails, the catch leaves
            // object null.
            object = targetClass.newInstance();
            while (true) {
                int hash = unarchive.readMemberHash16();
                // A hash of zero or less marks the end of the members.
                if (hash <= 0) {
                    break;
                }

                Field f = fieldsByHash.get(hash);
                if (f == null) {
                    // The value of an unknown member is consumed so the next read starts at the
                    // following member hash.
                    unarchive.skipAny();
                    continue;
                }

                Class ctype = f.getType();
                f.setAccessible(true);
                if (ctype == String.class) {
                    f.set(object, (Object) unarchive.readString());
                } else if (ctype == boolean.class || ctype == Boolean.class) {
                    f.set(object, unarchive.readBoolean());
                } else if (ctype == int.class || ctype == Integer.class) {
                    // Integral fields take a cast double, which truncates toward zero: 3.9 becomes
                    // 3 and -3.9 becomes -3.
                    f.set(object, (int)unarchive.readDouble());
                } else if (ctype == long.class || ctype == Long.class) {
                    f.set(object, (long)unarchive.readDouble());
                } else if (ctype == float.class || ctype == Float.class) {
                    f.set(object, (float)unarchive.readDouble());
                } else if (ctype == double.class || ctype == Double.class) {
                    f.set(object, unarchive.readDouble());
                } else if (ctype == double[].class) {
                    double[] dd = unarchive.readDoubleArray();
                    // A null or empty array leaves the field at whatever value the new instance
                    // gave it.
                    if (dd != null && dd.length != 0) {
                        f.set(object, dd);
                    }
                } else if (ctype == Double[].class) {
                    // Boxed array fields need a copy, because the stream only yields primitive
                    // arrays.
                    double[] dd = unarchive.readDoubleArray();
                    if (dd != null && dd.length != 0) {
                        Double[] dd2 = new Double[dd.length];
                        for (int i = 0; i < dd.length; i++) {
                            dd2[i] = dd[i];
                        }
                        f.set(object,dd2);
                    }
                } else if (ctype == boolean[].class) {
                    boolean[] dd = unarchive.readBoolArray();
                    if (dd!= null && dd.length != 0) {
                        f.set(object, (Object) dd);
                    }
                } else if (ctype == Boolean[].class) {
                    boolean[] dd = unarchive.readBoolArray();
                    if (dd!= null && dd.length != 0) {
                        Boolean [] dd2 = new Boolean[dd.length];
                        for (int i = 0; i < dd.length; i++) {
                            dd2[i] = dd[i];
                        }
                        f.set(object,dd2);
                    }
                } else if (ctype == String[].class) {
                    String[] ss = unarchive.readStringArray();
                    if (ss!= null && ss.length != 0) {
                        f.set(object, (Object) ss);
                    }
                } else if (ctype == int[].class) {
                    // int, float and long arrays are all read as doubles and narrowed element by
                    // element with the same cast rules as single values.
                    double[] di = unarchive.readDoubleArray();
                    if (di!= null && di.length != 0) {
                        int[] i2 = new int[di.length];
                        for (int i = 0; i < di.length; i++) {
                            i2[i] = (int)di[i];
                        }
                        f.set(object, (Object) i2);
                    }
                } else if (ctype == Integer[].class) {
                    double[] di = unarchive.readDoubleArray();
                    if (di!= null && di.length != 0) {
                        Integer[] i2 = new Integer[di.length];
                        for (int i = 0; i < di.length; i++) {
                            i2[i] = (int)di[i];
                        }
                        f.set(object,i2);
                    }
                } else if (ctype == float[].class) {
                    double[] di = unarchive.readDoubleArray();
                    if (di!= null && di.length != 0) {
                        float[] i2 = new float[di.length];
                        for (int i = 0; i < di.length; i++) {
                            i2[i] = (float)di[i];
                        }
                        f.set(object, (Object) i2);
                    }
                } else if (ctype == Float[].class) {
                    double[] di = unarchive.readDoubleArray();
                    if (di!= null && di.length != 0) {
                        Float[] i2 = new Float[di.length];
                        for (int i = 0; i < di.length; i++) {
                            i2[i] = (float)di[i];
                        }
                        f.set(object,i2);
                    }
                } else if (ctype == long[].class) {
                    double[] di = unarchive.readDoubleArray();
                    if (di!= null && di.length != 0) {
                        long[] i2 = new long[di.length];
                        for (int i = 0; i < di.length; i++) {
                            i2[i] = (long)di[i];
                        }
                        f.set(object, (Object) i2);
                    }
                } else if (ctype == Long[].class) {
                    double[] di = unarchive.readDoubleArray();
                    if (di!= null && di.length != 0) {
                        Long[] i2 = new Long[di.length];
                        for (int i = 0; i < di.length; i++) {
                            i2[i] = (long)di[i];
                        }
                        f.set(object,i2);
                    }
                } else if (ctype.isArray()) {
                    // For other arrays the marker decides the value: 'N' gives an empty array, not
                    // null; 'A' reads a count and that many elements; any other marker leaves
                    // value null, and null is stored.
                    ctype = ctype.getComponentType();
                    Object value = null;
                    byte  byteMark = unarchive.peek();
                    // 'N' marks a null array, 'A' an array followed by its length
                    if (byteMark == 78) {
                        value = Array.newInstance(ctype,0);
                    } else if (byteMark == 65) {
                        int count = unarchive.readMemberHash16();
                        value = Array.newInstance(ctype,count);
                        for (int i = 0; i < count; i++) {
                            // Each element is decoded against the component type, so nested
                            // objects and arrays go through ModuleRegistry3.decodeObject.
                            Array.set(value, i, ModuleRegistry3.decodeObject(unarchive, ctype));
                        }
                    }
                    f.set(object,value);
                }  else {
                    // Any other field type, such as a nested object, is decoded by ModuleRegistry3
                    // using the field's declared type.
                    f.set(object, ModuleRegistry3.decodeObject(unarchive,ctype));
                }
            }
        } catch (Exception e) {
            // After an exception the rest of the stream is left unread, and fields not yet reached
            // keep their defaults.
            e.printStackTrace();
        }

        return object;
    }
}
