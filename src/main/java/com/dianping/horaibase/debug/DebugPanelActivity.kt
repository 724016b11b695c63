/*
 * Runs a debug screen that switches which backend environment network calls use, toggles mock and
 * H5 settings, fires a few test actions, and shows device details. onCreate inflates the layout,
 * reads stored settings to paint the initial state of the text fields and buttons, then wires one
 * click listener per button. Each listener writes a setting through the imported helper functions
 * or global managers, then recolors or relabels buttons through updateOneKeyBtnStyle,
 * updateEpassportBtnStyle or updateH5Debug so the screen matches what was just chosen. The
 * activity keeps no instance fields. All settings go through those helpers, PreferencesUtils,
 * NVAppMockManager, NVGlobal and DebugManager, so reopening the panel shows whatever was last
 * stored. Every method, listener and callback here starts with the same PatchProxy check: when
 * PatchProxy.isSupport reports support, PatchProxy.accessDispatch receives the call and the local
 * body is skipped.
 */
package com.dianping.horaibase.debug

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dianping.archive.DPObject
import com.dianping.dataservice.RequestHandler
import com.dianping.dataservice.mapi.BasicMApiRequest
import com.dianping.dataservice.mapi.CacheType
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.MApiResponse
import com.dianping.horai.R
import com.dianping.horai.constants.SharedPreferencesConstants
import com.dianping.horai.utils.app
import com.dianping.horai.getUUID
import com.dianping.horaibase.utils.DebugManager
import com.dianping.horaibase.utils.disableLXMock
import com.dianping.horaibase.utils.getDebugEnv
import com.dianping.horaibase.utils.getDebugSchema
import com.dianping.horaibase.utils.getEPassportEnv
import com.dianping.horaibase.utils.getMockMIS
import com.dianping.horaibase.utils.mapiService
import com.dianping.horaibase.utils.setDebugEnv
import com.dianping.horaibase.utils.setDebugSchema
import com.dianping.horaibase.utils.setEPassportEnv
import com.dianping.horaibase.utils.setLXMock
import com.dianping.horaibase.utils.setMockMIS
import com.dianping.horaibase.utils.shortToast
import com.dianping.horai.utils.shortToast
import com.dianping.horaibase.web.HoraiWebActivity
import com.dianping.nvnetwork.NVAppMockManager
import com.dianping.nvnetwork.NVGlobal
import com.dianping.znct.holy.printer.core.utils.PreferencesUtils
import com.meituan.android.common.statistics.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.HashMap

/**
 * 一个简单的调试面板，用于设置接口使用的环境信息和获取一些设备信息
 */
