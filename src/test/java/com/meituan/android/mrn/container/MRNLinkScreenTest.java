package com.meituan.android.mrn.container;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.meituan.android.mrn.engine.MRNBundleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * An MRN link opens the standard MRN container, which takes the page's bundle from the bundle store and prepares its
 * engine instance; with no JavaScript engine here the page can't start and the container shows its error view.
 */
@RunWith(RobolectricTestRunner.class)
public class MRNLinkScreenTest {

    @Test
    public void anMrnLinkLoadsItsBundleAndShowsTheContainersErrorView() throws Exception {
        ShadowLooper.idleMainLooper();
        File dio = File.createTempFile("bundle", ".dio");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(dio))) {
            zip.putNextEntry(new ZipEntry("meta.json"));
            zip.write("{\"name\":\"rn_mc_merchant-order\",\"version\":\"1.0.2\",\"bundleType\":1}".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("index.js"));
            zip.write("AppRegistry.registerComponent('order-list', () => App);".getBytes(StandardCharsets.UTF_8));
        }
        assertNotNull(MRNBundleManager.createInstance(RuntimeEnvironment.getApplication()).installBundleFromFile(dio));

        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("merchant://e.meituan.com/mrn?mrn_biz=mc&mrn_entry=merchant-order&mrn_component=order-list"));
        link.setClass(RuntimeEnvironment.getApplication(), MRNStandardActivity.class);
        MRNStandardActivity screen = Robolectric.buildActivity(MRNStandardActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("order-list", screen.getMainComponentName());
        assertEquals("1.0.2", screen.getMRNInstance().bundle.version);
        assertEquals("rn_mc_merchant-order", screen.getMRNInstance().currentBundleName);
        assertTrue(screen.getErrorView().isShown());
        assertEquals("页面加载失败，点击重试", ((TextView) screen.getErrorView()).getText().toString());
        assertFalse(screen.isFinishing());
    }
}
