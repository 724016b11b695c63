package com.meituan.fd.xiaodai.ocr.ui;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;

import com.meituan.fd.xiaodai.ocr.R;
import com.sankuai.meituan.arbiter.hook.StartedActivities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The loan's ID-card and face capture screens, on a phone with a back and a front camera: the ID-card guide's start
 * opens the ID-card capture with its card mask, and the hand-held guide's start opens the face capture.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanOcrCaptureScreenTest {

    @Before
    public void cameras() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theGuidesOpenTheIdCardAndFaceCaptures() {
        IdCardDemoActivity idGuide = Robolectric.buildActivity(IdCardDemoActivity.class).setup().get();
        idGuide.findViewById(R.id.start_capture).performClick();
        Intent idCapture = StartedActivities.next();
        assertNotNull("the ID-card capture did not open", idCapture);
        assertEquals(IdCardCaptureActivity.class.getName(), idCapture.getComponent().getClassName());
        IdCardCaptureActivity id = Robolectric.buildActivity(IdCardCaptureActivity.class, idCapture).setup().get();
        assertEquals(View.VISIBLE, id.findViewById(R.id.img_mask).getVisibility());
        assertEquals(View.VISIBLE, id.findViewById(R.id.img_take_pic).getVisibility());

        IdCardHandsHoldActivity faceGuide = Robolectric.buildActivity(IdCardHandsHoldActivity.class).setup().get();
        faceGuide.findViewById(R.id.start_capture).performClick();
        Intent faceCapture = StartedActivities.next();
        assertNotNull("the face capture did not open", faceCapture);
        assertEquals(PeopleCaptureActivity.class.getName(), faceCapture.getComponent().getClassName());
        PeopleCaptureActivity face = Robolectric.buildActivity(PeopleCaptureActivity.class, faceCapture).setup().get();
        assertEquals(View.VISIBLE, face.findViewById(R.id.img_take_pic).getVisibility());
    }
}
