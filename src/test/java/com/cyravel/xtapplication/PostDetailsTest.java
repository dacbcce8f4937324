/*
 * Robolectric tests drive the image-post and video-post detail screens and the full-screen image
 * view, then read the backend lists (News.POSTS, COMMENTS, REPLIES, REPORTS and each post's likes)
 * to confirm what each tap sent. Each test seeds users and posts with helpers shared with
 * CommunityTest, logs a viewer in, and opens a screen with open or openController. It then acts
 * through views, through popups taken from ShadowDialog.getLatestDialog, and through clickable
 * spans. Answers and reloads arrive asynchronously, so checks on the screen go through waitFor.
 * The helpers here find rows by their shown text, fire raw touch events, and send the app's own
 * comment and reply requests, so seeded data has the same JSON shape as data typed in the app.
 */
package com.cyravel.xtapplication;

import static com.cyravel.xtapplication.CommunityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.cyravel.xtapplication.logic.bean.community.SendCommentBean;
import com.cyravel.xtapplication.logic.bean.community.SendReplyBean;
import com.cyravel.xtapplication.ui.activity.MyHomePageActivity;
import com.cyravel.xtapplication.ui.activity.PicDetailsActivity;
import com.cyravel.xtapplication.ui.activity.ShowImageActivity;
import com.cyravel.xtapplication.ui.activity.TopicActivity;
import com.cyravel.xtapplication.ui.activity.VideoDetailsActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Accounts;
import backend.News;

/** The image post, the video post with its comment popup, and the full-screen image. */
public class PostDetailsTest extends AppTest {

    /**
     * Returns the first entry whose text equals the given text, or null when none does. The scan
     * holds the monitor of backend.Backend. Calling equals on the known string means an entry with
     * null text is passed over instead of throwing.
     */
    static News.Comment comment(java.util.List<News.Comment> l, String text) {
        synchronized (backend.Backend.class) {
            for (News.Comment c : l) if (text.equals(c.text)) return c;
        }
        return null;
    }

    /** u comments on p with the app's comment request. */
    static void comment(Accounts.User u, News.Post p, String text) {
        // Builds the same request bean the app posts and serializes it with GsonUtils, so a seeded
        // comment reaches the server in the app's own JSON shape.
        SendCommentBean b = new SendCommentBean();
        b.setNewsId(p.newsId);
        b.setCommentText(text);
        call(u.token, "news/comment/send", GsonUtils.toJson(b));
    }

    /** u replies with the app's reply request: type 1 to a comment, 2 to a reply. */
    static void reply(Accounts.User u, int type, long to, String text) {
        // Here `to` is the id of the comment or reply being answered; the tests pass type 1 with
        // an id looked up through comment(list, text).
        SendReplyBean b = new SendReplyBean();
        b.setType(type);
        b.setParentRepliedId(to);
        b.setReplyText(text);
        call(u.token, "news/reply/send", GsonUtils.toJson(b));
    }

    /** A screen opened with the intent the feeds build for the post. */
    static <T extends android.app.Activity> T open(Class<T> type, News.Post p) {
        return openController(type, p).get();
    }

    /** As open, with its controller, so that a test can recreate the screen as the system does. */
    static <T extends android.app.Activity> ActivityController<T> openController(Class<T> type, News.Post p) {
        // The three extras are the ones the feeds put. setup() takes the screen through create,
        // start and resume. The wait then holds until the post's title is shown, so callers get a
        // screen whose first load has answered.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
        i.putExtra("newsId", p.newsId);
        i.putExtra("userId", p.userId);
        i.putExtra("coverUrl", p.cover);
        ActivityController<T> screen = Robolectric.buildActivity(type, i).setup();
        waitFor(() -> shownText(screen.get().getWindow().getDecorView(), p.title) != null);
        return screen;
    }

    static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    /** Types text into the comment input popup shown last and sends it. */
    static void write(String text) {
        // Relies on the input popup opened by the preceding click being the newest dialog; the
        // finish button sends whatever text the field holds.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_comment)).setText(text);
        d.findViewById(R.id.btn_finish).performClick();
    }

