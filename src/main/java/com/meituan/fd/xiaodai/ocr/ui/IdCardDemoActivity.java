/*
 * Runs the first step of an ID card capture flow. parseParams reads the name, ID number and hold
 * flag from the launch URI, sets the heading and hint texts, and copies the values into the shared
 * OCR record. onCreate then either jumps to the hand-held photo step, when the stored record is
 * complete and matches the incoming ID number, or clears the record. The start button opens the
 * card capture screen. When the activity is relaunched with goH5 set, it returns RESULT_OK and
 * finishes. Back returns RESULT_CANCELED with a false result.
 */
package com.meituan.fd.xiaodai.ocr.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meituan.fd.xiaodai.base.utils.ErrorLogger;
import com.meituan.fd.xiaodai.base.utils.ImageUtils2;
import com.meituan.fd.xiaodai.ocr.OCRManager;
import com.meituan.fd.xiaodai.ocr.R;
import com.meituan.fd.xiaodai.ocr.model.OCRRecord;
import com.meituan.fd.xiaodai.ocr.ui.idcard.IdCardTipBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class IdCardDemoActivity extends IdCardTipBaseActivity {


  public IdCardDemoActivity() {
  }

  public static void startActivity(Activity activity, String resultData,
                                  boolean goH5) {
    Intent intent = new Intent(activity, IdCardDemoActivity.class);
    intent.putExtra("resultData", resultData);
    intent.putExtra("goH5", goH5);
    // With CLEAR_TOP plus SINGLE_TOP, an existing instance in the task is brought forward and gets
    // the intent in onNewIntent instead of a new instance being created.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    activity.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate so text1, text2 and userIdCardName are already set when the base
    // class initialises.
    parseParams();
    super.onCreate(savedInstanceState);
    ImageView imageView = findViewById(R.id.img_one);
    // Posted so the view has been measured. Half its measured width and height are passed along
    // with RGB_565.
    imageView.post(new Runnable() {
      @Override
      public void run() {
        ImageUtils2.showBitmap(imageView, R.mipmap.xiaodai_ocr_id_card_demo_one, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2, Bitmap.Config.RGB_565);
      }
    });

    OCRRecord record = OCRManager.getInstance().getRecord();
    String fdName = record.fdName;
    String fdIdCard = record.fdIdCard;
    String fdIdCardFrontPhotoUrl = record.fdIdCardFrontPhotoUrl;
    String fdIdCardBackPhotoUrl = record.fdIdCardBackPhotoUrl;

    // A complete record for the same ID card goes straight on to the hand-held photo step
    if (!TextUtils.isEmpty(idCardNum) && !TextUtils.isEmpty(fdName)) {
      if (!TextUtils.isEmpty(fdIdCard) && !TextUtils.isEmpty(fdIdCardFrontPhotoUrl) &&
              !TextUtils.isEmpty(fdIdCardBackPhotoUrl) && idCardNum.equals(fdIdCard)) {
        Intent intent = new Intent(IdCardDemoActivity.this, IdCardHandsHoldActivity.class);
        startActivity(intent);
      } else {
        // The ID number or name is present, but the stored data is incomplete or belongs to
        // another card, for example idCardNum "A" with fdIdCard "B", so the stale record is
        // dropped.
        record.clear();
      }
    } else {
      record.clear();
    }

  }

  public String idCardNum;
  /**
   * Query values override a field only when they are non-empty. needHold defaults to true only
   * when there is no URI. With a URI that lacks needHold, Boolean.valueOf(null) yields false.
   */
  private void parseParams() {
    Uri uri = getIntent().getData();
    Boolean needHold = true;
    if (uri != null) {
      String name = uri.getQueryParameter("userName");
      if(name != null && !name.isEmpty()){
        userIdCardName = name;
      }

      String idcard = uri.getQueryParameter("userIdCard");
      if(idcard != null && !idcard.isEmpty()){
        idCardNum = idcard;
      }
      needHold = Boolean.valueOf(uri.getQueryParameter("needHold"));
    }

    // The literal string "null" is treated like a missing name, so the generic heading is used.
    if(userIdCardName != null && !userIdCardName.isEmpty() && !"null".equals(userIdCardName)){
      text1 = "拍摄 %1$s 身份证原件";
    }else{
      text1 = "拍摄示范";
    }
    text2 = "请保持照片中的边框完整，字迹清晰，亮度均匀";


    // Later screens read these values from the shared record; the hand-held step reads
    // userInitDatafdName.
    OCRRecord record = OCRManager.getInstance().getRecord();
    record.userInitDatafdName = userIdCardName;
    record.userInitDatafdIdCard = idCardNum;
    record.userInitDataneedHold = needHold;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The shared OCR manager is released when this entry screen goes away.
    OCRManager.getInstance().release();
  }

  @Override
  public void initView() {
    super.initView();
    View startCaptureView = findViewById(R.id.start_capture);
    startCaptureView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(IdCardDemoActivity.this, IdCardCaptureActivity.class);
        startActivity(intent);
        startTakePhotoStat();
      }
    });
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The hand-held step relaunches this activity with goH5 true, so this step closes and passes
    // the received intent back as its OK result.
    boolean goH5 = intent.getBooleanExtra("goH5", false);
    if (goH5) {
      setResult(Activity.RESULT_OK, intent);
      finish();
    }
  }

  @Override
  public void onBackPressed() {
    goBackStat();

    // The caller gets {"result":false} in resultData to signal the flow was abandoned.
    JSONObject object = new JSONObject();
    try {
      object.put("result", false);
    } catch (JSONException e) {
      ErrorLogger.log(getClass(), e);
    }

    Intent intent = new Intent();
    intent.putExtra("resultData", object.toString());
    setResult(Activity.RESULT_CANCELED, intent);

    finish();
  }

  @Override
  public int getLayoutId() {
    return R.layout.xiaodai_ocr_activity_id_card_demo;
  }

  @Override
  public void backDialog() {
    finish();
  }
}
