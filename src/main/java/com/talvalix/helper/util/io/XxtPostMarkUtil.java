/*
 * Builds watermarked copies of images. A constructor loads a logo, scales it to the screen width
 * and fixes one output path, all in static fields shared by every instance. So a newer constructor
 * call recycles the logo and moves the path that older instances use. Each draw method paints the
 * source onto a new bitmap of the same size, then paints the logo near the top-right corner. Some
 * draw methods save the result to the path, and postMarkToBitmap returns the bitmap instead.
 */
package com.talvalix.helper.util.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.talvalix.helper.R;
import com.talvalix.helper.util.common.SystemUtil;
import com.talvalix.helper.util.image.XxtBitmapUtil;

/**
 * 为图片打上计划/日知水印工具类
 */
public class XxtPostMarkUtil {
    /**
     * Static watermark shared by all instances. Each constructor recycles the previous one before
     * loading its own.
     */
    private static Bitmap postMark;
    /**
     * Canvas over the latest output bitmap, replaced on every draw call.
     */
    private static Canvas cv;
    private static Paint paint;
    /**
     * Set once per construction, so repeated saves overwrite the same file until another instance
     * is built.
     */
    private static String path;
    public static final int PLANNER = 1;
    public static final int DAILY_WORD = 2;

    /*
     * 构造方法打印水印（计划）
     */
    public XxtPostMarkUtil(Context context) {
        if (postMark != null && !postMark.isRecycled()) {
            postMark.recycle();
        }
        postMark = XxtBitmapUtil.readBitMap(context, R.mipmap.ic_launcher);
        int screenWidth = SystemUtil.getScreenSize(context)[0];
        // Fixed 4.1:1 box regardless of logo shape. A 1080-pixel-wide screen gives width
        // (int)(1080/3.2)=337 and height (int)(337/4.1)=82.
        int newMarkW = (int) (screenWidth / 3.2f);
        int newMarkH = (int) (newMarkW / 4.1f);
        postMark = XxtBitmapUtil.zoomRealImg(context, postMark, newMarkW, newMarkH);
        paint = new Paint();
        paint.setAntiAlias(true);
        path = SystemUtil.getPlannerPreviewFolder() + "planner_"
                + System.currentTimeMillis() + ".png";
    }

    /*
     * 构造方法打印水印（指定所选水印logo）
     */
    public XxtPostMarkUtil(Context context, int res) {
        if (postMark != null && !postMark.isRecycled()) {
            postMark.recycle();
        }
        postMark = XxtBitmapUtil.readBitMap(context, res);
        int postMarkW = postMark.getWidth();
        int postMarkH = postMark.getHeight();
        int screenWidth = SystemUtil.getScreenSize(context)[0];
        float postMarkRate = (float) postMarkW / (float) postMarkH;
        int newMarkW = (int) (screenWidth / 5f);
        // Keeps the logo's own aspect ratio. On a 1080-pixel-wide screen, width is 216, and a
        // 400x200 logo (rate 2.0) gets height 108.
        int newMarkH = (int) (newMarkW / postMarkRate);
        postMark = XxtBitmapUtil.zoomRealImg(context, postMark, newMarkW, newMarkH);
        paint = new Paint();
        paint.setAntiAlias(true);
        path = SystemUtil.getImageFolder()
                + System.currentTimeMillis() + ".png";
    }

    /**
     * 为原图打上水印
     */
    public String postMarkBitmap(String src) {
        String filePath = null;
        Bitmap bitmap = XxtBitmapUtil.getBitmapFromSD(src);
        if (bitmap != null) {
            filePath = postMarkBitmap(bitmap);
        }
        return filePath;
    }

    /**
     * 图片添加水印
     */
    public String postMarkBitmap(Bitmap bitmap) {
        String filePath = null;
        if (bitmap != null) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            Bitmap newbBitmap = XxtBitmapUtil.createBitmap(w, h);
            if (newbBitmap != null) {
                cv = new Canvas(newbBitmap);
            }
            // 在 0，0坐标开始画入原 图片
            cv.drawBitmap(bitmap, 0, 0, null);
            // 开始画入水印
            if (postMark != null) {
                int postMarkW = postMark.getWidth();
                int postMarkH = postMark.getHeight();
                // Top-right with a 10-pixel margin. In a 1000-pixel-wide image, a 216-pixel logo
                // starts at x=784, y=10.
                cv.drawBitmap(postMark, w - postMarkW - 10, 10, paint);
            }
            // 保存并恢复画布状态
            cv.save();
            cv.restore();
            XxtBitmapUtil.saveBitmapToSD(newbBitmap, path);
            filePath = path;// 返回保存地址
        }
        return filePath;
    }

    /**
     * 为每日一句分享图片添加水印
     */
    public String postDailyWordMarkBitmap(Bitmap bitmap) {
        String filePath = null;
        if (bitmap != null) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            Bitmap newbBitmap = XxtBitmapUtil.createBitmap(w, h);
            if (newbBitmap != null) {
                cv = new Canvas(newbBitmap);
            }
            // 在 0，0坐标开始画入原 图片
            cv.drawBitmap(bitmap, 0, 0, null);
            // 开始画入水印
            if (postMark != null) {
                int postMarkW = postMark.getWidth();
                int postMarkH = postMark.getHeight();
                // Same placement, but with a 30-pixel margin from the top and right edges.
                cv.drawBitmap(postMark, w - (postMarkW + 30), 30, paint);
            }
            // 保存并恢复画布状态
            cv.save();
            cv.restore();
            XxtBitmapUtil.saveBitmapToSD(newbBitmap, path);
            filePath = path;// 返回保存地址
        }
        return filePath;
    }

    /**
     * 图片添加水印,返回新的Bitmap
     */
    public Bitmap postMarkToBitmap(String src) {
        Bitmap bitmap = null;
        Bitmap srcBitmap = XxtBitmapUtil.getBitmapFromSD(src);
        if (srcBitmap != null) {
            bitmap = postMarkToBitmap(srcBitmap);
        }
        return bitmap;
    }

    /**
     * 图片添加水印,返回新的Bitmap
     */
    public Bitmap postMarkToBitmap(Bitmap srcBitmap) {
        Bitmap newbBitmap = null;
        if (srcBitmap == null) {
            return null;
        } else {
            int w = srcBitmap.getWidth(), h = srcBitmap.getHeight();
            newbBitmap = XxtBitmapUtil.createBitmap(w, h);
            if (newbBitmap != null) {
                cv = new Canvas(newbBitmap);
            }
            // 在 0，0坐标开始画入原 图片
            cv.drawBitmap(srcBitmap, 0, 0, null);
            // 开始画入水印
            if (postMark != null) {
                int postMarkW = postMark.getWidth();
                int postMarkH = postMark.getHeight();
                cv.drawBitmap(postMark, w - postMarkW - 10, 10, paint);
            }
            // 保存并恢复画布状态
            cv.save();
            cv.restore();
        }
        return newbBitmap;
    }

}
