/*
 * Shows a list of shop photos in a swipeable full-screen pager, with a title bar showing the
 * position and a bottom bar for naming, selecting, rotating and deleting the current photo. The
 * launch intent's "type" extra picks one of two modes. In "upload" mode the list comes from the
 * intent, changes stay local, and the right title button returns the whole list as the result. In
 * "edit" mode PhotoRequestHelper posts a load request; its callback fills the shared photos list
 * and messages loadHandler, which dismisses the progress dialog and moves to the current page.
 * Later title edits and deletions in that mode are also posted to the server. The pager adapter,
 * both bars and the request callbacks all read and change the same photos list and currentIndex.
 */
package com.dianping.photo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.app.AppServices;
import com.dianping.app.DPActivity;
import com.dianping.app.DPFragment;
import com.dianping.archive.DPObject;
import com.dianping.photo.picker.ScreenSlidePagerActivity;
import com.dianping.photo.picker.UploadPhotoInfoItem;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;

import unnamed.CacheableResource;
import unnamed.DataRequest;
import unnamed.DialogTracker;
import unnamed.DisplayUtils7;
import unnamed.ArrayUtils;
import unnamed.MApiService2;
import unnamed.MTLog;
import unnamed.MsgResponse;
import unnamed.RequestProgressListener;
import unnamed.ToastUtils3;

/**
 * Lays a title bar and an info bar over the content frame that holds the pager. The pager is built
 * by the base class from the adapter returned by getFragmentAdapter.
 */
public class UploadPhotoEditActivity extends ScreenSlidePagerActivity implements View.OnClickListener {
    /**
     * Hook read by this class's PatchProxy.isSupport checks; when it reports a patch, the call
     * goes to PatchProxy.accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public LinearLayout photoTypeInfoLayout;
    public CheckBox selectCheckBox;
    public TextView nameText;
    public TextView titleText;
    public Button editButton;
    public Button deleteButton;
    /**
     * Shared model whose indices are page positions. It starts empty and is then replaced from the
     * intent or saved state, or appended to by the load response.
     */
    public ArrayList<ShopImageData> photos;
    public DPObject shop;
    public ViewPager pager;
    /**
     * Controls whether the rotate button shows. Read from the intent or saved state, and defaults
     * to true.
     */
    public boolean rotatable;
    public int shopId;
    public int albumType;
    public int albumId;
    /**
     * Created only in edit mode, both on a fresh start and on restore; it stays null otherwise.
     */
    public PhotoRequestHelper requestHelper;
    /**
     * Index of the shown photo in photos. It is set by onPageSelected, the load handler and
     * deleteCurrentPhoto, and can drop to -1 after the last photo is deleted.
     */
    public int currentIndex;
    public Handler loadHandler;
    public ProgressDialog progressDialog;
    /**
     * Created once by getFragmentAdapter; until then the padding and rotate code see null.
     */
    public PhotoPagerAdapter pagerAdapter;
    /**
     * Cached by refreshCurrentPage for the photo at currentIndex.
     */
    public ShopImageData currentPhoto;

    static {
        Paladin.record(-6338392373664752652L);
    }

