/*
 * Robolectric tests for the messages tab, the lists of new likes, comments and followers, and
 * private chat. They drive the real screens against a backend whose state (backend.Accounts,
 * backend.Social) lives in the same JVM, and against a RongIMClient where the test can deliver
 * incoming messages. A typical test first makes a second account with elsewhere(), then logs in
 * the account under test and waits in connected() until the chat client runs as that user. It then
 * posts, likes or follows through call() with the other user's token, and opens screens or reads
 * counts. Each test uses its own phone numbers, so accounts never collide across tests. The
 * private helpers find views by type or text, and they read badges by capturing what those badges
 * draw.
 */
package com.cyravel.xtapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyravel.xtapplication.ui.activity.CommentActivity;
import com.cyravel.xtapplication.ui.activity.CommunicationActivity;
import com.cyravel.xtapplication.ui.activity.ConversationActivity;
import com.cyravel.xtapplication.ui.activity.FansActivity;
import com.cyravel.xtapplication.ui.activity.LikeActivity;
import com.cyravel.xtapplication.ui.activity.MyHomePageActivity;
import com.cyravel.xtapplication.ui.activity.PicDetailsActivity;
import com.cyravel.xtapplication.ui.activity.ShowImageActivity;
import com.cyravel.xtapplication.ui.resume.PersonalInformation;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.next.easynavigation.view.EasyNavigationBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import backend.Accounts;
import backend.Social;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The messages tab, new likes, comments and followers, private chat. */
public class MessagesTest extends AppTest {

