package cn.minovio.hll;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "cn.minovio.hll";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Liqu";
  public static final int VERSION_CODE = 35;
  public static final String VERSION_NAME = "3.2";
  public static final boolean IS_RELEASE = Boolean.parseBoolean("true");
  public static final boolean LOG_DEBUG = false;
  public static final boolean OPEN_BUGTAG = false;
}
