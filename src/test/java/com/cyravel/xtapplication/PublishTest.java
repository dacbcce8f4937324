/*
 * Robolectric tests that drive the publish flow end to end, from the centre navigation button
 * through the photo or video picker to the post form, its topic, mention, help and place popups,
 * and finally the release against the in-process backend. Most tests follow the same order:
 * `logIn`, then `pick` to open a picker, then `handBack` to feed it media and get the
 * `AddTheDynamicActivity` it opens. After that they fill fields and tap release. Results are
 * checked on the backend's `News.POSTS` and `backend.Files.OBJECTS`, over HTTP with OkHttp, and
 * through toasts found by `toasted`. Media files are produced on disk: PNGs through `Bitmap`, MP4s
 * by running the `ffmpeg` binary. `spaced` keeps picker starts at least 850 ms apart through the
 * shared static `lastPick`.
 */
package com.cyravel.xtapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.blankj.utilcode.util.ToastUtils;
import com.cyravel.xtapplication.ui.activity.AddTheDynamicActivity;
import com.cyravel.xtapplication.ui.activity.LocationAreaActivity;
import com.cyravel.xtapplication.ui.activity.LocationSearchActivity;
import com.cyravel.xtapplication.ui.activity.VideoDetailsActivity;
import com.cyravel.xtapplication.ui.resume.PersonalInformation;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Accounts;
import backend.News;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Each test logs in with its own phone number and makes its own files, so the posts and follow
 * links it checks are not mixed with another test's. The static `lastPick` is the only state the
 * tests share.
 */
public class PublishTest extends AppTest {

