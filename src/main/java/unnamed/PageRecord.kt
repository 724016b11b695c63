/*
 * Collects timing data for one page: a start time, a channel, per-step timestamps keyed by step
 * number, and string extras. Instances are reused through a shared pool of at most 10 records,
 * linked through next. Callers take a record from obtain(), chain start or startAt, recordStep or
 * addStep and addExtra, each returning the same record, and finish with report(). report() removes
 * the record as an observer and pushes it, cleared, back onto the pool. The pool's head and size
 * belong to the companion and change only under poolLock. After report() the object may be handed
 * to another caller by obtain().
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PageRecord {
    /**
     * If PatchProxy reports support, accessDispatch handles construction and page keeps its
     * default. Otherwise the assignment below goes through the custom page setter.
     */
    constructor(page: String) {
        if (PatchProxy.isSupport(arrayOf<Any?>(page), this, changeQuickRedirect, 14850909)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(page), this, changeQuickRedirect, 14850909)
            return
        }
        this.page = page
    }

    /**
     * The setter stores the value only when PatchProxy reports no support. Otherwise the value
     * goes to accessDispatch and the field stays unchanged.
     */
    var page: String = ""
        set(value) {
            if (!PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, 13019537)) {
                field = value
                return
            } else {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, 13019537)
                return
            }
        }

    /**
     * Milliseconds from System.currentTimeMillis, or a caller-given time; 0 until start or startAt
     * runs.
     */
    var startTime: Long = 0

    var channel: Int = 0

    /**
     * Link to the next pooled record; obtain sets it to null before handing a record out.
     */
    private var next: PageRecord? = null

    /**
     * Step number to timestamp; recording the same step again overwrites the earlier time.
     */
    var stepTimes: HashMap<Int, Long> = HashMap()

    var extras: HashMap<String, String> = HashMap()

    /**
     * Returns the record to a freshly constructed state and clears both maps in place, so the same
     * map objects are reused.
     */
    private fun reset() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 4976823)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 4976823)
            return
        }
        // Channel is cleared here too, so a pooled record starts with channel 0 like a new one
        // until obtain(page, channel) assigns a new one.
        startTime = 0
        channel = 0
        stepTimes.clear()
        page = ""
        extras.clear()
    }

    /**
     * Clears the record, then pushes it onto the pool. Example: at poolSize 9 it becomes head and
     * the size becomes 10. At 10 the record is not linked in, and nothing in the pool references
     * it.
     */
    private fun recycle() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 6586853)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 6586853)
            return
        }
        // Runs outside the lock because the record is not reachable from the pool until it is
        // linked in below.
        reset()
        // 回收池未满时放到池头
        synchronized(poolLock) {
            if (poolSize < MAX_POOL_SIZE) {
                next = head
                head = this
                poolSize += 1
            }
        }
    }

    /**
     * Ends the record's use: the observer registry, if present, drops it, and then recycle clears
     * it and may pool it.
     */
    fun report() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 1982948)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 1982948)
            return
        }
        AppEnv.getObserverRegistry()?.removeObserver(this)
        recycle()
    }

    /**
     * Stamps the step with the current time through addStep. Example: recordStep(3) at time 1000
     * stores 3 → 1000.
     */
    fun recordStep(step: Int): PageRecord {
        if (PatchProxy.isSupport(arrayOf<Any?>(step), this, changeQuickRedirect, 12797614)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(step), this, changeQuickRedirect, 12797614) as PageRecord
        } else {
            return addStep(step, System.currentTimeMillis())
        }
    }

    fun addStep(step: Int, responseTime: Long): PageRecord {
        if (PatchProxy.isSupport(arrayOf<Any?>(step, responseTime), this, changeQuickRedirect, 597574)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(step, responseTime), this, changeQuickRedirect, 597574) as PageRecord
        } else {
            stepTimes[step] = responseTime
        }
        return this
    }

    /**
     * A repeated key replaces the earlier value; returns this for chaining.
     */
    fun addExtra(key: String, value: String): PageRecord {
        if (PatchProxy.isSupport(arrayOf<Any?>(key, value), this, changeQuickRedirect, 16610805)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(key, value), this, changeQuickRedirect, 16610805) as PageRecord
        } else {
            extras[key] = value
        }
        return this
    }

    fun start(): PageRecord {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 381502)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 381502) as PageRecord
        } else {
            startTime = System.currentTimeMillis()
        }
        return this
    }

    /**
     * Like start(), but takes a time measured elsewhere, in the same units the caller uses for
     * steps.
     */
    fun startAt(startTime: Long): PageRecord {
        if (PatchProxy.isSupport(arrayOf<Any?>(startTime), this, changeQuickRedirect, 10463832)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(startTime), this, changeQuickRedirect, 10463832) as PageRecord
        } else {
            this.startTime = startTime
        }
        return this
    }

    companion object Pool {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(8438360087015823234L)
        }

        /**
         * Upper bound on pooled records; recycle drops records beyond it.
         */
        private const val MAX_POOL_SIZE: Int = 10

        /**
         * Guards head, poolSize and the next links, so concurrent obtain and recycle calls see a
         * consistent list.
         */
        private val poolLock: Any = Any()

        // 回收池的头节点
        var head: PageRecord? = null
            get() = if (!PatchProxy.isSupport(arrayOf<Any?>(), Pool, changeQuickRedirect, 8995358)) {
                field
            } else {
                PatchProxy.accessDispatch(arrayOf<Any?>(), Pool, changeQuickRedirect, 8995358) as PageRecord?
            }
            set(value) {
                if (PatchProxy.isSupport(arrayOf<Any?>(value), Pool, changeQuickRedirect, 9300457)) {
                    PatchProxy.accessDispatch(arrayOf<Any?>(value), Pool, changeQuickRedirect, 9300457)
                } else {
                    field = value
                }
            }


        /**
         * Count of records reachable from head, kept in step by recycle's increment and obtain's
         * decrement.
         */
        var poolSize = 0
            get() = if (!PatchProxy.isSupport(arrayOf<Any?>(), Pool, changeQuickRedirect, 11989518)) {
                field
            } else {
                PatchProxy.accessDispatch(arrayOf<Any?>(), Pool, changeQuickRedirect, 11989518) as Int
            }
            set(value) {
                if (PatchProxy.isSupport(arrayOf<Any?>(value), Pool, changeQuickRedirect, 3563950)) {
                    PatchProxy.accessDispatch(arrayOf<Any?>(value), Pool, changeQuickRedirect, 3563950)
                    return
                } else {
                    field = value
                }
            }

        /**
         * Pops the head record, if any, and gives it the new page with channel 0. Otherwise it
         * builds a new record. Example: with two pooled records it returns the first, head becomes
         * the second, and poolSize becomes 1.
         */
        @JvmStatic
        fun obtain(page: String) = if (PatchProxy.isSupport(arrayOf<Any?>(page), Pool, changeQuickRedirect, 15256310)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(page), Pool, changeQuickRedirect, 15256310) as PageRecord
        } else {
            synchronized(poolLock) {
                head?.apply {
                    reset()
                    this.page = page
                    head = next
                    next = null
                    poolSize -= 1
                } ?: PageRecord(page)

            }
        }

        /**
         * Same as obtain(page), but the channel is set on both paths, so a pooled record and a new
         * one come out alike.
         */
        @JvmStatic
        fun obtain(page: String, channel: Int) = if (PatchProxy.isSupport(arrayOf<Any?>(page, channel), Pool, changeQuickRedirect, 15331329)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(page, channel), Pool, changeQuickRedirect, 15331329) as PageRecord
        } else {
            synchronized(poolLock) {
                head?.apply {
                    reset()
                    this.page = page
                    this.channel = channel
                    head = next
                    next = null
                    poolSize -= 1
                } ?: PageRecord(page).apply { this.channel = channel }

            }
        }
    }

}
