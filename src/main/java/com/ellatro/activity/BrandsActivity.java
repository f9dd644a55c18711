/*
 * Shows a fixed list of brands sorted with a PinyinComparator, with a side letter bar and a text
 * filter. onCreate first looks up views in initView, then runs initData. initData creates the
 * character parser and comparator, wires the side bar and item clicks, and starts a
 * BrandsLoadTask. getBrands needs characterParser to be set, so it only works after initData has
 * assigned it. filterBrands needs brandList and brandAdapter to be non-null before it is called.
 */
package com.ellatro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.ellatro.eventbar.global.EventBarApplication;
import com.ellatro.eventbar.sortlist.Brand;
import com.ellatro.eventbar.sortlist.BrandAdapter;
import com.ellatro.eventbar.sortlist.CharacterParser;
import com.ellatro.eventbar.sortlist.ClearEditText;
import com.ellatro.eventbar.sortlist.PinyinComparator;
import com.ellatro.eventbar.sortlist.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BrandsActivity extends Activity implements OnClickListener {
	private TextView dialogText, cancelText;
	ListView sortListView;
	ClearEditText searchEdit;
	private SideBar sideBar;
	BrandAdapter brandAdapter;
	private CharacterParser characterParser;
	List brandList;
	List filteredBrands;
	PinyinComparator pinyinComparator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brands);
		EventBarApplication.activities.add(this);
		initView();
		initData();
	}

	private void initView() {
		EventBarApplication.activities.add(this);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		cancelText = (TextView) findViewById(R.id.text_brands_cancel);
		cancelText.setOnClickListener(this);
		sortListView = (ListView) findViewById(R.id.sortlist);
	}

	/**
	 * names and logoUrls are paired by index, and both hold seven entries. Each brand's sort
	 * letter is the first character of toPinyin(name), upper-cased. For example, "DELL" gets "D".
	 */
	final List getBrands() {
		List list = new ArrayList();
		String names[] = { "星辰", "CBRC", "DELL", "华为", "美敦力", "Google", "强生" };
		String logoUrls[] = {
				"https://ss2.baidu.com/6ONYsjip0QIZ8tyhnq/it/u=1512496375,43809224&fm=58&s=A972CC16C4A463130C641DC60200D0B2",
				"http://www.brandlogos.example/images/LOGO/logo_cbrc.jpg",
				"http://www.brandlogos.example/images/LOGO/logo_dell.jpg",
				"http://www.brandlogos.example/images/LOGO/logo_huawei.jpg",
				"http://www.brandlogos.example/images/LOGO/logo_meidunli.jpg",
				"http://www.brandlogos.example/images/LOGO/logo_google.jpg",
				"http://www.brandlogos.example/images/LOGO/logo_qiangsheng.jpg" };

		for (int i = 0; i < names.length; i++) {
			Brand brand = new Brand();
			brand.setName(names[i]);
			brand.setLogoUrl(logoUrls[i]);
			String sortLetter = characterParser.toPinyin(names[i])
					.substring(0, 1).toUpperCase();
			// Any first character outside A–Z, such as a digit, files the brand under "#".
			if (sortLetter.matches("[A-Z]"))
				brand.setSortLetters(sortLetter.toUpperCase());
			else
				brand.setSortLetters("#");
			list.add(brand);
		}

		return list;

	}

	private void initData() {
		// These two are assigned before the side bar listener and the load task are set up below,
		// so code run later by them finds both ready.
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar.setTextView(dialogText);
		sideBar.setOnTouchingLetterChangedListener(new BrandsSectionListener(this));
		sortListView.setOnItemClickListener(new BrandItemClickListener(this));
		// The task is given a single Integer argument of 0.
		new BrandsLoadTask(this).execute(new Integer[] {Integer.valueOf(0)});
		


	}

	/**
	 * A brand matches if its name contains the query, or if its pinyin starts with it. Both checks
	 * are case-sensitive. For example, "DE" matches "DELL" through indexOf.
	 */
	final void filterBrands(String query) {
		filteredBrands = new ArrayList();

		// An empty or null query makes filteredBrands the very same object as brandList. The sort
		// at the end then reorders brandList itself.
		if (TextUtils.isEmpty(query)) {
			filteredBrands = brandList;
		} else {
			filteredBrands.clear();
			for (Iterator iter = brandList.iterator(); iter.hasNext();) {
				Brand sortdata = (Brand) iter.next();

				String name = sortdata.getName();
				// A brand is added at most once even when both tests match, because the || stops
				// at the first true test.
				if (name.indexOf(query) != -1
						|| characterParser.toPinyin(name).startsWith(query)) {
					filteredBrands.add(sortdata);
				}

			}
		}

		// Sorting after filtering means the adapter always shows the comparator's order, whatever
		// the input order was.
		Collections.sort(filteredBrands, pinyinComparator);
		brandAdapter.updateList(filteredBrands);
	}

	@Override
	public void onClick(View v) {
		// The cancel text is the only view that registers this listener.
		switch (v.getId()) {
		case R.id.text_brands_cancel:
			BrandsActivity.this.finish();
			break;

		}
	}

}
