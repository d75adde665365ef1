/*
 * Feeds a ViewPager an endlessly repeating banner carousel from a mixed list. AdStdNode entries
 * become an inflated ad layout whose image reports touch coordinates, and BannerNode entries
 * become a plain ImageView sized from the screen width. Each page gets its own click listener,
 * which reads this adapter's context to start an Activity. setData must be given a non-empty list
 * before the pager builds pages.
 */
package com.talvalix.helper.ui.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.model.BannerNode;
import com.talvalix.helper.thirdtool.glide.ImageSize;
import com.talvalix.helper.util.ad.common.AdStdNode;
import com.talvalix.helper.util.ad.common.AdStdTouch;
import com.talvalix.helper.util.device.ScreenUtils;
import com.talvalix.helper.util.image.GlideImageLoader;

import java.util.List;

public class SnsBannerAdapter extends PagerAdapter {
    private String TAG = "SnsBannerAdapter";
    /**
     * Package-visible so both click listeners can use it as the Activity that starts their
     * intents.
     */
    Context context;
    /**
     * Holds AdStdNode or BannerNode entries; any other type yields no page.
     */
    private List normalBannerNodes;
    /**
     * Overwritten by every ad image's coordinate callback, so it keeps only the latest touch
     * across all pages.
     */
    private AdStdTouch adStdTouch;
    private ImageSize imageSize;



    public SnsBannerAdapter(Context context) {
        this.context = context;
        // Height keeps a 280:640 ratio to the screen width; on a 1080-pixel screen it is
        // 1080*280/640 = 472 after integer division.
        imageSize = new ImageSize(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenWidth(context)*280/640);
    }

    public void setData(List normalBannerNodes) {
        this.normalBannerNodes = normalBannerNodes;
    }

    @Override
    public int getCount() {
        // Reported as effectively unbounded so the user can keep swiping in either direction;
        // instantiateItem folds each position back into the list.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 entries, position 7 maps to index 1; an empty list makes the modulo throw
        // ArithmeticException, and a list never set throws NullPointerException.
        Object obj = normalBannerNodes.get(position % normalBannerNodes.size());
        if (obj instanceof AdStdNode) {
            AdStdNode adNode = (AdStdNode) obj;

            // An ad with an empty image URL falls through to return null, so nothing is added for
            // that position.
            if (!TextUtils.isEmpty(adNode.getAdImgUrl())) {
                View view = View.inflate(context, R.layout.banner_ad_item, null);
                MoveCoordinateImageView bannerAdIv = (MoveCoordinateImageView) view.findViewById(R.id.bannerAdIv);
                TextView sns_spares = (TextView) view.findViewById(R.id.sns_spares);

                sns_spares.setText(R.string.generalize);
                GlideImageLoader.create(bannerAdIv).loadImage(adNode.getAdImgUrl(), R.drawable.hfh_top_bg);

                container.addView(view);

                bannerAdIv.setOnClickCoordinateListener(new MoveCoordinateImageView.OnClickCoordinateListener() {
                    @Override
                    public void getClickCoordinate(AdStdTouch adStdTouch) {
                        SnsBannerAdapter.this.adStdTouch = adStdTouch;
                    }
                });

                bannerAdIv.setOnClickListener(new SnsBannerAdClickListener(this, adNode));

                return view;
            }
        } else if (obj instanceof BannerNode) {
            final BannerNode bannerNode = (BannerNode) obj;
            ImageView imageView = new ImageView(context);
            ViewGroup.LayoutParams viewPagerImageViewParams = new ViewGroup.LayoutParams(imageSize.getWidth(),imageSize.getHeight());
            imageView.setLayoutParams(viewPagerImageViewParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setVisibility(View.VISIBLE);
            GlideImageLoader.create(imageView).loadImage(bannerNode.getImage());
            container.addView(imageView);
            imageView.setOnClickListener(new SnsBannerNodeClickListener(this, bannerNode));
            return imageView;
        }
        // Reached for unsupported entry types and image-less ads; the pager then receives null as
        // the page object.
        return null;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page key is the view itself, because instantiateItem returns the same view it added
        // to the container.
        return arg0.equals(arg1);
    }

    @Override
    public void startUpdate(View arg0) {
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, matching the empty restoreState.
        return null;
    }
}