    @Test
    public void aCameraPhotoOpensThePostFormAsAPhoto() throws Exception {
        PersonalInformation main = logIn("13910000001");
        // Request code 1000 is the camera-photo entry, 1001 the camera-video entry and 1002 the
        // album entry, as the `pick` calls across these tests assert.
        Intent pick = pick(main, R.id.publish_take_photo, 1000);
        assertEquals(PictureSelectorCameraEmptyActivity.class.getName(), pick.getComponent().getClassName());
        PictureSelectionConfig c = PictureSelectionConfig.getInstance();
        assertTrue(c.camera);
        assertEquals(1, c.maxSelectNum);
        assertTrue(PictureSelectionConfig.style.isOpenCheckNumStyle); // the app's picker style, not the default
        // Type 0 marks a camera photo in the bundle the form is started with; the tests below
        // expect 1 for a video and 2 for album images.
        AddTheDynamicActivity form = handBack(main, pick, image(png(main, "p1.png")));
        assertEquals(0, form.getIntent().getBundleExtra("Message").getInt("Type"));
        assertEquals(2, grid(form).getAdapter().getItemCount()); // the photo and the add cell
        // The latest dialog is still the publish-entry dialog opened by `pick`, so this checks
        // that choosing an entry dismissed it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCameraVideoOfUpTo30sOpensThePostFormAsAVideo() throws Exception {
        PersonalInformation main = logIn("13910000002");
        Intent pick = pick(main, R.id.publish_video, 1001);
        assertEquals(PictureSelectorCameraEmptyActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(30, PictureSelectionConfig.getInstance().recordVideoSecond);
        AddTheDynamicActivity form = handBack(main, pick, video(mp4(main, "v1.mp4")));
        assertEquals(1, form.getIntent().getBundleExtra("Message").getInt("Type"));
        assertEquals(1, grid(form).getAdapter().getItemCount()); // one video, no add cell
    }

    @Test
    public void theAlbumGivesUpToNineImagesOrOneVideoOf90s() throws Exception {
        PersonalInformation main = logIn("13910000003");
        Intent pick = pick(main, R.id.publish_album, 1002);
        assertEquals(PictureSelectorWeChatStyleActivity.class.getName(), pick.getComponent().getClassName());
        PictureSelectionConfig c = PictureSelectionConfig.getInstance();
        assertEquals(9, c.maxSelectNum);
        assertEquals(1, c.maxVideoSelectNum);
        // The config field is compared with 90 * 1000 = 90000, so despite its name it holds
        // milliseconds.
        assertEquals(90 * 1000, c.videoMaxSecond);
        AddTheDynamicActivity form = handBack(main, pick, image(png(main, "a1.png")), image(png(main, "a2.png")));
        assertEquals(2, form.getIntent().getBundleExtra("Message").getInt("Type"));
        // Three cells: the two images plus the add cell, as in the single-photo case.
        assertEquals(3, grid(form).getAdapter().getItemCount());
        // an mp4 from the album goes as a video
        form = handBack(main, pick(main, R.id.publish_album, 1002), video(mp4(main, "a3.mp4")));
        assertEquals(1, form.getIntent().getBundleExtra("Message").getInt("Type"));
    }

    @Test
    public void titleAndTextAreRequired() throws Exception {
        PersonalInformation main = logIn("13910000004");
        AddTheDynamicActivity form = handBack(main, pick(main, R.id.publish_take_photo, 1000), image(png(main, "r1.png")));
        // The counts are taken before any release attempt, so the last asserts prove that neither
        // rejected click created a post or stored a file.
        int posts = News.POSTS.size(), files = backend.Files.OBJECTS.size();
        form.findViewById(R.id.add_news_release).performClick();
        // The first click has an empty title and text, so only the title check is expected to
        // fire; the second click has a title but no text.
        waitFor(() -> toasted("标题不能为空！"));
        text(form, R.id.add_news_edit_title, "今天");
        form.findViewById(R.id.add_news_release).performClick();
        waitFor(() -> toasted("正文不能为空！"));
        // The form works asynchronously, so it gets 600 ms to finish or post anything late before
        // the unchanged state is asserted.
        settle();
        assertFalse(form.isFinishing());
        assertEquals(posts, News.POSTS.size());
        assertEquals(files, backend.Files.OBJECTS.size());
    }

    @Test
    public void addTopicInsertsATopicFoundOnTheServer() throws Exception {
        PersonalInformation main = logIn("13910000005");
        AddTheDynamicActivity form = handBack(main, pick(main, R.id.publish_take_photo, 1000), image(png(main, "t1.png")));
        form.findViewById(R.id.add_news_add_topic).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        RecyclerView rv = popup.findViewById(R.id.rv);
        // The popup first lists topics from the server; at least four rows must be loaded before
        // filtering, so the later count of two shows the filter acted.
        waitFor(() -> rv.getAdapter().getItemCount() >= 4);
        ((EditText) popup.findViewById(R.id.et_search)).setText("遛狗");
        // Exactly two rows after typing: the server topic that contains the word, and the typed
        // word itself offered as a new topic.
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && row(rv, "#遛狗打卡#") != null);
        assertNotNull(row(rv, "#遛狗#")); // the typed word is offered as a new topic too
        // Picking a row must close the popup and put only the topic text into the body field.
        row(rv, "#遛狗打卡#").performClick();
        assertFalse(popup.isShowing());
        assertEquals("#遛狗打卡#", textOf(form, R.id.add_news_edit_text));
    }

    @Test
    public void atAFriendInsertsAUserTheAppMayMention() throws Exception {
        Accounts.User friend = account("13910000016"), stranger = account("13910000026");
        PersonalInformation main = logIn("13910000006");
        // The follow link is written straight into the backend's user record, so the friend
        // qualifies for mentions while the stranger, with an account but no link, does not.
        user("13910000006").follows.add(friend.userId);
        AddTheDynamicActivity form = handBack(main, pick(main, R.id.publish_take_photo, 1000), image(png(main, "m1.png")));
        form.findViewById(R.id.add_news_friends).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        RecyclerView rv = popup.findViewById(R.id.rv);
        waitFor(() -> row(rv, "@" + friend.nickName + " ") != null);
        assertEquals(1, rv.getAdapter().getItemCount()); // only people I follow or who follow me
        assertNull(row(rv, "@" + stranger.nickName + " "));
        row(rv, "@" + friend.nickName + " ").performClick();
        assertEquals("@" + friend.nickName + " ", textOf(form, R.id.add_news_edit_text));
    }

