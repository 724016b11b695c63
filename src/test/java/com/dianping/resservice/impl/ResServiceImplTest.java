package com.dianping.resservice.impl;

import android.os.Looper;

import com.dianping.resservice.ResService;
import com.dianping.resservice.ResTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tasks of a SINGLE_SYNC service, as the print service queues its print jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class ResServiceImplTest {

    @Test
    public void serialTaskWaitsUntilTheRunningOneFinishes() throws Exception {
        ResServiceImpl<AbstractResTask> service = new ResServiceImpl<>(ResService.ResServiceType.SINGLE_SYNC, 1);
        final CountDownLatch firstStarted = new CountDownLatch(1);
        final CountDownLatch secondStarted = new CountDownLatch(1);
        // The first task goes on working after execute returns, and has only said it is running.
        AbstractResTask first = new AbstractResTask() {
            @Override
            public void execute() {
                setStatus(ResTask.TaskStatus.RUNNING);
                firstStarted.countDown();
            }
        };
        AbstractResTask second = new AbstractResTask() {
            @Override
            public void execute() {
                secondStarted.countDown();
            }
        };
        service.submit(first);
        service.submit(second);
        assertTrue(firstStarted.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the second task started while the first still ran", secondStarted.await(500, TimeUnit.MILLISECONDS));

        first.setStatus(ResTask.TaskStatus.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(secondStarted.await(5, TimeUnit.SECONDS));
    }
}
