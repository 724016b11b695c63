/*
 * Response value that adds a status code and a header list to the body and debug object held by
 * Outcome2, and exposes them through HttpResponseInfo.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class HttpResponseImpl extends Outcome2 implements HttpResponseInfo {

	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		Paladin.record(4223360973219247799L);
	}

	public int status;

	public List<Header3> headerList;

	public HttpResponseImpl(int status, Object body, List<Header3> headerList, Object debugObj) {
		super(body, debugObj);
		Object[] objArr = {Integer.valueOf(status), body, headerList, debugObj};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		// When the patch dispatch handles the constructor, it returns before the fields are
		// assigned, leaving status 0 and headerList null.
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8505429)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8505429);
			return;
		}
		this.status = status;
		// The caller's list is stored by reference, so later changes to it show through headers().
		this.headerList = headerList;
	}

	@Override
	public List<Header3> headers() {
		return this.headerList;
	}

	@Override
	public int statusCode() {
		return this.status;
	}
}
