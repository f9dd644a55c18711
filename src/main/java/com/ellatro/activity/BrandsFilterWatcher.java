package com.ellatro.activity;

import android.text.Editable;
import android.text.TextWatcher;

class BrandsFilterWatcher implements TextWatcher {
    final BrandsLoadTask task;

    BrandsFilterWatcher(BrandsLoadTask task) {
        this.task = task;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 输入框内容变化时按名称或拼音过滤品牌
        this.task.activity.filterBrands(s.toString());
    }

    public void afterTextChanged(Editable s) {
    }
}
