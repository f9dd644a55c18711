/*
 * Loads one bitmap for a url off the UI thread and hands it to a callback on the UI thread.
 * doInBackground first checks the shared static memory cache, then the disk cache, and then
 * downloads and decodes the url. A downloaded bitmap is transformed and saved to disk, which also
 * stores it in memory. onPostExecute passes the result to deliverResult, which calls onLoadFailed
 * for null or onBitmapReady with the task's settings. animateFlag is set to 1 only on the download
 * path, so only freshly fetched images are marked for animation.
 */
package com.ellatro.eventbar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.ellatro.eventbar.transform.CommonUtils;

import java.io.InputStream;
import java.net.URL;

public class BitmapLoadTask extends AsyncTask
{
    /**
     * Shared by every task, so a bitmap loaded by one task is found in memory by later tasks for
     * the same url.
     */
    public static ImageCache imageCache = new ImageCache();
    private String url;
    /**
     * Passed to loadFromDisk, where a negative value selects the cache's default expiry.
     */
    private int maxAgeSeconds;
    private int transformMode = 0;
    private int animateFlag = 0;
    private boolean rounded = false;
    private Context context;
    private ImageLoadCallback callback;

    public BitmapLoadTask(Context context, String url, int maxAgeSeconds, int transformMode, boolean rounded, ImageLoadCallback callback, int animateFlag){
        this.context = context;
        this.url = url;
        this.maxAgeSeconds = maxAgeSeconds;
        this.transformMode = transformMode;
        this.callback = callback;
        this.animateFlag = animateFlag;
        this.rounded = rounded;
    }

    // Memory cache first, then disk cache, then download
    protected Bitmap loadBitmap(Void ... voids){
        Bitmap bitmap = imageCache.getFromMemory(url);
        if (bitmap == null){
            try{
                // Any failure here, including running out of memory while decoding, leaves bitmap
                // null so the download path runs.
                bitmap = imageCache.loadFromDisk(context, url, maxAgeSeconds);
            }
            catch (Exception ignored) { }
            catch (OutOfMemoryError ignored)
            {
            }
            imageCache.putInMemory(url, bitmap);
        }
        if (bitmap == null){
            InputStream inputStream = null;
            try{
                URL loadUrl = new URL(url);
                inputStream = loadUrl.openConnection().getInputStream();
                // The decoder reads through SkipInputStream, so any skip() on the stream advances
                // the full amount unless the data ends.
                SkipInputStream skipStream = new SkipInputStream(inputStream);
                try{
                    bitmap = BitmapFactory.decodeStream(skipStream);
                    // Running out of memory during decode or transform leaves bitmap as it was at
                    // that point, possibly null.
                    bitmap = CommonUtils.applyTransform(bitmap, transformMode, rounded);
                }
                catch(OutOfMemoryError ignored){
                }
                if (bitmap != null){
                    // saveToDisk also puts the bitmap into the memory cache.
                    imageCache.saveToDisk(context, url, bitmap);
                }
                // Set whether or not decoding succeeded, marking the result as downloaded so the
                // receiver can animate it.
                animateFlag = 1;
            }
            catch (Exception ignored){
                try{
                    inputStream.close();
                }
                catch (Exception ignored1) { }
                // A bad url or failed connection ends here with bitmap still null.
                return bitmap;
            }
            finally{
                try{
                    inputStream.close();
                }
                catch (Exception ignored1) { }
            }
        }
        return bitmap;
    }

    protected void deliverResult(Bitmap bitmap){
        if (callback != null){
            // Null means the memory cache, the disk cache and the download all produced nothing.
            if (bitmap == null)
            callback.onLoadFailed();
            else
            callback.onBitmapReady(context, url, bitmap, transformMode, rounded, animateFlag);
        }
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        // ImageLoader starts each task with an empty Void array, so this cast holds.
        Void voids[] = (Void [])params;
        return loadBitmap(voids);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        deliverResult((Bitmap)result);
    }
}
