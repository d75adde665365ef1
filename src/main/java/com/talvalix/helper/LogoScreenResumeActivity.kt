/*
 * Shows a resume splash ad full screen and then closes itself. onCreate clears the resume time
 * through LogoScreenResumeHelper, schedules an unconditional finish after 8000 ms, and asks
 * AdManager for an ad for the WELCOME_RESUME position. The load result is handled 1000 ms later. A
 * QuadsAdStdNode gets dismiss and click callbacks. A GdtAdStdNode gets a SplashAD with this
 * activity as its listener. Any other result finishes. The mForceGoMain flag is set by an ad click
 * or by onStop; it makes onResume finish and stops onADDismissed from finishing.
 */
package com.talvalix.helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.provider.Settings
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast

import com.talvalix.helper.app.helper.LogoScreenResumeHelper
import com.talvalix.helper.contrat.enumconst.EnumConst
import com.talvalix.helper.util.ad.AdManager
import com.talvalix.helper.util.ad.WeakHandler
import com.talvalix.helper.util.ad.common.AdStdNode
import com.talvalix.helper.util.ad.gdt.GdtAdStdNode
import com.talvalix.helper.util.ad.gdt.GdtAdUtils
import com.talvalix.helper.util.ad.jrtt.QuadsAdStdNode
import com.talvalix.helper.util.web.NetCallbacks
import com.talvalix.helper.view.other.LogUtil
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

@Suppress("DEPRECATION")
class LogoScreenResumeActivity : AppCompatActivity(), WeakHandler.IHandler, SplashADListener {
    /**
     * Set only in the GdtAdStdNode branch of showAd, so onRequestPermissionsResult can retry the
     * SplashAD with the same code id once permissions arrive.
     */
    private var adStdNode: AdStdNode? = null
    private val TAG = "LogoScreenResume"
    private var mSplashContainer: FrameLayout? = null
    private var context: Context? = null
    private var splash_ad_fl: FrameLayout? = null

