/*
 * Turns a stream of gyroscope events (sensor type 4) into a motion level of 0, 1 or 3 and reports
 * it to named callbacks. addListener registers the sensor when the first listener arrives, and
 * removeListener unregisters it once the map is empty. Each event is added to the current Sample
 * in a ring of windowSize samples. Once that Sample holds stepSize readings, computeState scores
 * the whole ring and onSensorChanged notifies every listener. The result is then saved in
 * lastState, which computeState reads on its next pass to lower its thresholds. Most methods first
 * hand the call to PatchProxy when it reports a redirect, and otherwise run their own body.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.meituan.android.privacy.interfaces.MtSensorManager;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class MotionDetector implements SensorEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public String tag;
    public MtSensorManager sensorManager;
    public Sensor sensor;
    public boolean registered;

    /**
     * Keyed by listener name. addListener ignores a name that is already present, so the first
     * callback registered under that name stays.
     */
    public HashMap<String, ListenerEntry> listeners;

    /**
     * Holds the previous computeState result, written by onSensorChanged after listeners are
     * notified. computeState lowers its level-3 bars by 10% when this is 3, and its level-1 bars
     * when this is at least 1.
     */
    public int lastState;

    /**
     * Number of sensor events a Sample must hold before isFull is true and a new score is
     * computed.
     */
    public int stepSize;
    /**
     * Length of the ring inside samples and the scale for every threshold in computeState. It must
     * stay between 1 and the 100-slot array length, because addSample indexes and wraps with it.
     */
    public int windowSize;
    /**
     * Dead band used by Sample.quantize: an axis sum within plus or minus this value counts as no
     * rotation on that axis.
     */
    public float tiltThreshold;
    /**
     * When a sample's axis sum lies beyond plus or minus this value, computeState adds that
     * sample's weight to the score for that axis.
     */
    public float rangeLimit;
    /**
     * Base factor for the energy thresholds; getThreshold scales it by two thirds when weighting
     * is on.
     */
    public float shakeThreshold;
    /**
     * Turns on both the recency weights of getWeight and the reduced threshold of getThreshold.
     */
    public boolean weighted;
    /**
     * When on, the x and y scores count one and a half times in the energy total.
     */
    public boolean smoothed;
    /**
     * Enables the energy-only rule for level 3.
     */
    public boolean windowRuleEnabled;
    /**
     * Enables the two direction-change rules for level 3.
     */
    public boolean countRuleEnabled;

    /**
     * Ring buffer in which only the first windowSize slots are used. sampleIndex is the next slot
     * to write, and once the ring has wrapped it also holds the oldest sample.
     */
    public Sample samples[];
    public int sampleIndex;
    /**
     * Counts samples added since construction. It is not reset when the sensor is unregistered, so
     * a re-registered detector resumes with its old window.
     */
    public long sampleTotal;

    static {
        com.meituan.android.paladin.a.c(-2866646412545991928L);
    }

    public MotionDetector(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15271158)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15271158);
            return;
        }
        // The defaults give a five-sample window that is scored after every single event (stepSize
        // 1). These fields are public, and computeState reads them afresh on each pass.
        this.registered = false;
        this.listeners = new HashMap<>();
        this.lastState = 0;
        this.stepSize = 1;
        this.windowSize = 5;
        this.tiltThreshold = 0.2f;
        this.rangeLimit = 1.1f;
        this.shakeThreshold = 0.7f;
        this.weighted = true;
        this.smoothed = true;
        this.windowRuleEnabled = true;
        this.countRuleEnabled = true;
        this.samples = new Sample[100];
        this.sampleIndex = 0;
        this.sampleTotal = 0;
        this.context = context;
        this.tag = str;
    }

    /**
     * Takes a snapshot of the collection so onSensorChanged can iterate over it while a callback
     * calls addListener or removeListener.
     */
    private static <T> List<T> copyToList(Collection<T> collection) {
        Object[] objArr = {collection};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15562080)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15562080);
        }
        ArrayList<T> arrayList = new ArrayList<>(collection.size());
        for (T item : collection) {
            arrayList.add(item);
        }
        return arrayList;
    }

    /**
     * Does nothing if already registered. The sensor manager and sensor are looked up once, on the
     * first registration, and reused on later ones.
     */
    private synchronized void registerSensor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2833185)) {
            if (!this.registered) {
                if (this.sensorManager == null) {
                    this.sensorManager = Privacy.createSensorManager(this.context, this.tag);
                    this.sensor = this.sensorManager.getDefaultSensor(4);
                }
                this.sensorManager.registerListener(this, this.sensor, 2);
                this.registered = true;
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2833185);
        }
    }

    /**
     * Does nothing unless registered, so repeated calls from removeListener have no effect.
     */
    private void unregisterSensor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7479693)) {
            if (this.registered) {
                this.sensorManager.unregisterListener(this);
                this.registered = false;
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7479693);
        }
    }

    public boolean isWeighted() {
        return this.weighted;
    }

    /**
     * Returns the weight 1 - ((i + 1 - windowSize) / windowSize)^2, which grows toward the newest
     * slot. With windowSize 5, positions 0 to 4 get 0.36, 0.64, 0.84, 0.96 and 1.0. These sum to
     * 3.8, the highest score any axis can reach.
     */
    public float getWeight(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7538318)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7538318)).floatValue();
        } else if (!isWeighted()) {
            return 1.0f;
        } else {
            return 1.0f - ((1.0f * ((float) ((i + 1) - this.windowSize))) / ((float) this.windowSize)) * ((1.0f * ((float) ((i + 1) - this.windowSize))) / ((float) this.windowSize));
        }
    }

    /**
     * With the defaults this returns 0.7 * 2 / 3 ≈ 0.467 when weighted and 0.7 otherwise.
     */
    public float getThreshold() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2061074)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2061074)).floatValue();
        } else if (isWeighted()) {
            return (this.shakeThreshold * 2.0f) / 3.0f;
        } else {
            return this.shakeThreshold;
        }
    }

    /**
     * Treats two quantized samples as the same direction when at least two of the three axes
     * match. For example, [0,1,2] and [0,1,0] match on x and y. Only two or more differing axes
     * count as a change.
     */
    public boolean isSameDirection(int[] iArr, int[] iArr2) {
        Object[] objArr = {iArr, iArr2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7927226)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7927226)).booleanValue();
        } else if (iArr[0] == iArr2[0] && iArr[1] == iArr2[1]) {
            return true;
        } else {
            if (iArr[0] != iArr2[0] || iArr[2] != iArr2[2]) {
                return iArr[2] == iArr2[2] && iArr[1] == iArr2[1];
            }
            return true;
        }
    }

    /**
     * The sensor is registered only when a new name is added; a duplicate name leaves the map and
     * the sensor untouched.
     */
    public void addListener(String str, Callback callback) {
        Object[] objArr = {str, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4920855)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4920855);
        } else if (!this.listeners.containsKey(str)) {
            this.listeners.put(str, new ListenerEntry(str, callback));
            registerSensor();
        }
    }

    /**
     * A null name removes every listener. An unknown name changes nothing, but the sensor is still
     * unregistered if the map is empty.
     */
    public void removeListener(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7054940)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7054940);
            return;
        }
        if (str == null) {
            this.listeners.clear();
        } else if (this.listeners.containsKey(str)) {
            this.listeners.remove(str);
        }
        if (this.listeners.isEmpty()) {
            unregisterSensor();
        }
    }

    public static int getStepSize(MotionDetector detector) {
        return detector.stepSize;
    }

    public static float getTiltThreshold(MotionDetector detector) {
        return detector.tiltThreshold;
    }

    /**
     * Returns the slot at the current write position, which is null until that slot has been
     * written. onSensorChanged replaces it with a fresh Sample when it is null or full.
     */
    public Sample latestSample() {
        return this.samples[this.sampleIndex];
    }

    /**
     * Stores the sample at sampleIndex and advances the index, wrapping to 0 at windowSize. With
     * windowSize 5, five calls fill slots 0 to 4 and the sixth overwrites slot 0.
     */
    public synchronized void addSample(Sample sample) {
        Object[] objArr = {sample};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6737271)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6737271);
            return;
        }
        Sample[] sampleArr = this.samples;
        int i = this.sampleIndex;
        this.sampleIndex = i + 1;
        sampleArr[i] = sample;
        this.sampleTotal++;
        if (this.sampleIndex >= this.windowSize) {
            this.sampleIndex %= this.windowSize;
        }
    }

    /**
     * Scores the ring and returns 0, 1 or 3. It returns 0 until more than windowSize samples have
     * been added, so with windowSize 5 the sixth full sample is the first that can report motion.
     */
    public synchronized int computeState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1618380)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1618380)).intValue();
        } else if (this.sampleTotal <= ((long) this.windowSize)) {
            return 0;
        } else {
            float f = 0.0f;
            int[] iArr = null;
            int i = 0;
            float f2 = 0.0f;
            float f3 = 0.0f;
            // Walks from the oldest slot (sampleIndex) to the newest, so the weight from getWeight
            // rises with recency. A null slot ends the walk early.
            for (int i2 = 0; i2 < this.windowSize; i2++) {
                float weight = getWeight(i2);
                Sample sample = this.samples[(this.sampleIndex + i2) % this.windowSize];
                if (sample == null) {
                    break;
                }
                int[] quantize = sample.quantize();
                // i counts direction changes between consecutive samples, so it is at most
                // windowSize - 1 (4 with the defaults).
                if (iArr != null && !isSameDirection(iArr, quantize)) {
                    i++;
                }
                // f3, f2 and f hold the weighted counts of samples whose x, y and z sums lie
                // outside plus or minus rangeLimit.
                if (sample.sumX > this.rangeLimit || sample.sumX < (-this.rangeLimit)) {
                    f3 += weight;
                }
                if (sample.sumY > this.rangeLimit || sample.sumY < (-this.rangeLimit)) {
                    f2 += weight;
                }
                if (sample.sumZ > this.rangeLimit || sample.sumZ < (-this.rangeLimit)) {
                    f += weight;
                }
                iArr = quantize;
            }
            // Energy is the sum of the squared axis scores, and smoothing adds half again of the x
            // and y terms. Example with defaults: if only z is beyond the limit, in all five
            // samples, then f = 3.8 and f4 = 14.44.
            float f4 = (f3 * f3) + (f2 * f2) + (f * f);
            if (this.smoothed) {
                f4 = (float) ((float) (f4 + f2 * f2 * 0.5) + f3 * f3 * 0.5);
            }
            // The level-3 bars are 10% lower right after a level-3 result.
            float f5 = this.lastState == 3 ? 0.9f : 1.0f;
            // Energy rule: with the defaults the bar is 5 * 3 * 5 / 2 * 0.467 ≈ 17.5, or about
            // 15.75 after a 3, so the 14.44 example does not pass.
            if (this.windowRuleEnabled && f4 > (((((float) this.windowSize) * 3.0f) * ((float) this.windowSize)) / 2.0f) * getThreshold() * f5) {
                return 3;
            }
            if (this.countRuleEnabled) {
                // Count rules: 4 changes out of 4 give 3 on their own (the 0.9 factor lowers the
                // bar to 3.6, which still needs 4). Otherwise, at least 3 changes together with
                // energy above 25 * 0.467 ≈ 11.67 also give 3.
                if (((float) i) >= ((((float) this.windowSize) * 4.0f) / 5.0f) * f5) {
                    return 3;
                }
                if (((float) i) >= ((((float) this.windowSize) * 3.0f) / 5.0f) * f5 && f4 > ((float) (this.windowSize * this.windowSize)) * getThreshold() * f5) {
                    return 3;
                }
            }
            // The level-1 bars are 10% lower when the previous result was 1 or 3. The first bar is
            // energy above 12 * 0.467 ≈ 5.6, where 25 / 2 truncates to 12, so the 14.44 z-only
            // example returns 1.
            float f6 = this.lastState >= 1 ? 0.9f : 1.0f;
            // integer division on the squared window size is intentional
            if (f4 > ((float) (this.windowSize * this.windowSize / 2)) * getThreshold() * f6) {
                return 1;
            }
            // Second level-1 path: at least 2 direction changes (5 / 3 ≈ 1.67) together with
            // energy above 8 * 0.467 ≈ 3.73, where 25 / 3 truncates to 8.
            if (((float) i) >= (((float) this.windowSize) / 3.0f) * f6 && f4 > ((float) (this.windowSize * this.windowSize / 3)) * getThreshold() * f6) {
                return 1;
            }
            return 0;
        }
    }

    @Override // android.hardware.SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    /**
     * Runs adding, scoring and notifying while holding the detector's lock, the same one addSample
     * and computeState take, so ring updates and scoring never interleave.
     */
    @Override // android.hardware.SensorEventListener
    public void onSensorChanged(SensorEvent sensorEvent) {
        Object[] objArr = {sensorEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5645287)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5645287);
        } else if (sensorEvent.sensor.getType() == 4) {
            synchronized (this) {
                Sample latestSample = latestSample();
                // Starts a new Sample when the current slot is empty or already holds stepSize
                // readings; addSample then moves sampleIndex past it.
                if (latestSample == null || latestSample.isFull()) {
                    latestSample = new Sample();
                    addSample(latestSample);
                }
                latestSample.accumulate(sensorEvent);
                // Scoring and notification happen only when the Sample fills, so with stepSize 1
                // every event produces a score.
                if (latestSample.isFull()) {
                    int computeState = computeState();
                    // Every score above 0 calls onMotion again, even if the level is unchanged.
                    // onStill fires only for a listener whose own lastState was above 0, so it
                    // follows at least one onMotion and is not repeated.
                    for (ListenerEntry listenerEntry : copyToList(this.listeners.values())) {
                        if (computeState > 0) {
                            listenerEntry.lastState = computeState;
                            listenerEntry.callback.onMotion(computeState);
                        } else if (computeState == 0 && listenerEntry.lastState > 0) {
                            listenerEntry.lastState = 0;
                            listenerEntry.callback.onStill();
                        }
                    }
                    // Stored after notification so the next computeState pass sees this result for
                    // its 10% reductions.
                    this.lastState = computeState;
                }
            }
        }
    }

    /**
     * onMotion receives the level from computeState, 1 or 3; onStill reports the return to 0.
     */
    public interface Callback {
        void onMotion(int i);

        void onStill();
    }

    /**
     * An inner class, so quantize and isFull can read the owning detector's tiltThreshold and
     * stepSize through MotionDetector.this.
     */
    public class Sample {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int count;
        public float sumX;
        public float sumY;
        public float sumZ;

        /**
         * Adds the event's three axis values to running sums without averaging them, so with
         * stepSize above 1 the thresholds apply to the total of all readings.
         */
        public void accumulate(SensorEvent sensorEvent) {
            Object[] objArr = {sensorEvent};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9551434)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9551434);
                return;
            }
            this.sumX += sensorEvent.values[0];
            this.sumY += sensorEvent.values[1];
            this.sumZ += sensorEvent.values[2];
            this.count++;
        }

        /**
         * Maps each axis sum to 0 above tiltThreshold, 2 below its negative and 1 in between. With
         * tiltThreshold 0.2, the sums (0.5, -0.1, -0.3) give [0, 1, 2].
         */
        public int[] quantize() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6761656)) {
                return (int[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6761656);
            }
            int[] iArr = new int[3];
            if (this.sumX > MotionDetector.getTiltThreshold(MotionDetector.this)) {
                iArr[0] = 0;
            } else if (this.sumX < (-MotionDetector.getTiltThreshold(MotionDetector.this))) {
                iArr[0] = 2;
            } else {
                iArr[0] = 1;
            }
            if (this.sumY > MotionDetector.getTiltThreshold(MotionDetector.this)) {
                iArr[1] = 0;
            } else if (this.sumY < (-MotionDetector.getTiltThreshold(MotionDetector.this))) {
                iArr[1] = 2;
            } else {
                iArr[1] = 1;
            }
            if (this.sumZ > MotionDetector.getTiltThreshold(MotionDetector.this)) {
                iArr[2] = 0;
            } else if (this.sumZ < (-MotionDetector.getTiltThreshold(MotionDetector.this))) {
                iArr[2] = 2;
            } else {
                iArr[2] = 1;
            }
            return iArr;
        }

        public boolean isFull() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15710210)) {
                return this.count >= MotionDetector.getStepSize(MotionDetector.this);
            }
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15710210)).booleanValue();
        }
    }

    /**
     * lastState starts at 0, so a new listener gets no onStill until it has received an onMotion.
     */
    static class ListenerEntry {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Callback callback;
        public int lastState;
        public String name;

        public ListenerEntry(String str, Callback callback) {
            Object[] objArr = {str, callback};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4467173)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4467173);
                return;
            }
            this.name = str;
            this.callback = callback;
        }
    }
}
