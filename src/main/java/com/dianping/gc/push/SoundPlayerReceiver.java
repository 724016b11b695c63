/*
 * Plays a sound for an incoming push broadcast, choosing among a remote URL, a named custom voice
 * and a bundled raw resource. onReceive builds a PushVoiceModel from the messageExtra JSON and
 * passes it with every playback request. The sources are tried in order. First, the URL path wins
 * when single chat is enabled and the message has module 17001 and fromXM 1. Next comes a
 * non-empty extraCustomVoice, then soundName looked up in soundResMap, then soundName without its
 * extension. The named-voice paths go through VoicePlayManager and play only when it has at least
 * one player. The URL and resource paths go through MediaPlayerManager with a repeat count of 1.
 */
package com.dianping.gc.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.db.PushVoiceListener;
import com.sankuai.merchant.platform.base.db.entity.PushVoiceModel;
import com.sankuai.merchant.platform.base.push.data.CIPPushJsonExtra;
import com.sankuai.merchant.voice.v2.VoicePlayManager;
import com.sankuai.merchant.voice.v2.model.Voice;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.LogUtils;
import unnamed.MediaPlayerManager;
import unnamed.SingleChatGrayManager;

public class SoundPlayerReceiver extends BroadcastReceiver {
	/**
	 * Checked at the top of each method; when a redirect is registered it takes over the call and
	 * the body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		com.meituan.android.paladin.a.c(-2517886123699509970L);
	}

	/**
	 * Maps the soundName extra, extension included, to a bundled raw resource; it is filled once
	 * by the static block below. Keys are exact and case-sensitive: "wm.mp3" matches but "WM.mp3"
	 * falls through to the named-voice path.
	 */
	public static HashMap<String, Integer> soundResMap = null;

	static {
		soundResMap = new HashMap<String, Integer>();
		soundResMap.put("wm.mp3", R.raw.shortnotify);
		soundResMap.put("sh.mp3", R.raw.sh);
		soundResMap.put("lr.mp3", R.raw.beauty_notify);
		soundResMap.put("ktv.mp3", R.raw.ktv_notify);
		soundResMap.put("ktv_order.mp3", R.raw.ktv_jsdd_notify);
		soundResMap.put("dc.mp3", R.raw.dc);
		//口碑
		soundResMap.put("re_g.mp3", R.raw.koubei_good_notify);
		soundResMap.put("re_b.mp3", R.raw.koubei_bad_notify);
		soundResMap.put("bookingorder-success.mp3", R.raw.booking);
		soundResMap.put("bookingorder-refund.mp3", R.raw.booking_cancel);
		soundResMap.put("book_cfm.mp3", R.raw.entertainmentbooking);
		soundResMap.put("flower_distribution.mp3", R.raw.flower_distribution);
		soundResMap.put("qr_voice_warn.mp3", R.raw.scancodepay);
		soundResMap.put("chike.mp3", R.raw.chike);
		//体育健身
		soundResMap.put("sport-gym.mp3", R.raw.sport_gym);
		soundResMap.put("camera-new-user-receipt.mp3", R.raw.camera_new_user_receipt);
		//宠物
		soundResMap.put("neworder_pet.mp3", R.raw.pet_order);
		soundResMap.put("new_customer_ask.mp3", R.raw.parrot_im_message);

		soundResMap.put("delivery_receipt.mp3", R.raw.auto_order_receiving);
		soundResMap.put("application_refund.mp3", R.raw.application_for_refund);

		soundResMap.put("medical_beauty_beautify.mp3", R.raw.cosmetology_consult);

		soundResMap.put("relieved_code.mp3", R.raw.relieved_code);


		soundResMap.put("shouqian_daozhang.mp3", R.raw.mei_tuan_shou_qian_zhu_shou_dao_zhang);
		soundResMap.put("shouqian_tuikuan.mp3", R.raw.mei_tuan_shou_qian_zhu_shou_tui_kuan_cheng_go);

		soundResMap.put("pinchang_success.mp3", R.raw.pinchang_success);

		soundResMap.put("pinchang_openagain.mp3", R.raw.pinchang_openagain);

		soundResMap.put("pinchang_jubenshafailure.mp3", R.raw.pinchang_jubenshafailure);

		soundResMap.put("pinchang_failurewarning.mp3", R.raw.pinchang_failurewarning);

		soundResMap.put("quxiaozhifu.mp3", R.raw.quxiaozhifu);

		soundResMap.put("ke_zi_gen_jin_ti_xing.mp3", R.raw.ke_zi_gen_jin_ti_xing);

		soundResMap.put("snapshotGroupBuy1.mp3", R.raw.snapshot_group_buy1);

		soundResMap.put("snapshotGroupBuy2.mp3", R.raw.snapshot_group_buy2);

		soundResMap.put("snapshotGroupBuy3.mp3", R.raw.snapshot_group_buy3);

		soundResMap.put("snapshotGroupBuy4.mp3", R.raw.snapshot_group_buy4);

		soundResMap.put("snapshotGroupBuy5.mp3", R.raw.snapshot_group_buy5);

		soundResMap.put("snapshotGroupBuy6.mp3", R.raw.snapshot_group_buy6);

		soundResMap.put("medicalBeauty1.mp3", R.raw.medical_beauty_reject_to_offline);
		soundResMap.put("medicalBeauty2.mp3", R.raw.medical_beauty_reject_has_offline);
		soundResMap.put("dz_mess_test.mp3", R.raw.dz_mess_test);
	}

