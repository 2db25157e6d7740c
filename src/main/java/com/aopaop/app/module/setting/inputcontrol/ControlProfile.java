package com.aopaop.app.module.setting.inputcontrol;

/**
 * One control element of a profile. Type 1 is a key with one action; types 2, 4 and 5 have four
 * (left, right, up, down); type 3 has none.
 */
public class ControlProfile {
    public int type;
    public byte mode;
    public transient boolean dirty;
    public String[] actions = new String[4];
}
