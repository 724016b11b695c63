package unnamed

/**
 * 任务集合
 */
interface TtsItemCollection : Collection<TtsItem> {

}
