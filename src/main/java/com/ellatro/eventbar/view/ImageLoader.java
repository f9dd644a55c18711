/*
 * Singleton that lets many WebImageViews share one BitmapLoadTask per url. loadImage tags the view
 * with its url, and then either starts a task for a url not yet loading or adds the view to the
 * running task. The result returns through onBitmapReady to onBitmapLoaded, which sets the image
 * on each waiting view whose tag still matches and then forgets the task. pendingViews holds views
 * still waiting for an image, and cancelView removes one so a finished task skips it. The
 * collections have no locking; results arrive on the UI thread through onPostExecute.
 */
package com.ellatro.eventbar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.AnimationUtils;

import com.ellatro.activity.R;
import com.ellatro.eventbar.transform.CommonUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ImageLoader
    implements ImageLoadCallback
{
    /**
     * Created lazily by getInstance, which takes no lock.
     */
    private static ImageLoader instance = null;
    private Bitmap lastBitmap;
    /**
     * At most one task per url at a time; the entry is removed when that task's bitmap arrives.
     */
    private Map<String, BitmapLoadTask> tasksByUrl;
    private Map<BitmapLoadTask, Set<WebImageView>> viewsByTask;
    private Set<WebImageView> pendingViews;

    private ImageLoader()
    {
        lastBitmap = null;
        tasksByUrl = new HashMap();
        viewsByTask = new HashMap();
        pendingViews = new HashSet();
    }

    public static ImageLoader getInstance()
    {
        if (instance == null)
        {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void onBitmapLoaded(Context context, String url, Bitmap bitmap, int transformMode, boolean rounded, int animateFlag)
    {
        lastBitmap = bitmap;
        BitmapLoadTask task = tasksByUrl.get(url);
        Set<WebImageView> set = viewsByTask.get(task);
        WebImageView view;
        // A view leaves pendingViews only when it gets this url's image; one reused for another url
        // still waits for that url's result.
        for (Iterator iterator = set.iterator(); iterator.hasNext();)
        {
            view = (WebImageView)iterator.next();
            if (!pendingViews.contains(view))
                continue;
            // Only set the image if the view has not been reused for another url
            if (((String)view.getTag()).equals(url))
            {
                pendingViews.remove(view);
                // Mode 0 shows the bitmap as delivered. Other modes run applyTransform first, and
                // running out of memory there leaves the view's image unchanged.
                if (transformMode == 0)
                {
                    view.setImageBitmap(bitmap);
                } else
                {
                    try
                    {
                        view.setImageBitmap(CommonUtils.applyTransform(bitmap, transformMode, rounded));
                    }
                    catch (OutOfMemoryError ignored) { }
                }
                // BitmapLoadTask sets this to 1 only for downloaded bitmaps, so images from either
                // cache appear without the animation.
                if (animateFlag == 1)
                {
                    view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.tob0_pic_animation));
                }
            }
        }

        // Removing both entries lets a later loadImage for this url start a new task, which can
        // then be answered from the cache.
        tasksByUrl.remove(url);
        viewsByTask.remove(task);
    }


    public void loadImage(Context context, String url, WebImageView view, int transformMode, boolean rounded, int maxAgeSeconds)
    {
        BitmapLoadTask task = tasksByUrl.get(url);
        // onBitmapLoaded compares against this tag, so the latest url requested for a view wins.
        // For example, a view asked for A and then B has tag B, and A's result skips it.
        view.setTag(url);
        if (task == null)
        {
            // Transform, rounding and max age come from the first request for the url; views that
            // join later share them.
            task = new BitmapLoadTask(context, url, maxAgeSeconds, transformMode, rounded, this, 0);
            tasksByUrl.put(url, task);
            pendingViews.add(view);
            Set<WebImageView> viewSet = new HashSet<>();
            viewSet.add(view);
            viewsByTask.put(task, viewSet);
            task.execute(new Void[0]);
        } else
        {
            Set<WebImageView> views = viewsByTask.get(task);
            views.add(view);
            pendingViews.add(view);
            return;
        }
    }

    public void cancelView(WebImageView view)
    {
        pendingViews.remove(view);
    }

    /**
     * A failed load changes no view's image.
     */
    @Override
    public void onLoadFailed()
    {
    }

    @Override
    public void onBitmapReady(Context context, String url, Bitmap bitmap, int transformMode, boolean rounded, int animateFlag)
    {
        onBitmapLoaded(context, url, bitmap, transformMode, rounded, animateFlag);
    }
}
