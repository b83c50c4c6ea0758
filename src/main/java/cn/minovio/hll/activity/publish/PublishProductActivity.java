/*
 * Screen for composing a product or auction item from a grid of up to MAX pictures, a name field
 * and a description field. Picture lists arrive through onReceivePhoto, which the preview screen's
 * result also feeds, and leave through next(). next() copies them with the text into a Product and
 * opens PublishProductInfoActivity. An empty-string entry at the end of the adapter acts as the
 * add-picture slot; item clicks, deletion, submit enabling and next() all test for it. A
 * product_id extra loads an existing product first, otherwise the picker opens at once, and
 * leaving goes through a confirmation dialog.
 */
package cn.minovio.hll.activity.publish;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.common.ImageViewActivity;
import cn.minovio.hll.activity.user.common.PhotoBaseActivity;
import cn.minovio.hll.adapter.PicAdapter;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.ResultProductDetails;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.widget.CustomDialog;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.FznssEditText;
import cn.minovio.hll.widget.FzsyEditText;
import cn.minovio.hll.widget.SquareGridView;

import java.util.ArrayList;
import java.util.List;

public class PublishProductActivity extends PhotoBaseActivity implements View.OnClickListener{
    @Bind(R.id.submit) Button submit;
    @Bind(R.id.subject) FznssEditText subject;
    @Bind(R.id.content) FzsyEditText content;
    @Bind(R.id.gridview) SquareGridView gridView;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.logo) ImageView logo;

    /**
     * Read once from the intent. It picks the title, logo and hint, and is passed on to the
     * details request and to the next screen.
     */
    private boolean isAuction;
    /**
     * Caps the pictures kept from any source, and is the picker's selection limit.
     */
    public static final int MAX = 9;
    PicAdapter adapter;
    /**
     * Built on the first deletion and reused afterwards. The position to remove travels in the
     * grid's tag, not in the dialog.
     */
    private AlertDialog dialog;
    /**
     * Stays null for a new item. It holds the loaded product when editing, so next() keeps that
     * product's other fields.
     */
    private Product product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_product);
        ButterKnife.bind(this);
        adapter = new PicAdapter(context);
        // Seeds the grid with only the add slot, so the adapter count starts at 1.
        adapter.addData("");
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String pic = adapter.getItem(position);
                if (TextUtils.isEmpty(pic)) {
                    ArrayList<String> selectPath = new ArrayList<String>();
                    for (String img : adapter.getDataSource())
                        if (!TextUtils.isEmpty(img))
                            selectPath.add(img.replace("file://", ""));
                    openPhotoDialog(true, MODE_MULTI, MAX, selectPath, position);
                } else {
                    Bundle bundle = new Bundle();
                    int size;
                    // Leaves out the trailing slot when present. Four entries ending in "" give
                    // three pictures, while a full grid of MAX has no slot to skip.
                    if (TextUtils.isEmpty(adapter.getItem(adapter.getCount() - 1)))
                        size = adapter.getCount() - 1;
                    else
                        size = adapter.getCount();
                    String[] imgs = new String[size];
                    for (int i = 0; i < size; i++)
                        imgs[i] = adapter.getItem(i);
                    bundle.putStringArray("imgs", imgs);
                    bundle.putInt("position", position);
                    bundle.putBoolean("isEdit", true);
                    // Request code 198 is the one onActivityResult matches to take back the edited
                    // list.
                    IntentUtil.go2ActivityForResult(context, ImageViewActivity.class, bundle, 198, false);
                }
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String pic = adapter.getItem(position);
                if (!TextUtils.isEmpty(pic)) {
                    // Stores the position for the confirm callback of the shared dialog.
                    gridView.setTag(position);
                    delete();
                }
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        // Expects the starting intent to carry extras.
        isAuction = getIntent().getExtras().getBoolean("isAuction");
        if(isAuction) {
            title.setText("发拍品");
            logo.setImageResource(R.drawable.ic_minovio_auction);
        } else {
            content.setHint("商品详细介绍");
            title.setText("发商品");
            logo.setImageResource(R.drawable.ic_minovio_product);
        }

        String product_id = getIntent().getExtras().getString("product_id");
        if (!TextUtils.isEmpty(product_id))
            getProductDetails(product_id);
        else
            openPhotoDialog(true, MODE_MULTI, MAX - adapter.getCount() + 1, null, 0);

        // One watcher serves both fields, since the submit rule checks both plus the picture
        // count.
        MyTextWatcher watcher = new MyTextWatcher();
        subject.addTextChangedListener(watcher);
        content.addTextChangedListener(watcher);
    }

    private void getProductDetails(String product_id) {
        API.productDetails(product_id, 1, 1, isAuction, new CallBack<ResultProductDetails>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultProductDetails result) {
                product = result.getRESPONSE_INFO().getProduct_info();
                if (product != null) {
                    // The server's images replace the grid, taking at most MAX, and then the slot
                    // is appended.
                    adapter.clear();
                    if (product.getImage_urls() != null)
                        for (int i = 0; i < product.getImage_urls().size() && i < MAX; i++)
                            adapter.addData(product.getImage_urls().get(i).getPic_url());
                    adapter.addData("");
                    subject.setText("" + product.getProduct_name());
                    content.setText("" + product.getInfo());
                } else {
                    // A response without product info closes the screen directly, without the
                    // leave-editing confirmation of the overridden finish().
                    PublishProductActivity.super.finish();
                }
            }

            @Override
            public void failure(int code, String description) {
                // A failed load shows the error and closes at once, skipping the exit
                // confirmation.
                CustomToast.showText(description);
                PublishProductActivity.super.finish();
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }
    private void delete() {
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("是否删除该照片?");
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Reads the position saved by the long press at confirm time.
                            int position = (int) gridView.getTag();
                            adapter.remove(position);
                            // Removing from a full grid of nine leaves eight pictures with no
                            // slot, so one is appended; otherwise the slot is already last.
                            if (!TextUtils.isEmpty(adapter.getItem(adapter.getCount() - 1)))
                                adapter.addData("");
                        }
                    });
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            dialog = builder.create();
        }
        dialog.show();
    }
    @Override
    protected void onReceivePhoto(List<String> path, int tag) {
        // Forwards with finishDialog false.
        onReceivePhoto(path, tag, false);
    }

    @Override
    protected void onReceivePhoto(List<String> path, int tag, boolean finishDialog) {
        // The incoming list replaces the grid rather than adding to it, so callers pass the full
        // selection.
        adapter.clear();
        for (int i = 0; i < path.size() && i < MAX; i++)
            if(path.get(i).indexOf("http") == 0 || path.get(i).indexOf("file") == 0)
                adapter.getDataSource().add(path.get(i));
            else
                adapter.getDataSource().add("file://" + path.get(i));
        // The slot is added only while fewer than MAX pictures are held; nine pictures leave the
        // grid without one.
        if(adapter.getCount() <  MAX)
            adapter.addData("");
        // The same rule as the text watcher: both trimmed fields must be non-empty and at least
        // one picture must sit beside the slot.
        if(subject.getText().toString().trim().length() == 0 || content.getText().toString().trim().length() == 0 || adapter.getCount() <= 1) {
            submit.setEnabled(false);
        } else {
            submit.setEnabled(true);
        }
    }

    @Override
    protected void onReceiveCrop(String path, int tag) {

    }


    /**
     * Checks run in order, and only the first failure is reported by toast.
     */
    private void next() {
        String title = subject.getText().toString().trim();
        String info = content.getText().toString().trim();

        if(TextUtils.isEmpty(title)) {
            CustomToast.showText("请输入商品名称");
            return;
        }
        if(TextUtils.isEmpty(info)) {
            CustomToast.showText("请输入商品介绍");
            return;
        }
        // A count of 1 means the grid holds only the add slot.
        if(adapter.getCount() == 1) {
            CustomToast.showText("请插入商品图片");
            return;
        }
        if(product == null)
            product = new Product();
        product.setProduct_name(title);
        product.setInfo(info);
        // The image list is always rebuilt from the grid, replacing any list the loaded product
        // had.
        product.setImage_urls(new ArrayList<Image>());
        // Skips the last item only when it is the empty add slot; a full grid at MAX has none.
        int size = adapter.getCount();
        if (TextUtils.isEmpty(adapter.getItem(size - 1)))
            size--;
        for(int i = 0; i < size; i ++) {
            Image image = new Image();
            image.setPic_url(adapter.getItem(i));
            // The same URL is stored for both image fields.
            image.setExtreme_image(adapter.getItem(i));
            product.getImage_urls().add(image);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAuction", isAuction);
        bundle.putParcelable("product", product);
        IntentUtil.go2Activity(context, PublishProductInfoActivity.class, bundle, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 198 && resultCode == RESULT_OK) {
            // The preview returns the edited list under "imgs", and it rebuilds the grid through
            // onReceivePhoto with tag 1.
            onReceivePhoto(data.getStringArrayListExtra("imgs"), 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Routes a click on the submit view to next().
            case R.id.submit:
                next();
                break;
        }
    }

    @Override
    public void finish(View v) {
        // Sends the view-based close through the same confirmation as finish().
        finish();
    }

    @Override
    public void finish() {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setMessage("确定退出编辑?");
        dialog.setYesButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PublishProductActivity.super.finish();
            }
        });
        dialog.setNoButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Re-evaluates the submit button on every edit of either field.
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The picture check uses the adapter count, so one picture plus the slot (count 2)
            // passes and the slot alone (count 1) fails.
            if (subject.getText().toString().trim().length() == 0 || content.getText().toString().trim().length() == 0 || adapter.getCount() <= 1) {
                submit.setEnabled(false);
            } else {
                submit.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
