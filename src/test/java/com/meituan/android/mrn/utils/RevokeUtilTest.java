package com.meituan.android.mrn.utils;

import com.meituan.android.mrn.bytecode.ByteCodeManager;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.MRNInstancePool;
import com.meituan.android.mrn.engine.MRNInstanceState;
import com.meituan.android.mrn.engine.MRNStorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Revoking one version of a bundle deletes that version and leaves an instance running another version alone.
 */
@RunWith(RobolectricTestRunner.class)
public class RevokeUtilTest {

    @Test
    public void revokingAnOldVersionKeepsTheInstanceRunningTheNewOne() throws Exception {
        File dio = File.createTempFile("bundle", ".dio");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(dio))) {
            zip.putNextEntry(new ZipEntry("meta.json"));
            zip.write("{\"name\":\"rn_mc_merchant-revoke\",\"version\":\"1.0.2\",\"bundleType\":1}".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("index.js"));
            zip.write("AppRegistry.registerComponent('revoke-list', () => App);".getBytes(StandardCharsets.UTF_8));
        }
        MRNBundle.initDioFileCacheManager(RuntimeEnvironment.getApplication());
        ByteCodeManager.createInstance(RuntimeEnvironment.getApplication());
        assertNotNull(MRNBundleManager.createInstance(RuntimeEnvironment.getApplication()).installBundleFromFile(dio));
        MRNInstance running = new MRNInstance();
        running.bundle = MRNBundle.fromZipFile("rn_mc_merchant-revoke", "1.0.3", null, null);
        running.currentBundleName = "rn_mc_merchant-revoke";
        running.instanceState = MRNInstanceState.READY;
        MRNInstancePool.getPool().putInstance(running);

        RevokeUtil.revokeBundle(RuntimeEnvironment.getApplication(), "rn_mc_merchant-revoke", "1.0.2");
        MRNInstancePool.getPool().removeInstance(running);

        assertNull(MRNStorageManager.sharedInstance().getBundle("rn_mc_merchant-revoke", "1.0.2"));
        assertEquals(MRNInstanceState.READY, running.instanceState);
    }
}
