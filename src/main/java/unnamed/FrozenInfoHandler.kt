package unnamed

/**
 * 处理动态冻结的相关信息
 */
interface FrozenInfoHandler {

    /**
     * 设置冻结信息
     * @param enableFrozen 是否冻结
     * @param frozenModuleKey 冻结key
     */
    fun setFrozenInfo(enableFrozen: Boolean?, frozenModuleKey: String?)

}
