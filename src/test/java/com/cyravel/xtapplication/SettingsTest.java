/*
 * Robolectric tests that log a user in by phone, go to the "我的" tab and open the settings hub,
 * then drive each settings screen through its views. Shared state is read back from the in-process
 * backend's static stores (Settings, Accounts), and each test checks what the screen showed
 * against what those stores hold. Navigation always runs myTab, then openSettings, then open or
 * next, so every screen is built from the intent its parent started. Each test uses its own phone
 * number, so accounts and stored settings from one test do not collide with another's.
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
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.cyravel.xtapplication.ui.activity.*;
import com.cyravel.xtapplication.ui.resume.PersonalInformation;
import com.cyravel.xtapplication.ui.utils.SlideSwitchButton;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Accounts;
import backend.Settings;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SettingsTest extends AppTest {
    @Test
    public void theHubShowsMyIdCopiesItAndOpensEachEntry() {
        // The hub is reached through the same log-in and tab path a user takes, so the aoId shown
        // must be the one the backend stored for this phone.
        SettingsActivity s = openSettings("13915000001");
        TextView id = s.findViewById(R.id.settings_Id_text);
        assertEquals(user("13915000001").aoId, id.getText().toString());
        assertNotNull(byText(s.getWindow().getDecorView(), "嗷ID"));
        // A click on the id text copies it, and the toast and the clipboard must both carry the
        // same aoId.
        id.performClick();
        waitFor(() -> ("已复制嗷ID：" + user("13915000001").aoId).equals(keptToast()));
        assertEquals(user("13915000001").aoId, ClipboardUtils.getText().toString());
        // The test waits for one entry's listener before clicking all nine, so the clicks are not
        // made on a screen that has not finished binding.
        waitFor(() -> s.findViewById(R.id.settings_about_us_text).hasOnClickListeners());
        // The entries and screens arrays are paired by index, so the nine ids here must stay in
        // the same order as the nine classes below.
        int[] entries = {R.id.settings_accounts_and_security, R.id.settings_shipping_address, R.id.settings_privacy_setting_text,
                R.id.settings_invitation_code_text, R.id.settings_blacklist_text, R.id.settings_Inform_management_text,
                R.id.settings_general_settings_text, R.id.settings_about_us_text, R.id.settings_feedback_text};
        Class<?>[] screens = {SettingsAccountsAndSecurityActivity.class, SettingsAddressActivity.class, SettingsPrivacySettingActivity.class,
                SettingInvitationCodeActivity.class, SettingsBlackListActivity.class, SettingsInformManagementActivity.class,
                SettingsGeneralSettingsActivity.class, SettingsAboutUsActivity.class, SettingsFeedbackActivity.class};
        for (int i = 0; i < entries.length; i++) {
            s.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the screen its own click started.
            Intent started = shadowOf(s).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void accountAndSecurityShowsTheBindingsTheServerKeeps() throws Exception {
        // a WeChat account with this phone bound, made with the app's log-in request shapes
        String phone = "13915000002";
        // The user is first created through the token log-in, then bound to the phone with the
        // code the backend kept in Accounts.SMS, so the account has both a phone and a wx: oid.
        call(null, "login/Weixin/auth/token", "{\"access_token\":\"wx-token\",\"openid\":\"wx-15-02\"}");
        call(null, "verification/send/register?phone=" + phone, "");
        call(null, "auth/login/phone", "{\"oid\":\"wx:wx-15-02\",\"phoneNumber\":\"" + phone + "\",\"type\":1,\"verificationCode\":\""
                + Accounts.SMS.get(phone) + "\"}");
        SettingsActivity s = openSettings(phone);
        SettingsAccountsAndSecurityActivity a = open(s, R.id.settings_accounts_and_security, SettingsAccountsAndSecurityActivity.class);
        // The phone is masked by keeping the first three and last four digits: 13915000002 becomes
        // 139****0002.
        assertEquals("139****0002", text(a, R.id.settings_accounts_and_security_SFZ_number_text));
        // The QQ_message_text row fills in only after the server answers, so the test waits on it,
        // and the WeChat row must show the account's nickname.
        waitFor(() -> "未绑定".equals(text(a, R.id.settings_accounts_and_security_QQ_message_text)));
        assertEquals(user(phone).nickName, text(a, R.id.settings_accounts_and_security_WeChat_message_text));
        for (String label : new String[]{"实名认证", "微信", "QQ"}) assertNotNull(label, byText(a.getWindow().getDecorView(), label));
    }

    @Test
    public void privacySwitchesShowTheStoredSettingSendTheChangeAndReadItBack() {
        SettingsActivity s = openSettings("13915000003");
        int[] ids = {R.id.settings_privacy_setting_only_comments_from_followers_are_allowed_message_sb,
                R.id.settings_privacy_setting_Only_people_I_care_about_are_allowed_to_call_sb,
                R.id.settings_privacy_setting_not_recommend_me_to_my_contacts_sb, R.id.settings_privacy_setting_hide_my_location_on_the_map_sb};
        String[] names = {"onlyFollowUserComment", "onlyFollowUserCall", "prohibitRecommendToFriend", "hideMyLocation"};
        // Each id is paired by index with the stored setting name it toggles.
        checkSwitches(s, R.id.settings_privacy_setting_text, SettingsPrivacySettingActivity.class, ids, names, "13915000003");
    }

    @Test
    public void notificationSwitchesShowTheStoredSettingSendTheChangeAndReadItBack() {
        SettingsActivity s = openSettings("13915000004");
        int[] ids = {R.id.settings_inform_management_comment_sb, R.id.settings_inform_management_like_sb,
                R.id.settings_inform_management_concern_sb, R.id.settings_inform_management_eit_sb,
                R.id.settings_inform_management_pai_sb, R.id.settings_personalizedPush_sb};
        String[] names = {"commentStatus", "likeStatus", "attentionStatus", "callStatus", "patStatus", "personalizedPush"};
        checkSwitches(s, R.id.settings_Inform_management_text, SettingsInformManagementActivity.class, ids, names, "13915000004");
    }

    @Test
    public void generalSettingsSwitchShowsTheStoredSettingSendsTheChangeAndReadsItBack() {
        SettingsActivity s = openSettings("13915000005");
        checkSwitches(s, R.id.settings_general_settings_text, SettingsGeneralSettingsActivity.class,
                new int[]{R.id.settings_general_settings_wifi_auto_play_sb}, new String[]{"onlyWifiPlayVideo"}, "13915000005");
    }

    @Test
    public void aboutOpensTheServersLinksInTheWebScreenWithoutShare() {
        SettingsActivity s = openSettings("13915000007");
        SettingsAboutUsActivity a = open(s, R.id.settings_about_us_text, SettingsAboutUsActivity.class);
        // The privacy policy row is checked last because the test waits on its listener before
        // clicking the three rows.
        waitFor(() -> a.findViewById(R.id.settings_about_us_privacy_policy_text).hasOnClickListeners());
        int[] rows = {R.id.settings_about_us_community_norms_text, R.id.settings_about_us_service_terms_text, R.id.settings_about_us_privacy_policy_text};
        String[] links = {"https://www.app.example/poster/norms.html", "https://www.app.example/poster/service.html",
                "https://www.app.example/poster/protection.html"};
        for (int i = 0; i < rows.length; i++) {
            BannerWebActivity web = open(a, rows[i], BannerWebActivity.class);
            assertEquals(links[i], web.getIntent().getStringExtra("link"));
            // The web view must actually load the link it was given, and the share button stays
            // hidden on these pages.
            assertEquals(links[i], shadowOf((android.webkit.WebView) web.webView.getView()).getLastLoadedUrl());
            assertEquals(View.GONE, web.web_share.getVisibility());
        }
    }

    @Test
    public void theAddressIsShownEditedAndSaved() {
        SettingsActivity s = openSettings("13915000008");
        SettingsAddressActivity a = open(s, R.id.settings_shipping_address, SettingsAddressActivity.class);
        saveAddress(a, "张三", "13915000008", "示例路8号");
        waitFor(() -> "收货地址已提交".equals(keptToast()));
        // A valid save shows its toast and closes the screen.
        assertTrue(a.isFinishing());
        // Addresses are kept per userId, so the stored record can be read back without the screen.
        JsonObject saved = Settings.ADDRESSES.get(user("13915000008").userId);
        assertEquals("张三", saved.get("userName").getAsString());
        assertEquals("示例路8号", saved.get("shippingAddress").getAsString());
        // Reopening must fill the fields from the server, and the name field is awaited because it
        // is filled after the load returns.
        SettingsAddressActivity again = open(s, R.id.settings_shipping_address, SettingsAddressActivity.class);
        waitFor(() -> "张三".equals(text(again, R.id.et_name)));
        assertEquals("13915000008", text(again, R.id.et_phone));
        assertEquals("示例路8号", text(again, R.id.et_address));
    }

    @Test
    public void anAddressWithAnEmptyFieldOrAWrongPhoneIsRefused() {
        SettingsActivity s = openSettings("13915000009");
        SettingsAddressActivity a = open(s, R.id.settings_shipping_address, SettingsAddressActivity.class);
        // Each try leaves one field empty or gives a five-digit phone, and answers holds the
        // expected toast at the same index.
        String[][] tries = {{"", "13915000009", "示例路"}, {"李四", "", "示例路"}, {"李四", "13915000009", ""}, {"李四", "12345", "示例路"}};
        String[] answers = {"姓名不能为空哦！", "电话不能为空哦！", "详细地址不能为空哦！", "请输入正确的手机号码！"};
        for (int i = 0; i < tries.length; i++) {
            saveAddress(a, tries[i][0], tries[i][1], tries[i][2]);
            String answer = answers[i];
            // The answer is copied to a final local so the lambda can use it inside the loop.
            waitFor(() -> answer.equals(keptToast()));
        }
        // None of the refused tries may close the screen or store an address.
        assertFalse(a.isFinishing());
        assertNull(Settings.ADDRESSES.get(user("13915000009").userId));
    }

    @Test
    public void theBlacklistShowsTheBlockedUsersAndUnblocksOne() throws Exception {
        Accounts.User a = account("13915000010"), b = account("13915000011");
        SettingsActivity s = openSettings("13915000012");
        String token = user("13915000012").token;
        // Two users are blocked in order, a then b, before the list screen opens.
        call(token, "user/update/blackList?userId=" + a.userId, "");
        call(token, "user/update/blackList?userId=" + b.userId, "");
        SettingsBlackListActivity list = open(s, R.id.settings_blacklist_text, SettingsBlackListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_blacklist);
        waitFor(() -> rv.getChildCount() == 2);
        // The newest block comes first: b sits at position 0 and a at position 1.
        assertEquals(b.nickName, text(rv.getChildAt(0), R.id.tv_black_nickname));
        assertEquals(a.nickName, text(rv.getChildAt(1), R.id.tv_black_nickname));
        // Unblocking the first row must remove it from the list and leave only a in the backend's
        // blacks set.
        rv.getChildAt(0).findViewById(R.id.tv_remove_pull_black).performClick();
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals(a.nickName, text(rv.getChildAt(0), R.id.tv_black_nickname));
        assertEquals(List.of(a.userId), new ArrayList<>(user("13915000012").blacks));
    }

    @Test
    public void anEmptyBlacklistSaysNobodyIsBlocked() {
        SettingsActivity s = openSettings("13915000013");
        SettingsBlackListActivity list = open(s, R.id.settings_blacklist_text, SettingsBlackListActivity.class);
        // With nothing blocked, the tip text is shown and the list view is hidden.
        waitFor(() -> "你还没有拉黑任何人".equals(text(list, R.id.text_tip)));
        assertEquals(View.GONE, list.findViewById(R.id.rv_blacklist).getVisibility());
    }

    @Test
    public void feedbackWithImagesUploadsThemAndIsSent() throws Exception {
        SettingsActivity s = openSettings("13915000014");
        SettingsFeedbackActivity f = open(s, R.id.settings_feedback_text, SettingsFeedbackActivity.class);
        RecyclerView grid = f.findViewById(R.id.rv_pic_upload);
        // Before anything is picked the grid has one cell, and that cell's image view opens the
        // gallery.
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.fiv).performClick();
        Intent gallery = shadowOf(f).getNextStartedActivity();
        assertTrue(gallery.getComponent().getClassName().startsWith("com.luck.picture.lib.PictureSelector"));
        // The gallery is opened with room for nine images.
        assertEquals(9, PictureSelectionConfig.getInstance().maxSelectNum);
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) picked.add(png(f, "fb15-" + i + ".png"));
        // Calling the selector's result listener directly stands in for the user confirming two
        // picks in the gallery.
        PictureSelectionConfig.listener.onResult(picked);
        // Two picked images plus the cell first clicked make three children.
        waitFor(() -> grid.getChildCount() == 3);
        ((EditText) f.findViewById(R.id.et_opinions_input)).setText("地图加载有点慢");
        ((EditText) f.findViewById(R.id.et_contact_input)).setText("13915000014");
        // Seven characters are typed into the opinion field, so the counter reads 7 against 70.
        assertEquals("7/70", text(f, R.id.tv_opinions_hints));
        configured(f, "StsEndpoint");
        f.findViewById(R.id.tv_upload).performClick();
        // A dialog is shown on upload and must be closed again once the success toast appears.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> "反馈成功".equals(keptToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(f.isFinishing());
        // The stored feedback must carry the text, the contact and one URL per picked image.
        JsonObject sent = feedbackOf("13915000014");
        assertEquals("地图加载有点慢", sent.get("feedbackText").getAsString());
        assertEquals("13915000014", sent.get("contactDetails").getAsString());
        assertEquals(2, sent.getAsJsonArray("feedbackImages").size());
        for (int i = 0; i < 2; i++) {
            String url = sent.getAsJsonArray("feedbackImages").get(i).getAsString();
            // Each URL must sit under an eight-digit folder segment and keep the picked file's
            // name, fb15-0 or fb15-1.
            assertTrue(url, url.matches("http://oss\\.app\\.example/chatou/\\d{8}/fb15-[01]\\.png"));
            // Each URL is fetched again over HTTP, so a 200 with a non-empty body shows that the
            // image was stored and not just named.
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals(200, r.code());
                assertTrue(r.body().bytes().length > 0);
            }
        }
    }

    @Test
    public void feedbackWithoutImagesIsSentToo() {
        SettingsActivity s = openSettings("13915000015");
        SettingsFeedbackActivity f = open(s, R.id.settings_feedback_text, SettingsFeedbackActivity.class);
        ((EditText) f.findViewById(R.id.et_opinions_input)).setText("希望增加夜间模式");
        f.findViewById(R.id.tv_upload).performClick();
        waitFor(() -> "反馈成功".equals(keptToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JsonObject sent = feedbackOf("13915000015");
        assertEquals("希望增加夜间模式", sent.get("feedbackText").getAsString());
        // With the contact field left empty, contactDetails may be missing or a JSON null, and
        // both are accepted.
        assertTrue(sent.get("contactDetails") == null || sent.get("contactDetails").isJsonNull());
    }

    @Test
    public void feedbackWithoutTextIsRefused() {
        SettingsActivity s = openSettings("13915000016");
        SettingsFeedbackActivity f = open(s, R.id.settings_feedback_text, SettingsFeedbackActivity.class);
        // Clicking upload with no text must give the prompt toast, keep the screen open and send
        // nothing.
        f.findViewById(R.id.tv_upload).performClick();
        waitFor(() -> "请填写问题和意见".equals(keptToast()));
        assertFalse(f.isFinishing());
        assertNull(feedbackOf("13915000016"));
    }

    @Test
    public void anInvitationCodeIsFilledInOnce() throws Exception {
        Accounts.User inviter = account("13915000017");
        SettingsActivity s = openSettings("13915000018");
        SettingInvitationCodeActivity c = open(s, R.id.settings_invitation_code_text, SettingInvitationCodeActivity.class);
        // The screen shows the user's own aoId before any server answer.
        assertEquals("我的嗷ID：" + user("13915000018").aoId, text(c, R.id.tv_aoId));
        waitFor(() -> c.findViewById(R.id.tv_redeem).hasOnClickListeners()); // the summary's answer (the layout already reads 0)
        assertEquals("已邀请了0位好友", text(c, R.id.tv_invited));
        // With no one invited, the redeem button stays hidden.
        assertEquals(View.GONE, c.findViewById(R.id.tv_redeem).getVisibility());
        // The tries are an empty code, an unknown short code, the user's own code and an unknown
        // six-digit code, each with the toast it must raise.
        String[][] tries = {{"", "邀请人嗷ID不能为空哦！"}, {"12345", "邀请人嗷ID错误"}, {user("13915000018").aoId, "邀请人不能是自己哦！"},
                {"999999", "邀请人嗷ID错误"}};
        for (String[] t : tries) {
            ((EditText) c.findViewById(R.id.ev_input)).setText(t[0]);
            c.findViewById(R.id.tv_confirm).performClick();
            waitFor(() -> t[1].equals(keptToast()));
        }
        // After the refused tries the confirm button is still there.
        assertEquals(View.VISIBLE, c.findViewById(R.id.tv_confirm).getVisibility());
        ((EditText) c.findViewById(R.id.ev_input)).setText(inviter.aoId);
        c.findViewById(R.id.tv_confirm).performClick();
        // A correct inviter switches the input for the entered-code text and hides the input's
        // shadow.
        waitFor(() -> c.findViewById(R.id.tv_enter_text).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, c.findViewById(R.id.ev_input_shadow).getVisibility());
        // The backend records who invited this user, and index 1 of the inviter's INVITES entry
        // counts this one fill.
        assertEquals(inviter.aoId, Settings.INVITED_BY.get(user("13915000018").userId));
        assertEquals(1, Settings.INVITES.get(inviter.userId)[1]);
        // On a second visit the entered state must come from the server, so the code can be filled
        // in only once.
        SettingInvitationCodeActivity again = open(s, R.id.settings_invitation_code_text, SettingInvitationCodeActivity.class);
        waitFor(() -> again.findViewById(R.id.tv_enter_text).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rewardsAreExchangedAfterTheAddressIsFilledIn() throws Exception {
        SettingsActivity s = openSettings("13915000019");
        String code = user("13915000019").aoId;
        // Two other accounts fill in this user's code through the backend call, without screens.
        for (String phone : new String[]{"13915000020", "13915000021"})
            call(account(phone).token, "user/invite/fill/code?code=" + code, "");
        SettingInvitationCodeActivity c = open(s, R.id.settings_invitation_code_text, SettingInvitationCodeActivity.class);
        // Both invitees count, and both rewards are still unclaimed.
        waitFor(() -> "已邀请了2位好友，剩余2人奖励未领".equals(text(c, R.id.tv_invited)));
        // Redeeming without an address raises a toast and opens the address screen instead of the
        // exchange.
        tap(c.findViewById(R.id.tv_redeem));
        waitFor(() -> "还没填写收货地址！".equals(keptToast()));
        SettingsAddressActivity a = next(c, SettingsAddressActivity.class);
        saveAddress(a, "王五", "13915000019", "示例路19号");
        // The address screen closes once the address is saved, and only then is redeem tried
        // again.
        waitFor(() -> a.isFinishing());
        tap(c.findViewById(R.id.tv_redeem));
        InvitationActivity x = next(c, InvitationActivity.class);
        // The exchange screen is told to redeem both unclaimed rewards and shows the saved
        // address.
        assertEquals("本次兑换：2", text(x, R.id.tv_sum));
        waitFor(() -> "王五".equals(text(x, R.id.text_name)));
        assertEquals("13915000019", text(x, R.id.tv_phone));
        assertEquals("示例路19号", text(x, R.id.tv_address));
        for (String label : new String[]{"收货人", "电话", "地址"}) assertNotNull(label, byText(x.getWindow().getDecorView(), label));
        ((EditText) x.findViewById(R.id.et_remarks)).setText("周末送达");
        tap(x.findViewById(R.id.tv_confirm));
        waitFor(() -> "提交成功，小嗷在核实无误后将为您安排发货".equals(keptToast()));
        assertTrue(x.isFinishing());
        // A successful exchange closes the exchange screen and the invitation screen behind it.
        assertTrue(c.isFinishing());
        // The newest exchange is the last entry in EXCHANGES, and after it the user's unclaimed
        // count at index 1 is back to 0.
        JsonObject e = Settings.EXCHANGES.get(Settings.EXCHANGES.size() - 1);
        assertEquals("周末送达", e.get("remarks").getAsString());
        assertEquals(2, e.get("count").getAsInt());
        assertEquals(0, Settings.INVITES.get(user("13915000019").userId)[1]);
    }

    @Test
    public void anExchangeTheServerRefusesShowsItsAnswer() throws Exception {
        SettingsActivity s = openSettings("13915000022");
        // The exchange screen is built directly with a count of 1 for a user with no invites, so
        // the server has nothing to give.
        InvitationActivity x = Robolectric.buildActivity(InvitationActivity.class,
                new Intent(s, InvitationActivity.class).putExtra("redeemedCount", 1)).setup().get();
        tap(x.findViewById(R.id.tv_confirm));
        waitFor(() -> "没有可兑换的奖励".equals(keptToast()));
        // A refusal shows the server's message, leaves the screen open and closes the dialog.
        assertFalse(x.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theGuidePostersOfEachModuleOpenInTheWebScreenWithShare() throws Exception {
        PersonalInformation main = myTab("13915000023");
        int[] icons = {R.id.imageButton_icon1, R.id.imageButton_icon2, R.id.imageButton_icon3, R.id.imageButton_icon4};
        String[] modules = {"护理大全", "饮食攻略", "医疗健康", "驯养教学"};
        String[] titles = {"猫咪洗澡要注意什么", "狗狗不能吃的食物", "疫苗与驱虫时间表", "教会狗狗定点上厕所"};
        String[] pages = {"care1", "food1", "health1", "train1"};
        for (int i = 0; i < icons.length; i++) {
            main.findViewById(icons[i]).performClick();
            PosterListActivity list = next(main, PosterListActivity.class);
            assertEquals(modules[i], text(list, R.id.tv_title_text));
            RecyclerView rv = list.findViewById(R.id.rv_poster_list);
            waitFor(() -> rv.getChildCount() == 1);
            assertEquals(titles[i], text(rv.getChildAt(0), R.id.tv_poster_title));
            tap(rv.getChildAt(0));
            ActivityController<BannerWebActivity> webScreen = nextController(list, BannerWebActivity.class);
            BannerWebActivity web = webScreen.get();
            // Each poster link carries its page and a posterId of i + 1, so the second module's
            // poster has posterId=2.
            assertEquals("https://www.app.example/poster/" + pages[i] + ".html?posterId=" + (i + 1), web.getIntent().getStringExtra("link"));
            assertEquals(View.VISIBLE, web.web_share.getVisibility());
            // The share sheet is tried only on the first poster. The other three check only the
            // link and that the share button is visible.
            if (i > 0) continue;
            web.web_share.performClick();
            waitFor(() -> web.getSupportFragmentManager().getFragments().size() > 0);
            // Recreating the controller builds a new activity, and the sheet fragment must come
            // back in it before its button is clicked.
            BannerWebActivity again = webScreen.recreate().get(); // as after a rotation, with the sheet shown
            waitFor(() -> again.getSupportFragmentManager().getFragments().size() > 0);
            // Clearing ShareAction.last means the wait below passes only on a share started by
            // this click.
            ShareAction.last = null;
            byId(again, R.id.rl_we_chat).performClick();
            waitFor(() -> ShareAction.last != null);
            assertEquals(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, ShareAction.last.getPlatform());
            // The shared page is the poster's own link.
            assertEquals(web.getIntent().getStringExtra("link"), ((UMWeb) ShareAction.last.getMedia()).url);
        }
    }

    // ---- helpers

    static PersonalInformation myTab(String phone) {
        PersonalInformation main = logIn(phone);
        ((View) byText(main.getWindow().getDecorView(), "我的").getParent()).performClick();
        // The settings button exists only once the tab's content is in place, so the test waits
        // for it before returning.
        waitFor(() -> main.findViewById(R.id.imageButton_login_setting) != null);
        return main;
    }

    static SettingsActivity openSettings(String phone) {
        PersonalInformation main = myTab(phone);
        main.findViewById(R.id.imageButton_login_setting).performClick();
        // The settings screen is the one the button started from the main screen.
        return next(main, SettingsActivity.class);
    }

    /** Clicks the entry (once its listener is there) and builds the screen it starts. */
    static <T extends Activity> T open(Activity from, int entry, Class<T> type) {
        waitFor(() -> from.findViewById(entry).hasOnClickListeners());
        from.findViewById(entry).performClick();
        return next(from, type);
    }

    /** Toggles each switch once it is bound, checks the server, then reopens the screen to read the new state back. */
    static void checkSwitches(SettingsActivity s, int entry, Class<? extends Activity> type, int[] ids, String[] names, String phone) {
        // The screen is opened once to toggle and again later to read back.
        Activity screen = open(s, entry, type);
        // Values are stored as strings, and "开启" is read as on.
        Map<String, Object> stored = Settings.of(user(phone));
        List<String> before = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            View sw = screen.findViewById(ids[i]);
            // Reflection reads the switch's private slideListener, and the click is made only once
            // the screen has attached it.
            waitFor(() -> ReflectionHelpers.getField(sw, "slideListener") != null);
            // The value before the click is kept per index so the second pass can check for the
            // flipped state.
            before.add((String) stored.get(names[i]));
            assertEquals(names[i], "开启".equals(before.get(i)), isOn(sw));
            sw.performClick();
            // The expected new value is the opposite string: "开启" becomes "关闭" and the reverse.
            String now = "开启".equals(before.get(i)) ? "关闭" : "开启";
            // n is a final copy of i for the lambda, and Settings.of is read again on each poll so
            // the wait sees the server's update.
            int n = i;
            waitFor(() -> now.equals(Settings.of(user(phone)).get(names[n])));
        }
        Activity again = open(s, entry, type);
        for (int i = 0; i < ids.length; i++) {
            View sw = again.findViewById(ids[i]);
            waitFor(() -> ReflectionHelpers.getField(sw, "slideListener") != null);
            // The reopened screen must show each switch flipped from before: a setting stored as
            // "开启" and clicked off must now read off.
            assertEquals(names[i], !"开启".equals(before.get(i)), isOn(sw));
        }
    }

    static boolean isOn(View sw) {
        // The on state is read from the switch's private open field, because the view offers no
        // getter here.
        return ReflectionHelpers.getField((SlideSwitchButton) sw, "open");
    }

    static void saveAddress(SettingsAddressActivity a, String name, String phone, String address) {
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.et_address)).setText(address);
        // The title edit control is the save action, and it goes through tap because that control
        // ignores rapid clicks.
        tap(a.findViewById(R.id.settings_title_edit));
    }

    /** A click on a control that ignores a click within 500 ms of the one before (FastCilckUtil). */
    static void tap(View v) {
        // A 600 ms sleep clears the 500 ms window by 100 ms, so two taps in a row both count.
        try { Thread.sleep(600); } catch (InterruptedException e) { throw new RuntimeException(e); }
        v.performClick();
    }

    /** A picked image as the gallery hands it back: a real small PNG in the app's cache. */
    static LocalMedia png(Activity a, String name) throws Exception {
        File file = new File(a.getCacheDir(), name);
        // An 8 by 8 bitmap is enough to give a real PNG with a non-zero size.
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF4A90E2);
        // PNG is lossless, so the quality value 100 has no effect. The stream closes before
        // file.length() is read, so the size is final.
        try (FileOutputStream out = new FileOutputStream(file)) { bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out); }
        LocalMedia m = new LocalMedia();
        // Path and real path point to the same cache file, so the upload reads it whichever one is
        // used.
        m.setPath(file.getAbsolutePath());
        m.setRealPath(file.getAbsolutePath());
        m.setFileName(name);
        m.setMimeType("image/png");
        m.setSize(file.length());
        return m;
    }

    /**
     * The first feedback from this phone's userId is returned, or null when there is none, which
     * the refusal test depends on.
     */
    static JsonObject feedbackOf(String phone) {
        for (JsonObject f : Settings.FEEDBACK)
            if (f.get("userId").getAsLong() == user(phone).userId) return f;
        return null;
    }

    /** An account made with the app's phone log-in request shapes, without the screens. */
    static Accounts.User account(String phone) throws Exception {
        call(null, "verification/send/register?phone=" + phone, "");
        // This log-in sends type 0 and the literal string "null" as oid, unlike the bound log-in
        // in the account test, which sends type 1 with a wx: oid.
        call(null, "auth/login/phone", "{\"oid\":\"null\",\"phoneNumber\":\"" + phone + "\",\"type\":0,\"verificationCode\":\""
                + Accounts.SMS.get(phone) + "\"}");
        return user(phone);
    }

    /** A view by id in the latest dialog (a bottom sheet) of the activity. */
    static View byId(Activity a, int id) {
        // The latest dialog is taken to be the sheet the last click opened, and the assertion
        // makes a missing sheet fail here rather than with a null pointer.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d.findViewById(id);
    }
}
