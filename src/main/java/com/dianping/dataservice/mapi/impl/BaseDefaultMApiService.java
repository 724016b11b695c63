/*
 * Implements MApiService by forwarding every call to an inner service fixed at construction. The
 * two Context constructors try to build DefaultMApiService by reflection and fall back to
 * NormalMapiService if anything in that lookup fails. The third constructor takes the inner
 * service as given. exec, execSync and abort pass their arguments through unchanged. Each method
 * first checks PatchProxy for a registered replacement and dispatches to it instead of running its
 * own body.
 */
package com.dianping.dataservice.mapi.impl;

import android.content.Context;

import com.dianping.dataservice.RequestHandler;
import com.dianping.dataservice.mapi.MApiRequest;
import com.dianping.dataservice.mapi.MApiResponse;
import com.dianping.dataservice.mapi.MApiService;
import com.dianping.util.BaseMapiUAHelper;
import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseDefaultMApiService implements MApiService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "mapi";
    /**
     * Target of all delegated calls; it is assigned only in the constructors and never replaced
     * afterwards.
     */
    private MApiService realMapiService;

    public BaseDefaultMApiService(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ac399942b2f54472fb60317dbd6dd385", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ac399942b2f54472fb60317dbd6dd385", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Load the full implementation by reflection; fall back to NormalMapiService when it is unavailable.
        try {
            // Needs a public constructor taking exactly a Context. A missing class, a missing
            // constructor or an exception thrown inside that constructor all land in the catch
            // below.
            this.realMapiService = (MApiService) Class.forName("com.dianping.dataservice.mapi.impl.DefaultMApiService").getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            a.a(e);
            // The fallback gets the same Context, so the field is set on either path.
            this.realMapiService = new NormalMapiService(context);
        }
    }

    public BaseDefaultMApiService(Context context, String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{context, str, str2}, this, changeQuickRedirect, false, "eceadaf4cb849fa0bb5937ba5398719e", 4611686018427387904L, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, str, str2}, this, changeQuickRedirect, false, "eceadaf4cb849fa0bb5937ba5398719e", new Class[]{Context.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // BaseMapiUAHelper.initUA runs with the two strings before the inner service is created;
        // the rest matches the one-argument constructor.
        BaseMapiUAHelper.initUA(context, str, str2);
        try {
            this.realMapiService = (MApiService) Class.forName("com.dianping.dataservice.mapi.impl.DefaultMApiService").getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            a.a(e);
            this.realMapiService = new NormalMapiService(context);
        }
    }

    public BaseDefaultMApiService(MApiService mApiService) {
        if (PatchProxy.isSupport(new Object[]{mApiService}, this, changeQuickRedirect, false, "e21222e83a38110943e2c38bda8f1392", 4611686018427387904L, new Class[]{MApiService.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mApiService}, this, changeQuickRedirect, false, "e21222e83a38110943e2c38bda8f1392", new Class[]{MApiService.class}, Void.TYPE);
        } else {
            // Stored as given, with no null check, so a null here shows up as a
            // NullPointerException on the first exec, execSync or abort.
            this.realMapiService = mApiService;
        }
    }

    public void exec(MApiRequest mApiRequest, RequestHandler<MApiRequest, MApiResponse> requestHandler) {
        if (PatchProxy.isSupport(new Object[]{mApiRequest, requestHandler}, this, changeQuickRedirect, false, "fa43aeab05bf274ea9c4ba420cbe1850", 4611686018427387904L, new Class[]{MApiRequest.class, RequestHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mApiRequest, requestHandler}, this, changeQuickRedirect, false, "fa43aeab05bf274ea9c4ba420cbe1850", new Class[]{MApiRequest.class, RequestHandler.class}, Void.TYPE);
        } else {
            // Handler callbacks come from the inner service; this class adds no threading or error
            // handling of its own.
            this.realMapiService.exec(mApiRequest, requestHandler);
        }
    }

    public MApiResponse execSync(MApiRequest mApiRequest) {
        // Returns the patched result when a replacement exists, and otherwise whatever the inner
        // service returns.
        return PatchProxy.isSupport(new Object[]{mApiRequest}, this, changeQuickRedirect, false, "2182fb5448c7b32646f1d204b3784c0f", 4611686018427387904L, new Class[]{MApiRequest.class}, MApiResponse.class) ? (MApiResponse) PatchProxy.accessDispatch(new Object[]{mApiRequest}, this, changeQuickRedirect, false, "2182fb5448c7b32646f1d204b3784c0f", new Class[]{MApiRequest.class}, MApiResponse.class) : this.realMapiService.execSync(mApiRequest);
    }

    public void abort(MApiRequest mApiRequest, RequestHandler<MApiRequest, MApiResponse> requestHandler, boolean flag) {
        // For the patch lookup the flag is boxed as a Byte of 1 or 0, while the declared parameter
        // type stays boolean.
        if (PatchProxy.isSupport(new Object[]{mApiRequest, requestHandler, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2defd6bf6d6627982727c2f7c90713c2", 4611686018427387904L, new Class[]{MApiRequest.class, RequestHandler.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mApiRequest, requestHandler, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2defd6bf6d6627982727c2f7c90713c2", new Class[]{MApiRequest.class, RequestHandler.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // The flag is passed through as is, and its meaning is left to the inner service.
            this.realMapiService.abort(mApiRequest, requestHandler, flag);
        }
    }
}
