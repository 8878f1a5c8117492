package com.meltarix.android.lzxmf;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String applicationId = "com.meltarix.android.lzxmf";
  public static final String buildType = "release";
  public static final String flavor = "myapp";
  public static final int versionCode = 201707028;
  public static final String versionName = "3.1.5";
}
