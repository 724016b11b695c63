package com.sankuai.merchant.printer;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RadioButton;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.printer.activity.PrinterConnectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.dianping.znct.holy.printer.core.DishMerchantPrinterManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The print settings link (merchant_printer://connect, from the printer helper and the about screen) opens the printer
 * connect screen, whose fragment saves the paper width the merchant picks.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterConnectScreenTest {

    @Test
    public void thePrintSettingsLinkOpensTheScreenThatSavesThePaperWidth() {
        ShadowLooper.idleMainLooper();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant_printer://connect"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen for the link", target);
        assertEquals(PrinterConnectActivity.class.getName(), target.activityInfo.name);

        PrinterConnectActivity screen = Robolectric.buildActivity(PrinterConnectActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        ((RadioButton) screen.findViewById(R.id.printerPaperType58)).setChecked(true);
        assertEquals(0, DishMerchantPrinterManager.getPrinterPaperType(screen));
        ((RadioButton) screen.findViewById(R.id.printerPaperType80)).setChecked(true);
        assertEquals(1, DishMerchantPrinterManager.getPrinterPaperType(screen));
    }
}
