package unnamed

import android.graphics.Rect

/**
 * The look a LoadingConfig gives a page container (see LoadingConfig.createState): the
 * container's margins and content padding, the loading drawable, and who makes its status views.
 */
open class LoadingState(val config: LoadingConfig) {

    open fun getContainerMargin(): Rect = config.bounds

    open fun getContentPadding(): Rect = config.clipBounds

    open fun getLoadingDrawableRes(): Int = config.layoutMode

    /** Makes the status views; when null, getStatusViewAdapter is asked. */
    open fun getViewCreator(): Controller? = config.controller

    open fun getStatusViewAdapter(): Adapter2? = config.adapter
}
