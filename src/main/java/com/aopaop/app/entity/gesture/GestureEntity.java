package com.aopaop.app.entity.gesture;

import android.gesture.Gesture;

/**
 * One gesture of the library: its entry name (a number indexing the gesture names) and the gesture.
 */
public class GestureEntity {
    public final String name;
    public final Gesture gesture;

    public GestureEntity(String name, Gesture gesture) {
        this.name = name;
        this.gesture = gesture;
    }
}
