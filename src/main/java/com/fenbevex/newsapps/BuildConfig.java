package com.fenbevex.newsapps;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.mylocaltv.wptv";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wptv";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 2024040415;
  public static final String VERSION_NAME = "7.2.2.1";
}
