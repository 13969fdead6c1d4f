package com.tds.poplilive.Activities;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
