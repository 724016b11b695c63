/*
 * Keeps an ordered list of Block2 items and forwards each lifecycle call to every block in
 * insertion order. Subclasses add blocks in setupBlocks, which runs during construction, through
 * addBlock, which links each block back to this host. attach then gives every block the data
 * center's arguments bundle and the root view.
 */
package unnamed

import android.view.ViewGroup

abstract class ViewBlockHost {
    var dataCenter: BlockViewModel? = null
    lateinit var blocks: MutableList<Block2>
    lateinit var blocksByType: MutableMap<Class<Block2>, MutableList<Block2>>

    init {
        blocks = ArrayList()
        blocksByType = LinkedHashMap()
        setupBlocks()
    }

    abstract fun setupBlocks()

    fun addBlock(block: Block2) {
        block.setBlockManager(this)
        blocks.add(block)
    }

    fun attach(dataCenter: BlockViewModel, rootView: ViewGroup) {
        this.dataCenter = dataCenter
        blocks.forEach { it.setup(this.dataCenter?.argumentsBundle, rootView) }
    }

    /**
     * The blocks are called first and then both collections are emptied, so later forwarding calls
     * reach no block.
     */
    fun onDestroy() {
        blocks.forEach { it.onStart() }
        blocksByType.clear()
        blocks.clear()
    }

    fun onStart() {
        blocks.forEach { it.onResume() }
    }

    fun onResume() {
        blocks.forEach { it.onPause() }
    }

    fun onPause() {
        blocks.forEach { it.onStop() }
    }

    fun onStop() {
        blocks.forEach { it.onDestroy() }
    }
}
