/*
 * Drives the app's pet screens end to end under Robolectric against an in-process backend whose
 * Accounts and Pets lists the tests read and change directly. Each test logs in under its own
 * phone number and clicks through one of these flows: adding a pet, choosing or searching a breed,
 * viewing, liking, editing or deleting a pet. It then checks both the screens and the stored
 * Pets.Pet records, which petsOf filters by that user's id. The helpers at the end seed pets and
 * drive the photo picker, age wheel and custom-label dialog. Because the app's double-tap guard
 * runs on the wall clock, steps that tap guarded controls one after another need pause() in
 * between.
 */
package com.cyravel.xtapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyravel.xtapplication.logic.bean.pet.PetChooseTypeBean;
import com.cyravel.xtapplication.ui.activity.AddPetActivity;
import com.cyravel.xtapplication.ui.activity.AddPetChooseTheTypeActivity;
import com.cyravel.xtapplication.ui.activity.AddSearchPetTypeActivity;
import com.cyravel.xtapplication.ui.activity.PetDetailsActivity;
import com.cyravel.xtapplication.ui.activity.UpDataPetInfoActivity;
import com.cyravel.xtapplication.ui.resume.PersonalInformation;
import com.cyravel.xtapplication.ui.utils.RxBus;
import com.donkingliang.labels.LabelsView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import backend.Accounts;
import backend.Backend;
import backend.Pets;

/**
 * logIn, next, nextController, waitFor, text, byText, lastToast, configured and user are not
 * declared here, so they come from AppTest or above.
 */
public class PetsTest extends AppTest {

