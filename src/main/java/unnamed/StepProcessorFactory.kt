/*
 * Builds processors for a processor cache from their keys. Only String keys that pass the check
 * against "StepComputeProcessor" produce a processor, made from an integer parsed out of the key.
 */
package unnamed

object StepProcessorFactory : ProcessorCache<StepProcessor>() {
    init {
        com.meituan.android.paladin.a.c(-8346027854506340751L)
    }
    override fun create(key: Any): StepProcessor? {
        // Non-String keys become null and fall to the null branch.
        val cls = key as? String
        // A matching key carries the processor's number after the "_" separator
        return when {
            cls != null && kotlin.text.h.s(cls, "StepComputeProcessor", false, 2, null) -> com.dianping.shield.dynamic.processor.a(kotlin.text.h.e0(cls, "_", null, 2, null).toInt())
            else -> null
        }
    }
}