    /** The comment list's row that shows the text. */
    static View row(RecyclerView list, String text) {
        // Only rows currently attached to the RecyclerView are searched, so a row that is not
        // loaded or not bound yields null; tests use that null to show an item is absent.
        for (int i = 0; i < list.getChildCount(); i++) if (shownText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        return null;
    }

    /** Long-presses the row and picks the option of the menu it opens. */
    static void menu(RecyclerView list, String text, String option) {
        // Throws NullPointerException if no row shows the text; the long press must open a menu
        // dialog, which becomes the latest dialog and is searched for the option.
        row(list, text).performLongClick();
        tap(root(ShadowDialog.getLatestDialog()), option);
    }

    static void tapSpan(TextView t, String linked) {
        // The view's text must be a Spanned, or the cast fails. The search covers the first
        // occurrence of the linked text, and exactly one ClickableSpan must overlap it, so the
        // test fails if the link is missing or if two links cover the same words.
        Spanned s = (Spanned) t.getText();
        int at = s.toString().indexOf(linked);
        ClickableSpan[] spans = s.getSpans(at, at + linked.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(t);
    }

    static View image(View v) {
        // Depth-first search: returns v itself if it is an ImageView, otherwise the first
        // ImageView among its descendants in child order, or null. In a Banner this is whichever
        // page image comes first in the view tree.
        if (v instanceof android.widget.ImageView) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = image(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        return null;
    }

    /** A finger tap on the view, `after` ms from now. */
    static void touch(View v, long after) {
        // Both events share downTime t, placed `after` ms ahead of the clock. Calls with after 0
        // and then 100 give down/up pairs at t, t+30 and t+100, t+130, which the double-tap test
        // treats as one double tap. The point (10,10) is view-local, so any view larger than 10 px
        // in each direction receives it.
        long t = android.os.SystemClock.uptimeMillis() + after;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void anImagePostShowsItsImagesAndItsTextWithTopicAndMentionLinks() throws InterruptedException {
        // b posts a text holding an @-mention of c and a #-tag, and c's id is also passed to
        // release; the viewer is a third user.
        Accounts.User b = other("13909000201"), c = other("13909000202");
        release(b, "图文一", "和 @" + c.nickName + " 一起 #遛狗打卡# 真开心", null, c.userId);
        logIn("13909000203");
        PicDetailsActivity pic = open(PicDetailsActivity.class, posted("图文一"));
        assertEquals(b.nickName, ((TextView) pic.findViewById(R.id.title_tv_nickname)).getText().toString());
        Banner<?, ?> banner = pic.findViewById(R.id.banner);
        // The seeded post must show two pictures in the banner.
        assertEquals(2, banner.getRealCount());
        Thread.sleep(600);
        View image = image(banner);
        // A single tap, followed by 400 ms of main-looper time, must leave an XPopup
        // ImageViewerPopupView as the content of the latest dialog.
        touch(image, 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertTrue(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0) instanceof com.lxj.xpopup.core.ImageViewerPopupView);
        TextView content = pic.findViewById(R.id.dynamic_text);
        // The topic link starts TopicActivity and passes the tag, including both hash signs, as
        // topicTagName.
        tapSpan(content, "#遛狗打卡#");
        Intent topic = shadowOf(pic).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("#遛狗打卡#", topic.getStringExtra("topicTagName"));
        // The search text includes the space after the name, because the mention span is looked up
        // over name plus space; it opens the mentioned user's page with their id as userId.
        tapSpan(content, "@" + c.nickName + " ");
        Intent page = shadowOf(pic).getNextStartedActivity();
        assertEquals(MyHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(c.userId, page.getLongExtra("userId", 0));
    }

    @Test
    public void aDoubleTapOnAnImageLikesThePostButNeverUnlikesIt() throws InterruptedException {
        release(other("13909000241"), "图文十四", "双击", null);
        logIn("13909000242");
        long me = user("13909000242").userId;
        News.Post p = posted("图文十四");
        PicDetailsActivity pic = open(PicDetailsActivity.class, p);
        View image = image(pic.findViewById(R.id.banner));
        // Two taps 100 ms apart form a double tap, which must like the post: the counter reads 1
        // and the viewer's id enters p.likes.
        touch(image, 0);
        touch(image, 100);
        waitFor(() -> "1".contentEquals(((TextView) pic.findViewById(R.id.tv_like_count)).getText()));
        assertTrue(p.likes.contains(me));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // A second double tap, one second of looper time later, must not undo the like.
        touch(image, 0);
        touch(image, 100);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // No state change is expected, so the test sleeps and drains the queue before asserting
        // that the count is still 1 and the like is still stored.
        Thread.sleep(300);
        waitFor(() -> true);
        assertTrue(p.likes.contains(me));
        assertEquals("1", ((TextView) pic.findViewById(R.id.tv_like_count)).getText().toString());
    }

    @Test
    public void aTapOnTheLikeButtonLikesThePostAndASecondUnlikesIt() {
        release(other("13909000204"), "图文二", "晒太阳", null);
        logIn("13909000205");
        long me = user("13909000205").userId;
        News.Post p = posted("图文二");
        PicDetailsActivity pic = open(PicDetailsActivity.class, p);
        TextView count = pic.findViewById(R.id.tv_like_count);
        // The like area toggles. The first press adds the viewer to p.likes and the counter reads
        // 1; the second removes them and it reads 0.
        pic.findViewById(R.id.rl_like_parent).performClick();
        waitFor(() -> "1".contentEquals(count.getText()));
        assertTrue(p.likes.contains(me));
        pic.findViewById(R.id.rl_like_parent).performClick();
        waitFor(() -> "0".contentEquals(count.getText()));
        assertFalse(p.likes.contains(me));
    }

    @Test
    public void theFollowButtonFollowsTheAuthorAndHides() {
        Accounts.User b = other("13909000206");
        release(b, "图文三", "散步", null);
        logIn("13909000207");
        PicDetailsActivity pic = open(PicDetailsActivity.class, posted("图文三"));
        // The follow button shows on another user's post and hides once the follow answer arrives;
        // the viewer's follows list then holds the author.
        View follow = pic.findViewById(R.id.tv_focus);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        waitFor(() -> follow.getVisibility() == View.GONE);
        assertTrue(user("13909000207").follows.contains(b.userId));
    }

    @Test
    public void aCommentIsSentAndAnsweredByARepliesAndAReplyToTheReply() {
        Accounts.User b = other("13909000208");
        release(b, "图文四", "洗澡", null);
        logIn("13909000209");
        Accounts.User a = user("13909000209");
        News.Post p = posted("图文四");
        PicDetailsActivity pic = open(PicDetailsActivity.class, p);
        RecyclerView list = pic.findViewById(R.id.dynamic_reply_rv);
        TextView sum = pic.findViewById(R.id.tv_reply_sum); // filled by the post's own reload, apart from the list's
        // The comment button opens the input popup that write fills. The stored comment carries
        // the viewer's id and the post's id.
        pic.findViewById(R.id.tv_comment).performClick();
        write("好可爱");
        waitFor(() -> row(list, "好可爱") != null);
        waitFor(() -> "评论  1".contentEquals(sum.getText()));
        News.Comment c = comment(News.COMMENTS, "好可爱");
        assertEquals(a.userId, c.userId);
        assertEquals(p.newsId, c.newsId);
        // Tapping a comment row opens the input popup addressed to that comment's author, whose
        // name appears in the hint.
        row(list, "好可爱").performClick();
        assertEquals("回复：" + a.nickName, ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_comment)).getHint().toString());
        write("谢谢夸奖");
        waitFor(() -> row(list, "谢谢夸奖") != null);
        waitFor(() -> "评论  2".contentEquals(sum.getText()));
        assertEquals(c.id, comment(News.REPLIES, "谢谢夸奖").parent);
        // A reply to a reply is still stored under the top-level comment (parent stays c.id), with
        // repliedUserId naming the author of the reply answered, here the viewer. The sum counts
        // comments and replies together, so it reaches 3.
        row(list, "谢谢夸奖").performClick();
        write("不客气");
        waitFor(() -> row(list, "不客气") != null);
        News.Comment r = comment(News.REPLIES, "不客气");
        assertEquals(c.id, r.parent);
        assertEquals(a.userId, r.repliedUserId);
        waitFor(() -> "评论  3".contentEquals(sum.getText()));
    }

    @Test
    public void commentsAndRepliesAreLikedWithTheirHearts() {
        Accounts.User b = other("13909000210"), c = other("13909000211");
        release(b, "图文五", "打滚", null);
        News.Post p = posted("图文五");
        // Seeded before log-in: c comments, and the author b answers that comment with type 1, so
        // the list holds one row of each kind, both from other users.
        comment(c, p, "真好看");
        reply(b, 1, comment(News.COMMENTS, "真好看").id, "谢谢你");
        logIn("13909000212");
        long me = user("13909000212").userId;
        PicDetailsActivity pic = open(PicDetailsActivity.class, p);
        RecyclerView list = pic.findViewById(R.id.dynamic_reply_rv);
        waitFor(() -> row(list, "谢谢你") != null);
        // Each row's heart (ll_like) likes only its own item. The comment's like lands in COMMENTS
        // and the reply's in REPLIES, and each row's counter reads 1.
        row(list, "真好看").findViewById(R.id.ll_like).performClick();
        waitFor(() -> "1".contentEquals(((TextView) row(list, "真好看").findViewById(R.id.tv_like_count)).getText()));
        assertTrue(comment(News.COMMENTS, "真好看").likes.contains(me));
        row(list, "谢谢你").findViewById(R.id.ll_like).performClick();
        waitFor(() -> "1".contentEquals(((TextView) row(list, "谢谢你").findViewById(R.id.tv_like_count)).getText()));
        assertTrue(comment(News.REPLIES, "谢谢你").likes.contains(me));
    }

    @Test
    public void ownRepliesAndCommentsAreDeletedFromTheirMenu() {
        Accounts.User b = other("13909000213");
        release(b, "图文六", "吃饭", null);
        News.Post p = posted("图文六");
        logIn("13909000214");
        Accounts.User a = user("13909000214");
        // The viewer's own comment and a reply to it, seeded through the API after log-in so both
        // belong to the viewer.
        comment(a, p, "我的评论");
        reply(a, 1, comment(News.COMMENTS, "我的评论").id, "我的回复");
        PicDetailsActivity pic = open(PicDetailsActivity.class, p);
        RecyclerView list = pic.findViewById(R.id.dynamic_reply_rv);
        waitFor(() -> row(list, "我的回复") != null);
        // Deleting the reply removes only its row. Deleting the comment then leaves no items, so
        // the empty-state view text_none shows.
        menu(list, "我的回复", "删除");
        waitFor(() -> row(list, "我的回复") == null);
        assertNull(comment(News.REPLIES, "我的回复"));
        menu(list, "我的评论", "删除");
        waitFor(() -> pic.findViewById(R.id.text_none).getVisibility() == View.VISIBLE);
        assertNull(comment(News.COMMENTS, "我的评论"));
    }

    @Test
    public void anothersCommentOffersOnlyCopyWhichCopiesItsText() {
        Accounts.User b = other("13909000215"), c = other("13909000216");
        release(b, "图文七", "睡觉", null);
        comment(c, posted("图文七"), "睡得真香");
        logIn("13909000217");
        PicDetailsActivity pic = open(PicDetailsActivity.class, posted("图文七"));
        RecyclerView list = pic.findViewById(R.id.dynamic_reply_rv);
        waitFor(() -> row(list, "睡得真香") != null);
        // For another user's comment, the long-press menu lacks the delete option. Copy puts the
        // text on the system clipboard and leaves the comment stored.
        row(list, "睡得真香").performLongClick();
        View menu = root(ShadowDialog.getLatestDialog());
        assertNull(shownText(menu, "删除"));
        tap(menu, "复制");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("睡得真香", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertNotNull(comment(News.COMMENTS, "睡得真香"));
    }

    @Test
    public void commentsComeInPagesAndTheNextIsLoadedAtTheBottom() {
        Accounts.User b = other("13909000218");
        release(b, "图文八", "玩球", null);
        News.Post p = posted("图文八");
        // With a first page of 20, the 21 comments leave exactly one for the second page. The
        // comment missing at first is the earliest one sent, so the list runs newest first.
        for (int i = 1; i <= 21; i++) comment(b, p, "第" + i + "条评论");
        logIn("13909000219");
        PicDetailsActivity pic = open(PicDetailsActivity.class, p);
        RecyclerView list = pic.findViewById(R.id.dynamic_reply_rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        assertNull(row(list, "第1条评论"));
        NestedScrollView scroll = pic.findViewById(R.id.nsv_layout);
        // Scrolls to the bottom: the content's height minus the viewport's height is the largest
        // offset, e.g. 3000 − 1280 = 1720, and reaching it loads the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        // Idling lets the new row bind before row() looks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(row(list, "第1条评论"));
    }

    @Test
    public void theAuthorDeletesTheirOwnPostFromTheMoreSheet() {
        logIn("13909000220");
        Accounts.User a = user("13909000220");
        release(a, "图文九", "我的帖子", null);
        News.Post p = posted("图文九");
        PicDetailsActivity pic = open(PicDetailsActivity.class, p);
        // The author gets no follow button on their own post. The more sheet, opened from the
        // share area, offers delete but no report.
        assertEquals(View.GONE, pic.findViewById(R.id.tv_focus).getVisibility());
        pic.findViewById(R.id.rl_share).performClick();
        waitFor(() -> true);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNull(shownText(root(sheet), "举报"));
        tap(root(sheet), "删除");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(shownText(root(confirm), "删除这条动态？"));
        // Confirming removes the post from News.POSTS, finishes the screen and shows the deletion
        // toast.
        tap(root(confirm), "确定");
        waitFor(() -> pic.isFinishing() && "已删除".equals(keptToast()));
        assertFalse(News.POSTS.contains(p));
    }

    @Test
    public void thePostIsSharedToWeChatAsItsPage() {
        release(other("13909000221"), "图文十", "分享我", null);
        logIn("13909000222");
        News.Post p = posted("图文十");
        ActivityController<PicDetailsActivity> screen = openController(PicDetailsActivity.class, p);
        screen.get().findViewById(R.id.rl_share).performClick();
        waitFor(() -> true);
        screen.recreate(); // as after a rotation, with the sheet shown
        waitFor(() -> true);
        // Cleared before the tap so the check below cannot pass on a share recorded earlier; the
        // tapped sheet is the one shown again after recreation.
        ShareAction.last = null;
        tap(root(ShadowDialog.getLatestDialog()), "微信");
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.getPlatform());
        UMWeb web = (UMWeb) ShareAction.last.getMedia();
        // The shared page is the post's own: its URL ends with the newsId query value, and its
        // title is the post title.
        assertTrue(web.url, web.url.endsWith("newsId=" + p.newsId));
        assertEquals("图文十", web.getTitle());
    }

    @Test
    public void theAuthorIsReportedWithOneOfTheServersReportTypes() {
        Accounts.User b = other("13909000223");
        release(b, "图文十一", "举报我", null);
        logIn("13909000224");
        PicDetailsActivity pic = open(PicDetailsActivity.class, posted("图文十一"));
        pic.findViewById(R.id.rl_share).performClick();
        waitFor(() -> true);
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(root(sheet), "举报");
        // The report dialog replaces the sheet, and its types arrive from the server afterwards;
        // only then is an option tapped.
        waitFor(() -> ShadowDialog.getLatestDialog() != sheet);
        Dialog report = ShadowDialog.getLatestDialog();
        waitFor(() -> shownText(root(report), "垃圾广告") != null);
        // Reports are appended, so the last entry is this one. It targets the author's user id
        // rather than the post, with page label 用户 and first type id 3.
        int before = News.REPORTS.size();
        tap(root(report), "垃圾广告");
        waitFor(() -> News.REPORTS.size() > before);
        com.google.gson.JsonObject r = News.REPORTS.get(News.REPORTS.size() - 1);
        assertEquals(b.userId, r.get("targetId").getAsLong());
        assertEquals("用户", r.get("reportPage").getAsString());
        assertEquals(3, r.getAsJsonArray("reportTypeIds").get(0).getAsInt());
        waitFor(() -> "举报成功".equals(keptToast()));
    }

    @Test
    public void aCommentIsRefusedWhenTheAuthorLetsOnlyThoseTheyFollowComment() {
        Accounts.User b = other("13909000225");
        release(b, "图文十二", "只许关注的人评论", null);
        // The author switches on the setting that only users they follow may comment, with an
        // empty request body.
        call(b.token, "user/system/update/onlyFollowUserComment/settings", "");
        logIn("13909000226");
        PicDetailsActivity pic = open(PicDetailsActivity.class, posted("图文十二"));
        RecyclerView list = pic.findViewById(R.id.dynamic_reply_rv);
        waitFor(() -> list.getAdapter() != null); // the opening list, so that the wait below sees the send's reload
        Object shown = list.getAdapter();
        pic.findViewById(R.id.tv_comment).performClick();
        write("我想评论");
        // The refused send still reloads the list with a new adapter. That swap shows the answer
        // has arrived, after which the list stays empty and no comment is stored.
        waitFor(() -> list.getAdapter() != shown);
        assertEquals(View.VISIBLE, pic.findViewById(R.id.text_none).getVisibility());
        assertNull(comment(News.COMMENTS, "我想评论"));
    }

    /**
     * The video address handed to release; the screen's VideoView must be given exactly this path.
     */
    static final String VIDEO = "http://chatou.oss.app.example/v/i9.mp4";

    @Test
    public void aVideoPostPlaysItsVideoShowsItsAuthorAndTakesALikeAndAFollow() {
        Accounts.User b = other("13909000227");
        release(b, "视频一", "奔跑吧", VIDEO);
        logIn("13909000228");
        Accounts.User a = user("13909000228");
        News.Post p = posted("视频一");
        VideoDetailsActivity video = open(VideoDetailsActivity.class, p);
        // The VideoView's shadow records the path the screen set. The author's name is shown, and
        // like and follow work as on the image screen through the video layout's own ids
        // (tv_likecount).
        assertEquals(VIDEO, shadowOf((android.widget.VideoView) video.findViewById(R.id.video_view)).getVideoPath());
        assertNotNull(shownText(video.getWindow().getDecorView(), b.nickName));
        TextView likes = video.findViewById(R.id.tv_likecount);
        video.findViewById(R.id.rl_like_parent).performClick();
        waitFor(() -> "1".contentEquals(likes.getText()));
        assertTrue(p.likes.contains(a.userId));
        View follow = video.findViewById(R.id.tv_focus);
        follow.performClick();
        waitFor(() -> follow.getVisibility() == View.GONE);
        assertTrue(a.follows.contains(b.userId));
    }

    /** The video's comment popup, opened by the comment button. */
    static Dialog comments(VideoDetailsActivity video) {
        // The comment-count area opens the popup. The wait covers the popup's first list load, so
        // callers can read its adapter at once.
        video.findViewById(R.id.rl_comment_num).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        waitFor(() -> ((RecyclerView) d.findViewById(R.id.recyclerview)).getAdapter() != null);
        return d;
    }

    @Test
    public void theVideosCommentPopupSendsACommentAReplyAndAReplyToTheReply() {
        release(other("13909000229"), "视频二", "跳跃", VIDEO);
        logIn("13909000230");
        Accounts.User a = user("13909000230");
        VideoDetailsActivity video = open(VideoDetailsActivity.class, posted("视频二"));
        Dialog popup = comments(video);
        RecyclerView list = popup.findViewById(R.id.recyclerview);
        // tv_button opens the input popup inside the comment popup. As on the image screen, the
        // reply and the reply to it are both stored under the top comment, and the screen's
        // comment count reaches 3.
        popup.findViewById(R.id.tv_button).performClick();
        write("跳得真高");
        waitFor(() -> row(list, "跳得真高") != null);
        News.Comment c = comment(News.COMMENTS, "跳得真高");
        assertEquals(a.userId, c.userId);
        row(list, "跳得真高").performClick();
        write("是啊");
        waitFor(() -> row(list, "是啊") != null);
        row(list, "是啊").performClick();
        write("再来一次");
        waitFor(() -> row(list, "再来一次") != null);
        assertEquals(c.id, comment(News.REPLIES, "是啊").parent);
        assertEquals(c.id, comment(News.REPLIES, "再来一次").parent);
        waitFor(() -> "3".contentEquals(((TextView) video.findViewById(R.id.tv_commentcount)).getText()));
    }

    @Test
    public void theVideosCommentPopupLikesAnothersCommentAndDeletesOwnReplyAndComment() {
        Accounts.User b = other("13909000231");
        release(b, "视频三", "翻滚", VIDEO);
        News.Post p = posted("视频三");
        comment(b, p, "作者的话");
        logIn("13909000232");
        Accounts.User a = user("13909000232");
        // The viewer's own comment and reply are seeded after log-in, next to the author's
        // comment.
        comment(a, p, "我说两句");
        reply(a, 1, comment(News.COMMENTS, "我说两句").id, "补充一句");
        VideoDetailsActivity video = open(VideoDetailsActivity.class, p);
        Dialog popup = comments(video);
        RecyclerView list = popup.findViewById(R.id.recyclerview);
        waitFor(() -> row(list, "补充一句") != null);
        // The author's comment is liked from its row. The viewer's reply and then comment are
        // deleted through the long-press menu, and each row and stored entry goes away.
        row(list, "作者的话").findViewById(R.id.ll_like).performClick();
        waitFor(() -> "1".contentEquals(((TextView) row(list, "作者的话").findViewById(R.id.tv_like_count)).getText()));
        assertTrue(comment(News.COMMENTS, "作者的话").likes.contains(a.userId));
        menu(list, "补充一句", "删除");
        waitFor(() -> row(list, "补充一句") == null);
        assertNull(comment(News.REPLIES, "补充一句"));
        menu(list, "我说两句", "删除");
        waitFor(() -> row(list, "我说两句") == null);
        assertNull(comment(News.COMMENTS, "我说两句"));
    }

    @Test
    public void aReplyInTheVideosPopupIsRefusedWithTheServersMessageWhenTheAuthorLetsOnlyThoseTheyFollowComment() {
        Accounts.User b = other("13909000233");
        release(b, "视频四", "游泳", VIDEO);
        News.Post p = posted("视频四");
        comment(b, p, "来评论呀");
        // Switched on after b's comment is stored, so the comment exists but a reply from a
        // non-follower is refused; the server's message is shown as a toast and nothing is stored.
        call(b.token, "user/system/update/onlyFollowUserComment/settings", "");
        logIn("13909000234");
        VideoDetailsActivity video = open(VideoDetailsActivity.class, p);
        Dialog popup = comments(video);
        RecyclerView list = popup.findViewById(R.id.recyclerview);
        waitFor(() -> row(list, "来评论呀") != null);
        row(list, "来评论呀").performClick();
        write("我来了");
        waitFor(() -> "作者只允许TA关注的人评论".equals(keptToast()));
        assertNull(comment(News.REPLIES, "我来了"));
    }

    @Test
    public void aVideoPostIsSharedToQQ() {
        release(other("13909000235"), "视频五", "分享视频", VIDEO);
        logIn("13909000236");
        News.Post p = posted("视频五");
        VideoDetailsActivity video = open(VideoDetailsActivity.class, p);
        video.findViewById(R.id.rl_share).performClick();
        waitFor(() -> true);
        // Reset so the share read below is the one made by the QQ tap.
        ShareAction.last = null;
        tap(root(ShadowDialog.getLatestDialog()), "QQ");
        assertEquals(SHARE_MEDIA.QQ, ShareAction.last.getPlatform());
        assertTrue(((UMWeb) ShareAction.last.getMedia()).url.endsWith("newsId=" + p.newsId));
    }

    @Test
    public void theVideosCommentPopupLoadsTheNextPageOnAPullUp() {
        Accounts.User b = other("13909000239");
        release(b, "视频六", "评论多", VIDEO);
        News.Post p = posted("视频六");
        // The same 21 comments against a page of 20 as in the image test, but here the popup pages
        // on a pull-up drag of its SmartRefreshLayout rather than on a scroll.
        for (int i = 1; i <= 21; i++) comment(b, p, "视频评论" + i);
        logIn("13909000240");
        VideoDetailsActivity video = open(VideoDetailsActivity.class, p);
        Dialog popup = comments(video);
        RecyclerView list = popup.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // The list first moves to its last loaded row, index 19, so the drag starts from the end.
        list.scrollToPosition(19);
        settle(() -> true);
        // A drag by -400 on the refresh layout must load the second page, taking the count to 21.
        drag(popup.findViewById(R.id.smartRefreshLayout), -400);
        settle(() -> list.getAdapter().getItemCount() == 21);
        // The 21st item sits at position 20; scrolling to it attaches its row so that row() can
        // find it.
        list.scrollToPosition(20);
        settle(() -> row(list, "视频评论1") != null);
    }

    /** A small PNG, as a phone would upload it. */
    static byte[] png() {
        try {
            // A 40×40 RGB image filled with one colour and encoded by ImageIO into PNG bytes; an
            // IOException is rethrown unchecked so the helper can be used in expressions.
            java.awt.image.BufferedImage i = new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 40; x++) for (int y = 0; y < 40; y++) i.setRGB(x, y, 0x3a7bd5);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(i, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) { throw new RuntimeException(e); }
    }

    @Test
    public void theAuthorsAvatarOpensFullScreenFromTheirPageAndATapClosesIt() throws Exception {
        Accounts.User b = other("13909000237");
        String avatar = "http://chatou.oss.app.example/avatar/i9-237.png";
        // The avatar is first stored at its URL with an HTTP PUT that must answer 200, so the
        // full-screen view has an image to load; the author's profile then points to it.
        try (okhttp3.Response r = HTTP.newCall(new okhttp3.Request.Builder().url(avatar)
                .put(okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"), png())).build()).execute()) {
            assertEquals(200, r.code());
        }
        call(b.token, "user/update", "{\"profile\":\"" + avatar + "\"}");
        release(b, "图文十三", "看头像", null);
        logIn("13909000238");
        PicDetailsActivity pic = open(PicDetailsActivity.class, posted("图文十三"));
        // The author's head on the post opens their page, and the head on that page opens
        // ShowImageActivity with the URL as the res extra.
        pic.findViewById(R.id.iv_head).performClick();
        MyHomePageActivity page = next(pic, MyHomePageActivity.class);
        View head = page.findViewById(R.id.user_iv_head);
        waitFor(() -> shownText(page.getWindow().getDecorView(), b.nickName) != null);
        head.performClick();
        ShowImageActivity full = next(page, ShowImageActivity.class);
        assertEquals(avatar, full.getIntent().getStringExtra("res"));
        android.widget.ImageView image = full.findViewById(R.id.iv_head);
        // The tap must wait for the image load, because the close is tested on the loaded image,
        // which then finishes the screen.
        waitFor(() -> image.getDrawable() != null);
        image.performClick();
        assertTrue(full.isFinishing());
    }
}