    /**
     * Walks the full add flow from the card list, then checks the stored record, the uploaded
     * image bytes and that the pet appears on the walk panel.
     */
    @Test
    public void addAPetFromMyTab() throws Exception {
        PersonalInformation main = logIn("13913000001");
        tab(main, "我的");
        RecyclerView cards = main.findViewById(R.id.pet_card_recycler_view);
        // With no pets yet, the list holds only the add card, which the next assertion identifies
        // by its label.
        waitFor(() -> cards.getChildCount() == 1);
        assertEquals("添加宠物", text(cards.getChildAt(0), R.id.textView_pet_name));
        pause();
        cards.getChildAt(0).performClick();
        AddPetActivity add = next(main, AddPetActivity.class);
        LabelsView labels = add.findViewById(R.id.labels_add_pet);
        // The eight preset labels must be laid out before indices 0 and 2 are clicked; a custom
        // label added later lands at position 8, after them.
        waitFor(() -> labels.getChildCount() == 8);

        File png = png("cat.png");
        pickPhoto(add, add.findViewById(R.id.add_pet_photo), png);
        EditText name = add.findViewById(R.id.add_pet_name_edit);
        name.setText("咪咪😀");
        assertEquals("咪咪", name.getText().toString()); // an emoji is dropped from the name
        ((EditText) add.findViewById(R.id.add_pet_name_edit)).setText("咪咪");
        ((EditText) add.findViewById(R.id.add_pet_details_edit)).setText("爱睡觉");
        // Opens the breed chooser; picking a breed there finishes the chooser and writes the
        // breed's name into this form.
        add.findViewById(R.id.add_pet_type_click_text).performClick();
        AddPetChooseTheTypeActivity choose = next(add, AddPetChooseTheTypeActivity.class);
        waitFor(() -> byText(choose.getWindow().getDecorView(), "波斯猫") != null);
        byText(choose.getWindow().getDecorView(), "波斯猫").performClick();
        assertTrue(choose.isFinishing());
        assertEquals("波斯猫", text(add.getWindow().getDecorView(), R.id.add_pet_type_click_text));
        // Wheel entry 3 shows as "3岁", which is stored verbatim as petAge below.
        pickAge(add, 3);
        add.findViewById(R.id.radioButton_pet_sex_female).performClick();
        add.findViewById(R.id.radioButton_add_pet_sterilization_false).performClick();
        labels.getChildAt(0).performClick();
        labels.getChildAt(2).performClick();
        // The custom-label button is behind the double-tap guard, and the label taps just before
        // it would otherwise block it.
        pause();
        customLabel(add, "爱晒太阳");
        // Presets 0 and 2, plus the custom label appended at position 8.
        assertEquals("[0, 2, 8]", labels.getSelectLabels().toString());
        pause();
        configured(add, "ossEndpoint");
        touch(add.findViewById(R.id.add_pet_save_text));
        // The form finishes only after a successful save, and the success toast is read
        // afterwards.
        waitFor(add::isFinishing);
        assertEquals("宠物添加成功", lastToast());

        Pets.Pet pet = petsOf("13913000001").get(0);
        // The breed is stored as its id, 105, while age, gender and sterilisation are kept as the
        // display strings the form showed.
        assertEquals("咪咪 爱睡觉 105 3岁 女 未绝育", pet.petName + " " + pet.petDesc + " " + pet.petTypeId + " "
                + pet.petAge + " " + pet.petGender + " " + pet.sterilization);
        assertEquals(3, pet.petTagIds.size());
        // The third tag id belongs to the custom label; a CUSTOM_TAGS row holds the id at element
        // 0 and the name at element 1, here with no prefix added.
        assertEquals("爱晒太阳", Pets.CUSTOM_TAGS.stream().filter(t -> t[0].equals(pet.petTagIds.get(2))).findFirst().get()[1]);
        // Passing the URL as the message makes a failure print the actual value.
        assertTrue(pet.petProfile, pet.petProfile.endsWith("/cat.png"));
        // Reading the stored URL back must give exactly the bytes of the picked file.
        try (InputStream in = new URL(pet.petProfile).openStream()) {
            assertArrayEquals(Files.readAllBytes(png.toPath()), in.readAllBytes());
        }

        // The new pet's card comes first, and the add card moves to second place.
        waitFor(() -> cards.getChildCount() == 2);
        assertEquals("咪咪", text(cards.getChildAt(0), R.id.textView_pet_name));
        assertEquals("波斯猫", text(cards.getChildAt(0), R.id.textView_pet_type));
        // The walk panel on the circle tab lists the user's pets once map_go is tapped; the pause
        // lets that tap past the guard.
        tab(main, "圈子");
        pause();
        main.findViewById(R.id.map_go).performClick();
        RecyclerView walk = main.findViewById(R.id.map_rv_pet);
        waitFor(() -> walk.getChildCount() == 1);
        assertEquals("咪咪", text(walk.getChildAt(0), R.id.textView_pet_name));
    }

    /**
     * A user without pets sees the empty notice instead of the pet list, and its add button opens
     * the add form.
     */
    @Test
    public void withNoPetTheWalkPanelOffersTheAddForm() throws Exception {
        PersonalInformation main = logIn("13913000002");
        pause();
        main.findViewById(R.id.map_go).performClick();
        View none = main.findViewById(R.id.tv_map_start_card_none);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        // The pet list is hidden, not merely empty, while the notice shows.
        assertEquals(View.GONE, main.findViewById(R.id.map_rv_pet).getVisibility());
        main.findViewById(R.id.iv_map_start_card_add_pet).performClick();
        next(main, AddPetActivity.class);
    }

