/*
 * Holds one queue-order sync result and moves it between four forms: it reads itself from the
 * archive format through DECODER and decode, round-trips through an Android Parcel, and converts
 * to a DPObject and to JSON. Both binary paths pair each field with the same numeric tag, so
 * decode, writeToParcel and the Parcel constructor must agree on which tag belongs to which field.
 * Most methods first ask PatchProxy whether a replacement is registered on changeQuickRedirect
 * and, if one is, return its dispatch result instead of running their own body.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.ArchiveObject;
import com.dianping.archive.ArchiveReader;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SyncQueueOrderResult implements Parcelable, ArchiveObject {

	/**
	 * Static hook read at the start of the patched methods; while PatchProxy.isSupport reports a
	 * match for it, the method body is bypassed.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Archive factory whose createInstance returns an empty object only for type code 41295 and
	 * null for any other code, leaving the fields to be filled by decode.
	 */
	public static final ArchiveDecoder<SyncQueueOrderResult> DECODER = new ArchiveDecoder<SyncQueueOrderResult>() {

		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public SyncQueueOrderResult[] createArray(int count) {
			return new SyncQueueOrderResult[count];
		}

		@Override
		public SyncQueueOrderResult createInstance(int type) {
			Object[] objArr = {Integer.valueOf(type)};
			ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
			if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fc7029ccbb66076c7f8b1edaece0120f", 4611686018427387904L)) {
				return (SyncQueueOrderResult) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fc7029ccbb66076c7f8b1edaece0120f");
			} else if (type == 41295) {
				return new SyncQueueOrderResult();
			} else {
				return null;
			}
		}
	};
	/**
	 * createFromParcel hands the Parcel to the private tag-driven constructor; each anonymous
	 * class declares its own changeQuickRedirect, which shadows the outer one.
	 */
	public static final Parcelable.Creator<SyncQueueOrderResult> CREATOR = new Parcelable.Creator<SyncQueueOrderResult>() {

		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public SyncQueueOrderResult createFromParcel(Parcel source) {
			Object[] objArr = {source};
			ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
			if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "58e8bea0fac341b28584b279bc3e6d8d", 4611686018427387904L)) {
				return (SyncQueueOrderResult) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "58e8bea0fac341b28584b279bc3e6d8d");
			}
			return new SyncQueueOrderResult(source);
		}

		@Override
		public SyncQueueOrderResult[] newArray(int size) {
			return new SyncQueueOrderResult[size];
		}
	};
	/**
	 * All four conversions read or write these public fields directly, and Gson uses the
	 * SerializedName keys as the JSON names.
	 */
	@SerializedName("queueIndexResult")
	public OQWQueueIndexResult[] queueIndexResult;
	@SerializedName("incrSyncRate")
	public int incrSyncRate;
	@SerializedName("onlineQueueOrder")
	public OQWOnlineQueueOrder[] onlineQueueOrder;
	@SerializedName("incrSyncOrderStatus")
	public OQWIncrSyncOrderStatus[] incrSyncOrderStatus;
	@SerializedName("queueIndexSyncStatus")
	public int queueIndexSyncStatus;
	@SerializedName("queueOrderScanInfo")
	public OQWQueueOrderScanInfo[] queueOrderScanInfo;

	/**
	 * A known tag reads its value into the matching field, so a tag repeated in the stream
	 * overwrites the earlier value, while an unknown tag has its value skipped and no field is
	 * touched. For example, the tags 33856 (value 10), then 99, then 0 set incrSyncRate to 10,
	 * skip the value after 99 and stop.
	 */
	@Override
	public void decode(ArchiveReader reader) throws ArchiveException {
		Object[] objArr = {reader};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "67a3b890136428c7abac8b741f7fd47b", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "67a3b890136428c7abac8b741f7fd47b");
			return;
		}
		// Each member is prefixed by a numeric tag; a non-positive tag ends the object
		while (true) {
			int tag = reader.nextFieldTag();
			if (tag <= 0) {
				return;
			}
			if (tag == 4092) {
				this.queueOrderScanInfo = reader.readArray(OQWQueueOrderScanInfo.DECODER);
			} else if (tag == 6370) {
				this.queueIndexSyncStatus = reader.readInt();
			} else if (tag == 14149) {
				this.incrSyncOrderStatus = reader.readArray(OQWIncrSyncOrderStatus.DECODER);
			} else if (tag == 33076) {
				this.onlineQueueOrder = reader.readArray(OQWOnlineQueueOrder.DECODER);
			} else if (tag == 33856) {
				this.incrSyncRate = reader.readInt();
			} else if (tag != 60675) {
				reader.skip();
			} else {
				this.queueIndexResult = reader.readArray(OQWQueueIndexResult.DECODER);
			}
		}
	}

	/**
	 * Writes the two ints first and then the four arrays, each preceded by its tag, and ends with
	 * -1, the terminator the Parcel constructor stops on.
	 */
	@Override
	public void writeToParcel(Parcel dest, int i) {
		Object[] objArr = {dest, Integer.valueOf(i)};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "033bf5390bcce9557c266739e3f1d5e8", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "033bf5390bcce9557c266739e3f1d5e8");
			return;
		}
		dest.writeInt(6370);
		dest.writeInt(this.queueIndexSyncStatus);
		dest.writeInt(33856);
		dest.writeInt(this.incrSyncRate);
		dest.writeInt(60675);
		// writeTypedArray records a null array as length -1, and createTypedArray turns that back
		// into null, so unset arrays stay null after the round trip.
		dest.writeTypedArray(this.queueIndexResult, i);
		dest.writeInt(4092);
		dest.writeTypedArray(this.queueOrderScanInfo, i);
		dest.writeInt(33076);
		dest.writeTypedArray(this.onlineQueueOrder, i);
		dest.writeInt(14149);
		dest.writeTypedArray(this.incrSyncOrderStatus, i);
		dest.writeInt(-1);
	}

	/**
	 * Empty instance built by DECODER.createInstance: all arrays start null and both ints start at
	 * 0.
	 */
	public SyncQueueOrderResult() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Accepts the tag/value pairs in any order until -1. The stream must carry only the six tags
	 * that writeToParcel writes, because the loop reads a value only for those.
	 */
	private SyncQueueOrderResult(Parcel in) {
		Object[] objArr = {in};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "af8531a6daec90abe2c6483a9d1ba32e", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "af8531a6daec90abe2c6483a9d1ba32e");
			return;
		}
		while (true) {
			int tag = in.readInt();
			if (tag != -1) {
				if (tag == 4092) {
					this.queueOrderScanInfo = in.createTypedArray(OQWQueueOrderScanInfo.CREATOR);
				} else if (tag == 6370) {
					this.queueIndexSyncStatus = in.readInt();
				} else if (tag == 14149) {
					this.incrSyncOrderStatus = in.createTypedArray(OQWIncrSyncOrderStatus.CREATOR);
				} else if (tag == 33076) {
					this.onlineQueueOrder = in.createTypedArray(OQWOnlineQueueOrder.CREATOR);
				} else if (tag == 33856) {
					this.incrSyncRate = in.readInt();
				} else if (tag == 60675) {
					this.queueIndexResult = in.createTypedArray(OQWQueueIndexResult.CREATOR);
				}
			} else {
				return;
			}
		}
	}

	public static DPObject[] toDPObjectArray(SyncQueueOrderResult[] array) {
		Object[] objArr = {array};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "bf28e7ac01d99aa66f5a48b300a8519e", 4611686018427387904L)) {
			return (DPObject[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "bf28e7ac01d99aa66f5a48b300a8519e");
		} else if (array == null || array.length <= 0) {
			return null;
		} else {
			DPObject[] objects = new DPObject[array.length];
			int length = array.length;
			for (int i = 0; i < length; i++) {
				if (array[i] != null) {
					objects[i] = array[i].toDPObject();
				} else {
					objects[i] = null;
				}
			}
			return objects;
		}
	}

	public DPObject toDPObject() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d76769bb182e6bf6e230126706e615d1", 4611686018427387904L)) {
			return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d76769bb182e6bf6e230126706e615d1");
		}
		// Uses capitalised keys; each array is converted by its element type's own
		// toDPObjectArray, so null and empty arrays follow that type's rules.
		return new DPObject("SyncQueueOrderResult").edit().putInt("QueueIndexSyncStatus", this.queueIndexSyncStatus).putInt("IncrSyncRate", this.incrSyncRate).putArray("QueueIndexResult", OQWQueueIndexResult.toDPObjectArray(this.queueIndexResult)).putArray("QueueOrderScanInfo", OQWQueueOrderScanInfo.toDPObjectArray(this.queueOrderScanInfo)).putArray("OnlineQueueOrder", OQWOnlineQueueOrder.toDPObjectArray(this.onlineQueueOrder)).putArray("IncrSyncOrderStatus", OQWIncrSyncOrderStatus.toDPObjectArray(this.incrSyncOrderStatus)).build();
	}

	public String toJson() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6bbaf2c46cf8f971e055ce01bc27bc7c", 4611686018427387904L)) {
			return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6bbaf2c46cf8f971e055ce01bc27bc7c");
		}
		// Gson writes the instance fields under their SerializedName keys and by default skips
		// static fields, so the hook and the factories are left out.
		return new Gson().toJson(this);
	}
}
