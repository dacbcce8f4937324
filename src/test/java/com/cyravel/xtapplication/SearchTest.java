/*
 * Robolectric tests that drive the app's search page against the Backend routing table and its
 * Accounts. Each test first seeds data over HTTP with author and release, using its own phone
 * numbers and titles. It then logs in, opens the search page from the community tab and runs a
 * search with search, which types the word and presses the keyboard's search key. The checks cover
 * the hot words, the history kept in shared preferences under "historyKeywords", the post, user
 * and topic result tabs, and the screens their rows start. The helpers build on each other:
 * fragment selects a pager tab and waits for its view, results then waits for that tab's first
 * rows, and refuse swaps a route's handler and hands back the old one for the test to restore.
 */
package com.cyravel.xtapplication;

import static com.cyravel.xtapplication.SettingsTest.account;
import static com.cyravel.xtapplication.SettingsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonParser;
import com.cyravel.xtapplication.logic.bean.community.ReleaseTheDynamicBean;
import com.cyravel.xtapplication.logic.bean.community.SearchTopicBean;
import com.cyravel.xtapplication.ui.activity.MyHomePageActivity;
import com.cyravel.xtapplication.ui.activity.PicDetailsActivity;
import com.cyravel.xtapplication.ui.activity.SearchPageActivity;
import com.cyravel.xtapplication.ui.activity.TopicActivity;
import com.cyravel.xtapplication.ui.activity.VideoDetailsActivity;
import com.cyravel.xtapplication.ui.adapter.SearchTopicAdapter;
import com.cyravel.xtapplication.ui.adapter.SerachUserAdapter;
import com.cyravel.xtapplication.ui.fragment.SearchTopicFragment;
import com.cyravel.xtapplication.ui.resume.PersonalInformation;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.Accounts;
import backend.Backend;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SearchTest extends AppTest {
    @Test
    public void theSearchPageShowsHotWordsSearchesFromTheFieldAndKeepsItsHistory() throws Exception {
        // The letter in each name and title is distinct so that the search word matches this
        // test's posts and no others.
        Accounts.User author = author("13916000001", "柯基日记A的主人");
        release(author, "柯基日记A 第一天", "在公园 #柯基日记A#", 1);
        PersonalInformation main = logIn("13916000002");
        SearchPageActivity s = openSearch(main);
        RecyclerView hot = s.findViewById(R.id.rv_keyword);
        waitFor(() -> hot.getAdapter() != null);
        // The server supplies six hot words. The history card stays hidden because nothing has
        // been stored yet.
        waitFor(() -> hot.getChildCount() == 6);
        assertEquals("柯基", text(hot.getChildAt(0), R.id.tv_text));
        assertEquals(View.GONE, s.findViewById(R.id.cv_history).getVisibility());
        // Searching swaps the hot-word layout for the results layout and saves the word as a JSON
        // array string under the history key.
        search(s, "柯基日记A");
        assertEquals(View.VISIBLE, s.findViewById(R.id.coordinator_layout).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.rl_layout).getVisibility());
        assertEquals("柯基日记A 第一天", text(results(s, 0).getChildAt(0), R.id.tv_content_picture));
        assertEquals("[\"柯基日记A\"]", SPUtils.getString(s, "historyKeywords"));
        s.findViewById(R.id.tv_back).performClick();
        assertTrue(s.isFinishing());

        // A fresh page reads the stored history, so the card now shows. Tapping a label fills the
        // field and runs that search.
        SearchPageActivity again = openSearch(main);
        assertEquals(View.VISIBLE, again.findViewById(R.id.cv_history).getVisibility());
        tap(byText(again.findViewById(R.id.labels_add_history), "柯基日记A"));
        assertEquals("柯基日记A", text(again, R.id.et_search));
        assertEquals("柯基日记A 第一天", text(results(again, 0).getChildAt(0), R.id.tv_content_picture));
        // Deleting the history removes the preference key entirely, and a page opened later keeps
        // the card hidden.
        again.findViewById(R.id.iv_del).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.cv_history).getVisibility());
        assertFalse(SPUtils.contains(again, "historyKeywords"));
        assertEquals(View.GONE, openSearch(main).findViewById(R.id.cv_history).getVisibility());
    }

    @Test
    public void aHotWordIsSearchedAndKeptOnceAtTheFrontOfTheHistory() throws Exception {
        release(author("13916000003", "布偶猫B的主人"), "布偶猫B 晒太阳", "午后", 1);
        PersonalInformation main = logIn("13916000004");
        SearchPageActivity s = openSearch(main);
        search(s, "遛狗");
        // Waiting for the posts tab lets the first search settle before the second one starts.
        fragment(s, 0);
        search(s, "布偶猫");
        // Clearing the field brings the hot-word layout back.
        s.findViewById(R.id.search_delete).performClick();
        assertEquals(View.VISIBLE, s.findViewById(R.id.rl_layout).getVisibility());
        RecyclerView hot = s.findViewById(R.id.rv_keyword);
        waitFor(() -> hot.getChildCount() == 6);
        // The second hot word is expected to be "布偶猫". It was already searched by typing, yet the
        // history holds it once, at the front, ahead of the older "遛狗".
        tap(hot.getChildAt(1));
        assertEquals("布偶猫", text(s, R.id.et_search));
        assertEquals("[\"布偶猫\",\"遛狗\"]", SPUtils.getString(s, "historyKeywords"));
        assertEquals(View.VISIBLE, s.findViewById(R.id.coordinator_layout).getVisibility());
        ViewPager shown = s.findViewById(R.id.pet_type_viewpager);
        waitFor(() -> byText(shown, "布偶猫B 晒太阳") != null);
        assertTrue(byText(results(s, 1), "布偶猫B的主人") != null);
        tap(byText(s.findViewById(R.id.labels_add_history), "遛狗")); // a label added on a first launch
        // Tapping an older label moves it back to the front without duplicating it.
        assertEquals("[\"遛狗\",\"布偶猫\"]", SPUtils.getString(s, "historyKeywords"));
    }

    @Test
    public void eachResultOpensItsPostUserOrTopicAndAUserIsFollowed() throws Exception {
        Accounts.User author = author("13916000005", "金毛C的主人");
        long newsId = release(author, "金毛C 游泳", "#金毛C日常# 下水啦", 1);
        PersonalInformation main = logIn("13916000006");
        SearchPageActivity s = openSearch(main);
        search(s, "金毛C");

        // The first post row opens PicDetailsActivity with both the post id and its author's id as
        // extras.
        results(s, 0).getChildAt(0).performClick();
        Intent post = shadowOf(s).getNextStartedActivity();
        assertEquals(PicDetailsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(newsId, post.getLongExtra("newsId", 0));
        assertEquals(author.userId, post.getLongExtra("userId", 0));

        RecyclerView users = results(s, 1);
        assertEquals("金毛C的主人", text(users.getChildAt(0), R.id.tv_rec_user_nickname));
        // The fan label holds two spaces before the count. The new author has no fans.
        assertEquals("粉丝数  0", text(users.getChildAt(0), R.id.tv_rec_user_fans_num));
        users.getChildAt(0).findViewById(R.id.tv_rec_user_follow).performClick();
        // Following is checked twice: on the server's follow list for the logged-in user, and in
        // the adapter row's attention field, which turns to "关注".
        waitFor(() -> user("13916000006").follows.contains(author.userId));
        waitFor(() -> "关注".equals(((SerachUserAdapter) users.getAdapter()).getDatas().get(0).getAttention()));
        users.getChildAt(0).findViewById(R.id.rl_layout).performClick();
        MyHomePageActivity home = next(s, MyHomePageActivity.class);
        assertEquals(author.userId, home.getIntent().getLongExtra("userId", 0));

        // The topic comes from the "#金毛C日常#" tag in the post text, and its count matches the
        // single tagged post.
        RecyclerView topics = results(s, 2);
        assertEquals("#金毛C日常#", text(topics.getChildAt(0), R.id.tv_topic_name));
        assertEquals("1条相关帖子", text(topics.getChildAt(0), R.id.tv_topic_num));
        topics.getChildAt(0).findViewById(R.id.rl_layout).performClick();
        TopicActivity topic = next(s, TopicActivity.class);
        assertEquals("#金毛C日常#", text(topic, R.id.tv_topic_name));
    }

    @Test
    public void theTopicPageShowsItsHotAndNewPostsAndEachOpensItsPost() throws Exception {
        Accounts.User author = author("13916000007", "柴犬D的主人");
        long first = release(author, "柴犬D 一", "#柴犬D# 第一篇", 1);
        release(author, "柴犬D 二", "#柴犬D# 第二篇", 1);
        // Type 2 releases a video with a cover instead of an image list.
        long video = release(author, "柴犬D 视频", "#柴犬D# 跑起来", 2);
        PersonalInformation main = logIn("13916000008");
        // One like on the first post is what puts it first on the topic's hot tab.
        call(user("13916000008").token, "news/like?newsId=" + first, "");
        SearchPageActivity s = openSearch(main);
        search(s, "柴犬D");
        RecyclerView topics = results(s, 2);
        assertEquals("3条相关帖子", text(topics.getChildAt(0), R.id.tv_topic_num));
        topics.getChildAt(0).findViewById(R.id.rl_layout).performClick();
        TopicActivity topic = next(s, TopicActivity.class);
        assertEquals("#柴犬D#", text(topic, R.id.tv_topic_name));
        assertEquals("3条相关帖子", text(topic, R.id.tv_topic_num));

        // Tab 0 of the topic page is the hot list, ordered here by likes, and it shows the like
        // count "1".
        RecyclerView hot = results(topic, 0);
        assertEquals("柴犬D 一", text(hot.getChildAt(0), R.id.tv_content_picture));
        assertEquals("1", text(hot.getChildAt(0), R.id.tv_like_picture));
        hot.getChildAt(0).performClick();
        assertEquals(first, next(topic, PicDetailsActivity.class).getIntent().getLongExtra("newsId", 0));

        // Tab 1 lists all three posts newest first, so the video released last is row 0 and "二" is
        // row 1.
        RecyclerView fresh = results(topic, 1);
        assertEquals(3, fresh.getAdapter().getItemCount());
        assertEquals("柴犬D 视频", text(fresh.getChildAt(0), R.id.tv_content_video));
        assertEquals("柴犬D 二", text(fresh.getChildAt(1), R.id.tv_content_picture));
        fresh.getChildAt(0).performClick();
        Intent v = shadowOf(topic).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), v.getComponent().getClassName());
        assertEquals(video, v.getLongExtra("newsId", 0));
        // The cover URL comes from cover(title), which is deterministic, so the test can rebuild
        // the exact value sent at release.
        assertEquals(cover("柴犬D 视频"), v.getStringExtra("coverUrl"));
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyViewOnEachTab() {
        PersonalInformation main = logIn("13916000009");
        SearchPageActivity s = openSearch(main);
        search(s, "没有这个词16");
        // Every tab loads its own empty result, so the test waits on each tab's empty view
        // separately.
        for (int i = 0; i < 3; i++) {
            View page = fragment(s, i).getView();
            waitFor(() -> page.findViewById(R.id.rl_nor).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, page.findViewById(R.id.smartRefreshLayout).getVisibility());
        }
    }

    @Test
    public void anEmptySearchKeepsTheHotWordsAndAddsNoHistory() {
        PersonalInformation main = logIn("13916000010");
        SearchPageActivity s = openSearch(main);
        // An empty word leaves the hot words in place and writes no history key.
        search(s, "");
        assertEquals(View.GONE, s.findViewById(R.id.coordinator_layout).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.rl_layout).getVisibility());
        assertFalse(SPUtils.contains(s, "historyKeywords"));
    }

    @Test
    public void theSearchTabsComeBackWithTheirWordWhenTheSystemRecreatesThePage() throws Exception {
        release(author("13916000011", "比熊E的主人"), "比熊E 洗澡", "#比熊E# 香香", 1);
        PersonalInformation main = logIn("13916000012");
        ActivityController<SearchPageActivity> screen = searchScreen(main);
        search(screen.get(), "比熊E");
        // Waiting for the topic tab's rows ensures its search has completed before the activity is
        // rebuilt.
        results(screen.get(), 2);
        SearchPageActivity again = screen.recreate().get(); // as after a rotation
        // After recreation the topic fragment is looked up by class. Its list must refill with the
        // one topic matching the original word.
        RecyclerView list = ProfileTest.find(again, SearchTopicFragment.class).getView().findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter() != null);
        List<SearchTopicBean.DataBean.ContentBean> found = ((SearchTopicAdapter) list.getAdapter()).getDatas();
        assertEquals(1, found.size());
        assertTrue(found.get(0).getTopicTagName().contains("比熊E"));
    }

    @Test
    public void aRefusedFirstPageLoadsOnThePullAndARefusedNextPageEndsThePull() throws Exception {
        Accounts.User author = author("13916000013", "泰迪F的主人");
        // Eleven posts make a second page: the first load brings ten rows, and the next brings the
        // eleventh.
        for (int i = 1; i <= 11; i++) release(author, "泰迪F 第" + i + "天", "散步", 1);
        PersonalInformation main = logIn("13916000014");
        SearchPageActivity s = openSearch(main);
        // The first search request fails, so the app shows the busy toast and no rows.
        Backend.Handler posts = refuse("news/get/list/search");
        search(s, "泰迪F");
        View page = fragment(s, 0).getView();
        waitFor(() -> "服务器繁忙".equals(lastToast()));
        Backend.route("news/get/list/search", posts);
        SmartRefreshLayout pull = page.findViewById(R.id.smartRefreshLayout);
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // Once the route is restored, a pull loads the first page of ten.
        pull.autoLoadMore();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // With the route refused again, the next pull must end and return the layout to the None
        // state rather than stay loading.
        refuse("news/get/list/search");
        pull.autoLoadMore();
        CommunityTest.settle(() -> pull.getState() == RefreshState.None);
        Backend.route("news/get/list/search", posts);
        // A later pull, after the route is restored, fetches the remaining eleventh post.
        pull.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }

    // ---- helpers

    /** The search page, opened from the search icon of the community tab. */
    static SearchPageActivity openSearch(PersonalInformation main) {
        return searchScreen(main).get();
    }

    /**
     * Clicks the parent of the "发现" label to switch to the community tab. It waits for the search
     * icon to exist, clicks it, and returns the controller of the search activity that starts.
     */
    static ActivityController<SearchPageActivity> searchScreen(PersonalInformation main) {
        ((View) byText(main.getWindow().getDecorView(), "发现").getParent()).performClick();
        waitFor(() -> main.findViewById(R.id.iv_search) != null);
        main.findViewById(R.id.iv_search).performClick();
        return nextController(main, SearchPageActivity.class);
    }

    /** Has the server refuse a route, as a busy server answers; the handler it had, to put back with Backend.route. */
    static Backend.Handler refuse(String route) {
        Backend.Handler was = ReflectionHelpers.<java.util.Map<String, Backend.Handler>>getStaticField(Backend.class, "ROUTES").get(route);
        Backend.route(route, r -> { throw new Backend.Fail(500, "服务器繁忙"); });
        return was;
    }

    /** Types the word and presses the keyboard's search key. */
    static void search(SearchPageActivity s, String word) {
        EditText field = s.findViewById(R.id.et_search);
        field.setText(word);
        // The test thread blocks 600 ms between typing and the search key. An interrupt is
        // rethrown unchecked, so callers need not declare it.
        try { Thread.sleep(600); } catch (InterruptedException e) { throw new RuntimeException(e); }
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static Fragment fragment(Activity a, int tab) {
        ViewPager pager = a.findViewById(R.id.pet_type_viewpager);
        pager.setCurrentItem(tab);
        // Both the wait and the return call the adapter's getItem, so this relies on getItem
        // handing back the same fragment for a tab each time.
        waitFor(() -> ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView() != null);
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
    }

    /** The result list of a tab once its first page is shown. */
    static RecyclerView results(Activity a, int tab) {
        RecyclerView rv = fragment(a, tab).getView().findViewById(R.id.recyclerview);
        // Waits until at least one row is laid out, so it suits tabs expected to have results.
        waitFor(() -> rv.getChildCount() > 0);
        return rv;
    }

    /** An author with this nickname, set with the profile edit's request shape. */
    static Accounts.User author(String phone, String nickName) throws Exception {
        Accounts.User u = account(phone);
        // The nickname is set with the same JSON body the app's profile edit sends.
        call(u.token, "user/update", "{\"nickName\":\"" + nickName + "\"}");
        return u;
    }

    /** A post released with the app's release request shape (images, or a video with its cover); its id. */
    static long release(Accounts.User by, String title, String text, int type) throws Exception {
        ReleaseTheDynamicBean b = new ReleaseTheDynamicBean();
        b.setNewsTitle(title);
        b.setNewsText(text);
        b.setType(type);
        List<ReleaseTheDynamicBean.ImageUrlListBean> images = new ArrayList<>();
        // An image post gets one image at index 0. A video post gets a video URL and a cover, and
        // its image list stays empty.
        if (type == 1) {
            images.add(new ReleaseTheDynamicBean.ImageUrlListBean(cover(title), 0));
        } else {
            b.setVideoUrl("http://oss.app.example/chatou/" + title.hashCode() + ".mp4");
            b.setNewsCoverUrl(cover(title));
        }
        b.setImageUrlList(images);
        String answer = call(by.token, "news/release", GsonUtils.toJson(b));
        assertTrue(answer, answer.contains("请求成功！"));
        // The new post's id is read back as the first entry of a one-item page of the author's
        // posts. This relies on the server listing the newest post first.
        Request mine = new Request.Builder().url("https://www.app.example/aowu/news/get/list/user?userId=" + by.userId + "&current=1&size=1")
                .addHeader("AO-TOKEN", by.token).build();
        try (Response r = new OkHttpClient().newCall(mine).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data")
                    .getAsJsonArray("content").get(0).getAsJsonObject().get("newsId").getAsLong();
        }
    }

    static String cover(String title) {
        // Uses the title's hash, so the same title always gives the same URL. Math.abs keeps the
        // number unsigned in the usual case.
        return "http://oss.app.example/chatou/cover-" + Math.abs(title.hashCode()) + ".png";
    }
}
