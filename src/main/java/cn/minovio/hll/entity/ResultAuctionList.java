/*
 * Wraps an AuctionList as the RESPONSE_INFO payload of a ResultBase response.
 */
package cn.minovio.hll.entity;

public class ResultAuctionList extends ResultBase {
    private AuctionList RESPONSE_INFO;

    public AuctionList getRESPONSE_INFO() {
        return RESPONSE_INFO;
    }

    public void setRESPONSE_INFO(AuctionList RESPONSE_INFO) {
        this.RESPONSE_INFO = RESPONSE_INFO;
    }
}
