package com.pelvador.uimodule;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.pelvador.uimodule";
  public static final String BUILD_TYPE = "debug";
  public static final int VH_VERSION_CODE = 6171;
  public static final String VH_VERSION_NAME = "1.0.0";
}
