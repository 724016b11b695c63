/*
 * Wraps a TPrinter for BasePrinter and exposes its appDevices list and desc text. Listener
 * registration is accepted but ignored.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.bluetooth.print.bean.TPrinter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PrinterDeviceInfo extends BasePrinter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c( -3826922018599961215L );
    }

    public PrinterDeviceInfo( @NotNull TPrinter printer, @NotNull BasePrinter.ActivityProvider activityProvider ) {
        // super must run first, so the patch check comes after it. Any patch therefore runs on an
        // object whose base construction has already happened.
        super( printer, activityProvider );
        Object[] args = { printer, activityProvider };
        ChangeQuickRedirect changeQuickRedirect = PrinterDeviceInfo.changeQuickRedirect;
        if ( PatchProxy.isSupport( args, this, changeQuickRedirect, 6310555 ) ) {
            PatchProxy.accessDispatch( args, this, changeQuickRedirect, 6310555 );
        }
    }

    /**
     * Listeners are neither stored nor called, so adding or removing one has no effect.
     */
    @Override
    public void addListener( BaseController listener ) {

    }

    @Override
    public void removeListener( BaseController listener ) {

    }

    @Override
    public List< String > getDeviceNames() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PrinterDeviceInfo.changeQuickRedirect;
        if ( PatchProxy.isSupport( args, this, changeQuickRedirect, 4958737 ) ) {
            return ( List< String > )PatchProxy.accessDispatch( args, this, changeQuickRedirect, 4958737 );
        }
        // Returns the printer's field as it is, not a copy, so changes made to this list show in
        // the printer.
        return getPrinter().appDevices;
    }

    public String getDesc() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PrinterDeviceInfo.changeQuickRedirect;
        if ( PatchProxy.isSupport( args, this, changeQuickRedirect, 12807703 ) ) {
            return ( String )PatchProxy.accessDispatch( args, this, changeQuickRedirect, 12807703 );
        }
        // Read straight from the wrapped printer on each call.
        return getPrinter().desc;
    }
}
