/*
 * Tests the main screen's bottom bar and the community tab's feeds end to end. Other users sign in
 * and post through direct server calls (other, post, release). Then a user logged in through the
 * screens opens tabs and feed pages, and the tests check what the lists show and which detail
 * screens their taps start. Helpers find shown text, tap its nearest clickable parent, drag a
 * refresh layout to load or refresh, and pump the looper with time passing for animations. Each
 * test uses phone numbers no other test uses, so an account found by phone belongs to that test.
 */
package com.cyravel.xtapplication;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.cyravel.xtapplication.logic.bean.community.CommunityItemBean;
import com.cyravel.xtapplication.logic.bean.community.ConcernDataBean;
import com.cyravel.xtapplication.logic.bean.community.ReleaseTheDynamicBean;
import com.cyravel.xtapplication.ui.activity.BannerWebActivity;
import com.cyravel.xtapplication.ui.activity.PicDetailsActivity;
import com.cyravel.xtapplication.ui.activity.PosterListActivity;
import com.cyravel.xtapplication.ui.activity.VideoDetailsActivity;
import com.cyravel.xtapplication.ui.adapter.ConcernAdapter;
import com.cyravel.xtapplication.ui.adapter.GridVideoAdapter;
import com.cyravel.xtapplication.ui.adapter.GridVideotwoAdapter;
import com.cyravel.xtapplication.ui.fragment.CommunityFragment;
import com.cyravel.xtapplication.ui.fragment.ConcernFragment;
import com.cyravel.xtapplication.ui.fragment.CurrentLocationFragment;
import com.cyravel.xtapplication.ui.fragment.RecommendVideoFragment;
import com.cyravel.xtapplication.ui.resume.PersonalInformation;
import com.cyravel.xtapplication.ui.utils.PublishDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Accounts;
import backend.News;

/** The main screen and the community tab's feeds. */
public class CommunityTest extends AppTest {

    /**
     * Used as every picture URL and as the cover of every video post.
     */
    static final String IMAGE = "http://chatou.oss.app.example/catalog/banner-1.png";
    /** Another person signs in with a phone code on their own phone. */
    static Accounts.User other(String phone) {
        // Asks the server to send a code for the phone, then logs in with the code it stored in
        // Accounts.SMS; the empty body makes the first call a POST.
        call(null, "verification/send/register?phone=" + phone, "");
        call(null, "auth/login/phone", "{\"phoneNumber\":\"" + phone + "\",\"verificationCode\":\"" + Accounts.SMS.get(phone) + "\"}");
        return user(phone);
    }

    /** The app's release request: two pictures, or a video when video is given. */
    static ReleaseTheDynamicBean post(String title, String text, String video, long... calls) {
        // The location name is empty and no coordinates are set, so the post has no position
        // unless the caller adds one, as the nearby test does.
        ReleaseTheDynamicBean b = new ReleaseTheDynamicBean();
        b.setNewsTitle(title);
        b.setNewsText(text);
        b.setLocationName("");
        // The varargs user ids are copied into a list; none given gives an empty list rather than
        // null.
        List<Long> c = new ArrayList<>();
        for (long id : calls) c.add(id);
        b.setCallUserIds(c);
        // Type 1 carries two image entries with indices 0 and 1; type 2 carries the video URL with
        // IMAGE as its cover.
        if (video == null) {
            b.setType(1);
            List<ReleaseTheDynamicBean.ImageUrlListBean> l = new ArrayList<>();
            for (int i = 0; i < 2; i++) l.add(new ReleaseTheDynamicBean.ImageUrlListBean(IMAGE, i));
            b.setImageUrlList(l);
        } else {
            b.setType(2);
            b.setVideoUrl(video);
            b.setNewsCoverUrl(IMAGE);
        }
        return b;
    }

    static void release(Accounts.User u, ReleaseTheDynamicBean post) {
        String answer = call(u.token, "news/release", GsonUtils.toJson(post));
        // The answer must contain Backend.OK; otherwise the test fails with the answer as its
        // message.
        assertTrue(answer, answer.contains(backend.Backend.OK));
    }

    static void release(Accounts.User u, String title, String text, String video, long... calls) {
        release(u, post(title, text, video, calls));
    }

    static News.Post posted(String title) {
        // The first server post with that title, or null; the delete test waits for this null.
        for (News.Post p : News.POSTS) if (title.equals(p.title)) return p;
        return null;
    }

