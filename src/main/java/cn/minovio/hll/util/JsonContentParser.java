/*
 * Turns a post's JSON array into ShareContent entries. Each element is classified by its keys as
 * an image, card or text item, converted to its typed class with fastjson, and wrapped with the
 * matching type constant. Only a card can come back null, and null items are left out of the list,
 * so the result holds the items that parsed successfully, in their original order.
 */
package cn.minovio.hll.util;

import android.text.TextUtils;

import cn.minovio.hll.entity.share.ShareContent;
import cn.minovio.hll.entity.share.ShareContentCard;
import cn.minovio.hll.entity.share.ShareContentImg;
import cn.minovio.hll.entity.share.ShareContentText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：解析json文案类<br>
 * <p/>
 */
public class JsonContentParser {

    /**
     * 解析json
     *
     * @param jsonContent
     */
    public static List<ShareContent> parser(String jsonContent) {
        LogUtil.d("解析帖子内容jsonContent:" + jsonContent);
        List<ShareContent> list = new ArrayList<ShareContent>();
        // Both an empty string and the literal text "null" produce an empty list.
        if (TextUtils.isEmpty(jsonContent) || "null".equals(jsonContent)) {
            return list;
        }
        // There is no catch here, so a failure to parse the array reaches the caller.
        JSONArray jsonArray = JSON.parseArray(jsonContent);
        for (int i = 0; i < jsonArray.size(); i++) {
            ShareContent shareContent = parserItem(jsonArray.getJSONObject(i));
            if (shareContent != null) {
                list.add(shareContent);
            }
        }
        return list;
    }

    /**
     * 解析单个条目文案
     *
     * @param jsonObject
     */
    private static ShareContent parserItem(JSONObject jsonObject) {
        ShareContent shareContent;
        // Key checks run in order. An element that has both "imageModel" and "cardType" is treated
        // as an image, and anything with neither key is treated as text.
        if (jsonObject.containsKey("imageModel")) {
            shareContent = parserImage(jsonObject);
        } else if (jsonObject.containsKey("cardType")) {
            shareContent = parserCard(jsonObject);
        } else {
            shareContent = parserText(jsonObject);
        }
        return shareContent;
    }


    /**
     * 解析文字条目
     *
     * @param jsonObject
     */
    private static ShareContent parserText(JSONObject jsonObject) {
        // Round-trips the element through its JSON text to bind it to the typed class.
        ShareContentText shareContentText = JSON.parseObject(jsonObject.toJSONString(), ShareContentText.class);
        ShareContent shareContent = new ShareContent();
        shareContent.setText(shareContentText);
        shareContent.setType(ShareContent.TYPE_TEXT);
        return shareContent;
    }

    /**
     * 解析图片条目
     *
     * @param jsonObject
     */
    private static ShareContent parserImage(JSONObject jsonObject) {
        ShareContentImg shareContentImg = JSON.parseObject(jsonObject.toJSONString(), ShareContentImg.class);
        ShareContent shareContent = new ShareContent();
        shareContent.setImg(shareContentImg);
        shareContent.setType(ShareContent.TYPE_IMG);
        return shareContent;
    }

    /**
     * 解析卡片条目
     *
     * @param jsonObject
     */
    private static ShareContent parserCard(JSONObject jsonObject) {
        // 解析出的卡片为null，不在文章中展示
        ShareContent shareContent = null;
        // Card parsing failures are caught here, so one bad card is dropped instead of aborting
        // the whole post.
        try {
            LogUtil.d("parserCard=" + jsonObject.toJSONString());
            ShareContentCard shareContentCard = JSON.parseObject(jsonObject.toJSONString(), ShareContentCard.class);
            // 解析卡片不为null，在文章中展示
            if (null != shareContentCard) {
                shareContent = new ShareContent();
                shareContent.setCard(shareContentCard);
                shareContent.setType(ShareContent.TYPE_CARD);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("帖子详情卡片异常：" + e.getMessage());
        }
        return shareContent;
    }
}
