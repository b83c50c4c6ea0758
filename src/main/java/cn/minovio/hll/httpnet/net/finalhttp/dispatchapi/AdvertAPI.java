/*
 * Uploads one file or a list of files as POST fields to the advert upload endpoint through
 * BaseAPI.post.
 */
package cn.minovio.hll.httpnet.net.finalhttp.dispatchapi;

import cn.minovio.hll.httpnet.net.finalhttp.BaseAPI;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class AdvertAPI<T> extends BaseAPI<T> {
	
	/** 上传文件 */
	public void upload(File file, CallBack<T> callBack) {
		AjaxParams params = new AjaxParams();
		try {
			params.put("$_FILES", file);
			post("https://www.mall.example/api/advert/upload", params, callBack);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			callBack.failure(0, "文件不存在");
		}
	}
	
	/** 上传多个文件 */
	public void upload(List<File> pathList, CallBack<T> callBack) {
		AjaxParams params = new AjaxParams();
		try {
			for (int i = 0; i < pathList.size(); i++) {
				// Keys are numbered from 1, so two files give $_FILES1 and $_FILES2. If any file
				// is missing, none are sent; an empty list sends only the common params.
				params.put("$_FILES" + (i + 1), pathList.get(i));
			}
			post("https://www.mall.example/api/advert/upload", params, callBack);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			callBack.failure(0, "文件不存在");
		}
	}

}
