package unnamed

/**
 * Keys for the view items made from a legacy section cell's rows. A row's key is its section
 * and row joined with "*"; a row with data adds the data's hash, so new data gives a new key.
 */
object LegacyInterfaceConverter {
    @JvmStatic
    fun itemIdForPosition(sci: SectionCellInterface, section: Int, row: Int): String = "$section*$row"

    @JvmStatic
    fun itemIdForData(sci: SectionCellInterface, section: Int, row: Int, data: Any): String? =
        itemIdForPosition(sci, section, row) + "*" + data.hashCode()
}
