/*
 * Drives the map tab from log-in on, against the server that Backend runs in this JVM. Each test
 * seeds users, pets or walk totals straight into the server's static tables, logs in through the
 * app's screens, pushes device positions through AMapLocationClient.supply, and then reads back
 * map overlays, card views and the server's tables. Helpers reach the map fragment through the
 * home tab, find markers by the user id in their snippet or by shop title and exact position, and
 * tap them at their projected screen points. pause keeps clicks apart for the app's debounce, and
 * clearToast empties the kept toast before each toast check.
 */
package com.cyravel.xtapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.trackdemo.util.Constants;
import com.cyravel.xtapplication.trackdemo.util.SimpleOnTrackListener;
import com.cyravel.xtapplication.ui.activity.AddPetActivity;
import com.cyravel.xtapplication.ui.activity.ConversationActivity;
import com.cyravel.xtapplication.ui.activity.MapShareActivity;
import com.cyravel.xtapplication.ui.activity.MyHomePageActivity;
import com.cyravel.xtapplication.ui.activity.PetDetailsActivity;
import com.cyravel.xtapplication.ui.activity.ShopDetailsActivity;
import com.cyravel.xtapplication.ui.fragment.HomePageFragment;
import com.cyravel.xtapplication.ui.fragment.MapFragment;
import com.cyravel.xtapplication.ui.resume.PersonalInformation;
import com.cyravel.xtapplication.ui.utils.MapCallCardDialog;
import com.cyravel.xtapplication.ui.utils.MapNavigationCardDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPackageManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;


import backend.Accounts;
import backend.Files;
import backend.MapWalks;
import backend.News;
import backend.Pets;

/** Map tab, user and shop cards, shops, walks and the walk summary, from the log-in on. */
public class MapTest extends AppTest {
    /**
     * The device position the tests place the map at; seeded users are placed by offsets from it,
     * where 0.0001 degrees of latitude is about 11 m.
     */
    static final double LAT = 39.909, LNG = 116.397;

    @Test
    public void onTheFirstFixTheMapShowsMeMyCircleAndWhoAndWhatIsNear() throws Exception {
        // Seeded at 0, 0, so the latitude asserted further down can only have come from the
        // location update sent after log-in.
        Accounts.User me = seed(914_0101, "13914010101", 0, 0, "男");
        // About 56 m north and 128 m east of the device, inside the 2000 m circle; far is about
        // 4.5 km off both north and east, so no marker is expected for it.
        Accounts.User her = seed(914_0102, null, 39.9095, 116.3985, "女");
        Accounts.User far = seed(914_0103, null, 39.95, 116.45, "男");
        // Seeded walk totals in the order assertOneWalkEnded reads them: count 3, 5400 seconds,
        // 2.5 km.
        MapWalks.WALKS.put(me.userId, new double[]{3, 5400, 2.5});
        MapFragment map = map(logIn(me.phoneNumber));
        fix(LAT, LNG);
        waitFor(() -> marker(map, her.userId) != null && MapFragment.getMyLocationMarker(map) != null);
        assertEquals(new LatLng(LAT, LNG), aMap(map).getCameraPosition().target);
        assertEquals(17.55f, aMap(map).getCameraPosition().zoom, 0);
        // The first circle overlay is the nearby area, centred on the device with a 2000 m radius.
        Circle circle = overlays(map, Circle.class).get(0);
        assertEquals(new LatLng(LAT, LNG), circle.getCenter());
        assertEquals(2000, circle.getRadius(), 0);
        List<LatLng> shops = new ArrayList<>();
        // Shop markers are told apart from user markers only by their title; the four positions
        // below are the shops expected around the device.
        for (Marker m : overlays(map, Marker.class)) if ("商铺".equals(m.getTitle())) shops.add(m.getPosition());
        for (double[] s : new double[][]{{39.912, 116.401}, {39.905, 116.392}, {39.9075, 116.405}, {39.9135, 116.389}})
            assertTrue(shops.contains(new LatLng(s[0], s[1])));
        assertNull(marker(map, far.userId));
        assertEquals(LAT, me.latitude, 0);
        // my own marker follows the fixes; the walk statistics are mine from the server
        fix(LAT + 0.0002, LNG);
        waitFor(() -> new LatLng(LAT + 0.0002, LNG).equals(MapFragment.getMyLocationMarker(map).getPosition()));
        // 5400 seeded seconds over 3600 gives the 1.5h shown.
        waitFor(() -> "1.5h".equals(map.map_time.getText().toString()));
        assertEquals("3", map.map_degree.getText().toString());
    }

