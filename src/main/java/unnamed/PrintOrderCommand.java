package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 打印订单的命令
 */
public class PrintOrderCommand extends BaseCommand {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 是否自动打印的命令
     */
    public boolean isAuto;

    public long orderId;

    static {
        Paladin.record(7346380297234721029L);
    }

    /**
     * Leaves every field at its default value.
     */
    public PrintOrderCommand() {
    }

    public PrintOrderCommand(List<byte[]> command, boolean isAuto, boolean mayToast, long orderId) {
        // The booleans are boxed as Byte 1 or 0, and orderId as Long, so the patch dispatch
        // receives every argument as an Object.
        Object[] params = {command, new Byte(isAuto ? (byte) 1 : (byte) 0), new Byte(mayToast ? (byte) 1 : (byte) 0),
                new Long(orderId)};
        ChangeQuickRedirect redirect = PrintOrderCommand.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 10051092)) {
            PatchProxy.accessDispatch(params, this, redirect, 10051092);
            return;
        }
        // packets and toast are declared in BaseCommand. The list reference is stored
        // as given, not copied.
        this.packets = command;
        this.isAuto = isAuto;
        this.orderId = orderId;
        this.toast = mayToast;
    }

    @Override
    public String toString() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = PrintOrderCommand.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 11848504)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, 11848504);
        }
        // packets print through the list's own toString, so each byte array shows as an identity
        // string rather than its contents.
        return "PrintOrderCommand{" +
                "command=" + packets +
                ", isAuto=" + isAuto +
                ", toastIfNotConnect=" + toast +
                ", orderId=" + orderId +
                '}';
    }
}
