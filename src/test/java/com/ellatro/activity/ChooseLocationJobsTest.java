/*
 * Drives the place picker that the event form opens for a result. The tests check that the map
 * centres on the device's location, that the nearby list follows map moves, tab choices, the
 * search box and the city/site popup, and that the picked place's address, province, city and
 * coordinates reach the form. The setup opens the form, taps its address row and starts the child
 * screen through the shared child helper, so every test begins on a live picker. The teardown
 * clears the location and the place list so later tests find neither.
 */
package com.ellatro.activity;

import static com.ellatro.activity.EstablishJobsTest.HERE;
import static com.ellatro.activity.EstablishJobsTest.HOME;
import static com.ellatro.activity.EstablishJobsTest.back;
import static com.ellatro.activity.EstablishJobsTest.child;
import static com.ellatro.activity.EstablishJobsTest.clickRow;
import static com.ellatro.activity.EstablishJobsTest.handDevice;
import static com.ellatro.activity.EstablishJobsTest.idle;
import static com.ellatro.activity.EstablishJobsTest.listShows;
import static com.ellatro.activity.EstablishJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Choosing the event's place on the map (location, POI search and geocoder stand-ins). */
public class ChooseLocationJobsTest extends AppTestCase {

	/**
	 * Kept as a controller so that back(form) can pause and resume the form and deliver the
	 * picker's result to it.
	 */
	private ActivityController<EstablishEventActivity> form;
	private ChooseLocationActivity loc;
	private ListView places;

	@Before
	public void openFromForm() {
		handDevice();
		form = Robolectric.buildActivity(EstablishEventActivity.class).setup();
		form.get().findViewById(R.id.establish_event_address).performClick();
		// child records the requested intent and the controller, and back needs both later, so
		// this must run before any back call.
		loc = child(form.get(), ChooseLocationActivity.class).get();
		places = loc.findViewById(R.id.map_list);
	}

	@After
	public void forgetDevice() {
		// The location and place list are static, so without clearing them here the next test
		// class would still see this device.
		LocationClient.setLocation(null);
		PoiSearch.setPlaces(Arrays.asList());
	}

	@Test
	public void mapCentresOnTheDeviceMovesListsByTabAndHandsThePlaceBack() {
		// Near HERE only HOTEL and TOWER appear, and this is the count of two that the other tests
		// wait for.
		waitFor(() -> listShows(places, "国贸酒店") && listShows(places, "华贸写字楼"));
		assertEquals(HERE.latitude, loc.baiduMap.getMapStatus().target.latitude, 1e-9);
		// Confirming before any row is picked only shows the "choose a place" toast and leaves the
		// picker open.
		loc.findViewById(R.id.text_topbar_right).performClick();
		assertEquals("请选择活动地点", ShadowToast.getTextOfLatestToast());

		// Moving the map centre to HOME reloads the list around the new centre, so only the one
		// place there is left.
		loc.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(HOME.location));
		waitFor(() -> places.getCount() == 1 && listShows(places, "望京小区"));

		// The building tab finds nothing near HOME and toasts; the residential tab then switches
		// the underline views and drops one marker for HOME.
		loc.findViewById(R.id.mine_search_building).performClick();
		idle();
		assertEquals("未找到相关地点", ShadowToast.getTextOfLatestToast());
		loc.findViewById(R.id.mine_search_residential).performClick();
		idle();
		assertEquals(View.VISIBLE, loc.findViewById(R.id.view_search_residential).getVisibility());
		assertEquals(View.INVISIBLE, loc.findViewById(R.id.view_search_building).getVisibility());
		assertEquals(1, loc.baiduMap.getMarkers().size());
		assertTrue(loc.baiduMap.getMarkers().get(0).performClick());
		idle();
		// A marker tap toasts the place as "name: address".
		assertEquals("望京小区: 望京西路", ShadowToast.getTextOfLatestToast());

		clickRow(places, 0);
		// getView builds the row afresh from adapter state, so a visible check mark proves that
		// the pick is stored, not just drawn.
		assertEquals(View.VISIBLE, places.getAdapter().getView(0, null, places).findViewById(R.id.location_choose).getVisibility());
		loc.findViewById(R.id.text_topbar_right).performClick();
		back(form);
		EstablishEventActivity f = form.get();
		// The form's address is the address followed by the name: "望京西路" + "望京小区".
		assertEquals("望京西路望京小区", text(f, R.id.establish_event_address));
		// The coordinates come back as strings with trailing zeros dropped: HOME's LatLng(39.9960,
		// 116.4700) gives longitude "116.47" and latitude "39.996".
		assertEquals("北京市|北京市|116.47|39.996", String.join("|", f.province, f.city, f.longitude, f.latitude));
	}

	@Test
	public void searchBoxAndPopupFindPlacesAndThePickedOneComesBack() {
		waitFor(() -> places.getCount() == 2);
		EditText box = loc.findViewById(R.id.edit_map_search);
		box.setText("写字楼");
		// The send action on the keyword box runs the search, which keeps only TOWER.
		box.onEditorAction(EditorInfo.IME_ACTION_SEND);
		waitFor(() -> places.getCount() == 1 && listShows(places, "华贸写字楼"));

		loc.findViewById(R.id.location_dialog).performClick();
		// The popup is found through the application shadow because the picker opens it without
		// keeping a handle the test can reach.
		PopupWindow popup = shadowOf(loc.getApplication()).getLatestPopupWindow();
		View p = popup.getContentView();
		((EditText) p.findViewById(R.id.mine_search_city)).setText("上海");
		((EditText) p.findViewById(R.id.mine_search_site)).setText("外滩");
		// After the hotel tab is chosen and the destination box takes focus, the box holds the
		// city followed by the site.
		p.findViewById(R.id.mine_search_hotel).performClick();
		EditText des = p.findViewById(R.id.mine_search_des);
		des.requestFocus();
		assertEquals("上海外滩", des.getText().toString());
		// Sending from the destination box both closes the popup and searches, leaving only FAR
		// with a single marker.
		des.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertFalse(popup.isShowing());
		waitFor(() -> places.getCount() == 1 && listShows(places, "外滩酒店"));
		assertEquals(1, loc.baiduMap.getMarkers().size());

		clickRow(places, 0);
		loc.findViewById(R.id.text_topbar_right).performClick();
		back(form);
		EstablishEventActivity f = form.get();
		assertEquals("中山东一路外滩酒店", text(f, R.id.establish_event_address));
		// FAR's province and city are Shanghai, and its LatLng(31.2400, 121.4900) comes back as
		// "121.49" and "31.24".
		assertEquals("上海市|上海市|121.49|31.24", String.join("|", f.province, f.city, f.longitude, f.latitude));
	}

	@Test
	public void aFixWithNoPlaceNearbyStillClosesTheLoadingDialog() {
		waitFor(() -> places.getCount() == 2);
		// A location at (10, 10) is far from every listed place, so the search started on arrival
		// returns nothing.
		LocationClient.setLocation(new BDLocation(10, 10, 30, "北京"));
		// The new picker reads the location as it starts, which is why setLocation must come
		// first; its loading dialog is then the latest dialog.
		Robolectric.buildActivity(ChooseLocationActivity.class).setup();
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> "抱歉，未能找到结果".equals(ShadowToast.getTextOfLatestToast()));
		// The empty result must dismiss the loading dialog as well as toast; otherwise the dialog
		// would stay over the map.
		assertFalse(loading.isShowing());
	}
}
