/*
 * Binds an editable list of post blocks (text, image and card items) into rows and keeps the
 * backing ShareContent list in step with what the user types and taps. Each bind reads the item's
 * type, the isBatch flag and focusIndex, which all rows share. Text edits, Enter presses and focus
 * changes write back to the items and post empty message 0 to the supplied Handler. addItem and
 * setFocusPosition end in notifyDataSetChanged, so after an insert or a focus move the rows are
 * rebuilt from the list, and the rebind of the focused row places the caret.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.ShareItem;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.entity.share.ShareContent;
import cn.minovio.hll.entity.share.ShareContentCard;
import cn.minovio.hll.entity.share.ShareContentImg;
import cn.minovio.hll.entity.share.ShareContentText;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.Util;
import cn.minovio.hll.widget.UserFaceView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class PostsItemAdapter extends SimpleBaseAdapter<ShareContent> {
    /**
     * Row whose EditText should take the caret on the next bind; -1 means no row. It is assigned
     * only inside setFocusPosition.
     */
    private int focusIndex = -1;
    /**
     * Gets empty message 0 after each focus change, each text change and each Enter insert, so the
     * owner learns that content or focus moved.
     */
    private Handler mHandler;
    private OnFocusItemChangeListener onFocusItemChangeListener;
    /**
     * Loader options used for every picture in the rows, built with default_user_icon as the
     * drawable.
     */
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);

    /**
     * While true, rows show checkboxes and drag handles, text cannot be edited and every row is
     * 80dp high.
     */
    private boolean isBatch;
    private Context context;

    public PostsItemAdapter(Context context, Handler mHandler) {
        super(context);
        this.context = context;
        this.mHandler = mHandler;
    }

    @Override
    public int[] getItemResource() {
        // One row layout for each item kind: text, image, and card (the auction layout).
        return new int[]{R.layout.posts_item_text, R.layout.posts_item_img, R.layout.posts_item_auction};
    }


    @Override
    public int getItemViewType(int position) {
        // The item's own type is the view type, so a recycled view is only handed back for an item
        // of the same kind.
        return getItem(position).getType();
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder, int viewType) {
        final ShareContent data = getItem(position);
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
        final View drag_handle = holder.getView(R.id.drag_handle);
        final ImageView img = (ImageView) holder.getView(R.id.img);

        if (isBatch) {
            drag_handle.setVisibility(View.VISIBLE);

            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(getItem(position).isChecked());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is updated before the listener runs, so the listener already sees
                    // the new checked state in the item.
                    data.setIsChecked(checkBox.isChecked());
                    onItemCheckChangeListener.onChange(position, checkBox);
                }
            });

            // Batch mode clears the caret row once; later binds find it already cleared.
            if (focusIndex != -1) {
                setFocusPosition(-1);
            }
        } else {
            checkBox.setVisibility(View.GONE);
            drag_handle.setVisibility(View.GONE);
            // Outside batch mode each bound row drops its checked flag, so selections are cleared
            // as rows are rebound after batch mode ends.
            data.setIsChecked(false);
        }


        if (viewType == ShareContent.TYPE_TEXT) {
            final EditText editText = (EditText) holder.getView(R.id.text);

            final View zhushi = holder.getView(R.id.zhushi);
            zhushi.setVisibility(View.GONE);

            final View yinyong1 = holder.getView(R.id.yinyong1);
            final View yinyong2 = holder.getView(R.id.yinyong2);
            yinyong1.setVisibility(View.GONE);
            yinyong2.setVisibility(View.GONE);


            final ShareContentText contentText = getItem(position).getText();
            // The tag holds the row this recycled EditText now shows; the focus, Enter and text
            // listeners read it when the event fires.
            editText.setTag(position);

            if (isBatch) {
                editText.setEnabled(false);
            } else {
                editText.setEnabled(true);
            }

            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On gaining focus the caret moves to the end and this row becomes the focused
                    // one; losing focus only notifies the Handler.
                    if (hasFocus) {
                        int position = (int) editText.getTag();
                        editText.requestFocus();
                        editText.setSelection(editText.getText().length());
                        setFocusPosition(position);
                    }
                    mHandler.sendEmptyMessage(0);
                }
            });



            // Restores the caret on the row chosen by addItem or an earlier focus change once
            // notifyDataSetChanged has rebuilt the list.
            if (focusIndex == position) {
                editText.requestFocus();
                editText.setSelection(editText.getText().length());
            }

            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean ret = false;
                    // Only a real Enter key event counts; an editor action with a null event
                    // returns false and is left to the default handling.
                    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        // This reads the row from the tag, like the other listeners.
                        int textStyle = getItem((int) editText.getTag()).getText().getTextStyle();
                        LogUtil.d("当前的Text的状态" + textStyle);


                        // Enter on a plain-text item inserts a new item below it
                        if (textStyle == 0) {
                            // Consuming the key keeps the newline out of this text; for any other
                            // style ret stays false and the key is handled normally.
                            ret = true;
                            int position = (int) editText.getTag();
                            addItem(position + 1);
                            // Focus is dropped here because addItem has already marked the new
                            // row, whose rebind requests focus.
                            editText.clearFocus();
                            mHandler.sendEmptyMessage(0);
                        }

                    }
                    return ret;
                }
            });


            // Each binding replaces the watcher left on this recycled EditText by an earlier
            // binding. The watcher writes through the current tag.
            TextWatcher oldWatcher = (TextWatcher) editText.getTag(R.id.text);
            if (oldWatcher != null) {
                editText.removeTextChangedListener(oldWatcher);
            }
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The row is looked up when the edit happens, so a view that moved from row 2
                    // to row 5 writes into item 5.
                    int position = (int) editText.getTag();
                    ShareContentText contentText = getItem(position).getText();
                    contentText.setText(s.toString());
                    mHandler.sendEmptyMessage(0);
                }
            };
            // Stored under the R.id.text key, apart from the position tag, so the next bind can
            // find and remove it.
            editText.addTextChangedListener(watcher);
            editText.setTag(R.id.text, watcher);

            // This runs after the new watcher is attached, so it fires afterTextChanged, which
            // writes the same text back to the item and posts message 0. The bold case below fires
            // it once more.
            editText.setText(contentText.getText());
            editText.setTextSize(16);
            // Side padding of 3dp, with half of it above and below by integer division: 7px gives
            // 3px.
            int padding = Util.dp2px(context, 3);
            editText.setPadding(padding, padding / 2, padding, padding / 2);


            // Style 0 is plain, 1 shows zhushi, 2 is bold at 17sp with even padding, and 3 shows
            // both yinyong views and centres the text. Any other value keeps the plain setup from
            // above.
            switch (contentText.getTextStyle()) {
                case 0:
                    editText.setSelection(editText.getText().length());
                    break;
                case 1:
                    zhushi.setVisibility(View.VISIBLE);
                    editText.setSelection(editText.getText().length());
                    break;
                case 2:
                    // One bold span covers the whole text; setting it replaces the plain text set
                    // earlier.
                    SpannableString spanString = new SpannableString(contentText.getText());
                    StyleSpan span = new StyleSpan(Typeface.BOLD);
                    spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    editText.setText(spanString);
                    editText.setTextSize(17);
                    editText.setPadding(padding, padding, padding, padding);
                    editText.setSelection(editText.getText().length());
                    break;
                case 3:
                    yinyong1.setVisibility(View.VISIBLE);
                    yinyong2.setVisibility(View.VISIBLE);
                    editText.setGravity(Gravity.CENTER);
                    editText.setSelection(editText.getText().length());
                    break;

            }

            // This runs after the style switch, so an alignment of 0, 1 or 2 overrides the
            // centring of style 3; other values leave gravity as it was.
            switch (contentText.getTextAlign()) {
                case 0:
                    editText.setGravity(Gravity.LEFT);
                    break;
                case 1:
                    editText.setGravity(Gravity.CENTER);
                    break;

                case 2:
                    editText.setGravity(Gravity.RIGHT);
                    break;
            }
        } else {
            final View delView = holder.getView(R.id.del_view);
            delView.setVisibility(View.GONE);
            ImageView del = (ImageView) holder.getView(R.id.del);
            ImageView merge = (ImageView) holder.getView(R.id.merge);
            ImageView enter = (ImageView) holder.getView(R.id.enter);
            View mergeUp = holder.getView(R.id.mergeUp);


            // A row tap toggles the del_view bar; del removes this item and enter inserts an empty
            // item below it.
            if (!isBatch) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked again at click time because the listener stays on the recycled
                        // row after batch mode is turned on.
                        if (!isBatch) {
                            if (delView.getVisibility() == View.GONE) {
                                delView.setVisibility(View.VISIBLE);
                            } else {
                                delView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        remove(position);
                    }
                });
                enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delView.setVisibility(View.GONE);
                        // Inserts right after this row; addItem then focuses the new item.
                        addItem(position + 1);
                    }
                });

            } else {
                convertView.setClickable(false);
            }

            // The first row gets a merge button with icon5 that inserts an empty item at index 0,
            // above all others. Other rows hide it unless the image branch below reuses it.
            if (position == 0) {
                merge.setImageResource(R.drawable.release_edit_icon5);
                merge.setVisibility(View.VISIBLE);
                merge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addItem(0);
                    }
                });
            } else {
                merge.setVisibility(View.INVISIBLE);
            }


            if (viewType == ShareContent.TYPE_IMG) {
                final ShareContentImg contentImg = getItem(position).getImg();
                // An image right after another image can join it. For example, with images at rows
                // 3 and 4, row 4 shows icon2 and the mergeUp view; a tap flips mergeUp and
                // rebinds, giving icon3 with mergeUp hidden.
                if (position > 0 && getItemViewType(position - 1) == ShareContent.TYPE_IMG) {
                    if (contentImg.isMergeUp()) {
                        mergeUp.setVisibility(View.GONE);
                        merge.setImageResource(R.drawable.release_edit_icon3);
                    } else {
                        mergeUp.setVisibility(View.VISIBLE);
                        merge.setImageResource(R.drawable.release_edit_icon2);
                    }
                    merge.setVisibility(View.VISIBLE);
                    merge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            contentImg.setMergeUp(!contentImg.isMergeUp());
                            notifyDataSetChanged();
                        }
                    });

                } else {
                    mergeUp.setVisibility(View.VISIBLE);
                }

                ImageLoader.getInstance().displayImage(contentImg.getImageModel().getLarge_image(), img, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) img.getLayoutParams();
                        // Scales the view to screen width while keeping the bitmap's aspect ratio,
                        // multiplying before the integer divide: width 1080 with an 800x600 bitmap
                        // gives 1080*600/800 = 810.
                        params.height = Util.screenWidth(context) * loadedImage.getHeight() / loadedImage.getWidth();
                        img.setLayoutParams(params);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            } else if (viewType == ShareContent.TYPE_CARD) {
                ShareContentCard contentCard = getItem(position).getCard();

                UserFaceView userFaceView = (UserFaceView) holder.getView(R.id.face);
                TextView name = (TextView) holder.getView(R.id.name);
                TextView info1 = (TextView) holder.getView(R.id.info1);
                TextView info2 = (TextView) holder.getView(R.id.info2);
                TextView price = (TextView) holder.getView(R.id.price);
                TextView increaseRange = (TextView) holder.getView(R.id.increase_range);
                ImageView icon = (ImageView) holder.getView(R.id.icon);

                int type = contentCard.getCardType();

                // Defaults set before the switch: thumbnail shown and face view hidden, so only
                // the user card (0) swaps them.
                img.setVisibility(View.VISIBLE);
                userFaceView.setVisibility(View.GONE);

                switch (type) {
                    case 0:
                        img.setVisibility(View.GONE);
                        userFaceView.setVisibility(View.VISIBLE);

                        User user = contentCard.getUserModel();
                        // With no user, name and info1 keep whatever the recycled row last showed.
                        if (user != null) {
                            userFaceView.setUser(user);
                            name.setText(user.getNickname() + "");
                            info1.setText(user.getCertification() == null ? "" : user.getCertification());
                        }
                        icon.setImageResource(R.drawable.ic_insert_user_unpressed);
                        price.setVisibility(View.GONE);
                        increaseRange.setVisibility(View.GONE);
                        info1.setVisibility(View.VISIBLE);

                        info2.setVisibility(View.GONE);
                        break;
                    case 1:
                        ShareItem item = contentCard.getShareModel();
                        name.setText(item.getTitle());
                        info1.setText(item.getRemark());
                        icon.setImageResource(R.drawable.ic_insert_posts_unpressed);
                        price.setVisibility(View.GONE);
                        increaseRange.setVisibility(View.GONE);
                        info1.setVisibility(View.VISIBLE);
                        info2.setVisibility(View.GONE);
                        // The card picture is the thumbnail of the first image URL.
                        if (item.getImage_urls().size() > 0)
                            ImageLoader.getInstance().displayImage(item.getImage_urls().get(0).getThumb_image(), img, options);
                        else
                            ImageLoader.getInstance().displayImage("", img, options);
                        break;
                    case 2:
                        ShareItem goods = contentCard.getSellModel();
                        icon.setImageResource(R.drawable.ic_insert_goods_unpressed);
                        price.setVisibility(View.VISIBLE);
                        increaseRange.setVisibility(View.GONE);
                        info1.setVisibility(View.GONE);
                        info2.setVisibility(View.GONE);
                        name.setText(goods.getProduct_name());
                        price.setText("¥" + goods.getPrice());
                        // increaseRange gets a value even though it stays hidden for this card
                        // kind.
                        increaseRange.setText("¥" + goods.getIncrease_range());
                        if (goods.getImage_urls().size() > 0)
                            ImageLoader.getInstance().displayImage(goods.getImage_urls().get(0).getThumb_image(), img, options);
                        else
                            ImageLoader.getInstance().displayImage("", img, options);
                        break;
                    case 3:
                        ShareItem auction = contentCard.getAuctionModel();
                        icon.setImageResource(R.drawable.ic_insert_sale_unpressed);
                        price.setVisibility(View.VISIBLE);
                        increaseRange.setVisibility(View.VISIBLE);
                        info1.setVisibility(View.VISIBLE);
                        // Auction cards turn info1 into a fixed label and show info2, price and
                        // increaseRange together.
                        info1.setText("起拍:");
                        info2.setVisibility(View.VISIBLE);
                        name.setText(auction.getProduct_name());
                        price.setText("¥" + auction.getPrice());
                        increaseRange.setText("¥" + auction.getIncrease_range());
                        if (auction.getImage_urls().size() > 0)
                            ImageLoader.getInstance().displayImage(auction.getImage_urls().get(0).getThumb_image(), img, options);
                        else
                            ImageLoader.getInstance().displayImage("", img, options);
                        break;
                }
            }
        }


        // Rows inflated without list layout params get MATCH_PARENT width and WRAP_CONTENT height
        // before the height is adjusted below.
        if (convertView.getLayoutParams() == null) {
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        AbsListView.LayoutParams params;
        // In batch mode every row takes exactly 80dp whatever its content; otherwise rows wrap
        // their content.
        if (isBatch) {
            params = (AbsListView.LayoutParams) convertView.getLayoutParams();
            params.height = Util.dp2px(context, 80);
        } else {
            params = (AbsListView.LayoutParams) convertView.getLayoutParams();
            params.height = AbsListView.LayoutParams.WRAP_CONTENT;
        }
        convertView.setLayoutParams(params);


        return convertView;
    }


    /**
     * Inserts a new empty ShareContent at position, shifting later items down, then focuses it;
     * setFocusPosition triggers the rebind that places the caret. Valid positions run from 0 to
     * the list size.
     */
    public void addItem(int position) {
        ShareContent item = new ShareContent();
        getDataSource().add(position, item);
        setFocusPosition(position);

        LogUtil.i("js671", position + ":" + item.getText().getTextAlign());

    }

    /**
     * Records the focused row, rebuilds every row so the matching EditText requests focus, then
     * tells the listener; -1 clears focus.
     */
    public void setFocusPosition(int position) {
        focusIndex = position;
        notifyDataSetChanged();
        if (onFocusItemChangeListener != null) {
            onFocusItemChangeListener.onFocusItemChange(position);
        }
    }

    public int getFocusPosition() {
        return focusIndex;
    }

    public void setOnFocusItemChangeListener(OnFocusItemChangeListener l) {
        onFocusItemChangeListener = l;
    }

    /**
     * Called each time setFocusPosition runs, including with -1 when batch mode clears the caret.
     */
    public static interface OnFocusItemChangeListener {
        public void onFocusItemChange(int position);
    }

    /**
     * Rebinding all rows applies the batch look and row height at once.
     */
    public void setIsBatch(boolean isBatch) {
        this.isBatch = isBatch;
        notifyDataSetChanged();
    }

    private OnItemCheckChangeListener onItemCheckChangeListener;

    public void setOnItemCheckChangeListener(OnItemCheckChangeListener listener) {
        onItemCheckChangeListener = listener;
    }

    /**
     * Called from a batch checkbox click, after the item's checked flag already matches the box.
     */
    public static interface OnItemCheckChangeListener {
        public void onChange(int position, CheckBox checkBox);
    }

}
