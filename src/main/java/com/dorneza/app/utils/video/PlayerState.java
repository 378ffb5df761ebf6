package com.dorneza.app.utils.video;

/**
 * Where the player was when it was released, so playback resumes there; a new player plays.
 */
public class PlayerState {
    public long position;
    public int window;
    public boolean whenReady = true;
}
