/* Stand-in for the Alipay SDK's BaseResult (not served by any registry): the base class that the
 * app's MsgResult extends. MsgResult needs nothing from it beyond being a plain class. */
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

public class BaseResult {

    public BaseResult() {
    }
}
