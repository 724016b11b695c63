/*
 * Supplies a Controller's default status views by building a new widget from the given context on
 * every call. Retry states reuse the ordinary loading and failed widget types, so a retry looks
 * the same as a first attempt.
 */
package unnamed

import android.content.Context
import android.view.View
import com.dianping.widget.ErrorEmptyView
import com.dianping.widget.FailedView
import com.dianping.widget.LoadingView

object DefaultStatusViewFactory : Controller {


    override fun createLoadingView(context: Context?): View {
        return LoadingView(context)
    }

    override fun createErrorEmptyView(context: Context?): View {
        return ErrorEmptyView(context)
    }

    override fun createFailedView(context: Context?): View {
        return FailedView(context)
    }

    /**
     * Returns the same FailedView type as createFailedView.
     */
    override fun createRetryFailedView(context: Context?): View {
        return FailedView(context)
    }

    override fun createRetryLoadingView(context: Context?): View {
        return LoadingView(context)
    }
}
