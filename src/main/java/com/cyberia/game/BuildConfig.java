package com.cyberia.game;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.haiwanyouxi.hwyx";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "haiwan_xiaomi";
  public static final int VERSION_CODE = 1105;
  public static final String VERSION_NAME = "1.1.0.5";
}
