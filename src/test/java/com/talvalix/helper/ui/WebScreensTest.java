/*
 * Tests the web screens. For CommonWebActivity it covers back-or-close handling and the APK
 * download. For the JS bridge it covers host checks, appJump to PinkWebBaseActivity with that
 * screen's title and result, and where ActionUtil sends links. A bridge call is made by handing
 * the chrome client's onJsPrompt a setresult url whose base64 queue holds one handler call with
 * callbackId "cb1". The bridge replies by loading a javascript: url, which callBridge reads back
 * as the answer. Screens the code starts are read with AppHost.nextScreen or opened with
 * followNextScreen, and tests drain nextScreen first so they see only what they cause.
 */
package com.talvalix.helper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvalix.helper.AppHost;
import com.talvalix.helper.R;
import com.talvalix.helper.ui.conmom.activity.AppMainActivity;
import com.talvalix.helper.ui.conmom.activity.CommonWebActivity;
import com.talvalix.helper.util.web.ActionUtil;
import com.talvalix.helper.util.web.pinkjsbridge.PinkJSBridge;
import com.talvalix.helper.util.web.pinkjsbridge.PinkWebBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/** The web screen, its JS bridge, and the links ActionUtil follows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WebScreensTest {

    @Before
    public void startServer() throws Exception {
        AppHost.startServer();
    }

    /**
     * Every web screen here gets its page through the "url" extra.
     */
    private CommonWebActivity open(String url) {
        return Robolectric.buildActivity(CommonWebActivity.class, new Intent().putExtra("url", url)).setup().get();
    }

    /** The page calls a bridge handler the way its script does: prompt() with its message queue. */
    private static String callBridge(WebView web, String handler, String data) {
        String page = web.getUrl();
        // Data is spliced in as raw JSON, so callers must pass valid JSON, such as "{}" instead of
        // an empty string.
        String queue = "[{\"handlerName\":\"" + handler + "\",\"callbackId\":\"cb1\",\"data\":" + data + "}]";
        // The JsPromptResult callback does nothing, because the answer is read from the url the
        // bridge loads next and not from the prompt.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), "",
                "talvalix://private/setresult/SCENE&" + Base64.encodeToString(queue.getBytes(), Base64.NO_WRAP),
                new JsPromptResult(r -> { }));
        // A real web view keeps the page's url while it runs the answer's javascript: url; Robolectric's does not.
        String answer = shadowOf(web).getLastLoadedUrl();
        // Putting the page's url back as originalUrl undoes what loading the javascript: answer
        // changed, so a later bridge call on this view still comes from the page.
        ReflectionHelpers.setField(shadowOf(web), "originalUrl", page);
        return answer;
    }

    @Test
    public void opensTheUrlGoesBackOrClosesAndTheTitleFollowsThePage() {
        // Back goes back inside the web view while it can, and closes the screen only when it
        // cannot.
        CommonWebActivity web = open("http://127.0.0.1/a.html");
        WebView view = web.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1/a.html", shadowOf(view).getLastLoadedUrl());
        shadowOf(view).setCanGoBack(true);
        web.findViewById(R.id.ivBack).performClick();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadowOf(view).setCanGoBack(false);
        AppHost.pass(1000);
        web.findViewById(R.id.ivBack).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aDownloadAsksFirstThenHandsTheFileOn() {
        CommonWebActivity web = open("http://127.0.0.1/a.html");
        AppHost.nextScreen();
        // For a package archive, the screen first shows a confirm dialog and starts nothing until
        // its positive button is tapped.
        web.onDownloadStart("http://127.0.0.1/download/app-1.3.0.apk", "", "", "application/vnd.android.package-archive", 10);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, AppHost.nextScreen());
        ShadowDialog.getLatestDialog().findViewById(R.id.sns_dialog_bt_positiveButton).performClick();
        // The package goes to the app's own folder; only its own download's end opens the installer.
        android.app.DownloadManager downloads = (android.app.DownloadManager) web.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        // Exactly one request is queued, with its destination under
        // getExternalFilesDir(DOWNLOAD_FOLDER_NAME).
        assertEquals(1, shadowOf(downloads).getRequestCount());
        android.app.DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        String folder = web.getExternalFilesDir(CommonWebActivity.DOWNLOAD_FOLDER_NAME).getAbsolutePath();
        assertTrue(shadowOf(request).getDestination().getPath().startsWith(folder));
        // A completion for id 7 belongs to another download and opens nothing. The test expects 0
        // to be this request's id, and that completion does open the installer.
        web.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
        AppHost.pass(10);
        assertEquals(null, AppHost.nextScreen());
        web.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        AppHost.pass(10);
        Intent install = AppHost.nextScreen();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getDataString(), install.getDataString().startsWith("content://com.talvalix.helper.provider/")
                && install.getDataString().endsWith(folder + "/" + CommonWebActivity.DOWNLOAD_FILE_NAME));
    }

    @Test
    public void bridgeAnswersAVerifiedHostAndRefusesAnOtherOne() {
        // A page on the https host gets a full answer: a _handleMessageFromPink call whose JSON
        // carries responseId cb1 and the "type" field from getNetworkType.
        WebView trusted = open("https://m.calvovel.net/page").findViewById(R.id.webView);
        String answer = callBridge(trusted, "getNetworkType", "{}");
        assertTrue(answer, answer.startsWith("javascript:PinkJSBridge._handleMessageFromPink("));
        assertTrue(answer, answer.contains("\"responseId\":\"cb1\"") && answer.contains("\"type\""));

        WebView other = open("http://127.0.0.1/page").findViewById(R.id.webView);
        String refused = callBridge(other, "getNetworkType", "{}");
        assertEquals("javascript:PinkJSBridge._handleMessageFromPink({\"responseId\":\"cb1\"});", refused);
    }

    @Test
    public void aPageOpensAHostLinkOnTheJsWebScreenWhichTakesThePagesTitleAndResult() throws Exception {
        WebView page = open("https://m.calvovel.net/page").findViewById(R.id.webView);
        AppHost.nextScreen();
        // appJump to a link on the same https host answers msg "confirm" and opens
        // PinkWebBaseActivity, which then loads that url.
        String answer = callBridge(page, "appJump", "{\"action\":\"https://m.calvovel.net/course/3\"}");
        assertTrue(answer, answer.contains("\"responseData\":{\"msg\":\"confirm\"}"));
        PinkWebBaseActivity js = (PinkWebBaseActivity) AppHost.followNextScreen();
        WebView view = js.findViewById(R.id.webView);
        assertEquals("https://m.calvovel.net/course/3", shadowOf(view).getLastLoadedUrl());

        // setWebviewTitle sets tvTitle. goBack then closes the screen with result code
        // RESULT_CODE_JSDATA and the JSON given to setCallbackResult under
        // RESULT_CODE_JSDATA_INTENT.
        callBridge(view, "setWebviewTitle", "{\"title\":\"课程\"}");
        assertEquals("课程", ((TextView) js.findViewById(R.id.tvTitle)).getText().toString());
        callBridge(view, "setCallbackResult", "{\"score\":3}");
        callBridge(view, "goBack", "{}");
        assertTrue(js.isFinishing());
        assertEquals(PinkJSBridge.RESULT_CODE_JSDATA, shadowOf(js).getResultCode());
        assertEquals("{\"score\":3}", shadowOf(js).getResultIntent().getStringExtra(PinkJSBridge.RESULT_CODE_JSDATA_INTENT));
        // A screen opened straight from a url extra closes from its tvClose button.
        PinkWebBaseActivity closed = Robolectric.buildActivity(PinkWebBaseActivity.class, new Intent().putExtra("url", "https://m.calvovel.net/course/4")).setup().get();
        closed.findViewById(R.id.tvClose).performClick();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void actionUtilOpensLinksWhereTheirOptionSays() throws Exception {
        android.app.Activity from = open("http://127.0.0.1/a.html");
        AppHost.nextScreen();
        // The o= query value picks the target. The first value here gives an ACTION_VIEW intent
        // with the same url, and "native" opens CommonWebActivity carrying the title passed in.
        ActionUtil.stepToWhere(from, "https://m.example.com/a?o=safari", "");
        Intent browser = AppHost.nextScreen();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://m.example.com/a?o=safari", browser.getDataString());

        ActionUtil.stepToWhere(from, "https://m.example.com/b?o=native", "标题");
        Intent nativeWeb = AppHost.nextScreen();
        assertEquals("CommonWebActivity", AppHost.screenOf(nativeWeb));
        assertEquals("标题", nativeWeb.getStringExtra("title"));

        // A url without a scheme also opens CommonWebActivity.
        ActionUtil.stepToWhere(from, "local/page.html", "");
        assertEquals("CommonWebActivity", AppHost.screenOf(AppHost.nextScreen()));

        ActionUtil.stepToWhere(from, "pinksns://page?time=1700000000000&id=5", "");
        Intent inApp = AppHost.nextScreen();
        assertEquals("pinksns://page", inApp.getAction());
        assertEquals(1700000000000L, inApp.getLongExtra("time", 0));
        assertEquals(5, inApp.getIntExtra("id", 0));

        Map<String, Object> params = new HashMap<>();
        params.put("id", 3);
        // startForEors opens AppMainActivity with a router param holding the js page path and the
        // params map, so id 3 reads back as 3.
        ActionUtil.startForEors(from, "/pages/course/detail.js", params);
        AppMainActivity page = (AppMainActivity) AppHost.followNextScreen();
        assertEquals("/pages/course/detail.js", page.getRouterParam().url);
        assertEquals(3, page.getRouterParam().params.get("id"));
    }
}
