/*
 * Map overlay that turns a Baidu POI search result into numbered markers and routes marker taps
 * back by result index. setPoiResult stores the result that buildMarkerOptions reads. Each marker
 * carries its POI's position in the result, and onMarkerClick hands that position to
 * onPoiIndexClick, which returns false here so subclasses can override it.
 */
package com.ellatro.eventbar.view;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay extends BaseOverlay
{

    private PoiResult poiResult = null;

    public PoiOverlay(BaiduMap baiduMap)
    {
        super(baiduMap);
    }

    @Override
    public final List buildMarkerOptions()
    {
        if (poiResult == null || poiResult.getAllPoi() == null)
        {
            // With no result, null is returned rather than an empty list.
            return null;
        }
        List markers = new ArrayList<MarkerOptions>();
        // At most 10 markers, numbered by the icon assets Icon_mark1..10
        for (int i = 0, j = 0; i < poiResult.getAllPoi().size() && j < 10; i++)
        {
            if (((PoiInfo) poiResult.getAllPoi().get(i)).location == null)
            {
                continue;
            }

            j++;
            Bundle extraInfo = new Bundle();
            // Stores the position in getAllPoi(), not the marker number, so a handler can look up
            // the PoiInfo directly.
            extraInfo.putInt("index", i);
            MarkerOptions mark = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_mark" + j + ".png")).extraInfo(extraInfo)
                    .position(((PoiInfo) poiResult.getAllPoi().get(i)).location);
            markers.add(mark);
        }

        return markers;
    }

    public void setPoiResult(PoiResult result)
    {
        poiResult = result;
    }

    public boolean onPoiIndexClick(int index)
    {
        return false;
    }

    @Override
    public final boolean onMarkerClick(Marker mark)
    {
        // Markers not added by this overlay are reported as not handled.
        if (!overlayList.contains(mark))
        {
            return false;
        }
        if ((mark.getExtraInfo() != null))
        {
            return onPoiIndexClick(mark.getExtraInfo().getInt("index"));
        }
        return false;

    }

    public PoiResult getPoiResult()
    {
        return poiResult;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline)
    {
        return false;
    }

}
