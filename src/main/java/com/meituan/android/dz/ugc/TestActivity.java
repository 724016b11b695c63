/*
 * Shows a UGCImagePickerView as the whole screen of an activity. onCreate builds the picker with
 * the activity as its context, makes it the content view and then gives it a scene token.
 */
package com.meituan.android.dz.ugc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meituan.android.dz.ugc.mrn.imagepickerview.UGCImagePickerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TestActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("3c9fa6507cb493d23631f6452aeb079e");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports a patch for this method, the call goes to accessDispatch and the
        // setup below is skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "da3c4aa9b1d5fc0d1ab7c76d0ad85972", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "da3c4aa9b1d5fc0d1ab7c76d0ad85972");
            return;
        }
        super.onCreate(savedInstanceState);
        UGCImagePickerView ugcImagePickerView = new UGCImagePickerView(this);
        setContentView(ugcImagePickerView);
        ugcImagePickerView.setSceneToken("dd-93d5b448e808e662");
    }
}
