/*
 * Backs the city chooser list: its first four positions are special rows and the rest are plain
 * city rows. Row 0 shows the location state, row 1 holds a recent-city grid that is bound but
 * hidden, row 2 holds the hot-city grid, row 3 is a fixed total_item layout, and every later
 * position shows a city name from cities under a section-letter header. The constructor also fills
 * the activity's letterIndexMap and letters, which the side bar reads to jump to a letter.
 */
package com.ellatro.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellatro.eventbar.model.CityItem;

import java.util.HashMap;
import java.util.List;

public class CityListAdapter extends BaseAdapter {
	final CityChoseActivity activity;
	private List cities;
	private List hotCities;
	private List recentCities;
	private LayoutInflater inflater;
	private Context context;
	CityViewHolder holder;
	final int typeCount = 5;

	public CityListAdapter(CityChoseActivity activity, Context context, List cities, List hotCities,
			List recentCities) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.cities = cities;
		this.context = context;
		this.hotCities = hotCities;
		this.recentCities = recentCities;
		// Both structures are rebuilt from scratch here, so building a new adapter replaces the
		// side bar's whole index.
		this.activity.letterIndexMap = new HashMap<String, Integer>();
		// letters is indexed like cities. Only the first position of each section gets a letter;
		// every other slot stays null.
		this.activity.letters = new String[cities.size()];
		String section;
		String lastSection;
		String currentLetter;
		for (int i = 0; i < cities.size(); i++) {
			section = this.activity.getSectionLetter(((CityItem) cities.get(i)).getPinyin());
			// Position 0 is compared with a single space, so it starts a section unless
			// getSectionLetter itself returns a space.
			lastSection = i - 1 >= 0 ? this.activity.getSectionLetter(((CityItem) cities.get(i - 1)).getPinyin()) : " ";
			// A section starts where the letter changes. For pinyin letters A, A, B at positions
			// 5, 6, 7, A is recorded at 5 and B at 7.
			if (!lastSection.equals(section)) {
				// 当前字母
				currentLetter = this.activity.getSectionLetter(((CityItem) cities.get(i)).getPinyin());
				// Each letter maps to its first index only while cities is grouped by letter. A
				// letter that shows up again later is overwritten with the later index.
				this.activity.letterIndexMap.put(currentLetter, i);
				this.activity.letters[i] = currentLetter;
			}
		}
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return typeCount;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions 0 to 3 each get their own type, and every later position shares type 4
		// (position 9 gives 4). Type values must stay below getViewTypeCount's 5.
		return position >= 4 ? 4 : position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);
		View view;
		TextView locateHint;
		ProgressBar progressBar;
		String section = "";
		GridView gridView;
		switch (type) {
		case 0:
			// Special rows ignore convertView and are inflated fresh on each call, so they always
			// show the current activity fields such as locateState.
			view = inflater.inflate(R.layout.frist_list_item, null);
			locateHint = (TextView) view.findViewById(R.id.locateHint);
			final TextView cityName = (TextView) view.findViewById(R.id.lng_city);
			cityName.setOnClickListener(new LocateClickListener(this, cityName));
			progressBar = (ProgressBar) view.findViewById(R.id.pbLocate);
			// 定位状态: 1 定位中, 2 已定位到城市, 3 未定位到城市
			if (this.activity.locateState == 1) {
				locateHint.setText(activity.getString(R.string.textlocationing));
				cityName.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
			} else if (this.activity.locateState == 2) {
				locateHint.setText(activity.getString(R.string.textlocation_city));
				cityName.setVisibility(View.VISIBLE);
				cityName.setText(this.activity.locatedCity);
				// Showing a located city also stops the location client, so no more fixes are
				// delivered after the result is on screen.
				this.activity.locationClient.stop();
				progressBar.setVisibility(View.GONE);
			} else if (this.activity.locateState == 3) {
				locateHint.setText(activity.getString(R.string.textlocation_nocity));
				cityName.setVisibility(View.VISIBLE);
				cityName.setText(activity.getString(R.string.textlocation_city_choseagain));
				// Any other locateState leaves the layout as inflated.
				progressBar.setVisibility(View.GONE);
			}
			break;
		case 1:
			view = inflater.inflate(R.layout.recent_city, null);
			gridView = (GridView) view.findViewById(R.id.recent_city);
			// The recent-city grid gets its adapter and click listener, but the grid and its hint
			// are both set to GONE.
			gridView.setVisibility(View.GONE);
			gridView.setAdapter(new RecentCityGridAdapter(this.activity, context, recentCities));
			gridView.setOnItemClickListener(new RecentCityToastListener(this));
			locateHint = (TextView) view.findViewById(R.id.recentHint);
			locateHint.setVisibility(View.GONE);
			break;
		case 2:
			view = inflater.inflate(R.layout.recent_city, null);
			gridView = (GridView) view.findViewById(R.id.recent_city);
			gridView.setOnItemClickListener(new HotCityClickListener(this));
			gridView.setAdapter(new HotCityGridAdapter(this.activity, context, hotCities));
			locateHint = (TextView) view.findViewById(R.id.recentHint);
			locateHint.setText(activity.getString(R.string.textlocation_hotcity));
			break;
		case 3:
			view = inflater.inflate(R.layout.total_item, null);
			break;
		default:
			// Only type 4 city rows reuse convertView. A recycled view here comes from a type 4
			// position, so its tag is a CityViewHolder.
			if (convertView == null) {
				view = inflater.inflate(R.layout.list_item, null);
				holder = new CityViewHolder(this);
				holder.alphaView = (TextView) view.findViewById(R.id.alpha);
				holder.nameView = (TextView) view.findViewById(R.id.name);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (CityViewHolder) view.getTag();
			}
			if (position >= 1) {
				holder.nameView.setText(((CityItem) cities.get(position)).getName());
				String lastSection;
				// 当前拼音字母
				section = this.activity.getSectionLetter(((CityItem) this.cities.get(position)).getPinyin());
				lastSection = position - 1 >= 0 ? this.activity.getSectionLetter(((CityItem) this.cities
						.get(position - 1)).getPinyin()) : " ";
				// The header shows only on the first city of a section, as in the letters array.
				// With letters A, A, B at positions 5, 6, 7, headers appear at 5 and 7.
				if (!lastSection.equals(section)) {
					holder.alphaView.setVisibility(View.VISIBLE);
					holder.alphaView.setText(section);
				} else {
					// Hiding is needed because a recycled row may still show the header from its
					// previous position.
					holder.alphaView.setVisibility(View.GONE);
				}
			}
		}
		return view;
	}
}
