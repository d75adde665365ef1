/*
 * Serves as the launch splash screen. It goes fullscreen, asks for permissions, then either
 * forwards push extras straight to the home route or runs initData. On the first launch initData
 * waits on a handler timer and shows no ad; on later launches it loads a welcome ad and displays
 * it according to its node type. The timer, the ad callbacks and the lifecycle hooks all end in
 * startMainScreen, whose hasGoMain guard lets the home route open only once. toHome restores the
 * tab bar config, posts a router open event on the framework bus and finishes this activity.
 */
package com.talvalix.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.provider.Settings
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast

import com.talvalix.helper.app.helper.LogoScreenResumeHelper
import com.talvalix.helper.contrat.enumconst.EnumConst
import com.talvalix.helper.ui.main_home.activity.UpdateGuideActivity
import com.talvalix.helper.util.ad.AdManager
import com.talvalix.helper.util.ad.AdUtils
import com.talvalix.helper.util.ad.WeakHandler
import com.talvalix.helper.util.ad.common.AdStdNode
import com.talvalix.helper.util.ad.gdt.GdtAdStdNode
import com.talvalix.helper.util.ad.gdt.GdtAdUtils
import com.talvalix.helper.util.ad.jrtt.QuadsAdStdNode
import com.talvalix.helper.util.common.AppUtils
import com.talvalix.helper.util.common.Util
import com.talvalix.helper.util.device.HardwareUtil
import com.talvalix.helper.util.permissions.PermissionRequest
import com.talvalix.helper.util.sp.SPUtil
import com.eros.framework.BMWXEnvironment
import com.eros.framework.manager.ManagerFactory
import com.eros.framework.manager.StorageManager
import com.eros.framework.manager.impl.ParseManager
import com.eros.framework.manager.impl.VersionManager
import com.eros.framework.manager.impl.dispatcher.DispatchEventManager
import com.eros.framework.model.PlatformConfigBean
import com.eros.framework.model.RouterModel
import com.eros.framework.model.WeexEventBean
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

