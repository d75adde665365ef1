/*
 * Receives a charge as JSON in an intent extra, picks a payment channel from its credential,
 * drives that channel, and returns one pay_result to the caller. onCreate parses the charge and
 * sends test-mode charges to a mock web view; live ones go to startPay, which hands off to the
 * alipay, wx or qpay routine. State is split between the PinkpayObject singleton (current channel,
 * handlers, app ids, error codes) and per-activity status fields that onPause and onResume move
 * from 1 to 2. Every normal exit goes through setResultAndFinish, which clears the singleton
 * before finishing.
 */
package net.calvovel.libpinkpay;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Map;

import net.calvovel.libpinkpay.wxapi.WXPayEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends Activity {
	/**
	 * Message.what codes read by PayHandler; the alipay worker thread posts ALIPAY_SDK_PAY_FLAG
	 * with the SDK's result map.
	 */
	private static final int ALIPAY_SDK_PAY_FLAG = 1;
	private static final int ALIPAY_SDK_AUTH_FLAG = 2;
	/**
	 * Whitelist checked in onCreate: a charge whose channel is not listed ends with
	 * invalid_charge_no_such_channel before any channel handler is created.
	 */
	private static final String[] channels = new String[] { "alipay",
			"wx", "qpay"};//渠道

	private JSONObject charge = null;
	/**
	 * Status values: 0 idle, 1 set just before a pay request goes out, 2 set by onPause once
	 * another app takes the foreground. onResume reads 2 as the user coming back without a
	 * callback.
	 */
	public int wxPayStatus = 0;
	public int qPayStatus = 0;
	private int bfbPayStatus = 0;
	private PinkPayWebView pinkPayWebView;
	private String channel = null;//渠道
	/**
	 * Returned by onBackPressed when no mock web view is open; stays "cancel" unless changed from
	 * outside.
	 */
	public String payStatus = "cancel";
	private boolean isWXPayEntryActivity = false;
	private PinkpayWxHandler pinkpayWxHandler;
	private PinkpayQPayHandler pinkpayQPayHandler;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PinkpayLog.d("onCreate PaymentActivity");

		// 解析 charge 字符串
		charge = null;
		String charge_str = getIntent().getStringExtra(
				"net.calvovel.pinkpay.PaymentActivity.CHARGE");

		PinkpayLog.d(charge_str);

		if (charge_str != null) {
			PinkpayLog.d("PaymentActivity received charge: "
					+ charge_str);

			JSONObject credential = null;
			try {
				charge = new JSONObject(charge_str);

				// charge 字符串可能是由合并支付传递过来的 merged_charge，格式为；
				// {"object":"recharge", "charge":{...}}
				// 这里需要将 charge 切换到 merged_charge
				if ("recharge".equals(charge.optString("object"))) {
					// From here on, every lookup reads the inner charge object rather than the
					// wrapper.
					charge = charge.optJSONObject("charge");
				}

				// Runs on its own thread, so parsing and payment continue without waiting for it.
				reportData();

				// 安卓需要解析的是，credential
				if (charge.has("credential")) {
					channel = charge.getString("channel");
					// A livemode of false marks test mode. Unpaid charges open the mock web view
					// and paid ones fail. The return skips the credential dispatch below.
					if (charge.has("livemode") && !charge.getBoolean("livemode")) {
						// 检查 paid：未支付则进入模拟支付，已支付则返回失败
						if (!charge.optBoolean("paid")) {
							startMockPay();
						} else {
							setResultAndFinish("fail", "invalid_charge");
						}
						return;
					} else {
						credential = charge.getJSONObject("credential");
					}
				} else {
					setResultAndFinish("fail", "invalid_charge_no_credential");
				}
			} catch (JSONException e) {
				setResultAndFinish("fail", "invalid_charge_json_decode_fail");
			}

			// credential is non-null only for a live charge that parsed fully.
			if (credential != null) {
				// Stored before the whitelist check so the SDK-missing messages and
				// onActivityResult can read it. It is cleared again if the channel is rejected.
				PinkpayObject.getInstance().currentChannel = channel;

				PinkpayLog.d("PaymentActivity received channel: "
						+ channel);

				if (!Arrays.asList(channels).contains(channel)) {
					PinkpayObject.getInstance().currentChannel = null;
					setResultAndFinish("fail", "invalid_charge_no_such_channel");
				} else {
					startPay(credential);
				}
			} else {
				// Reached when a charge extra was present but yielded no credential. If an earlier
				// wx or qpay flow left an app id in the singleton, the intent goes to that
				// handler; otherwise the activity finishes with no result set. After the failure
				// paths above, setResultAndFinish has already nulled both ids, so only finish
				// runs.
				String wxAppId = PinkpayObject.getInstance().wxAppId;
				String qqAppId = PinkpayObject.getInstance().qqAppId;
				if (wxAppId != null){
					PinkpayLog.debug("isWXPayEntryActivity");
					isWXPayEntryActivity = true;
					pinkpayWxHandler = PinkpayObject.getInstance().pinkpayWxHandler;
					if (pinkpayWxHandler != null) {
						pinkpayWxHandler.setReqpaymentActivity(this);
						pinkpayWxHandler.handleIntent(getIntent());
					}
				} else if (qqAppId != null){
					pinkpayQPayHandler = PinkpayObject.getInstance().pinkpayQPayHandler;
					if (pinkpayQPayHandler != null) {
						pinkpayQPayHandler.setReqpaymentActivity(this);
						pinkpayQPayHandler.handleIntent(getIntent());
					}
				} else {
					finish();
				}
			}
		} else {	// 处理微信的情况
			// No charge extra means the activity was started by a callback intent; it goes to the
			// saved wx handler if one exists.
			pinkpayWxHandler = PinkpayObject.getInstance().pinkpayWxHandler;
			if (pinkpayWxHandler != null) {
				pinkpayWxHandler.setReqpaymentActivity(this);
				pinkpayWxHandler.handleIntent(getIntent());
			}
		}
	}

	/**
	 * wx is tested first, then qpay, then alipay. checkChannel also requires the charge's own
	 * channel to match, so a credential carrying several keys still picks only the named one.
	 */
	private void startPay(JSONObject credential) {
		try {
			if (checkChannel(credential, "wx", channel)) {
				this.wxPay(credential);
			} else if (checkChannel(credential, "qpay", channel)) {
				this.qPay(credential);
			} else if (checkChannel(credential, "alipay", channel)) {
				this.aliPay(credential);
			} else {
				PinkpayObject.getInstance().currentChannel = null;
				setResultAndFinish("fail", "invalid_credential");
			}

		} catch (JSONException e) {
			PinkpayObject.getInstance().currentChannel = null;
			setResultAndFinish("fail", "invalid_credential");
		}
	}

	// 测试模式下的模拟支付
	@TargetApi(11)
	private void startMockPay() {
		pinkPayWebView = new PinkPayWebView(this, this.charge);
	}

	/**
	 * A key counts only if its value's string form is neither "[]" nor "{}". Example: {"wx":{}}
	 * with current "wx" gives false; {"alipay":{"orderInfo":"x"}} with current "alipay" gives
	 * true, and with current "wx" false. With a null current, only the presence test decides.
	 */
	private boolean checkChannel(JSONObject credential, String channel,
								 String current) {
		boolean hasCredential = false;
		try {
			hasCredential =
					credential.has(channel) 
					&& !credential.getString(channel).equals("[]")
					&& !credential.getString(channel).equals("{}");
		} catch (JSONException e) {
			// pass
		}

		if (current == null) {
			return hasCredential;
		}

		return channel.equals(current) 
				&& hasCredential;
	}

	public void setResultAndFinish(String result) {
		this.setResultAndFinish(result, "");
	}

	public void setResultAndFinish(String result, String error) {
		this.setResultAndFinish(result, error, "");
	}
	
	/**
	 * Clears every channel field in the singleton first, so the next payment starts fresh and
	 * onCreate's fallback branch finds no stale app ids. The activity result is always RESULT_OK;
	 * the outcome travels in pay_result, error_msg and extra_msg.
	 */
	public void setResultAndFinish(String result, String error, String extra) {
		PinkpayLog.debug("setResultAndFinish result=" + result);
		PinkpayObject.getInstance().currentChannel = null;
		PinkpayObject.getInstance().pinkpayWxHandler = null;
		PinkpayObject.getInstance().pinkpayQPayHandler = null;
		PinkpayObject.getInstance().qpayScheme = null;
		PinkpayObject.getInstance().wxAppId = null;
		PinkpayObject.getInstance().qqAppId = null;

		Intent intent = new Intent();
		intent.putExtra("pay_result", result); // success fail cancel invalid
		intent.putExtra("error_msg", error);
		intent.putExtra("extra_msg", extra);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Resets qPayStatus to 0 so onResume does not also treat the return as a cancel. A retCode of
	 * -1 maps to cancel and any other failure to fail.
	 */
	public void setqPayResult(boolean isSuccess, String errMsg, int retCode) {
		qPayStatus = 0;
		if (isSuccess) {
			setResultAndFinish("success");
		} else {
			if (retCode == -1) {
				setResultAndFinish("cancel", errMsg);
			} else {
				setResultAndFinish("fail", errMsg);
			}
		}
	}

	private void reportData() {
		PinkpayLog.d("reportData");
		new Thread(new Runnable() {
			@Override
			public void run() {
				net.calvovel.libpinkpay.PinkpayDataCollection newDataCollection = new PinkpayDataCollection(PaymentActivity.this);
				newDataCollection.sendToServer();
			}
		}).start();
	}

	private String getAppMetaData(String key) {
		PackageManager localPackageManager = getPackageManager();

		String value = null;
		try {
			ApplicationInfo localApplicationInfo = localPackageManager
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			// Any exception, including a missing meta-data bundle, is caught and the method
			// returns null.
			value =  localApplicationInfo.metaData.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 检查微信 SDK 是否集成
	 * hasIWXAPI()
	 * */
	private boolean hasIWXAPI() {
		try {
			// Class.forName throws rather than returning null, so the result depends only on
			// whether the class can be loaded.
			Class<?> demo = Class.forName("com.tencent.mm.sdk.openapi.IWXAPI");
			if (demo != null) {
				return true;
			} else {
				return false;
			}
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/**
	 * payV2 blocks until the alipay flow ends, so it runs on a worker thread and the map returns
	 * to the main thread through mHandler. A JSONException from the lookups here propagates to
	 * startPay, which reports invalid_credential.
	 */
	private void aliPay(JSONObject credential) throws JSONException {
		final JSONObject alipay = credential.getJSONObject("alipay");
		PinkpayLog.d("PaymentActivity start alipay credential : "
				+ credential);

		final String orderInfo = alipay.getString("orderInfo");
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				try {
					PayTask alipay = new com.alipay.sdk.app.PayTask(PaymentActivity.this);
					String sdkver = alipay.getVersion();
					PinkpayLog.d("alipaysdk version: " + sdkver);
					Map<String, String> map = alipay.payV2(orderInfo,true);
					PinkpayLog.d("PaymentActivity alipay result: "
							+ map);

					Message msg = new Message();
					msg.what = ALIPAY_SDK_PAY_FLAG;
					msg.obj = map;
					mHandler.sendMessage(msg);
				} catch (NoClassDefFoundError e) {
					e.printStackTrace();
					String channel = PinkpayObject.getInstance().currentChannel;
					setResultAndFinish("fail", "channel_sdk_not_included:"
							+ channel, "不支持该渠道: " + channel + "。缺少支付宝的 SDK。");
				}

			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Static and holding only a weak reference, so queued messages do not keep a finished activity
	 * alive.
	 */
	static class PayHandler extends Handler{
		WeakReference<PaymentActivity> wPaymentActivity;
		PayHandler(PaymentActivity paymentActivity) {
			wPaymentActivity = new WeakReference<>(paymentActivity);
		}
		@Override
		public void handleMessage(Message msg) {
			PaymentActivity paymentActivity = wPaymentActivity.get();
			switch (msg.what) {
				case ALIPAY_SDK_PAY_FLAG: {
					@SuppressWarnings("unchecked")
					Map<String, String> map = (Map<String, String>) msg.obj;
					try {
						// Example: {"resultStatus":"4000","memo":"m"} fails with
						// channel_returns_fail and extra "m"; 9000 succeeds and 6001 cancels with
						// user_cancelled. A missing or non-numeric status throws, and the whole
						// map text becomes the extra instead.
						int resultStatus = Integer.valueOf(map.get("resultStatus"));
						if (resultStatus == 9000) {
							paymentActivity.setResultAndFinish("success");
						} else if (resultStatus == 6001) {
							paymentActivity.setResultAndFinish("cancel", "user_cancelled");
						}else {
							String meno = map.get("memo");
							paymentActivity.setResultAndFinish("fail", "channel_returns_fail", meno);
						}
					} catch (Exception e) {
						paymentActivity.setResultAndFinish("fail", "channel_returns_fail", map.toString());
					}
					return;
				}
				case ALIPAY_SDK_AUTH_FLAG: {
					paymentActivity.setResultAndFinish("success");
					return;
				}
				// Code 3 is ignored; any other unknown code is reported as testmode_notify_failed.
				case 3: {
					return;
				}
				default:
					paymentActivity.setResultAndFinish("fail", "testmode_notify_failed");
			}
		}
	}

	/**
	 * Created with the activity, so it exists before aliPay can post to it.
	 */
	private Handler mHandler = new PayHandler(this);

	private void wxPay(JSONObject credential) throws JSONException {
		JSONObject wx = credential.getJSONObject("wx");
		PinkpayLog.d("PaymentActivity start wx credential : "
				+ credential);

		String appId;
		
		// With a token_id, the app id comes from the PINKPAY_SP manifest meta-data and the payment
		// goes through unifiedAppPay. Otherwise the credential's appId is used with sendPayReq.
		if (wx.has("token_id")) {
			appId = getAppMetaData("PINKPAY_SP");
		} else {
			appId = wx.getString("appId");
		}
		// Saved before the handler is built so a callback-started instance can recognise the wx
		// flow in onCreate.
		PinkpayObject.getInstance().wxAppId = appId;

		try {
			pinkpayWxHandler = new WXPayEntryActivity(this, appId);  
		} catch (NoClassDefFoundError e) {
			e.printStackTrace();
			String channel = PinkpayObject.getInstance().currentChannel;
			setResultAndFinish("fail",
					"channel_sdk_not_included:" + channel,
					"不支持该渠道: " + channel + "。缺少微信的 SDK。");
			return;
		}
		// Shared through the singleton so the instance that receives the callback intent can reach
		// this handler.
		PinkpayObject.getInstance().pinkpayWxHandler = pinkpayWxHandler;
		
		// 检测是否已安装或是否支持微信, 状态都需要检测
		Boolean isInstalled = pinkpayWxHandler.isWXAppInstalled();
		if (!isInstalled) {
			setResultAndFinish("invalid", "wx_app_not_installed");
		} else {
			// The reported API level is compared with a fixed minimum; anything lower fails with
			// wx_app_not_support.
			Boolean isSupported = pinkpayWxHandler.getWXAppSupportAPI() >= 570425345;
			if (!isSupported) {
				setResultAndFinish("fail", "wx_app_not_support");
			} else {
				// Set only once the request is about to go out, so onPause can advance it to 2.
				wxPayStatus = 1;
				if (wx.has("token_id")) {
					String token_id = wx.getString("token_id");
					pinkpayWxHandler.unifiedAppPay(appId, token_id);
				} else {
					pinkpayWxHandler.sendPayReq(wx);
				}
			}
		}
	}

	/**
	 * Mirrors wxPay, but the app id always comes from the credential. A missing QQ app gives
	 * invalid and an unsupported one gives fail.
	 */
	private void qPay(JSONObject credential) throws JSONException{
		JSONObject qpay = credential.getJSONObject("qpay");
		PinkpayLog.d("PaymentActivity start qpay credential : "
				+ credential);
		String app_id = qpay.getString("app_id");
		PinkpayObject.getInstance().qqAppId = app_id;
		try {
			pinkpayQPayHandler = new PinkpayQPayHandler(this, app_id);
		} catch (NoClassDefFoundError e) {
			e.printStackTrace();
			String channel = PinkpayObject.getInstance().currentChannel;
			setResultAndFinish("fail",
					"channel_sdk_not_included:" + channel,
					"不支持该渠道: " + channel + "。缺少QQ钱包的 SDK。");
			return;
		}
		PinkpayObject.getInstance().pinkpayQPayHandler = pinkpayQPayHandler;
		if (!pinkpayQPayHandler.isMobileQQInstalled()) {
			setResultAndFinish("invalid", "qq_app_not_installed");
		} else {
			if (pinkpayQPayHandler.isMobileQQSupportApi()) {
				qPayStatus = 1;
				pinkpayQPayHandler.sendPayReq(qpay);
			} else {
				setResultAndFinish("fail", "qq_app_not_support");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// WebView 文件选择返回数据
		if (pinkPayWebView != null) {

			// Codes 1 and 2 are file-chooser results for the mock web view. The pending callback
			// always receives a value, null or an empty array when cancelled, and is then cleared
			// so the page can open another chooser.
			if (requestCode == 1) {
				if (pinkPayWebView.uploadMessage == null) {
					return;
				}
				Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
				pinkPayWebView.uploadMessage.onReceiveValue(result);
				pinkPayWebView.uploadMessage = null;
				return;

			} else if (requestCode == 2) {
				if (pinkPayWebView.uploadMessageAboveLollipop == null) {
					return;
				}
				Uri result = null;
				if (data != null && resultCode == RESULT_OK) {
					result = data.getData();
				}
				if (result != null) {
					pinkPayWebView.uploadMessageAboveLollipop.onReceiveValue(new Uri[]{result});
				} else {
					pinkPayWebView.uploadMessageAboveLollipop.onReceiveValue(new Uri[]{});
				}
				pinkPayWebView.uploadMessageAboveLollipop = null;
				return;
			}
		}

		// Request code 16 is reported as success.
		if (requestCode == 16) {
			setResultAndFinish("success");
		}
		super.onActivityResult(requestCode, resultCode, data);
		// A null channel or upmp/upacp means the result carries its own pay_result extra. Mapping:
		// success stays success, fail becomes channel_returns_fail, cancel becomes user_cancelled,
		// a missing value becomes fail, anything else unknown_error. No data at all gives fail.
		if (PinkpayObject.getInstance().currentChannel == null || PinkpayObject.getInstance().currentChannel.equalsIgnoreCase("upmp")
				|| PinkpayObject.getInstance().currentChannel.equalsIgnoreCase("upacp")) {
			if (data == null) {
				setResultAndFinish("fail", "");
			} else {
					String ret = data.getExtras().getString("pay_result");
					if (ret == null) {
						setResultAndFinish("fail");
					} else if (ret.equalsIgnoreCase("success")) {
						setResultAndFinish("success");
					} else if (ret.equalsIgnoreCase("fail")) {
						setResultAndFinish("fail", "channel_returns_fail");
					} else if (ret.equalsIgnoreCase("cancel")) {
						setResultAndFinish("cancel", "user_cancelled");
					} else {
						setResultAndFinish("fail", "unknown_error");
					}
				}
			} 
	}
	/**
	 * Reads the code the wx handler left in the singleton: 0 success, -2 cancel, anything else
	 * fail with the code in the extra. Resetting to -10 afterwards restores the value onResume
	 * treats as no pending result.
	 */
	public void wxReturn() {
		int wxErrCode = PinkpayObject.getInstance().wxErrCode;
		if (wxErrCode == 0) { // 支付成功
			setResultAndFinish("success");
		} else if (wxErrCode == -2) { // 支付取消
			setResultAndFinish("cancel", "user_cancelled");
		} else {
			setResultAndFinish("fail", "channel_returns_fail", "wx_err_code:"
					+ wxErrCode);
		}
		PinkpayObject.getInstance().wxErrCode = -10;
	}
	/**
	 * Same pattern for qpay, except that -1 means cancel; ends by resetting the stored code to
	 * -10.
	 */
	public void qpayReturn(){
		int qpayErrCode = PinkpayObject.getInstance().qpayErrCode;
		if (qpayErrCode == 0) { // 支付成功
			setResultAndFinish("success");
		} else if (qpayErrCode == -1) { // 支付取消
			setResultAndFinish("cancel", "user_cancelled");
		} else {
			setResultAndFinish("fail", "channel_returns_fail", "qpay_err_code:"
					+ qpayErrCode);
		}
		PinkpayObject.getInstance().qpayErrCode = -10;
	}

	/**
	 * A null result means cancel and ret -15 means a network failure. Otherwise the text between
	 * "statecode={" and "};order_no=" is the code. Example: "statecode={2};order_no=x" gives start
	 * just past the brace and end at "}", so code "2", which means cancel.
	 */
	private void bfbPayReturn(int ret, String result) {
		if (result == null) {
			// 取消支付
			setResultAndFinish("cancel", "user_cancelled");
		} else {
			// 其他支付结果
			if (ret == -15) {
				setResultAndFinish("fail", "network is error");
			} else {
				String statecode = "statecode={";
				int start = result.indexOf("statecode=");
				int end = result.indexOf("};order_no=");
				start = start + statecode.length();
				String code = result.substring(start, end);
				if (code.equals("0")) {
					setResultAndFinish("success");
				} else if (code.equals("1")) {
					setResultAndFinish("in_process");
				} else if (code.equals("2") || code.equals("7")) {
					setResultAndFinish("cancel", "user_cancelled");
				} else if (code.equals("3")) {
					setResultAndFinish("fail", "bfb_not_supported_method");
				} else if (code.equals("4")) {
					setResultAndFinish("fail", "bfb_token_expired");
				} else {
					setResultAndFinish("fail", "unknown_error");
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		PinkpayLog.debug("onResume wxPayStatus=" + wxPayStatus + " isWXPayEntryActivity=" + isWXPayEntryActivity);
		// A status of 2 means onPause ran after the request and no callback has reset it, so
		// returning here counts as cancel. Otherwise, a stored wx or qpay code other than -10
		// means the handler has delivered a result, which is reported now. isv_wap and isv_qr
		// charges always finish with "unknown".
		if (wxPayStatus == 2 || bfbPayStatus == 2 || qPayStatus == 2) {
			// 支付取消
			setResultAndFinish("cancel", "user_cancelled");
		} else if (wxPayStatus == 0
				&& PinkpayObject.getInstance().wxErrCode != -10
				&& PinkpayObject.getInstance().currentChannel.equals("wx")) {
			// 微信支付状态回调 已经回调完毕
			wxReturn();
		} else if (qPayStatus == 0
				&& PinkpayObject.getInstance().qpayErrCode != -10
				&& PinkpayObject.getInstance().currentChannel.equals("qpay")) {
			// QQ钱包支付状态回调 已经回调完毕
			qpayReturn();
		}else if ("isv_wap".equals(channel) || "isv_qr".equals(channel)) {
			// isv_wap、isv_qr 渠道在这里设置结果
			setResultAndFinish("unknown");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the first channel found at status 1 advances. Leaving the activity after a request
		// marks it 2 for onResume.
		if (wxPayStatus == 1) {
			wxPayStatus = 2;
		} else if (qPayStatus == 1) {
			qPayStatus = 2;
		} else if (bfbPayStatus == 1
				&& PinkpayObject.getInstance().currentChannel != null
				&& PinkpayObject.getInstance().currentChannel
				.equalsIgnoreCase("bfb")) {
			bfbPayStatus = 2;
		}
	}

	@Deprecated
	public static String getVersion() {
		return "1.1.0";
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PinkpayLog.debug("onNewIntent isWXPayEntryActivity=" + isWXPayEntryActivity);
		// The callback arrives as a new intent on the existing instance; setIntent makes it what
		// handleIntent reads. The wx handler is checked before the qpay one.
		if (pinkpayWxHandler != null) {
			setIntent(intent);
			pinkpayWxHandler.handleIntent(getIntent());
		} else if (pinkpayQPayHandler != null) {
			setIntent(intent);
			pinkpayQPayHandler.handleIntent(getIntent());
		}
	}

	@Override
	public void onBackPressed() {
		// With the mock web view open, back navigates inside it. Otherwise payStatus is returned
		// after clearing only currentChannel, not the other singleton fields that
		// setResultAndFinish clears.
		if(pinkPayWebView != null){
			pinkPayWebView.back();
		}else {
			PinkpayObject.getInstance().currentChannel = null;
			Intent intent = new Intent();
			intent.putExtra("pay_result", payStatus); // success fail cancel invalid
			setResult(RESULT_OK, intent);
			super.onBackPressed();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PinkpayLog.debug("onDestroy isWXPayEntryActivity=" + isWXPayEntryActivity);
	}
}
