package com.quadanix.AirplanesMod;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.example.AirplanesMod";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 1025;
    public static final String VERSION_NAME = "v.1.0.25";
}
