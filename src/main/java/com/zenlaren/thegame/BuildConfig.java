package com.zenlaren.thegame;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
