/*
 * Shows a full-screen image guide in a ViewPager, with a row of indicator dots, one per image.
 * onPageScrolled records the pixel offset. onPageSelected arms justSelected, redraws the dots and
 * stores the index. onPageScrollStateChanged, once the pager settles on the last page, either
 * disarms the flag or calls startMainScreen, which sets result 26042 and finishes. Key presses are
 * not handled, so the only way out is that extra swipe on the last page.
 */
package com.talvalix.helper.ui.main_home.activity

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import com.talvalix.helper.R
import com.talvalix.helper.app.helper.LogoScreenResumeHelper
import com.talvalix.helper.ui.other.adapter.UpgradeVersionGuideAdapter
import com.talvalix.helper.util.device.DensityUtils

// 版本更新引导页面
class UpdateGuideActivity : AppCompatActivity(), ViewPager.OnPageChangeListener {
    /**
     * Set by each page selection and cleared by the first settle on the last page. The next settle
     * there exits.
     */
    private var justSelected: Boolean = false
    private var upgradeVersionViewpager: ViewPager? = null
    private var upgradeVersionLay: LinearLayout? = null
    private var upgradeVersionGuideAdapter: UpgradeVersionGuideAdapter? = null
    private var currentIndex: Int = 0
    /**
     * Last offset reported by onPageScrolled. Zero means the page is aligned, and only then does
     * an idle state count.
     */
    private var lastOffsetPixels: Int = 0
    /**
     * One pager image and one indicator dot per entry, indexes 0 to 4.
     */
    private var imgResourceId: IntArray = intArrayOf(
            R.drawable.loading_one,
            R.drawable.loading_two,
            R.drawable.loading_three,
            R.drawable.loading_four,
            R.drawable.loading_five)

    //消除标题
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate but before setContentView, which a window feature request
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setContentView(R.layout.upgrade_version)
        LogoScreenResumeHelper.clearScreenResumeTime(this)
        initImgUI()
    }

    private fun initImgUI() {
        upgradeVersionViewpager = findViewById(R.id.upgrade_version_viewpager)
        upgradeVersionViewpager!!.addOnPageChangeListener(this)
        upgradeVersionLay = findViewById(R.id.upgrade_version_lay)
        upgradeVersionGuideAdapter = UpgradeVersionGuideAdapter(this, imgResourceId)
        upgradeVersionViewpager!!.adapter = upgradeVersionGuideAdapter
        // Must exist before setCircleImg(0), because every dot except the last uses these params.
        dotParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dotParams!!.rightMargin = DensityUtils.dp2px(this, 6F)
        dotParams!!.bottomMargin = DensityUtils.dp2px(this, 6F)
        setCircleImg(0)
    }

    override fun onPageScrollStateChanged(state: Int) {
        // This runs only when a page has fully settled.
        if (state == ViewPager.SCROLL_STATE_IDLE && lastOffsetPixels == 0) {// viewpager停止滑动
            // If the adapter reports one page per image (5), this matches index 4.
            if (currentIndex == upgradeVersionGuideAdapter!!.count - 1) {
                // The first idle after landing on the last page only clears justSelected. A further
                // swipe attempt that settles there again opens the main screen.
                if (justSelected) {
                    justSelected = !justSelected
                } else {
                    startMainScreen()
                }
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.lastOffsetPixels = positionOffsetPixels
    }

    override fun onPageSelected(position: Int) {
        // Every selection re-arms justSelected, so just reaching the last page never exits.
        justSelected = true
        setCircleImg(position)
        currentIndex = position
    }

    private var dotParams: LinearLayout.LayoutParams? = null
    /**
     * Rebuilds every dot on each call. The dot at num is checked, and the others are not. For
     * example, num 2 checks only the third dot. Dots before the last get 6 dp right and bottom
     * margins, and the last gets default params, so there is no trailing margin.
     */
    fun setCircleImg(num: Int) {
        upgradeVersionLay!!.removeAllViews()
        if (imgResourceId != null) {
            for (i in imgResourceId.indices) {// 动态滑动图片
                var mCircleImg: ImageView = ImageView(this)
                if (i == num) {
                    mCircleImg.setBackgroundResource(R.drawable.circle_guide_checked)
                } else {
                    mCircleImg.setBackgroundResource(R.drawable.circle_guide_not_checked)
                }
                if (i == imgResourceId.size - 1) {
                    upgradeVersionLay!!.addView(mCircleImg)
                } else {
                    upgradeVersionLay!!.addView(mCircleImg, dotParams)
                }
            }
            // A single image leaves no dots at all.
            if (imgResourceId.size == 1) {// 如果只有一张背景图，则什么都不显示
                upgradeVersionLay!!.removeAllViews()
            }
        }
    }

    private fun startMainScreen() {
        // Hands 26042 back to the launching activity before closing.
        setResult(26042)
        finish()
    }

    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // Skips super.onKeyDown, so back and other keys do not close the guide.
        return false
    }
}
