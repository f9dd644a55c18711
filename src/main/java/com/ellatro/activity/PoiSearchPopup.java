/*
 * Shows a drop-down window on the location-picking map where the user types a city, a place and a
 * search text and may tick hotel, residential or building filters. Its own PoiSearch runs the
 * keyword search sent by PopupSearchEditorListener; a successful result redraws the map markers
 * and refills the activity's POI list. PoiMarkerOverlay lets a tapped marker start a detail
 * search. Other error codes show suggested cities or a not-found message.
 */
package com.ellatro.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.ellatro.eventbar.view.PoiOverlay;

public class PoiSearchPopup extends PopupWindow implements OnGetPoiSearchResultListener {

	private Context context;
	private View contentView;
	private BaiduMap map;
	EditText cityEdit;
	EditText siteEdit;
	CheckBox hotelCheckBox;
	CheckBox residentialCheckBox;
	CheckBox buildingCheckBox;
	EditText searchEdit;
	/**
	 * These three filters stay null until their check box is first checked, and each then holds
	 * that box's label text.
	 */
	String hotelFilter;
	String residentialFilter;
	String buildingFilter;
	String city = "";
	/**
	 * Created and given this window as its listener in the constructor, so every search it runs
	 * reports back to the callbacks below.
	 */
	PoiSearch poiSearch = null;
	final ChooseLocationActivity activity;
	
	public PoiSearchPopup(ChooseLocationActivity activity,Context context,String city,BaiduMap map){
		super(context);
		this.activity = activity;
		this.map = map;
		this.context = context;
		this.city = city;
		
		//地址检索界面
		poiSearch =PoiSearch.newInstance(); //创建PoiSearch实例
		poiSearch.setOnGetPoiSearchResultListener(this); //设置Poi 检索监听者；
		
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        contentView=inflater.inflate(R.layout.dialog_choose_location, null);
        cityEdit = (EditText)contentView.findViewById(R.id.mine_search_city);
        siteEdit = (EditText)contentView.findViewById(R.id.mine_search_site);
        hotelCheckBox = (CheckBox) contentView.findViewById(R.id.mine_search_hotel);
        residentialCheckBox = (CheckBox) contentView.findViewById(R.id.mine_search_residential);
        buildingCheckBox = (CheckBox) contentView.findViewById(R.id.mine_search_building);
        searchEdit = (EditText)contentView.findViewById(R.id.mine_search_des);
        
        // Each check box listener writes its label into one of the filter fields; the editor
        // listener reads them when the search runs.
        hotelCheckBox.setOnCheckedChangeListener(new HotelCheckListener(this));
        residentialCheckBox.setOnCheckedChangeListener(new ResidentialCheckListener(this));
        buildingCheckBox.setOnCheckedChangeListener(new BuildingCheckListener(this));
        searchEdit.setOnEditorActionListener(new PopupSearchEditorListener(this));
        searchEdit.setOnFocusChangeListener(new PopupFocusListener(this));
        
        // Resizing lets the window move up with the on-screen keyboard instead of being covered by
        // it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        
        //设置弹出窗体的View
        this.setContentView(contentView);
        this.setWidth(LayoutParams.FILL_PARENT);//设置弹出窗体的宽
        this.setHeight(LayoutParams.WRAP_CONTENT);//设置弹出窗体的高
        // Focus is needed for the text fields inside the window to take keyboard input.
        this.setFocusable(true);//设置弹出窗体可点击
        this.setAnimationStyle(R.style.AnimTop);//设置弹出窗体动画效果
        
        //设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
	}
	
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		//获取Place详情页检索结果
		if (result.error != SearchResult.ERRORNO.NO_ERROR){
			Toast.makeText(activity.getApplicationContext(), R.string.not_found_result, Toast.LENGTH_SHORT).show();
		}
		else {
			Toast.makeText(activity.getApplicationContext(), 
					result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult result) {
	}
	
	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result is checked before its error field is read; it counts as not found and
		// nothing on the map or list changes.
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(activity.getApplicationContext(), R.string.not_fount, Toast.LENGTH_LONG).show();
			return;
		}
		else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Old markers are cleared first so only this search's places appear, and the overlay
			// becomes the marker click listener so a tap leads to PoiMarkerOverlay.
			map.clear();
			PoiOverlay overlay = new PoiMarkerOverlay(activity,map);
			map.setOnMarkerClickListener(overlay);
			overlay.setPoiResult(result);
			overlay.addToMap();
			overlay.zoomToSpan();
			
			// The list is emptied before copying, so it matches the markers just drawn; then the
			// adapter redraws its rows.
			activity.poiList.clear();
			for (PoiInfo info : result.getAllPoi()) {
				activity.poiList.add(info);
			}
			activity.resultAdapter.notifyDataSetChanged();

			return;
		}
		else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {

			// 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
			String strInfo = context.getString(R.string.at);
			// Each suggested city is added with a trailing comma before the closing text, so two
			// cities A and B give the opening text, then "A,B,", then the closing text.
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += context.getString(R.string.found_result);
			Toast.makeText(activity.getApplicationContext(), strInfo, Toast.LENGTH_LONG).show();
		}
	}
}
