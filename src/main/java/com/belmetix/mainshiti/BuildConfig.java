package com.belmetix.mainshiti;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