    /** The shown text view whose text is s, under root. */
    static TextView shownText(View root, String s) {
        // isShown is false when the view or any ancestor is hidden, so text on pages not in view
        // does not match.
        return (TextView) find(root, v -> v instanceof TextView && s.contentEquals(((TextView) v).getText()) && v.isShown());
    }

    /** Taps the text s, or its nearest parent that takes taps. */
    static void tap(View root, String s) {
        View v = shownText(root, s);
        assertNotNull("no '" + s + "' shown", v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** Like waitFor, letting time pass too (animations, delayed posts). */
    static void settle(java.util.function.BooleanSupplier condition) {
        waitFor(() -> {
            // Advances the looper clock by 50 ms before each check, so delayed posts and
            // animations move on; waitFor still caps the whole wait at 15 s of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** The bottom bar of the main screen. */
    static View bar(PersonalInformation main) {
        // Child 1 of the navigationBar group holds the tab labels and the centre button.
        return ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(1);
    }

    static Fragment shown(PersonalInformation main) {
        // The tab fragment now shown is the first visible one in the activity's manager.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.isVisible()) return f;
        return null;
    }

    /** The community tab, opened from the bar, on its page of the given type. */
    static View feed(PersonalInformation main, Class<? extends Fragment> type, String tab) {
        // Waits until the community fragment is the visible tab before tapping the page label
        // inside it.
        tap(bar(main), "发现");
        waitFor(() -> shown(main) instanceof CommunityFragment);
        tap(shown(main).getView(), tab);
        // Returns the view of the first child fragment of the requested type, whether or not its
        // page is the one in view yet.
        for (Fragment f : shown(main).getChildFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    static RecyclerView list(View page) {
        return page.findViewById(R.id.recyclerview);
    }

    /** The titles of the posts a grid feed holds, in order. */
    static List<String> titles(RecyclerView list) {
        List<String> l = new ArrayList<>();
        // Before the first answer there is no adapter, and an empty list is returned.
        if (list.getAdapter() == null) return l;
        List<CommunityItemBean> items = list.getAdapter() instanceof GridVideoAdapter
                ? ((GridVideoAdapter) list.getAdapter()).getDatas() : ((GridVideotwoAdapter) list.getAdapter()).getDatas();
        // Banner items are skipped, so sizes and indexes count posts only.
        for (CommunityItemBean i : items) if (!i.isBanner()) l.add(i.getContentBean().getNewsTitle());
        return l;
    }

    @Test
    public void theFourTabsSwitchTheirScreens() {
        PersonalInformation main = logIn("13909000101");
        // The main screen opens on HomePageFragment; the last label tap returns to it.
        assertEquals("HomePageFragment", shown(main).getClass().getSimpleName());
        String[][] tabs = {{"发现", "CommunityFragment"}, {"消息", "MessageFragment"}, {"我的", "PersonFragmentTwo"}, {"圈子", "HomePageFragment"}};
        for (String[] t : tabs) {
            tap(bar(main), t[0]);
            waitFor(() -> shown(main).getClass().getSimpleName().equals(t[1]));
        }
    }

    @Test
    public void theMessagesTabShowsTheUnreadCountOnItsBadge() {
        PersonalInformation main = logIn("13909000102");
        // Another user follows this one through the server, which gives one unread item.
        Accounts.User b = other("13909000103");
        call(b.token, "attention/follow?userId=" + user("13909000102").userId, "");
        assertTrue(b.follows.contains(user("13909000102").userId));
        View tab = (View) shownText(bar(main), "消息").getParent();
        // The badge is the second child of the tab's first child. It stays GONE until the messages
        // tab is opened and its request answers, and then it shows 1.
        TextView badge = (TextView) ((ViewGroup) ((ViewGroup) tab).getChildAt(0)).getChildAt(1);
        assertEquals(View.GONE, badge.getVisibility());
        tap(bar(main), "消息");
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void theCentreButtonOpensThePublishDialog() {
        PersonalInformation main = logIn("13909000104");
        ((ViewGroup) ((ViewGroup) bar(main)).getChildAt(2)).getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PublishDialog);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String s : new String[]{"拍照", "拍视频", "相册"}) assertNotNull(shownText(dialog, s));
    }

    /** Runs the action with System.exit refused, and returns the status it was called with (or null). */
    static Integer exitOf(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        // Allows every permission except exit, which becomes a SecurityException carrying the
        // status; the message is parsed back, so exit(0) returns 0.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission p) { }
            @Override public void checkPermission(java.security.Permission p, Object context) { }
            @Override public void checkExit(int status) { throw new SecurityException(String.valueOf(status)); }
        });
        try {
            action.run();
            return null;
        } catch (SecurityException e) {
            return Integer.valueOf(e.getMessage());
        } finally {
            // The previous manager is put back even when the action throws something else.
            System.setSecurityManager(before);
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        PersonalInformation main = logIn("13909000105");
        // One idle so startup posts finish before the first back press.
        waitFor(() -> true);
        // The first press only shows the kept warning toast; a second press within two seconds
        // calls System.exit(0).
        assertNull(exitOf(main::onBackPressed));
        assertEquals("再按一次退出程序", keptToast());
        assertEquals(Integer.valueOf(0), exitOf(main::onBackPressed));
    }

    @Test
    public void aBackMoreThanTwoSecondsAfterTheFirstOnlyWarnsAgain() throws InterruptedException {
        PersonalInformation main = logIn("13909000106");
        waitFor(() -> true);
        main.onBackPressed();
        // Sleeps 2100 ms of real time, past the two-second window. Cancelling the first toast
        // makes keptToast report the warning shown by the second press, which must neither exit
        // nor finish the screen.
        Thread.sleep(2100);
        com.blankj.utilcode.util.ToastUtils.cancel();
        assertNull(exitOf(main::onBackPressed));
        assertEquals("再按一次退出程序", keptToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theRecommendedFeedShowsPicturesAndVideosAndEachOpensItsPost() {
        Accounts.User b = other("13909000107");
        // Both posts exist before login, so the first feed request already returns them.
        release(b, "推荐图文", "看我家狗", null);
        release(b, "推荐视频", "跑起来", "http://chatou.oss.app.example/v/1.mp4");
        PersonalInformation main = logIn("13909000108");
        View page = feed(main, RecommendVideoFragment.class, "推荐");
        waitFor(() -> shownText(page, "推荐视频") != null && shownText(page, "推荐图文") != null);
        tap(page, "推荐图文");
        // Detail screens are started from the main screen, because the feed is one of its
        // fragments.
        PicDetailsActivity pic = next(main, PicDetailsActivity.class);
        assertEquals(posted("推荐图文").newsId, pic.getIntent().getLongExtra("newsId", 0));
        tap(page, "推荐视频");
        VideoDetailsActivity video = next(main, VideoDetailsActivity.class);
        News.Post v = posted("推荐视频");
        assertEquals(v.newsId, video.getIntent().getLongExtra("newsId", 0));
        // The video screen also gets the author's id and the cover URL, besides the newsId.
        assertEquals(b.userId, video.getIntent().getLongExtra("userId", 0));
        assertEquals(v.cover, video.getIntent().getStringExtra("coverUrl"));
    }

    @Test
    public void theRecommendedFeedLoadsTheNextPageAtTheEndAndRefreshesOnAPull() {
        Accounts.User b = other("13909000109");
        // With 21 posts, newest first, and 20 per page, the first page runs from title 21 down to
        // title 2, so title 1 can arrive only on page two.
        for (int i = 1; i <= 21; i++) release(b, "分页" + i, "第" + i + "条", null);
        PersonalInformation main = logIn("13909000110");
        View page = feed(main, RecommendVideoFragment.class, "推荐");
        RecyclerView list = list(page);
        waitFor(() -> titles(list).size() == 20);
        assertEquals("分页21", titles(list).get(0));
        assertFalse(titles(list).contains("分页1"));
        SmartRefreshLayout refresh = page.findViewById(R.id.smartRefreshLayout);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(() -> true);
        // Scrolled to the end, a 400 px pull up asks for the next page.
        drag(refresh, -400);
        settle(() -> titles(list).contains("分页1"));
        // Scrolls near the loaded post so it is laid out and shown.
        list.scrollToPosition(titles(list).indexOf("分页1") + 1);
        settle(() -> shownText(page, "分页1") != null);
        // A new post then a pull down at the top refresh the feed: the list holds 20 posts again,
        // headed by post 22.
        release(b, "分页22", "新的一条", null);
        list.scrollToPosition(0);
        settle(() -> true);
        drag(refresh, 400);
        settle(() -> titles(list).size() == 20 && titles(list).get(0).equals("分页22"));
    }

    @Test
    public void aBannerOfTheServerOpensItsPageWithShare() throws InterruptedException {
        PersonalInformation main = logIn("13909000111");
        View page = feed(main, RecommendVideoFragment.class, "推荐");
        // The tap needs both the list and the banner laid out, and the banner's clickable
        // ImageView must have a loaded drawable.
        waitFor(() -> list(page).getChildCount() > 0 && page.findViewById(R.id.banner) != null);
        ImageView image = (ImageView) clickable(page.findViewById(R.id.banner));
        settle(() -> image.getDrawable() != null);
        Thread.sleep(600);
        image.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(BannerWebActivity.class.getName(), web.getComponent().getClassName());
        // The banner's link, share title and share flag come from the server's banner data and
        // travel as extras.
        assertEquals("https://www.app.example/poster/banner1.html?bannerId=1", web.getStringExtra("link"));
        assertEquals("嗷呜新人指南", web.getStringExtra("shareTitle"));
        assertTrue(web.getBooleanExtra("showShare", false));
    }

    /** A finger drag over the view: dy < 0 pulls up, dy > 0 pulls down. */
    static void drag(View v, int dy) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        // The events go straight to v, not through the window. Ten moves 20 ms apart each add a
        // tenth of dy, then the up comes at 220 ms; dy=-400 moves by -40 per step to y-400.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 220, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    static View clickable(View v) {
        // Depth-first; returns the first ImageView that has a click listener.
        if (v instanceof ImageView && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        return null;
    }

    @Test
    public void aGuideEntryOpensTheServersPostersOfItsModule() {
        PersonalInformation main = logIn("13909000112");
        tap(bar(main), "我的");
        waitFor(() -> shownText(shown(main).getView(), "护理大全") != null);
        ((ViewGroup) shownText(shown(main).getView(), "护理大全").getParent()).getChildAt(0).performClick();
        PosterListActivity posters = next(main, PosterListActivity.class);
        waitFor(() -> shownText(posters.getWindow().getDecorView(), "猫咪洗澡要注意什么") != null);
        // Only the posters of this entry's module are listed: one module's title is shown and
        // another module's title is absent.
        assertNull(shownText(posters.getWindow().getDecorView(), "狗狗不能吃的食物"));
    }

    @Test
    public void withNobodyFollowedTheFollowedTabRecommendsUsersToFollow() {
        // Another account exists, so there is at least one user to recommend.
        other("13909000113");
        PersonalInformation main = logIn("13909000114");
        Accounts.User a = user("13909000114");
        View page = feed(main, ConcernFragment.class, "关注");
        RecyclerView list = list(page);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        assertNotNull(shownText(page, "还没有关注的人，看看推荐用户吧"));
        // Item 0 is the hint header, so the first recommended user is adapter item 1 and list
        // child 1.
        ConcernDataBean first = ((ConcernAdapter) list.getAdapter()).getDatas().get(1);
        long id = first.getUserDataBean().getUserId();
        assertNotEquals(a.userId, id);
        list.getChildAt(1).findViewById(R.id.tv_rec_user_follow).performClick();
        // The follow answer updates the bean's attention field, and the server's follows set must
        // hold the id.
        waitFor(() -> "关注".equals(first.getUserDataBean().getAttention()));
        assertTrue(a.follows.contains(id));
    }

    @Test
    public void theFollowedTabShowsThePostsOfFollowedUsersAndEachOpensItsPost() {
        Accounts.User b = other("13909000115");
        release(b, "关注的图文", "日常", null);
        release(b, "关注的视频", "日常", "http://chatou.oss.app.example/v/2.mp4");
        PersonalInformation main = logIn("13909000116");
        // Following before opening the tab makes the first followed-feed request return this
        // user's posts.
        call(user("13909000116").token, "attention/follow?userId=" + b.userId, "");
        View page = feed(main, ConcernFragment.class, "关注");
        waitFor(() -> shownText(page, "关注的图文") != null && shownText(page, "关注的视频") != null);
        tap(page, "关注的图文");
        assertEquals(posted("关注的图文").newsId, next(main, PicDetailsActivity.class).getIntent().getLongExtra("newsId", 0));
        tap(page, "关注的视频");
        assertEquals(posted("关注的视频").newsId, next(main, VideoDetailsActivity.class).getIntent().getLongExtra("newsId", 0));
    }

    @Test
    public void theFollowedTabLoadsTheNextPageOfFollowedPostsAtTheEnd() {
        Accounts.User b = other("13909000122");
        for (int i = 1; i <= 11; i++) release(b, "关注分页" + i, "第" + i + "条", null);
        PersonalInformation main = logIn("13909000123");
        call(user("13909000123").token, "attention/follow?userId=" + b.userId, "");
        View page = feed(main, ConcernFragment.class, "关注");
        RecyclerView list = list(page);
        waitFor(() -> shownText(page, "关注分页11") != null);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(() -> true);
        drag(page.findViewById(R.id.smartRefreshLayout), -400);
        // Reads the adapter's data rather than shown views, because the loaded post may sit below
        // the screen.
        settle(() -> ((ConcernAdapter) list.getAdapter()).getDatas().stream()
                .anyMatch(d -> d.getDynamicDataBean() != null && "关注分页1".equals(d.getDynamicDataBean().getNewsTitle())));
    }

    @Test
    public void theNearbyTabListsPostsWithAPositionNearestFirstAndEachOpensItsPost() {
        Accounts.User b = other("13909000117");
        ReleaseTheDynamicBean far = post("远处的帖子", "北边", null), near = post("附近的帖子", "就在旁边", null);
        far.setLocationName("北京");
        far.setLocationCoordinateLatitude(39.9);
        far.setLocationCoordinateLongitude(116.4);
        near.setLocationName("广州");
        near.setLocationCoordinateLatitude(23.12);
        near.setLocationCoordinateLongitude(113.38);
        // Near is posted before far, so newest-first order would list far first; near coming first
        // shows ordering by distance, and the post without coordinates must be left out.
        release(b, near);
        release(b, far);
        release(b, "没有位置的帖子", "无", null);
        PersonalInformation main = logIn("13909000118");
        View page = feed(main, CurrentLocationFragment.class, "附近");
        waitFor(() -> titles(list(page)).contains("远处的帖子"));
        List<String> titles = titles(list(page));
        assertTrue(titles.indexOf("附近的帖子") < titles.indexOf("远处的帖子"));
        assertFalse(titles.contains("没有位置的帖子"));
        waitFor(() -> shownText(page, "附近的帖子") != null);
        tap(page, "附近的帖子");
        assertEquals(posted("附近的帖子").newsId, next(main, PicDetailsActivity.class).getIntent().getLongExtra("newsId", 0));
    }

    @Test
    public void aLikeGivenOnThePostShowsInTheFeedItCameFrom() {
        release(other("13909000119"), "点赞同步", "来点赞", null);
        PersonalInformation main = logIn("13909000120");
        View page = feed(main, RecommendVideoFragment.class, "推荐");
        waitFor(() -> shownText(page, "点赞同步") != null);
        tap(page, "点赞同步");
        PicDetailsActivity pic = next(main, PicDetailsActivity.class);
        waitFor(() -> shownText(pic.getWindow().getDecorView(), "点赞同步") != null);
        // The like is given on the detail screen; the server must record it before the feed is
        // checked.
        pic.findViewById(R.id.rl_like_parent).performClick();
        waitFor(() -> posted("点赞同步").likes.contains(user("13909000120").userId));
        // The feed item's like count must read 1 without the feed being refreshed.
        settle(() -> "1".contentEquals(((TextView) ((View) shownText(page, "点赞同步").getParent()).findViewById(R.id.tv_like_picture)).getText()));
    }

    @Test
    public void aPostDeletedOnItsPageLeavesTheFeed() {
        PersonalInformation main = logIn("13909000121");
        release(user("13909000121"), "要删的帖子", "再见", null);
        View page = feed(main, RecommendVideoFragment.class, "推荐");
        waitFor(() -> titles(list(page)).contains("要删的帖子"));
        tap(page, "要删的帖子");
        PicDetailsActivity pic = next(main, PicDetailsActivity.class);
        waitFor(() -> shownText(pic.getWindow().getDecorView(), "要删的帖子") != null);
        // The share button opens a dialog with a delete entry, which is followed by a confirmation
        // dialog.
        pic.findViewById(R.id.rl_share).performClick();
        waitFor(() -> true);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> posted("要删的帖子") == null);
        // The list must still hold posts, so an emptied or not yet reloaded list does not count as
        // the post leaving.
        waitFor(() -> !titles(list(page)).contains("要删的帖子") && titles(list(page)).size() > 0);
    }
}
