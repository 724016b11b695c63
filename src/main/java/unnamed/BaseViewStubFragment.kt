/*
 * Resolves a fragment's content view after base setup, either by inflating a ViewStub with a
 * chosen layout or by looking up an existing view id, depending on mode, then hands the root view
 * to onViewInit for subclasses.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.view.ViewStub

/**
 * 方便使用ViewStub的基类
 */
abstract class BaseViewStubFragment : Block2() {
    //加载模式，0：直接查找viewId；2：通过ViewStub加载
    var mode: Int = 0
    //layout
    var layoutId: Int = 0

    //view stub id
    var stubId: Int = 0

    //view stub inflate id
    var inflatedId: Int = 0

    //view id
    var viewId: Int = -1

    var contentView: View? = null

    private fun inflateStub(view: View, stubId: Int, inflatedId: Int, layoutId: Int) {
        try {
            var stub = view.findViewById<ViewStub>(stubId)
            // A missing stub is skipped silently, and inflation errors are printed and swallowed,
            // so contentView may end up null.
            stub?.apply {
                this.layoutResource = layoutId
                if (inflatedId > 0) {
                    this.inflatedId = inflatedId
                }
                this.inflate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setup(bundle: Bundle?, view: View) {
        super.setup(bundle, view)
        // Any mode other than 0 or 2 leaves contentView untouched.
        when (mode) {
            2 -> {
                inflateStub(view, stubId, inflatedId, layoutId)
                contentView = view.findViewById(inflatedId)
            }
            0 -> contentView = view.findViewById(viewId)
        }
        onViewInit(view)

    }

    open fun onViewInit(view: View) {
        //子类在此初始化视图

    }

    companion object
}
