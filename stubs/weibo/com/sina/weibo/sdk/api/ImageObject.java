/* Stand-in for the Weibo SDK's ImageObject (not served by any registry): the image part of a Weibo
 * share message. The Weibo app is never reached by the stand-in, so the image is only held. */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    public Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        this.image = bitmap;
    }
}