    @Test
    public void zoomStopsAtItsLimitsWithAHintAndTheLocateButtonRecentres() throws Exception {
        MapFragment map = map(logIn("13914010201"));
        fix(LAT, LNG);
        // 17.55 is the zoom that the first location update sets, as the first test asserts.
        waitFor(() -> aMap(map).getCameraPosition().zoom == 17.55f);
        clearToast();
        // Three zoom-ins from 17.55 end at the upper stop, 19.99999, with the limit hint shown by
        // the press that reaches it.
        for (int i = 0; i < 3; i++) map.map_add.performClick();
        waitFor(() -> aMap(map).getCameraPosition().zoom == 19.99999f);
        assertEquals("不能再拉了", keptToast());
        clearToast();
        // Five zoom-outs from the upper stop end at the lower one, 15.00001, again with the hint.
        for (int i = 0; i < 5; i++) map.map_reduce.performClick();
        waitFor(() -> aMap(map).getCameraPosition().zoom == 15.00001f);
        assertEquals("不能再拉了", keptToast());
        // The camera is moved away first, so that the locate button's return to the device
        // position and to 17.55 can be seen.
        aMap(map).moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(LAT + 0.01, LNG + 0.01)));
        map.map_myself.performClick();
        waitFor(() -> aMap(map).getCameraPosition().zoom == 17.55f);
        assertEquals(new LatLng(LAT, LNG), aMap(map).getCameraPosition().target);
    }

    @Test
    public void refreshShowsWhoCameNearSinceTheLastLook() throws Exception {
        PersonalInformation main = logIn("13914010301");
        MapFragment map = map(main);
        fix(LAT, LNG);
        waitFor(() -> !overlays(map, Circle.class).isEmpty());
        // Seeded after the map's first nearby query has run, so only a new query can find this
        // user.
        Accounts.User newcomer = seed(914_0302, null, LAT + 0.001, LNG, "男");
        assertNull(marker(map, newcomer.userId));
        // Spaces the refresh click from the log-in clicks so the debounce does not drop it.
        pause();
        home(main).getView().findViewById(R.id.iv_refresh).performClick();
        waitFor(() -> marker(map, newcomer.userId) != null);
    }

    @Test
    public void aShopAccountSeesTheShopViewInsteadOfRefresh() throws Exception {
        Accounts.User shop = seed(914_0401, "13914010401", LAT, LNG, "男");
        // Set on the server's record before log-in, so the home tab is laid out for a shop from
        // the start.
        shop.userRole = "商铺";
        View home = home(logIn(shop.phoneNumber)).getView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_nor).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_refresh).getVisibility());
    }

    @Test
    public void aTappedUserShowsHerCardWhoseButtonsOpenHerPetHerChatAndHerPage() throws Exception {
        Accounts.User her = seed(914_0502, null, LAT + 0.0005, LNG, "女");
        // Status 3 is a walk in progress (startWalk waits for it), which the card shows in its
        // state line.
        her.status = 3;
        Pets.Pet pet = pet(her, "豆豆");
        PersonalInformation main = logIn("13914010501");
        MapFragment map = map(main);
        fix(LAT, LNG);
        waitFor(() -> marker(map, her.userId) != null);
        pause();
        // The tap goes through the map view's touch handling at the marker's projected point.
        tap(map, marker(map, her.userId));
        waitFor(() -> her.nickName.equals(map.map_user_name.getText().toString()));
        assertEquals(View.VISIBLE, map.dialog_user_card.getVisibility());
        // 0.0005 degrees north is about 56 m, which the card shows as 0.1 km.
        assertEquals("距离您0.1公里", map.map_user_distance.getText().toString());
        assertEquals("遛宠中", map.map_user_state.getText().toString());
        assertEquals(View.GONE, map.tv_map_user_card_none.getVisibility());
        RecyclerView pets = map.userCardPetRecyclerView;
        // Lays the list out by hand so that its first row is created and can be read and clicked.
        layOut(pets);
        assertEquals("豆豆", ((TextView) pets.getChildAt(0).findViewById(R.id.textView_pet_name)).getText().toString());
        pause();
        pets.getChildAt(0).performClick();
        Intent petPage = shadowOf(main).getNextStartedActivity();
        assertEquals(PetDetailsActivity.class.getName(), petPage.getComponent().getClassName());
        // The pet id is her user id times ten, as pet() assigns it.
        assertEquals(pet.petId, petPage.getExtras().getLong("PetId"));
        pause();
        map.map_communication.performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat target is her user id as a string, and the title is her nickname.
        assertEquals(String.valueOf(her.userId), chat.getStringExtra("targetId"));
        assertEquals(her.nickName, chat.getStringExtra("title"));
        pause();
        map.map_user_card_photo.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(MyHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(her.userId, page.getExtras().getLong("userId"));
    }

    @Test
    public void anOnlineUserWithoutPetsShowsSoAndOneGoneFromTheServerGivesAHint() throws Exception {
        // 0.003 degrees south is about 334 m, which the card shows as 0.4 km.
        Accounts.User him = seed(914_0602, null, LAT - 0.003, LNG, "男");
        Accounts.User gone = seed(914_0603, null, LAT + 0.003, LNG, "女");
        MapFragment map = map(logIn("13914010601"));
        fix(LAT, LNG);
        waitFor(() -> marker(map, him.userId) != null && marker(map, gone.userId) != null);
        pause();
        tap(map, marker(map, him.userId));
        waitFor(() -> him.nickName.equals(map.map_user_name.getText().toString()));
        assertEquals("在线", map.map_user_state.getText().toString());
        assertEquals("距离您0.4公里", map.map_user_distance.getText().toString());
        // Shows that this user has no pets.
        assertEquals(View.VISIBLE, map.tv_map_user_card_none.getVisibility());
        // Removed from the server after both markers are drawn, so the tap asks for a user the
        // server no longer has.
        Accounts.USERS.remove(gone);
        clearToast();
        pause();
        tap(map, marker(map, gone.userId));
        waitFor(() -> "获取用户信息失败".equals(keptToast()));
    }

    @Test
    public void aTappedShopShowsItsCardAndItsPageWithItsInfoFollowCallAndNavigation() throws Exception {
        Accounts.User me = seed(914_0701, "13914010701", 0, 0, "男");
        PersonalInformation main = logIn(me.phoneNumber);
        MapFragment map = map(main);
        fix(LAT, LNG);
        // The shop at this exact position is the one whose card and page fields are asserted
        // below.
        waitFor(() -> shop(map, 39.905, 116.392) != null);
        // The shop marker's snippet holds the shop's user id, used later to check the follow.
        long shopUser = Long.parseLong(shop(map, 39.905, 116.392).getSnippet());
        pause();
        tap(map, shop(map, 39.905, 116.392));
        waitFor(() -> "萌爪宠物美容".equals(map.map_shop_name.getText().toString()));
        assertEquals(View.VISIBLE, map.dialog_shop_card.getVisibility());
        assertEquals("嗷呜官方认证店", map.map_shop_ao_wu_text.getText().toString());
        // About 445 m south and 427 m west of the device, about 616 m in all, which is shown as
        // 0.7 km.
        assertEquals("距离您0.7公里", map.map_shop_distance.getText().toString());
        assertEquals("门店地址：东城区示例路2号", map.map_shop_location.getText().toString());
        assertEquals("营业时间：09:00-21:00", map.map_shop_time.getText().toString());
        // the card's navigation sheet offers the map apps; closing it brings the card back
        pause();
        map.map_navigation.performClick();
        // Opening the navigation sheet hides the shop card; closing the sheet with its escape row
        // brings the card back.
        waitFor(() -> map.dialog_shop_card.getVisibility() == View.GONE);
        MapNavigationCardDialog sheet = sheet(map.getChildFragmentManager());
        assertEquals("高德", sheet.gaodeText.getText().toString().substring(0, 2));
        sheet.escText.performClick();
        waitFor(() -> map.dialog_shop_card.getVisibility() == View.VISIBLE);
        // the photo opens the shop's page
        pause();
        map.map_shop_card_photo.performClick();
        // Kept as a controller so that the page can be recreated further down.
        ActivityController<ShopDetailsActivity> shopPage = nextController(main, ShopDetailsActivity.class);
        ShopDetailsActivity page = shopPage.get();
        waitFor(() -> "萌爪宠物美容".equals(page.tv_name.getText().toString()));
        assertEquals("门店地址：东城区示例路2号", page.shop_tv_address.getText().toString());
        assertEquals("洗护美容", page.tv_statement.getText().toString());
        assertEquals(View.VISIBLE, page.tv_aoWu.getVisibility());
        assertEquals(2, page.viewPager.getAdapter().getCount());
        assertEquals(1, page.banner.getAdapter().getItemCount());
        page.tv_follow.performClick();
        waitFor(() -> "已关注".equals(page.tv_follow.getText().toString()));
        // The server's record of me now lists the shop's user id taken from the marker snippet.
        assertTrue(me.follows.contains(shopUser));
        // call and navigate
        page.tv_phone.performClick();
        // Lets the call sheet be added to the page before the page is recreated.
        idle();
        ShopDetailsActivity again = shopPage.recreate().get(); // as after a rotation, with the call sheet shown
        idle();
        // Looked up by the tag it was shown with; after recreate this is the rebuilt instance, so
        // the number asserted next has come through its saved state.
        MapCallCardDialog call = (MapCallCardDialog) again.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("010-60000002", call.callNumber.getText().toString());
        call.callNumber.performClick();
        // Read from the application's record of started screens.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-60000002", dial.getDataString());
        // Registered only here, so the earlier part of the test ran with no route app installed.
        installMapApp();
        waitFor(() -> "萌爪宠物美容".equals(again.tv_name.getText().toString())); // the recreated page's own answer
        again.tv_goto.performClick();
        idle();
        // The first row of the rebuilt page's navigation sheet sends a route link with the shop's
        // latitude and longitude to the installed package.
        sheet(again.getSupportFragmentManager()).gaodeText.performClick();
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", route.getPackage());
        assertEquals("amapuri://route/plan/?dlat=39.905&dlon=116.392&dev=0&t=0", route.getDataString());
    }

    @Test
    public void withoutTheMapAppNavigationAsksToInstallItAndTheAlarmShowsItsNotice() throws Exception {
        PersonalInformation main = logIn("13914010801");
        MapFragment map = map(main);
        fix(LAT, LNG);
        waitFor(() -> shop(map, 39.912, 116.401) != null);
        pause();
        tap(map, shop(map, 39.912, 116.401));
        waitFor(() -> "嗷呜宠物生活馆".equals(map.map_shop_name.getText().toString()));
        // Unlike the shop in the previous test, this one's label is hidden.
        assertEquals(View.GONE, map.map_shop_ao_wu_text.getVisibility());
        pause();
        map.map_navigation.performClick();
        waitFor(() -> sheet(map.getChildFragmentManager()) != null);
        clearToast();
        // No app is registered for this row in this test, so the tap ends in the install hint
        // instead of a route.
        sheet(map.getChildFragmentManager()).baiduText.performClick();
        waitFor(() -> "请先安装百度地图".equals(keptToast()));
        pause();
        map.map_alarm.performClick();
        idle();
        // The alarm is a plain dialog, so it is the latest one that Robolectric has recorded.
        Dialog alarm = ShadowDialog.getLatestDialog();
        assertTrue(alarm.isShowing());
        alarm.findViewById(R.id.map_alarm_close).performClick();
        assertFalse(alarm.isShowing());
    }

    @Test
    public void aWalkStartsWithTheChosenPetAfterTheCountdownAndCountsItsDistanceAndTime() throws Exception {
        Accounts.User me = seed(914_0901, "13914010901", 0, 0, "男");
        pet(me, "旺财");
        PersonalInformation main = shown(logIn(me.phoneNumber));
        MapFragment map = map(main);
        fix(LAT, LNG);
        waitFor(() -> !overlays(map, Circle.class).isEmpty());
        pause();
        map.map_go.performClick();
        // The start card lists the user's only pet, already checked.
        waitFor(() -> map.recyclerView.getAdapter() != null && map.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, map.dialog_map_go.getVisibility());
        layOut(map.recyclerView);
        assertEquals("旺财", ((TextView) map.recyclerView.getChildAt(0).findViewById(R.id.textView_pet_name)).getText().toString());
        assertTrue(((CheckBox) map.recyclerView.getChildAt(0).findViewById(R.id.pet_click)).isChecked());
        // Start shows a countdown from 3 and keeps the walk layout hidden; 3000 ms of main-looper
        // time later, the countdown is gone and the walk layout shows.
        map.map_start.performClick();
        assertEquals(View.VISIBLE, map.fl_count_timer.getVisibility());
        assertEquals("3", map.tv_number_anim.getText().toString());
        assertEquals(View.GONE, map.going_layout.getVisibility());
        idleFor(3000);
        assertEquals(View.GONE, map.fl_count_timer.getVisibility());
        assertEquals(View.VISIBLE, map.going_layout.getVisibility());
        // Status 3 on the server means that the walk has started.
        waitFor(() -> me.status == 3);
        QueryTerminalResponse[] terminal = new QueryTerminalResponse[1];
        // The assert right after needs this callback to have run before queryTerminal returns.
        new AMapTrackClient(main).queryTerminal(new QueryTerminalRequest(226797L, Constants.TERMINAL_NAME), new SimpleOnTrackListener() {
            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse response) {
                terminal[0] = response;
            }
        });
        assertTrue(terminal[0].isTerminalExist());
        // each fix adds the hop from the one before; the timer runs
        for (int i = 1; i <= 3; i++) fix(LAT + i * 0.0002, LNG);
        // 0.0002 degrees is about 22 m; the 0.04 km expected for three updates matches two such
        // hops, 44 m.
        waitFor(() -> "0.04公里".equals(map.map_distance.getText().toString()));
        // Five seconds of main-looper time advance the walk timer to 00:05.
        idleFor(5000);
        assertEquals("00:05", map.map_run_time.getText().toString());
    }

    @Test
    public void aWalkNeedsAChosenPetAndTheLocationOnAndWithoutPetsOffersToAddOne() throws Exception {
        Accounts.User me = seed(914_1001, "13914011001", 0, 0, "男");
        PersonalInformation main = logIn(me.phoneNumber);
        MapFragment map = map(main);
        fix(LAT, LNG);
        waitFor(() -> !overlays(map, Circle.class).isEmpty());
        pause();
        map.map_go.performClick();
        // With no pets, the start card shows its empty text and an add button instead of a list.
        waitFor(() -> map.iv_map_start_card_add_pet.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, map.tv_map_start_card_none.getVisibility());
        map.iv_map_start_card_add_pet.performClick();
        assertEquals(AddPetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        clearToast();
        // Start with no pet chosen only gives the hint that a pet is needed.
        map.map_start.performClick();
        assertEquals("您需要和爱宠一起哦~", keptToast());
        ShadowLocationManager location = shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
        // With both providers off, the next start shows the location-off dialog instead of the
        // countdown.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        map.map_start.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && "定位未开启".equals(((TextView) v).getText().toString())));
        assertEquals(View.GONE, map.fl_count_timer.getVisibility());
        // Still the ended status, so no walk was started on the server.
        assertEquals(2, me.status);
    }

    @Test
    public void aWalkStoppedUnder20SecondsIsReportedEndedWithItsHint() throws Exception {
        Accounts.User me = seed(914_1101, "13914011101", 0, 0, "男");
        pet(me, "旺财");
        MapFragment map = map(shown(logIn(me.phoneNumber)));
        startWalk(map, me);
        // Two updates, one hop of about 22 m: 0.02 km shown, 0.022 km kept by the server.
        for (int i = 1; i <= 2; i++) fix(LAT + i * 0.0002, LNG);
        waitFor(() -> "0.02公里".equals(map.map_distance.getText().toString()));
        // Ten seconds of main-looper time, under the 20 s that separates a short walk from one
        // with a summary.
        idleFor(10000);
        // a tap is not a stop
        clearToast();
        // A 0 ms press is a tap, which only hints that the stop must be held.
        press(map.map_stop, 0);
        assertEquals("长按才能停止遛宠哦", keptToast());
        // Only a range is checked; the value is kept to compare with the seconds that the server
        // records.
        int seconds = seconds(map.map_run_time.getText().toString());
        assertTrue(seconds >= 10 && seconds < 20);
        // Held 1600 ms, which counts as a stop; under 20 s the walk ends with the too-short hint
        // and no summary screen, yet the server still counts it.
        press(map.map_stop, 1600);
        assertEquals("遛宠时间太短啦", keptToast());
        assertEquals(View.GONE, map.going_layout.getVisibility());
        assertOneWalkEnded(me, seconds, 0.022);
    }

    @Test
    public void aLongerWalkOpensItsSummaryWithItsTotalsAndSendsItsEnd() throws Exception {
        Accounts.User me = seed(914_1201, "13914011201", 0, 0, "男");
        pet(me, "旺财");
        PersonalInformation main = shown(logIn(me.phoneNumber));
        // 25 s, past the 20 s bound, so the stop opens the summary.
        MapShareActivity share = walk(main, me, 25);
        assertEquals("和旺财", text(share, R.id.share_card_tv_pet_name));
        // Two hops of about 22 m each, shown to two decimals.
        assertEquals("0.04", text(share, R.id.share_tv_card_distance));
        int seconds = seconds(text(share, R.id.share_tv_card_runtime));
        assertTrue(seconds >= 20);
        assertOneWalkEnded(me, seconds, 0.044);
    }

    @Test
    public void theSummaryDrawsTheTrackSharesAndPublishesTheWalkAsAPost() throws Exception {
        Accounts.User me = seed(914_1301, "13914011301", 0, 0, "男");
        pet(me, "旺财");
        // 21 s, just past the 20 s bound.
        MapShareActivity share = walk(shown(logIn(me.phoneNumber)), me, 21);
        waitFor(() -> !overlays(share.aMap, Polyline.class).isEmpty());
        // The track holds the starting position and the three walk updates, in order.
        assertEquals(Arrays.asList(new LatLng(LAT, LNG), new LatLng(LAT + 0.0002, LNG), new LatLng(LAT + 0.0004, LNG), new LatLng(LAT + 0.0006, LNG)),
                overlays(share.aMap, Polyline.class).get(0).getPoints());
        assertEquals(2, overlays(share.aMap, Marker.class).size());
        // the camera fits the whole route on the card once the map has its size
        View card = share.findViewById(R.id.share_card_map);
        for (LatLng at : overlays(share.aMap, Polyline.class).get(0).getPoints()) {
            // Each track point is projected to card pixels and must land inside the card's bounds.
            Point p = share.aMap.getProjection().toScreenLocation(at);
            assertTrue(p + " off the card", p.x >= 0 && p.y >= 0 && p.x < card.getWidth() && p.y < card.getHeight());
        }
        // shared from the map mode: the card with the map's picture
        pause();
        share.findViewById(R.id.rl_we_chat).performClick();
        // Waits until the recorded share carries the platform of the row that was clicked.
        waitFor(() -> ShareAction.last != null && ShareAction.last.getPlatform() == SHARE_MEDIA.WEIXIN);
        // picture mode: a photo from the gallery takes the map's place, and goes back on request
        share.findViewById(R.id.share_card_tv_upload_photo).performClick();
        // The gallery is started for a result; its intent is answered with one picked photo under
        // the picker's result key.
        Intent gallery = shadowOf(share).getNextStartedActivityForResult().intent;
        LocalMedia photo = new LocalMedia();
        photo.setPath(new File(share.getCacheDir(), "dog.jpg").getPath());
        shadowOf(share).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", new ArrayList<>(Arrays.asList(photo))));
        assertEquals(View.VISIBLE, share.findViewById(R.id.share_card_iv_photo).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.share_card_map).getVisibility());
        pause();
        share.findViewById(R.id.rl_qq).performClick();
        waitFor(() -> ShareAction.last.getPlatform() == SHARE_MEDIA.QQ);
        share.findViewById(R.id.share_card_tv_change_map).performClick();
        assertEquals(View.VISIBLE, share.findViewById(R.id.share_card_map).getVisibility());
        // published: the card is saved, uploaded and released as a post; then the screen closes
        configured(share, "ossEndpoint");
        // The object count before release, so exactly one new upload can be checked.
        int objects = Files.OBJECTS.size();
        pause();
        share.findViewById(R.id.share_tv_release).performClick();
        waitFor(() -> post(me) != null);
        News.Post post = post(me);
        assertEquals("和旺财一起散步", post.title);
        assertEquals(1, post.images.size());
        assertEquals(objects + 1, Files.OBJECTS.size());
        // Each check advances the main looper 100 ms, so delayed work that closes the screen gets
        // to run.
        waitFor(() -> {
            idleFor(100);
            return share.isFinishing();
        });
    }

    // --- helpers

    /** An account the server already holds, with an avatar, at a position (0,0: none yet). */
    static Accounts.User seed(long id, String phone, double lat, double lng, String gender) throws Exception {
        // An id written as 914_0101 is the number 9140101; aoId holds the same digits, and the
        // nickname appends them to a fixed prefix.
        Accounts.User u = new Accounts.User();
        u.userId = id;
        u.aoId = String.valueOf(id);
        u.phoneNumber = phone;
        u.nickName = "遛狗" + id;
        u.registered = true;
        u.gender = gender;
        u.latitude = lat;
        u.longitude = lng;
        // An 8 by 8 PNG stored under the path that the profile URL names, so that loading the
        // avatar finds an image.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        Files.OBJECTS.put("/map/" + id + ".png", png.toByteArray());
        u.profile = "https://oss.app.example/map/" + id + ".png";
        // Added last, once every field is set.
        Accounts.USERS.add(u);
        return u;
    }

    /** The server has the user's walk ended (status 2) and counts one walk of these seconds and kilometres; its totals
     * are read under the server's lock, as it adds to them while answering. */
    static void assertOneWalkEnded(Accounts.User u, int seconds, double km) {
        // A one-cell array lets the lambda hand the row out to the asserts.
        double[][] walk = new double[1][];
        waitFor(() -> {
            // The read and the null check both happen under the lock the server holds while it
            // writes.
            synchronized (backend.Backend.class) {
                return (walk[0] = MapWalks.WALKS.get(u.userId)) != null;
            }
        });
        assertEquals(2, u.status);
        // The row is count, seconds, kilometres; kilometres are compared to within 1 m.
        assertEquals(1, walk[0][0], 0);
        assertEquals(seconds, walk[0][1], 0);
        assertEquals(km, walk[0][2], 0.001);
    }

    static Pets.Pet pet(Accounts.User owner, String name) {
        Pets.Pet p = new Pets.Pet();
        // Owner id times ten: 9140901 gives 91409010.
        p.petId = owner.userId * 10;
        p.userId = owner.userId;
        p.petName = name;
        Pets.PETS.add(p);
        return p;
    }

    /** The device's new position: the location clients report it, and a gathering track records it. */
    static void fix(double lat, double lng) {
        AMapLocation l = new AMapLocation("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Province and city are filled in as well as the coordinates.
        l.setProvince("北京市");
        l.setCity("北京市");
        AMapLocationClient.supply(l);
    }

    /** Starts a walk from the map and waits for the server to have it started, before a stop can reach it. */
    static void startWalk(MapFragment map, Accounts.User walker) throws Exception {
        fix(LAT, LNG);
        // The circle appears once the first update is handled, so the walk starts from a known
        // position.
        waitFor(() -> !overlays(map, Circle.class).isEmpty());
        pause();
        map.map_go.performClick();
        waitFor(() -> map.recyclerView.getAdapter() != null && map.recyclerView.getAdapter().getItemCount() > 0);
        map.map_start.performClick();
        // Covers the three-second countdown shown at start.
        idleFor(3000);
        waitFor(() -> walker.status == 3);
    }

    /** A walk with the owner's pets (all chosen at first): three 22 m hops, the given seconds, the stop held; its summary. */
    static MapShareActivity walk(PersonalInformation main, Accounts.User walker, int seconds) throws Exception {
        MapFragment map = map(main);
        startWalk(map, walker);
        for (int i = 1; i <= 3; i++) fix(LAT + i * 0.0002, LNG);
        waitFor(() -> "0.04公里".equals(map.map_distance.getText().toString()));
        // Main-looper time, which the walk timer reads; the held stop then opens the summary, made
        // visible by shown.
        idleFor(seconds * 1000);
        press(map.map_stop, 1600);
        return shown(next(main, MapShareActivity.class));
    }

    static MapFragment map(PersonalInformation main) {
        // The map is a child of the home tab, which is itself a fragment of the main screen; both
        // lookups fail with an assertion instead of returning null.
        for (Fragment c : home(main).getChildFragmentManager().getFragments())
            if (c instanceof MapFragment) return (MapFragment) c;
        throw new AssertionError("no map");
    }

    static HomePageFragment home(PersonalInformation main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof HomePageFragment) return (HomePageFragment) f;
        throw new AssertionError("no home tab");
    }

    static AMap aMap(MapFragment map) {
        return map.mapView.getMap();
    }

    static <T> List<T> overlays(AMap aMap, Class<T> type) {
        List<T> l = new ArrayList<>();
        // Keeps only the overlays of the given class, in the order the map returns them.
        for (Object o : aMap.getOverlays()) if (type.isInstance(o)) l.add(type.cast(o));
        return l;
    }

    static <T> List<T> overlays(MapFragment map, Class<T> type) {
        return overlays(aMap(map), type);
    }

    static Marker marker(MapFragment map, long userId) {
        // User markers carry the user id as their snippet; the first match wins.
        for (Marker m : overlays(map, Marker.class)) if (String.valueOf(userId).equals(m.getSnippet())) return m;
        return null;
    }

    static Marker shop(MapFragment map, double lat, double lng) {
        for (Marker m : overlays(map, Marker.class))
            if ("商铺".equals(m.getTitle()) && new LatLng(lat, lng).equals(m.getPosition())) return m;
        return null;
    }

    static MapNavigationCardDialog sheet(FragmentManager fm) {
        // Null until the sheet is added, which lets callers wait for it.
        for (Fragment f : fm.getFragments()) if (f instanceof MapNavigationCardDialog) return (MapNavigationCardDialog) f;
        return null;
    }

    /** A finger tap on the map view at the marker. */
    static void tap(MapFragment map, Marker m) {
        // Projects the marker's position to map-view pixels, and sends down and up one pixel above
        // that point.
        Point p = aMap(map).getProjection().toScreenLocation(m.getPosition());
        long t = SystemClock.uptimeMillis();
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 1, 0));
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y - 1, 0));
    }

    /** A finger on the view for ms milliseconds (real time: LongPressButton times the hold with the wall clock). */
    static void press(View v, long ms) throws Exception {
        // Down and up share one event time; the hold comes from the real sleep between them, and
        // idling after each event lets queued work run.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(ms);
        idle();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Lets FastCilckUtil's 500 ms debounce pass. */
    static void pause() throws InterruptedException {
        Thread.sleep(600);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Robolectric leaves the window's app visibility off; the window manager turns it on once the screen shows (a Chronometer ticks only then). */
    static <T extends Activity> T shown(T activity) {
        // Each screen that runs a Chronometer must pass through here before its timer is read.
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        idle();
        return activity;
    }

    static void layOut(View v) {
        // measure(0, 0) leaves both directions unspecified; the fixed 1000 by 300 layout then
        // gives the list room to create its first rows.
        v.measure(0, 0);
        v.layout(0, 0, 1000, 300);
    }

    static int seconds(String mmss) {
        // 00:05 gives 5 and 01:30 gives 90; text without a colon throws.
        return Integer.parseInt(mmss.split(":")[0]) * 60 + Integer.parseInt(mmss.split(":")[1]);
    }

    static News.Post post(Accounts.User author) {
        // The first post in the server's list by that author, or null while there is none.
        for (News.Post p : News.POSTS) if (p.userId == author.userId) return p;
        return null;
    }

    /** The AMap app, as if installed: it takes route links. */
    static void installMapApp() throws Exception {
        // The package and activity that the route intent must resolve to.
        ComponentName app = new ComponentName("com.autonavi.minimap", "com.autonavi.minimap.Route");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(app);
        // VIEW with the default category and the amapuri scheme, the shape of the route link the
        // sheet sends.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("amapuri");
        pm.addIntentFilterForActivity(app, filter);
    }

    static void clearToast() throws Exception {
        // Empties ToastUtils' kept reference, so keptToast returns null until a new toast and a
        // hint left from earlier cannot pass the next check.
        Field f = ToastUtils.class.getDeclaredField("sWeakToast");
        f.setAccessible(true);
        f.set(null, null);
    }

}
