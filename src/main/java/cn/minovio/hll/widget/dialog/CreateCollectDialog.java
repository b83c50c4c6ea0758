/*
 * Asks the user for a name for a new works collection and creates it on the server. The
 * constructor only inflates the layout, so initView must be called next to store the caller's
 * Handler and wire the close button, the create button and the text watcher. When a successful
 * reply carries a worksetid, a CollectionsModel holding that id, the entered name and a count of 0
 * is posted to the Handler as a PUBLISHWORKS_COLLECTIONS_DIALOG message.
 */
package cn.minovio.hll.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.app.ConstantUtil;
import cn.minovio.hll.entity.CollectionsModel;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.widget.CustomToast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateCollectDialog extends Dialog {

	private Context mContext;
	
	private TextView btnCreate;
	private EditText etCollectName;

	/**
	 * Supplied by initView and used only from the request callback to report the new collection.
	 */
	private Handler mHandle;
	public CreateCollectDialog(Context context) {
		super(context);
		mContext =context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_createcollect_dialog);

	}
	
	/**
	 * Until this is called no click or text listener is attached, so the buttons do nothing.
	 */
	public void initView(Handler mHandler){
		
		this.mHandle = mHandler;
		
		findViewById(R.id.layoutClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isShowing()){
					dismiss();
				}
			}
		});
		
		etCollectName =(EditText) findViewById(R.id.etCollectName);
		btnCreate = (TextView) findViewById(R.id.btnCreate);
		btnCreate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is trimmed, so input made only of spaces counts as empty and shows the
				// prompt toast instead of sending a request.
				String name = etCollectName.getText().toString().trim();
				if(!TextUtils.isEmpty(name)){
					// The request runs in the background while the dialog is dismissed right away,
					// so its callbacks arrive after the dialog has closed.
					showAdd(name);
					if(isShowing()){
						dismiss();
					}
					
				}else{
					CustomToast.showText("请输入作品集名称");
				}
			}
		});
		etCollectName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Only restyles the create button, and it checks the untrimmed text. The button
				// stays clickable either way; the emptiness check in its click handler is what
				// blocks a blank name.
				if(TextUtils.isEmpty(etCollectName.getText().toString())){
					btnCreate.setTextColor(mContext.getResources().getColor(R.color.color_textgray_all_9));
					btnCreate.setBackgroundResource(R.drawable.btn_gray_unselect);
				}else{
					btnCreate.setBackgroundResource(R.drawable.btn_black_send);
					btnCreate.setTextColor(mContext.getResources().getColor(R.color.white));
				}
			}
		});
	}
	
	
	private void showAdd(final String name) {
		HttpEntity httpEntity = new HttpEntity();
		httpEntity.who = mContext;
		httpEntity.params = new HashMap<>();
		httpEntity.params.put("name", name);
		httpEntity.httpListener = new HttpEntity.HttpListener() {
			@Override
			public void onSuccess(String resultJsonObject) {
				// A reply without worksetid, or one that fails to parse, sends no message, but the
				// name field is still cleared below.
				if(!TextUtils.isEmpty(resultJsonObject)){
					try {
						JSONObject jsonObject = new JSONObject(resultJsonObject);
						if(jsonObject.has("worksetid")){
							CollectionsModel c = new CollectionsModel();
							Message msg = new Message();
							// 新建作品集成功的消息
							msg.what = ConstantUtil.PUBLISHWORKS_COLLECTIONS_DIALOG;
							c.setName(name);
							c.setNumber(0);
							// getInt throws JSONException if worksetid is not numeric, and in that
							// case no message is sent.
							c.setId(jsonObject.getInt("worksetid"));
							msg.obj = c;
							mHandle.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
				etCollectName.setText("");
			}

			@Override
			public void onFailure(String result, String resultJsonObject) {
				CustomToast.showText(result);
			}
		};
		APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.shop.example/api/user/add_workset", null);
	}
	
}
