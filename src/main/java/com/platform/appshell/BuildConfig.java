package com.platform.appshell;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.platform.appshell";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "global_0421_official";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "5.0.1";
}
