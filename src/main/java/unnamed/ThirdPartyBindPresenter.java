/*
 * Requests third-party binding info for an access token and reports the outcome to a callback
 * view. A bind call builds the request parameters, shows a loading state, and subscribes to the
 * API call on the io scheduler, delivering results on the Android main thread. Success and error
 * both hide the loading state before passing on the data or the error. Subscriptions are collected
 * so onDestroy can unsubscribe them; after that, pending responses no longer reach the view.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.thirdparty.bindthirdinfo.ThirdBindInfo;
import com.meituan.epassport.thirdparty.network.IThirdPartyApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 第三方绑定的 Presenter 类
 */
public class ThirdPartyBindPresenter implements BasePresenter2 {

	static {
		com.meituan.android.paladin.a.c(1222825426484802430L);
	}
	public static ChangeQuickRedirect changeQuickRedirect;
	public ThirdBindCallback view;

	public IThirdPartyApi api;
	public CompositeSubscription subscriptions;

	public ThirdPartyBindPresenter(ThirdBindCallback view) {
		// Uses the shared ThirdPartyApiService instance as the API. The redirect check below runs
		// only after the two-argument constructor has already set the fields.
		this(view, ThirdPartyApiService.getInstance());
		if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 5493650)) {
			PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 5493650);
		}
	}

	public ThirdPartyBindPresenter(ThirdBindCallback view, IThirdPartyApi api) {
		super();
		if (PatchProxy.isSupport(new Object[]{view, api}, this, changeQuickRedirect, 13896196)) {
			PatchProxy.accessDispatch(new Object[]{view, api}, this, changeQuickRedirect, 13896196);
			return;
		}

		this.subscriptions = new CompositeSubscription();

		// A null view fails here with this message; the api argument is not checked.
		Objects.requireNonNull(view, "IEPassportLoginView is null");
		this.view = view;
		this.api = api;
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11020388)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11020388);
			return;
		}
		// Unsubscribes every pending request but keeps the composite usable, so later bind calls
		// still subscribe normally.
		subscriptions.clear();
	}

	@Override
	public void onPause() {
	}

	@Override
	public void bindThirdInfo(@NonNull String accessToken) {
		if (PatchProxy.isSupport(new Object[]{accessToken}, this, changeQuickRedirect, 9753173)) {
			PatchProxy.accessDispatch(new Object[]{accessToken}, this, changeQuickRedirect, 9753173);
			return;
		}
		// -1 means no source was given, so the request carries no bgSource parameter.
		bindThirdInfoWithSource(accessToken, -1);
	}

	@Override
	public void bindThirdInfoWithSource(@NonNull String accessToken, int source) {
		if (PatchProxy.isSupport(new Object[]{accessToken, new Integer(source)}, this, changeQuickRedirect, 6964622)) {
			PatchProxy.accessDispatch(new Object[]{accessToken, new Integer(source)}, this, changeQuickRedirect, 6964622);
			return;
		}
		Map<String, String> params = new HashMap<>();
		params.put("accessToken", accessToken);
		// Example: source 3 sends accessToken plus bgSource "3"; source -1 sends only accessToken.
		if (source != -1) {
			params.put("bgSource", String.valueOf(source));
		}

		view.showLoading();
		this.subscriptions.add(
				this.api.getBindInfo(params)
						.compose(LoginResultHelper.responseTransformer())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(response -> onBindInfoSuccess(response),
								e -> onBindInfoError(e))
		);
	}

	private void onBindInfoSuccess(EPassportApiResponse response) {
		if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 15364162)) {
			PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 15364162);
			return;
		}
		view.hideLoading();
		// The response data is cast to ThirdBindInfo after the loading state is hidden. Data of
		// any other type throws ClassCastException at this point.
		view.onBindSuccess((ThirdBindInfo) response.getData());
	}

	private void onBindInfoError(Throwable e) {
		if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 3477450)) {
			PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 3477450);
			return;
		}
		view.hideLoading();
		view.onBindError(e);
	}
}
