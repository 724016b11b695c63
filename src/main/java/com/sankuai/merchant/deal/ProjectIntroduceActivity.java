/*
 * Introduction page for a project type, built entirely from a DealHeaderBlock.AttributeConfig
 * passed in by createIntent. onCreate closes the activity if the extra is missing or null.
 * Otherwise it fills in the title, button label, image, header block and customer-service link
 * from the config, and the bottom button opens the config's introUrl through
 * DealOperations.openPermission.
 */
package com.sankuai.merchant.deal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.deal.view.DealHeaderBlock;
import com.sankuai.merchant.platform.base.customer.CustomServiceView;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;

public class ProjectIntroduceActivity extends BaseActivity {

  static {
    Paladin.record(-1413126558169938007L);
  }

  public DealHeaderBlock.AttributeConfig attributeConfig;

  public TextView titleView;
  public Button bottomButton;
  public ImageView imageView;
  public DealHeaderBlock headerBlock;

  public CustomServiceView customServiceView;

  public static Intent createIntent(final Context context, final DealHeaderBlock.AttributeConfig attributeConfig) {
    Intent intent = new Intent(context, ProjectIntroduceActivity.class);
    // Uses the same key that onCreate checks and reads, so both must change together.
    intent.putExtra("attributeConfig", attributeConfig);
    return intent;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(Paladin.trackLayout(R.layout.deal_projectmanager_introduce_activity));
    // Passing 0 for both animations turns off the window transition when the page opens.
    overridePendingTransition(0, 0);

    // A missing key and a null value both end the activity before any view is looked up or bound.
    if (getIntent().getExtras().containsKey("attributeConfig")) {
      attributeConfig = getIntent().getExtras().getParcelable("attributeConfig");
      if (attributeConfig == null) {
        finish();
        return;
      }

      customServiceView = (CustomServiceView) findViewById(R.id.custom_service);
      customServiceView.setServiceUrl("https://kf.example/csCenter/index/SHOP_APP/daodianShop/shop-manage");

      titleView = (TextView) findViewById(R.id.title);
      bottomButton = (Button) findViewById(R.id.bottom_button);
      imageView = (ImageView) findViewById(R.id.image_view);
      headerBlock = (DealHeaderBlock) findViewById(R.id.header_block);

      titleView.setText(attributeConfig.titleRes);
      bottomButton.setText(attributeConfig.flagF);

      bottomButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          // The button is passed along with the URL, so openPermission can work with the view that
          // was tapped.
          DealOperations.openPermission(ProjectIntroduceActivity.this, attributeConfig.introUrl, bottomButton);
        }
      });


      imageView.setImageResource(attributeConfig.imageRes);
      headerBlock.bindConfig(false, this, attributeConfig);
    } else {
      finish();
    }
  }
}
