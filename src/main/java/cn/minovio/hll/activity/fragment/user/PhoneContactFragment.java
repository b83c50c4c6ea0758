/*
 * Shows the phone's address-book contacts as a paged list, split into numbers the server returns
 * as users and the remaining local contacts. When the view is created, it restores a same-day
 * cache of the number string and the contact list from SharedPreferences. getData calls load
 * directly when that list is non-empty; otherwise it goes through the permission checks, which
 * read the contacts provider on a background AsyncTask, cache the result and then call load. load
 * sends the comma-joined numbers to API.getTelephoneList and builds the rows. allPhones,
 * localUsers and readConstacts are mutable state shared by all these steps.
 */
package cn.minovio.hll.activity.fragment.user;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.PagingListFragment;
import cn.minovio.hll.adapter.PhoneContactListAdapter;
import cn.minovio.hll.entity.LocalUser;
import cn.minovio.hll.entity.ResultTelephone;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.SharedPreferencesUtil;
import cn.minovio.hll.util.ShowKeyboard;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 手机通讯录联系人列表
 */
public class PhoneContactFragment extends PagingListFragment implements View.OnClickListener {
    /**
     * Request codes passed to requestPermissions; onRequestPermissionsResult treats both the same.
     * All three requestPermission calls in this class pass REQUEST_WRITECONSTACTS_PERMISSION.
     */
    private static final int REQUEST_READ_CONSTACTS_PERMISSION = 0x6f;
    private static final int REQUEST_WRITECONSTACTS_PERMISSION = 0x6e;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.listview)
    ListView listview;

    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    @Bind(R.id.layoutData)
    LinearLayout layoutData;

    @Bind(R.id.tvReadContacts)
    TextView tvReadContacts;
    TextView search;

    private View headerView;
    /**
     * Key prefixes for the cache. The day of month from Date.getDate() is appended, so on the 15th
     * the key is "allPhones15", and an entry is found again only on a day with the same number.
     */
    public static String ALL_PHONES = "allPhones";
    public static String LOCAL_USERS = "local_users";
    private PhoneContactListAdapter adapter;
    /**
     * Comma-separated, normalized 11-digit numbers, sent whole to the server in load. It stays
     * empty until a contact read or a cache restore fills it.
     */
    private String allPhones;//联系人通讯录列表所有手机号字符串

    private User user = User.getUser();
    /**
     * Contacts read from the address book or restored from the cache. Each successful load also
     * shrinks this list in place, through getLocalUsersWithoutHuluUser.
     */
    public List<LocalUser> localUsers = new ArrayList<>();

    /**
     * Rows handed to the adapter: User objects, then one String separator, then LocalUser objects.
     * The list therefore holds mixed types.
     */
    public List<Object> showUsers = new ArrayList<>();

    private LayoutInflater inflater;
    /**
     * Gate for reading contacts. It is set true in onCreateView for the first permission check,
     * then replaced in onViewCreated by the stored "READ_CONSTACTS" flag, which is only ever
     * written as true after a successful read.
     */
    private boolean readConstacts = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_contact_list, null);
        ButterKnife.bind(this, view);
        // Set before analyzingAuthorization so that its check passes on first creation.
        readConstacts = true;
        //读取联系人权限
        analyzingAuthorization();
        this.inflater = inflater;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        user = User.getUser();
        adapter = new PhoneContactListAdapter(getActivity());
        // The keyboard's search action hides the keyboard, resets paging to page 1 and fetches
        // again. Any other action returns false, so the IME handles it as usual.
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    page = 1;
                    showLoading();
                    getData(page);
                    handled = true;
                }
                return handled;
            }
        });
        // Restores today's cache. With the empty default, a cache miss leaves allPhones empty and
        // leaves localUsers as it was.
        allPhones = SharedPreferencesUtil.getString(getActivity(), ALL_PHONES + new Date().getDate(), "");
        String s = SharedPreferencesUtil.getString(getActivity(), LOCAL_USERS + new Date().getDate(), "");
        readConstacts = SharedPreferencesUtil.getBoolean(getActivity(), "READ_CONSTACTS", false);
        // The cache holds a JSON array of LocalUser, written after a successful contact read.
        if (s != null && !s.equals("")) {
            localUsers = JSON.parseArray(s, LocalUser.class);
        }
        ShowKeyboard.hideKeyBoard(editSearch, getActivity());

        // page and PAGESIZE, which load uses, come from the paging base class set up here.
        initPagingList(listview, adapter, swiperefreshlayout);
    }

    /**
     * With contacts in memory, this goes straight to the server. Otherwise, and only while reading
     * is enabled, it starts the permission path that reads the contacts first. load uses the
     * inherited page field.
     */
    @Override
    protected void getData(int page) {
        if (localUsers != null && localUsers.size() != 0) {
            load();
        } else if (readConstacts) {
            analyzingAuthorization();
        }
    }

    /**
     * 解析授权
     */
    private void analyzingAuthorization() {
        // On API 23 and up, this checks READ_CONTACTS first, then WRITE_CONTACTS, asking for one
        // at a time. Each grant comes back through onRequestPermissionsResult, which calls this
        // method again so the next check runs, and reading starts only once both are granted.
        // Below API 23, permissions are granted at install, so it reads at once.
        if (readConstacts) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果系统版本为6.0以上
                int permission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS);
                LogUtil.d("授权：" + permission);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(Manifest.permission.READ_CONTACTS,
                            getString(R.string.mis_permission_write_contacts_storage), REQUEST_WRITECONSTACTS_PERMISSION);
                } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CONTACTS) != PackageManager
                        .PERMISSION_GRANTED) {
                    requestPermission(Manifest.permission.WRITE_CONTACTS,
                            getString(R.string.mis_permission_write_contacts_storage), REQUEST_WRITECONSTACTS_PERMISSION);
                } else {
                    //读取本地联系人信息
                    readLocalConstacts();
                }
            } else {
                readLocalConstacts();
            }
        }
    }

    /**
     * 读取本地手机通讯录联系人信息
     */
    private void readLocalConstacts() {
        // If contacts are already loaded, getData(1) takes its first branch and calls load without
        // reading them again.
        if (localUsers != null && localUsers.size() != 0) {
            getData(1);
        } else {
            // Reads off the main thread, because readAllContacts runs one provider query per
            // contact.
            new AsyncTask<String, Void, String>() {
                @Override
                protected String doInBackground(String[] params) {
                    return readAllContacts();
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // The fragment may be detached by the time the background read finishes.
                    // Returning here avoids using a null activity or view.
                    if (getActivity() == null || getView() == null) {
                        return;
                    }
                    // An empty result means no usable number was collected. The user is told, and
                    // the empty-list state is shown.
                    if (!TextUtils.isEmpty(s)) {
                        allPhones = s;
                        // Caches under today's keys and stores READ_CONSTACTS as true, so later
                        // views restore from the cache and keep the reading gate open.
                        SharedPreferencesUtil.putString(getActivity(), ALL_PHONES + new Date().getDate(), allPhones);
                        SharedPreferencesUtil.putString(getActivity(), LOCAL_USERS + new Date().getDate(), JSON.toJSONString
                                (localUsers, true));
                        SharedPreferencesUtil.putBoolean(getActivity(), "READ_CONSTACTS", true);
                        load();
                    } else {
                        CustomToast.showText("获取联系人失败");
                        noListData();
                    }
                }
            }.execute();
        }
    }

    /**
     * 请求授权
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // When the system says a rationale is due, a dialog explains it first. Cancel finishes the
        // host activity, so declining leaves the screen; OK or no rationale sends the request
        // directly.
        if (shouldShowRequestPermissionRationale(permission)) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.mis_permission_dialog_title).setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    })
                    .create().show();
        } else {
            requestPermissions(new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtil.d("联系人读取授权");
        if (requestCode == REQUEST_WRITECONSTACTS_PERMISSION
                || requestCode == REQUEST_READ_CONSTACTS_PERMISSION) {
            // Only the first result is checked, since each request carries one permission. A grant
            // goes back into analyzingAuthorization, which checks the next permission or starts
            // reading. A denial does nothing further here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtil.d("联系人读取授权");
                readConstacts = true;
                analyzingAuthorization();

            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 从全部联系人中排除已经是葫芦里用户的人
     */
    private List<LocalUser> getLocalUsersWithoutHuluUser(List<LocalUser> localUsers, List<User> users) {
        // Matches by exact, already-normalized mobile strings, comparing every contact with every
        // user. Example: contacts with 13800000001 and 13900000002, users holding 13900000002; the
        // second contact goes into temp and is removed. temp holds the same instances, so
        // removeAll drops exactly those. The passed list itself is changed and returned, and in
        // load that is the localUsers field.
        List<LocalUser> temp = new ArrayList<>();
        LogUtil.d("从全部联系人中排除已经是葫芦里用户的人:" + localUsers.size() + "====" + users.size());
        for (int i = 0; i < localUsers.size(); i++) {
            for (int j = 0; j < users.size(); j++) {
                if (localUsers.get(i).getMobile().equals(users.get(j).getMobile())) {
                    temp.add(localUsers.get(i));
                    break;
                }
            }
        }
        localUsers.removeAll(temp);
        LogUtil.d("从全部联系人中排除已经是葫芦里用户的人:" + localUsers.size() + "====" + users.size());
        return localUsers;
    }

    /**
     * 访问网络
     */
    private void loadData() {
        LogUtil.d("allPhones:" + allPhones);
        // With numbers cached, this queries the server at once and refreshes the contacts in the
        // background without a second load. With none cached, it reads first and then calls load.
        if (!TextUtils.isEmpty(allPhones)) {
            load();

            // This refresh updates allPhones, localUsers and the cache for later requests.
            new AsyncTask<String, Void, String>() {
                @Override
                protected String doInBackground(String[] params) {
                    return readAllContacts();
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    if (!TextUtils.isEmpty(s)) {
                        allPhones = s;
                        SharedPreferencesUtil.putString(getActivity(), ALL_PHONES + new Date().getDate(), allPhones);
                        SharedPreferencesUtil.putString(getActivity(), LOCAL_USERS + new Date().getDate(), JSON.toJSONString
                                (localUsers, true));
                        SharedPreferencesUtil.putBoolean(getActivity(), "READ_CONSTACTS", true);
                    } else {
                        CustomToast.showText("获取联系人失败");
                    }
                }
            }.execute();
        } else {
            new AsyncTask<String, Void, String>() {
                @Override
                protected String doInBackground(String[] params) {
                    return readAllContacts();
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    if (!TextUtils.isEmpty(s)) {
                        allPhones = s;
                        SharedPreferencesUtil.putString(getActivity(), ALL_PHONES + new Date().getDate(), allPhones);
                        SharedPreferencesUtil.putString(getActivity(), LOCAL_USERS + new Date().getDate(), JSON.toJSONString
                                (localUsers, true));
                        SharedPreferencesUtil.putBoolean(getActivity(), "READ_CONSTACTS", true);
                        load();
                    } else {
                        CustomToast.showText("获取联系人失败");
                    }
                }
            }.execute();
        }
    }

    private void load() {
        // The full allPhones string is sent with every page request.
        API.getTelephoneList(page, PAGESIZE, allPhones, new CallBack<ResultTelephone>() {
            @Override
            public void prepare(String url) {
                showLoading();
                onStartGetData(page);
            }

            @Override
            public void success(ResultTelephone result) {
                // Only a non-empty server list rebuilds the rows.
                if (result != null && result.getRESPONSE_INFO() != null && result.getRESPONSE_INFO().getTelephone_list() != null
                        && result.getRESPONSE_INFO().getTelephone_list().size() != 0) {
                    List<User> users = result.getRESPONSE_INFO().getTelephone_list();
                    List<User> temp = new ArrayList<>();
                    // Removes the current user's own entry, stopping at the first match. The
                    // stored mobile is normalized before comparing, so "+86 138-0000-0001" becomes
                    // "13800000001".
                    for (int i = 0; i < users.size(); i++) {
                        if (dealPhone(user.getMobile()).equals(users.get(i).getMobile())) {
                            temp.add(users.get(i));
                            break;
                        }
                    }
                    users.removeAll(temp);
                    String line = "邀请来葫芦里";
                    // Rows are rebuilt from scratch on each success rather than appended.
                    showUsers.clear();
                    showUsers.addAll(users);
                    showUsers.add(line);
                    LogUtil.d("localUsers:" + (localUsers == null ? 0 : localUsers.size()));
                    showUsers.addAll(getLocalUsersWithoutHuluUser(localUsers, users));
                    onSuccessGetData(showUsers);
                } else {
                    // When the server returns nothing, any previous rows are delivered again.
                    if (showUsers != null && showUsers.size() != 0) {
                        onSuccessGetData(showUsers);
                    } else {
                        noListData();
                    }
                }
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                onEndGetData();
                hiddenLoading();
                noListData();
            }
        });
    }

    /**
     * 读取联系人列表
     */
    public String readAllContacts() {
        // Without READ_CONTACTS, this asks for it and returns allPhones as it stands. With the
        // permission, it clears localUsers and allPhones and rebuilds both from the provider.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_CONTACTS, getString(R.string.mis_permission_write_contacts_storage), REQUEST_WRITECONSTACTS_PERMISSION);
        } else {
            localUsers.clear();
            allPhones = "";
            String name;
            ContentResolver resolver;
            Cursor phoneCursor;
            try {
                int indexId = 0;
                int indexNumber = 0;
                int indexDisplayName = 0;
                resolver = getActivity().getApplicationContext().getContentResolver();
                // Column indexes are read only when a cursor has rows. With no rows the loops
                // never run, so the default index 0 is never used.
                Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        indexId = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                        indexDisplayName = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    }
                    while (cursor.moveToNext()) {
                        String contactId = cursor.getString(indexId);
                        name = cursor.getString(indexDisplayName);
                        if (getActivity().getApplicationContext().getContentResolver() == null) {
                            break;
                        }
                        // Each contact id gets its own query for its phone rows.
                        phoneCursor = getActivity().getApplicationContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone
                                .CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null,
                                null);
                        if (phoneCursor != null) {
                            if (phoneCursor.getCount() > 0) {
                                indexNumber = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            }
                            while (phoneCursor.moveToNext()) {
                                String number = dealPhone(phoneCursor.getString(indexNumber));
                                // A number is kept only if it is 11 characters after normalizing
                                // and differs from the user's own number. "+86 139-0000-0002"
                                // becomes "13900000002" and is kept. A contact with two such
                                // numbers yields two LocalUser entries with the same name.
                                if (!number.equals(dealPhone(user.getMobile())) && number.length() == 11) {
                                    allPhones += number + ",";
                                    LocalUser localUser = new LocalUser();
                                    localUser.setNickName(name);
                                    localUser.setMobile(number);
                                    localUsers.add(localUser);
                                }
                            }
                            phoneCursor.close();
                        }
                    }
                    cursor.close();
                }
                // Drops the trailing comma. "13900000002," has length 12 and becomes
                // "13900000002", while an empty string is left alone.
                if (allPhones != null && allPhones.length() > 2) {
                    allPhones = allPhones.substring(0, allPhones.length() - 1);
                }
                LogUtil.i("全部电话 = " + allPhones + ",本地所有的联系人：" + (localUsers == null ? 0 : localUsers.size()));
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("异常" + e.getMessage());

            }
        }
        return allPhones;
    }

    /**
     * 处理手机号码格式
     */
    private String dealPhone(String phone) {
        // null becomes "", so callers can call equals on the result. Every '-', every space and
        // every "+86" is removed, wherever it occurs in the string.
        return phone == null ? "" : phone.replace("-", "").replace(" ", "").replace("+86", "");
    }

    private void readContactDenied() {
        CustomToast.showText("您关闭获取联系人权限，建议您开启");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields through the binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
    }
}
