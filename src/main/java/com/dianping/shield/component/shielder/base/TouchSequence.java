/*
 * Groups touch records from one gesture and decides whether it forms a complete tap. A sequence
 * starts from one record; it is valid only if that record is a DOWN. Each update adds a record
 * until an UP or CANCEL ends it or a second DOWN invalidates it.
 */
package com.dianping.shield.component.shielder.base;

import android.support.annotation.NonNull;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TouchSequence {
    public long id;
    public TouchEventRecord firstEvent;
    public TouchEventRecord lastEvent;
    public boolean ended;
    public boolean valid;
    public List<TouchEventRecord> events = new ArrayList<>();

    /**
     * incrementAndGet on a source of 1 makes the first id 2; the atomic counter keeps ids distinct
     * across threads.
     */
    public static final AtomicLong idSource = new AtomicLong(1);

    public TouchSequence(@NonNull TouchEventRecord event){
        this.id = idSource.incrementAndGet();
        this.firstEvent = event;
        this.lastEvent = event;
        events.add(event);
        ended = isEndAction(event);
        valid = event.getAction() == MotionEvent.ACTION_DOWN;
    }

    public static TouchSequence create(@NonNull TouchEventRecord event){
        return new TouchSequence(event);
    }

    public void update(@NonNull TouchEventRecord event) {
        // Once ended or invalid, the sequence is frozen and later records are dropped.
        if (ended || !valid) {
            return;
        }
        // A MOVE with the same millisecond timestamp as the previous record is treated as a
        // duplicate and skipped.
        if (event.getTimestamp() == lastEvent.getTimestamp() && event.getAction() == MotionEvent.ACTION_MOVE) {
            return;
        }
        lastEvent = event;
        events.add(event);
        if (isEndAction(event)) {
            ended = true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN){
            valid = false;
        }
    }

    public void addEvent(@NonNull TouchEventRecord event){
        update(event);
    }

    /**
     * Also true when the gesture ended with CANCEL rather than UP.
     */
    public boolean isValidTap(){
        return valid && ended;
    }

    public long getLastEventTime(){
        return lastEvent.getTimestamp();
    }

    @NonNull
    public List<TouchEventRecord> getEvents() {
        // Returns a copy, so callers cannot change the recorded list.
        return new ArrayList<>(events);
    }

    private boolean isEndAction(TouchEventRecord event){
        return event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL;
    }
}
