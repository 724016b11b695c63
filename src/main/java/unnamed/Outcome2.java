/*
 * Pairs a result value with an error object for BaseResponse3: result returns the value and error
 * returns the error, both exactly as given to the constructor. Neither is checked, so either may
 * be null.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Outcome2 implements BaseResponse3{
    public static ChangeQuickRedirect changeQuickRedirect;
    public Object value;
    public Object error;

    static {
        com.meituan.android.paladin.a.c(-3155388155985409285L);
    }

    public Outcome2(Object value, Object error){
        Object[] objArr = {value, error};
        ChangeQuickRedirect changeQuickRedirect = Outcome2.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15549277)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15549277);
            return;
        }
        this.value = value;
        this.error = error;
    }

    @Override
    public Object error() {
        return this.error;
    }

    @Override
    public Object result() {
        return this.value;
    }
}
