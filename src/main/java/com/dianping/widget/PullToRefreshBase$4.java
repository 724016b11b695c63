/*
 * Builds four static lookup tables that turn the ordinal of a PullToRefreshBase enum constant
 * (animation style, mode, state, orientation) into a small case number starting at 1. The static
 * initializer fills them once, when the class is first loaded, and afterwards they are only read.
 * Each array is sized to its enum's values() length, so every ordinal is a valid index, and any
 * slot left unassigned stays 0, which matches no case number.
 */
package com.dianping.widget;

import com.meituan.robust.ChangeQuickRedirect;

public class PullToRefreshBase$4 {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Sized to the count of AnimationStyle constants; only ROTATE and FLIP get nonzero values
	 * below, so any other style reads as 0.
	 */
	public static final int[] $SwitchMap$com$dianping$widget$PullToRefreshBase$AnimationStyle = new int[PullToRefreshBase.AnimationStyle.values().length];
	public static final int[] $SwitchMap$com$dianping$widget$PullToRefreshBase$Mode;
	public static final int[] $SwitchMap$com$dianping$widget$PullToRefreshBase$State;
	public static final int[] $SwitchMap$com$dianping$widget$PullToRefreshBase$Orientation;

	static {
		// Each entry sits in its own try so that a constant absent from the enum at run time
		// throws NoSuchFieldError for that entry alone; its slot stays 0 and the remaining entries
		// are still filled.
		try {
			$SwitchMap$com$dianping$widget$PullToRefreshBase$AnimationStyle[PullToRefreshBase.AnimationStyle.ROTATE.ordinal()] = 1;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			$SwitchMap$com$dianping$widget$PullToRefreshBase$AnimationStyle[PullToRefreshBase.AnimationStyle.FLIP.ordinal()] = 2;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		// Case numbers follow the order listed here, not the ordinals: if PULL_FROM_END had
		// ordinal 2, slot 2 would hold 1.
		$SwitchMap$com$dianping$widget$PullToRefreshBase$Mode = new int[PullToRefreshBase.Mode.values().length];
		try {
			$SwitchMap$com$dianping$widget$PullToRefreshBase$Mode[PullToRefreshBase.Mode.PULL_FROM_END.ordinal()] = 1;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			$SwitchMap$com$dianping$widget$PullToRefreshBase$Mode[PullToRefreshBase.Mode.PULL_FROM_START.ordinal()] = 2;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			$SwitchMap$com$dianping$widget$PullToRefreshBase$Mode[PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY.ordinal()] = 3;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			$SwitchMap$com$dianping$widget$PullToRefreshBase$Mode[PullToRefreshBase.Mode.BOTH.ordinal()] = 4;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		// Six states map to 1 through 6; a State constant not listed here reads as 0.
		$SwitchMap$com$dianping$widget$PullToRefreshBase$State = new int[PullToRefreshBase.State.values().length];
		try {
			$SwitchMap$com$dianping$widget$PullToRefreshBase$State[PullToRefreshBase.State.RESET.ordinal()] = 1;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			$SwitchMap$com$dianping$widget$PullToRefreshBase$State[PullToRefreshBase.State.PULL_TO_REFRESH.ordinal()] = 2;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			$SwitchMap$com$dianping$widget$PullToRefreshBase$State[PullToRefreshBase.State.RELEASE_TO_REFRESH.ordinal()] = 3;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			$SwitchMap$com$dianping$widget$PullToRefreshBase$State[PullToRefreshBase.State.REFRESHING.ordinal()] = 4;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			$SwitchMap$com$dianping$widget$PullToRefreshBase$State[PullToRefreshBase.State.MANUAL_REFRESHING.ordinal()] = 5;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			$SwitchMap$com$dianping$widget$PullToRefreshBase$State[PullToRefreshBase.State.OVERSCROLLING.ordinal()] = 6;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		// The JVM finishes this whole block before other classes can read these fields, so readers
		// never see a half-filled table.
		$SwitchMap$com$dianping$widget$PullToRefreshBase$Orientation = new int[PullToRefreshBase.Orientation.values().length];
		try {
			$SwitchMap$com$dianping$widget$PullToRefreshBase$Orientation[PullToRefreshBase.Orientation.HORIZONTAL.ordinal()] = 1;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			$SwitchMap$com$dianping$widget$PullToRefreshBase$Orientation[PullToRefreshBase.Orientation.VERTICAL.ordinal()] = 2;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
	}
}