class DebugPanelActivity : AppCompatActivity() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Runs during construction. Its only work is the PatchProxy check with an empty argument array
     * and no parameter types, so when no dispatch is reported the constructor adds nothing to what
     * AppCompatActivity already does.
     */
    init {
        // isSupport is given the argument values, the receiver, the redirect slot, false, a
        // per-method key string, a numeric flag, the parameter types and the return type. Each key
        // string in this class is distinct, so changing a method's signature means its key and
        // type arrays must change together.
        if (PatchProxy.isSupport(
                        arrayOf<Any>(),
                        this,
                        changeQuickRedirect,
                        false,
                        "f25f35bd4acf17baca93ef06670d4c91",
                        4611686018427387904L,
                        arrayOf<Class<*>>(),
                        Void.TYPE
                )
        ) {
            // accessDispatch takes the same values as the check above except the numeric flag; its
            // result is not used, because these methods return Unit.
            PatchProxy.accessDispatch(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    "f25f35bd4acf17baca93ef06670d4c91",
                    arrayOf<Class<*>>(),
                    Void.TYPE
            )
        }
    }

    /**
     * Builds the panel and restores its visible state before any listener exists, so button colors
     * and field texts reflect the stored values as soon as the screen appears. When the PatchProxy
     * check reports support, none of this runs, including super.onCreate.
     */
    override fun onCreate(bundle: Bundle?) {
        if (PatchProxy.isSupport(
                        arrayOf<Any?>(bundle),
                        this,
                        changeQuickRedirect,
                        false,
                        "164169327ee43db88c211a6b104dec9a",
                        4611686018427387904L,
                        arrayOf(Bundle::class.java),
                        Void.TYPE
                )
        ) {
            PatchProxy.accessDispatch(
                    arrayOf<Any?>(bundle),
                    this,
                    changeQuickRedirect,
                    false,
                    "164169327ee43db88c211a6b104dec9a",
                    arrayOf(Bundle::class.java),
                    Void.TYPE
            )
            // Returning here skips the entire setup below, including the layout inflation.
            return
        } else {
            // super.onCreate must run first, as for any AppCompatActivity, before the content view
            // is set.
            super.onCreate(bundle)
            // Every findViewById in this class relies on this layout. The results are cast with
            // non-null casts, so a layout missing any of these ids would throw at the cast rather
            // than return quietly.
            setContentView(R.layout.activity_debug_panel)
            // Highlights whichever of the three environment buttons matches the stored environment
            // value; a stored value equal to none of the three leaves all three colors as the
            // layout defines them.
            updateOneKeyBtnStyle(getDebugEnv(this@DebugPanelActivity))
            (findViewById(R.id.mis_id) as EditText).setText(getMockMIS(this@DebugPanelActivity))
            (findViewById(R.id.schemea_url) as EditText).setText(getDebugSchema(this@DebugPanelActivity))
            // Same as above for the two epassport buttons, driven by the stored epassport
            // environment.
            updateEpassportBtnStyle(getEPassportEnv(this@DebugPanelActivity))
            // Sets the H5 button label from the SP_IS_H5_DEBUG preference before the listener that
            // toggles it is attached.
            updateH5Debug()
            (findViewById(R.id.h5_test) as Button).setOnClickListener(object :
                    View.OnClickListener {
                // Toggles SP_IS_H5_DEBUG between 0 and 1. A stored 1 becomes 0, and any other
                // value becomes 1, including the default 0 returned for an absent key. Example: an
                // unset key reads 0 and is written as 1 on the first click, then 0 on the second.
                override fun onClick(view: View) {
                    if (PatchProxy.isSupport(
                                    arrayOf(view),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    "6c79c7b4759004023f93b33ec63828e9",
                                    4611686018427387904L,
                                    arrayOf(View::class.java),
                                    Void.TYPE
                            )
                    ) {
                        PatchProxy.accessDispatch(
                                arrayOf(view),
                                this,
                                changeQuickRedirect,
                                false,
                                "6c79c7b4759004023f93b33ec63828e9",
                                arrayOf(View::class.java),
                                Void.TYPE
                        )
                        return
                    } else {
                        if (PreferencesUtils.getInt(
                                        app(),
                                        SharedPreferencesConstants.SP_IS_H5_DEBUG,
                                        0
                                ) == 1
                        ) {
                            PreferencesUtils.putInt(
                                    app(),
                                    SharedPreferencesConstants.SP_IS_H5_DEBUG,
                                    0
                            )
                        } else {
                            PreferencesUtils.putInt(
                                    app(),
                                    SharedPreferencesConstants.SP_IS_H5_DEBUG,
                                    1
                            )
                        }
                        // Re-reads the value just written so the button label always follows the
                        // preference rather than tracking a separate flag.
                        updateH5Debug()
                        return
                    }
                }
            })
            (findViewById(R.id.go_dianping) as Button).setOnClickListener(object :
                    View.OnClickListener {
                // Switches everything to the online environment. The buttons are recolored first,
                // then the choice is stored, mocking is turned off with a single false argument,
                // the LX mock is disabled, and DebugManager.KNB_DEBUG is cleared.
                override fun onClick(view: View) {
                    if (PatchProxy.isSupport(
                                    arrayOf(view),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    "b26be963f796dfc54dca95c5ec793db8",
                                    4611686018427387904L,
                                    arrayOf(View::class.java),
                                    Void.TYPE
                            )
                    ) {
                        PatchProxy.accessDispatch(
                                arrayOf(view),
                                this,
                                changeQuickRedirect,
                                false,
                                "b26be963f796dfc54dca95c5ec793db8",
                                arrayOf(View::class.java),
                                Void.TYPE
                        )
                        return
                    } else {
                        // The recolor happens before setDebugEnv, so the highlight changes even if
                        // storing the value has no visible effect on this screen.
                        updateOneKeyBtnStyle(DebugManager.DEBUG_ENV_ONLINE)
                        setDebugEnv(this@DebugPanelActivity, DebugManager.DEBUG_ENV_ONLINE)
                        NVAppMockManager.instance().mock(false)
                        disableLXMock()
                        // KNB_DEBUG is a global flag that this file sets only here and in the mock
                        // listener. The beta listener leaves it alone, so after a switch to beta
                        // it keeps whatever the previous choice left.
                        DebugManager.KNB_DEBUG = false
                        return
                    }
                }
            })
            (findViewById(R.id.go_beta) as Button).setOnClickListener(object :
                    View.OnClickListener {
                // Switches to the beta environment: recolors, stores the choice, calls mock with
                // false plus a second true argument, points the debug tunnel at DebugManager's
                // mock IP and port, then disables the LX mock.
                override fun onClick(view: View) {
                    if (PatchProxy.isSupport(
                                    arrayOf(view),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    "f02ce64fd087fc31211f46754333bd1d",
                                    4611686018427387904L,
                                    arrayOf(View::class.java),
                                    Void.TYPE
                            )
                    ) {
                        PatchProxy.accessDispatch(
                                arrayOf(view),
                                this,
                                changeQuickRedirect,
                                false,
                                "f02ce64fd087fc31211f46754333bd1d",
                                arrayOf(View::class.java),
                                Void.TYPE
                        )
                        return
                    } else {
                        updateOneKeyBtnStyle(DebugManager.DEBUG_ENV_BETA)
                        setDebugEnv(this@DebugPanelActivity, DebugManager.DEBUG_ENV_BETA)
                        // Unlike the online listener, this passes a second argument of true; the
                        // meaning of that argument is defined by NVAppMockManager.
                        NVAppMockManager.instance().mock(false, true)
                        // The address and port come from DebugManager constants, so changing the
                        // tunnel target means editing those constants, not this listener.
                        NVGlobal.debugTunnelAddress(
                                DebugManager.TUNNEL_MOCK_IP,
                                DebugManager.TUNNEL_MOCK_PORT
                        )
                        disableLXMock()
                        return
                    }
                }
            })
            (findViewById(R.id.do_crash) as Button).setOnClickListener(object :
                    View.OnClickListener {
                // The integer division by zero throws ArithmeticException when clicked. Nothing in
                // this listener catches it, so it propagates out of onClick to the thread's
                // uncaught-exception handling, and the return after it is never reached.
                override fun onClick(view: View) {
                    if (PatchProxy.isSupport(
                                    arrayOf(view),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    "8936d7140194d6fe4e3cf7830e45aba4",
                                    4611686018427387904L,
                                    arrayOf(View::class.java),
                                    Void.TYPE
                            )
                    ) {
                        PatchProxy.accessDispatch(
                                arrayOf(view),
                                this,
                                changeQuickRedirect,
                                false,
                                "8936d7140194d6fe4e3cf7830e45aba4",
                                arrayOf<Class<*>>(View::class.java),
                                Void.TYPE
                        )
                        return
                    } else {
                        // Deliberate crash for testing crash reporting
                        var i: Int = 1 / 0
                        return
                    }
                }
            })
            (findViewById(R.id.go_mock) as Button).setOnClickListener(object :
                    View.OnClickListener {
                // Switches to the mock environment. It recolors, stores the choice, sets the mock
                // URL before calling mock(true) so the address is in place when mocking is
                // switched on, and sets KNB_DEBUG to true.
                override fun onClick(view: View) {
                    if (PatchProxy.isSupport(
                                    arrayOf(view),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    "d330f2ddbdc539ab079a5981888c5fde",
                                    4611686018427387904L,
                                    arrayOf(View::class.java),
                                    Void.TYPE
                            )
                    ) {
                        PatchProxy.accessDispatch(
                                arrayOf(view),
                                this,
                                changeQuickRedirect,
                                false,
                                "d330f2ddbdc539ab079a5981888c5fde",
                                arrayOf(View::class.java),
                                Void.TYPE
                        )
                        return
                    } else {
                        updateOneKeyBtnStyle(DebugManager.DEBUG_ENV_MOCK)
                        setDebugEnv(this@DebugPanelActivity, DebugManager.DEBUG_ENV_MOCK)
                        NVAppMockManager.instance().setMockUrl("https://appmock.example")
                        NVAppMockManager.instance().mock(true)
                        DebugManager.KNB_DEBUG = true
                        return
                    }
                }
            })
            (findViewById(R.id.register_mock) as Button).setOnClickListener(object :
                    View.OnClickListener {
                // Registers the typed MIS ID for mocking. An empty field only shows a toast and
                // stores nothing. Otherwise the text is saved with setMockMIS, appended as is
                // after uid= on the registration address, and passed to registerMock. A callback
                // then toasts the outcome. Example: typing abc stores abc and requests the address
                // ending in uid=abc.
                override fun onClick(view: View) {
                    if (PatchProxy.isSupport(
                                    arrayOf(view),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    "e8dee6108e09aaae645bb7233ab0dae8",
                                    4611686018427387904L,
                                    arrayOf(View::class.java),
                                    Void.TYPE
                            )
                    ) {
                        PatchProxy.accessDispatch(
                                arrayOf(view),
                                this,
                                changeQuickRedirect,
                                false,
                                "e8dee6108e09aaae645bb7233ab0dae8",
                                arrayOf<Class<*>>(View::class.java),
                                Void.TYPE
                        )
                        return
                    } else {
                        // TextUtils.isEmpty is true only for a null or zero-length string, so a
                        // field holding only spaces passes this check and is registered as typed.
                        if (TextUtils.isEmpty((findViewById(R.id.mis_id) as EditText?)!!.text.toString())) {
                            shortToast(this@DebugPanelActivity, "MIS ID不能为空")
                        } else {
                            // The ID is stored before the network registration starts, so it is
                            // restored into the field on the next opening of the panel even if the
                            // registration fails.
                            setMockMIS(
                                    this@DebugPanelActivity,
                                    (findViewById(R.id.mis_id) as EditText?)!!.text.toString()
                            )
                            // The field is read again here rather than reusing the value checked
                            // above; both reads happen in the same click, so they see the same
                            // text.
                            NVAppMockManager.instance().registerMock(
                                    "https://appmock.example/mw/register?_=0__0&uid=" + (findViewById(
                                            R.id.mis_id
                                    ) as EditText?)!!.text.toString(),
                                    object : NVAppMockManager.RegisterCallback {
                                        // The failure text s is ignored; the user sees only a
                                        // fixed failure toast.
                                        override fun failed(s: String?) {
                                            if (PatchProxy.isSupport(
                                                            arrayOf(s),
                                                            this,
                                                            changeQuickRedirect,
                                                            false,
                                                            "b25027197136d209e212741ed5c3693e",
                                                            4611686018427387904L,
                                                            arrayOf(String::class.java),
                                                            Void.TYPE
                                                    )
                                            ) {
                                                PatchProxy.accessDispatch(
                                                        arrayOf(s),
                                                        this,
                                                        changeQuickRedirect,
                                                        false,
                                                        "b25027197136d209e212741ed5c3693e",
                                                        arrayOf(String::class.java),
                                                        Void.TYPE
                                                )
                                                return
                                            } else {
                                                shortToast(this@DebugPanelActivity, "注册失败")
                                                return
                                            }
                                        }

                                        // Reports success with a fixed toast; nothing else is
                                        // stored or refreshed here.
                                        override fun success() {
                                            if (PatchProxy.isSupport(
                                                            arrayOf<Any>(),
                                                            this,
                                                            changeQuickRedirect,
                                                            false,
                                                            "5a20e852371bc4936f9d42c9ed1c9f61",
                                                            4611686018427387904L,
                                                            arrayOf<Class<*>>(),
                                                            Void.TYPE
                                                    )
                                            ) {
                                                PatchProxy.accessDispatch(
                                                        arrayOf<Any>(),
                                                        this,
                                                        changeQuickRedirect,
                                                        false,
                                                        "5a20e852371bc4936f9d42c9ed1c9f61",
                                                        arrayOf<Class<*>>(),
                                                        Void.TYPE
                                                )
                                                return
                                            } else {
                                                shortToast(this@DebugPanelActivity, "注册成功")
                                                return
                                            }
                                        }
                                    })
                            return
                        }
                    }
                }
            })
            (findViewById(R.id.lx_register) as Button).setOnClickListener(object :
                    View.OnClickListener {
                // Applies the typed MIS ID to the LX mock. It uses the same empty check as
                // register_mock, but the value is passed only to setLXMock and is not saved with
                // setMockMIS.
                override fun onClick(view: View) {
                    if (PatchProxy.isSupport(
                                    arrayOf(view),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    "650c748f3999e9a2862df6f7cb4b5bcb",
                                    4611686018427387904L,
                                    arrayOf(View::class.java),
                                    Void.TYPE
                            )
                    ) {
                        PatchProxy.accessDispatch(
                                arrayOf(view),
                                this,
                                changeQuickRedirect,
                                false,
                                "650c748f3999e9a2862df6f7cb4b5bcb",
                                arrayOf(View::class.java),
                                Void.TYPE
                        )
                        return
                    } else {
                        // Both branches end the listener; the empty case shows a toast and falls
                        // through to the final return.
                        if (TextUtils.isEmpty((findViewById(R.id.mis_id) as EditText?)!!.text.toString())) {
                            shortToast(this@DebugPanelActivity, "MIS ID不能为空")
                        } else {
                            setLXMock((findViewById(R.id.mis_id) as EditText?)!!.text.toString())
                            return
                        }
                        return
                    }
                }
            })
            (findViewById(R.id.mock_test) as Button).setOnClickListener(object :
                    View.OnClickListener {
                // The only work here is one call with the tag debug, the name mock_click and an
                // empty HashMap; no toast or other feedback follows.
                override fun onClick(view: View) {
                    if (PatchProxy.isSupport(
                                    arrayOf(view),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    "ad4ffa5976b0689bdeb737e85900f9b7",
                                    4611686018427387904L,
                                    arrayOf(View::class.java),
                                    Void.TYPE
                            )
                    ) {
                        PatchProxy.accessDispatch(
                                arrayOf(view),
                                this,
                                changeQuickRedirect,
                                false,
                                "ad4ffa5976b0689bdeb737e85900f9b7",
                                arrayOf(View::class.java),
                                Void.TYPE
                        )
                        return
                    } else {
                        a.a().d("debug", "mock_click", HashMap<String, Any>())
                        return
                    }
                }
            })
            (findViewById(R.id.mapi_test) as Button).setOnClickListener(object :
                    View.OnClickListener {
                // Sends a GET to a fixed path with four fixed query parameters and reports the
                // returned city name in a toast, or a fixed failure toast if the request fails.
                override fun onClick(view: View) {
                    if (PatchProxy.isSupport(
                                    arrayOf(view),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    "c1f4df8cdc9d00c1604c6c0a84a2d5d7",
                                    4611686018427387904L,
                                    arrayOf(View::class.java),
                                    Void.TYPE
                            )
                    ) {
                        PatchProxy.accessDispatch(
                                arrayOf(view),
                                this,
                                changeQuickRedirect,
                                false,
                                "c1f4df8cdc9d00c1604c6c0a84a2d5d7",
                                arrayOf(View::class.java),
                                Void.TYPE
                        )
                        return
                    } else {
                        // appendQueryParameter encodes each value and keeps insertion order, so
                        // the built URL carries accuracy, lat, lng and maptype in that order.
                        val builder: Uri.Builder =
                            Uri.parse("http://api.example/rgc.bin").buildUpon()
                        builder.appendQueryParameter("accuracy", "65")
                        builder.appendQueryParameter("lat", "35.309045")
                        builder.appendQueryParameter("lng", "139.487763")
                        builder.appendQueryParameter("maptype", "1")
                        // CacheType.DISABLED is passed so this test request is built with caching
                        // turned off.
                        val request: MApiRequest<*> = BasicMApiRequest.mapiGet(
                                builder.build().toString(),
                                CacheType.DISABLED
                        )
                        // exec runs the request through the shared service returned by
                        // mapiService(); the handler below receives either onRequestFailed or
                        // onRequestFinish.
                        mapiService().exec(
                                request,
                                object :
                                        RequestHandler<MApiRequest<Any>?, MApiResponse?> {
                                    // Any failure shows the same fixed toast; the request and
                                    // response contents are not inspected.
                                    override fun onRequestFailed(
                                            request: MApiRequest<Any>?,
                                            response: MApiResponse?
                                    ) {
                                        if (PatchProxy.isSupport(
                                                        arrayOf(request, response),
                                                        this,
                                                        changeQuickRedirect,
                                                        false,
                                                        "5c6fdbc84e05989e17da2fef628ddc3f",
                                                        4611686018427387904L,
                                                        arrayOf(
                                                                MApiRequest::class.java,
                                                                MApiResponse::class.java
                                                        ),
                                                        Void.TYPE
                                                )
                                        ) {
                                            PatchProxy.accessDispatch(
                                                    arrayOf(request, response),
                                                    this,
                                                    changeQuickRedirect,
                                                    false,
                                                    "5c6fdbc84e05989e17da2fef628ddc3f",
                                                    arrayOf(
                                                            MApiRequest::class.java,
                                                            MApiResponse::class.java
                                                    ),
                                                    Void.TYPE
                                            )
                                            return
                                        } else {
                                            shortToast(this@DebugPanelActivity, "request fail")
                                            return
                                        }
                                    }

                                    // Reads result() as a DPObject, takes its City object and then
                                    // that object's Name string. When response is null, the
                                    // callback ends without any toast. Example: a result whose
                                    // City has Name X produces the toast 获得的城市名:X.
                                    override fun onRequestFinish(
                                            request: MApiRequest<Any>?,
                                            response: MApiResponse?
                                    ) {
                                        if (PatchProxy.isSupport(
                                                        arrayOf(request, response),
                                                        this,
                                                        changeQuickRedirect,
                                                        false,
                                                        "6e0c3048fe30e2dca2c22e716b73cb76",
                                                        4611686018427387904L,
                                                        arrayOf(
                                                                MApiRequest::class.java,
                                                                MApiResponse::class.java
                                                        ),
                                                        Void.TYPE
                                                )
                                        ) {
                                            PatchProxy.accessDispatch(
                                                    arrayOf(request, response),
                                                    this,
                                                    changeQuickRedirect,
                                                    false,
                                                    "6e0c3048fe30e2dca2c22e716b73cb76",
                                                    arrayOf(
                                                            MApiRequest::class.java,
                                                            MApiResponse::class.java
                                                    ),
                                                    Void.TYPE
                                            )
                                            return
                                        } else if (response != null) {
                                            shortToast(
                                                    this@DebugPanelActivity,
                                                    "获得的城市名:" + (response.result() as DPObject)
                                                            .getObject("City")
                                                            .getString("Name")
                                            )
                                            return
                                        }
                                    }
                                })
                        return
                    }
                }
            })
            (findViewById(R.id.jump_schema) as Button).setOnClickListener(object :
                    View.OnClickListener {
                // Opens the typed schema. An empty field only shows a toast. Otherwise the text is
                // saved with setDebugSchema, parsed into a Uri and sent as a VIEW intent. Any
                // exception from parsing or startActivity is caught, logged with the tag
                // jump_schema_error and the typed text, printed, and swallowed. An example is
                // ActivityNotFoundException when nothing handles the URI.
                override fun onClick(view: View) {
                    if (PatchProxy.isSupport(
                                    arrayOf(view),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    "b0c21b31446eb6dfa96bdcd8848b6b87",
                                    4611686018427387904L,
                                    arrayOf(View::class.java),
                                    Void.TYPE
                            )
                    ) {
                        PatchProxy.accessDispatch(
                                arrayOf(view),
                                this,
                                changeQuickRedirect,
                                false,
                                "b0c21b31446eb6dfa96bdcd8848b6b87",
                                arrayOf(View::class.java),
                                Void.TYPE
                        )
                        return
                    } else {
                        if (TextUtils.isEmpty((findViewById(R.id.schemea_url) as EditText?)!!.text.toString())) {
                            shortToast(this@DebugPanelActivity, "schema不能为空！！！")
                        } else {
                            // Saving before launching means even a schema that fails to open is
                            // restored into the field the next time the panel is created.
                            setDebugSchema(
                                    this@DebugPanelActivity,
                                    (findViewById(R.id.schemea_url) as EditText?)!!.text.toString()
                            )
                            try {
                                val uri = Uri.parse(
                                        (findViewById(R.id.schemea_url) as EditText?)!!.text.toString()
                                )
                                // The action string is the value of Intent.ACTION_VIEW; which
                                // activity receives the intent depends on what is registered for
                                // the parsed URI's scheme.
                                val intent = Intent(
                                        "android.intent.action.VIEW", uri
                                )
                                startActivity(intent)
                                return
                            } catch (e: Exception) {
                                Log.e(
                                        "jump_schema_error",
                                        (findViewById(R.id.schemea_url) as EditText?)!!.text.toString()
                                )
                                e.printStackTrace()
                                return
                            }
                        }
                    }
                }
            })
            (findViewById(R.id.epassport_online) as Button).setOnClickListener(object :
                    View.OnClickListener {
                // Selects the online epassport environment. It recolors the two epassport buttons,
                // then stores the choice; unlike the environment buttons, it touches no mock or
                // tunnel state.
                override fun onClick(view: View) {
                    if (PatchProxy.isSupport(
                                    arrayOf(view),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    "11c0ed3f1c5b3e47bbd8aacec65d3b2a",
                                    4611686018427387904L,
                                    arrayOf(View::class.java),
                                    Void.TYPE
                            )
                    ) {
                        PatchProxy.accessDispatch(
                                arrayOf(view),
                                this,
                                changeQuickRedirect,
                                false,
                                "11c0ed3f1c5b3e47bbd8aacec65d3b2a",
                                arrayOf(View::class.java),
                                Void.TYPE
                        )
                        return
                    } else {
                        updateEpassportBtnStyle(DebugManager.DEBUG_EPASSPORT_ENV_ONLINE)
                        setEPassportEnv(
                                this@DebugPanelActivity,
                                DebugManager.DEBUG_EPASSPORT_ENV_ONLINE
                        )
                        return
                    }
                }
            })
            (findViewById(R.id.epassport_beta) as Button).setOnClickListener(object :
                    View.OnClickListener {
                // Selects the beta epassport environment in the same way as the online epassport
                // listener, with the colors reversed.
                override fun onClick(view: View) {
                    if (PatchProxy.isSupport(
                                    arrayOf(view),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    "0c74496cf932589d8f69f655e83172e7",
                                    4611686018427387904L,
                                    arrayOf(View::class.java),
                                    Void.TYPE
                            )
                    ) {
                        PatchProxy.accessDispatch(
                                arrayOf(view),
                                this,
                                changeQuickRedirect,
                                false,
                                "0c74496cf932589d8f69f655e83172e7",
                                arrayOf(View::class.java),
                                Void.TYPE
                        )
                        return
                    } else {
                        updateEpassportBtnStyle(DebugManager.DEBUG_EPASSPORT_ENV_BETA)
                        setEPassportEnv(
                                this@DebugPanelActivity,
                                DebugManager.DEBUG_EPASSPORT_ENV_BETA
                        )
                        return
                    }
                }
            })
            (findViewById(R.id.jump_web) as Button).setOnClickListener(object :
                    View.OnClickListener {
                // Opens HoraiWebActivity on a fixed test page. The address goes in the extra named
                // url and carries notitlebar=1 in its query, so that key name must match what
                // HoraiWebActivity reads.
                override fun onClick(view: View) {
                    if (PatchProxy.isSupport(
                                    arrayOf(view),
                                    this,
                                    changeQuickRedirect,
                                    false,
                                    "57b959932f230f14a32875bd2b884359",
                                    4611686018427387904L,
                                    arrayOf(View::class.java),
                                    Void.TYPE
                            )
                    ) {
                        PatchProxy.accessDispatch(
                                arrayOf(view),
                                this,
                                changeQuickRedirect,
                                false,
                                "57b959932f230f14a32875bd2b884359",
                                arrayOf(View::class.java),
                                Void.TYPE
                        )
                        return
                    } else {
                        val intent: Intent =
                            Intent(this@DebugPanelActivity, HoraiWebActivity::class.java)
                        intent.putExtra("url", "http://web.test.example/page/40?notitlebar=1")
                        startActivity(intent)
                        return
                    }
                }
            })
            // Device details are filled last. They depend only on the layout and system values,
            // not on any listener.
            updateDeviceInfo()
            return
        }
    }

    /**
     * Colors exactly one of go_dianping, go_beta and go_mock with colorAccent and the other two
     * black. The choice comes from comparing i with DEBUG_ENV_ONLINE, DEBUG_ENV_BETA and
     * DEBUG_ENV_MOCK in that order, and a value matching none leaves all three unchanged. It is
     * called from onCreate with the stored value and from each environment listener before that
     * listener stores its choice.
     */
    fun updateOneKeyBtnStyle(i: Int) {
        if (PatchProxy.isSupport(
                        arrayOf<Any>(i),
                        this,
                        changeQuickRedirect,
                        false,
                        "ffd5aa775e76d47765260f3aed53ca90",
                        4611686018427387904L,
                        arrayOf(Int::class.java),
                        Void.TYPE
                )
        ) {
            PatchProxy.accessDispatch(
                    arrayOf<Any>(i),
                    this,
                    changeQuickRedirect,
                    false,
                    "ffd5aa775e76d47765260f3aed53ca90",
                    arrayOf(Int::class.java),
                    Void.TYPE
            )
            return
        } else if (i == DebugManager.DEBUG_ENV_ONLINE) {
            (findViewById(R.id.go_dianping) as Button).setTextColor(resources.getColor(R.color.colorAccent))
            (findViewById(R.id.go_beta) as Button).setTextColor(resources.getColor(R.color.black))
            (findViewById(R.id.go_mock) as Button).setTextColor(resources.getColor(R.color.black))
            return
        } else if (i == DebugManager.DEBUG_ENV_BETA) {
            (findViewById(R.id.go_dianping) as Button).setTextColor(resources.getColor(R.color.black))
            (findViewById(R.id.go_beta) as Button).setTextColor(resources.getColor(R.color.colorAccent))
            (findViewById(R.id.go_mock) as Button).setTextColor(resources.getColor(R.color.black))
            return
        } else if (i == DebugManager.DEBUG_ENV_MOCK) {
            (findViewById(R.id.go_dianping) as Button).setTextColor(resources.getColor(R.color.black))
            (findViewById(R.id.go_beta) as Button).setTextColor(resources.getColor(R.color.black))
            (findViewById(R.id.go_mock) as Button).setTextColor(resources.getColor(R.color.colorAccent))
            return
        }
    }

    /**
     * Colors one of the two epassport buttons with colorAccent and the other black, matching i
     * against DEBUG_EPASSPORT_ENV_ONLINE and then DEBUG_EPASSPORT_ENV_BETA. A value matching
     * neither leaves both colors unchanged.
     */
    fun updateEpassportBtnStyle(i: Int) {
        if (PatchProxy.isSupport(
                        arrayOf<Any>(i),
                        this,
                        changeQuickRedirect,
                        false,
                        "124d0f01626ae561471547fb38629ddd",
                        4611686018427387904L,
                        arrayOf(Int::class.java),
                        Void.TYPE
                )
        ) {
            PatchProxy.accessDispatch(
                    arrayOf<Any>(i),
                    this,
                    changeQuickRedirect,
                    false,
                    "124d0f01626ae561471547fb38629ddd",
                    arrayOf(Int::class.java),
                    Void.TYPE
            )
            return
        } else if (i == DebugManager.DEBUG_EPASSPORT_ENV_ONLINE) {
            (findViewById(R.id.epassport_online) as Button).setTextColor(resources.getColor(R.color.colorAccent))
            (findViewById(R.id.epassport_beta) as Button).setTextColor(resources.getColor(R.color.black))
            return
        } else if (i == DebugManager.DEBUG_EPASSPORT_ENV_BETA) {
            (findViewById(R.id.epassport_online) as Button).setTextColor(resources.getColor(R.color.black))
            (findViewById(R.id.epassport_beta) as Button).setTextColor(resources.getColor(R.color.colorAccent))
            return
        }
    }

    /**
     * Fills the release, model, brand, resolution and uuid text views. Each label is a fixed
     * Chinese prefix followed by the value, except uuid, which shows getUUID() alone. The values
     * are read once when called, so they do not update if the display changes while the panel is
     * open.
     */
    fun updateDeviceInfo() {
        if (PatchProxy.isSupport(
                        arrayOf<Any>(),
                        this,
                        changeQuickRedirect,
                        false,
                        "0d001ebd0834752e06276878920fd9b6",
                        4611686018427387904L,
                        arrayOf<Class<*>>(),
                        Void.TYPE
                )
        ) {
            PatchProxy.accessDispatch(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    "0d001ebd0834752e06276878920fd9b6",
                    arrayOf<Class<*>>(),
                    Void.TYPE
            )
            return
        } else {
            (findViewById(R.id.release) as TextView).text =
                    "Android版本：" + Build.VERSION.RELEASE
            (findViewById(R.id.model) as TextView).text =
                    "设备型号：" + Build.MODEL
            (findViewById(R.id.brand) as TextView).text =
                    "设备品牌：" + Build.BRAND
            // A fresh DisplayMetrics is filled in place by getMetrics on the default display. The
            // size it reports can be smaller than the physical panel when system bars are left
            // out.
            val displayMetrics = DisplayMetrics()
            // The resolution text below puts height first, then width. Example: a portrait screen
            // reporting 1080 wide and 1920 high shows 1920 * 1080.
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            (findViewById(R.id.resolution) as TextView).text =
                    "设备分辨率：" + displayMetrics.heightPixels + " * " + displayMetrics.widthPixels
            (findViewById(R.id.uuid) as TextView).text = getUUID()
            return
        }
    }

    /**
     * Sets the H5 button text from SP_IS_H5_DEBUG: a stored 1 shows the enabled label, and any
     * other value, including the default 0 for an absent key, shows the closed label. It is called
     * from onCreate and after each toggle.
     */
    fun updateH5Debug() {
        if (PatchProxy.isSupport(
                        arrayOf<Any>(),
                        this,
                        changeQuickRedirect,
                        false,
                        "247a852ff2d7badd4df099c71a991bbf",
                        4611686018427387904L,
                        arrayOf<Class<*>>(),
                        Void.TYPE
                )
        ) {
            PatchProxy.accessDispatch(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    "247a852ff2d7badd4df099c71a991bbf",
                    arrayOf<Class<*>>(),
                    Void.TYPE
            )
            return
        } else if (PreferencesUtils.getInt(
                        app(),
                        SharedPreferencesConstants.SP_IS_H5_DEBUG,
                        0
                ) == 1
        ) {
            (findViewById(R.id.h5_test) as Button).text = "开启H5线上环境 已开启"
            return
        } else {
            (findViewById(R.id.h5_test) as Button).text = "开启H5线上环境 关闭中"
            return
        }
    }
}
