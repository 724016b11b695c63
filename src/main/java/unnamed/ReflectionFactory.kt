package unnamed

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2

/**
 * [ReflectionFactory] converts Java reflection objects to Kotlin's reflection types
 * and renders lambda names.
 */
public open class ReflectionFactory {
    /**
     * Wraps a JVM [Class] into a class reference.
     */
    public open fun createKotlinClass(javaClass: Class<*>): KClassRef = KotlinClassReference(javaClass)

    /**
     * Renders the name of a lambda.
     */
    @SinceKotlin("1.1")
    public open fun renderLambdaToString(function: Lambda<*>): String = getLambdaName(function)

    /**
     * Converts a Java's to Kotlin's type of reflection object.
     */
    public open fun asKFunction(reference: FunctionReference): FunctionDescriptor = reference

    /**
     * Converts a Java's to Kotlin's type of reflection object.
     */
    public open fun asKProperty0(reference: PropertyReference0): DelegatedProperty = reference

    /**
     * Converts a Java's to Kotlin's type of reflection object.
     */
    public open fun asKProperty1(reference: PropertyReference1): PropertyAccessor2 = reference

    /**
     * Converts a Java's to Kotlin's type of reflection object.
     */
    public open fun asKProperty2(reference: PropertyReference2): KPropertyWithDelegate = reference

    /**
     * Converts a Java's to Kotlin's type of reflection object.
     */
    public open fun asKMutableProperty0(reference: MutablePropertyReference0): KMutableProperty0Ref = reference

    /**
     * Converts a Java's to Kotlin's type of reflection object.
     */
    public open fun asKMutableProperty1(reference: MutablePropertyReference1): MutableProperty = reference

    /**
     * Converts a Java's to Kotlin's type of reflection object.
     */
    public open fun asKMutableProperty2(reference: MutablePropertyReference2): PropertyReference3 = reference

    /**
     * Extracts the function type name from the first generic interface of the lambda's class.
     */
    @SinceKotlin("1.3")
    public open fun getLambdaName(lambda: BaseFunction): String {
        // Throws if the lambda's class implements no interface directly. Example:
        // "kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit>" becomes
        // "Function1<java.lang.String, kotlin.Unit>".
        val genericInterfaceStr = lambda.javaClass.genericInterfaces[0].toString()
        val result = when {
            // The prefix is matched literally, so only the leading package is stripped and type
            // arguments keep their full names.
            genericInterfaceStr.startsWith("kotlin.jvm.functions.") -> {
                genericInterfaceStr.substring("kotlin.jvm.functions.".length)
            }
            else -> genericInterfaceStr
        }
        // Any type name outside that package is returned unchanged.
        return result
    }

    companion object {
        init {
            com.meituan.android.paladin.a.c(995273861567039156L)
        }
    }
}
