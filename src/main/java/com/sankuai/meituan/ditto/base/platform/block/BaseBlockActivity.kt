/*
 * Base activity that lazily gets a BlockViewModel and a ViewBlockHost from subclass factories and
 * drives the host through the activity lifecycle. onCreate sets the layout from getLayoutId,
 * attaches the host to the block and the content view, then calls onBlockReady for subclass setup.
 * Start, resume, pause and stop go to the host after the superclass call. onDestroy destroys the
 * host before clearing the block.
 */
package com.sankuai.meituan.ditto.base.platform.block

import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import unnamed.BlockLiveData
import unnamed.BlockViewModel
import unnamed.KClassRef
import unnamed.ViewBlockHost

abstract class BaseBlockActivity : AppCompatActivity() {

    /**
     * Lazy, so createBlock runs on first access rather than during construction, before subclass
     * fields are set.
     */
    private val blockLazy = lazy { createBlock() }
    private val presenterLazy =
        lazy { createPresenter() }
    abstract fun createBlock(): BlockViewModel

    abstract fun createPresenter(): ViewBlockHost

    abstract fun getLayoutId(): Int

    /** 沉浸式状态栏 */
    fun setTransparentStatusBar() {
        // 正常沉浸式处理
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                // These flags let content draw under the status bar, which is then made
                // transparent.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        window.statusBarColor = Color.TRANSPARENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attach comes after this, so the content view already holds the inflated layout.
        setContentView(getLayoutId())
        presenter.attach(block, window.decorView.findViewById<ViewGroup>(android.R.id.content))
        onBlockReady()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
        block.clearAll()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    open fun onBlockReady() {}

    /**
     * Calling this creates the block first if it has not been created yet.
     */
    fun <T : Any> findService(target: String, type: KClassRef<T>):
            BlockLiveData<T>? = block.getOrCreate(target, type)

    val block: BlockViewModel get() = blockLazy.value
    val presenter: ViewBlockHost get() = presenterLazy.value
}
