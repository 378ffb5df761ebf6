package com.dorneza.app.constant;

/**
 * App-wide settings. HOST is the base URL of the app's server (Retrofit needs the trailing "/");
 * the default is a placeholder, set it to the real server before the first request.
 */
public class Globals {
    private static final Globals instance = new Globals();

    public String HOST = "https://api.app.example/";

    private int timeOut = 1;

    private Globals() {
    }

    public static Globals getInstance() {
        return instance;
    }

    /**
     * Connect, read and write timeout in minutes.
     */
    public int getTimeOut() {
        return timeOut;
    }
}
