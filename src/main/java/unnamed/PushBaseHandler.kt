package unnamed

import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager.SharkPushListener

/**
 * Base for push handlers; subclasses implement the SharkPushListener callbacks.
 */
abstract class PushBaseHandler : SharkPushListener {

    /**
     * The shark push command this handler is registered under.
     */
    abstract fun getCommandName(): String

    companion object

}