class LogoScreen : AppCompatActivity(), WeakHandler.IHandler, SplashADListener {
    private val TAG: String = "LogoScreen"
    private var mSplashContainer: FrameLayout? = null
    private var splashAD: SplashAD? = null
    /**
     * Time at which GDT splash creation starts; onNoAD measures the elapsed wait against it.
     */
    private var fetchSplashADTime = 0L
    /**
     * Milliseconds: the full first-launch delay, half of it after the ad load callback, and the
     * minimum total wait before leaving when GDT reports no ad.
     */
    private val AD_TIME_OUT = 2000
    /**
     * Messages sent through this handler are delivered to handleMsg on this activity.
     */
    private val mHandler = WeakHandler(this)
    /**
     * Set once in startMainScreen so later triggers do not open home again.
     */
    private var hasGoMain: Boolean = false
    /**
     * Set by an ad click or by onStop, so that the next onResume opens home instead of waiting for
     * ad callbacks.
     */
    private var mForceGoMain: Boolean = false
    private var splash_ad_fl: FrameLayout? = null
    private var context: Context? = null
    /**
     * Kept so the permission result can still build a GDT splash for the node that loadSplashAd
     * received.
     */
    var adStdNode: AdStdNode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.cnt_splash)
        // When this activity is not the root of its task it finishes before any setup, so no
        // permission request, ad or navigation starts.
        if (!isTaskRoot) {
            finish()
            return
        }
        // On API 28 and later, content is also laid out into the short-edge display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val window = window
            val decorView = window.decorView
            decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        context = this@LogoScreen
        LogoScreenResumeHelper.clearScreenResumeTime(this)
        initView()
        // On success the flow moves on to navigation; on failure it only calls Util.clearTrack and
        // does not navigate from here.
        PermissionRequest.getInstance().LogoRequestPermission(this,
                object : PermissionRequest.PermissionCallback {
                    override fun success() {
                        // A push launch skips ads and initData: action and pushAction (null if
                        // absent) go into the route params, and toHome is called directly without
                        // setting hasGoMain.
                        if (intent.getBooleanExtra("isGetPushMessage", false)) {
                            val maps: MutableMap<String, String?> =
                                    HashMap<String, String?>()
                            maps["action"] = intent.getStringExtra("action")
                            maps["pushAction"] = intent.getStringExtra("pushAction")
                            toHome(this@LogoScreen, maps)
                        } else {
                            initData()
                        }
                    }

                    override fun failure() {
                        Util.clearTrack(this@LogoScreen)
                    }
                })

    }

    private fun initView() {
        mSplashContainer = findViewById<FrameLayout>(R.id.cnt_splash_lay)
        splash_ad_fl = findViewById<FrameLayout>(R.id.splash_ad)
        // The !! throws if the factory returns no VersionManager.
        val versionManager: VersionManager =
                ManagerFactory.getManagerService<VersionManager>(VersionManager::class.java)!!
        versionManager.prepareJsBundle(context)
    }

    fun initData() {
        // Defaults to true, so only the very first launch takes this branch; the flag is written
        // false at once.
        val first_start = SPUtil.getBoolean(this, "first_start", true)
        if (first_start) {
            SPUtil.put(
                    this,
                    "first_start",
                    false
            )
            val clientUUID: String = HardwareUtil.getSoleClientUUID(this)
            SPUtil.put(this, "device_mark511", clientUUID)
            // No ad on the first launch: after AD_TIME_OUT (2000 ms) handleMsg receives 26008 and
            // opens home.
            mHandler.sendEmptyMessageDelayed(26008, AD_TIME_OUT.toLong())
        } else {
            loadSplashAd()
            SPUtil.put(
                    this,
                    "first_start_home",
                    false
            )
        }
        // Runs on both branches, after the first-launch or ad path has been started.
        AdUtils.loadAdNode(this, null)
        AppUtils.saveVersion(this)
    }

    // Every handler message leads to the main screen
    override fun handleMsg(msg: Message?) {
        if (msg != null) {
            when (msg.what) {
                26010 -> startMainScreen()
                26008 -> {
                    startMainScreen()
                }
                else -> {
                    startMainScreen()
                }
            }
        }
    }

    private fun loadSplashAd() {
        // Cleared so that a node from an earlier load cannot be used if this load returns nothing.
        adStdNode = null
        AdManager
                .getInstance(this)
                .loadAds(splash_ad_fl, EnumConst.AdPosition.WELCOME.code) { success, adStdNode ->
                    this@LogoScreen.adStdNode = adStdNode
                    // The callback's result is held for 2000 / 2 = 1000 ms; a successful load with
                    // a node is shown, and anything else goes to main.
                    mHandler.postDelayed(
                            {
                                if (success && adStdNode != null)
                                    showAd(adStdNode)
                                else startMainScreen()
                            }, AD_TIME_OUT / 2.toLong()
                    )
                }
    }

    /**
     * Chooses how to show by node type: Quads relies on its own callback, GDT needs permissions
     * before the splash is built, and any other type goes straight to main.
     */
    fun showAd(adStdNode: AdStdNode?) {
        if (adStdNode is QuadsAdStdNode) {
            adStdNode.setResultCaback(object : QuadsAdStdNode.QuadsResultCaback {
                override fun dismiss() {
                    startMainScreen()
                }

                override fun click() {
                    // A click only sets the flag, so home opens when the user returns and onResume
                    // runs.
                    mForceGoMain = true
                }
            })
        } else if (adStdNode is GdtAdStdNode) {
            // If permissions are not yet granted nothing is built here; onRequestPermissionsResult
            // builds the splash once every permission is granted.
            val hasPermission: Boolean = GdtAdUtils.checkAndRequestPermission(this, true)
            if (hasPermission) {
                fetchSplashADTime = System.currentTimeMillis()
                splashAD =
                        GdtAdUtils.createSplashAD(this, splash_ad_fl, null, this, adStdNode.codeId)
            }
        } else startMainScreen()
    }

    override fun onResume() {
        // Checked before super.onResume: returning after a click or after any stop ends the
        // splash.
        if (mForceGoMain) {
            startMainScreen()
        }
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Every stop sets the flag, so leaving the screen for any reason makes the next resume go
        // to main.
        mForceGoMain = true
    }

    /**
     * Shared exit for the timer, ad dismiss, onNoAD and resume paths; hasGoMain makes repeated
     * calls open home only once.
     */
    fun startMainScreen() {
        if (!hasGoMain) {
            hasGoMain = true
            toHome(this)
        }

    }

    /**
     * Builds a PUSH route to "tabBar" carrying the push params, serializes it to JSON with
     * ParseManager, and posts it as an EventOpen WeexEventBean before finishing the splash.
     */
    private fun toHome(activity: Activity, params: Map<String, String?>?) {
        initTabbar(activity)
        val homePage = "tabBar"
        val navbarColor = BMWXEnvironment.mPlatformConfig.page.navBarColor
        val router: RouterModel =
                RouterModel(homePage, "PUSH", params, null, false, null)
        val dispatchEventManager: DispatchEventManager =
                ManagerFactory.getManagerService<DispatchEventManager>(
                        DispatchEventManager::class.java
                )
        val eventBean = WeexEventBean()
        eventBean.setKey("com.eros.framework.event.router.EventOpen")
        eventBean.setJsParams(
                ManagerFactory.getManagerService<ParseManager>(ParseManager::class.java).toJsonString(
                        router
                )
        )
        eventBean.setContext(activity)
        dispatchEventManager.bus.post(eventBean)
        activity.finish()
    }

    /**
     * Same route and event as the overload above, but with null params; used by startMainScreen.
     */
    private fun toHome(activity: Activity) {
        initTabbar(activity)
        val homePage = "tabBar"
        val navbarColor = BMWXEnvironment.mPlatformConfig.page.navBarColor
        val router: RouterModel =
                RouterModel(homePage, "PUSH", null, null, false, null)
        val dispatchEventManager: DispatchEventManager =
                ManagerFactory.getManagerService<DispatchEventManager>(
                        DispatchEventManager::class.java
                )
        val eventBean = WeexEventBean()
        eventBean.setKey("com.eros.framework.event.router.EventOpen")
        eventBean.setJsParams(
                ManagerFactory.getManagerService<ParseManager>(ParseManager::class.java).toJsonString(
                        router
                )
        )
        eventBean.setContext(activity)
        dispatchEventManager.bus.post(eventBean)
        activity.finish()
    }

    /**
     * Runs before the open event is posted, so the stored tab bar JSON is in the platform config
     * first. An empty or missing value leaves the config unchanged.
     */
    private fun initTabbar(activity: Activity) {
        val storageManager: StorageManager = ManagerFactory.getManagerService(StorageManager::class.java)
        val bar = storageManager.getData(activity, "SP_TABBAR_JSON")
        if (!TextUtils.isEmpty(bar)) {
            val tabBar = ManagerFactory.getManagerService(ParseManager::class.java).parseObject(
                    bar, PlatformConfigBean.TabBar::class.java
            )
            BMWXEnvironment.mPlatformConfig.setTabBar(tabBar)
        }
    }

    private fun startGuide() {
        val intent = Intent(this, UpdateGuideActivity::class.java)
        // Request code 26042 is the same number that onActivityResult checks.
        startActivityForResult(intent, 26042)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The switch is on resultCode; only 26042 leads to main, and every other result is
        // ignored.
        when (resultCode) {
            26042 -> {
                startMainScreen()
            }
            else -> {
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Once the GDT permission request grants every permission, the stored GDT node's splash
        // ad is built.
        if (requestCode == GdtAdUtils.REQUEST_CODE_PERMISSION && GdtAdUtils.hasAllPermissionsGranted(
                        grantResults
                )
        ) {
            if (adStdNode != null && adStdNode is GdtAdStdNode) {
                val gdtAdStdNode: GdtAdStdNode = adStdNode as GdtAdStdNode
                fetchSplashADTime = System.currentTimeMillis()
                splashAD = GdtAdUtils.createSplashAD(
                        this,
                        splash_ad_fl,
                        null,
                        this,
                        gdtAdStdNode.codeId
                )
            }
        } else {
            // This branch covers both a GDT request with any denied permission and any other
            // request code: it shows a long toast, opens this app's settings details page and
            // finishes.
            Toast.makeText(
                    this,
                    "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
                    Toast.LENGTH_LONG
            ).show()
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.parse("package:$packageName")
            startActivity(intent)
            finish()
        }
    }

    override fun onADExposure() {
        Log.d(TAG, "onADExposure")
    }

    override fun onADDismissed() {
        Log.d(TAG, "onADDismissed")
        // After a click or a stop, onResume handles navigation, so a dismiss is ignored here.
        if (!mForceGoMain) {
            startMainScreen()
        }
    }

    override fun onADPresent() {
        Log.d(TAG, "onADPresent")
    }

    override fun onNoAD(adError: AdError?) {
        Log.d(TAG, "onNoAD")
        // Example: no ad reported 500 ms after fetch gives a delay of 2000 - 500 = 1500 ms; after
        // 2500 ms the delay is 0. Either way, home opens no sooner than AD_TIME_OUT after the
        // fetch.
        val alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime
        val delayTime = if (alreadyDelayMills > AD_TIME_OUT) 0L else AD_TIME_OUT - alreadyDelayMills
        mHandler.postDelayed(Runnable { startMainScreen() }, delayTime)
    }

    override fun onADClicked() {
        Log.d(TAG, "onADClicked")
        // Deferred to onResume, like the Quads click.
        mForceGoMain = true
    }

    override fun onADTick(millis: Long) {
        Log.d(TAG, "onADTick")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null as the token clears this handler's pending delayed navigation, so no timer
        // fires after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.removeCallbacks(null)
    }
}
