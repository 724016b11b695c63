package com.dianping.znct.holy.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.dianping.znct.holy.printer.common.CommonPrinter;
import com.dianping.znct.holy.printer.common.utils.BluetoothStateChangedReceiver;
import com.dianping.znct.holy.printer.common.utils.BluetoothStateHelper;
import com.dianping.znct.holy.printer.core.PrinterManager;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.model.PrintResult;
import com.dianping.znct.holy.printer.core.model.PrintTaskConfig;
import com.dianping.znct.holy.printer.core.model.TextPrintInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** A receipt goes to a Bluetooth (ESC/POS) printer through the common printer. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothReceiptPrintTest {
    private static final String MAC = "00:11:22:33:44:55";

    private static PrintTaskConfig receipt(String... lines) {
        PrintTaskConfig config = new PrintTaskConfig();
        List<BasePrintInfo> infos = new ArrayList<>();
        for (String line : lines) {
            infos.add(new TextPrintInfo(line));
        }
        config.setPrintInfoList(infos);
        return config;
    }

    private static byte[] drain(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (in.available() > 0) {
            out.write(in.read());
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    @Test
    public void printsReceiptTextOverTheSocketAndFeedsAndCuts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PrinterManager.setPrinterType("1");
        CommonPrinter printer = new CommonPrinter();
        printer.initPrint(app, null);
        printer.connectPrinter(MAC);
        assertTrue(printer.canPrint());

        PrintResult result = printer.print(7, receipt("Table 12", "Noodles x2"));

        assertTrue(result.isSuccess());
        Field field = CommonPrinter.class.getDeclaredField("mClientSocket");
        field.setAccessible(true);
        BluetoothSocket socket = (BluetoothSocket) field.get(null);
        byte[] sent = drain(shadowOf(socket).getOutputStreamSink());
        assertEquals(0, indexOf(sent, new byte[]{0x1b, 0x40}));
        int first = indexOf(sent, "Table 12".getBytes("GB2312"));
        int second = indexOf(sent, "Noodles x2".getBytes("GB2312"));
        assertTrue(first > 0 && second > first);
        assertTrue(indexOf(sent, new byte[]{10, 10, 10, 10}) > second);
    }

    @Test
    public void refusesToPrintOnceDisconnected() {
        CommonPrinter printer = new CommonPrinter();
        assertFalse(printer.connectPrinter(""));
        printer.disConnectPrinter();

        PrintResult result = printer.print(8, receipt("x"));

        assertFalse(result.isSuccess());
        assertEquals(PrintResult.ERROR_PRINTER_CONNECT_FAILED, result.getErrorCode());
    }

    @Test
    public void bluetoothSwitchedOffIsReportedToTheStateListener() {
        final List<String> heard = new ArrayList<>();
        BluetoothStateChangedReceiver receiver = new BluetoothStateChangedReceiver();
        receiver.helper = new BluetoothStateHelper();
        receiver.helper.setListener(() -> heard.add("changed"));

        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));

        assertEquals(List.of("changed"), heard);
    }
}
