/*
 * Renders a chat text message either as a plain text bubble with emoji spans or, when the message
 * carries one of several JSON extension attributes, as a share card with a title, name,
 * description and thumbnail. onSetUpView first shows the text. It then lets getCards parse every
 * attribute into its own field, picks the card from the first non-null field, and finally calls
 * handleTextMessage to set the send status or acknowledge reading. The card click listener set in
 * onFindViewById reads the same fields at click time, so it acts on whatever the latest setup
 * parsed.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.detail.TopicDetailActivity;
import cn.minovio.hll.activity.detail.VoteDetailActivity;
import cn.minovio.hll.activity.detail.newdetail.WorkDetailActivity;
import cn.minovio.hll.activity.found.SpecialColumnDetailActivity;
import cn.minovio.hll.httpnet.config.IntentParam;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.model.ExtAuction;
import com.hyphenate.easeui.model.ExtSell;
import com.hyphenate.easeui.model.ExtShare;
import com.hyphenate.easeui.model.ExtShareColumn;
import com.hyphenate.easeui.model.ExtShareUser;
import com.hyphenate.easeui.model.ExtShareWorks;
import com.hyphenate.easeui.model.ExtWebShare;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EaseChatRowText extends EaseChatRow{

    /**
     * Parsed share payloads, one per extension attribute. getCards resets each one to null and
     * sets it only when its attribute parses, and both onSetUpView and the card click listener
     * choose their branch by which of them are non-null.
     */
    ExtWebShare webShare;
    ExtShare share;
    ExtShareWorks works;
    ExtShareColumn column;
    ExtAuction auction;
    ExtSell sell;
    ExtShareUser shareUser;
    /**
     * Thumbnail options shared by every card image, built with the default user icon drawable.
     */
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);

    private TextView contentView;
    /**
     * bubble holds the plain text and cardBubble holds the share card. setCardInfo shows the card
     * and hides the text, and the final else branch of onSetUpView does the reverse.
     */
    RelativeLayout bubble, cardBubble;
    TextView cardTitle, cardName, cardContent;
    SelectableRoundedImageView img;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // Received and sent messages use different layouts. Both must define every id looked up in
        // onFindViewById, because cardBubble gets a listener without a null check.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        bubble = (RelativeLayout) findViewById(R.id.bubble);
        cardBubble = (RelativeLayout) findViewById(R.id.card_bubble);
        cardTitle = (TextView) findViewById(R.id.card_title);
        img = (SelectableRoundedImageView) findViewById(R.id.img);
        cardName = (TextView) findViewById(R.id.card_name);
        cardContent = (TextView) findViewById(R.id.card_content);
        // The listener is attached once but reads the card fields when clicked, so it follows
        // whatever getCards parsed last.
        cardBubble.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order here is person, link, then post, works, column, auction and sell.
                // onSetUpView checks the link after the column, so when several attributes are
                // set, the shown card and the opened page follow different orders.
                if (shareUser != null) {
                    DispatchUriOpen.getInstance().dispatchUserPage(context, shareUser.getUser_id());

                } else if (webShare != null) {
                    IntentUtil.intentStartMyLoadWebActivity(context, webShare.getTitle(), webShare.getLink(), false);

                } else {
                    // Detail pages are opened by an Intent. When none of the remaining payloads is
                    // set, the intent stays null and the click does nothing.
                    Intent intent = null;
                    if (share != null) {
                        intent = new Intent(context, TopicDetailActivity.class);
                        intent.putExtra("id", share.getShare_id());
                        LogUtil.i("share.getShare_id() = " + share.getShare_id());
                    } else if (works != null) {
                        intent = new Intent(context, VoteDetailActivity.class);
                        intent.putExtra("id", works.getProduct_id());
                    } else if (column != null) {
                        intent = new Intent(context, SpecialColumnDetailActivity.class);
                        intent.putExtra("aid", column.getAid());
                    } else if (auction != null) {
                        intent = new Intent(context, WorkDetailActivity.class);
                        intent.putExtra("id", auction.getProduct_id());
                        // Auction and sell open the same detail activity and are told apart only
                        // by the TYPE extra. The comments flag is 0 for both.
                        intent.putExtra("DETAIL_HAVE_COMMENTS", 0);
                        intent.putExtra(IntentParam.TYPE, "DETAIL_AUCTION_API");
                        LogUtil.i("auction.getProduct_id() = " + auction.getProduct_id());
                    }  else if (sell != null) {
                        intent = new Intent(context, WorkDetailActivity.class);
                        intent.putExtra("id", sell.getProduct_id());
                        intent.putExtra("DETAIL_HAVE_COMMENTS", 0);
                        intent.putExtra(IntentParam.TYPE, "DETAIL_PRODUCT_API");
                        LogUtil.i("sell.getProduct_id() = " + sell.getProduct_id());
                    }
                    // 跳转详情
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onSetUpView() {
        // The body is cast to a text body, so a message with any other body type throws
        // ClassCastException here.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
        // 设置内容
        contentView.setText(span, TextView.BufferType.SPANNABLE);
        // Must run before the checks below, which read the fields it fills.
        getCards();


        if (shareUser != null) {
            LogUtil.d("人物卡片" + shareUser.getNickname());
            setCardInfo("人物卡片", shareUser.getNickname(), shareUser.getBrief(), shareUser.getFace());

        } else if (share != null) {
            String url = "";
            // Only the first image is used. A null list, an empty list or a null URL leaves url
            // empty, and the empty string is still handed to the image loader.
            if (share.getImage_urls() != null && share.getImage_urls().size() > 0 && share.getImage_urls().get(0).getPic_url() != null) {
                url = share.getImage_urls().get(0).getPic_url();
            }
            // getCards sets POSTS_TYPE on every post it parses, so this branch fills the card for
            // each post.
            if (share.getShareType() == ExtShare.POSTS_TYPE) {
                setCardInfo("帖子卡片", share.getTitle(), share.getRemark(), url);
            }

        } else if (works != null) {
            String url = "";
            if (works.getImage_urls() != null && works.getImage_urls().size() > 0 && works.getImage_urls().get(0).getPic_url() != null) {
                url = works.getImage_urls().get(0).getPic_url();
            }
            setCardInfo("作品卡片", works.getProduct_name(), works.getRemark(), url);

        } else if (column != null) {
            String url = "";
            if (column.getImage_urls() != null && column.getImage_urls().size() > 0 && column.getImage_urls().get(0).getPic_url() != null) {
                url = column.getImage_urls().get(0).getPic_url();
            }
            String remarkText = "";
            if (share != null && !TextUtils.isEmpty(share.getRemark())) {
                remarkText = share.getRemark();
            }

            setCardInfo("专栏卡片", column.getTitle(), remarkText, url);

        } else if (webShare != null) {
            String url = "";
            // The link payload carries a single image URL string rather than a list.
            if (webShare.getImage_urls() != null) {
                url = webShare.getImage_urls();
            }
            // A null or empty remark becomes an empty string, which setCardInfo turns into blank
            // content.
            setCardInfo("链接卡片", webShare.getTitle(), (TextUtils.isEmpty(webShare.getRemark()) ? "" : ("" + webShare.getRemark())), url);

        } else if (auction != null) {
            String url = "";
            if (auction.getImage_urls() != null && auction.getImage_urls().size() > 0 && auction.getImage_urls().get(0).getPic_url() != null) {
                url = auction.getImage_urls().get(0).getPic_url();
            }
            // The content is HTML that setCardInfo renders through Html.fromHtml. With a price of
            // 100 and an increase range of 10, it shows ￥100 and ￥10 in red after the two labels.
            setCardInfo("拍品卡片", auction.getProduct_name(), "起拍价：<font color=#EA4541>￥" + auction.getPrice() + "</font>每手：<font color=#EA4541>￥" + auction.getIncrease_range()+"</font>", url);

        } else if (sell != null) {
            String url = "";
            if (sell.getImage_urls() != null && sell.getImage_urls().size() > 0 && sell.getImage_urls().get(0).getPic_url() != null) {
                url = sell.getImage_urls().get(0).getPic_url();
            }
            String price;
            // A positive price is shown with a currency sign, so 50 becomes ￥50. A zero or
            // negative price shows the other description text instead, also in red.
            if (sell.getPrice() > 0) {
                price = "￥" + sell.getPrice();
            } else {
                price = sell.getOtherDes();
            }
            LogUtil.d("分享的商品卡片："+sell.toString() + " ---" + sell.getOtherType() + sell.getOtherDes());
            setCardInfo("商品卡片", sell.getProduct_name(), "<font color=#EA4541>" + price +"</font>", url);

        } else {
            // No payload was parsed, so show the plain text bubble and hide the card.
            bubble.setVisibility(View.VISIBLE);
            cardBubble.setVisibility(View.GONE);
        }

        // Status handling runs for every message, whether it shows a card or plain text.
        handleTextMessage();
    }

    /**
     * Reads each extension attribute from the message and parses it with fastjson into its field.
     * Each field is cleared first and parsed in its own try block, so a missing or malformed
     * attribute only leaves that one field null and does not stop the others.
     */
    private void getCards() {
        // 人物
        shareUser = null;
        try {
            shareUser = com.alibaba.fastjson.JSON.parseObject(message.getJSONObjectAttribute("share_user").toString(), ExtShareUser.class);
            LogUtil.i("huanxin","人物 = " + message.getJSONObjectAttribute("share_user"));
        } catch (Exception e) { }
        // 帖子
        share = null;
        try {
            // The post, works, column and link attributes are also skipped when their string form
            // is empty. Person, auction and sell are parsed without that check.
            if (!TextUtils.isEmpty(message.getJSONObjectAttribute("share").toString())) {
                share = com.alibaba.fastjson.JSON.parseObject(message.getJSONObjectAttribute("share").toString(), ExtShare.class);
                // Tags the post so that onSetUpView renders it as a post card.
                share.setShareType(ExtShare.POSTS_TYPE);
            }
            LogUtil.i("huanxin","帖子 = " + message.getJSONObjectAttribute("share"));
        } catch (Exception e) { }
        // 作品
        works = null;
        try {
            if (!TextUtils.isEmpty(message.getJSONObjectAttribute("works").toString())) {
                works = com.alibaba.fastjson.JSON.parseObject(message.getJSONObjectAttribute("works").toString(), ExtShareWorks.class);
            }
            LogUtil.d("huanxin","作品 = " + message.getJSONObjectAttribute("works"));
        } catch (Exception e) { }
        // 专栏
        column = null;
        try {
            if (!TextUtils.isEmpty(message.getJSONObjectAttribute("column").toString())) {
                column = com.alibaba.fastjson.JSON.parseObject(message.getJSONObjectAttribute("column").toString(), ExtShareColumn.class);
            }
            LogUtil.d("huanxin","专栏 = " + message.getJSONObjectAttribute("column"));
        } catch (Exception e) { }
        // 链接
        webShare = null;
        try {
            if (!TextUtils.isEmpty(message.getJSONObjectAttribute("links").toString())) {
                webShare = com.alibaba.fastjson.JSON.parseObject(message.getJSONObjectAttribute("links").toString(), ExtWebShare.class);
            }
            LogUtil.d("huanxin","打开H5 = " + message.getJSONObjectAttribute("links"));
        } catch (Exception e) { }
        // 拍品
        auction = null;
        try {
            auction = com.alibaba.fastjson.JSON.parseObject(message.getJSONObjectAttribute("auction").toString(), ExtAuction.class);
            LogUtil.i("huanxin","拍品 = " + message.getJSONObjectAttribute("auction"));
        } catch (Exception e) { }
        // 商品
        sell = null;
        try {
            sell = com.alibaba.fastjson.JSON.parseObject(message.getJSONObjectAttribute("sell").toString(), ExtSell.class);
            LogUtil.i("huanxin","人物 = " + message.getJSONObjectAttribute("sell"));
        } catch (Exception e) { }
    }

    /**
     * 设置卡片
     */
    private void setCardInfo(String title, String name, String content, String imgUrl) {
        // Shows the card and hides the text bubble. Content may carry HTML font tags, which are
        // rendered, while null or empty content clears the text left from an earlier setup.
        bubble.setVisibility(View.GONE);
        cardBubble.setVisibility(View.VISIBLE);
        cardTitle.setText(title);
        cardName.setText(name);
        if (!TextUtils.isEmpty(content)) {
            cardContent.setText(Html.fromHtml(content));
        } else {
            cardContent.setText("");
        }
        // Runs on every setup, so img is reassigned even when the URL is empty.
        ImageLoader.getInstance().displayImage(imgUrl, img, options);

    }

    protected void handleTextMessage() {
        // Sent messages register the send callback and map their status to the spinner and the
        // status icon. CREATE and FAIL show only the icon, INPROGRESS shows only the spinner, and
        // SUCCESS hides both.
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            switch (message.status()) {
            case CREATE:
                progressBar.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                progressBar.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
                break;
            case FAIL:
                progressBar.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                break;
            case INPROGRESS:
                progressBar.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.GONE);
                break;
            default:
                break;
            }
        } else {
            // Received messages in one-to-one chats send a read acknowledgement while they are not
            // yet acked, and group chat messages are not acked here. A failed acknowledgement is
            // only printed.
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onBubbleClick() {
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list adapter rather than just this row.
        adapter.notifyDataSetChanged();
    }

}
