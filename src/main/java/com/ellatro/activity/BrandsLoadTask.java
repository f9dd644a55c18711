/*
 * Builds the brand list for BrandsActivity and sets up its search box when the task posts its
 * result. doInBackground does no work and returns 1, so the result check in initList passes
 * whenever onPostExecute runs. initList then fills the activity's shared fields brandList,
 * brandAdapter and searchEdit on the UI thread.
 */
package com.ellatro.activity;

import android.os.AsyncTask;

import com.ellatro.eventbar.sortlist.BrandAdapter;
import com.ellatro.eventbar.sortlist.ClearEditText;

import java.util.Collections;

class BrandsLoadTask extends AsyncTask<Integer, Integer, Integer> {

    final BrandsActivity activity;

    BrandsLoadTask(BrandsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return 1;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer result) {
        initList(result);
    }

    private void initList(Integer result) {
        super.onPostExecute(result);
        // Any other result would leave brandList, the adapter and the search listeners unset.
        if (result == 1) {
            activity.brandList = activity.getBrands();
            // The list is sorted before the adapter is built, so rows appear in pinyinComparator
            // order.
            Collections.sort(activity.brandList, activity.pinyinComparator);
            activity.brandAdapter = new BrandAdapter(activity, activity.brandList);
            activity.sortListView.setAdapter(activity.brandAdapter);
            // filter the list by the search input.
            activity.searchEdit = (ClearEditText) activity.findViewById(R.id.filter_edit);
            activity.searchEdit.setOnFocusChangeListener(new GravityFocusListener(this));
            activity.searchEdit.addTextChangedListener(new BrandsFilterWatcher(this));
        }
    }
}
