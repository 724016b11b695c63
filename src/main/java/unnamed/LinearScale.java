/*
 * Fills two-entry float arrays for a scroller base class. fillCurve and startScroll set both
 * entries to the smaller or the larger endpoint, and extendScroll replaces one entry while keeping
 * that entry's sign. The remaining overrides return fixed values, their first argument or
 * inherited fields, and abort clears the shared static instance.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LinearScale extends ScrollerBase2 {
	public static LinearScale instance;
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		com.meituan.android.paladin.a.c(3806667306866875146L);
	}

	public LinearScale(Context context) {
		super(context);
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 14295162)){
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 14295162);
		}
	}

	@Override
	public void fillCurve(float[] curve, int start, int end) {
		if(PatchProxy.isSupport(new Object[]{curve, new Integer(start), new Integer(end)}, this, changeQuickRedirect, 4963967)){
			PatchProxy.accessDispatch(new Object[]{curve,new Integer(start),new Integer(end)}, this, changeQuickRedirect, 4963967);
		}else {
			// Both entries start out equal: start 7, end 3 gives {3, 3}, and startScroll with the
			// same inputs gives {7, 7}.
			curve[0] = Math.min(start, end);
			curve[1] = curve[0];
		}
	}

	@Override
	public void startScroll(float[] curve, float start, float end) {
		if(PatchProxy.isSupport(new Object[]{curve,new Float(start),new Float(end)},this,changeQuickRedirect,6096909)){
			PatchProxy.accessDispatch(new Object[]{curve,new Float(start),new Float(end)},this,changeQuickRedirect,6096909);
		}else{
			curve[0] = Math.max(start, end);
			curve[1] = curve[0];
		}
	}

	@Override
	public void extendScroll(float[] curve, float start, float end) {
		if(PatchProxy.isSupport(new Object[]{curve, new Float(start), new Float(end)}, this, changeQuickRedirect, 5564671)){
			PatchProxy.accessDispatch(new Object[]{curve,new Float(start),new Float(end)}, this, changeQuickRedirect, 5564671);
			return;
		}else {

			// the new value takes the sign of the entry it replaces
			if (start > end) {
				if (curve[0] > 0) {
					curve[0] = end;
				} else {
					curve[0] = -end;
				}
			} else {
				if (curve[1] > 0) {
					curve[1] = start;
				} else {
					curve[1] = -start;
				}
			}
		}
	}

	@Override
	public int getDuration() {
		return 2;
	}

	@Override
	public float getPosition(float x, float x2) {
		return x;
	}

	@Override
	public float getVelocity(float y, float y2) {
		return y;
	}

	@Override
	public float getCurrVelocity() {
		return minDistancePx;
	}

	@Override
	public float getCurrPosition() {
		return minDistancePx;
	}

	@Override
	public void abort() {
		instance = null;
	}

	@Override
	public float getDeltaX() {
		return sampleCount;
	}



	@Override
	public float getDeltaY() {
		return sampleCount;
	}

}
