/*
 * Immutable result pairing a success flag with optional module config data, compared by value
 * through hand-written equals and hashCode.
 */
package unnamed

import com.dianping.eunomia.model.models.ModuleConfigResponse

class ProcessResult2(
    /**
     * true表示 操作成功, false表示 操作失败
     */
    val success: Boolean,
    /**
     * 返回的具体业务配置数据
     */
    val data: ModuleConfigResponse?
) {

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is ProcessResult2) return false
        val that = other

        // Kotlin's == handles null, so two results with null data are equal when their flags
        // match.
        return success == that.success && data == that.data
    }

    override fun hashCode(): Int {

        var result = if (success) 1 else 0
        // Example: success true with null data gives 31*1+0 = 31.
        result = 31 * result + (data?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {

        return "ProcessResult(success=$success, data=$data)"
    }

    companion object {
        init {
            com.meituan.android.paladin.a.c(3509761430225168503L)
        }
    }
}
