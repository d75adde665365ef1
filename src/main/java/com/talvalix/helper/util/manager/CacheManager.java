/*
 * Keeps short strings in a two-level cache keyed by the hashCode of a key: an in-memory
 * SparseArray, backed by a file in app-private storage and a copy under an external cache folder,
 * both in a per-user directory. getCacheManager hands out one lazily created instance and runs
 * initData on every call, so the paths follow the current user and memory is emptied when that
 * user changes. saveData writes to memory and to both files. getData reads memory first, then the
 * private file, then the external file, and copies whatever it finds back up the chain.
 */
package com.talvalix.helper.util.manager;

import android.content.Context;
import android.util.SparseArray;

import com.talvalix.helper.app.CBApplication;
import com.talvalix.helper.ui.other.node.MyPeopleNode;
import com.talvalix.helper.util.common.SystemUtil;
import com.talvalix.helper.util.io.FileUtil;
import com.talvalix.helper.util.other.ActivityLib;

import java.io.File;

/**
 * 功能说明 :数据缓存管理器<br>
 */
public class CacheManager {

    private String TAG = CacheManager.class.getSimpleName();

    private static CacheManager cacheManager = null;
    private SparseArray<String> cache;
    private String dataPath, sdPath;
    private int uid;

    private CacheManager() {
        cache = new SparseArray<>();
    }

    public static CacheManager getCacheManager() {
        if (cacheManager == null) {
            cacheManager = new CacheManager();
        }
        // This runs on every call, not just on creation, so the paths and memory match the uid
        // that MyPeopleNode reports at the moment of the call.
        cacheManager.initData(CBApplication.appContext, MyPeopleNode.getPeopleNode().getUid());
        return cacheManager;
    }


    /**
     * 保存数据
     */
    public void saveData(String key, String value) {
        // Empty values are never stored, which lets getData treat an empty result as a miss at
        // every level.
        if (!ActivityLib.isEmpty(value)) {
            int hc = generate(key);
            cache.put(hc, value);
            // The file is named after the decimal hash; for example, key "a" hashes to 97 and is
            // stored as dataPath + "97".
            String fileDataPath = dataPath + hc;
            FileUtil.saveFileValue(new File(fileDataPath), value);

            String fileSDPath = sdPath + hc;
            FileUtil.saveFileValue(new File(fileSDPath), value);
        }
    }

    /**
     * 取出传入key对应的字符串数据
     */
    public String getData(String key) {
        String value = "";
        if (ActivityLib.isEmpty(key)) {
            // A value of "" is returned for an empty key and on a miss at all three levels.
            return value;
        }
        int hc = generate(key);
        value = getStringFromCache(hc);
        if (ActivityLib.isEmpty(value)) {
            String fileDataPath = dataPath + hc;
            value = FileUtil.getFileValue(new File(fileDataPath));
            if (!ActivityLib.isEmpty(value)) {
                cache.put(hc, value);
            } else {
                String fileSDPath = sdPath + hc;
                value = FileUtil.getFileValue(new File(fileSDPath));
                if (!ActivityLib.isEmpty(value)) {
                    // A value found only in the external copy is written back to the private file
                    // and to memory, so the next read stops earlier.
                    FileUtil.saveFileValue(new File(fileDataPath), value);
                    cache.put(hc, value);
                }
            }
        }
        return value;
    }

    private String getStringFromCache(int key) {
        String value = cache.get(key);
        return value;
    }

    private void initData(Context context, int uid) {
        // Another user's values stay in their files, not in memory.
        if (uid != this.uid) cache.clear();
        this.uid = uid;
        // For uid 5 this gives <files dir>/cache/5/data/; the external path gets the same
        // uid/data/ suffix.
        dataPath = context.getFilesDir().getPath() + "/cache/" + uid + "/data/";
        sdPath = SystemUtil.getCacheFolder() + uid + "/data/";
        FileUtil.makesureFileExist(dataPath);
        FileUtil.makesureFileExist(sdPath);
    }

    public void clearCache() {
        // Because the singleton is set to null, the next getCacheManager call builds a new
        // instance with a new map and creates the directories again.
        cache = null;
        cacheManager = null;
        FileUtil.deleteFile(sdPath);
        FileUtil.deleteFile(dataPath);
    }

    public int generate(String string) {
        if (ActivityLib.isEmpty(string)) {
            // An empty key maps to slot 0; any other key maps to its String.hashCode.
            return 0;
        }
        return string.hashCode();
    }

}
