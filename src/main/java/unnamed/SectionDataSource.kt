package unnamed

import java.util.ArrayList

/**
 * Indexed source of T items, plus the expose callbacks for its sections.
 */
interface SectionDataSource<T> {

    /**
     * Returns the number of items in this data source.
     */
    fun size(): Int

    fun getItem(position: Int): T

    fun getSections(): ArrayList<ExposeCallback<T>>
}