    @Test
    public void theHelpPopupShowsAndCloses() throws Exception {
        PersonalInformation main = logIn("13910000007");
        AddTheDynamicActivity form = handBack(main, pick(main, R.id.publish_take_photo, 1000), image(png(main, "h1.png")));
        form.findViewById(R.id.add_news_help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertTrue(hasText(help.getWindow().getDecorView(), "发布帮助"));
        // The `text_edit` view inside the help popup is what dismisses it.
        help.findViewById(R.id.text_edit).performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void moreImagesUpToNineAreAddedAndPreviewed() throws Exception {
        PersonalInformation main = logIn("13910000008");
        AddTheDynamicActivity form = handBack(main, pick(main, R.id.publish_album, 1002), image(png(main, "n0.png")));
        RecyclerView grid = grid(form);
        // Tapping the add cell starts the picker again, so the picker's restart guard must have
        // passed since the start made in `pick`.
        spaced();
        cell(grid, 1).findViewById(R.id.fiv).performClick(); // the add cell
        Intent more = shadowOf(form).getNextStartedActivity();
        assertEquals(PictureSelectorWeChatStyleActivity.class.getName(), more.getComponent().getClassName());
        PictureSelectionConfig c = PictureSelectionConfig.getInstance();
        assertEquals(9, c.maxSelectNum);
        assertEquals(1, c.selectionMedias.size()); // the picker starts with what is already picked
        List<LocalMedia> nine = new ArrayList<>();
        for (int i = 0; i < 9; i++) nine.add(image(png(main, "n" + i + ".png")));
        PictureSelectionConfig.listener.onResult(nine); // the picker hands back its result
        // Waits for nine attached grid rows, so the adapter has applied the listener's result
        // before the count is checked.
        waitFor(() -> grid.getChildCount() == 9);
        assertEquals(9, grid.getAdapter().getItemCount()); // no add cell at nine
        // The preview tap also starts a picker screen, so it needs the same spacing as the
        // add-cell tap.
        spaced();
        cell(grid, 4).performClick();
        Intent preview = shadowOf(form).getNextStartedActivity();
        assertEquals(PictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview is opened at the tapped cell's adapter position, here 4.
        assertEquals(4, preview.getIntExtra("position", -1));
    }

    @Test
    public void releasingImagesUploadsThemAndPostsTheNews() throws Exception {
        Accounts.User friend = account("13910000019");
        PersonalInformation main = logIn("13910000009");
        Accounts.User me = user("13910000009");
        // The follow makes the friend appear in the mention popup, whose pick is later checked as
        // `p.calls`.
        me.follows.add(friend.userId);
        File a = png(main, "i1.png"), b = png(main, "i2.png");
        AddTheDynamicActivity form = handBack(main, pick(main, R.id.publish_album, 1002), image(a), image(b));
        text(form, R.id.add_news_edit_title, "两张照片");
        // The body text carries a topic tag that the server is expected to pull out into
        // `topicTags`.
        text(form, R.id.add_news_edit_text, "出门啦 #遛狗打卡# ");
        form.findViewById(R.id.add_news_friends).performClick();
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        waitFor(() -> row(rv, "@" + friend.nickName + " ") != null);
        row(rv, "@" + friend.nickName + " ").performClick();
        configured(form, "endpoint");
        form.findViewById(R.id.add_news_release).performClick();
        // Release closes the form and shows the success toast; the newest entry of `News.POSTS` is
        // then taken to be this post.
        waitFor(() -> form.isFinishing() && toasted("发布成功"));
        News.Post p = News.POSTS.get(News.POSTS.size() - 1);
        assertEquals(me.userId, p.userId);
        assertEquals("两张照片", p.title);
        // The mention picked in the popup arrives as the post's call list, holding only the
        // friend's id.
        assertEquals(Arrays.asList(friend.userId), p.calls);
        assertEquals(2, p.images.size());
        assertArrayEquals(Files.readAllBytes(a.toPath()), get((String) p.images.get(0).get("imageUrl"))); // the bucket kept the bytes
        assertArrayEquals(Files.readAllBytes(b.toPath()), get((String) p.images.get(1).get("imageUrl")));
        // The post is read back through the public news API as the author, to check the tag parsed
        // out of the body.
        JsonObject info = api(me, "news/get/info?newsId=" + p.newsId);
        assertEquals("#遛狗打卡#", info.getAsJsonArray("topicTags").get(0).getAsJsonObject().get("topicTagName").getAsString());
        // The trailing comma anchors the id: for newsId 12 the search text `"newsId":12,` does not
        // match a list that only holds `"newsId":123,`.
        assertTrue(api(me, "news/get/list/recommend?current=1&size=100").toString().contains("\"newsId\":" + p.newsId + ","));
        assertTrue(api(me, "news/get/list/user?current=1&size=10&userId=" + me.userId).toString().contains("\"newsId\":" + p.newsId + ","));
    }

    @Test
    public void aFailedUploadIsReportedAndNothingIsReleased() throws Exception {
        PersonalInformation main = logIn("13910000010");
        File gone = png(main, "gone.png");
        AddTheDynamicActivity form = handBack(main, pick(main, R.id.publish_take_photo, 1000), image(gone));
        // The file is deleted after the form already holds its `LocalMedia`, so the form shows it
        // but the upload on release has nothing to read.
        assertTrue(gone.delete());
        text(form, R.id.add_news_edit_title, "标题");
        text(form, R.id.add_news_edit_text, "正文");
        int posts = News.POSTS.size();
        configured(form, "endpoint");
        form.findViewById(R.id.add_news_release).performClick();
        waitFor(() -> toasted("发布失败"));
        settle();
        assertFalse(toasted("发布成功"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading popup is gone
        assertFalse(form.isFinishing());
        assertEquals(posts, News.POSTS.size());
    }

    @Test
    public void releasingAVideoTakesItsCoverCompressesUploadsAndPlaysFromTheServer() throws Exception {
        PersonalInformation main = logIn("13910000011");
        Accounts.User me = user("13910000011");
        File mp4 = mp4(main, "v r.mp4"); // a space in the path stays one ffmpeg argument
        AddTheDynamicActivity form = handBack(main, pick(main, R.id.publish_video, 1001), video(mp4));
        text(form, R.id.add_news_edit_title, "视频");
        text(form, R.id.add_news_edit_text, "跑起来");
        configured(form, "endpoint");
        int posts = News.POSTS.size();
        form.findViewById(R.id.add_news_release).performClick();
        // For a video the form finishes at once on the click, before the upload; the post is
        // awaited afterwards.
        assertTrue(form.isFinishing());
        waitFor(() -> News.POSTS.size() > posts);
        News.Post p = News.POSTS.get(News.POSTS.size() - 1);
        assertEquals(2, p.type);
        assertEquals(me.userId, p.userId);
        // The compressed file and cover are expected next to the source: for `v r.mp4` they are `v
        // rresult.mp4` and `v r.jpg`, and their bytes must match what the server stored.
        File compressed = new File(mp4.getPath().replace(".mp4", "result.mp4")), cover = new File(mp4.getPath().replace(".mp4", ".jpg"));
        assertArrayEquals(Files.readAllBytes(compressed.toPath()), get(p.video));
        assertArrayEquals(Files.readAllBytes(cover.toPath()), get(p.cover));
        // The success toast arrives after the post exists, so it is awaited separately.
        waitFor(() -> toasted("视频上传成功"));
        Intent open = new Intent(main, VideoDetailsActivity.class).putExtra("newsId", p.newsId).putExtra("userId", me.userId).putExtra("coverUrl", p.cover);
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, open).setup().get();
        android.widget.VideoView player = details.findViewById(R.id.video_view);
        // The details screen is opened with the post's id and cover; playback is proved by the
        // player's path becoming the server's video URL.
        waitFor(() -> p.video.equals(shadowOf(player).getVideoPath()));
    }

    @Test
    public void aVideoThatFfmpegCannotReadIsReportedAndNotReleased() throws Exception {
        PersonalInformation main = logIn("13910000012");
        File bad = new File(main.getCacheDir(), "bad.mp4");
        // The file has an `.mp4` name and `video/mp4` type but plain text content, so only the
        // processing step can reject it.
        Files.write(bad.toPath(), "not a video".getBytes());
        AddTheDynamicActivity form = handBack(main, pick(main, R.id.publish_album, 1002), video(bad));
        text(form, R.id.add_news_edit_title, "坏视频");
        text(form, R.id.add_news_edit_text, "读不了");
        configured(form, "endpoint");
        int posts = News.POSTS.size();
        form.findViewById(R.id.add_news_release).performClick();
        // `hasText` matches by prefix, so this finds the error toast whatever error detail follows
        // the prefix.
        waitFor(() -> toasted("出错了 onError："));
        settle();
        assertEquals(posts, News.POSTS.size());
    }

    @Test
    public void thePlacePageTakesOneFixAndListsNearbyPlacesTheCurrentOneFirst() throws Exception {
        PersonalInformation main = logIn("13910000013");
        AddTheDynamicActivity form = handBack(main, pick(main, R.id.publish_take_photo, 1000), image(png(main, "l1.png")));
        AMapLocationClient.supply(fix("示例路口", 39.9087, 116.3975)); // the device's fix
        form.findViewById(R.id.add_news_add_area).performClick();
        LocationAreaActivity area = next(form, LocationAreaActivity.class);
        RecyclerView list = area.findViewById(R.id.recyclerview);
        // More than one row means the nearby places have arrived in addition to the current place.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        int n = list.getAdapter().getItemCount();
        assertEquals("示例路口", rowTitle(list, 0));
        assertEquals("示例公园", rowTitle(list, 1)); // then the nearest
        AMapLocationClient.supply(fix("别处", 40.47, 116.96)); // one fix only: a later one changes nothing
        settle();
        // The row count and first row stay as before the second fix.
        assertEquals(n, list.getAdapter().getItemCount());
        assertEquals("示例路口", rowTitle(list, 0));
        // Tapping a nearby row must finish the place page and hand that row's title back to the
        // form's place field.
        cell(list, 2).performClick();
        waitFor(area::isFinishing);
        assertEquals(rowTitle(list, 2), textOf(form, R.id.add_news_add_area));
    }

    @Test
    public void thePlaceSearchFindsPlacesByKeywordAndPutsThePickOnThePost() throws Exception {
        PersonalInformation main = logIn("13910000014");
        Accounts.User me = user("13910000014");
        // The fix is supplied before the form is opened, so the place page can list nearby places
        // as soon as it starts.
        AMapLocationClient.supply(fix("示例路口", 39.9087, 116.3975));
        AddTheDynamicActivity form = handBack(main, pick(main, R.id.publish_take_photo, 1000), image(png(main, "s1.png")));
        form.findViewById(R.id.add_news_add_area).performClick();
        LocationAreaActivity area = next(form, LocationAreaActivity.class);
        waitFor(() -> ((RecyclerView) area.findViewById(R.id.recyclerview)).getAdapter().getItemCount() > 1);
        area.findViewById(R.id.iv_search).performClick();
        LocationSearchActivity search = next(area, LocationSearchActivity.class);
        text(search, R.id.et_search, "咖啡");
        RecyclerView list = search.findViewById(R.id.recyclerview);
        // Exactly one place matches the keyword.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("示例咖啡馆", rowTitle(list, 0));
        cell(list, 0).performClick();
        // Choosing a search result closes both the search page and the place page beneath it.
        waitFor(() -> search.isFinishing() && area.isFinishing());
        assertEquals("示例咖啡馆", textOf(form, R.id.add_news_add_area));
        text(form, R.id.add_news_edit_title, "喝咖啡");
        text(form, R.id.add_news_edit_text, "一杯");
        configured(form, "endpoint");
        form.findViewById(R.id.add_news_release).performClick();
        waitFor(form::isFinishing);
        News.Post p = News.POSTS.get(News.POSTS.size() - 1);
        assertEquals(me.userId, p.userId);
        // The stored coordinates differ from the device fix (39.9087, 116.3975), so the post
        // carries the picked place's position, not the device's.
        assertEquals("示例咖啡馆", p.place);
        assertEquals(39.9125, p.lat, 1e-6);
        assertEquals(116.39, p.lon, 1e-6);
    }

    @Test
    public void aFailedFixShowsItsHintAndListsNothing() throws Exception {
        PersonalInformation main = logIn("13910000015");
        AddTheDynamicActivity form = handBack(main, pick(main, R.id.publish_take_photo, 1000), image(png(main, "e1.png")));
        // A fix whose only change is a non-zero error code, which the place page must turn into a
        // hint toast.
        AMapLocationClient.supply(new AMapLocation("gps") {
            @Override
            public int getErrorCode() { return 12; } // no location permission
        });
        form.findViewById(R.id.add_news_add_area).performClick();
        LocationAreaActivity area = next(form, LocationAreaActivity.class);
        waitFor(() -> toasted("请在设备的设置中开启app的定位权限。"));
        // The failed fix leaves the nearby list empty.
        assertEquals(0, ((RecyclerView) area.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        AMapLocationClient.supply(fix("示例路口", 39.9087, 116.3975)); // the stand-in keeps the last fix for later screens
    }

    // ---- helpers ----

    static AMapLocation fix(String poiName, double lat, double lng) {
        // Builds a successful fix in one fixed city, named by its POI; tests pass it to
        // `AMapLocationClient.supply`.
        AMapLocation l = new AMapLocation("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setCity("北京市");
        l.setPoiName(poiName);
        return l;
    }

    /**
     * The `tv_title` of the row bound at this adapter position, waiting through `cell` until it is
     * bound.
     */
    static String rowTitle(RecyclerView rv, int position) {
        return ((TextView) cell(rv, position).findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Time of the last picker start in milliseconds; 0 before the first, so the first `spaced`
     * never sleeps.
     */
    private static long lastPick;

    /** Taps the centre button, then an entry of the publish dialog; returns the picker it asked for. */
    static Intent pick(PersonalInformation main, int entry, int requestCode) throws Exception {
        // The centre button is found by the resource its image was created from, not by an id.
        find(main.findViewById(R.id.navigationBar), R.drawable.navigation_add_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Tapping the entry starts the picker, so the restart guard must have passed first.
        spaced();
        dialog.findViewById(entry).performClick();
        // The entry must start its picker for a result with the expected request code; the intent
        // is returned for `handBack`.
        ShadowActivity.IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(requestCode, r.requestCode);
        return r.intent;
    }

    /** PictureSelector ignores a second start within 800 ms. */
    static void spaced() throws Exception {
        // With `lastPick` at 1000 and the clock at 1300, wait is 1000 + 850 - 1300 = 550 ms; the
        // 850 leaves 50 ms above the 800 ms guard.
        long wait = lastPick + 850 - System.currentTimeMillis();
        if (wait > 0) Thread.sleep(wait);
        lastPick = System.currentTimeMillis();
    }

    /** The picker's result as the camera or gallery hands it back; returns the post form it opens. */
    static AddTheDynamicActivity handBack(PersonalInformation main, Intent pick, LocalMedia... media) {
        // The result is delivered to the main screen as the picker would return it, with the media
        // in the extras `PictureSelector` writes; the main screen then starts the post form.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(media))));
        return next(main, AddTheDynamicActivity.class);
    }

    static File png(Activity a, String name) throws Exception {
        File f = new File(a.getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // `name.hashCode() % 200` keeps Java's sign, so it lies between -199 and 199; different
        // names usually get different pixel colours, and so different file bytes to compare after
        // upload.
        b.eraseColor(0xff33aa55 + name.hashCode() % 200);
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return f;
    }

    static File mp4(Activity a, String name) throws Exception {
        File f = new File(a.getCacheDir(), name);
        // Generates a two-second 64x64 test pattern at 10 frames per second; `-y` overwrites an
        // old file and the path stays one argument even with spaces.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=duration=2:size=64x64:rate=10", "-pix_fmt", "yuv420p", f.getPath()).inheritIO().start();
        // A non-zero exit of `ffmpeg` fails the test here, before any media is handed to the app.
        assertEquals(0, p.waitFor());
        return f;
    }

    static LocalMedia image(File f) {
        // Choose model 1 is used for images and 2 for videos; the video duration of 2000 matches
        // the two-second clip `mp4` writes.
        return media(f, "image/png", 1, 0);
    }

    static LocalMedia video(File f) {
        return media(f, "video/mp4", 2, 2000);
    }

    static LocalMedia media(File f, String mime, int chooseModel, long duration) {
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        // The path and real path are both the plain file path.
        m.setRealPath(f.getPath());
        m.setMimeType(mime);
        m.setChooseModel(chooseModel);
        m.setDuration(duration);
        m.setFileName(f.getName());
        // The size is read when the media is built, so deleting the file later leaves the form
        // holding the old size.
        m.setSize(f.length());
        return m;
    }

    static RecyclerView grid(AddTheDynamicActivity form) {
        return form.findViewById(R.id.add_news_recyclerview);
    }

    static View cell(RecyclerView rv, int position) {
        // Waits until a view holder is bound at this position, so callers can click a row that
        // appears asynchronously.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of a popup list whose text is the given one. */
    static View row(RecyclerView rv, String text) {
        // Only rows currently attached to the list are searched; a row scrolled out of view
        // returns null like a missing one, which callers poll with `waitFor`.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_text);
            if (t != null && text.equals(t.getText().toString())) return rv.getChildAt(i);
        }
        return null;
    }

    static void text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static String textOf(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lets 600 ms pass with the main looper running, for what the screen does on its own meanwhile. */
    static void settle() {
        // Waits until the clock passes 600 ms from now, so the looper runs throughout instead of
        // the thread sleeping.
        long end = System.currentTimeMillis() + 600;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    static View find(View v, int drawable) {
        // Depth-first: returns the first `ImageView` whose drawable came from this resource, or
        // null when the subtree has none.
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == drawable) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), drawable);
                if (f != null) return f;
            }
        return null;
    }

    /**
     * Whether a toast with this text was shown: utilcode's ToastUtils shows plain texts as system toasts; the app's
     * own toast views (setNotUseSystemToast) it shows as pictures, and keeps the latest one's view.
     */
    static boolean toasted(String text) {
        List<View> views = new ArrayList<>();
        // Toasts shown with a custom view are searched by their view, since their text is not a
        // plain toast text.
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) if (t.getView() != null) views.add(t.getView());
        // Reads `ToastUtils`'s private weak reference to its latest toast by reflection; a missing
        // field fails the test as an assertion error.
        try {
            Field latest = ToastUtils.class.getDeclaredField("sWeakToast");
            latest.setAccessible(true);
            // The reference itself, or what it points to, may be null when no toast was shown or
            // it was collected; both cases skip the view.
            Object t = latest.get(null) == null ? null : ((WeakReference<?>) latest.get(null)).get();
            if (t != null) {
                // The view field is declared on the superclass of the held toast's class, hence
                // `getSuperclass()`.
                Field view = t.getClass().getSuperclass().getDeclaredField("mToastView");
                view.setAccessible(true);
                if (view.get(t) != null) views.add((View) view.get(t));
            }
        } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
        for (View v : views) if (hasText(v, text)) return true;
        // Plain-text toasts are checked last through Robolectric's record of shown toasts.
        return ShadowToast.showedToast(text);
    }

    static boolean hasText(View v, String text) {
        // A prefix match, so a toast with text appended after the expected words still counts.
        return find(v, x -> x instanceof TextView && ((TextView) x).getText().toString().startsWith(text)) != null;
    }

    /** Another account, made through the server's own code log-in. */
    static Accounts.User account(String phone) throws Exception {
        // The code must be requested first: the log-in reads it from `Accounts.SMS`, which the
        // send request fills for this phone.
        call(new Request.Builder().url("https://app.example/aowu/verification/send/register?phone=" + phone)
                .post(RequestBody.create(null, new byte[0])).build());
        call(new Request.Builder().url("https://app.example/aowu/auth/login/phone").post(RequestBody.create(MediaType.parse("application/json"),
                "{\"phoneNumber\":\"" + phone + "\",\"verificationCode\":\"" + Accounts.SMS.get(phone) + "\"}")).build());
        return user(phone);
    }

    /** A server answer's data, as the signed-in user asks for it. */
    static JsonObject api(Accounts.User me, String path) throws Exception {
        // Signed with the user's token in the `AO-TOKEN` header; any answer whose message is not
        // the success text fails the test.
        String s = new String(call(new Request.Builder().url("https://app.example/aowu/" + path).header("AO-TOKEN", me.token).build()));
        JsonObject env = JsonParser.parseString(s).getAsJsonObject();
        assertEquals("请求成功！", env.get("msg").getAsString());
        return env.getAsJsonObject("data");
    }

    static byte[] get(String url) throws Exception {
        // A null URL fails here rather than inside OkHttp.
        assertNotNull(url);
        return call(new Request.Builder().url(url).build());
    }

    static byte[] call(Request r) throws Exception {
        // Any status other than 200 fails the test; the response is closed after its body is read.
        try (Response resp = new OkHttpClient().newCall(r).execute()) {
            assertEquals(200, resp.code());
            return resp.body().bytes();
        }
    }
}
