/*
 * Lets the user create or edit one delivery address and send it to the server, or delete an
 * existing one. An Address parcel in the extras switches to edit mode, pre-filling the inputs and
 * supplying the id for the save and delete requests; without extras the delete button is hidden
 * and save sends a null id. Save, set-default and delete each end with RESULT_OK on success so the
 * caller can refresh. A contact picker can fill the name and phone inputs through the contacts
 * provider.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.Address;
import cn.minovio.hll.entity.ResultAddress;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;

import java.util.HashMap;
import java.util.Map;

public class AddressAddActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_right_text)TextView titleRightText;
    @Bind(R.id.editName)EditText editName;
    @Bind(R.id.editPhone)EditText editPhone;
    @Bind(R.id.editDetail)EditText editDetail;
    @Bind(R.id.title_center)TextView titleCenter;
    @Bind(R.id.title_left_image)ImageView titleLeftImage;
    @Bind(R.id.del)Button del;

    /**
     * Set only from the extras in onCreate; null means a new address, and both the id sent by save
     * and the target of del come from it.
     */
    private Address address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        ButterKnife.bind(this);

        titleCenter.setText("编辑地址");
        titleRightText.setText("保存");
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setOnClickListener(this);


        // Any extras at all are taken as edit mode; the "address" parcel is then read and its
        // fields copied into the three inputs.
        if (getIntent().getExtras() != null) {
            address = getIntent().getExtras().getParcelable("address");

            editName.setText(address.getRealname());
            editPhone.setText(address.getPhone());
            editDetail.setText(address.getAddress());

        } else {
            // Without an address there is nothing to delete, so the button is removed from the
            // layout, which also keeps del() from running with a null address.
            del.setVisibility(View.GONE);
        }
    }

    protected void save(int isDefault) {

        String name = editName.getText().toString().trim();
        // Spaces are removed inside the number as well, e.g. " 138 0013 8000 " becomes
        // "13800138000".
        String phone = editPhone.getText().toString().trim().replaceAll(" ", "");
        String detail = editDetail.getText().toString().trim();

        // Checks run name, then phone, then address; the first empty one shows its input's hint as
        // the toast and stops, so only one message appears per tap.
        if (TextUtils.isEmpty(name)) {
            CustomToast.showText(editName.getHint().toString());
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            CustomToast.showText(editPhone.getHint().toString());
            return;
        }

        if (TextUtils.isEmpty(detail)) {
            CustomToast.showText(editDetail.getHint().toString());
            return;
        }

        // A null id goes with a new address and the stored id with an edited one, so the same call
        // is used for creating and updating.
        API.addAddress(address == null ? null : address.getId(), detail, name, phone, 0, isDefault, new CallBack<ResultAddress>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultAddress resultAddressList) {
                CustomToast.showText(resultAddressList.getTips());

                // Setting RESULT_OK before finish is what makes AddressActivity reload its list; a
                // failure keeps this screen open with the inputs intact.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }
    /**
     * Sends the delete request for the loaded address's id and, on success, reports RESULT_OK and
     * closes just as save does.
     */
    public void del() {
        API.delAddress(address.getId(), new CallBack<ResultBase>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultBase resultBase) {
                CustomToast.showText(resultBase.getTips());

                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each handled id writes a behaviour record first, then acts: choose opens the contacts
        // picker under request code 1, the title save and def call save with 0 and 1, and del
        // sends the delete request.
        switch (v.getId()) {
            case R.id.choose:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("选联系人", "编辑地址");
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 1);
                break;
            case R.id.title_right_text:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("确认", "编辑地址");
                save(0);
                break;
            case R.id.def:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("设置默认", "地址管理");
                save(1);
                break;
            case R.id.del:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("删除地址", "地址管理");
                del();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any RESULT_OK reply is read as a contact pick; the
        // picker started in onClick is the only request this activity makes.
        if (resultCode == RESULT_OK) {
            LogUtil.d("选择联系人返回信息");
            ContentResolver reContentResolverol = getContentResolver();
            // 获取读取的联系人Uri
            Uri contactData = data.getData();
            // 查询获取联系人
            Cursor cursor = managedQuery(contactData, null, null, null,null);
            cursor.moveToFirst();

            String username = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            String usernumber = getContactPhone(cursor);

            if (!TextUtils.isEmpty(username)) {
                // Dashes are stripped from the name, e.g. "Li-Ming" becomes "LiMing", and the
                // input's cursor is then placed at the end of the text.
                if (username.contains("-")) {
                    username = username.replaceAll("-", "");
                }
                editName.setText(username);
                editName.setSelection(username.length());
            }
            // An empty result from getContactPhone, meaning no mobile number was found, leaves
            // whatever phone was already typed.
            if (!TextUtils.isEmpty(usernumber)) {
                editPhone.setText(usernumber);
            }

            // managedQuery cursors belong to the activity, which handles them on API 14 and later,
            // so the cursor is closed by hand only on older versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                cursor.close();
            }
        }
    }

    /**
     * When the picked row's has-phone-number value is above zero, queries the phone table by
     * contact id and scans every row, keeping the number of the last one typed mobile; returns an
     * empty string when there are no numbers or no mobile one.
     */
    private String getContactPhone(Cursor cursor) {
        int phoneColumn = cursor
                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        String phoneResult = "";
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor
                    .getColumnIndex(ContactsContract.Contacts._ID);
            String contactId = cursor.getString(idColumn);
            // 获得联系人电话的cursor
            Cursor phone = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[] { contactId }, null);
            if (phone.moveToFirst()) {

                // e.g. rows home, mobile A, mobile B give B, since each later mobile row
                // overwrites phoneResult.
                for (; !phone.isAfterLast(); phone.moveToNext()) {
                    int index = phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                    int typeindex = phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int phone_type = phone.getInt(typeindex);
                    String phoneNumber = phone.getString(index);

                    switch (phone_type) {
                        case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                            phoneResult = phoneNumber;
                            break;
                        default:
                            break;
                    }
                }
                if (!phone.isClosed()) {
                    phone.close();
                }
            }
        }
        return phoneResult;
    }
    /**
     * Reads the picked contact in the background from the Intent given to execute and returns a
     * map with "userName" and "userNumber", which onPostExecute writes into the name and phone
     * inputs. Unlike onActivityResult, it takes the first phone row of any type, not the last
     * mobile one.
     */
    class CanstantAsynTask extends AsyncTask<Intent, Integer, Map<String,String>> {

        @Override
        protected Map<String,String> doInBackground(Intent... params) {
            LogUtil.d("选择联系人返回信息");
            ContentResolver reContentResolverol = getContentResolver();
            // 获取读取的联系人Uri
            Uri contactData = params[0].getData();
            // 查询获取联系人
            Cursor cursor = managedQuery(contactData, null, null, null,null);
            cursor.moveToFirst();

            String username = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            String contactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.PhoneLookup._ID));

            //	得到联系人的号码
            Cursor phone = reContentResolverol.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[] { contactId }, null);
            String usernumber = null;
            if(phone != null){
                // Only the first phone row is read; a column index of -1 means the column is
                // absent, which leaves usernumber null.
                if (phone.moveToNext()) {int index = phone .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    LogUtil.d("获取联系人手机号："+index);
                    if(index != -1){
                        usernumber = phone.getString(index);
                    }
                }
                phone.close();
            }

            if (!TextUtils.isEmpty(username)) {
                if (username.contains("-")) {
                    username = username.replaceAll("-", "");
                }
            }

            Map<String,String> map = new HashMap<String, String>();
            map.put("userName", username);
            map.put("userNumber", usernumber);
            LogUtil.d("  姓名："+username+"号码："+usernumber);
            cursor.close();
            return map;
        }

        /**
         * onPreExecute and onPostExecute run on the main thread, so the loading indicator and the
         * inputs are touched there and not in doInBackground.
         */
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            hiddenLoading();
            if (result != null) {
                LogUtil.d("  姓名："+result.get("userName")+"号码："+result.get("userNumber"));
                // A null or empty entry is written as an empty string, and each input's cursor is
                // then moved to the end of its text.
                editName.setText(TextUtils.isEmpty(result.get("userName")) ? "" : result.get("userName"));
                editName.setSelection(editName.length());
                editPhone.setText(TextUtils.isEmpty(result.get("userNumber")) ? "" : result.get("userNumber"));
                editPhone.setSelection(editPhone.length());
            }

        }

    }



}
