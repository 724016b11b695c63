/*
 * Holds a single nullable value and a list of observers. Setting the value stores it at once and
 * posts a main-thread pass that hands it to every observer. Observers only see values set after
 * they register.
 */
package unnamed

import android.support.annotation.MainThread

class BlockLiveData<T>() {
    private var value: T? = null
    private var tag: String = "BlockLiveData"

    private var observers: MutableList<ValueCallback4<T>> = mutableListOf()

    @MainThread
    private fun notifyObservers() {
        // An exception from any observer ends this pass, so later observers miss that value; the
        // exception is logged with the tag.
        try {
            observers.forEach {
                it.accept(value)
            }
        } catch (e: Exception) {
            LogUtils8.debugWithFormat("%s %s", tag, "notifyValueChange ${e.message}")
        }
    }

    fun setValue(value: T?) {
        this.value = value
        DttExecutor.postToMain { notifyObservers() }
    }

    /**
     * Only the observers are dropped; the stored value stays.
     */
    fun clear() {
        observers.clear()
    }

    @MainThread
    fun observe(observer: ValueCallback4<T>) {
        observers.add(observer)
    }
}
