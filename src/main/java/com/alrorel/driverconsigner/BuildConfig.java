package com.alrorel.driverconsigner;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alrorel.driver";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "driver";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "1.0.01115";
}
