package com.obrotor;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
