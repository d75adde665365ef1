package com.talvalix.helper.util.web;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.talvalix.helper.R;
import com.talvalix.helper.app.CBApplication;
import com.talvalix.helper.ui.conmom.activity.CommonWebActivity;
import com.talvalix.helper.ui.main_home.activity.MainActivity;
import com.talvalix.helper.ui.other.node.MyPeopleNode;
import com.talvalix.helper.util.common.AppUtils;
import com.talvalix.helper.util.common.StringUtil;
import com.talvalix.helper.util.device.HardwareUtil;
import com.talvalix.helper.util.device.NetUtils;
import com.talvalix.helper.util.device.ScreenUtils;
import com.talvalix.helper.util.other.ActivityLib;
import com.talvalix.helper.util.view.ToastUtil;
import com.talvalix.helper.util.web.retrofit_rxjava.helper.NewApiUtils;
import com.talvalix.helper.util.web.pinkjsbridge.PinkWebBaseActivity;
import com.eros.framework.manager.ManagerFactory;
import com.eros.framework.manager.impl.ParseManager;
import com.eros.framework.manager.impl.dispatcher.DispatchEventManager;
import com.eros.framework.model.RouterModel;
import com.eros.framework.model.WeexEventBean;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class ActionUtil {

    private static final String TAG = "ActionUtil";
    /**
     * Query parameter name that, with the value "1", makes stepToWhere rewrite the link's
     * parameter values into device details.
     */
    private static final String DEVICE_SIGN = "devicesign";
    private static int cid;
    private static ProgressDialog mDialog;

    /**
     * 给定一个URI，重置其中的某些不合规则的部分
     *
     * @param URI
     * @return
     */
    public static String resetAction(String URI) {
        // Only pinksns user-info links that carry a query are checked; every other URI is returned
        // unchanged.
        if (URI.contains("pinksns://user/info") && URI.contains("?")) {
            UriUtils uri = new UriUtils(URI);
            //获取所有参数名
            Set<String> set = uri.getQueryParameterNames();
            for (String queryName : set) {
                //获取UID
                String queryValue = uri.getQueryParameter(queryName);
                if (ActivityLib.isNumeric(queryValue)) {
                    //是当前用户自己的信息页时，跳转到自己的信息页
                    if (Integer.parseInt(queryValue) == MyPeopleNode.getPeopleNode().getUid()) {
                        URI = "pinksns://user/my_info";
                    }
                }
                // The loop ends after the first name the set yields, numeric or not, so only one
                // parameter is ever compared with the current user's uid.
                break;//只判断一条数据即可
            }
        }
        return URI;
    }

    /**
     * 控制页面跳转与公用跳转处理
     *
     * @param context
     * @param pinkURI 展示特殊页面URI
     */
    public static void stepToWhere(Context context, String pinkURI, String title) {
        // Passes type 0, no action or flags, and isFirstLoadUrl true; only the JS web path uses
        // type and isFirstLoadUrl.
        stepToWhere(context, pinkURI, title, null, 0, 0, true);
    }

    public static void stepToWeather(Context context, String pinkURI) {
        // Same as stepToWhere but with an empty title and type 1, which reaches
        // PinkWebBaseActivity through the "type" extra when the link opens in the JS web view.
        stepToWhere(context, pinkURI, "", null, 0, 1, true);
    }

    /**
     * 可以是http协议的网址，可以是pinksns的网址，也可以是应跳转到本地其他APP的指令
     *
     * @param context
     * @param pinkURI 展示特殊页面URI
     */
    public static void stepToWhere(Context context, String pinkURI, String title, String action, int flags, int type, boolean isFirstLoadUrl) {
        // Null or empty links start nothing; the later trim relies on this check to avoid a null
        // dereference.
        if (ActivityLib.isEmpty(pinkURI)) {
            return;
        }
        String linkUrl = pinkURI.trim();
        if (!TextUtils.isEmpty(linkUrl)) {
            // The contains check is a cheap pre-filter; checkParametersByDeviceSign rewrites the
            // link only when the devicesign value is exactly "1".
            if (linkUrl.contains(DEVICE_SIGN)) {
                linkUrl = checkParametersByDeviceSign(context, linkUrl);
            }
        }

        String o = "";
        // The query is parsed after the device-sign rewrite, so "o" is read from the expanded
        // link; with no "o" parameter, o stays "".
        UriUtils uri = new UriUtils(linkUrl);
        //获取所有参数名
        Set<String> set = uri.getQueryParameterNames();
        for (String queryName : set) {
            if (queryName.equals("o")) {
                //获取o参数
                o = uri.getQueryParameter(queryName);
            }
        }
        //        $o的值：
        //        1、  值是"safari", 在safari中打开URL
        //        2、  值是"native", app webview中打开URL，webview不渲染js
        //        3、  值是"js",  app webview中打开URL，webview渲染js
        //        4、  没有$o，则按照之前的处理逻辑处理
        Log.d(TAG, "stepToWhere: " + linkUrl);
        if (HttpUtils.isUrl(linkUrl) || linkUrl.startsWith("https://")) {
            // "safari" hands the link to whatever app handles ACTION_VIEW for that Uri, usually
            // the system browser, outside this app.
            if (!ActivityLib.isEmpty(o) && o.equals("safari")) {
                //用于在Safari中打开URI
                Uri content_url = Uri.parse(linkUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                context.startActivity(intent);

            } else if (!ActivityLib.isEmpty(o) && o.equals("native")) {
                // The title is passed only on this no-JS path; stepToJsWebView takes no title.
                stepToNoJsWebView(action, flags, linkUrl, title, context);

            } else if (!ActivityLib.isEmpty(o) && o.equals("js")) {
                // Explicit "js" skips the host check below and always uses the JS web view.
                stepToJsWebView(action, flags, linkUrl, type, isFirstLoadUrl, context);
            } else {
                // Without a usable "o" value, the choice falls to whether java.net.URL can parse
                // the link and find a host; a malformed link leaves host empty.
                String host = "";
                try {
                    URL url = new URL(linkUrl);
                    host = url.getHost();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(host)) {
                    stepToJsWebView(action, flags, linkUrl, type, isFirstLoadUrl, context);
                } else {
                    stepToNoJsWebView(action, flags, linkUrl, title, context);
                }
            }
        } else if (linkUrl.startsWith("pinkwx://")) {

        } else if (linkUrl.startsWith("pinksns://")) {
            // pinksns links never open a web view; parseAction turns them into an Intent action
            // and extras.
            goActivityAction(linkUrl, context);

        } else {
            // Anything that is not http(s) or pinksns, including a bare string, still loads in the
            // no-JS web view.
            stepToNoJsWebView(action, flags, linkUrl, title, context);
        }

    }

    /**
     * 打开无js的网页
     *
     * @param action   action
     * @param flags    flags
     * @param linkUrl  loadUrl
     * @param title    title
     * @param context  context
     */
    public static void stepToNoJsWebView(String action, int flags, String linkUrl, String title, Context context) {
        //检查链接里是否有deeplinks标签，是deeplinks的情况下刷新栈，使得返回直接到主页面
        if (!WebUtils.checkDeepLinkAndClearTask(context, linkUrl)) {
            // Nothing starts when checkDeepLinkAndClearTask returns true, because that call has
            // already handled the link.
            Intent i = new Intent();
            // The action argument is added as an Intent category, not set as the Intent action,
            // and only when it is non-empty.
            if (!ActivityLib.isEmpty(action)) {
                i.addCategory(action);
            }
            if (flags != 0) {
                i.addFlags(flags);
            }
            // CommonWebActivity gets the link in "url"; "title" is left out entirely when empty,
            // so the receiver sees no extra rather than "".
            i.putExtra("url", linkUrl);
            if (!ActivityLib.isEmpty(title)) {
                i.putExtra("title", title);
            }
            // An explicit class makes the Intent go to this app's activity whatever category was
            // added above.
            i.setClass(context, CommonWebActivity.class);
            context.startActivity(i);
        }
    }

    /**
     * 打开有js的网页
     *
     * @param action        action
     * @param flags         flags
     * @param linkUrl       loadUrl
     * @param type          type
     * @param isFirstLoadUrl isFirstLoadUrl
     * @param context       context
     */
    public static void stepToJsWebView(String action, int flags, String linkUrl, int type, boolean isFirstLoadUrl, Context context) {
        //检查链接里是否有deeplinks标签，是deeplinks的情况下刷新栈，使得返回直接到主页面
        if (!WebUtils.checkDeepLinkAndClearTask(context, linkUrl)) {
            // Builds the same Intent as stepToNoJsWebView, but targets PinkWebBaseActivity and
            // sends "type" in place of "title".
            Intent i = new Intent();
            if (!ActivityLib.isEmpty(action)) {
                i.addCategory(action);
            }
            if (flags != 0) {
                i.addFlags(flags);
            }
            // isFirstLoadUrl is accepted but is not put into the Intent, so the activity gets only
            // "type" and "url".
            i.putExtra("type", type);
            i.putExtra("url", linkUrl);
            i.setClass(context, PinkWebBaseActivity.class);
            context.startActivity(i);
        }
    }

    /**
     * Packs a Serializable into "object", the int flag into "object2" and gid into "gid", then
     * starts cls for a result delivered to the given activity with requestCode.
     */
    public static void goActivity(Serializable seria, int gid, int flag, Class<?> cls, Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        intent.putExtra("object", seria);
        intent.putExtra("object2", flag);
        intent.putExtra("gid", gid);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 根据用户类型与类型跳转相关的页面
     *
     * @param data     值
     * @param context  context
     * @param activity activity
     * @param type     0代表startActivity 1代表startActivityForResult
     */
    private static void goCommonActivityData(String data, Context context, Activity activity, int type) {
        if (type == 0) {
            goActivity(context, parseData(data, context));
        } else if (type == 1 && activity != null) {
            activity.startActivityForResult(parseData(data, context), 1);
        }
    }

    /**
     * 根据用户类型与类型跳转相关的页面
     *
     * @param action  action
     * @param context context
     */
    public static void goActivityAction(String action, Context context) {
        // parseAction always returns a non-null Intent, so the null guard in goActivity applies
        // only to other callers.
        goActivity(context, parseAction(action));
    }

    /**
     * 根据用户类型与类型跳转相关的页面
     *
     * @param action      action
     * @param requestCode requestCode
     * @param activity    activity
     */
    public static void goActivityActionForResult(String action, int requestCode, Activity activity) {
        // Same parsing as goActivityAction, but the result comes back to the activity under
        // requestCode.
        activity.startActivityForResult(parseAction(action), requestCode);
    }

    public static void goActivity(Context context, Intent intent) {
        // A null Intent is ignored silently instead of starting anything.
        if (intent == null) return;
        context.startActivity(intent);
    }

    /**
     * 判断指定action是否存在
     *
     * @param context context
     * @param action  action
     * @return true 存在 false 不存在
     */
    public static boolean isInstalled(Context context, Intent action) {
        // Any failure in the package query is logged and reported as false, so false means either
        // no match or an error.
        boolean installed = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            // MATCH_DEFAULT_ONLY counts only activities that accept implicit Intents with the
            // default category, the ones startActivity could launch.
            List<ResolveInfo> infoList = packageManager.queryIntentActivities(action, PackageManager.MATCH_DEFAULT_ONLY);

            if (infoList.size() > 0) {
                installed = true;

            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return installed;
    }

    private static Intent parseData(String data, Context context) {

        Intent intent = new Intent();

        if ("pinksns".equals(UrlUtil.getUrlType(data))) {
            if (data.contains("?")) {
                String str = data.split("\\?")[0];
                intent.setData(Uri.parse(str));

                UriUtils uri = new UriUtils(data);
                //获取所有参数名
                Set<String> set = uri.getQueryParameterNames();
                for (String queryName : set) {

                    //获取参数值
                    String value = uri.getQueryParameter(queryName);
                    String s = StringUtil.decode(value);

                    if (!ActivityLib.isEmpty(s)) {
                        if (ActivityLib.isNumeric(s)) {
                            // A number beyond an int, such as a time in ms, goes as a long.
                            long param_value = Long.parseLong(s);
                            if (param_value <= Integer.MAX_VALUE) intent.putExtra(queryName, (int) param_value);
                            else intent.putExtra(queryName, param_value);

                        } else if (s.equals("true") || s.equals("false")) {
                            boolean param_value = Boolean.parseBoolean(s);
                            intent.putExtra(queryName, param_value);

                        } else {
                            intent.putExtra(queryName, s);
                        }
                    }
                }
            } else {
                Uri uriData = Uri.parse(data);
                String scheme = uriData.getScheme();
                if (ActivityLib.isEmpty(scheme)) {
                    intent.setClass(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    intent.setData(Uri.parse(data));
                }
            }

        } else if ("http".equals(UrlUtil.getUrlType(data))) {

        }
        return intent;
    }

    /**
     * 解析传进来的伪链接网址，组装intent：问号前的部分作为action，参数作为extra
     *
     * @param action 伪链接网址
     * @return intent
     */
    private static Intent parseAction(String action) {
        Intent intent = new Intent();

        // Without a query, the full string becomes the action and the Intent has no extras.
        if (action.contains("?")) {
            String str = action.split("\\?")[0];
            intent.setAction(str);

            UriUtils uri = new UriUtils(action);
            //获取所有参数名
            Set<String> set = uri.getQueryParameterNames();
            for (String queryName : set) {

                //获取参数值
                String value = uri.getQueryParameter(queryName);
                String s = StringUtil.decode(value);

                // Empty values are dropped, so a parameter such as "a=" produces no extra at all.
                if (!ActivityLib.isEmpty(s)) {
                    if (ActivityLib.isNumeric(s)) {
                        // A number beyond an int, such as a time in ms, goes as a long.
                        long param_value = Long.parseLong(s);
                        // For example, "uid=42" goes in as int 42, while "t=1700000000000" exceeds
                        // 2147483647 and goes in as long; the receiving activity must read the
                        // matching type.
                        if (param_value <= Integer.MAX_VALUE) intent.putExtra(queryName, (int) param_value);
                        else intent.putExtra(queryName, param_value);

                    } else if (s.equals("true") || s.equals("false")) {
                        // Only the exact lowercase words "true" and "false" become booleans;
                        // "True" stays a String extra.
                        boolean param_value = Boolean.parseBoolean(s);
                        intent.putExtra(queryName, param_value);

                    } else {
                        intent.putExtra(queryName, s);
                    }
                }
            }
        } else {
            // Every other non-empty value goes in as the decoded String.
            intent.setAction(action);
        }

        return intent;
    }

    /**
     * 判断app是否处于登录状态且网络可用
     *
     * @param context
     */
    public static boolean checkStartActivity(Context context) {
        boolean isLogin = true;

        // The login and token check runs first, so a user who is both logged out and offline gets
        // the goLogin call rather than the offline toast.
        if (!NewApiUtils.checkLoginAndToken()) {
            isLogin = false;
            goLogin("", context);

        } else if (!NetUtils.isConnected(context)) {
            // Returns false after showing the offline toast, so the caller should not go on to
            // start its activity.
            isLogin = false;
            ToastUtil.makeToast(context, context.getString(R.string.sns_offline));
        }
        return isLogin;
    }

    private static void goLogin(String DcMode, final Context context) {
    }

    /**
     * 检查是否需要添加devicesign 以及给url添加devicesign
     *
     * @param pinkLinkUrl
     * @return
     */
    public static String checkParametersByDeviceSign(@NotNull Context context, String pinkLinkUrl) {

        String linkUrl;
        // A null context or an empty link returns the input untouched, with no parsing.
        if (TextUtils.isEmpty(pinkLinkUrl) || context == null) {
            linkUrl = pinkLinkUrl;
            return linkUrl;
        }
        linkUrl = pinkLinkUrl;
        try {
            Uri linkUri = Uri.parse(linkUrl);
            String devicesignStr = linkUri.getQueryParameter(DEVICE_SIGN);
            if (!TextUtils.isEmpty(devicesignStr)) {
                // Any devicesign value other than "1" leaves the link exactly as given.
                if ("1".equals(devicesignStr)) {
                    Set<String> paramsNames = linkUri.getQueryParameterNames();
                    if (paramsNames != null) {
                        Map<String, String> paramValuesPair = new HashMap<>();
                        for (String paramsName : paramsNames) {
                            String paramsValue = linkUri.getQueryParameter(paramsName);
                            // A parameter with no value is kept as "" so that it is still written
                            // back into the rebuilt link.
                            paramsValue = paramsValue == null ? "" : paramsValue;
                            if (!TextUtils.isEmpty(paramsValue)) {
                                // The value, not the name, is looked up as a device field and is
                                // also the fallback; for example, "p=platform" becomes
                                // "p=android", while "p=abc" stays "abc".
                                paramsValue = createDeviceInfoByTypeName(context, paramsValue, paramsValue);
                                paramValuesPair.put(paramsName, paramsValue);
                            } else {
                                paramValuesPair.put(paramsName, paramsValue);
                            }
                        }
                        // The link is rebuilt only when there is at least one parameter besides
                        // devicesign; a link with devicesign alone is returned unchanged.
                        int nameSize = paramValuesPair.size();
                        if (nameSize > 1 && linkUrl.contains("?")) {
                            linkUrl = linkUrl.substring(0, linkUrl.indexOf("?") + 1);
                            // Everything up to and including "?" is kept, then devicesign=1 is
                            // written first so the rewritten link still carries the marker.
                            linkUrl = linkUrl + DEVICE_SIGN + "=" + "1" + "&";
                            Set<String> keys = paramValuesPair.keySet();
                            int i = 0;
                            // The pairs follow HashMap iteration order, not their order in the
                            // original query, and the devicesign key is skipped because it has
                            // already been written.
                            for (String s : keys) {
                                if (!DEVICE_SIGN.equals(s)) {
                                    if (i == nameSize - 1) {
                                        linkUrl = linkUrl + s + "=" + paramValuesPair.get(s);
                                    } else {
                                        linkUrl = linkUrl + s + "=" + paramValuesPair.get(s) + "&";
                                    }
                                }
                                i++;
                            }
                        }

                    }
                }
            }

        } catch (Exception e) {
            // On any parse error the method returns linkUrl as it stood at that point, which is
            // the original link unless the rebuild had already begun.
            e.printStackTrace();
        }
        return linkUrl;
    }

    /**
     * 通过参数的名字获取参数的值
     *
     * @param context
     * @param paramsName
     * @param defValue
     * @return
     */
    public static String createDeviceInfoByTypeName(@NotNull Context context, @NotNull String paramsName, String defValue) {
        // defValue is the result for any name with no case below, and also when a lookup throws.
        String result = defValue;
        if (TextUtils.isEmpty(paramsName) || context == null) {
            // A null default becomes "", so this method never returns null.
            return result == null ? "" : result;
        }

        try {
            // The switch compares strings exactly, so "Platform" or " os" fall through and keep
            // defValue.
            switch (paramsName) {
                case "platform":
                    result = "android";
                    break;
                case "product":
                    result = "pinkdiary";
                    break;
                case "product_version":
                    result = AppUtils.getVersionName(CBApplication.appContext);
                    break;
                case "os":
                    result = "android";
                    break;
                case "os_version":
                    result = android.os.Build.VERSION.RELEASE;
                    break;
                case "screen":
                    // For example, a width of 1080 and a height of 1920 give "1080x1920".
                    int[] widthHeight = ScreenUtils.getScreenWidthHeight(context);
                    result = widthHeight[0] + "x" + widthHeight[1];
                    break;
                case "device":
                    result = HardwareUtil.getSoleClientUUID(CBApplication.appContext);
                    break;
                case "channel":
                    result = HardwareUtil.getUmengChannel(CBApplication.appContext);
                    break;
                case "vendor":
                    result = Build.MANUFACTURER;
                    break;
                case "model":
                    result = android.os.Build.MODEL;
                    break;
                case "ua":
                    result = NewApiUtils.getUA(context);
                    break;
                case "density":
                    result = String.valueOf(CBApplication.appContext.getResources().getDisplayMetrics().density);
                    break;
                case "resolution":
                    result = ScreenUtils.getDisplayRealSize(CBApplication.appContext);
                    break;
                case "imei":
                    result = HardwareUtil.getIMEI(CBApplication.appContext);
                    break;
                case "mac":
                    result = HardwareUtil.getMACAddress(CBApplication.appContext);
                    break;
                // These four names match a case but assign nothing, so they keep defValue, which
                // stays distinct from the unknown-name path only in the code.
                case "idfa":
                case "idfv":
                case "brk":
                case "uuid":
                    // 这些参数保留默认值
                    break;
                case "dp":
                    result = String.valueOf(CBApplication.appContext.getResources().getDisplayMetrics().densityDpi);
                    break;
                // Only these four types from NetUtils.getNetworkType map to a label: "wifi" stays
                // "wifi", "iden" becomes "2g", "hspa+" becomes "3g" and "lte" becomes "4g"; every
                // other type, and an empty one, becomes "".
                case "network":
                    String netWorkType = NetUtils.getNetworkType(CBApplication.appContext);
                    if (!TextUtils.isEmpty(netWorkType)) {
                        if (netWorkType.equals("wifi")) {
                            netWorkType = "wifi";
                        } else if (netWorkType.equals("iden")) {
                            netWorkType = "2g";
                        } else if (netWorkType.equals("hspa+")) {
                            netWorkType = "3g";
                        } else if (netWorkType.equals("lte")) {
                            netWorkType = "4g";
                        } else {
                            netWorkType = "";
                        }
                    } else {
                        netWorkType = "";
                    }
                    result = netWorkType;
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Catches a null from any helper above, for example a device id lookup that returns null.
        result = result == null ? "" : result;
        return result;
    }


    /**
     * 启动eros，和startActivity(intent) 殊途同归
     *
     * @param page 页面url
     */
    public static void startForEors(final Context context,
                                    String page, Map<String, Object> bundle) {
        // "PUSH" is the router's open style; the bundle travels inside the RouterModel as page
        // parameters.
        RouterModel routerModel = new RouterModel(page, "PUSH", bundle, null, false, null);

        DispatchEventManager manager = ManagerFactory.getManagerService(DispatchEventManager.class);
        WeexEventBean weexEventBean = new WeexEventBean();
        weexEventBean.setKey("com.eros.framework.event.router.EventOpen");
        // The router model is sent as a JSON string in the event's JS parameters, built by
        // ParseManager.
        weexEventBean.setJsParams(ManagerFactory.getManagerService(ParseManager.class).toJsonString(routerModel));
        weexEventBean.setContext(context);
        // Opening is asynchronous: the bean goes to DispatchEventManager's bus, and subscribers
        // for this event key perform the navigation.
        manager.getBus().post(weexEventBean);
    }
}
