/*
 * Base class for a tree of UI blocks that share one root view. setup stores the saved state and
 * the root view, takes the context from that view, and runs the onCreate and onViewCreated hooks.
 * It then sets up each child block with the same arguments. The lifecycle methods from onStart to
 * onDestroy pass each call on to the children in list order, and getBlockHost and findService
 * reach shared data through the ViewBlockHost given to setBlockManager. Every method except the
 * two hooks first asks PatchProxy for a replacement under its own id and, if one exists, runs it
 * instead of the body.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.ditto.base.platform.block.BaseBlockActivity

abstract class Block2 {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * With no patch installed, construction does nothing beyond the field initializers.
     */
    init {
        val arrayOfNulls = arrayOfNulls<Any>(0)
        if (PatchProxy.isSupport(arrayOfNulls, this, changeQuickRedirect, 1090131)) {
            PatchProxy.accessDispatch(arrayOfNulls, this, changeQuickRedirect, 1090131)
        }
    }

    /**
     * Set only by setBlockManager; because it is lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var blockManager: ViewBlockHost
    /**
     * Taken from rootView in setup, so calling getContext before setup throws.
     */
    private lateinit var context: Context
    /**
     * Null whenever the root view's context is not itself a BaseBlockActivity, because setup uses
     * a safe cast.
     */
    var activity: BaseBlockActivity? = null
    var savedInstanceState: Bundle? = null
    /**
     * Child blocks; setup and every lifecycle call reach them in insertion order.
     */
    private val children: MutableList<Block2> =
        ArrayList()
    lateinit var rootView: View

    /**
     * A subclass that overrides this must call super, or rootView, context, activity and the
     * children stay unset.
     */
    open fun setup(savedInstanceState: Bundle?, rootView: View) {
        val arrayOfNulls = arrayOfNulls<Any>(2)
        arrayOfNulls[0] = savedInstanceState
        arrayOfNulls[1] = rootView
        if (PatchProxy.isSupport(arrayOfNulls, this, changeQuickRedirect, 1031911)) {
            PatchProxy.accessDispatch(arrayOfNulls, this, changeQuickRedirect, 1031911)
        } else {
            this.savedInstanceState = savedInstanceState
            this.rootView = rootView
            this.context = rootView.context
            this.activity = this.context as? BaseBlockActivity

            // The hooks run before any child is set up, so a parent's onCreate and onViewCreated
            // always come before its children's.
            onCreate(savedInstanceState)
            onViewCreated()

            // Children get this block's rootView and saved state, so they all resolve the same
            // context.
            for (block in children) {
                block.setup(savedInstanceState, rootView)
            }
        }
    }

    open fun onCreate(savedInstanceState: Bundle?) {
    }

    open fun onViewCreated() {
    }

    /**
     * Overrides should call super so the children still get onStart; a patch that replaces this
     * body also skips the forwarding.
     */
    open fun onStart() {
        val arrayOfNulls = arrayOfNulls<Any>(0)
        if (PatchProxy.isSupport(arrayOfNulls, this, changeQuickRedirect, 2587501)) {
            PatchProxy.accessDispatch(arrayOfNulls, this, changeQuickRedirect, 2587501)
        } else {
            for (block in children) {
                block.onStart()
            }
        }
    }

    open fun onResume() {
        val arrayOfNulls = arrayOfNulls<Any>(0)
        if (PatchProxy.isSupport(arrayOfNulls, this, changeQuickRedirect, 8943793)) {
            PatchProxy.accessDispatch(arrayOfNulls, this, changeQuickRedirect, 8943793)
        } else {
            for (block in children) {
                block.onResume()
            }
        }
    }

    open fun onPause() {
        val arrayOfNulls = arrayOfNulls<Any>(0)
        if (PatchProxy.isSupport(arrayOfNulls, this, changeQuickRedirect, 7533896)) {
            PatchProxy.accessDispatch(arrayOfNulls, this, changeQuickRedirect, 7533896)
        } else {
            for (block in children) {
                block.onPause()
            }
        }
    }

    open fun onStop() {
        val arrayOfNulls = arrayOfNulls<Any>(0)
        if (PatchProxy.isSupport(arrayOfNulls, this, changeQuickRedirect, 5640861)) {
            PatchProxy.accessDispatch(arrayOfNulls, this, changeQuickRedirect, 5640861)
        } else {
            for (block in children) {
                block.onStop()
            }
        }
    }

    /**
     * Forwards like the other lifecycle calls; the children list is not cleared, so it still holds
     * them afterwards.
     */
    open fun onDestroy() {
        val arrayOfNulls = arrayOfNulls<Any>(0)
        if (PatchProxy.isSupport(arrayOfNulls, this, changeQuickRedirect, 12791300)) {
            PatchProxy.accessDispatch(arrayOfNulls, this, changeQuickRedirect, 12791300)
        } else {
            for (block in children) {
                block.onDestroy()
            }
        }
    }

    /**
     * Returns the dataCenter of the host passed to setBlockManager; this throws if no host has
     * been set yet.
     */
    open fun getBlockHost(): BlockViewModel? {
        val arrayOfNulls = arrayOfNulls<Any>(0)
        return if (PatchProxy.isSupport(arrayOfNulls, this, changeQuickRedirect, 11315168)) {
            PatchProxy.accessDispatch(arrayOfNulls, this, changeQuickRedirect, 11315168) as BlockViewModel?
        } else {
            blockManager.dataCenter
        }
    }

    fun getContext(): Context {
        val arrayOfNulls = arrayOfNulls<Any>(0)
        return if (PatchProxy.isSupport(arrayOfNulls, this, changeQuickRedirect, 6311648)) {
            PatchProxy.accessDispatch(arrayOfNulls, this, changeQuickRedirect, 6311648) as Context
        } else {
            context
        }
    }

    fun setBlockManager(blockManager: ViewBlockHost) {
        val arrayOfNulls = arrayOfNulls<Any>(1)
        arrayOfNulls[0] = blockManager
        if (PatchProxy.isSupport(arrayOfNulls, this, changeQuickRedirect, 1585979)) {
            PatchProxy.accessDispatch(arrayOfNulls, this, changeQuickRedirect, 1585979)
        } else {
            this.blockManager = blockManager
        }
    }

    /**
     * Gets or creates the entry for target and type in the host's BlockViewModel, and returns null
     * only when getBlockHost returns null. It goes through getBlockHost, so a patch on that method
     * applies here too.
     */
    fun <T : Any> findService(target: String, type: KClassRef<T>): BlockLiveData<T>? {
        val arrayOfNulls = arrayOfNulls<Any>(2)
        arrayOfNulls[0] = target
        arrayOfNulls[1] = type
        return if (PatchProxy.isSupport(arrayOfNulls, this, changeQuickRedirect, 12064136)) {
            PatchProxy.accessDispatch(arrayOfNulls, this, changeQuickRedirect, 12064136) as BlockLiveData<T>?
        } else {
            getBlockHost()
                ?.getOrCreate(target, type)
        }
    }
}
