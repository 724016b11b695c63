/*
 * Builds and takes apart generic type descriptions that may be plain Class objects, JDK
 * ParameterizedType instances or the private ParameterizedTypeImpl made by newParameterizedType.
 * Each accessor tests the forms it supports in turn and throws IllegalArgumentException for
 * anything else, including null, wildcards and type variables. Every method first lets PatchProxy
 * take the call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Type[] getActualTypeArguments2(Type type) {
        if (PatchProxy.isSupport(new Object[]{type}, null, changeQuickRedirect, 13547153)) {
            return (Type[]) PatchProxy.accessDispatch(new Object[]{type}, null, changeQuickRedirect, 13547153);
        } else if (type instanceof Class) {
            // A plain Class carries no type arguments here, so null is returned instead of an
            // empty array.
            return null;
        } else if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments();
        } else if (type instanceof ParameterizedTypeImpl) {
            // The stored array itself is returned, so changing its elements changes the type
            // object.
            return ((ParameterizedTypeImpl) type).typeArguments;
        } else {
            throw new IllegalArgumentException("Not supported type: " + type);
        }
    }

    public static Type getArrayComponentType(Type type) {
        if (PatchProxy.isSupport(new Object[]{type}, null, changeQuickRedirect, 11949639)) {
            return (Type) PatchProxy.accessDispatch(new Object[]{type}, null, changeQuickRedirect, 11949639);
        } else if (type instanceof Class) {
            // Returns null when the class is not an array type.
            return ((Class<?>) type).getComponentType();
        } else if (type instanceof ParameterizedTypeImpl) {
            ParameterizedTypeImpl ptImpl = (ParameterizedTypeImpl) type;
            // Example: an impl with raw type Foo[].class and arguments {String} becomes raw
            // Foo.class with the same argument array, which the two objects then share. A JDK
            // ParameterizedType is not accepted here and throws.
            return new ParameterizedTypeImpl(ptImpl.rawType.getComponentType(), ptImpl.typeArguments);
        } else {
            throw new IllegalArgumentException("Not supported type: " + type);
        }
    }

    public static Class getRawType2(Type type) {
        if (PatchProxy.isSupport(new Object[]{type}, null, changeQuickRedirect, 7617949)) {
            return (Class) PatchProxy.accessDispatch(new Object[]{type}, null, changeQuickRedirect, 7617949);
        } else if (type instanceof Class) {
            return (Class) type;
        } else if (type instanceof ParameterizedType) {
            Type rType = ((ParameterizedType) type).getRawType();
            // The cast throws ClassCastException if the raw type is not a Class.
            return (Class) rType;
        } else if (type instanceof ParameterizedTypeImpl) {
            return ((ParameterizedTypeImpl) type).rawType;
        } else {
            throw new IllegalArgumentException("Not supported type: " + type);
        }
    }

    public static Type newParameterizedType(Class raw, Type... typeArgs) {
        if (PatchProxy.isSupport(new Object[]{raw, typeArgs}, null, changeQuickRedirect, 140858)) {
            return (Type) PatchProxy.accessDispatch(new Object[]{raw, typeArgs}, null, changeQuickRedirect, 140858);
        } else {
            Objects.requireNonNull(raw, "clazz can not be null");
            // Arguments are copied into a new array so later writes to the caller's varargs array
            // do not change the built type; a null typeArgs array throws NullPointerException at
            // length.
            Type[] typeArguments = new Type[typeArgs.length];
            for (int i = 0, len = typeArgs.length; i < len; i++) {
                typeArguments[i] = typeArgs[i];
            }
            return new ParameterizedTypeImpl(raw, typeArguments);
        }
    }

    /**
     * Implements only Type, not ParameterizedType, so each accessor needs its own branch for it;
     * its fields are public and mutable.
     */
    private static class ParameterizedTypeImpl implements Type {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Type[] typeArguments;
        public Class rawType;

        public ParameterizedTypeImpl(Class rawType, Type[] typeArguments) {
            if (PatchProxy.isSupport(new Object[]{rawType, typeArguments}, this, changeQuickRedirect, 4381210)) {
                PatchProxy.accessDispatch(new Object[]{rawType, typeArguments}, this, changeQuickRedirect, 4381210);
            } else {
                this.rawType = rawType;
                this.typeArguments = typeArguments;
            }
        }
    }
}