    /**
     * Checks that input filters cut long text and that save names the first missing field in a
     * fixed order: name, breed, age, then photo.
     */
    @Test
    public void missingFieldsAreRefusedInTheCodesOrderAndTextIsCut() throws Exception {
        PersonalInformation main = logIn("13913000003");
        // Builds the form directly, so none of the navigation from the main screen is involved.
        AddPetActivity add = Robolectric.buildActivity(AddPetActivity.class, new Intent(main, AddPetActivity.class)).setup().get();
        EditText name = add.findViewById(R.id.add_pet_name_edit), desc = add.findViewById(R.id.add_pet_details_edit);
        // Eleven characters go in and only the first ten are kept.
        name.setText("一二三四五六七八九十十一");
        // Eighty characters go in and the description keeps seventy.
        desc.setText(String.join("", Collections.nCopies(8, "一二三四五六七八九十")));
        assertEquals("一二三四五六七八九十", name.getText().toString());
        assertEquals(70, desc.length());
        name.setText("");
        assertEquals("宠物名不能为空！", save(add));
        name.setText("豆豆");
        assertEquals("请选择宠物品种！", save(add));
        // The form takes the breed from this bus event alone, without the chooser opening, so the
        // next refusal moves on to age.
        RxBus.getDefault().post(new PetChooseTypeBean("柯基", 201));
        assertEquals("请选择宠物年龄！", save(add));
        // Entry 0 of the wheel reads "<1岁" rather than a number of years.
        pickAge(add, 0);
        assertEquals("<1岁", text(add.getWindow().getDecorView(), R.id.add_pet_date_of_birth_click_text));
        assertEquals("请选择宠物头像！", save(add));
        // A refused save leaves the form open and writes nothing to the server's list.
        assertFalse(add.isFinishing());
        assertTrue(petsOf("13913000003").isEmpty());
    }

    /**
     * Checks that label selection stops at five and that the custom button refuses to add a sixth.
     */
    @Test
    public void atMostFiveLabelsAndNoCustomOneBeyond() throws Exception {
        PersonalInformation main = logIn("13913000004");
        AddPetActivity add = Robolectric.buildActivity(AddPetActivity.class, new Intent(main, AddPetActivity.class)).setup().get();
        LabelsView labels = add.findViewById(R.id.labels_add_pet);
        waitFor(() -> labels.getChildCount() == 8);
        // Six taps are made, and the sixth is ignored.
        for (int i = 0; i < 6; i++) labels.getChildAt(i).performClick();
        assertEquals("[0, 1, 2, 3, 4]", labels.getSelectLabels().toString());
        pause();
        // The custom button is refused with a toast, and no label view is added.
        add.findViewById(R.id.add_pet_label_custom_text).performClick();
        assertEquals("最多选择5个标签哦！", lastToast());
        assertEquals(8, labels.getChildCount());
    }

    /**
     * Checks breed choice through the tab strip and through the hot-breed labels on a page.
     */
    @Test
    public void chooseABreedByTabOrHotList() throws Exception {
        PersonalInformation main = logIn("13913000005");
        AddPetActivity add = Robolectric.buildActivity(AddPetActivity.class, new Intent(main, AddPetActivity.class)).setup().get();
        add.findViewById(R.id.add_pet_type_click_text).performClick();
        AddPetChooseTheTypeActivity choose = next(add, AddPetChooseTheTypeActivity.class);
        ViewPager pager = choose.findViewById(R.id.pet_type_viewpager);
        // Waiting for page 1 to have a view ensures both fragments were created before either is
        // inspected.
        waitFor(() -> page(pager, 1) != null);
        View cats = page(pager, 0);
        waitFor(() -> byText(cats, "布偶猫") != null);
        // Twelve cat breeds plus one more row in the list.
        assertEquals(12 + 1, ((ListView) cats.findViewById(R.id.listView)).getCount());
        assertEquals(View.VISIBLE, cats.findViewById(R.id.labels_title).getVisibility());
        // The tab title carries a trailing space, so the match must include it.
        byText(choose.findViewById(R.id.tabLayout), "狗狗 ").performClick();
        assertEquals(1, pager.getCurrentItem());
        View dogs = page(pager, 1);
        waitFor(() -> byText(dogs, "柯基") != null);
        LabelsView hot = dogs.findViewById(R.id.labels_add_pet);
        assertEquals("金毛寻回犬", ((TextView) hot.getChildAt(1)).getText().toString());
        // A hot label chooses the breed as directly as a list row does, closing the chooser.
        hot.getChildAt(1).performClick();
        assertTrue(choose.isFinishing());
        assertEquals("金毛寻回犬", text(add.getWindow().getDecorView(), R.id.add_pet_type_click_text));
    }

