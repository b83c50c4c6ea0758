/*
 * Holds key strings and int codes shared between components; a value stored under one of these
 * keys can only be found by reading with the same constant.
 */
package cn.minovio.hll.httpnet.config;

public class IntentParam {
    /**
     * This and several constants below are not final, so their values can change at run time.
     */
    public static String PHONE = "phone";
    public static final String TAGS = "tags";
    public static final String AID = "aid";
    public static final String ID = "id";
    public static String NICK_NAME = "nickName";
    public static String VERIFY = "verify";
    public static String USERDATA = "userData";
    public static String PRODUCT_ERROR = "productError";
    public static String PRODUCT_TYPE = "productType";
    public static final String PRODUCT_DATA = "product";
    public static final String SHOW_COMMENT = "showComment";
    public static String TYPE = "type";
    public static String KEY_WORD = "keyword";
    public static String TITLE = "title";
    public static final String FAV_TYPE = "favType";
    public static final String IMAGE_PATH = "imagePath";
    public static final String ERROR_STRING = "errorString";
    public static final String PRODUCT_NAME = "product_name";
    public static final String IDENTIFY = "identify";
    public static final String INTREST = "interest";
    public static final String PS_ID = "psId";
    /**
     * Both this and QR_IMAGE_REQUEST are 1 while QR_RESULT is 2, so a check against 1 cannot tell
     * the first two apart.
     */
    public static final int QR_IMAGE_RESULT = 0X01;

    //二维码参数
    public static final int QR_IMAGE_REQUEST = 0x01;
    public static final String KEY_QR_IMAGE_PATH = "qrImagePath";
    public static final String KEY_QR_DATA = "qrImageData";
    public static final int QR_RESULT = 0x02;
    public static final String ORDER_ID = "orderId";
    public static final String OFFER_PRICE = "offerPrice";
}
