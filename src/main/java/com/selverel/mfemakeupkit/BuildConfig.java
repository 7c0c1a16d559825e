package com.selverel.mfemakeupkit;

public final class BuildConfig {
  public static final boolean DEBUG_MODE = false;
  public static final String PACKAGE_NAME = "com.selverel.mfemakeupkit";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "facetracking_full";
  public static final int VERSION_CODE = 16;
  public static final String VERSION_NAME = "2.0.0";
}