    /**
     * Checks that search narrows the full catalogue, colours the match, shows a notice for no
     * match, clears back to the full list, and that a pick closes both screens.
     */
    @Test
    public void searchABreedFiltersMarksAndSaysWhenNothingMatches() throws Exception {
        PersonalInformation main = logIn("13913000006");
        AddPetActivity add = Robolectric.buildActivity(AddPetActivity.class, new Intent(main, AddPetActivity.class)).setup().get();
        add.findViewById(R.id.add_pet_type_click_text).performClick();
        ActivityController<AddPetChooseTheTypeActivity> screen = nextController(add, AddPetChooseTheTypeActivity.class);
        waitFor(() -> page(screen.get().findViewById(R.id.pet_type_viewpager), 1) != null);
        AddPetChooseTheTypeActivity choose = screen.recreate().get(); // as after a rotation
        choose.findViewById(R.id.iv_search).performClick();
        AddSearchPetTypeActivity search = next(choose, AddSearchPetTypeActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerview);
        int total = 12 + 12 + 7; // the catalogue's cats, dogs and others
        // Before any query, the adapter lists every breed in the catalogue.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == total);
        EditText query = search.findViewById(R.id.et_search);
        query.setText("短毛");
        // Idling the main looper lets the filtering posted by the text change run before the count
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        Spanned row = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText();
        // Exactly one coloured span marks the matched text in the first row.
        assertEquals(1, row.getSpans(0, row.length(), ForegroundColorSpan.class).length);
        assertEquals(View.GONE, search.findViewById(R.id.rl_nor).getVisibility());
        query.setText("恐龙");
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_nor).getVisibility());
        // Clearing the query restores the full list at once.
        search.findViewById(R.id.search_delete).performClick();
        assertEquals(total, list.getAdapter().getItemCount());
        query.setText("柴");
        shadowOf(Looper.getMainLooper()).idle();
        // Picking from search closes search and the chooser beneath it, and fills the add form.
        byText(list, "柴犬").performClick();
        assertTrue(search.isFinishing());
        assertTrue(choose.isFinishing());
        assertEquals("柴犬", text(add.getWindow().getDecorView(), R.id.add_pet_type_click_text));
    }

    /**
     * The owner sees the seeded pet's details with edit and delete offered; confirming delete
     * removes it from the server and the card list.
     */
    @Test
    public void petDetailsForTheOwnerThenDelete() throws Exception {
        PersonalInformation main = logIn("13913000007");
        // Tags 2 and 5 show as the two labels asserted below.
        Pets.Pet pet = seed(user("13913000007").userId, "旺财", "男", 2, 5);
        tab(main, "我的");
        RecyclerView cards = main.findViewById(R.id.pet_card_recycler_view);
        // The seeded pet's card plus the add card.
        waitFor(() -> cards.getChildCount() == 2);
        pause();
        cards.getChildAt(0).performClick();
        ActivityController<PetDetailsActivity> screen = nextController(main, PetDetailsActivity.class);
        PetDetailsActivity details = screen.get();
        View d = details.getWindow().getDecorView();
        waitFor(() -> text(d, R.id.pet_details_card_name).equals("旺财"));
        // A male pet gets "关于他", and a pet nobody has liked shows 0.
        assertEquals("2岁 已绝育 柯基 关于他 看家 0", text(d, R.id.pet_details_card_age) + " " + text(d, R.id.pet_details_card_sterilization)
                + " " + text(d, R.id.pet_details_card_varieties) + " " + text(d, R.id.pet_details_card_pet_about_it)
                + " " + text(d, R.id.pet_details_card_pet_about_message) + " " + text(d, R.id.pet_details_like_text));
        LabelsView labels = details.findViewById(R.id.pet_details_card_pet_labels);
        assertEquals("粘人 聪明", ((TextView) labels.getChildAt(0)).getText() + " " + ((TextView) labels.getChildAt(1)).getText());
        // The banner's first item is the stored profile URL itself.
        assertEquals(pet.petProfile, ((BannerAdapter<?, ?>) ((Banner<?, ?>) details.findViewById(R.id.banner)).getAdapter()).getRealData(0));
        assertEquals(View.VISIBLE, details.findViewById(R.id.pet_details_card_change_the_data).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.pet_details_del).getVisibility());

        details.findViewById(R.id.pet_details_del).performClick();
        pause();
        // Delete asks for confirmation in a dialog, and nothing is removed until its confirm
        // button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_add_pet_label_sure).performClick();
        waitFor(details::isFinishing);
        screen.destroy();
        assertEquals("已删除该宠物", lastToast());
        assertFalse(Pets.PETS.contains(pet));
        // Only the add card is left after the deletion reaches the list.
        waitFor(() -> cards.getChildCount() == 1);
    }

    /**
     * For a pet owned by someone else, edit and delete are hidden, and the like button toggles the
     * viewer's id in and out of pet.likes.
     */
    @Test
    public void anotherUsersPetCanBeLikedButNotEdited() throws Exception {
        PersonalInformation main = logIn("13913000008");
        Accounts.User owner = new Accounts.User();
        owner.userId = 913008;
        // The owner is added straight to the backend's user list, under the same lock the other
        // writes use.
        synchronized (Backend.class) { Accounts.USERS.add(owner); }
        Pets.Pet pet = seed(owner.userId, "雪球", "女");
        Intent intent = new Intent(main, PetDetailsActivity.class).putExtra("PetId", pet.petId);
        PetDetailsActivity details = Robolectric.buildActivity(PetDetailsActivity.class, intent).setup().get();
        TextView like = details.findViewById(R.id.pet_details_like_text);
        // A female pet gets "关于她", which also shows that the details have loaded.
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.pet_details_card_pet_about_it).equals("关于她"));
        assertEquals("0", like.getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.pet_details_card_change_the_data).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.pet_details_del).getVisibility());
        // The first tap adds the viewer's like, and the second tap below takes it away.
        like.performClick();
        waitFor(() -> like.getText().toString().equals("1"));
        assertTrue(pet.likes.contains(user("13913000008").userId));
        like.performClick();
        waitFor(() -> like.getText().toString().equals("0"));
        assertTrue(pet.likes.isEmpty());
    }

    /**
     * Editing from the details screen pre-fills the form from the seeded pet, saves changed fields
     * back onto the same record and refreshes both the details and the card list.
     */
    @Test
    public void editAPetFromItsDetails() throws Exception {
        PersonalInformation main = logIn("13913000009");
        // Tag 1 is seeded; in the form it appears as the first preset, at position 0.
        Pets.Pet pet = seed(user("13913000009").userId, "团子", "女", 1);
        tab(main, "我的");
        RecyclerView cards = main.findViewById(R.id.pet_card_recycler_view);
        waitFor(() -> cards.getChildCount() == 2);
        Intent intent = new Intent(main, PetDetailsActivity.class).putExtra("PetId", pet.petId);
        PetDetailsActivity details = Robolectric.buildActivity(PetDetailsActivity.class, intent).setup().get();
        View cardName = details.findViewById(R.id.pet_details_card_name);
        waitFor(() -> ((TextView) cardName).getText().toString().equals("团子"));
        pause();
        details.findViewById(R.id.pet_details_card_change_the_data).performClick();
        UpDataPetInfoActivity edit = next(details, UpDataPetInfoActivity.class);
        LabelsView labels = edit.findViewById(R.id.labels_add_pet);
        waitFor(() -> labels.getChildCount() == 8);
        View e = edit.getWindow().getDecorView();
        // Name, age and breed name are copied into the form from the stored pet.
        assertEquals("团子 2岁 柯基", text(e, R.id.add_pet_name_edit) + " " + text(e, R.id.add_pet_date_of_birth_click_text)
                + " " + text(e, R.id.add_pet_type_click_text));
        assertTrue(((RadioButton) edit.findViewById(R.id.radioButton_pet_sex_female)).isChecked());
        assertTrue(((RadioButton) edit.findViewById(R.id.radioButton_add_pet_sterilization_true)).isChecked());
        assertEquals("[0]", labels.getSelectLabels().toString());

        ((EditText) edit.findViewById(R.id.add_pet_name_edit)).setText("大团子");
        // Entry 5 gives "5岁", checked on the record and the details screen below.
        pickAge(edit, 5);
        edit.findViewById(R.id.radioButton_pet_sex_male).performClick();
        edit.findViewById(R.id.radioButton_add_pet_sterilization_unknown).performClick();
        File png = png("tuanzi.png");
        // On the edit screen the photo view has a different id from the add form's.
        pickPhoto(edit, edit.findViewById(R.id.add_pet_phone), png);
        // Lets the custom-label tap past the guard after the photo tap.
        pause();
        customLabel(edit, "乖");
        configured(edit, "ossEndpoint");
        edit.findViewById(R.id.add_pet_save_text).performClick();
        waitFor(edit::isFinishing);
        assertEquals("宠物信息更改成功", lastToast());

        // The edit updates the existing record in place rather than adding a second pet.
        assertEquals(Collections.singletonList(pet), petsOf("13913000009"));
        assertEquals("大团子 5岁 男 未知", pet.petName + " " + pet.petAge + " " + pet.petGender + " " + pet.sterilization);
        assertEquals(1, (int) pet.petTagIds.get(0));
        // The custom label saved through the edit screen is stored with a leading "#".
        assertEquals("#乖", Pets.CUSTOM_TAGS.stream().filter(t -> t[0].equals(pet.petTagIds.get(1))).findFirst().get()[1]);
        assertTrue(pet.petProfile, pet.petProfile.endsWith("/tuanzi.png"));
        // The open details screen reloads and shows the new name and age.
        waitFor(() -> ((TextView) cardName).getText().toString().equals("大团子"));
        assertEquals("5岁", text(details.getWindow().getDecorView(), R.id.pet_details_card_age));
        waitFor(() -> text(cards.getChildAt(0), R.id.textView_pet_name).equals("大团子"));
    }

    /**
     * Removes the pet from the server after the edit form has loaded, so save gets the server's
     * refusal, shows it as a toast and keeps the form open.
     */
    @Test
    public void anEditOfAPetThatIsGoneShowsTheServersAnswer() throws Exception {
        PersonalInformation main = logIn("13913000010");
        Pets.Pet pet = seed(user("13913000010").userId, "小黑", "男");
        Intent intent = new Intent(main, UpDataPetInfoActivity.class).putExtra("PetId", pet.petId);
        UpDataPetInfoActivity edit = Robolectric.buildActivity(UpDataPetInfoActivity.class, intent).setup().get();
        LabelsView labels = edit.findViewById(R.id.labels_add_pet);
        waitFor(() -> labels.getChildCount() == 8);
        synchronized (Backend.class) { Pets.PETS.remove(pet); }
        edit.findViewById(R.id.add_pet_save_text).performClick();
        waitFor(() -> "宠物不存在".equals(lastToast()));
        assertFalse(edit.isFinishing());
        assertFalse(Pets.PETS.contains(pet));
    }

    // --- helpers ---

    private static final AtomicLong PET_IDS = new AtomicLong(913000);

    /**
     * Returns the stored pets belonging to the user logged in with this phone number.
     */
    static List<Pets.Pet> petsOf(String phone) {
        long id = user(phone).userId;
        // Reads the shared list without the Backend lock that writers take.
        return Pets.PETS.stream().filter(p -> p.userId == id).collect(Collectors.toList());
    }

    /** A pet already on the server: a 2-year-old sterilised corgi with these preset labels. */
    static Pets.Pet seed(long userId, String name, String gender, Integer... tags) {
        Pets.Pet p = new Pets.Pet();
        // Ids start at 913001 and rise by one per seeded pet across all tests in the run.
        p.petId = PET_IDS.incrementAndGet();
        p.userId = userId;
        p.petName = name;
        p.petGender = gender;
        // Fixed values that the details and edit tests read back as "2岁", "已绝育", the breed with id
        // 201 and the description.
        p.petAge = "2岁";
        p.sterilization = "已绝育";
        p.petTypeId = 201;
        p.petDesc = "看家";
        // The id in the path makes each seeded pet's profile URL distinct.
        p.petProfile = "http://oss.app.example/chatou/seed/" + p.petId + ".png";
        // Tags keep the order given, which sets the order of labels on the details screen.
        p.petTagIds.addAll(Arrays.asList(tags));
        synchronized (Backend.class) { Pets.PETS.add(p); }
        return p;
    }

    /** Taps save once the guard against double taps lets it through, and returns the toast shown. */
    static String save(Activity a) throws InterruptedException {
        // Without the pause, a second save within the guard's window would be ignored and an older
        // toast read.
        pause();
        a.findViewById(R.id.add_pet_save_text).performClick();
        return lastToast();
    }

    /** The view of the pager's page at this position. */
    static View page(ViewPager pager, int position) {
        // Returns null until the fragment at that position has created its view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** Clicks the bottom tab with this title on the main screen. */
    static void tab(PersonalInformation main, String title) {
        ((View) byText(main.findViewById(R.id.navigationBar), title).getParent()).performClick();
        // The click goes to the parent of the title's view, the tab item; idling runs the fragment
        // switch it posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's guard against double taps (FastCilckUtil, on the wall clock) pass. */
    static void pause() throws InterruptedException {
        // 1600 ms on the real clock, since the guard does not follow Robolectric's looper time.
        Thread.sleep(1600);
    }

    /**
     * A 4×4 PNG with one coloured pixel, written in a fresh temp directory under the given name so
     * stored URLs end with that name.
     */
    static File png(String name) throws Exception {
        File f = new File(Files.createTempDirectory("pets").toFile(), name);
        BufferedImage img = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        img.setRGB(1, 1, 0xFF8A3D);
        ImageIO.write(img, "png", f);
        return f;
    }

    /** Taps the photo, then hands back the picked file as the gallery would. */
    static void pickPhoto(Activity a, View photo, File png) {
        photo.performClick();
        // The tap must have launched the picker for a result; its recorded request is answered
        // below.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull(r);
        LocalMedia m = new LocalMedia();
        m.setPath(png.getPath());
        m.setFileName(png.getName());
        m.setMimeType("image/png");
        // Replays that request with RESULT_OK and a one-item media list packed by PictureSelector,
        // as the real picker would return.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
    }

    /** Opens the age picker, turns its wheel to this entry and confirms. */
    static void pickAge(Activity a, int index) {
        // The age dialog must be the latest dialog shown for its wheel and confirm button to be
        // found.
        a.findViewById(R.id.add_pet_date_of_birth_click_text).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        findPicker(root).setValue(index);
        byText(root, "确定").performClick();
    }

    static NumberPicker findPicker(View root) {
        // Depth-first search that returns the first visible NumberPicker and skips hidden ones.
        if (root instanceof NumberPicker && root.getVisibility() == View.VISIBLE) return (NumberPicker) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                NumberPicker p = findPicker(((ViewGroup) root).getChildAt(i));
                if (p != null) return p;
            }
        // Null when the tree has no visible picker, in which case pickAge fails on setValue.
        return null;
    }

    /** Taps "自定义" and confirms this label in its dialog. */
    static void customLabel(Activity a, String name) {
        // Opens the custom-label dialog; when five labels are already selected no dialog opens,
        // and getLatestDialog returns an older one.
        a.findViewById(R.id.add_pet_label_custom_text).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_add_pet_label_edit)).setText(name);
        // Confirming adds the label and selects it in the form's LabelsView.
        d.findViewById(R.id.dialog_add_pet_label_sure).performClick();
    }
}
