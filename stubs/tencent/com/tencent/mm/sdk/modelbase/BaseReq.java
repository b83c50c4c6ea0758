/* Stand-in for the WeChat SDK's BaseReq (not served by any registry): a request sent to the
 * WeChat app through IWXAPI.sendReq. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
