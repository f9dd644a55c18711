/*
 * Two-level bitmap cache keyed by url. The first level is an in-memory map of soft references, and
 * the second is PNG files in the app's cache directory, named from a hash of the url. Static
 * switches turn either level on or off and set the default disk expiry for every instance.
 * saveToDisk writes both levels, while loadFromDisk only reads the file and deletes it once it is
 * too old. Memory access is synchronized on the map, so background tasks can share one instance;
 * disk access has no lock.
 */
package com.ellatro.eventbar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ImageCache
{
    private static boolean memoryCacheEnabled = true;
    private static boolean diskCacheEnabled = true;
    /**
     * Default disk age in seconds, 604800 being 7 days, used when a caller passes a negative max
     * age.
     */
    private static int expireSeconds = 604800;
    /**
     * Soft references let the VM reclaim bitmaps under memory pressure; cleared entries are
     * dropped on the next lookup.
     */
    private Map<String, SoftReference<Bitmap>> memoryCache;

    public ImageCache(){
        memoryCache = new HashMap();
    }

    /**
     * Static, so the change applies to every instance and to loads made after the call.
     */
    public static void setExpireSeconds(int seconds){
        expireSeconds = seconds;
    }

    public static void setMemoryCacheEnabled(boolean enabled){
        memoryCacheEnabled = enabled;
    }

    public static void setDiskCacheEnabled(boolean enabled){
        diskCacheEnabled = enabled;
    }

    // File name for a cache key: its MD5 in hex, or the key with unsafe characters replaced
    private String hashKey(String key){
        try{
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes());
            byte[] bytes = digest.digest();
            StringBuffer strBuf = new StringBuffer();
            for (int i = 0; i < bytes.length; i++)
            {
                // Bytes are written without zero padding, so byte 0x0a adds just "a" and names
                // vary in length, but the same key always gives the same name.
                strBuf.append(Integer.toHexString(bytes[i] & 0xff));
            }
            return strBuf.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return key.replaceAll("[^A-Za-z0-9]", "#");

    }

    public Bitmap loadFromDisk(Context context, String url, int maxAgeSeconds){
        if (diskCacheEnabled){
            File cacheDir = context.getCacheDir();
            String file = hashKey(url);
            Bitmap bitmap = null;
            if (maxAgeSeconds < 0){
                maxAgeSeconds = expireSeconds;
            }
            File cacheFile = new File(cacheDir, file);
            if (cacheFile.exists() && cacheFile.canRead()){
                // Age is measured from the file's modification time; 1000L makes the product long
                // so large ages do not overflow int. With 604800 seconds, a file written 8 days
                // ago is deleted and null is returned.
                if (cacheFile.lastModified() + maxAgeSeconds * 1000L < (new Date()).getTime()){
                    cacheFile.delete();
                }
                else{
                    InputStream inputStream = null;
                    try{
                        inputStream = new FileInputStream(cacheFile);
                        // decodeStream returns null for data it cannot decode, which the caller
                        // sees as a miss.
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                    catch (Exception ignored){
                        try
                        {
                            inputStream.close();
                        }
                        catch (Exception ignored1) { }
                        return bitmap;
                    }
                    catch (OutOfMemoryError ignored){
                        try
                        {
                            inputStream.close();
                        }
                        catch (Exception ignored1) { }
                        return bitmap;
                    }
                    finally{
                        try{
                            inputStream.close();
                        }
                        catch (Exception ignored1) { }
                    }
                    return bitmap;
                }
            }
        }
        // Reached when disk caching is off, or the file is missing, unreadable or expired.
        return null;
    }

    public Bitmap getFromMemory(String url){
        if (memoryCacheEnabled){
            synchronized (memoryCache)
            {
                Bitmap bitmap;
                SoftReference<Bitmap> softRef = memoryCache.get(url);
                if (softRef != null){
                    bitmap = softRef.get();
                    if (bitmap != null)
                    {
                        return bitmap;
                    }
                    else{
                        // Drops an entry whose bitmap was collected, so the map does not keep
                        // empty references.
                        memoryCache.remove(url);
                    }
                }
                return null;
            }
        }
        return null;
    }

    public void saveToDisk(Context context, String url, Bitmap bitmap){
        // Memory is updated even when disk caching is off.
        putInMemory(url, bitmap);
        if (diskCacheEnabled){
            File cacheDir = context.getCacheDir();
            String file = hashKey(url);
            OutputStream outputStream = null;
            try{
                File cacheFile = new File(cacheDir, file);
                outputStream = new FileOutputStream(cacheFile.getAbsolutePath());
                // PNG is lossless and ignores the quality argument; FileOutputStream truncates any
                // earlier file with the same name.
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            }
            catch (Exception ignored){
                try
                {
                    outputStream.close();
                }
                catch (Exception ignored1) { }
                return;
            }
            finally
            {
                try{
                    outputStream.close();
                }
                catch (Exception ignored2) { }
            }
            return;
        }
    }

    public void putInMemory(String url, Bitmap bitmap){
        if (memoryCacheEnabled){
            synchronized (memoryCache){
                // A new reference replaces any earlier one for the url.
                SoftReference<Bitmap> ref = new SoftReference(bitmap);
                memoryCache.put(url, ref);
            }
        }
    }
}
