/*
 * Downloads one image through Glide on a background thread and hands the cached file to a
 * FileListener on the UI thread, calling onFailure on any error.
 */
package com.talvalix.helper.thirdtool.glide;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.talvalix.helper.app.CBApplication;
import com.talvalix.helper.ui.other.callback.FileListener;

import java.io.File;

public class GlideDownloadImageTask extends AsyncTask<String, Void, File> {
    private final Context context;
    private FileListener mListener;

    public GlideDownloadImageTask(Context context, FileListener listener) {
        this.context = context;
        this.mListener = listener;
    }

    @Override
    protected File doInBackground(String... imagePaths) {
        // Only the first path is used; any extra arguments are ignored.
        String imagePath = imagePaths[0];
        File result = null;
        try {
            // get() blocks until the download finishes, so it must run here; any exception leaves
            // result null, which is reported as a failure.
            result = Glide.with(CBApplication.appContext)
                    .load(imagePath)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    protected void onPostExecute(File result) {
        if (null == result) {
            mListener.onFailure();
        } else {
            mListener.onSuccess(result);
        }
    }
}
