/*
 * Builds a full-width, untitled dialog anchored to the bottom of the screen, listing share targets
 * and the owner actions update, remove, take down, draft and relist, and turns each tap into one
 * ShareType for a caller's listener. Every constructor routes into initShareDialog, which inflates
 * the layout, looks up the item views and makes the dialog their single click handler. Callers may
 * then call dispatchShowButtons with a product to reveal owner actions, and doCollected to set how
 * the collect item looks. A tap on cancel only closes the dialog; any other tap closes it first
 * and then reports the mapped type.
 */
package cn.minovio.hll.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.cybevel.lib.util.DisplayUtil;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.ViewTextUtil;

/**
 * One OnClickListener, the dialog itself, serves all fourteen item views and tells them apart by
 * view id.
 */
public class ShareDialog extends Dialog implements android.view.View.OnClickListener {
    private OnShareItemClickListener listener;
    private View contact, cancel, wechat, sina, link, qrcode, sms, wxFriends, collect, layoutUpdate, layoutDraft, layoutDown,
            layoutUp, layoutRemove;

    private ImageView ivShareCollect;
    private TextView tvShareCollect;

    /**
     * Receives one ShareType per tap, always after the dialog has been dismissed, and is never
     * called for cancel.
     */
    public interface OnShareItemClickListener {
        void onItemClick(ShareType shareType);
    }

    /**
     * When the flag is true the contact item is hidden; the collect item is always hidden on this
     * path.
     */
    public ShareDialog(Context context, OnShareItemClickListener listener, boolean gone) {
        super(context);
        initShareDialog(context, listener, gone, false);
    }

    public ShareDialog(Context context, OnShareItemClickListener listener, boolean hidContact, boolean showCollect) {
        super(context);
        initShareDialog(context, listener, hidContact, showCollect);
    }

    /**
     * Shows the contact item and hides the collect item.
     */
    public ShareDialog(Context context, OnShareItemClickListener listener) {
        this(context, listener, false);
    }

    /**
     * @param hidContact 是否隐藏联系人
     */
    private void initShareDialog(Context context, OnShareItemClickListener listener, boolean hidContact, boolean showCollect) {
        this.listener = listener;
        // The no-title feature has to be requested before setContentView or the window rejects it;
        // the transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_share);

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Full screen width plus bottom gravity makes the dialog sit along the lower edge like a
        // sheet.
        wlp.width = DisplayUtil.getScreenWidth(context);
        window.setGravity(Gravity.BOTTOM);

        contact = findViewById(R.id.share_dialog_contact);
        cancel = findViewById(R.id.share_dialog_cancel);
        wechat = findViewById(R.id.share_dialog_wechat);
        wxFriends = findViewById(R.id.share_dialog_wechat_moments);
        sina = findViewById(R.id.share_dialog_sina);
        link = findViewById(R.id.share_dialog_link);
        qrcode = findViewById(R.id.share_dialog_qrcode);
        sms = findViewById(R.id.share_dialog_sms);
        collect = (LinearLayout) findViewById(R.id.share_dialog_collet);
        ivShareCollect = (ImageView) findViewById(R.id.ivShareCollect);
        tvShareCollect = (TextView) findViewById(R.id.tvShareCollect);
        //下面是更新、删除、下架、草稿、上架等操作项
        layoutUpdate = findViewById(R.id.layoutUpdate);
        layoutRemove = findViewById(R.id.layoutRemove);
        layoutDown = findViewById(R.id.layoutDown);
        layoutDraft = findViewById(R.id.layoutDraft);
        layoutUp = findViewById(R.id.layoutUp);

        // Every item, cancel included, goes to onClick below, where the view id decides between
        // closing and reporting.
        collect.setOnClickListener(this);
        contact.setOnClickListener(this);
        cancel.setOnClickListener(this);
        wechat.setOnClickListener(this);
        wxFriends.setOnClickListener(this);
        layoutUp.setOnClickListener(this);
        sina.setOnClickListener(this);
        link.setOnClickListener(this);
        qrcode.setOnClickListener(this);
        sms.setOnClickListener(this);
        layoutUpdate.setOnClickListener(this);
        layoutRemove.setOnClickListener(this);
        layoutDown.setOnClickListener(this);
        layoutDraft.setOnClickListener(this);

        // Contact and collect visibility are set once here; the owner action rows keep the
        // layout's defaults until dispatchShowButtons runs.
        if (hidContact) {
            contact.setVisibility(View.GONE);
        } else {
            contact.setVisibility(View.VISIBLE);
        }

        if (showCollect) {
            collect.setVisibility(View.VISIBLE);
        } else {
            collect.setVisibility(View.GONE);
        }
    }

