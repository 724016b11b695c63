/*
 * Sets up a loading configuration whose default loading, error and empty state values are fixed in
 * the constructor. The view factory turns the given context into the concrete state views. Every
 * factory call creates a new view.
 */
package unnamed

import android.content.Context
import android.view.View
import com.dianping.widget.ErrorEmptyView
import com.dianping.widget.FailedView
import com.dianping.widget.LoadingView
import com.meituan.android.paladin.a
import com.sankuai.meituan.merchant.R

open class LoadStateConfig(context: Context) : LoadingConfig() {

    companion object {
        init {
            a.c(41830039862890679L)
        }
    }

    init {
        layoutMode = a.d(R.drawable.shielddc_default_loading_animation)
        spacing = a.d(R.drawable.shielddc_pull_mt_new_image)
        offsetX = a.d(R.drawable.shielddc_default_loading_animation)

        colors = intArrayOf(a.d(R.drawable.shielddc_pull_mt_new_image),
                a.d(R.drawable.shielddc_progress_loading_image_01),
                a.d(R.drawable.shielddc_progress_loading_image_02),
                a.d(R.drawable.shielddc_progress_loading_image_03),
                )

        // The user-facing error prompt asks the user to check the network and tap to reload.
        errorText  = "请检查网络后点击重新加载"
        textSize = a.d(R.layout.shieldc_load_error_empty_view)

        style =  LoadingViewFactory2()


        width = 30

        // The factory keeps this constructor's context, so every state view it creates is bound to
        // the same context.
        adapter = LoadStateViewFactory(context)
    }

    /**
     * Failure and load-more failure both yield a FailedView. Loading and load-more both yield a
     * LoadingView, so the two paths look the same.
     */
    class LoadStateViewFactory(private val context: Context) : Adapter2 {
        override fun emptyView(): View {
           return  ErrorEmptyView(context)

        }

        override fun loadingFailedView(): View {
           return FailedView(context)
        }

        override fun loadingMoreFailedView(): View {
           return  FailedView(context)
        }

        override fun loadingMoreView(): View {
           return LoadingView(context)
        }

        override fun loadingView(): View {
           return  LoadingView(context)
        }

    }

}
