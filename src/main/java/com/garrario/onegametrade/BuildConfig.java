package com.garrario.onegametrade;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.haiwanyouxi.hwyx";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "chaoai";
  public static final int VERSION_CODE = 10000;
  public static final String VERSION_NAME = "1.0.0";
  // Field from the project configuration.
  public static final String APP_ID = "1";
  // Field from the project configuration.
  public static final String WX_APP_ID = "";
  // Field from the project configuration.
  public static final String QQ_APP_ID = "";
}
