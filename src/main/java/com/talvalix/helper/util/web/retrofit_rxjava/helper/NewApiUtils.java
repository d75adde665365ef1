/*
 * Builds OkHttp requests for the app's API, along with the signature each POST carries.
 * createPostRequest reads the login state and the stored token. It picks one of two MD5 signing
 * schemes, depending on whether the path is a key of NEW_API_LIST. It then assembles a form body
 * of time, hostUid, the flattened JSON parameters, uid, signature, the raw param and getAppInfo,
 * and adds Host and User-Agent headers. The token and the user agent live in shared preferences
 * under "TALVALIX_TOKEN" and "user_agent", and getUA returns whatever setUA last stored there.
 */
package com.talvalix.helper.util.web.retrofit_rxjava.helper;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talvalix.helper.app.CBApplication;
import com.talvalix.helper.model.User;
import com.talvalix.helper.ui.other.node.MyPeopleNode;
import com.talvalix.helper.util.common.AppUtils;
import com.talvalix.helper.util.common.StringUtil;
import com.talvalix.helper.util.common.UserUtils;
import com.talvalix.helper.util.device.HardwareUtil;
import com.talvalix.helper.util.other.SecurityLib;
import com.talvalix.helper.util.sp.SPUtil;
import com.talvalix.helper.util.web.UrlUtil;
import com.talvalix.helper.view.other.LogUtil;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 新服务器采用MD5签名方式
 */
public class NewApiUtils {
	public static final boolean DEBUG = false;
	private static final String TAG = "NewApiUtils";

	public static String HOST_FORMAL_ENVIRONMENT = "https://api.example";
	public static String HOST_TEXT_ENVIRONMENT = "http://test-api.example";

	/**
	 * Base host for new API calls; it starts as the formal environment host and, being non-final,
	 * can be switched to HOST_TEXT_ENVIRONMENT at runtime.
	 */
	public static String NEW_SNS_API_URL = HOST_FORMAL_ENVIRONMENT;

	/** 一键登录 */
	public static final String ONEKETLOGIN = "/app/auth";

	/** 注册 */
	public static final String REGISTER = "/app/register";
	/** 登录 */
	public static final String LOGIN = "/app/login";

	/** 数据总统计 */
	public static final String APP_COUNT = "/app/count";
	/** 一站通列表 */
	public static final String APP_ARTICLE_LIST="/app/newArticleList";
	/** 精彩内容搜索列表 */
	public static final String APP_SEARCH_ARTICLE_LIST="/app/articleSearch";
	/** 大师活动列表 */
	public static final String APP_MASTER_ACTION_LIST="/app/questionList";
	/** 大师活动搜索列表 */
	public static final String APP_MASTER_ACTION_SEARCH="/app/questionSearch";
	/** 大师活动详情 */
	public static final String APP_MASTER_ACTION_DETAIL="/app/questionDetail";
	/** 商品列表 */
	public static final String GOODLIST="/app/goodsList";
	/** 用户信息 */
	public static final String USERINFO="/app/getUserInfo";
	/** 购买会员 */
	public static final String BUYVIP="/app/buyVip";
	/** 大师活动点赞*/
	public static final String APP_MASTER_ACTION_USERFUL="/app/praise";


	/** 文章列表页、标签页 */
	public static final String HOME_LIST = "/home";
	/** 文章搜索 */
	public static final String HOME_SEARCH_LIST = "/search";
	/** 分类的搜索列表 */
	public static final String CATEGROY_SEARCH_LIST = "/detail";
	public static final String COPY = "/copy";
	/** 使用新签名方式的接口 */
	public static Map<String, String> NEW_API_LIST = new HashMap<>();

	/**
	 * 生成签名
	 */
	public static String getSignature(String url, int hostUId,String strJsonParam) {
		// Signs key=value pairs joined by '&'. The map ends with six keys because uri is put twice
		// with the same value. Sorted they are appInfo, hostUid, param, time, token, uri, and the
		// loop walks them backwards, giving e.g.
		// uri=/app/login&token=...&time=1700000000&param={...}&hostUid=0&appInfo=... before MD5;
		// index 0 is written last and gets no trailing '&'.
		StringBuilder sb = new StringBuilder();
		String time = Calendar.getInstance().getTimeInMillis() / 1000 + "";
		Map<String, Object> tree = new HashMap<String, Object>();
		tree.put("hostUid", hostUId);
		tree.put("uri", url);
		tree.put("token", getSelfToken());
		tree.put("time", time);
		tree.put("uri", url);
		tree.put("appInfo", getAppInfo());
		tree.put("param", strJsonParam);

		Object[] key_arr = tree.keySet().toArray();
		Arrays.sort(key_arr);

		for (int i = key_arr.length - 1; i > -1; i--) {
			Object key = key_arr[i];
			Object value = tree.get(key);
			sb.append(key).append('=').append(value)
					.append(i == 0 ? "" : '&');
		}
		return SecurityLib.EncryptToMD5(sb.toString());
	}


