/*
 * Helpers the app's Robolectric tests share to act as the device and the user. They start a local
 * API server once per JVM, move main-thread time on with pass or waitUntil and answer permission
 * requests. They also follow started intents into built activities and hand for-result answers
 * back. Texts are found and read by walking the visible view tree, which clickText, visibleTexts
 * and showScreen all use. Tests call startServer first, and the started-activity lists in the
 * shadows are used up as intents are taken or followed.
 */
package com.talvalix.helper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalix.helper.util.web.retrofit_rxjava.helper.NewApiUtils;
import com.taobao.weex.bridge.JSCallback;
import com.talvalix.server.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part under Robolectric: the app's server on loopback, the user's answer to a
 * permission request, starting the screen an intent names, and a screen's texts and picture.
 */
public final class AppHost {
    /** What reaches a page's callback. */
    public static final class Answers implements JSCallback {
        /**
         * Every value either invoke method receives, in arrival order; tests read its size or its
         * last entry.
         */
        public final List<Object> values = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            values.add(data);
        }

        /**
         * Kept-alive calls are recorded the same way, so a callback answered several times shows
         * each answer.
         */
        @Override
        public void invokeAndKeepAlive(Object data) {
            values.add(data);
        }

        public Object last() {
            // null when nothing has arrived yet, so an assertion on last() fails on null rather
            // than on an index error.
            return values.isEmpty() ? null : values.get(values.size() - 1);
        }
    }

    /**
     * Static and shared by all tests in the JVM; startServer creates it only while it is null.
     */
    public static ApiServer server;

    private AppHost() {
    }

    /**
     * Starts the server stand-in once and points the app, and its Alipay order, at it. The app keeps its first base url
     * (RetrofitServiceFactory builds Retrofit once), so the server stays up for all tests.
     */
    public static ApiServer startServer() throws IOException {
        // The app's one shared toast outlives a test; left over, it would be shown again instead
        // of the next text.
        com.talvalix.helper.util.view.ToastUtil.cancelToast();
        // Only the first call starts the server. Its address becomes the app's API base url, and
        // the charge url is built from that same base, so both reach the local server.
        if (server == null) {
            server = new ApiServer();
            NewApiUtils.NEW_SNS_API_URL = server.start();
            com.talvalix.helper.ui.vip.activity.BuyVipActivity.CHARGE_URL = NewApiUtils.NEW_SNS_API_URL + "/chat/app/buyVip";
        }
        return server;
    }

    /** Lets the main thread run for the given time, as it would while the user waits. */
    public static void pass(long millis) {
        // idleFor moves the looper's clock on and runs every task due within that time. For
        // example, pass(2_000) runs a dismissal posted 1.5 s ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets time pass on the main thread until the condition holds (network answers come from other
     * threads), for 10 s at the most.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 25 ms of real time so background threads make progress, then runs 25
        // ms of main-thread tasks so their posted results land. 400 rounds make the 10 s. On
        // timeout it returns quietly, so callers check the condition afterwards.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    /**
     * Answers the permission request the activity shows, as the user would: all granted or all
     * denied. Returns false when no request is showing.
     */
    public static boolean answerPermissionRequest(Activity activity, boolean grant) {
        // Pending main-thread work runs first, so a request posted after setup has already been
        // made before it is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        // peek leaves the entry in place; it is taken off only when it is a permission request, so
        // other for-result starts stay for followForResult.
        ShadowActivity.IntentForResult request = shadow.peekNextStartedActivityForResult();
        if (request != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.intent.getAction())) {
            // Asked through a fragment (XXPermissions): the answer comes back as an activity result.
            shadow.getNextStartedActivityForResult();
            String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, decide(names, grant));
            // The answer goes back to the requesting intent with RESULT_OK, the permission names
            // and one result per name.
            shadow.receiveResult(request.intent, Activity.RESULT_OK, answer);
        } else if (shadow.getLastRequestedPermission() != null && ANSWERED.add(shadow.getLastRequestedPermission())) {
            // Asked by the activity itself: the answer comes to its onRequestPermissionsResult.
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            // ANSWERED.add returned true, so this request object had not been answered before. The
            // same last request is never answered twice, which lets a caller loop until false.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, decide(asked.requestedPermissions, grant));
        } else {
            return false;
        }
        // Idles again so that whatever reacts to the answer, such as a follow-up request or a
        // dialog, has run before this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /**
     * Weak keys let an answered request be dropped once nothing else holds it.
     */
    private static final java.util.Set<Object> ANSWERED = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /**
     * Records the choice in the shadow application so later permission checks agree, and returns
     * one result per name. Denying two names gives [-1, -1], and granting them gives [0, 0].
     */
    private static int[] decide(String[] names, boolean grant) {
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            if (grant) {
                shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(names[i]);
            } else {
                shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(names[i]);
            }
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        return results;
    }

    /** Starts, as the system would, the screen the app asked for last, or returns null. */
    @SuppressWarnings("unchecked")
    public static Activity followNextScreen() throws ClassNotFoundException {
        // Taking the intent off the application's list means each started screen is followed only
        // once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        String name;
        // An explicit intent names its class. An implicit one is resolved through the package
        // manager, and null comes back when no activity matches.
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                return null;
            }
            name = info.activityInfo.name;
        }
        // The class is loaded by name and built with the same intent through create, start and
        // resume.
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup().get();
    }

    /** Taps the n-th (from 0) shown text, as a user would: its nearest clickable view gets the click. */
    public static void clickText(Activity activity, String text, int n) {
        // Matches are collected in view-tree order and must equal the whole text, so n counts
        // identical texts, not substrings.
        List<TextView> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), text, found);
        if (found.size() <= n) {
            // The message lists what is shown, which tells a wrong text from a hidden one.
            throw new AssertionError("no text \"" + text + "\" #" + n + " on " + visibleTexts(activity));
        }
        View view = found.get(n);
        // This walks up from the text to the first clickable ancestor. If none is clickable, the
        // root view gets the click.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // 20 ms of main-thread time lets tasks posted by the click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    public static void clickText(Activity activity, String text) {
        clickText(activity, text, 0);
    }

    private static void find(View view, String text, List<TextView> found) {
        // A view that is not visible hides its whole subtree, so its children are not searched.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** The intent of the screen the app asked for next (taken off the list), or null. */
    public static Intent nextScreen() {
        // The intent it returns is removed, so calling this after an action also clears earlier
        // starts, as ResumeSplashTest does after opening its screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Starts, as the system would, the screen the activity asked for a result from, and returns it
     * (or null when it asked for none).
     */
    @SuppressWarnings("unchecked")
    public static Activity followForResult(Activity from) throws ClassNotFoundException {
        // The activity's for-result entry is only peeked, so returnResult can take it later to
        // deliver the answer.
        ShadowActivity.IntentForResult request = shadowOf(from).peekNextStartedActivityForResult();
        if (request == null) {
            return null;
        }
        // The same start is also on the application's list; taking it off keeps nextScreen and
        // followNextScreen from seeing it again.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // This needs an explicit intent, since the class is read from its component.
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(request.intent.getComponent().getClassName()),
                request.intent).setup().get();
    }

    /** Hands the finished screen's result back to the screen that asked for it. */
    public static void returnResult(Activity from, Activity finished) {
        // Takes from's oldest for-result start, which followForResult left in place, and delivers
        // the finished screen's result code and intent to it.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Registers the phone and signs in with it, as a user does on the register and login screens. */
    public static void signUpAndIn(String phone, String password) throws Exception {
        // Each screen is awaited until it finishes after its server reply, so registering is done
        // before login starts.
        Activity register = Robolectric.buildActivity(com.talvalix.helper.ui.login.activity.RegisterActivity.class).setup().get();
        type(register, R.id.ra_edit_mobile, phone);
        type(register, R.id.ra_edit_psw, password);
        clickText(register, "完成");
        waitUntil(register::isFinishing);
        Activity login = Robolectric.buildActivity(com.talvalix.helper.ui.login.activity.LoginActivity.class).setup().get();
        type(login, R.id.la_edit_mobile, phone);
        type(login, R.id.la_edit_psw, password);
        // Index 1 picks the second view on the login screen that shows this text.
        clickText(login, "登录", 1);
        waitUntil(login::isFinishing);
        // Cancelled here too, so the next toast a test reads is its own.
        com.talvalix.helper.util.view.ToastUtil.cancelToast();
    }

    /** Whether the action tries to end the app (System.exit); the exit itself is stopped. */
    public static boolean exitsDuring(Runnable action) {
        final boolean[] exited = {false};
        SecurityManager before = System.getSecurityManager();
        // While it is installed, checkExit turns System.exit into a SecurityException, and the
        // empty checkPermission lets every other check pass so the action runs normally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // Any SecurityException that escapes the action counts as an exit, and it is caught
            // here so the test does not fail on it.
            exited[0] = true;
        } finally {
            // The previous manager is put back even when the action throws.
            System.setSecurityManager(before);
        }
        return exited[0];
    }

    /** Fills the edit box as a user types. */
    public static void type(Activity activity, int editId, String text) {
        ((android.widget.EditText) activity.findViewById(editId)).setText(text);
    }

    /** The simple class name of the screen the intent opens. */
    public static String screenOf(Intent intent) {
        // For example, com.talvalix.helper.ui.vip.activity.BuyVipActivity gives BuyVipActivity.
        // The intent must name a component.
        String name = intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** The text of the last toast shown (the app's toasts carry their own text view). */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with its own view gives its visible texts joined by spaces. A plain toast gives
        // the text its shadow recorded, and no toast gives null.
        if (toast.getView() != null) {
            List<String> texts = new ArrayList<>();
            collect(toast.getView(), texts);
            return String.join(" ", texts);
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Types the text into the edit box, as a user would, and sends the keyboard's search action. */
    public static void typeAndSearch(Activity activity, int editId, String text) {
        android.widget.EditText edit = activity.findViewById(editId);
        edit.setText(text);
        // This fires the edit box's editor-action listener with the search action, as the keyboard
        // key would. The 20 ms then lets its posted work run.
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The texts the screen shows, in drawing order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank labels add no entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Prints the screen's name and texts and saves its picture as target/screens/NAME.png. */
    public static File showScreen(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a size of zero, which a view that has not been laid out has, so at
        // least 1 by 1 keeps the capture from throwing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the test run's working directory; mkdirs creates the folder when
        // it is missing, and each run overwrites the file.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[screen] " + activity.getClass().getSimpleName() + " " + visibleTexts(activity) + " -> " + file);
        return file;
    }
}
