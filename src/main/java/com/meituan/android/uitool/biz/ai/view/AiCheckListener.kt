/*
 * Callback interface through which an AI check reports its finished count and whether it is
 * loading.
 */
package com.meituan.android.uitool.biz.ai.view

interface AiCheckListener {
    /**
     * 标记为完成
     */
    fun markFinish(count: Int)

    /**
     * 设置AI检查是否处于加载状态
     */
    fun setAiCheckIsLoading(isLoading: Boolean)
}
