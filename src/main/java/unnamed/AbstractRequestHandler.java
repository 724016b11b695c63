/*
 * Abstract Pipeline over a HandlerContext type C, RequestData2 and BufferWrapper. Its only shared
 * state is the ContextProvider stored at construction, which subclasses reach through the public
 * provider field.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AbstractRequestHandler<C extends HandlerContext> implements Pipeline<C, RequestData2, BufferWrapper> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ContextProvider<C> provider;

    public AbstractRequestHandler(ContextProvider<C> provider) {
        Object[] objArr = {provider};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14639351)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14639351);
            return;
        }
        // Reached only when PatchProxy does not take the call; otherwise the return above leaves
        // this assignment undone.
        this.provider = provider;
    }
}