    /**
     * Every delayed runnable here goes through this handler: the 8 s cap, the deferred load result
     * and the onNoAD wait.
     */
    internal val mHandler: WeakHandler = WeakHandler(this)
    /**
     * In milliseconds. Half of it (1000 ms) defers the load result, and the full value is the
     * minimum time onNoAD keeps the screen up after a request.
     */
    internal val AD_TIME_OUT = 2000
    /**
     * Once true, onResume finishes and onADDismissed leaves finishing to onResume.
     */
    private var mForceGoMain: Boolean = false
    //广点通
    private var splashAD: SplashAD? = null
    /**
     * Start of the latest SplashAD request. onNoAD subtracts it to find the time already spent.
     */
    private var fetchSplashADTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.cnt_splash)
        // On API 28 and above the content also extends into the display cutout area, and the
        // status bar is hidden through system UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
            decorView.systemUiVisibility = option

            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        LogoScreenResumeHelper.clearScreenResumeTime(this)

        context = this
        initView()
        initData()
    }

    private fun initView() {
        mSplashContainer = findViewById<FrameLayout>(R.id.cnt_splash_lay)
        splash_ad_fl = findViewById<FrameLayout>(R.id.splash_ad)

        // Hard cap: the activity finishes after 8000 ms even if no ad callback ever arrives.
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                finish()
            }
        }, 8000)
    }

    fun initData() {
        loadSplashAd()
    }

    /**
     * Every non-null message finishes the activity. A what other than 26008 logs a timeout first,
     * and 26008 finishes directly. A null message is ignored.
     */
    override fun handleMsg(msg: Message?) {
        if (msg != null) {
            if (26008 != msg.what) {
                LogUtil.d("广告已超时，跳到主页面")
                finish()
            } else {
                when (msg.what) {
                    26008 -> finish()
                }
            }
        }
    }

    private fun loadSplashAd() {
        // Whatever the outcome, the callback's result is held back for 1000 ms. A failed load or a
        // null node therefore closes the screen after one second, not at once.
        AdManager.getInstance(this).loadAds(splash_ad_fl, EnumConst.AdPosition.WELCOME_RESUME.code,
            object : NetCallbacks.LoadResultCallback<AdStdNode> {
                override fun report(isSuc: Boolean, obj: AdStdNode?) {
                    mHandler.postDelayed(object : Runnable {
                        override fun run() {
                            if (isSuc && obj != null) {
                                showAd(obj)
                            } else {
                                finish()
                            }
                        }
                    }, (AD_TIME_OUT / 2).toLong())
                }
            })
    }

    internal fun showAd(adStdNode: AdStdNode?) {
        if (adStdNode is QuadsAdStdNode) {
            // A dismiss finishes at once. A click only sets the flag, so finishing waits until the
            // user comes back and onResume runs.
            adStdNode?.setResultCaback(object : QuadsAdStdNode.QuadsResultCaback {
                override fun dismiss() {
                    finish()
                }

                override fun click() {
                    mForceGoMain = true
                }
            })
        } else if (adStdNode is GdtAdStdNode) {
            this.adStdNode = adStdNode
            // When this returns false, no ad is created here. Creation is retried in
            // onRequestPermissionsResult using the node saved above.
            if (GdtAdUtils.checkAndRequestPermission(this, true)) {
                fetchSplashADTime = System.currentTimeMillis()
                // This activity is passed as the SplashADListener, so the on-AD callbacks below
                // drive the rest of the flow.
                splashAD = GdtAdUtils.createSplashAD(this, splash_ad_fl, null, this, adStdNode.getCodeId())
            }
        } else {
            finish()
        }
    }

    override fun onResume() {
        // Runs before super.onResume, so coming back from an ad click or after a stop closes the
        // screen instead of showing it again.
        if (this.mForceGoMain) {
            finish()
        }
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Any stop sets the flag, so the next resume finishes this screen.
        this.mForceGoMain = true
    }

    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent): Boolean {
        // Skips super.onKeyDown, so the Activity's default key handling, including back, does not
        // run. The screen leaves only through the finish paths.
        return false
    }


    /**
     * 申请权限后的回调方法
     * @param requestCode 申请码
     * @param permissions 申请的权限
     * @param grantResults 结果
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the GDT permission request with every permission granted retries the ad. Any other
        // code or any denial opens the app's settings page and closes this screen.
        if (requestCode == GdtAdUtils.REQUEST_CODE_PERMISSION && GdtAdUtils.hasAllPermissionsGranted(grantResults)) {
            if (this.adStdNode != null && this.adStdNode is GdtAdStdNode) {
                val adStdNode: GdtAdStdNode = this.adStdNode as GdtAdStdNode
                // Resets the start time, so onNoAD measures from this retried request.
                fetchSplashADTime = System.currentTimeMillis()
                splashAD = GdtAdUtils.createSplashAD(this, splash_ad_fl, null, this, adStdNode.getCodeId())
            }
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show()
            // Opens the system details page for this app's own package so the user can grant the
            // permissions.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:" + packageName)
            startActivity(intent)
            finish()
        }
    }

    /**
     * 广点通广告回调方法
     */
    override fun onADExposure() {
        Log.d(TAG, "onADExposure")
    }

    override fun onADDismissed() {
        Log.d(TAG, "onADDismissed")
        // After a click or a stop, finishing is left to onResume.
        if (!mForceGoMain) {
            finish()
        }
    }

    override fun onADPresent() {
        Log.d(TAG, "onADPresent")
    }

    override fun onNoAD(adError: AdError?) {
        Log.d(TAG, "onNoAD")
        val alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime//从拉广告开始到onNoAD已经消耗了多少时间
        // For example, if onNoAD arrives 500 ms after the request, the finish waits 1500 ms more.
        // At 2500 ms the wait is 0. The screen thus stays at least AD_TIME_OUT from the request.
        val shouldDelayMills = if (alreadyDelayMills > AD_TIME_OUT) 0L else AD_TIME_OUT - alreadyDelayMills//为防止加载广告查过AD_TIME_OUT，计算出还需要延时多少
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                finish()
            }
        }, shouldDelayMills)
    }

    override fun onADClicked() {
        Log.d(TAG, "onADClicked")
        // The same flag as the Quads click path: onADDismissed will not finish, and onResume will.
        mForceGoMain = true
    }

    override fun onADTick(millisUntilFinish: Long) {
        Log.d(TAG, "onADTick")
    }
}
