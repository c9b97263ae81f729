package com.mk.laloteria;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mk.laloteria";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "loteria";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "15.0";
  // Field from build type: release
  public static final String enviroment = "prod";
  // Field from build type: release
  public static final String rootBd = "loteria";
  // Field from build type: release
  public static final Boolean publiciti = true;
}
