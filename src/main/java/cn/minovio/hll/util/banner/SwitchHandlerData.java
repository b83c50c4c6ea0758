/*
 * Holds three key strings and a static switchClazz entry point, whose body is empty, so calling it
 * has no effect.
 */
package cn.minovio.hll.util.banner;

import android.content.Context;

import cn.minovio.hll.entity.BannerModel;

public class SwitchHandlerData {

    private static String[] keys = new String[]{"payCallbackOk", "payCallbackFail", "orderFormSend"};

    public static void switchClazz(BannerModel bannerModel, Context mContext) {
    }
}
