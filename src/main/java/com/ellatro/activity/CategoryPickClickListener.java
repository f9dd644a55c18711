/*
 * Turns the category label held in the activity into its numeric code when the filter dialog is
 * confirmed, then reloads page 1 as a first load and closes the dialog.
 */
package com.ellatro.activity;

import android.text.TextUtils;
import android.view.View;

import com.ellatro.eventbar.transform.UserSession;

class CategoryPickClickListener implements View.OnClickListener {
	final CalendarActivity activity;
	
	CategoryPickClickListener(CalendarActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		//活动分类
		try {
			// An unset category falls back to the all-categories label, which the first case maps
			// to "1".
			if (TextUtils.isEmpty(activity.activityType)){
				activity.activityType = activity.getString(R.string.text_discovery_alltype);
			}
			// Each of the twelve labels maps to its position in this list, so the third case
			// becomes "3"; a value that is already a code matches no case and passes through
			// unchanged.
			switch (activity.activityType){
				case "全部分类":
				{
					activity.activityType = "1";
					break;
				}
				case "运动健康":
				{
					activity.activityType = "2";
					break;
				}
				case "会议展览":
				{
					activity.activityType = "3";
					break;
				}
				case "亲子幼教":
				{
					activity.activityType = "4";
					break;
				}
				case "旅游户外":
				{
					activity.activityType = "5";
					break;
				}
				case "职业培训":
				{
					activity.activityType = "6";
					break;
				}
				case "派对娱乐":
				{
					activity.activityType = "7";
					break;
				}
				case "文艺手工":
				{
					activity.activityType = "8";
					break;
				}
				case "公益慈善":
				{
					activity.activityType = "9";
					break;
				}
				case "体验促销":
				{
					activity.activityType = "10";
					break;
				}
				case "IT互联网":
				{
					activity.activityType = "11";
					break;
				}
				case "创业投资":
				{
					activity.activityType = "12";
					break;
				}
			}
			
			// A new filter always starts again from page 1, so the load-more counter cannot point
			// past the new result set.
			activity.pageNum = 1;
			activity.loadEvents(activity.keyword,activity.pageNum,UserSession.LOAD_INIT);
			activity.dialog.dismiss();
		}
		catch (Exception e){
		}
	}
}
