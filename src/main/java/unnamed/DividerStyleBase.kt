package unnamed

import com.dianping.shield.node.useritem.a

/**
 * A pipeline step that fills a section item from the agent's cell interface, for one section.
 */
abstract class DividerStyleBase : Processor2() {

    override fun handle(vararg obj: Any): Boolean {
        if (obj.size == 3 && obj[0] is SectionCellInterface && obj[1] is a && obj[2] is Int) {
            return c(obj[0] as SectionCellInterface, obj[1] as a, obj[2] as Int)
        }
        return false
    }

    /**
     * Returning true stops the chain for this section.
     */
    abstract fun c(sci: SectionCellInterface, sectionItem: a, section: Int): Boolean
}
