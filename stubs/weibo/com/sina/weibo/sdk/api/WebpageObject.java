/* Stand-in for the Weibo SDK's WebpageObject (not served by any registry): the web page part of a
 * Weibo share message, only held since the Weibo app is never reached by the stand-in. */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {

    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public Bitmap thumbImage;

    public void setThumbImage(Bitmap bitmap) {
        this.thumbImage = bitmap;
    }
}
