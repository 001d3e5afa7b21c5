package com.weltabex.chcldy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.weltabex.chcldy";
  public static final String BUILD_TYPE = "release";
  public static final int apkVersionCode = 3;
  public static final int VERSION_CODE = 194103;
  public static final String VERSION_NAME = "1.94.103";
}
