/*
 * Opens a photo picker for card recognition and hands the chosen image to a result handler.
 * onCreateView builds that handler, preferring one made by the scanner's inspector for the
 * configured model and falling back to FragmentPresenterProvider. It then checks storage-read
 * permission and launches the picker if access is already granted; onResume retries while no
 * picker has been launched. Picker results go to the handler first, and the presenter is cancelled
 * for anything the handler does not take. On denial, the fragment either reports error 1006 and
 * finishes the activity or offers the app settings screen, and onDestroy reports time on the page
 * and releases the presenter.
 */
package com.meituan.android.edfu.cardscanner.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;

import unnamed.ActivityResultDelegate;
import unnamed.ActivityTrace;
import unnamed.AlbumPresenter;
import unnamed.CardScanner;
import unnamed.CardScannerReporter;
import unnamed.ErrorMessageTable;
import unnamed.FragmentPresenterProvider;
import unnamed.ImagePicker;
import unnamed.KeyDownListener;
import unnamed.LogUtils4;
import unnamed.NetworkUtils;
import unnamed.PanelFactory;
import unnamed.PermissionCallback3;
import unnamed.RecognizeConfig;

public class AlbumFragment extends Fragment implements KeyDownListener {

	/**
	 * Each guarded method checks PatchProxy.isSupport against this field and, when supported,
	 * forwards the call and skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		Paladin.record(2773562092037346352L);
	}

	/**
	 * Request code used by both picker paths in choosePhoto and matched again in onActivityResult.
	 */
	public static final int REQUEST_PICK_IMAGE = 1000;
	public FragmentActivity activity;
	public AlbumPresenter albumPresenter;
	public ActivityResultDelegate albumActionHandler;
	public static final String STORAGE_READ_PERMISSION_TOKEN = "YOUR_PRIVACY_TOKEN";
	/**
	 * True while a permission request is pending, so checkAlbumPermission does not start a second
	 * one; it is cleared on grant or when the user heads to settings.
	 */
	public boolean isRequestingPermission;
	/**
	 * Set once a picker is launched, so onResume does not reopen it when the fragment comes back
	 * from the picker.
	 */
	public boolean mHasLoadImage;
	public static final String TAG = AlbumFragment.class.getSimpleName();
	/**
	 * Taken at construction and passed to the presenter; recordPageExit reports the time from here
	 * to destruction.
	 */
	public long mPageStartTime;

