/*
 * Models scheduling modes as a closed set of four: Idle and Immediate are singletons, Delayed
 * carries a delay in milliseconds, and Conditional carries a check interval plus a Boolean
 * condition. Delayed and Conditional derive equals, hashCode and toString from their fields. Every
 * override and both singleton initializers first ask PatchProxy.isSupport with their own id; when
 * that holds, they return the result of PatchProxy.accessDispatch instead of running the built-in
 * body.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

sealed class ScheduleMode {

    /**
     * Singleton rendered as IDLE. Unpatched, its initializer does nothing beyond the patch check.
     */
    object Idle : ScheduleMode() {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            val params = arrayOf<Any>()
            if (PatchProxy.isSupport(
                    params,
                    this,
                    changeQuickRedirect,
                    3516903
                )
            ) {
                PatchProxy.accessDispatch(
                    params,
                    this,
                    changeQuickRedirect,
                    3516903
                )
            }
        }


        override fun toString(): String {
            return if (PatchProxy.isSupport(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    12115311
                )
            ) PatchProxy.accessDispatch(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                12115311
            ) as String else "IDLE"
        }

    }

    /**
     * Second singleton, shaped like Idle but with its own redirect field and ids, rendered as
     * IMMEDIATE.
     */
    object Immediate : ScheduleMode() {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            val params = arrayOf<Any>()
            if (PatchProxy.isSupport(
                    params,
                    this,
                    changeQuickRedirect,
                    10245959
                )
            ) {
                PatchProxy.accessDispatch(
                    params,
                    this,
                    changeQuickRedirect,
                    10245959
                )
            }
        }

        override fun toString(): String {
            return if (PatchProxy.isSupport(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    6332650
                )
            ) PatchProxy.accessDispatch(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                6332650
            ) as String else "IMMEDIATE"
        }

    }

    /**
     * JvmOverloads adds a no-argument constructor for Java, so Delayed() means a 0 ms delay. The
     * value is not checked, so a negative delay is kept as given.
     */
    class Delayed @JvmOverloads constructor(val delayMillis: Long = 0) : ScheduleMode() {
        /**
         * Identity is tested first. Otherwise two instances are equal exactly when delayMillis
         * matches, so Delayed(100) equals any other Delayed(100), and no other subtype equals a
         * Delayed.
         */
        override fun equals(other: Any?): Boolean {
            return if (PatchProxy.isSupport(
                    arrayOf(other),
                    this,
                    changeQuickRedirect,
                    8975489
                )
            ) PatchProxy.accessDispatch(
                arrayOf(other),
                this,
                changeQuickRedirect,
                8975489
            ) as Boolean else (this === other) || (other is Delayed) && delayMillis == other.delayMillis
        }


        /**
         * Folds the 64-bit delay into 32 bits by xoring its high half onto its low half, the
         * Long.hashCode scheme, which keeps it consistent with equals. For example, 2^32 + 1 gives
         * (2^32 + 1) xor 1 = 2^32, and its low 32 bits are 0.
         */
        override fun hashCode(): Int {
            return if (PatchProxy.isSupport(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    10695799
                )
            ) PatchProxy.accessDispatch(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                10695799
            ) as Int else (delayMillis xor (delayMillis ushr 32)).toInt()
        }


        override fun toString(): String {
            return if (PatchProxy.isSupport(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    408447
                )
            ) PatchProxy.accessDispatch(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                408447
            ) as String else "DELAYED(" + delayMillis + "ms)"
        }

        /**
         * Each nested mode has its own redirect field, so the unqualified changeQuickRedirect in
         * Delayed's methods resolves here and not to the outer companion.
         */
        companion object {
            @JvmField
            public var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    }

    /**
     * The condition is stored and never invoked here. intervalMillis is not checked either.
     */
    class Conditional(
        val intervalMillis: Long,
        val condition: () -> Boolean
    ) : ScheduleMode() {

        /**
         * Equal only when both the interval and the condition object compare equal. A lambda does
         * not override equals, so two separately created lambdas with the same body make different
         * modes.
         */
        override fun equals(other: Any?): Boolean {
            return if (PatchProxy.isSupport(
                    arrayOf(other),
                    this,
                    changeQuickRedirect,
                    4912017
                )
            ) PatchProxy.accessDispatch(
                arrayOf(other),
                this,
                changeQuickRedirect,
                4912017
            ) as Boolean else (this === other) || (other is Conditional) && condition == other.condition && intervalMillis == other.intervalMillis
        }


        /**
         * Adds 31 times the condition's hash to the interval folded like Long.hashCode, matching
         * equals. With an interval of 1000, the second term is 1000. Int overflow simply wraps.
         */
        override fun hashCode(): Int {
            return if (PatchProxy.isSupport(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    7328859
                )
            ) PatchProxy.accessDispatch(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                7328859
            ) as Int else 31 * condition.hashCode() + (intervalMillis xor (intervalMillis ushr 32)).toInt()
        }


        /**
         * Prints only the interval, for example CONDITIONAL(check every 500ms), so instances with
         * different conditions can print alike.
         */
        override fun toString(): String {
            return if (PatchProxy.isSupport(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    10581308
                )
            ) PatchProxy.accessDispatch(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                10581308
            ) as String else "CONDITIONAL(check every " + intervalMillis + "ms)"
        }

        companion object {
            @JvmField
            public var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    }

    companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