	/**
	 * Returns a copy, so callers can change the result without touching the map onReceive reads;
	 * it returns null only if soundResMap has been set to null.
	 */
	public static HashMap<String, Integer> getSoundResMap() {
		ChangeQuickRedirect changeQuickRedirect = SoundPlayerReceiver.changeQuickRedirect;
		if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1663078)) {
			return (HashMap) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1663078);
		}
		if (soundResMap != null) {
			return new HashMap<>(soundResMap);
		}
		return null;
	}

	/**
	 * Plays only when VoicePlayManager has at least one player and the name is non-empty;
	 * otherwise nothing plays and nothing is reported. The voice is typed media_player and carries
	 * the name exactly as given.
	 */
	private void playMediaVoice(String soundName, PushVoiceModel pushVoiceModel) {
		ChangeQuickRedirect changeQuickRedirect = SoundPlayerReceiver.changeQuickRedirect;
		if (PatchProxy.isSupport(new Object[]{soundName, pushVoiceModel}, this, changeQuickRedirect, 14206150)) {
			PatchProxy.accessDispatch(new Object[]{soundName, pushVoiceModel}, this, changeQuickRedirect,
					14206150);
		} else if (VoicePlayManager.getInstance().getPlayers().size() > 0 && !TextUtils.isEmpty(soundName)) {
			Voice voice = new Voice("media_player", soundName);
			VoicePlayManager.getInstance().playWithListener(voice, new PushVoiceListener(pushVoiceModel));
		}
	}

	/**
	 * Only checks that a player exists before delegating; playMediaVoice repeats that check and
	 * adds the empty-name check.
	 */
	private void playVoiceWhenIdle(Context context, String soundName, PushVoiceModel pushVoiceModel) {
		ChangeQuickRedirect changeQuickRedirect = SoundPlayerReceiver.changeQuickRedirect;
		if (PatchProxy.isSupport(new Object[]{context, soundName, pushVoiceModel}, this, changeQuickRedirect,
				1290781)) {
			PatchProxy.accessDispatch(new Object[]{context, soundName, pushVoiceModel}, this, changeQuickRedirect,
					1290781);
		} else if (VoicePlayManager.getInstance().getPlayers().size() > 0) {
			playMediaVoice(soundName, pushVoiceModel);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ChangeQuickRedirect changeQuickRedirect = SoundPlayerReceiver.changeQuickRedirect;
		if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, 13492886)) {
			PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, 13492886);
		} else if (intent != null && intent.getExtras() != null) {
			String customVoice = intent.getExtras().getString("extraCustomVoice");
			String messageExtra = intent.getExtras().getString("messageExtra");
			// Created empty so every playback path gets a model, even when messageExtra fails to
			// parse.
			PushVoiceModel pushVoiceModel = new PushVoiceModel();
			try {
				// Gson returns null for a null messageExtra, which leaves the model empty; a
				// malformed string throws into the catch below.
				CIPPushJsonExtra extra = new Gson().fromJson(messageExtra, CIPPushJsonExtra.class);
				if (extra != null) {
					pushVoiceModel.setCustomVoice(extra.getCustomVoice());
					pushVoiceModel.setVoiceId(extra.getVoiceId());
					pushVoiceModel.setChannel(extra.getChannel());
					pushVoiceModel.setTimestamp(extra.getTimestamp());
					pushVoiceModel.setAudioPlayType(extra.getAudioPlayType());
					// Every model built here gets isNew 0, whatever the payload says.
					pushVoiceModel.setIsNew(0);
					pushVoiceModel.setType(extra.getType());
					pushVoiceModel.setNeedFilterPoi(extra.isNeedFilterPoi());
				}
				// Parsed a second time with org.json to read the routing keys module, fromXM and
				// soundUrl; a null messageExtra throws here and skips the URL path.
				JSONObject jsonObject = new JSONObject(messageExtra);
				String module = jsonObject.optString("module");
				String fromXM = jsonObject.optString("fromXM");
				String soundUrl = jsonObject.optString("soundUrl");
				if (SingleChatGrayManager.getInstance().isSingleChatEnabled()) {
					// Both values are compared as strings, module "17001" and fromXM "1". When
					// both match, the URL plays once and no other source is tried.
					if (TextUtils.equals(module, "17001") && TextUtils.equals(fromXM, "1")) {
						MediaPlayerManager.getInstance().playRepeatFromUri(context, soundUrl, 1, pushVoiceModel);
						return;
					}
				}
			} catch (Exception e) {
				// Parse failures are only logged; playback falls through to the custom voice and
				// soundName paths with whatever the model already holds.
				LogUtils.debugWithFormat("SoundPlayerReceiver", "parse content fail", e);
			}
			// A custom voice wins over soundName, even when soundName is in soundResMap.
			if (!TextUtils.isEmpty(customVoice)) {
				playVoiceWhenIdle(context, customVoice, pushVoiceModel);
				return;
			}
			String soundName = intent.getExtras().getString("soundName");
			// A soundName without .mp3 plays nothing.
			if (!TextUtils.isEmpty(soundName) && soundName.contains(".mp3")) {
				boolean playedSound = false;
				if (soundResMap != null) {
					Integer resId = soundResMap.get(soundName);
					if (resId != null) {
						playedSound = true;
						MediaPlayerManager.getInstance().playRepeatFromResource(context, resId, 1, pushVoiceModel);
					}
				}
				if (!playedSound) {
					// Drops the last four characters, the extension: "neworder_x.mp3" becomes
					// "neworder_x", which is then played as a named voice.
					playVoiceWhenIdle(context, soundName.substring(0, soundName.length() - 4), pushVoiceModel);
				}
			}
		}
	}
}
