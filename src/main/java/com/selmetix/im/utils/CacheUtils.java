/*
 * Clears all application cache on a background AsyncTask, then reports completion through an
 * optional OnCacheListener on the UI thread. Each cleanAllCache call starts a new task.
 */
package com.selmetix.im.utils;

import android.os.AsyncTask;

import cn.belrovio.listener.OnCacheListener;
import cn.belrovio.utils.DataCleanManager;

import com.selmetix.im.base.ImApp;

public class CacheUtils {
    public OnCacheListener cacheListener;

    public void cleanAllCache() {
        DeleteTask downloadTask = new DeleteTask();
        downloadTask.execute();
    }

    class DeleteTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            DataCleanManager.clearAllCache(ImApp.getInstance());

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The field is read only when the task finishes, so a listener set after cleanAllCache
            // is still notified; a null listener just skips the callback.
            if (cacheListener != null) {
                cacheListener.cleanCache();
            }
        }
    }

    public OnCacheListener getCacheListener() {
        return cacheListener;
    }

    public void setCacheListener(OnCacheListener cacheListener) {
        this.cacheListener = cacheListener;
    }
}
