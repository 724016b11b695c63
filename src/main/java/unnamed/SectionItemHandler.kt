package unnamed

import com.dianping.shield.node.cellnode.b
import com.dianping.shield.node.useritem.a

/**
 * A pipeline step run for each section: it gets the section item the agent gave and the
 * section the list holds for it.
 */
abstract class SectionItemHandler : Processor2() {

    /**
     * Runs the row steps over the rows a section step makes.
     */
    @JvmField
    var binder: AgentRegistry = AgentRegistry.instance

    override fun handle(vararg obj: Any): Boolean {
        if (obj.size == 2 && obj[0] is a && obj[1] is b) {
            return handleSection(obj[0] as a, obj[1] as b)
        }
        return false
    }

    /**
     * Returning true stops the chain for this section.
     */
    abstract fun handleSection(sectionItem: a, shieldSection: b): Boolean
}
