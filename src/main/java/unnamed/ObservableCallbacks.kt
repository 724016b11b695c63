/*
 * Finish hook plus observer hooks: addObserver takes a MetricsHub, removeObserver a PageRecord.
 */
package unnamed

interface ObservableCallbacks {
    fun onFinish()

    fun removeObserver(pageRecord: PageRecord)

    fun addObserver(metricsHub: MetricsHub)
}
