/*
 * Builds Hyphenate chat messages that carry shared content (goods, auction lots, posts, works,
 * columns or a user card) as JSON attributes, sends them, and then broadcasts an intent so the
 * chat screen refreshes. constactShare first stores the sender and recipient in the shared
 * extUserInfo field and then picks one send method by the item's index type. Each send method
 * fills an Ext model from the ShareItem or User, creates a text message addressed to the stored
 * recipient's im_id, and attaches the model under a type-specific key. sendCustomMessage then adds
 * "to" and "from" attributes and hands the message to the chat manager. The send methods all read
 * extUserInfo, so they depend on constactShare having set it first.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.minovio.hll.entity.ShareItem;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.LogUtil;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.ExtAuction;
import com.hyphenate.easeui.model.ExtSell;
import com.hyphenate.easeui.model.ExtShare;
import com.hyphenate.easeui.model.ExtShareUser;
import com.hyphenate.easeui.model.ExtShareWorks;
import com.hyphenate.easeui.model.ExtUser;
import com.hyphenate.easeui.model.ExtUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactShareUtil {

    /**
     * Lazily created single instance returned by getInstance.
     */
    private static ContactShareUtil contactShareUtil;

    private ContactShareUtil(){
    }

    /**
     * 获取单例
     */
    public static ContactShareUtil getInstance() {
        // The unlocked check skips synchronisation once the instance exists, and the second check
        // inside the lock stops two threads that both passed the first check from each creating an
        // instance.
        if (contactShareUtil == null) {
            synchronized (ContactShareUtil.class) {
                if (contactShareUtil == null) {
                    contactShareUtil = new ContactShareUtil();
                }
            }
        }
        return contactShareUtil;
    }

    // 发送消息双方信息
    protected ExtUserInfo extUserInfo=new ExtUserInfo();

    /**
     * Index types 1 to 5 send a content message. Type 0 sends a user card only when the item's
     * user has a non-empty user_id. Any other case, including a null shareItem, sends nothing, but
     * the refresh broadcast below still goes out. For example, type 0 with an empty user_id sends
     * no message but still broadcasts.
     */
    public void constactShare(Context mContext, User shareFrom,User shareTo,ShareItem shareItem) {
        extUserInfo.setFrom(UserChangeToExtUser(shareFrom));
        extUserInfo.setTo(UserChangeToExtUser(shareTo));
        //如果指定了类型，那么强制转发指定类型
        if(shareItem != null &&(shareItem.getIndex_type() == 1 || shareItem.getIndex_type() == 2 || shareItem.getIndex_type() == 3
                || shareItem.getIndex_type() == 4 || shareItem.getIndex_type() == 5)){
            sendShareItemMessage(shareItem);
        }else if (shareItem != null &&shareItem.getIndex_type() == 0 && shareItem.getUser() != null && !TextUtils.isEmpty(shareItem.getUser().getUser_id())){//分享用户
            sendUserMessage(shareItem.getUser());
        }
        //刷新聊天界面
        Intent it = new Intent("com.hyphenate.easeui.UPDATE");
        // The broadcast carries the recipient serialised by ExtUser.toString, so the receiver can
        // tell which conversation to refresh.
        it.putExtra("userInfo_to", ExtUser.toString(extUserInfo.getTo()));
        mContext.sendBroadcast(it);
    }

    /**
     * 发送分享内容
     */
    protected void sendShareItemMessage(ShareItem shareItem) {
        LogUtil.d("shareItem == getIndex_type=" + shareItem.getIndex_type() + "---- getOtherType="+shareItem.getOtherType());
        // Only values 1 to 5 reach this switch because constactShare filters them, so there is no
        // default branch.
        switch (shareItem.getIndex_type()) {
            case 1:
                sendSellMessage(shareItem);
                LogUtil.i("分享商品");
                break;
            case 2:
                sendAuctionMessage(shareItem);
                LogUtil.i("分享拍品");
                break;
            case 3:
                sendShareMessage(shareItem);
                LogUtil.i("分享贴子");
                break;
            case 4:
                // Works and columns share the ExtShareWorks model. They differ only in the share
                // type and the attribute key, "works" here and "column" below.
                sendWorksMessage(shareItem,ExtShareWorks.WORKS_TYPE,"works");
                LogUtil.i("分享作品");
                break;
            case 5:
                sendWorksMessage(shareItem,ExtShareWorks.COLUMN_TYPE,"column");
                LogUtil.i("分享专栏");
                break;
        }
    }

    /**
     * 发送贴子类型消息
     */
    protected void sendShareMessage(ShareItem shareItem) {
        ExtShare share = new ExtShare();
        if (shareItem.getImage_urls() != null) share.setImage_urls(shareItem.getImage_urls());
        if (shareItem.getRemark() != null) share.setRemark(shareItem.getRemark());
        if (shareItem.getShare_id() != null) share.setShare_id(shareItem.getShare_id());
        if (shareItem.getTitle() != null) share.setTitle(shareItem.getTitle());
        /**设置分享类型--这里设置成1*/
        share.setShareType(ExtShare.POSTS_TYPE);
        LogUtil.i("my","shareItem.getShare_id() = "+shareItem.getShare_id());
        // The text body is a plain fallback built by string concatenation, so a null title appears
        // as "分享了 null".
        final EMMessage message = EMMessage.createTxtSendMessage("分享了 " + share.getTitle(), extUserInfo.getTo().getIm_id());
        try {
            // If the JSON from ExtShare.toString cannot be parsed, the exception is only printed
            // and the message is still sent without the "share" attribute.
            message.setAttribute("share",new JSONObject(ExtShare.toString(share)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendCustomMessage(message, "我给你分享了 " + share.getTitle());
    }

    /**
     * 发送作品和专栏类型消息
     * @param shareItem
     * @param shareType
     * @param shareTag
     */
    protected void sendWorksMessage(ShareItem shareItem,int shareType,String shareTag) {
        ExtShareWorks share = new ExtShareWorks();
        if (shareItem.getImage_urls() != null) share.setImage_urls(shareItem.getImage_urls());
        if (shareItem.getRemark() != null) share.setRemark(shareItem.getRemark());
        // Unlike the other fields, an empty product id is skipped here as well as a null one.
        if (!TextUtils.isEmpty(shareItem.getProduct_id()))share.setProduct_id(shareItem.getProduct_id() + "");
        if (shareItem.getProduct_name() != null) share.setProduct_name(shareItem.getProduct_name());
        /**设置分享类型*/
        share.setShareType(shareType);
        LogUtil.i("作品Id" + share.getProduct_id() + " " + share.getProduct_name());
        final EMMessage message = EMMessage.createTxtSendMessage("分享了 " + share.getProduct_name(), extUserInfo.getTo().getIm_id());
        try {
            message.setAttribute(shareTag,new JSONObject(ExtShareWorks.toString(share)));
            LogUtil.d("分享作品的信息：" + new JSONObject(ExtShareWorks.toString(share)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendCustomMessage(message, "我给你分享了 " + share.getProduct_name());
    }

    /**
     * 发送商品类型消息
     */
    protected void sendSellMessage(ShareItem shareItem) {
        ExtSell sell = new ExtSell();
        if (shareItem.getImage_urls() != null) sell.setImage_urls(shareItem.getImage_urls());
        // The price must be a whole-number string. A value such as "12.5" or "" makes
        // Integer.parseInt throw NumberFormatException, which is not caught, so no message and no
        // broadcast are sent.
        if (shareItem.getPrice() != null) sell.setPrice(Integer.parseInt(shareItem.getPrice()));
        if (shareItem.getProduct_id() != null) sell.setProduct_id(shareItem.getProduct_id());
        if (shareItem.getProduct_name() != null) sell.setProduct_name(shareItem.getProduct_name());
        // An otherType of 0 means no special status. Values 4, 6 and 7 also get a description
        // text, and any other non-zero value sets only the type.
        if (shareItem.getOtherType() != 0) {
            sell.setOtherType(shareItem.getOtherType());
            if (shareItem.getOtherType() == 4) {
                sell.setOtherDes("非卖品");
            }else if (shareItem.getOtherType() == 6) {
                sell.setOtherDes("私洽出售");
            }else if (shareItem.getOtherType() == 7) {
                sell.setOtherDes("已售");
            }
        }
        LogUtil.d("shareItem.getProduct_id() = " + shareItem.getProduct_id());
        final EMMessage message = EMMessage.createTxtSendMessage("分享了 " + sell.getProduct_name(), extUserInfo.getTo().getIm_id());
        try {
            // The model goes under the "sell" key. A parse failure is only printed, and the
            // message is still sent.
            message.setAttribute("sell",new JSONObject(ExtSell.toString(sell)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendCustomMessage(message, "我给你分享了 " + sell.getProduct_name());
    }

    /**
     * 发送拍品类型消息
     */
    protected void sendAuctionMessage(ShareItem shareItem) {
        ExtAuction auction = new ExtAuction();
        if (shareItem.getProduct_name() != null) auction.setProduct_name(shareItem.getProduct_name());
        if (shareItem.getProduct_id() != null) auction.setProduct_id(shareItem.getProduct_id());
        // The price, status, highest bid and increment are each parsed with Integer.parseInt, so
        // each must be an integer string when present, or the uncaught exception ends the share.
        if (shareItem.getPrice() != null) auction.setPrice(Integer.parseInt(shareItem.getPrice()));
        //拍品的状态
        if (shareItem.getA_status() != null) auction.setA_status(Integer.parseInt(shareItem.getA_status()));
        //拍品最高价
        if (shareItem.getBid_max_price() != null) auction.setBid_max_price(Integer.parseInt(shareItem.getBid_max_price()));
        //拍品最低加价幅度
        if (shareItem.getIncrease_range() != null) auction.setIncrease_range(Integer.parseInt(shareItem.getIncrease_range()));
        if (shareItem.getImage_urls() != null) auction.setImage_urls(shareItem.getImage_urls());
        LogUtil.i("my","shareItem.getProduct_id() = "+shareItem.getProduct_id());
        final EMMessage message = EMMessage.createTxtSendMessage("分享了 " + auction.getProduct_name(), extUserInfo.getTo().getIm_id());
        try {
            // The model goes under the "auction" key. A parse failure is only printed, and the
            // message is still sent.
            message.setAttribute("auction",new JSONObject(ExtAuction.toString(auction)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendCustomMessage(message, "我给你分享了 " + auction.getProduct_name());
    }

    /**
     * 发送用户的消息
     */
    protected void sendUserMessage(User user) {
        ExtShareUser shareUser = new ExtShareUser();
        // The user's face URL fills three image fields: large image, face and thumbnail.
        if (user.getFace() != null) shareUser.setLarge_image(user.getFace());
        if (user.getHulu_num() != null) shareUser.setHulu_num(user.getHulu_num());
        if (user.getFace() != null) shareUser.setFace(user.getFace());
        if (user.getIm_id() != null) shareUser.setIm_id(user.getIm_id());
        if (user.getNickname() != null) shareUser.setNickname(user.getNickname());
        if (user.getFace() != null) shareUser.setThumb_image(user.getFace());
        if (user.getUser_id() != null) shareUser.setUser_id(user.getUser_id());
        if (user.getBrief() != null) shareUser.setBrief(user.getBrief());
        if (user.getCertification() != null) shareUser.setCertification(user.getCertification());
        // The fallback text joins the nickname and brief with a space. Either one prints as "null"
        // when it was not set.
        final EMMessage message = EMMessage.createTxtSendMessage("分享了 " + shareUser.getNickname()+" "+shareUser.getBrief(), extUserInfo.getTo().getIm_id());
        try {
            // The card goes under the "share_user" key.
            message.setAttribute("share_user",new JSONObject(ExtShareUser.toString(shareUser)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d("分享人物卡片"+ExtShareUser.toString(shareUser));
        sendCustomMessage(message, "我给你分享了 " + shareUser.getNickname()+" "+shareUser.getBrief());
    }

    /**
     * 这里只做一个格式的转换 User to extUser
     * @param toUser
     * @return
     */
    public ExtUser UserChangeToExtUser(User toUser) {
        // A null user gives a null ExtUser. Unlike sendUserMessage, fields are copied without null
        // checks, so null values pass through as they are.
        ExtUser to = null;
        if(toUser != null) {
            to = new ExtUser();
            to.setFace(toUser.getFace());
            to.setHulu_num(toUser.getHulu_num());
            to.setIm_id(toUser.getIm_id());
            to.setLarge_image(toUser.getFace());
            to.setNickname(toUser.getNickname());
            to.setThumb_image(toUser.getFace());
            to.setUser_id(toUser.getUser_id());
        }
        return to;
    }


    protected void sendCustomMessage(EMMessage message,String content){
        // 附加收发双方信息后发送
        try {
            // These attributes are added after the content attribute. If either serialisation
            // fails, the exception is only printed and the message is sent anyway.
            message.setAttribute("to",new JSONObject(ExtUser.toString(extUserInfo.getTo())));
            message.setAttribute("from",new JSONObject(ExtUser.toString(extUserInfo.getFrom())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The message is sent without a status callback, so this code never learns whether
        // delivery succeeded.
        EMClient.getInstance().chatManager().sendMessage(message);
    }

}
