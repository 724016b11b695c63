/*
 * Builds Date and Authorization headers for an HTTP request by signing the method, URL path and
 * current date with HMAC-SHA1. getAuthHeaders assembles the content and calls sign, which returns
 * the Base64 digest.
 */
package com.meituan.android.uitool.biz.uitest.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class RequestSigner {
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		com.meituan.android.paladin.b.a("05f8233f55ee3ee1a5a2e47ef56139f9");
	}

	public static Map<String, String> getAuthHeaders(String method, String url) {
	    if(PatchProxy.isSupport(new Object[]{method,url}, null, changeQuickRedirect, 5426256)){
	        return (Map<String, String>) PatchProxy.accessDispatch(new Object[]{method,url}, null, changeQuickRedirect, 5426256);
        }

		try {
			Map<String,String> headers = new HashMap<>();

			// The same string is used in the signed content and in the Date header.
			String strDate = new Date().toGMTString();

			String path = new URL(url).getPath();


			String content = String.format("%s %s\n%s", method, path, strDate);

			String Signature = sign("YOUR_SECRET_KEY", content);

			headers.put("Date", strDate);
			// The header value has the form MWS <client id>:<signature>.
			headers.put("Authorization", String.format("%s %s:%s", "MWS", "YOUR_CLIENT_ID", Signature));
			return headers;
		} catch (MalformedURLException e) {
			// A malformed URL is rethrown unchecked, carrying only its message.
			throw new RuntimeException(e.getMessage());
		}
	}

	public static String sign(String secret, String content) {
        if(PatchProxy.isSupport(new Object[]{secret,content}, null, changeQuickRedirect, 8226700)){
            return (String) PatchProxy.accessDispatch(new Object[]{secret,content}, null, changeQuickRedirect, 8226700);
        }

		try {
			// The key bytes use the platform default charset, while the content is encoded as
			// UTF-8.
			SecretKeySpec keySpec = new SecretKeySpec(secret.getBytes(), "HmacSHA1");
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(keySpec);
			byte[] rawHmac = mac.doFinal(content.getBytes("utf-8"));
			return new String(Base64.encodeBase64(rawHmac), "UTF-8");
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}

}
