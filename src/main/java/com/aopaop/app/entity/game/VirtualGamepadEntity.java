package com.aopaop.app.entity.game;

import java.io.Serializable;

/**
 * A virtual gamepad of a game: the input-control profile it shows. The game keeps its gamepads as
 * a JSON array.
 */
public class VirtualGamepadEntity implements Serializable {
    public int profileId;
}
