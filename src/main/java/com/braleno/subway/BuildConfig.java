package com.braleno.subway;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