    public UploadPhotoEditActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11261656)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11261656);
        } else {
            // Starting empty lets getCount return 0 before an edit-mode load, and lets the load
            // response append to the list.
            this.photos = new ArrayList<>();
            this.rotatable = true;
            // The handler binds to the constructing thread's looper, the main thread for an
            // activity, so the UI updates below run there even when a request callback sends the
            // message.
            this.loadHandler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    // managedDialog is the loading dialog that showProgressDialog registered in
                    // onCreate, before any load result can arrive.
                    UploadPhotoEditActivity.this.managedDialog.dismiss();
                    if (UploadPhotoEditActivity.this.photos == null) {
                        UploadPhotoEditActivity.this.finish();
                        return;
                    }
                    // getCurrentPosition() is read only now, after onRequestFinish has stored the
                    // response's Current value in currentPosition. With index 2 and 5 photos, the
                    // title reads "3/5".
                    UploadPhotoEditActivity.this.currentIndex = UploadPhotoEditActivity.this.getCurrentPosition();
                    if (UploadPhotoEditActivity.this.photos != null) {
                        UploadPhotoEditActivity.this.titleText.setText((UploadPhotoEditActivity.this.currentIndex + 1) + "/" + UploadPhotoEditActivity.this.photos.size());
                    }
                    UploadPhotoEditActivity.this.viewPager.setBackgroundResource(Paladin.resolve(R.drawable.photo_edit_bg));
                    // The adapter was already notified in onRequestFinish, so the page being
                    // selected exists in the count.
                    UploadPhotoEditActivity.this.viewPager.setCurrentItem(UploadPhotoEditActivity.this.currentIndex);
                    UploadPhotoEditActivity.this.refreshCurrentPage();
                }
            };
        }
    }

    /**
     * Invoked by the checkbox's own click listener; the checkbox state is then rewritten from the
     * model, not trusted as clicked.
     */
    private void toggleSelection() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2163472)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2163472);
            return;
        }
        // Any nonzero value flips to 0 and 0 flips to 1; for example, 1 becomes 0 and 2 also
        // becomes 0.
        this.photos.get(this.currentIndex).selected = this.photos.get(this.currentIndex).selected == 0 ? 1 : 0;
        refreshCurrentPage();
    }

    /**
     * Redraws the name, checkbox and position title from photos[currentIndex], then schedules the
     * page padding.
     */
    private void refreshCurrentPage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8164203)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8164203);
        } else if (this.currentIndex >= 0 && this.currentIndex <= this.photos.size() - 1) {
            this.currentPhoto = this.photos.get(this.currentIndex);
            // A null or empty title shows fixed placeholder text. The title editor prefills from
            // nameText, so an untitled photo's editor starts with that text.
            if (this.currentPhoto.title == null || this.currentPhoto.title.length() <= 0) {
                this.nameText.setText("未命名");
            } else {
                this.nameText.setText(this.currentPhoto.title);
            }
            // Checked exactly when selected is nonzero.
            this.selectCheckBox.setChecked(this.currentPhoto.selected != 0);
            this.titleText.setText((this.currentIndex + 1) + "/" + this.photos.size());
            adjustPagePadding();
        }
    }

    @Override
    public PagerAdapter getFragmentAdapter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11997737)) {
            return (PagerAdapter) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11997737);
        }
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        }
        return this.pagerAdapter;
    }

    /**
     * Called from the delete confirmation dialog, which only opens for a non-empty list.
     */
    public void deleteCurrentPhoto() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9069549)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9069549);
            return;
        }
        try {
            // The server delete is only sent; its response is not awaited before the local list
            // changes.
            this.requestHelper.deletePhoto(this.photos.get(this.currentIndex).picId);
            this.photos.remove(this.currentIndex);
            // Removing the last page moves the index back. With 3 photos and index 2, removal
            // leaves size 2, so the index becomes 1 and the title reads "2/2". Deleting the only
            // photo gives index -1 and "0/0".
            if (this.currentIndex == this.photos.size()) {
                this.currentIndex--;
            }
            // Once the list is empty, the edit, delete and name views are hidden because they have
            // no photo to act on.
            if (this.photos.size() == 0) {
                this.editButton.setVisibility(View.INVISIBLE);
                this.deleteButton.setVisibility(View.INVISIBLE);
                this.nameText.setVisibility(View.INVISIBLE);
            }
            this.titleText.setText((this.currentIndex + 1) + "/" + this.photos.size());
            // The pager is refreshed through the base class before the bars are redrawn for the
            // new index.
            notifyDataSetChanged();
            refreshCurrentPage();
        } catch (Exception e) {
            MTLog.logInfo(e.getLocalizedMessage());
        }
    }

    /**
     * Replaces any managed dialog with a progress dialog showing str. loadHandler later dismisses
     * it through managedDialog.
     */
    public void showProgressDialog(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1957259)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1957259);
        } else if (!this.isDestroyed) {
            // Dismissing first keeps at most one managed dialog at a time.
            dismissDialog();
            this.dlgProgressTitle = str;
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // The id is cleared only if it is still the one assigned below, so a dialog
                    // registered later keeps its id.
                    if (UploadPhotoEditActivity.this.managedDialogId == 64005) {
                        UploadPhotoEditActivity.this.managedDialogId = 0;
                    }
                    UploadPhotoEditActivity.this.dlgProgressTitle = null;
                    UploadPhotoEditActivity.this.onProgressDialogCancel();
                }
            });
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Swallow the search key while the dialog is showing
                    return keyCode == KeyEvent.KEYCODE_SEARCH;
                }
            });
            // The fallback message is used only when str was null.
            progressDialog.setMessage(this.dlgProgressTitle == null ? "载入中..." : this.dlgProgressTitle);
            // The id and dialog are recorded before show(), so dismissal through managedDialog
            // reaches this dialog.
            this.managedDialogId = 64005;
            this.managedDialog = progressDialog;
            progressDialog.show();
            // The dialog is also registered with DialogTracker after it is shown.
            DialogTracker.getInstance().showDialog(progressDialog);
        }
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6872250)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6872250);
            return;
        }
        // A copy of the launch intent. The confirm button returns it as the result, and the title
        // editor reads its "type".
        Intent intent = new Intent(getIntent());
        if (view.getId() == R.id.btn_edit) {
            if (ArrayUtils.isEmpty(this.photos)) {
                ToastUtils3.show(this, "图片未加载");
                return;
            }
            final EditText editText = new EditText(this);
            // Prefilled from the shown name, and the whole text is selected on focus so typing
            // replaces it.
            editText.setText(this.nameText.getText());
            editText.setSelectAllOnFocus(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("输入图片名称").setView(editText);
            // Not cancelable, so only the two buttons close it.
            builder.setCancelable(false);
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    String obj = editText.getText().toString();
                    UploadPhotoEditActivity.this.nameText.setText(obj);
                    // The title is always updated locally. Only edit mode also posts it, using the
                    // picId and index current at confirm time.
                    UploadPhotoEditActivity.this.photos.get(UploadPhotoEditActivity.this.currentIndex).title = obj;
                    if ("edit".equals(intent.getStringExtra("type"))) {
                        UploadPhotoEditActivity.this.requestHelper.updatePhotoTitle(UploadPhotoEditActivity.this.photos.get(UploadPhotoEditActivity.this.currentIndex).picId, UploadPhotoEditActivity.this.photos.get(UploadPhotoEditActivity.this.currentIndex).title);
                    }
                }
            });
            builder.show();
        } else if (view.getId() == R.id.right_title_button) {
            // Returns the whole list, with its titles, selections and rotations, under
            // "photopageList" and RESULT_OK (-1).
            intent.putExtra("photopageList", this.photos);
            setResult(-1, intent);
            finish();
        } else if (view.getId() == R.id.left_title_button) {
            // In edit mode, back sets RESULT_OK with no data. In other modes the result is left
            // untouched.
            if ("edit".equals(getIntent().getStringExtra("type"))) {
                setResult(-1, null);
            }
            finish();
        } else if (view.getId() == R.id.btn_rotateright) {
            if (ArrayUtils.isEmpty(this.photos)) {
                ToastUtils3.show(this, "图片未加载");
                return;
            }
            // The stored rotation is advanced first, then the current page's view is rotated. The
            // view is reached through the fragment from instantiateItem and the first child of its
            // root FrameLayout.
            rotatePhoto();
            ((UploadPhotoInfoItem) ((FrameLayout) ((Fragment) this.pagerAdapter.instantiateItem(this.pager, this.pager.getCurrentItem())).getView()).getChildAt(0)).rotatePhoto();
        } else if (view.getId() == R.id.btn_delete) {
            if (ArrayUtils.isEmpty(this.photos)) {
                ToastUtils3.show(this, "图片未加载");
            } else {
                // Asks for confirmation first; only the positive button deletes.
                new AlertDialog.Builder(this).setTitle("提示:").setMessage("您是否要删除此张图片？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        UploadPhotoEditActivity.this.deleteCurrentPhoto();
                    }
                }).setNegativeButton("取消", null).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8400264)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8400264);
            return;
        }
        super.onCreate(bundle);
        this.progressDialog = new ProgressDialog(this);
        // The swipe hint is shown only on first use; the preference is written before the hint so
        // it is never shown again.
        if (DPActivity.preferences(this).getBoolean("isFirstTime", true)) {
            DPActivity.preferences(this).edit().putBoolean("isFirstTime", false).commit();
            ToastUtils3.showHint(this, "左右滑动可以切换照片哦");
        }
        FrameLayout frameLayout = (FrameLayout) findViewById(android.R.id.content);
        // Both bars are inflated with the content frame as parent for layout params but not
        // attached. They are added below, after the pager, so they draw on top of it, with the
        // info bar above the title bar.
        RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(Paladin.resolve(R.layout.black_title_bar), frameLayout, false);
        relativeLayout.findViewById(R.id.left_title_button).setOnClickListener(this);
        this.titleText = (TextView) relativeLayout.findViewById(android.R.id.title);
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(Paladin.resolve(R.layout.uploadphoto_info_item), frameLayout, false);
        this.photoTypeInfoLayout = (LinearLayout) linearLayout.findViewById(R.id.phototypeinfo);
        this.nameText = (TextView) linearLayout.findViewById(R.id.dishName);
        this.selectCheckBox = (CheckBox) linearLayout.findViewById(R.id.select);
        this.deleteButton = (Button) linearLayout.findViewById(R.id.btn_delete);
        View findViewById = linearLayout.findViewById(R.id.btn_rotateright);
        this.editButton = (Button) linearLayout.findViewById(R.id.btn_edit);
        this.deleteButton.setOnClickListener(this);
        findViewById.setOnClickListener(this);
        this.editButton.setOnClickListener(this);
        this.selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UploadPhotoEditActivity.this.toggleSelection();
            }
        });
        frameLayout.addView(relativeLayout);
        frameLayout.addView(linearLayout);
        this.pager = getViewPager();
        // The intent is fully read only on a fresh start. On restore, the three values saved in
        // onSaveInstanceState come back, and edit mode takes its request helper and ids again.
        if (bundle == null) {
            Intent intent = new Intent(getIntent());
            // Upload mode: the photo list comes with the intent, and the right title button and
            // select checkbox are shown.
            if ("upload".equals(intent.getStringExtra("type"))) {
                this.photos = intent.getParcelableArrayListExtra("pageList");
                // Without a list there is nothing to show, so the activity closes at once.
                if (this.photos == null) {
                    finish();
                    return;
                }
                this.currentIndex = getCurrentPosition();
                this.titleText.setText((this.currentIndex + 1) + "/" + this.photos.size());
                this.viewPager.setBackgroundResource(Paladin.resolve(R.drawable.photo_edit_bg));
                refreshCurrentPage();
                // The confirm button is wired only in this mode, so only upload mode returns a
                // list result.
                TextView textView = (TextView) relativeLayout.findViewById(R.id.right_title_button);
                textView.setVisibility(View.VISIBLE);
                textView.setOnClickListener(this);
                this.selectCheckBox.setVisibility(View.VISIBLE);
            } else if ("edit".equals(intent.getStringExtra("type"))) {
                // Edit mode: the album is fetched from the server instead of taken from the
                // intent.
                if (this.requestHelper == null) {
                    this.requestHelper = new PhotoRequestHelper();
                }
                // The ids are stored before loadPhoto because it reads albumType, albumId and
                // shopId from the fields when called. A picId of 0 sends no request.
                int intExtra = intent.getIntExtra("picId", 0);
                this.albumType = intent.getIntExtra("albumType", 0);
                this.albumId = intent.getIntExtra("albumId", 0);
                this.shopId = intent.getIntExtra("shopId", 0);
                if (intExtra != 0) {
                    this.requestHelper.loadPhoto(intExtra);
                }
                // Shown after the request is queued; loadHandler dismisses it on either success or
                // failure.
                showProgressDialog("正在处理，请稍候...");
                if (this.albumType == 3) {
                    // For albumType 3 the type info row is made INVISIBLE (4), so it keeps its
                    // space.
                    findViewById(R.id.phototypeinfo).setVisibility(4);
                }
                this.deleteButton.setVisibility(View.VISIBLE);
            }
            // Read in both modes; the rotate flag defaults to true when absent.
            this.shop = (DPObject) intent.getParcelableExtra("objShop");
            this.rotatable = intent.getBooleanExtra("isRotate", true);
        } else {
            // The three values written in onSaveInstanceState come back under the same keys.
            this.photos = bundle.getParcelableArrayList("photos");
            this.shop = (DPObject) bundle.getParcelable("objShop");
            this.rotatable = bundle.getBoolean("isRotate");
            if ("edit".equals(getIntent().getStringExtra("type"))) {
                this.requestHelper = new PhotoRequestHelper();
                this.albumType = getIntent().getIntExtra("albumType", 0);
                this.albumId = getIntent().getIntExtra("albumId", 0);
                this.shopId = getIntent().getIntExtra("shopId", 0);
            }
        }
        // Runs after either branch, so a restored flag is applied too.
        if (this.rotatable) {
            findViewById.setVisibility(View.VISIBLE);
        } else {
            findViewById.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i2) {
    }

    @Override
    public void onPageScrolled(int i2, float f2, int i3) {
    }

    @Override
    public void onPageSelected(int i2) {
        Object[] objArr = {new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1629741)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1629741);
            return;
        }
        // The index is kept in step with the swiped page, then the bars are redrawn for it.
        this.currentIndex = i2;
        refreshCurrentPage();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12434931)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12434931);
            return;
        }
        super.onSaveInstanceState(bundle);
        bundle.putParcelableArrayList("photos", this.photos);
        bundle.putParcelable("objShop", this.shop);
        bundle.putBoolean("isRotate", this.rotatable);
    }

    /**
     * Serves pages for photos, one fragment per index, cached in fragments.
     */
    private class PhotoPagerAdapter extends android.support.v4.app.h {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Fragment cache indexed by page. Its length always equals getCount at the time of the
         * last reset.
         */
        public Fragment[] fragments;

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            Object[] objArr = {UploadPhotoEditActivity.this, fragmentManager};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3218488)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3218488);
                return;
            }
            // Sized from the live count, so in edit mode it is 0 until the load response triggers
            // notifyDataSetChanged.
            this.fragments = new Fragment[getCount()];
        }

        @Override
        public Fragment getItem(int i) {
            Object[] objArr = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6297703)) {
                return (Fragment) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6297703);
            }
            // Builds a page fragment lazily, only on the first request for an index after a reset.
            if (getFragmentItem(i) == null) {
                this.fragments[i] = ScreenSlidePageFragment.create(UploadPhotoEditActivity.this.photos.get(i), i);
            }
            return getFragmentItem(i);
        }

        @Override
        public void notifyDataSetChanged() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7863279)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7863279);
                return;
            }
            // The cache is reallocated before super so that getItem calls made during the refresh
            // index an array of the new size. For example, after a load of 5 photos the length
            // becomes 5, and the old fragments are dropped.
            this.fragments = new Fragment[getCount()];
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1378481)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1378481)).intValue();
            }
            // Read live from photos, so appends and removals change the count at once.
            return UploadPhotoEditActivity.this.photos.size();
        }

        public Fragment getFragmentItem(int i) {
            // Returns the cached fragment, or null if getItem has not built one since the last
            // reset.
            return this.fragments[i];
        }

        // Always recreate pages so deletions and reloads are reflected
        @Override
        public int getItemPosition(Object obj) {
            return -2;
        }
    }

    /**
     * Advances only the stored rotation of the current photo by 90 degrees.
     */
    public void rotatePhoto() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 764361)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 764361);
        } else {
            // Wraps within 0..270: 270 + 90 = 360, and 360 % 360 = 0.
            this.photos.get(this.currentIndex).rotation = (this.photos.get(this.currentIndex).rotation + 90) % 360;
        }
    }

    /**
     * Pads the current page so its content clears the title bar and the info bar.
     */
    public void adjustPagePadding() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8873428)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8873428);
        } else {
            // The runnable runs 50 ms later on a Handler of the calling thread and reads
            // currentIndex then, not when posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    View view;
                    if (UploadPhotoEditActivity.this.pagerAdapter == null || UploadPhotoEditActivity.this.pagerAdapter.getFragmentItem(UploadPhotoEditActivity.this.currentIndex) == null) {
                        view = null;
                    } else {
                        view = UploadPhotoEditActivity.this.pagerAdapter.getFragmentItem(UploadPhotoEditActivity.this.currentIndex).getView();
                    }
                    if (view != null) {
                        // The padding is 12 dp on each side and 45 dp on top, with the bottom
                        // equal to the info layout's measured height. If that page has no fragment
                        // or view yet, nothing changes.
                        view.setPadding(DisplayUtils7.dpToPx(UploadPhotoEditActivity.this, 12.0f), DisplayUtils7.dpToPx(UploadPhotoEditActivity.this, 45.0f), DisplayUtils7.dpToPx(UploadPhotoEditActivity.this, 12.0f), UploadPhotoEditActivity.this.photoTypeInfoLayout.getHeight());
                    }
                }
            }, 50);
        }
    }

    /**
     * Issues the load, delete and title-update posts and receives all their callbacks. Each
     * request is kept in its own field so a callback can tell which one it belongs to by identity.
     */
    private class PhotoRequestHelper implements RequestProgressListener<CacheableResource, MsgResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public CacheableResource deleteRequest;
        /**
         * The API client and session user id are taken once, when the helper is built.
         */
        public MApiService2 client = AppServices.getInstance().getApiService();
        public CacheableResource loadRequest;
        public String shopAccountId = AppShellGlobal.getSessionUserId();
        public CacheableResource updateRequest;

        public PhotoRequestHelper() {
        }

        /**
         * Posts a delete for picId i, together with the activity's current albumType and shopId
         * and the stored account id.
         */
        private void deletePhoto(int i) {
            Object[] objArr = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6077206)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6077206);
                return;
            }
            // Parameters are built as an alternating key, value list and passed as a String array.
            ArrayList arrayList = new ArrayList();
            arrayList.add("picid");
            arrayList.add(String.valueOf(i));
            arrayList.add("albumtype");
            arrayList.add(String.valueOf(UploadPhotoEditActivity.this.albumType));
            arrayList.add("shopid");
            arrayList.add(String.valueOf(UploadPhotoEditActivity.this.shopId));
            arrayList.add("shopaccountid");
            arrayList.add(this.shopAccountId);
            // Kept so onRequestFinish can match this request by reference.
            this.deleteRequest = DataRequest.createPostWithParams("https://api.example/merchant/deletepic.mp", (String[]) arrayList.toArray(new String[arrayList.size()]));
            this.client.exec(this.deleteRequest, this);
        }

        /**
         * Requests the album around picId i. The response fills photos in onRequestFinish.
         */
        private void loadPhoto(int i) {
            Object[] objArr = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14254075)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14254075);
                return;
            }
            ArrayList arrayList = new ArrayList();
            arrayList.add("shopid");
            arrayList.add(String.valueOf(UploadPhotoEditActivity.this.shopId));
            arrayList.add("picid");
            arrayList.add(String.valueOf(i));
            arrayList.add("albumtype");
            arrayList.add(String.valueOf(UploadPhotoEditActivity.this.albumType));
            arrayList.add("albumid");
            arrayList.add(String.valueOf(UploadPhotoEditActivity.this.albumId));
            this.loadRequest = DataRequest.createPostWithParams("https://api.example/merchant/loadpic.mp", (String[]) arrayList.toArray(new String[arrayList.size()]));
            this.client.exec(this.loadRequest, this);
        }

        /**
         * Posts a new title str for picId i. Its completion only clears updateRequest.
         */
        private void updatePhotoTitle(int i, String str) {
            Object[] objArr = {new Integer(i), str};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2127862)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2127862);
                return;
            }
            ArrayList arrayList = new ArrayList();
            arrayList.add("picid");
            arrayList.add(String.valueOf(i));
            arrayList.add("title");
            arrayList.add(str);
            arrayList.add("shopid");
            arrayList.add(String.valueOf(UploadPhotoEditActivity.this.shopId));
            arrayList.add("shopaccountid");
            arrayList.add(this.shopAccountId);
            arrayList.add("albumtype");
            arrayList.add(String.valueOf(UploadPhotoEditActivity.this.albumType));
            this.updateRequest = DataRequest.createPostWithParams("https://api.example/merchant/updatepic.mp", (String[]) arrayList.toArray(new String[arrayList.size()]));
            this.client.exec(this.updateRequest, this);
        }

        @Override
        public void onRequestFailed(CacheableResource cacheableResource, MsgResponse msgResponse) {
            if (cacheableResource == this.loadRequest) {
                this.loadRequest = null;
                ToastUtils3.show(UploadPhotoEditActivity.this, "图片未加载");
                UploadPhotoEditActivity.this.loadHandler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onRequestFinish(CacheableResource cacheableResource, MsgResponse msgResponse) {
            Object[] objArr = {cacheableResource, msgResponse};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6323934)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6323934);
            } else if (cacheableResource == this.loadRequest) {
                // Results that are not a DPObject skip parsing, but the field is still cleared and
                // the handler still messaged below.
                if (msgResponse.result() instanceof DPObject) {
                    DPObject dPObject = (DPObject) msgResponse.result();
                    UploadPhotoEditActivity.this.currentPosition = dPObject.getInt("Current");
                    DPObject[] albumPics = dPObject.getArray("AlbumPics");
                    // Each AlbumPics entry is appended with selected set to 1; entries are added
                    // to the existing list, not replacing it.
                    for (DPObject dPObject2 : albumPics) {
                        String url = dPObject2.getString("Url");
                        int picId = dPObject2.getInt("PicId");
                        String title = dPObject2.getString("Title");
                        ShopImageData shopImageData = new ShopImageData();
                        shopImageData.url = url;
                        shopImageData.selected = 1;
                        shopImageData.picId = picId;
                        shopImageData.title = title;
                        UploadPhotoEditActivity.this.photos.add(shopImageData);
                    }
                    // The adapter is notified before the handler message, so the count covers the
                    // new photos when setCurrentItem runs.
                    UploadPhotoEditActivity.this.notifyDataSetChanged();
                }
                this.loadRequest = null;
                UploadPhotoEditActivity.this.loadHandler.sendEmptyMessage(0);
            } else if (cacheableResource == this.deleteRequest) {
                // Delete and update completions only release their request fields.
                this.deleteRequest = null;
            } else if (cacheableResource == this.updateRequest) {
                this.updateRequest = null;
            }
        }

        @Override
        public void onRequestProgress(CacheableResource cacheableResource, int i, int i2) {
        }

        @Override
        public void onRequestStart(CacheableResource cacheableResource) {
        }
    }

    /**
     * One pager page: it shows a single photo in an UploadPhotoInfoItem. The rotate handler
     * reaches that view as child 0 of the fragment's root FrameLayout.
     */
    public static class ScreenSlidePageFragment extends DPFragment {
        public static final String ARG_PAGE = "page";
        public static final String ARG_POSITION = "position";
        public static ChangeQuickRedirect changeQuickRedirect;
        public ShopImageData pageObj;
        public int position;

        /**
         * The photo and index are put in the fragment's arguments, which Android keeps when it
         * recreates the fragment.
         */
        public static ScreenSlidePageFragment create(ShopImageData shopImageData, int i) {
            Object[] objArr = {shopImageData, new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3187557)) {
                return (ScreenSlidePageFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3187557);
            }
            ScreenSlidePageFragment screenSlidePageFragment = new ScreenSlidePageFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(ARG_PAGE, shopImageData);
            bundle.putInt(ARG_POSITION, i);
            screenSlidePageFragment.setArguments(bundle);
            return screenSlidePageFragment;
        }

        @Override
        public void onCreate(Bundle bundle) {
            Object[] objArr = {bundle};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 553825)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 553825);
                return;
            }
            super.onCreate(bundle);
            // Reads back the two values that create stored.
            this.pageObj = (ShopImageData) getArguments().getParcelable(ARG_PAGE);
            this.position = getArguments().getInt(ARG_POSITION);
        }

        @Override
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            Object[] objArr = {layoutInflater, viewGroup, bundle};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16097063)) {
                return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16097063);
            }
            // The inflated layout's root is the photo item itself; setPhoto hands it the photo
            // data to display.
            UploadPhotoInfoItem uploadPhotoInfoItem = (UploadPhotoInfoItem) layoutInflater.inflate(Paladin.resolve(R.layout.uploadphotoinfoitem), viewGroup, false);
            uploadPhotoInfoItem.setPhoto(this.pageObj);
            MTLog.logDebug(String.valueOf(this.position));
            return uploadPhotoInfoItem;
        }
    }
}
