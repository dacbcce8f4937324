/*
 * Robolectric tests cover the profile side of the app: the 我的 tab, the list of own posts and
 * likes, the following and fans lists, another user's page with its more sheet, the profile
 * editor, and the bundled-image screen. Each test logs users in through the app and seeds follows,
 * posts, likes and pets with api, which sends a server request with a user's token and fails
 * unless the answer holds the success text. Each test then checks both the views and the backend
 * objects (Accounts.User fields, News.POSTS, News.REPORTS, Pets.PETS). Screens are reached by
 * clicking and taking the started activity. Fragments inside pagers and sheets come from find,
 * work and fans, each of which waits until the fragment and its list exist. Several tests recreate
 * a screen through its ActivityController to check that it loads its state again after a
 * configuration change.
 */
package com.cyravel.xtapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyravel.xtapplication.ui.activity.AddPetActivity;
import com.cyravel.xtapplication.ui.activity.ConversationActivity;
import com.cyravel.xtapplication.ui.activity.FocusActivity;
import com.cyravel.xtapplication.ui.activity.IconPicActivity;
import com.cyravel.xtapplication.ui.activity.MyDynamicActivity;
import com.cyravel.xtapplication.ui.activity.MyHomePageActivity;
import com.cyravel.xtapplication.ui.activity.PetDetailsActivity;
import com.cyravel.xtapplication.ui.activity.PicDetailsActivity;
import com.cyravel.xtapplication.ui.activity.SettingsActivity;
import com.cyravel.xtapplication.ui.activity.ShowImageActivity;
import com.cyravel.xtapplication.ui.activity.UserDataEdition;
import com.cyravel.xtapplication.ui.base.CommPagerAdapter;
import com.cyravel.xtapplication.ui.fragment.FansFragment;
import com.cyravel.xtapplication.ui.fragment.PersonFragmentTwo;
import com.cyravel.xtapplication.ui.fragment.WorkFragment;
import com.cyravel.xtapplication.ui.resume.PersonalInformation;
import com.cyravel.xtapplication.ui.utils.FastCilckUtil;
import com.cyravel.xtapplication.ui.utils.SPUtils;
import com.cyravel.xtapplication.ui.utils.UserMoreCardDialog;
import com.cyravel.xtapplication.ui.utils.UserMoreReportDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import backend.Accounts;
import backend.News;
import backend.Pets;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ProfileTest extends AppTest {

    // ---- my tab

    @Test
    public void myTabShowsMyInfoCountsPetsAndPostCovers() throws Exception {
        // The fan is logged in first and then flagged logged out, so the viewer can be logged in
        // next. One follow each way plus one like on the viewer's post give the counts 1, 1 and 1
        // checked below.
        Accounts.User fan = otherUser("13911000101");
        PersonalInformation main = logIn("13911000102");
        Accounts.User me = user("13911000102");
        api(fan, "attention/follow?userId=" + me.userId, "");
        api(me, "attention/follow?userId=" + fan.userId, "");
        long news = post(me, "晒猫");
        api(fan, "news/like?newsId=" + news, "");
        // A pet added with the app's pet request, so the tab's pet list shows it ahead of the add
        // card.
        api(me, "pet/addOrUpdate", "{\"petName\":\"团子\",\"petTypeId\":1,\"petProfile\":\"https://oss.app.example/p.png\"}");

        PersonFragmentTwo tab = myTab(main);
        assertEquals(me.nickName, tab.text_user_name.getText().toString());
        assertEquals(me.aoId, tab.idText.getText().toString());
        assertEquals("", tab.textView_user_signature.getText().toString());
        assertEquals("1", tab.textView_user_attention.getText().toString());
        assertEquals("1", tab.textView_user_fans.getText().toString());
        assertEquals("1", tab.textView_user_won_the_praise.getText().toString());
        // my pets, then the add card in its accent colour
        assertEquals(2, tab.recyclerView.getAdapter().getItemCount());
        assertEquals("团子", text(row(tab.recyclerView, 0), R.id.textView_pet_name));
        TextView add = row(tab.recyclerView, 1).findViewById(R.id.textView_pet_name);
        assertEquals("添加宠物", add.getText().toString());
        assertEquals(Color.parseColor("#fe997b"), add.getCurrentTextColor());
        // one post: one cover shown, once the covers' own answer is in
        waitFor(() -> tab.my_dynamic_photo_two.getVisibility() == View.INVISIBLE);
        // With a single post, the second cover slot becomes INVISIBLE, keeping its space, while
        // the posts section stays VISIBLE.
        assertEquals(View.VISIBLE, tab.person_my_dynamic.getVisibility());

        // The avatar opens ShowImageActivity with the profile URL as res. The ID text then copies
        // the aoId to the clipboard and confirms with a toast that includes it.
        tab.userPhotoImageButton.performClick();
        Intent avatar = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), avatar.getComponent().getClassName());
        assertEquals(me.profile, avatar.getStringExtra("res"));

        tab.idText.performClick();
        assertEquals("已复制嗷ID：" + me.aoId, lastToast());
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.aoId, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void myTabCardsAndEntriesOpenTheirScreens() throws Exception {
        PersonalInformation main = logIn("13911000201");
        Accounts.User me = user("13911000201");
        api(me, "pet/addOrUpdate", "{\"petName\":\"豆豆\",\"petTypeId\":1,\"petProfile\":\"https://oss.app.example/d.png\"}");
        PersonFragmentTwo tab = myTab(main);

        // clickLater clears the fast-click guard before each card click. The card at position 1 is
        // the add card and opens AddPetActivity; the pet card opens PetDetailsActivity with that
        // pet's id from Pets.PETS as PetId.
        clickLater(row(tab.recyclerView, 1));
        next(main, AddPetActivity.class);
        clickLater(row(tab.recyclerView, 0));
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(PetDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(Pets.PETS.stream().filter(p -> p.userId == me.userId).findFirst().get().petId,
                details.getLongExtra("PetId", 0));

        // started reads and consumes the next started intent, so each assertion sees only the
        // activity its own click started. The following count and the fans label both open
        // FocusActivity.
        tab.settingImageButton.performClick();
        assertEquals(SettingsActivity.class.getName(), started(main));
        tab.userSignatureModificationImageButton.performClick();
        assertEquals(UserDataEdition.class.getName(), started(main));
        tab.textView_user_attention.performClick();
        assertEquals(FocusActivity.class.getName(), started(main));
        tab.textView_fans.performClick();
        assertEquals(FocusActivity.class.getName(), started(main));
        tab.ll_dynamic.performClick();
        assertEquals(MyDynamicActivity.class.getName(), started(main));
    }

    // ---- my posts

    @Test
    public void myPostsListMyPostsPagedAndMyLikes() throws Exception {
        Accounts.User other = otherUser("13911000301");
        PersonalInformation main = logIn("13911000302");
        Accounts.User me = user("13911000302");
        // 19 posts against a first page of 18: the first load shows 18, and a load-more adds the
        // 19th.
        for (int i = 0; i < 19; i++) post(me, "第" + i + "条");
        // The viewer likes another user's post, which becomes the single row of the likes tab.
        api(me, "news/like?newsId=" + post(other, "别人的"), "");
        PersonFragmentTwo tab = myTab(main);
        tab.ll_dynamic.performClick();
        ActivityController<MyDynamicActivity> screen = nextController(main, MyDynamicActivity.class);
        MyDynamicActivity mine = screen.get();
        assertEquals(me.nickName, mine.my_dynamic__user_name.getText().toString());

        WorkFragment posts = work(mine, 0), likes = work(mine, 1);
        waitFor(() -> count(posts.recyclerView) == 18);
        posts.smartRefreshLayout.autoLoadMore(); // as the list reaches its end
        // A second of looper time lets the load-more's delayed work run before the count is waited
        // on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> count(posts.recyclerView) == 19);
        waitFor(() -> count(likes.recyclerView) == 1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the footer says there is no more
        post(me, "第19条"); // twenty: after the delete below, a second page is left
        // Row 0 is 第18条, the newest post present when the list loaded. Deleting it from the detail
        // screen's more sheet reloads the first page: 20 − 1 leaves 19 posts, 18 shown at first
        // and the 19th after a load-more.
        row(posts.recyclerView, 0).performClick();
        PicDetailsActivity pic = next(mine, PicDetailsActivity.class);
        waitFor(() -> CommunityTest.shownText(pic.getWindow().getDecorView(), "第18条") != null);
        pic.findViewById(R.id.rl_share).performClick();
        waitFor(() -> true);
        CommunityTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        CommunityTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> count(posts.recyclerView) == 18); // the delete reloads the first page
        posts.smartRefreshLayout.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> count(posts.recyclerView) == 19);

        MyDynamicActivity again = screen.recreate().get(); // as after a rotation
        // The recreated screen loads its first page again, so the posts tab shows 18 rows.
        waitFor(() -> count(work(again, 0).recyclerView) == 18);
    }

    // ---- following and followers

    @Test
    public void followersListFollowBackAndUnfollowShowTheState() throws Exception {
        Accounts.User fan = otherUser("13911000401");
        PersonalInformation main = logIn("13911000402");
        Accounts.User me = user("13911000402");
        // Only the fan follows the viewer. The viewer's follow list is therefore empty and shows
        // its empty text, while the fans list has one row offering to follow back.
        api(fan, "attention/follow?userId=" + me.userId, "");
        PersonFragmentTwo tab = myTab(main);
        tab.textView_user_fans.performClick();
        ActivityController<FocusActivity> screen = nextController(main, FocusActivity.class);
        FocusActivity focus = screen.get();
        FansFragment follows = fans(focus, 0), fansList = fans(focus, 1);
        waitFor(() -> follows.rl_nor.getVisibility() == View.VISIBLE);
        assertEquals("还没有关注", follows.tv_nor.getText().toString());
        waitFor(() -> count(fansList.recyclerView) == 1);
        assertEquals(fan.nickName, text(row(fansList.recyclerView, 0), R.id.tv_nickname));
        assertEquals("+关注", text(row(fansList.recyclerView, 0), R.id.tv_focus));

        // Following back from the fans row marks that row mutual, and the follow list in the other
        // pager tab takes in the new follow, also marked mutual. Unfollowing from the follow list
        // returns its label to the follow offer.
        row(fansList.recyclerView, 0).findViewById(R.id.tv_focus).performClick();
        waitFor(() -> me.follows.contains(fan.userId) && "互相关注".equals(text(row(fansList.recyclerView, 0), R.id.tv_focus)));
        // the follow list takes the new follow in
        waitFor(() -> count(follows.recyclerView) == 1 && "互相关注".equals(text(row(follows.recyclerView, 0), R.id.tv_focus)));

        row(follows.recyclerView, 0).findViewById(R.id.tv_focus).performClick();
        waitFor(() -> !me.follows.contains(fan.userId) && "+关注".equals(text(row(follows.recyclerView, 0), R.id.tv_focus)));

        // A fans row opens that user's page with their id as userId.
        row(fansList.recyclerView, 0).performClick();
        Intent page = shadowOf(focus).getNextStartedActivity();
        assertEquals(MyHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(fan.userId, page.getLongExtra("userId", 0));

        FocusActivity again = screen.recreate().get(); // as after a rotation
        // After recreation the fans tab, index 1, loads its row again.
        waitFor(() -> count(fans(again, 1).recyclerView) == 1);
    }

    // ---- another user's page

    @Test
    public void userPageFromTheFansListShowsTheUserAndFollowsBack() throws Exception {
        Accounts.User fan = otherUser("13911000501");
        PersonalInformation main = logIn("13911000502");
        Accounts.User me = user("13911000502");
        api(fan, "attention/follow?userId=" + me.userId, "");
        // The fan's profile gets a signature, gender and age of 3, which the page shows as 3岁. The
        // fan likes their own post, so the page's posts tab and likes tab each hold one row.
        api(fan, "user/update", "{\"personalStatement\":\"爱遛狗\",\"gender\":\"女\",\"age\":3}");
        api(fan, "pet/addOrUpdate", "{\"petName\":\"小白\",\"petTypeId\":1,\"petProfile\":\"https://oss.app.example/w.png\"}");
        api(fan, "news/like?newsId=" + post(fan, "遛狗"), "");
        PersonFragmentTwo tab = myTab(main);
        tab.textView_fans.performClick();
        FocusActivity focus = next(main, FocusActivity.class);
        FansFragment fansList = fans(focus, 1);
        waitFor(() -> count(fansList.recyclerView) == 1);
        row(fansList.recyclerView, 0).performClick();
        MyHomePageActivity page = next(focus, MyHomePageActivity.class);

        waitFor(() -> fan.nickName.equals(text(page, R.id.user_tv_nickname)));
        assertEquals("爱遛狗", text(page, R.id.user_tv_signature));
        assertEquals("3岁", text(page, R.id.user_age));
        // The fan follows one user, the viewer, and has no fans yet, so the counters read 1 and 0.
        assertEquals("1", text(page, R.id.user_tv_focus_number));
        assertEquals("0", text(page, R.id.user_tv_fans_number));
        RecyclerView pets = page.findViewById(R.id.rv_user_card_pet_card);
        assertEquals("小白", text(row(pets, 0), R.id.textView_pet_name));
        WorkFragment posts = work(page, 0), likes = work(page, 1);
        waitFor(() -> count(posts.recyclerView) == 1 && count(likes.recyclerView) == 1);

        // The button toggles. Following stores the viewer's follow and raises the page's fans
        // count to 1, and the fans list that opened this page shows mutual without being reopened;
        // a second press clears the follow and restores the label and the row.
        Button follow = page.findViewById(R.id.user_tv_focus);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(me.follows.contains(fan.userId));
        assertEquals("1", text(page, R.id.user_tv_fans_number));
        // the fans list that opened the page shows the follow back
        waitFor(() -> "互相关注".equals(text(row(fansList.recyclerView, 0), R.id.tv_focus)));

        follow.performClick();
        waitFor(() -> "关注".equals(follow.getText().toString()));
        assertTrue(me.follows.isEmpty());
        waitFor(() -> "+关注".equals(text(row(fansList.recyclerView, 0), R.id.tv_focus)));
    }

    @Test
    public void userPageChatBlockUnblockAndReport() throws Exception {
        Accounts.User other = otherUser("13911000601");
        logIn("13911000602");
        Accounts.User me = user("13911000602");
        // The page opens directly, with the same extras a fans list puts.
        ActivityController<MyHomePageActivity> screen = pageController(other.userId);
        MyHomePageActivity page = screen.get();
        waitFor(() -> other.nickName.equals(text(page, R.id.user_tv_nickname)));

        // The chat icon starts ConversationActivity with the user id as a string targetId, the
        // nickname as title, and the inBlack extra holding the label checked.
        clickLater(page.findViewById(R.id.user_comment_pic));
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(other.userId), chat.getStringExtra("targetId"));
        assertEquals(other.nickName, chat.getStringExtra("title"));
        assertEquals("取消拉黑", chat.getStringExtra("inBlack"));

        // The more sheet shows the user's ao id and the add-to-blacklist label. Blocking asks for
        // confirmation naming the user, and the wait holds until the block is stored and both the
        // dialog and the sheet are gone.
        UserMoreCardDialog more = more(page);
        assertEquals("嗷屋 ID:" + other.aoId, more.user_more_ao_Id.getText().toString());
        assertEquals("加入黑名单", more.pull_black.getText().toString());
        more.pull_black.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("将“" + other.nickName + "”拉黑？", text(confirm.findViewById(R.id.dialog_add_pet_label_title)));
        confirm.findViewById(R.id.dialog_add_pet_label_sure).performClick();
        waitFor(() -> me.blacks.contains(other.userId) && !confirm.isShowing() && !more.isAdded());

        // the page reloads on the block (4011); its sheet then offers the removal
        UserMoreCardDialog[] unblocking = new UserMoreCardDialog[1];
        // A sheet opened before the reload still shows the old label. Each such sheet is dismissed
        // and a fresh one opened until one offers removal. The one-slot array carries the sheet
        // out of the lambda, which can only capture effectively final locals.
        waitFor(() -> {
            unblocking[0] = more(page);
            if (unblocking[0].pull_black.getText().toString().equals("移除黑名单")) return true;
            unblocking[0].dismiss();
            return false;
        });
        UserMoreCardDialog unblock = unblocking[0];
        // Removing the block clears the viewer's blacklist and closes the sheet.
        unblock.pull_black.performClick();
        waitFor(() -> me.blacks.isEmpty() && !unblock.isAdded());

        UserMoreCardDialog report = more(page);
        // Report opens the report sheet over the more sheet; find waits for it before the screen
        // is recreated.
        report.black_report.performClick();
        find(page, UserMoreReportDialog.class);
        MyHomePageActivity again = screen.recreate().get(); // as after a rotation, with both sheets shown
        // Both sheets come back as fragments of the recreated activity, and the more sheet still
        // shows the user's ao id.
        assertEquals("嗷屋 ID:" + other.aoId, find(again, UserMoreCardDialog.class).user_more_ao_Id.getText().toString());
        UserMoreReportDialog types = find(again, UserMoreReportDialog.class);
        waitFor(() -> count(types.recyclerView) > 0);
        assertEquals("色情低俗", text(row(types.recyclerView, 0), R.id.report_content));
        // The first report type sends a report on the user. The entry appended at index `before`
        // targets them, with page label 用户 and type id 1, and a success toast follows.
        int before = News.REPORTS.size();
        row(types.recyclerView, 0).findViewById(R.id.report_content).performClick();
        waitFor(() -> News.REPORTS.size() == before + 1 && "举报成功".equals(lastToast()));
        assertEquals(other.userId, News.REPORTS.get(before).get("targetId").getAsLong());
        assertEquals("用户", News.REPORTS.get(before).get("reportPage").getAsString());
        assertEquals(1, News.REPORTS.get(before).getAsJsonArray("reportTypeIds").get(0).getAsInt());
    }

    @Test
    public void userPageOfAnUnknownUserShowsTheServerAnswer() {
        logIn("13911000701");
        // The server answers this id with its unknown-user message as a toast, and nothing fills
        // the nickname.
        MyHomePageActivity page = page(987654321L);
        waitFor(() -> "用户不存在".equals(lastToast()));
        assertEquals("", text(page, R.id.user_tv_nickname));
    }

    // ---- profile editing

    @Test
    public void editingSavesAvatarNicknameTextSexBirthdayAndAreaShownOnMyTab() throws Exception {
        PersonalInformation main = logIn("13911000801");
        Accounts.User me = user("13911000801");
        PersonFragmentTwo tab = myTab(main);
        // The edit button opens UserDataEdition, which loads the profile; the wait is on the
        // filled ao id label.
        tab.userSignatureModificationImageButton.performClick();
        UserDataEdition edit = next(main, UserDataEdition.class);
        waitFor(() -> edit.aoId.getText().toString().equals("嗷ID：" + me.aoId));
        assertEquals(me.nickName, edit.nickNameEditText.getText().toString());

        // a new avatar, handed back as the gallery would
        edit.userPhotoImageButton.performClick();
        // The avatar button starts the picker for a result with request code 188. The result is
        // fed back with PictureSelector's own result extras, pointing at a four-byte temporary
        // file whose file name later appears in the stored profile URL.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(188, pick.requestCode);
        File jpeg = File.createTempFile("avatar", ".jpg");
        Files.write(jpeg.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        LocalMedia media = new LocalMedia();
        media.setPath(jpeg.getPath());
        media.setFileName("avatar-13911000801.jpg");
        media.setMimeType("image/jpeg");
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        edit.nickNameEditText.setText("新名字");
        edit.personalizedSignatureEditText.setText("每天遛弯");
        edit.femaleRadioButton.performClick();
        edit.userAgeTextView.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = wheels(picker.getWindow().getDecorView(), 0);
        // Setting the year wheel to the current year minus 5 and confirming gives the age label
        // 5岁.
        year.setValue(Calendar.getInstance().get(Calendar.YEAR) - 5);
        byText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("5岁", edit.userAgeTextView.getText().toString());

        // the area: turning the province wheel refills the city wheel with that province's cities
        edit.areaTextView.performClick();
        View area = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker province = wheels(area, 0), city = wheels(area, 1);
        int zhejiang = java.util.Arrays.asList(province.getDisplayedValues()).indexOf("浙江省");
        // NumberPicker.setValue does not notify its value-change listener. The private
        // setValueInternal is therefore called with notify true, which makes the dialog refill the
        // city wheel, whose first entry must then be that province's first city.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(province, "setValueInternal",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, zhejiang),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        assertEquals("杭州市", city.getDisplayedValues()[0]);
        // setValue(1) picks the province's second city; the area label joins province and city
        // with no separator.
        city.setValue(1);
        byText(area, "确定").performClick();
        assertEquals("浙江省宁波市", edit.areaTextView.getText().toString());

        configured(edit, "endpoint");
        // Saving uploads the avatar and sends the profile. The screen finishes, and the backend
        // user carries every new field, with the profile URL containing the chosen file name.
        edit.saveTextView.performClick();
        waitFor(edit::isFinishing);
        assertEquals("用户资料修改成功", keptToast());
        assertEquals("新名字", me.nickName);
        assertEquals("女", me.gender);
        assertEquals(5, me.age);
        assertEquals("每天遛弯", me.personalStatement);
        assertEquals("浙江省宁波市", me.address);
        assertTrue(me.profile.contains("avatar-13911000801.jpg"));
        // Downloading the stored avatar returns the four bytes that were written, so the upload
        // carried the picked file's content.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(me.profile).build()).execute()) {
            assertEquals(4, r.body().bytes().length);
        }
        // my tab reloads on the saved profile
        waitFor(() -> "新名字".equals(tab.text_user_name.getText().toString()));
        assertEquals("5岁", tab.text_user_age.getText().toString());
        assertEquals("每天遛弯", tab.textView_user_signature.getText().toString());
        assertEquals("浙江省宁波市", tab.text_user_area.getText().toString());
        // The female choice shows on the tab as the pitch_on_female background.
        assertEquals(R.mipmap.pitch_on_female, shadowOf(tab.imageView_user_sex.getBackground()).getCreatedFromResId());
        // The tab's avatar button now opens the new profile URL.
        tab.userPhotoImageButton.performClick();
        assertEquals(me.profile, shadowOf(main).getNextStartedActivity().getStringExtra("res"));
    }

    @Test
    public void editingRefusesAnEmptyNicknameOrNoBirthdayCapsTheNicknameAndSavesWithoutANewAvatar() {
        logIn("13911000901");
        Accounts.User me = user("13911000901");
        String avatar = me.profile;
        // The address is set straight on the backend user before the editor opens, so the area
        // label must come from the loaded profile.
        me.address = "上海市";
        // Opened directly with no extras; a filled ao id label shows that the profile has loaded.
        UserDataEdition edit = Robolectric.buildActivity(UserDataEdition.class).setup().get();
        waitFor(() -> edit.aoId.getText().length() > 0);
        assertEquals("上海市", edit.areaTextView.getText().toString());
        edit.nickNameEditText.setText("");
        // An empty nickname is refused with a toast, and nothing is sent.
        edit.saveTextView.performClick();
        assertEquals("昵称不能为空哦！", lastToast());
        // Ten characters are typed but the field keeps eight, so the nickname input is capped at 8
        // characters.
        edit.nickNameEditText.setText("一二三四五六七八九十");
        assertEquals("一二三四五六七八", edit.nickNameEditText.getText().toString());
        // Without a chosen birthday the save is refused again, and the stored nickname keeps its
        // default prefix.
        edit.saveTextView.performClick();
        assertEquals("请选择你的出生日期哦！", lastToast());
        assertTrue(me.nickName.startsWith("嗷呜"));

        // Confirming the date wheel untouched yields age 1. The save then stores the capped
        // nickname and age 1, and keeps the avatar and address, since neither was changed.
        edit.userAgeTextView.performClick();
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("1岁", edit.userAgeTextView.getText().toString());
        edit.saveTextView.performClick();
        waitFor(() -> "一二三四五六七八".equals(me.nickName) && edit.isFinishing());
        assertEquals(1, me.age);
        assertEquals(avatar, me.profile);
        assertEquals("上海市", me.address);
    }

    // ---- bundled image

    @Test
    public void iconPicShowsTheBundledImageItIsGiven() {
        // The screen takes its title and a drawable resource id through extras and must show both.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IconPicActivity.class)
                .putExtra("title", "嗷呜").putExtra("imageId", R.mipmap.add_pet_icon);
        IconPicActivity icon = Robolectric.buildActivity(IconPicActivity.class, intent).setup().get();
        assertEquals("嗷呜", icon.icon_title.getText().toString());
        waitFor(() -> icon.icon_pic.getDrawable() != null);
        // The upload button's only effect checked here is its toast.
        icon.icon_upload.performClick();
        assertEquals("暂未开放", lastToast());
    }

    // ---- helpers

    /** Logs a second user in through the app, then leaves the app logged out for the next log-in. */
    static Accounts.User otherUser(String phone) {
        // The login flag in SharedPreferences is cleared, so the next logIn signs in the other
        // phone rather than finding the app already logged in.
        logIn(phone);
        SPUtils.putBoolean(RuntimeEnvironment.getApplication(), "userIsLogin", false);
        return user(phone);
    }

    /** A request to the server with the user's token, as that user's app sends it. */
    static String api(Accounts.User u, String path, String json) {
        // Fails the test, with the body as the message, unless the answer contains the server's
        // success text; returns the body for callers that read it.
        String body = call(u.token, path, json);
        assertTrue(body, body.contains("请求成功！"));
        return body;
    }

    /** Releases an image post and returns its id. */
    static long post(Accounts.User u, String title) throws Exception {
        // A type-1 post whose title and text are both `title`, with one image. Its id is read as
        // the last entry of News.POSTS, which holds only if no other post is released in between.
        api(u, "news/release", "{\"type\":1,\"newsTitle\":\"" + title + "\",\"newsText\":\"" + title
                + "\",\"imageUrlList\":[{\"imageUrl\":\"https://oss.app.example/" + title + ".png\",\"sort\":0}]}");
        return News.POSTS.get(News.POSTS.size() - 1).newsId;
    }

    static PersonFragmentTwo myTab(PersonalInformation main) {
        ((View) byText(main.getWindow().getDecorView(), "我的").getParent()).performClick();
        PersonFragmentTwo tab = find(main, PersonFragmentTwo.class);
        waitFor(() -> tab.text_user_name.getText().length() > 0 && tab.recyclerView.getAdapter() != null);
        return tab;
    }

    /** A user's page, opened with the extras its callers put (here as from a fans list). */
    static MyHomePageActivity page(long userId) {
        return pageController(userId).get();
    }

    static ActivityController<MyHomePageActivity> pageController(long userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyHomePageActivity.class)
                .putExtra("userId", userId).putExtra("position", 0).putExtra("type", 1);
        return Robolectric.buildActivity(MyHomePageActivity.class, intent).setup();
    }

    static UserMoreCardDialog more(MyHomePageActivity page) {
        // The more icon is clicked with the guard cleared, and the sheet is looked up as a
        // fragment of the page.
        clickLater(page.findViewById(R.id.iv_user_more_settings));
        return find(page, UserMoreCardDialog.class);
    }

    static WorkFragment work(FragmentActivity a, int tab) {
        // MyDynamicActivity and a user's page hold their posts/likes pager under different ids.
        // The fragment comes from the pager adapter by tab index, and its recyclerView stays null
        // until its view is created, hence the wait.
        ViewGroup pager = a.findViewById(a instanceof MyDynamicActivity ? R.id.my_dynamic__viewpager : R.id.user_viewpager);
        WorkFragment f = (WorkFragment) ((CommPagerAdapter) ((androidx.viewpager.widget.ViewPager) pager).getAdapter()).getItem(tab);
        waitFor(() -> f.recyclerView != null);
        return f;
    }

    static FansFragment fans(FocusActivity focus, int tab) {
        // In FocusActivity tab 0 is the follow list and tab 1 the fans list; the same wait for the
        // created list applies.
        FansFragment f = (FansFragment) ((CommPagerAdapter) focus.viewPager.getAdapter()).getItem(tab);
        waitFor(() -> f.recyclerView != null);
        return f;
    }

    /** Clicks as a user would after a pause: the app's fast-click guard (500 ms) has no earlier click to hold it. */
    static void clickLater(View v) {
        try {
            // lastClickTime is a static field, so it is set on null; 0 makes the guard see the
            // previous click as long past.
            java.lang.reflect.Field last = FastCilckUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
        v.performClick();
    }

    static String started(Activity a) {
        // Consumes the next started intent, so consecutive calls read consecutive starts; throws
        // NullPointerException when nothing was started.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static int count(RecyclerView rv) {
        // Zero until an adapter is set, so a wait on a count can begin before the first load
        // answers.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The row view at a position, laid out. */
    static View row(RecyclerView rv, int position) {
        // Pending work runs first, then the list is measured at exactly 720×1280 and laid out so
        // its holders are bound. Only positions that fit in that height get a holder; any other
        // position returns null.
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static NumberPicker wheels(View v, int index) {
        // Gathers every NumberPicker under v in depth-first child order; index 0 is the first
        // wheel, e.g. the year or the province, and an index past the end throws.
        java.util.List<NumberPicker> l = new java.util.ArrayList<>();
        collect(v, NumberPicker.class, l);
        return l.get(index);
    }

    static <T> void collect(View v, Class<T> type, java.util.List<T> into) {
        // Adds v before its children, so a matching parent comes ahead of any matching
        // descendants.
        if (type.isInstance(v)) into.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, into);
    }

    static <T> T find(FragmentActivity a, Class<T> type) {
        // Only fragments added directly to the activity's support manager are searched, not child
        // fragments. The first matching instance is returned after the wait, so null comes back
        // only if the fragment is removed in between.
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        for (Object f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }
}
