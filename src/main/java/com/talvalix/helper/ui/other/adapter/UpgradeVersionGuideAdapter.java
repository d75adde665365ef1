/*
 * Feeds a ViewPager one page per image resource. instantiateItem builds a new cropped, full-size
 * ImageView, adds it to the container and returns that view as the page key; destroyItem removes
 * it again.
 */
package com.talvalix.helper.ui.other.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** The guide's pages: one full-screen image each. */
public class UpgradeVersionGuideAdapter extends PagerAdapter {
    private final Context context;
    private final int[] images;

    public UpgradeVersionGuideAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Comparing by identity works because the key returned by instantiateItem is the page view
        // itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The pager asks only for positions below getCount(), which is the length of the array.
        page.setImageResource(images[position]);
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
