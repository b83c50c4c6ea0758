/*
 * Holds app-wide settings: the debug switch, the shared-preferences name, and the folder and log
 * paths under the SD card app folder.
 */
package cn.minovio.hll.app;

import cn.minovio.hll.util.Util;

public class AppConfig {

    public static final boolean DEBUG = true;

    public static final String SP_NAME = "sp_minovio";
    public static final String APP_FOLDER = Util.getSDCardPath() + "/minovio/";
    public static final String CACHE_FOLDER = APP_FOLDER + "cache/";

    public static final String IMAGES_FOLDER = APP_FOLDER + "images/";
    public static final String LOG_PATH = APP_FOLDER + "error.log";

}