    /**
     * Only swaps the icon and label to match a state the caller already knows; it stores no flag
     * and does not call the listener.
     */
    public void doCollected(boolean ifCollected) {
        if (ifCollected) {
            ivShareCollect.setImageResource(R.drawable.icon_share_collected);
            tvShareCollect.setText("已收藏");
        } else {
            ivShareCollect.setImageResource(R.drawable.icon_share_collect);
            tvShareCollect.setText("收藏");
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel is split off so it closes without any callback; every other id is passed to
        // onShareClick.
        switch (v.getId()) {
            case R.id.share_dialog_cancel:
                dismiss();
                break;
            default:
                onShareClick(v);
                break;
        }
    }

    /**
     * Filled by the instance initializer below, which runs after the Dialog super constructor and
     * before initShareDialog, so the user is read once per dialog and a later login or logout is
     * not seen.
     */
    private User user;

    {
        user = User.getUser();
    }

    /**
     * A missing product, current user or product owner hides all five owner rows, and so does a
     * product owned by someone else. For the owner the branches only switch rows on and never off,
     * so any row not named keeps its earlier visibility. Example: an owner's auction for which
     * auctionStating returns 4 reveals remove and relist, while a state other than 4 or 5 reveals
     * none.
     */
    public void dispatchShowButtons(Product product) {
        if (product == null || user == null || product.getUser() == null) {
            layoutUpdate.setVisibility(View.GONE);
            layoutRemove.setVisibility(View.GONE);
            layoutDown.setVisibility(View.GONE);
            layoutDraft.setVisibility(View.GONE);
            layoutUp.setVisibility(View.GONE);
        } else {
            // Ownership is a string match between the product owner's user_id and the current
            // user's id.
            if (product.getUser().user_id.equals(user.getUser_id())) {
                if (product.index_type == Product.TYPE_TOPIC) {//草稿下架分享界面显示更新，删除
                    layoutUpdate.setVisibility(View.VISIBLE);
                    layoutRemove.setVisibility(View.VISIBLE);
                    layoutDraft.setVisibility(View.VISIBLE);
                } else {
                    if (product.index_type == Product.TYPE_AUCTION) {
                        int autionState = ViewTextUtil.getInstance().auctionStating(product);
                        if (autionState == 4) {//结束的显示，上架，删除
                            layoutRemove.setVisibility(View.VISIBLE);
                            layoutUp.setVisibility(View.VISIBLE);
                        } else if (autionState == 5) {//结束
                            layoutRemove.setVisibility(View.VISIBLE);
                        }
                    } else {//上架分享界面显示更新，下架，删除
                        layoutUpdate.setVisibility(View.VISIBLE);
                        layoutRemove.setVisibility(View.VISIBLE);
                        layoutDown.setVisibility(View.VISIBLE);
                    }
                }
            } else {//他人的宝贝隐藏更新，下架，删除，上架
                layoutUpdate.setVisibility(View.GONE);
                layoutRemove.setVisibility(View.GONE);
                layoutDown.setVisibility(View.GONE);
                layoutDraft.setVisibility(View.GONE);
                layoutUp.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dismissal comes before the callback, so whatever the listener opens appears after this
     * dialog is gone; with no listener a tap only closes the dialog, and an id without a case
     * reports nothing.
     */
    private void onShareClick(View v) {
        dismiss();
        if (listener != null) {
            switch (v.getId()) {
                case R.id.share_dialog_contact:
                    listener.onItemClick(ShareType.contact);
                    break;
                case R.id.share_dialog_wechat:
                    listener.onItemClick(ShareType.wechat);
                    break;
                case R.id.share_dialog_wechat_moments:
                    listener.onItemClick(ShareType.wechatMoments);
                    break;
                case R.id.share_dialog_sina:
                    listener.onItemClick(ShareType.sina);
                    break;
                case R.id.share_dialog_sms:
                    listener.onItemClick(ShareType.sms);
                    break;
                case R.id.share_dialog_collet:
                    listener.onItemClick(ShareType.collect);
                    break;
                case R.id.layoutUpdate:
                    listener.onItemClick(ShareType.update);
                    break;
                case R.id.layoutDraft:
                    listener.onItemClick(ShareType.draft);
                    break;
                case R.id.layoutDown:
                    listener.onItemClick(ShareType.down);
                    break;
                case R.id.layoutUp:
                    listener.onItemClick(ShareType.up);
                    break;
                case R.id.layoutRemove:
                    listener.onItemClick(ShareType.remove);
                    break;
                case R.id.share_dialog_link:
                    listener.onItemClick(ShareType.link);
                    break;
                case R.id.share_dialog_qrcode:
                    listener.onItemClick(ShareType.qrcode);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The values onShareClick reports; the last five match the owner rows that dispatchShowButtons
     * toggles.
     */
    public enum ShareType {
        contact,
        wechat,
        wechatMoments,
        sina,
        qq,
        link,
        qrcode,
        sms,
        collect,
        update,//更新
        down,//下架
        draft,//草稿
        up,//重新上架
        remove,//删除
    }
}
