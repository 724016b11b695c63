/*
 * Customizes the React Native red error box instead of reporting it. isReportEnabled reads the
 * private mRedBoxDialog of DevSupportManagerImpl by reflection, colors the dialog's dismiss button
 * blue, and then always answers that reporting is disabled. The handle and report callbacks do
 * nothing.
 */
package com.meituan.doraemon.sdk.container.mrn.handler;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.devsupport.RedBoxHandler;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.devsupport.interfaces.StackFrame;
import com.meituan.doraemon.R;

import java.lang.reflect.Field;

public class MCRedBoxHandler implements RedBoxHandler {

    public DevSupportManager supportManager;

    public MCRedBoxHandler(DevSupportManager supportManager) {
        this.supportManager = supportManager;
    }

    @Override
    public boolean isReportEnabled() {
        // Any reflection failure, such as a manager that is not a DevSupportManagerImpl or a field
        // that does not exist, is caught and printed, and the method still returns false.
        try {
            Class clazz = Class.forName("com.facebook.react.devsupport.DevSupportManagerImpl");
            Field field = clazz.getDeclaredField("mRedBoxDialog");
            if (field == null) {
                return false;
            }
            field.setAccessible(true);
            final Dialog dialog = (Dialog) field.get(supportManager);
            if (dialog == null || dialog.getWindow() == null) {
                return false;
            }
            final ViewGroup container = (ViewGroup) dialog.getWindow().getDecorView();
            if (container == null) {
                return false;
            }

            // Looked up by the React Native resource id inside the dialog's window; if the button
            // is absent, nothing is recolored.
            View dismissButton = container.findViewById(R.id.rn_redbox_dismiss_button);
            if (dismissButton != null) {
                dismissButton.setBackgroundColor(Color.BLUE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every path returns false, so reporting stays off whether or not the recoloring
        // succeeded.
        return false;
    }

    @Override
    public void handleRedbox(String s, StackFrame[] stackFrames, ErrorType errorType) {

    }

    @Override
    public void reportRedbox(Context context, String s, StackFrame[] stackFrames, String s1, ReportCompletedListener reportCompletedListener) {

    }
}
