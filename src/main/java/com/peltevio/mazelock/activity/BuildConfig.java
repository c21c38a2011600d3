package com.peltevio.mazelock.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