    /**
     * The other user makes one like, one comment and one follow, so each entry shows 1 and the tab
     * shows their sum, 3. Opening the like list marks the likes read. The tab then drops to 2, the
     * like badge draws nothing, and the server has no unread likes left.
     */
    @Test
    public void theMessagesTabCountsWhatIsUnreadAndNewLikesListThemOpenThemAndClearTheirCount() {
        // The other account comes first: elsewhere() clears the stored log-in, so the logIn that
        // follows leaves the app signed in as the account under test.
        Accounts.User other = elsewhere("13912010002");
        PersonalInformation main = logIn("13912010001");
        // This must follow logIn, because it waits until the chat client's current user is this
        // account.
        Accounts.User me = connected("13912010001");
        // The id of the post that the like and the comment target.
        long newsId = post(me);
        call(other, "news/like?newsId=" + newsId, "");
        call(other, "news/comment/send", "{\"commentText\":\"好看\",\"newsId\":" + newsId + "}");
        call(other, "attention/follow?userId=" + me.userId, "");
        messagesTab(main);
        View like = main.findViewById(R.id.fl_message_like);
        // the entries and the tab are set from the same three counts, each from its own answer
        waitFor(() -> "3".equals(tabBadge(main).getText().toString()) && "1".equals(badge(like))
                && "1".equals(badge(main.findViewById(R.id.fl_message_comment))) && "1".equals(badge(main.findViewById(R.id.fl_message_fans))));

        like.performClick();
        LikeActivity likes = next(main, LikeActivity.class);
        View row = firstRow(likes);
        assertEquals(other.nickName, text(row, R.id.tv_nickname));
        // 3 minus the one read like leaves 2; the comment and the follower stay unread.
        waitFor(() -> "2".equals(tabBadge(main).getText().toString()) && "".equals(badge(like)));
        assertEquals(0, Social.news(me, "like", true).size());

        // Tapping the row opens the liked post by its newsId, and tapping the avatar opens the
        // liker's page by userId. getNextStartedActivity consumes each intent, so the second call
        // sees only the avatar's intent.
        row.performClick();
        Intent post = shadowOf(likes).getNextStartedActivity();
        assertEquals(PicDetailsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(newsId, post.getLongExtra("newsId", 0));
        row.findViewById(R.id.iv_head).performClick();
        Intent page = shadowOf(likes).getNextStartedActivity();
        assertEquals(MyHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(other.userId, page.getLongExtra("userId", 0));
    }

    @Test
    public void newCommentsListTheCommentsOpenThePostAndTheWriterAndClearTheirCount() {
        Accounts.User other = elsewhere("13912010004");
        PersonalInformation main = logIn("13912010003");
        Accounts.User me = connected("13912010003");
        long newsId = post(me);
        call(other, "news/comment/send", "{\"commentText\":\"真可爱\",\"newsId\":" + newsId + "}");
        messagesTab(main);
        // The comment is the only unread item here, so the tab shows 1.
        waitFor(() -> "1".equals(tabBadge(main).getText().toString()));
        main.findViewById(R.id.fl_message_comment).performClick();
        CommentActivity comments = next(main, CommentActivity.class);
        View row = firstRow(comments);
        assertEquals("真可爱", text(row, R.id.tv_comment));
        // The time field starts with a fixed phrase, so only that prefix is compared.
        assertTrue(text(row, R.id.tv_time).startsWith("评论了你的动态"));
        // With the only unread item read, the tab badge is hidden rather than showing 0.
        waitFor(() -> tabBadge(main).getVisibility() == View.GONE);
        assertEquals(0, Social.news(me, "comment", true).size());

        row.performClick();
        assertEquals(newsId, shadowOf(comments).getNextStartedActivity().getLongExtra("newsId", 0));
        row.findViewById(R.id.iv_head).performClick();
        assertEquals(other.userId, shadowOf(comments).getNextStartedActivity().getLongExtra("userId", 0));
    }

    @Test
    public void newFollowersListTheFansFollowBackOpenTheUserAndClearTheirCount() {
        Accounts.User other = elsewhere("13912010006");
        PersonalInformation main = logIn("13912010005");
        Accounts.User me = connected("13912010005");
        call(other, "attention/follow?userId=" + me.userId, "");
        messagesTab(main);
        View fans = main.findViewById(R.id.fl_message_fans);
        waitFor(() -> "1".equals(badge(fans)));
        fans.performClick();
        FansActivity list = next(main, FansActivity.class);
        // Before the follow back, the row offers the follow-back label.
        assertEquals("回关", text(firstRow(list), R.id.tv_focus));
        waitFor(() -> "".equals(badge(fans)));
        assertEquals(0, Social.news(me, "fans", true).size());

        firstRow(list).findViewById(R.id.tv_focus).performClick();
        // After the follow back succeeds, the button shows the mutual-follow label and the server
        // records the follow.
        waitFor(() -> "互相关注".equals(text(firstRow(list), R.id.tv_focus)));
        assertTrue(me.follows.contains(other.userId));
        firstRow(list).performClick();
        assertEquals(other.userId, shadowOf(list).getNextStartedActivity().getLongExtra("userId", 0));
    }

    /**
     * Reading the like list resets the count, but the list still holds read likes. A later like
     * counts as 1 again, and the list then shows both likes.
     */
    @Test
    public void aLikeAfterTheListWasReadCountsAgainWhileTheListShowsAll() {
        Accounts.User other = elsewhere("13912010008");
        PersonalInformation main = logIn("13912010007");
        Accounts.User me = connected("13912010007");
        call(other, "news/like?newsId=" + post(me), "");
        messagesTab(main);
        View like = main.findViewById(R.id.fl_message_like);
        waitFor(() -> "1".equals(badge(like)));
        like.performClick();
        firstRow(next(main, LikeActivity.class));
        waitFor(() -> "".equals(badge(like)));
        // A fresh post is liked, so this like is new rather than a second like on the first post.
        call(other, "news/like?newsId=" + post(me), "");
        // The counts are fetched when the messages tab is shown, so the test leaves the tab and
        // comes back to refresh them.
        tab(main, "圈子").performClick();
        messagesTab(main);
        waitFor(() -> "1".equals(badge(like)) && "1".equals(tabBadge(main).getText().toString()));
        like.performClick();
        RecyclerView list = next(main, LikeActivity.class).findViewById(R.id.recyclerview);
        // One read like plus one unread like gives two rows.
        waitFor(() -> list.getChildCount() == 2);
    }

    @Test
    public void withNothingNewTheListShowsItsEmptyView() {
        PersonalInformation main = logIn("13912010009");
        messagesTab(main);
        main.findViewById(R.id.fl_message_like).performClick();
        LikeActivity likes = next(main, LikeActivity.class);
        // With no likes, the empty view shows and the refresh layout holding the list is hidden.
        waitFor(() -> likes.findViewById(R.id.rl_nor).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, likes.findViewById(R.id.smartRefreshLayout).getVisibility());
    }

    /**
     * The server refuses the follow back because the fan's account has been removed. Its message
     * is shown as a toast, the button keeps its label, and no follow is recorded.
     */
    @Test
    public void aFollowBackTheServerRefusesShowsItsMessageAndKeepsTheButton() {
        Accounts.User other = elsewhere("13912010019");
        PersonalInformation main = logIn("13912010018");
        Accounts.User me = connected("13912010018");
        call(other, "attention/follow?userId=" + me.userId, "");
        messagesTab(main);
        main.findViewById(R.id.fl_message_fans).performClick();
        FansActivity list = next(main, FansActivity.class);
        View row = firstRow(list);
        Accounts.USERS.remove(other); // the fan's account is gone meanwhile
        row.findViewById(R.id.tv_focus).performClick();
        waitFor(() -> "用户不存在".equals(lastToast()));
        assertEquals("回关", text(row, R.id.tv_focus));
        assertFalse(me.follows.contains(other.userId));
    }

    @Test
    public void aChatFromAUsersPageSendsAndShowsMessagesAndTheConversationListReopensIt() {
        Accounts.User other = elsewhere("13912010011");
        PersonalInformation main = logIn("13912010010");
        Accounts.User me = connected("13912010010");
        // The intent a user's page is opened with; position and type are extras that page reads.
        MyHomePageActivity page = Robolectric.buildActivity(MyHomePageActivity.class, new Intent(main, MyHomePageActivity.class)
                .putExtra("userId", other.userId).putExtra("position", 0).putExtra("type", 0)).setup().get();
        View chat = page.findViewById(R.id.user_comment_pic);
        // The chat button gets its listener only once the page has loaded the user, so tapping
        // earlier would do nothing.
        waitFor(chat::hasOnClickListeners);
        chat.performClick();
        ConversationActivity conversation = next(page, ConversationActivity.class);
        assertEquals(other.nickName, text(conversation.getWindow().getDecorView(), R.id.message_title));
        send(conversation, "你好");
        // Delivers an incoming text from the other user, as if the chat server pushed it.
        RongIMClient.receive(String.valueOf(other.userId), TextMessage.obtain("你好呀"));
        List<String> lines = texts(conversation.getWindow().getDecorView());
        // No user info is cached yet, so each message line is rendered as the sender's id, a colon
        // and the text.
        assertTrue(lines.toString(), lines.contains(me.userId + ": 你好"));
        assertTrue(lines.toString(), lines.contains(other.userId + ": 你好呀"));
        // Both the sent and the received message are stored in the private conversation with the
        // other user.
        assertEquals(2, RongIMClient.getInstance().getMessages(Conversation.ConversationType.PRIVATE, String.valueOf(other.userId)).size());

        // Caches the other user's name and portrait, so the conversation list shows the nickname,
        // not the id.
        imKnows(other);
        messagesTab(main);
        // Finds the nickname's text view; its grandparent is the whole conversation row.
        View row = (View) find(main.findViewById(R.id.fl_conversation_list), withText(other.nickName)).getParent().getParent();
        assertTrue(texts(row).contains("你好呀"));
        // The portrait opens the user's page by userId, while the row itself reopens the chat,
        // again titled with the nickname.
        row.findViewById(R.id.rc_conversation_portrait).performClick();
        assertEquals(other.userId, shadowOf(main).getNextStartedActivity().getLongExtra("userId", 0));
        row.performClick();
        ConversationActivity again = next(main, ConversationActivity.class);
        assertEquals(other.nickName, text(again.getWindow().getDecorView(), R.id.message_title));
    }

    @Test
    public void theChatsMoreMenuBlocksTheUser() {
        Accounts.User other = elsewhere("13912010013");
        logIn("13912010012");
        Accounts.User me = connected("13912010012");
        ConversationActivity conversation = chat(other, true);
        conversation.findViewById(R.id.iv_more).performClick();
        // Runs pending main-looper work so the more-menu dialog is shown before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        TextView block = (TextView) dialogView(R.id.pull_black);
        assertEquals("加入黑名单", block.getText().toString());
        block.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("将“" + other.nickName + "”拉黑？", ((TextView) dialogView(R.id.dialog_add_pet_label_title)).getText().toString());
        dialogView(R.id.dialog_add_pet_label_sure).performClick();
        // Blocking adds the other user to the blacklist and closes the menu, so dialogView finds
        // no showing dialog and returns null.
        waitFor(() -> me.blacks.contains(other.userId) && dialogView(R.id.pull_black) == null);
    }

    /**
     * Both users' info is cached, so message lines read nickname, colon, text. Tapping the other
     * user's line opens their page, and tapping one's own line opens ShowImageActivity.
     */
    @Test
    public void anAvatarInTheChatOpensTheUsersPageAndMyOwnOpensMyPicture() {
        Accounts.User other = elsewhere("13912010015");
        logIn("13912010014");
        Accounts.User me = connected("13912010014");
        imKnows(other);
        imKnows(me);
        ConversationActivity conversation = chat(other, true);
        send(conversation, "嗨");
        RongIMClient.receive(String.valueOf(other.userId), TextMessage.obtain("嗨嗨"));
        find(conversation.getWindow().getDecorView(), withText(other.nickName + ": 嗨嗨")).performClick();
        Intent page = shadowOf(conversation).getNextStartedActivity();
        assertEquals(MyHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(other.userId, page.getLongExtra("userId", 0));
        // Waits out the double-tap guard so the second tap is not ignored.
        pause();
        find(conversation.getWindow().getDecorView(), withText(me.nickName + ": 嗨")).performClick();
        assertEquals(ShowImageActivity.class.getName(), shadowOf(conversation).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * No title extra is given, so the title must come from the cached user info; that is why
     * imKnows runs before the chat opens.
     */
    @Test
    public void withoutATitleTheChatIsNamedFromTheUserInfo() {
        Accounts.User other = elsewhere("13912010021");
        logIn("13912010020");
        imKnows(other);
        ConversationActivity conversation = chat(other, false);
        assertEquals(other.nickName, text(conversation.getWindow().getDecorView(), R.id.message_title));
    }

    /**
     * Storage and camera permissions are granted up front, so tapping the photo item goes straight
     * to the picker instead of a permission request. The picker's result is a single image at a
     * file path. It is sent as an ImageMessage whose local URI is that path with the file scheme,
     * and the line in the chat ends with the image placeholder.
     */
    @Test
    public void thePhotoPluginSendsThePickedImageAndTheFileItemIsGone() {
        Accounts.User other = elsewhere("13912010017");
        logIn("13912010016");
        connected("13912010016");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ConversationActivity conversation = chat(other, true);
        View root = conversation.getWindow().getDecorView();
        // The plugin panel has no file item; find returns null when nothing matches.
        assertNull(find(root, withText("文件")));
        find(root, withText("照片")).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(conversation).getNextStartedActivityForResult();
        LocalMedia picked = new LocalMedia();
        picked.setPath("/sdcard/DCIM/cat.jpg");
        picked.setMimeType("image/jpeg");
        shadowOf(conversation).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        // Lets the result handler run and send the image before the stored messages are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Message> kept = RongIMClient.getInstance().getMessages(Conversation.ConversationType.PRIVATE, String.valueOf(other.userId));
        assertEquals(Uri.parse("file:///sdcard/DCIM/cat.jpg"), ((ImageMessage) kept.get(0).getContent()).getLocalUri());
        assertTrue(texts(root).stream().anyMatch(t -> t.endsWith(": [图片]")));
    }

    /**
     * No permissions are granted here, so tapping the photo item starts Android's permission
     * request instead of the picker, and the first permission asked for is READ_EXTERNAL_STORAGE.
     */
    @Test
    public void withoutStoragePermissionThePhotoPluginAsksForIt() {
        Accounts.User other = elsewhere("13912010023");
        logIn("13912010022");
        ConversationActivity conversation = chat(other, true);
        find(conversation.getWindow().getDecorView(), withText("照片")).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(conversation).getNextStartedActivityForResult().intent.getAction());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(conversation).getLastRequestedPermission().requestedPermissions[0]);
    }

    /**
     * The title comes from the "name" entry of the Bundle passed as the "Message" extra.
     */
    @Test
    public void communicationShowsTheTitleItIsGiven() {
        Bundle message = new Bundle();
        message.putString("name", "系统通知");
        CommunicationActivity screen = Robolectric.buildActivity(CommunicationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommunicationActivity.class).putExtra("Message", message)).setup().get();
        assertEquals("系统通知", text(screen.getWindow().getDecorView(), R.id.tab_title));
    }

    // An account made through the app's log-in on "another phone": its stored log-in is then cleared here.
    private static Accounts.User elsewhere(String phone) {
        logIn(phone);
        Accounts.User u = connected(phone);
        // Clearing the "config" preferences drops the stored log-in, so the next logIn in the test
        // starts from a signed-out app.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().clear().commit();
        return u;
    }

    // The account of phone, once the app has connected it to the chat server.
    private static Accounts.User connected(String phone) {
        Accounts.User u = null;
        // Loops over a copy of USERS, so a concurrent add cannot break the loop. If two accounts
        // share the phone, the last one wins. The phone must already have an account; otherwise u
        // stays null and the next line throws.
        for (Accounts.User x : new ArrayList<>(Accounts.USERS)) if (phone.equals(x.phoneNumber)) u = x;
        String id = String.valueOf(u.userId);
        // Blocks until the app has connected the chat client as this user.
        waitFor(() -> id.equals(RongIMClient.getInstance().getCurrentUserId()));
        return u;
    }

    // A request of the app's shape with u's token (POST when a body is given); the answer's data.
    private static JsonElement call(Accounts.User u, String path, String json) {
        // Parses the server's JSON answer and returns only its "data" member.
        return JsonParser.parseString(call(u.token, path, json)).getAsJsonObject().get("data");
    }

    // Releases a picture post of u as the post form sends it; its id.
    private static long post(Accounts.User u) {
        // The post has the shape the post form sends: type 1 with a single image.
        call(u, "news/release", "{\"type\":1,\"newsTitle\":\"猫\",\"newsText\":\"晒猫\",\"imageUrlList\":[{\"imageUrl\":\"https://www.app.example/cat.jpg\",\"sort\":0}]}");
        // The newest post is taken to be the first entry of the user's own post list.
        return call(u, "news/get/list/myNews", null).getAsJsonArray().get(0).getAsJsonObject().get("newsId").getAsLong();
    }

    // The name and portrait the chat server holds for u (the app server registers them with it).
    private static void imKnows(Accounts.User u) {
        // String.valueOf turns a null profile into the text "null" instead of failing.
        RongUserInfoManager.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(u.userId), u.nickName, Uri.parse(String.valueOf(u.profile))));
    }

