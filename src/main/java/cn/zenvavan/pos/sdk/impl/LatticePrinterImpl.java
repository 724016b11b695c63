/*
 * Dot-matrix text printing built on PrinterBaseImpl and bound to service_lattice_print. Each call
 * first runs reconnectService to rebind a dead or missing service, skips the call when
 * printService is still null, and turns remote failures into error events through reportError.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.DeadObjectException;
import android.os.RemoteException;

import cn.zenvavan.pos.sdk.LatticePrinter;

public final class LatticePrinterImpl extends PrinterBaseImpl implements
        LatticePrinter {

    LatticePrinterImpl() {
        super();
    }

    @Override
    String getServiceName() {
        return "service_lattice_print";
    }

    @Override
    public void printText(String text, FontFamily fontFamily,
                                FontSize fontSize, FontStyle fontStyle) {
        // Null text is reported as empty content instead of being sent to the service.
        if (text == null) {
            reportError(0, "打印内容为空！ ");
            return;
        }

        reconnectService();

        if (printService != null) {
            try {
                // Font family, size and style are sent as enum ordinals, so reordering those enum
                // constants changes the values the service receives.
                printService.printText(text, fontFamily.ordinal(),
                        fontSize.ordinal(), fontStyle.ordinal(), 0);
            } catch (DeadObjectException e) {
                e.printStackTrace();
                reportError(0, "服务异常，请稍后调用！ " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                reportError(0, "调用函数printText异常！ " + e.getMessage());
            }
        }
    }

    @Override
    public void submitPrint() {
        reconnectService();
        if (printService != null) {
            try {
                printService.submitPrint();
            } catch (DeadObjectException e) {
                e.printStackTrace();
                reportError(0, "服务异常，请稍后调用！ " + e.getMessage());
            } catch (RemoteException e) {
                e.printStackTrace();
                reportError(0, "调用函数submitPrint异常！ " + e.getMessage());
            }
        }
    }

    @Override
    public void setLineSpacing(double lineSpacing) {
        reconnectService();
        if (printService != null) {
            try {
                printService.setLineSpacing(lineSpacing);

            } catch (DeadObjectException e) {
                e.printStackTrace();
                reportError(0, "服务异常，请稍后调用！ " + e.getMessage());
            } catch (RemoteException e) {
                e.printStackTrace();
                reportError(0, "调用函数setLineSpacing异常！ " + e.getMessage());
            }
        }
    }

}