	/**
	 * strPathFile is the full URL, strRequestDomainName becomes the Host header, baseRequestBean
	 * is the API path used for signing, and strJsonParam is the JSON object of parameters.
	 */
	public static Request createPostRequest(String strPathFile,
											String strRequestDomainName,
											String baseRequestBean, String strJsonParam) {

		LogUtil.d(TAG, "strJsonParam==" + strJsonParam);
		// Stays 0 for guests or when the token is missing or not 32 characters; a 0 hostUid is
		// still signed but left out of the form.
		int hostUId = 0;
		if (checkLoginAndToken()) {
			hostUId = MyPeopleNode.getPeopleNode().getUid();
		}
		String time = Calendar.getInstance().getTimeInMillis() / 1000 + "";
		String signature = null;
		if (NEW_API_LIST.containsKey(baseRequestBean)) {
			signature = getSignature(baseRequestBean, hostUId,strJsonParam);
		} else {
			// Legacy scheme: plain concatenation with no separators, e.g. "/app/login" + 0 + "{}"
			// + "1700000000" + token; a null token is appended as the text "null".
			String temp = baseRequestBean + hostUId + strJsonParam + time
					+ getSelfToken();
			signature = SecurityLib.EncryptToMD5(temp);
		}


		okhttp3.FormBody.Builder builder = new FormBody.Builder().add(
				"time", time);


		if (hostUId > 0)
			builder = builder.add("hostUid", hostUId + "");
		Gson g = new Gson();
		// Each top-level JSON field becomes its own form field. Gson parses numbers into Double
		// here, so 1 is sent as "1.0", and a null or empty string yields a null map, adding
		// nothing.
		HashMap map = g.fromJson(strJsonParam, HashMap.class);
		if (map != null && map.size() > 0) {
			for (Object key : map.keySet()) {
				builder = builder.add(key.toString(), map.get(key)
						.toString());
			}
		}

		User user = UserUtils.getUser(CBApplication.appContext);

		// uid comes from the stored user and is sent whenever non-zero, independent of the token
		// check that governs hostUid.
		if (user.getUid() != 0)
			builder = builder.add("uid", user.getUid() + "");
		builder = builder.add("signature", signature);
		builder = builder.add("param", strJsonParam);
		builder = builder.add("appInfo", getAppInfo());
		Request request = new Request.Builder().url(strPathFile)
				.addHeader("Host", strRequestDomainName)
				.addHeader("User-Agent", getUA(CBApplication.appContext))
				.post(builder.build()).build();
		return request;
	}

	public static boolean checkLoginAndToken() {
		return hasSelfToken() && MyPeopleNode.getPeopleNode().isLogin();
	}

	public static Request creatGetRequest(String url) {
		String host =UrlUtil.getUrlHost(url);

		Request request = new Request.Builder().url(url).get()
				.addHeader("Host", host)
				.addHeader("User-Agent", getUA(CBApplication.appContext))
				.build();
		return request;
	}


	/**
	 * 是否有有效的本地Token（32位）
	 */
	public static boolean hasSelfToken() {
		String token = SPUtil.getString(CBApplication.appContext,"TALVALIX_TOKEN");
		// Valid only at exactly 32 characters; null or any other length counts as no token, which
		// also keeps hostUid at 0 in createPostRequest.
		return !(null == token || token.length() != 32);
	}




	/**设置UA*/
	public static void setUA(Context context) {
		try {
			WebView webview = new WebView(context);
			WebSettings webSettings = webview.getSettings();
			String s = webSettings.getUserAgentString();
			s = StringUtil.getValidUA(s);

			// A null from getValidUA, or any exception while creating the WebView, stores an empty
			// user agent and replaces any previous value.
			SPUtil.put(context, "user_agent", s == null ? "" : s);
		} catch (Exception e) {
			e.printStackTrace();
			SPUtil.put(context, "user_agent", "");
		}

	}


	/** 获取本地Token */
	public static String getSelfToken() {
		String token = SPUtil.getString(CBApplication.appContext,"TALVALIX_TOKEN");
		return token;
	}


	public static String getUA(Context context) {
		return SPUtil.getString(context, "user_agent");
	}

	/**
	 * appInfo
	 */
	public static String getAppInfo() {
		// Comma-joined client description, in order: app name, version name, "Android", OS
		// release, device model, client UUID, "bdpush", channel, MEDIUM.
		StringBuilder sb = new StringBuilder();
		sb.append("LoveBook").append(",").append(AppUtils.getVersionName(CBApplication.appContext)).append(",").append("Android").append(",")
				.append(android.os.Build.VERSION.RELEASE).append(",")
				.append(android.os.Build.MODEL).append(",").append(HardwareUtil.getSoleClientUUID(CBApplication.appContext)).append(",").append("bdpush")
				.append(",").append(HardwareUtil.getUmengChannel(CBApplication.appContext)).append(",").append(MEDIUM);
		LogUtil.d("NewApiUtils","SB========"+sb.toString());
		return sb.toString();
	}

	public static String MEDIUM = "default";
}