	public AlbumFragment() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8337478)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8337478);
			return;
		}
		this.mHasLoadImage = false;
		this.mPageStartTime = System.currentTimeMillis();
	}

	/**
	 * Returns true only when access is already granted; otherwise it starts a request and returns
	 * false, so the picker opens only on a later call such as the one in onResume.
	 */
	private boolean checkAlbumPermission() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2627950)) {
			return (boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2627950);
		}
		if (this.isRequestingPermission) {
			return false;
		}
		// A result above zero counts as granted; -4 is set apart from other results for the
		// callback's decision.
		final int checkPermission = Privacy.createPermissionGuard().checkPermission(this.getContext(), "Storage.read", "YOUR_PRIVACY_TOKEN");
		if (checkPermission > 0) {
			return true;
		}
		this.isRequestingPermission = true;
		// b records whether the first check gave anything other than -4.
		final boolean b = checkPermission != -4;
		Privacy.createPermissionGuard().requestPermission(this.activity, "Storage.read", "YOUR_PRIVACY_TOKEN", new PermissionCallback3() {
            @Override
            public void onResult(final String s, final int n) {
                boolean b2 = true;
                // Granted: only the pending flag is cleared, and nothing here opens the picker.
                if (n > 0) {
                    AlbumFragment.this.isRequestingPermission = false;
                    return;
                }
                if (Privacy.createPermissionGuard().checkPermission(AlbumFragment.this.getContext(), "Storage.read", "YOUR_PRIVACY_TOKEN") == -4) {
                    b2 = false;
                }
                // The dialog is reached only when both the first check and the recheck after
                // denial return -4; any other pair, such as -4 then 0 or 0 then -4, reports error
                // 1006 and finishes.
                if (b || b != b2) {
                    AlbumFragment.this.notifyError();
                    return;
                }
                if (!b2) {
                    new AlertDialog.Builder(AlbumFragment.this.getContext()).setMessage(R.string.request_sdcard_permission_desc).setPositiveButton(R.string.request_camera_permission_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int n) {
                            AlbumFragment.this.isRequestingPermission = false;
                            // Opens this app's system details page so storage access can be
                            // granted there by hand; the flag is cleared first so a later check
                            // can request again.
                            final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.parse("package:" + AlbumFragment.this.activity.getPackageName()));
                            AlbumFragment.this.startActivity(intent);
                        }
                    }).setNegativeButton(R.string.request_camera_permission_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int n) {
                            // Declining or cancelling the dialog closes the whole activity.
                            AlbumFragment.this.activity.finish();
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(final DialogInterface dialogInterface) {
                            AlbumFragment.this.activity.finish();
                        }
                    }).show();
                }
            }
		});
		return false;
	}

	private void choosePhoto() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9521675)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9521675);
			return;
		}
		LogUtils4.logInfo(AlbumFragment.TAG, "choosePhoto");
		// A result code above 1 selects the ImagePicker path, which receives that value; otherwise
		// the system document picker is used.
		if (this.albumActionHandler.getResultCode() > 1) {
			ImagePicker.pickImages(this.activity, REQUEST_PICK_IMAGE, this.albumActionHandler.getResultCode(), "YOUR_PRIVACY_TOKEN");
			this.mHasLoadImage = true;
		}
		else {
			final Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
			intent.addCategory("android.intent.category.OPENABLE");
			intent.setType("image/*");
			// The picker launches only if some activity can handle the intent; when none can,
			// mHasLoadImage stays false and onResume tries again.
			if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
				this.startActivityForResult(intent, REQUEST_PICK_IMAGE);
				this.mHasLoadImage = true;
			}
		}
	}

	/**
	 * The presenter is built first because both handler factories take it; later methods use
	 * albumActionHandler without null checks, so this must run before them.
	 */
	private void initAlbumActionHandler(final ViewGroup viewGroup) {
		if (PatchProxy.isSupport(new Object[] { viewGroup }, this, changeQuickRedirect, 4206131)) {
			PatchProxy.accessDispatch(new Object[] { viewGroup }, this, changeQuickRedirect, 4206131);
			return;
		}
		final RecognizeConfig config = CardScanner.getInstance().getConfig();
		this.albumPresenter = new AlbumPresenter(this.activity, config.getChannel(), this.mPageStartTime);
		final PanelFactory inspector = CardScanner.getInstance().getInspector(CardScanner.getInstance().getConfig().getModelPath());
		if (inspector != null) {
			this.albumActionHandler = inspector.create(this.activity, viewGroup, config.getChannel(), config.getSessionId(), this.albumPresenter);
		}
		// Covers both a missing inspector and an inspector whose create returned null.
		if (this.albumActionHandler == null) {
			this.albumActionHandler = new FragmentPresenterProvider().create(this.activity, viewGroup, config.getChannel(), config.getSessionId(), this.albumPresenter);
		}
	}

	private void notifyError() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7326996)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7326996);
			return;
		}
		// Error 1006 is reported through the scanner singleton before the activity closes.
		CardScanner.getInstance().notifyError(1006, ErrorMessageTable.getErrorMessage(1006));
		this.activity.finish();
	}

	private void recordPageExit() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16334213)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16334213);
			return;
		}
		final HashMap<String, String> extraMap = new HashMap<String, String>();
		// PAGE_MODEL carries the configured max size as text, and NET_STATUS is 1 when connected,
		// otherwise 0.
		extraMap.put("PAGE_MODEL", String.valueOf(CardScanner.getInstance().getConfig().getMaxSize()));
		int networkState;
		if (NetworkUtils.isConnected(this.getContext())) {
			networkState = 1;
		}
		else {
			networkState = 0;
		}
		extraMap.put("NET_STATUS", String.valueOf(networkState));
		// Example: a fragment built 4500 ms before onDestroy, with the network connected, reports
		// 4500 tagged NET_STATUS 1.
		CardScannerReporter.getInstance().reportValueWithTags("cardscanner_page", System.currentTimeMillis() - this.mPageStartTime, extraMap);
		LogUtils4.logInfo(AlbumFragment.TAG, "key: cardscanner_page extraData: " + extraMap);
	}

	@Override
	public void onActivityResult(final int n, final int n2, final Intent intent) {
		// begin is matched by an end on every return path, including the forwarded one.
		ActivityTrace.begin();
		if (PatchProxy.isSupport(new Object[] { n, n2, intent }, this, changeQuickRedirect, 1184873)) {
			PatchProxy.accessDispatch(new Object[] { n, n2, intent }, this, changeQuickRedirect, 1184873);
			ActivityTrace.end();
			return;
		}
		super.onActivityResult(n, n2, intent);
		// The handler gets the result first; a true return means it consumed the result, and
		// nothing else happens here.
		if (!this.albumActionHandler.onActivityResult(n, n2, intent)) {
			// -1 is Activity.RESULT_OK; only an OK result for this request code with non-null data
			// is passed on, and every other outcome cancels through the presenter.
			if (n == REQUEST_PICK_IMAGE && n2 == -1) {
				this.mHasLoadImage = true;
				LogUtils4.logInfo(AlbumFragment.TAG, "onActivityResult");
				if (intent != null) {
					this.albumActionHandler.startForResult(intent, n, n2, Privacy.createContentResolver(this.activity, "YOUR_PRIVACY_TOKEN"));
				}
				else {
					this.albumPresenter.cancel();
				}
			}
			else {
				this.albumPresenter.cancel();
			}
		}
		ActivityTrace.end();
	}

	@Override
	public void onAttach(final Activity activity) {
		if (PatchProxy.isSupport(new Object[] { activity }, this, changeQuickRedirect, 13929326)) {
			PatchProxy.accessDispatch(new Object[] { activity }, this, changeQuickRedirect, 13929326);
			return;
		}
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is not a FragmentActivity; the permission
		// request, the pickers and finish all use this field.
		this.activity = (FragmentActivity)activity;
	}

	@Override
	public void onCreate(final Bundle bundle) {
		if (PatchProxy.isSupport(new Object[] { bundle }, this, changeQuickRedirect, 2997307)) {
			PatchProxy.accessDispatch(new Object[] { bundle }, this, changeQuickRedirect, 2997307);
			return;
		}
		super.onCreate(bundle);
		LogUtils4.logInfo(AlbumFragment.TAG, "onCreate");
	}

	@Override
	public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
		if (PatchProxy.isSupport(new Object[] { layoutInflater, viewGroup, bundle }, this, changeQuickRedirect, 12735907)) {
			return (View)PatchProxy.accessDispatch(new Object[] { layoutInflater, viewGroup, bundle }, this, changeQuickRedirect, 12735907);
		}
		final View inflate = layoutInflater.inflate(Paladin.trace(R.layout.fragment_album), viewGroup, false);
		// Must run before choosePhoto below, which reads albumActionHandler.
		this.initAlbumActionHandler((ViewGroup)inflate.findViewById(R.id.fragment_container));
		if (this.checkAlbumPermission()) {
			this.choosePhoto();
		}
		return inflate;
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8679541)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8679541);
			return;
		}
		super.onDestroy();
		// Without a config, recordPageExit would throw on getConfig().getMaxSize(), so the report,
		// flag reset and presenter release are all skipped.
		if (CardScanner.getInstance().getConfig() == null) {
			return;
		}
		this.recordPageExit();
		this.isRequestingPermission = false;
		if (this.albumPresenter != null) {
			this.albumPresenter.release();
		}
	}

	@Override
	public void onResume() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15583772)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15583772);
			return;
		}
		super.onResume();
		LogUtils4.logInfo(AlbumFragment.TAG, "onResume");
		// On the first resume after onCreateView, either a picker was already launched or a
		// request is pending, so no second picker opens unless no picker activity was found.
		if (!this.mHasLoadImage && this.checkAlbumPermission()) {
			this.choosePhoto();
		}
	}

	@Override
	public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
		if (PatchProxy.isSupport(new Object[] { n, keyEvent }, this, changeQuickRedirect, 3874877)) {
			return (boolean)PatchProxy.accessDispatch(new Object[] { n, keyEvent }, this, changeQuickRedirect, 3874877);
		}
		// Only the back key is consumed. Other keys return false so the caller
		// can handle them.
		if (n != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		// Back is routed to the presenter's cancel and reported as consumed.
		this.albumPresenter.cancel();
		return true;
	}
}