    // The chat with u, opened with the intent a user's page builds.
    private static ConversationActivity chat(Accounts.User u, boolean titled) {
        // The extras a user's page puts on the chat intent; inBlack carries the label the page
        // passes when the user is not blocked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("ConversationType", "private").putExtra("targetId", String.valueOf(u.userId))
                .putExtra("aoId", u.aoId).putExtra("inBlack", "取消拉黑");
        // Leaving the title out lets a test check that the chat falls back to the cached user
        // info.
        if (titled) intent.putExtra("title", u.nickName);
        ConversationActivity c = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        // Idles so the chat finishes loading, then waits out the tap guard so the test's first tap
        // counts.
        shadowOf(Looper.getMainLooper()).idle();
        pause();
        return c;
    }

    // The app ignores a tap that comes within 500 ms of the last one (FastCilckUtil, on the wall clock).
    private static void pause() {
        // 550 ms is just over the 500 ms guard; an interrupt is rethrown unchecked so callers need
        // no throws clause.
        try { Thread.sleep(550); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    /**
     * Types into the chat's first EditText and taps the send button, found by its label.
     */
    private static void send(Activity chat, String text) {
        View root = chat.getWindow().getDecorView();
        ((EditText) find(root, v -> v instanceof EditText)).setText(text);
        find(root, withText("发送")).performClick();
    }

    private static void messagesTab(PersonalInformation main) {
        // Idling after the tap lets the tab switch happen and the tab's count requests start.
        tab(main, "消息").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View tab(PersonalInformation main, String title) {
        // The bar's second child holds the tab items, and each item's title is a text view whose
        // parent is the clickable tab.
        EasyNavigationBar bar = (EasyNavigationBar) find(main.getWindow().getDecorView(), v -> v instanceof EasyNavigationBar);
        return (View) find(bar.getChildAt(1), withText(title)).getParent();
    }

    // The count on the messages tab.
    private static TextView tabBadge(PersonalInformation main) {
        // Inside the tab view, child 0 is a group whose child 1 is the badge's TextView.
        return (TextView) ((ViewGroup) ((ViewGroup) tab(main, "消息")).getChildAt(0)).getChildAt(1);
    }

    // The number an entry's badge draws ("" for none).
    private static String badge(View entry) {
        // The badge is the entry's last child and draws its number itself instead of holding text.
        // Each drawText call on a throwaway 50×50 canvas is captured, so an empty badge yields ""
        // and a count of 1 yields "1".
        View badge = ((ViewGroup) entry).getChildAt(((ViewGroup) entry).getChildCount() - 1);
        StringBuilder drawn = new StringBuilder();
        badge.draw(new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        return drawn.toString();
    }

    // The first row of a message list, once it shows.
    private static View firstRow(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Rows appear only after the list's answer arrives, so this waits for the first one.
        waitFor(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private static View dialogView(int id) {
        // Only dialogs still showing are searched, so a view in a dismissed dialog is not found
        // and the method returns null.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? d.getWindow().getDecorView().findViewById(id) : null;
            if (v != null) return v;
        }
        return null;
    }

    private static Predicate<View> withText(String text) {
        // Matches the whole text exactly, not a substring.
        return v -> v instanceof TextView && text.equals(((TextView) v).getText().toString());
    }

    private static List<String> texts(View root) {
        List<String> l = new ArrayList<>();
        // The predicate always returns false, so find visits every view and the texts are
        // collected in visiting order.
        find(root, v -> {
            if (v instanceof TextView) l.add(((TextView) v).getText().toString());
            return false;
        });
        return l;
    }

}
