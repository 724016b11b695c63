/*
 * Describes one bean property backed by a method, a field or both, with its raw class and generic
 * type resolved against a concrete owner type. The main constructor takes the property type from a
 * one-argument method's parameter, from a method's return type, or from the field. It then tries
 * to replace type variables with actual arguments, using resolveTypeVariable to walk generic
 * superclasses and resolveType to apply a supplied parameterized type. getValue, setValue and
 * getAnnotation prefer the method over the field, and compareTo orders entries by ordinal and then
 * by name.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class FieldInfo implements Comparable<FieldInfo> {

    private final String name;
    private final Method method;
    private final Field field;
    private final Class<?> rawType;
    private final Type genericType;
    private final Class<?> declaringClass;
    /**
     * Primary sort key for compareTo; ties fall back to the name.
     */
    private int order;
    /**
     * Set when the type was taken from a method with other than exactly one parameter, meaning the
     * method is read through its return value.
     */
    private boolean fromReturnValue = false;

    /**
     * Builds a field-only entry whose types are used exactly as given, with no type-variable
     * resolution and no method; serialzeFeatures is not stored.
     */
    public FieldInfo(String name, Class<?> declaringClass, Class<?> rawType, Type genericType, Field field, int ordinal, int serialzeFeatures){
        this.name = name;
        this.declaringClass = declaringClass;
        this.rawType = rawType;
        this.genericType = genericType;

        this.method = null;
        this.field = field;
        this.order = ordinal;

        if (field != null){
            NumberUtils.setAccessible(field);
        }
    }

    public FieldInfo(final String name, final Method method, final Field field, final int ordinal, final int serialzeFeatures){
        // Delegates with no owner class or type, so resolveType hands back the declared type
        // unchanged.
        this(name, method, field, null, null, ordinal, serialzeFeatures);

    }

    public FieldInfo(final String name, final Method method, final Field field, Class<?> fieldClass, Type fieldType) {
        this(name, method, field, fieldClass, fieldType, 0, 0);
    }

    public FieldInfo(final String name, final Method method, final Field field, Class<?> clazz, Type type,
                     final int ordinal, final int serialzeFeatures) {
        this.name = name;
        this.method = method;
        this.field = field;
        this.order = ordinal;

        if (method != null) {
            NumberUtils.setAccessible(method);
        }

        if (field != null) {
            NumberUtils.setAccessible(field);
        }

        Class<?> fieldClass;
        Type fieldType;
        if (this.method != null) {
            // A single-parameter method is treated as a setter and typed by its parameter; any
            // other arity is typed by its return value.
            if (this.method.getParameterTypes().length == 1) {
                fieldClass = this.method.getParameterTypes()[0];
                fieldType = this.method.getGenericParameterTypes()[0];
            } else {
                fieldClass = this.method.getReturnType();
                fieldType = this.method.getGenericReturnType();
                fromReturnValue = true;
            }

            declaringClass = this.method.getDeclaringClass();
        } else {
            fieldClass = this.field.getType();
            fieldType = this.field.getGenericType();
            declaringClass = this.field.getDeclaringClass();

        }

        // Shortcut for a property declared as a bare type variable that erases to Object. For
        // example, field T value in Base<T>, read through Sub extends Base<String>, resolves to
        // String, and the constructor returns before resolveType runs.
        if (clazz != null && fieldClass == Object.class && fieldType instanceof TypeVariable) {
            Type fieldTypeResolved = resolveTypeVariable(clazz, (TypeVariable<?>) fieldType);
            if (fieldTypeResolved != null) {
                fieldClass = NumberUtils.getRawClass(fieldTypeResolved);
                fieldType = fieldTypeResolved;

                this.rawType = fieldClass;
                this.genericType = fieldType;
                return;
            }
        }

        // resolveType returns the same instance when nothing is substituted, so the identity check
        // below detects whether a substitution happened.
        Type fieldTypeResolved = resolveType(clazz, type, fieldType);
        if (fieldTypeResolved != fieldType) {
            // Only parameterized or class results update the raw class; any other resolved kind
            // keeps the earlier raw class, while genericType still takes the resolved value.
            if (fieldTypeResolved instanceof ParameterizedType) {
                fieldClass = NumberUtils.getRawClass(fieldTypeResolved);
            } else if (fieldTypeResolved instanceof Class) {
                fieldClass = NumberUtils.getRawClass(fieldTypeResolved);
            }
        }
        this.rawType = fieldClass;
        this.genericType = fieldTypeResolved;
    }

    /**
     * Substitutes type variables in intType using the actual arguments of type, where clazz is the
     * class whose parameters those arguments fill. Returns intType itself when clazz or type is
     * null, when NumberUtils says type is not a generic parameter type, or when no variable
     * matches.
     */
    public static Type resolveType(Class<?> clazz, Type type, Type intType) {
        if ((clazz == null) || (type == null)) {
            return intType;
        }

        if (intType instanceof GenericArrayType) {
            // For an array of a variable type, such as T[] with T bound to String, the component
            // is resolved and rebuilt as a real array class, here String[]. If the component does
            // not change, the generic array type is returned as is.
            Type intComponentType = ((GenericArrayType) intType).getGenericComponentType();
            Type componentType = resolveType(clazz, type, intComponentType);

            if (intComponentType != componentType) {
                Class<?> componentClass = NumberUtils.getRawClass(componentType);
                return Array.newInstance(componentClass, 0).getClass();
            }

            return intType;
        }

        if (!NumberUtils.isGenericParamType(type)) {
            return intType;
        }

        if (intType instanceof TypeVariable) {
            // Matches the variable by name against the type parameters of the raw class of the
            // parameterized type obtained from type, and returns the actual argument at the same
            // index. If no name matches, control falls through to the checks below.
            ParameterizedType paramType = (ParameterizedType) NumberUtils.getGenericParamType(type);
            Class<?> objTypeClass = NumberUtils.getRawClass(paramType);
            TypeVariable<?> typeVar = (TypeVariable<?>) intType;

            for (int i = 0; i < objTypeClass.getTypeParameters().length; ++i) {
                if (objTypeClass.getTypeParameters()[i].getName().equals(typeVar.getName())) {
                    return paramType.getActualTypeArguments()[i];
                }
            }

        }

        // Each type-variable argument of a parameterized declared type is replaced by name against
        // clazz's type parameters, using type's actual arguments. For example, with clazz Pair<K,
        // V> and type Pair<String, Long>, Map<K, V> becomes Map<String, Long>.
        if (intType instanceof ParameterizedType) {
            ParameterizedType intParamType = (ParameterizedType) intType;
            Type[] intArgTypes = intParamType.getActualTypeArguments();

            boolean changed = false;
            for (int i = 0; i < intArgTypes.length; ++i) {
                Type arg = intArgTypes[i];
                if (arg instanceof TypeVariable) {
                    TypeVariable<?> typeVar = (TypeVariable<?>) arg;
                    if (type instanceof ParameterizedType) {
                        ParameterizedType objParamType = (ParameterizedType) type;
                        Class<?> objTypeClass = clazz;

                        for (int j = 0; j < objTypeClass.getTypeParameters().length; ++j) {
                            if (objTypeClass.getTypeParameters()[j].getName().equals(typeVar.getName())) {
                                changed = true;

                                intArgTypes[i] = objParamType.getActualTypeArguments()[j];
                            }
                        }
                    }
                }
            }

            if (changed) {
                // A new type is built only if at least one argument was substituted, and it keeps
                // the original owner and raw type.
                return new ParameterizedTypeImpl(intArgTypes, intParamType.getOwnerType(), intParamType.getRawType());
            }
        }

        return intType;
    }

    /**
     * Walks up from clazz through its generic superclasses until it reaches the parameterization
     * of the class that declared typeVariable, then returns the actual argument in that variable's
     * position. Returns null if the chain ends first or the variable is not among that class's
     * parameters. Interfaces are not searched, and the result can itself be a type variable when
     * an intermediate class passes its own parameter through.
     */
    public static Type resolveTypeVariable(final Class<?> clazz, final TypeVariable<?> typeVariable) {

        final GenericDeclaration genericDeclaration = typeVariable.getGenericDeclaration();

        Class iclazz = clazz;
        while (true) {
            final Type genericSuperclass = iclazz.getGenericSuperclass();
            if (genericSuperclass == null) {
                return null;
            }

            if (genericSuperclass instanceof ParameterizedType) {
                final ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;
                if (parameterizedType.getRawType() == genericDeclaration) {
                    final TypeVariable[] typeVariables = genericDeclaration.getTypeParameters();
                    final Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();

                    for (int i = 0; i < typeVariables.length; i++) {
                        // Variables are compared by identity, so a match requires the very
                        // variable object from that declaration.
                        if (typeVariables[i] == typeVariable) {
                            return actualTypeArguments[i];
                        }
                    }
                    return null;
                }
            }

            // A non-parameterized superclass is still followed through its raw class, so C extends
            // B with B extends A<String> still reaches A.
            iclazz = NumberUtils.getRawClass(genericSuperclass);
        }

    }

    @Override
    public int compareTo(final FieldInfo o) {
        // Orders by ordinal ascending and breaks ties by name, so compareTo returns 0 only when
        // both the ordinal and the name match.
        if (this.order < o.order) {
            return -1;
        }

        if (this.order > o.order) {
            return 1;
        }

        return this.name.compareTo(o.name);
    }

    /**
     * Uses the method when present, otherwise the field, giving a name of the form
     * OwnerClass.memberName.
     */
    public String getFullName() {
        Member member = getMember();
        return member.getDeclaringClass().getName() + "." + member.getName();
    }

    public Field getField() {
        return field;
    }

    public Class<?> getRawType() {
        return rawType;
    }

    public Type getGenericType() {
        return this.genericType;
    }

    public Method getMethod() {
        return method;
    }

    public String getName3() {
        return name;
    }

    /**
     * When a method is present it is invoked with no arguments, so reading relies on that method
     * taking no parameters.
     */
    public Object getValue(Object object) throws IllegalAccessException, InvocationTargetException {
        if (this.method != null) {
            return method.invoke(object);
        }

        return field.get(object);
    }

    /**
     * Method annotations take precedence; the field is checked only when the method is absent or
     * lacks the annotation.
     */
    public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
        T annotation = null;
        if (this.method != null) {
            annotation = method.getAnnotation(annotationClass);
        }

        if (annotation == null && field != null) {
            annotation = field.getAnnotation(annotationClass);
        }

        return annotation;
    }

    public Member getMember() {
        if (this.method != null) {
            return method;
        }

        return field;
    }

    /**
     * When a method is present it is invoked with the value as its only argument; the field is
     * used only when there is no method.
     */
    public void setValue(Object object, Object value) throws IllegalAccessException, InvocationTargetException {
        if (this.method != null) {
            method.invoke(object, value);
            return;
        }

        field.set(object, value);
    }

    /**
     * The accessible argument is ignored, and access is requested through NumberUtils for
     * whichever member backs the entry.
     */
    public void setAccessible(boolean accessible) throws SecurityException {
        if (this.method != null) {
            NumberUtils.setAccessible(method);
            return;
        }

        NumberUtils.setAccessible(field);
    }

    public boolean isFromReturnValue() {
        return fromReturnValue;
    }

    @Override
    public String toString() {
        return name;
    }
}
