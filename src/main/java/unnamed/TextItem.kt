/*
 * Plain text entry. The index stays -1 until set, and unset lateinit fields throw when read.
 */
package unnamed

class TextItem {

    var index = -1;

    lateinit var text : String;

    lateinit var label: String;

    lateinit var textId: String;

    companion object {
        init {
            com.meituan.android.paladin.a.c(-876316582320104049L)
        }
    }
}
