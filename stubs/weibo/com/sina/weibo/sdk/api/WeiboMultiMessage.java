/* Stand-in for the Weibo SDK's WeiboMultiMessage (not served by any registry): the parts of one
 * Weibo share. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public WebpageObject mediaObject;
    public ImageObject imageObject;
}
