/*
 * Keeps the latest value of the Horn key financial_feature_config as a JSON string and answers
 * lookups from it. register must run first to subscribe, and configJson stays null until an
 * enabled update arrives. getConfigList reads the parsed JSON's list member as an array, and
 * getConfigElement searches that array for a key.
 */
package com.sankuai.eh.component.web;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.eh.component.service.utils.JsonUtils;
import com.sankuai.ehcore.tools.JsonSelector;

public class FinancialConfig {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Raw JSON text from the last enabled update; each update replaces it whole.
	 */
	private static String configJson;

	static {
		b.a("");
	}

	/**
	 * Returns its argument unchanged; the text is stored as given and not checked as JSON.
	 */
	public static String setConfigJson(String configJson) {
		FinancialConfig.configJson = configJson;
		return configJson;
	}

	public static void register(Context context) {
		if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "");
			return;
		}

		// Keeps the latest Horn config value for later lookups
		Horn.register("financial_feature_config", new HornCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onChanged(boolean enable, String hornValue) {
				Object[] args = {new Byte(enable ? (byte) 1 : (byte) 0), hornValue};
				if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
					PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "");
					return;
				}

				// A disabled update returns early and keeps the previous config instead of
				// clearing it.
				if (!enable) {
					return;
				}
				setConfigJson(hornValue);
			}
		});
	}

	public static JsonArray getConfigList() {
		if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
			return (JsonArray) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "");
		}

		// Parses configJson again on every call, so each lookup sees the most recent stored value.
		return JsonUtils.toJsonArray(JsonUtils.getMember(JsonUtils.parse(configJson), "list"));
	}

	public static JsonElement getConfigElement(String key) {
		if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
			return (JsonElement) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, "");
		}

		return JsonSelector.select(getConfigList(), "", key);
	}
}
