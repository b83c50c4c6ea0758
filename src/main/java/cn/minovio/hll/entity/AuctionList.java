/*
 * Wraps the list of Auction objects in auction_list; the setter stores and the getter returns the
 * same reference.
 */
package cn.minovio.hll.entity;

import java.util.List;

public class AuctionList {
	private List<Auction> auction_list;

	public List<Auction> getAuction_list() {
		return auction_list;
	}

	public void setAuction_list(List<Auction> auction_list) {
		this.auction_list = auction_list;
	}

}
