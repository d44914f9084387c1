package com.example.ymt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.example.ymt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fanganju";
  public static final int VERSION_CODE = 109;
  public static final String VERSION_NAME = "1.0.9";
}
