/* Stand-in for the WeChat SDK's SendAuth (not served by any registry): the sign-in request handed
 * to IWXAPI.sendReq. The stand-in IWXAPI delivers no request, so no sign-in ever completes. */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
