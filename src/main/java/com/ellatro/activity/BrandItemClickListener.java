/*
 * Shows a toast with the name of the tapped brand. The position indexes filteredBrands whenever
 * that field is non-null, even if it is empty, and brandList otherwise, so it must match the list
 * the adapter is showing.
 */
package com.ellatro.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.ellatro.eventbar.sortlist.Brand;
import com.ellatro.eventbar.transform.ToastUtil;

import java.util.List;

class BrandItemClickListener implements OnItemClickListener {
	
	final BrandsActivity activity;
	
	BrandItemClickListener(BrandsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// 如果筛选后的列表不为空，就用筛选后的数据，否则用原始的数据
		List brands = activity.brandList;
		if (activity.filteredBrands != null)
		{
			brands = activity.filteredBrands;
		} 
		
		ToastUtil.show(activity,
				((Brand) (brands.get(position))).getName());
	}
	
}
