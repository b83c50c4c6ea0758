/*
 * Extends ResultBase with a single RecommendInfo payload exposed through a plain getter and
 * setter.
 */
package cn.minovio.hll.entity;

public class Recommend extends ResultBase {
    private RecommendInfo RESPONSE_INFO;
	public void setRESPONSE_INFO(RecommendInfo rESPONSE_INFO){
		 this.RESPONSE_INFO=rESPONSE_INFO;
	}
	public RecommendInfo getRESPONSE_INFO(){
		 return this.RESPONSE_INFO;
	}
}
