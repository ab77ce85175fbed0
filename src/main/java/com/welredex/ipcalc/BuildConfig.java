package com.welredex.ipcalc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
