/*
 * Shows the hand-held ID photo instructions, taking the user's name from the shared OCR record
 * filled by the demo step. Its start button opens the person capture screen for a result. A
 * RESULT_OK reply for request code 11 relaunches the demo step with goH5 true, which makes that
 * step finish with OK, and then this screen finishes too.
 */
package com.meituan.fd.xiaodai.ocr.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meituan.fd.xiaodai.base.utils.ImageUtils2;
import com.meituan.fd.xiaodai.ocr.OCRManager;
import com.meituan.fd.xiaodai.ocr.R;
import com.meituan.fd.xiaodai.ocr.model.OCRRecord;
import com.meituan.fd.xiaodai.ocr.ui.idcard.IdCardTipBaseActivity;

public class IdCardHandsHoldActivity extends IdCardTipBaseActivity {


  public static void startActivity(Activity activity) {
    Intent intent = new Intent(activity, IdCardHandsHoldActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    activity.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    parseParams();
    super.onCreate(savedInstanceState);

    final ImageView imageView = findViewById(R.id.img_one);
    findViewById(R.id.start_capture).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(IdCardHandsHoldActivity.this, PeopleCaptureActivity.class);
        // Request code 11 must match the check in onActivityResult, or a successful capture is
        // ignored.
        startActivityForResult(intent, 11);
        startTakePhotoStat();
      }
    });
    imageView.post(new Runnable() {
      @Override
      public void run() {
        // Posted so the measured size is known. Half of it is passed, with ARGB_8888 this time.
        ImageUtils2.showBitmap(imageView, R.mipmap.xiaodai_ocr_id_card_hands_hold, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2, Bitmap.Config.ARGB_8888);
      }
    });
  }

  private void parseParams() {
    OCRRecord record = OCRManager.getInstance().getRecord();
    text1 = "拍摄手持身份证照片";
    text2 = "请按照示例图拍摄，保持身份证信息清晰可见";

    userIdCardName = record.userInitDatafdName;
    // The heading with a name placeholder is used only when a non-empty name was stored.
    if(!TextUtils.isEmpty(userIdCardName)){
      text1 = "拍摄 %1$s 手持身份证照片";
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.xiaodai_ocr_activity_id_card_hands_hold;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK && requestCode == 11) {
      // resultData is null and goH5 is true, so the demo step's onNewIntent ends the flow with
      // RESULT_OK.
      IdCardDemoActivity.startActivity(IdCardHandsHoldActivity.this, null, true);
      finish();
    }
  }
}
