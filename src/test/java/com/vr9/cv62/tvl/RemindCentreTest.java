/*
 * Drives the pet home's reminder tab (tab 1) and its two record tabs (tab 2 for weight, tab 3 for
 * grooming) the way a user would, with Robolectric. Each test starts on a fresh pet home reached
 * from the main screen. It taps through list and add screens with TestUtil's click and next, and
 * it reads results two ways: from the shown views through texts() and icons, and from LitePal
 * storage. Some tests save notes or records directly, with note() or add(), so they can choose
 * times and dates and then check ordering, state icons, validation and swipe deletion.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.TestUtil.click;
import static com.vr9.cv62.tvl.TestUtil.next;
import static com.vr9.cv62.tvl.TestUtil.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.raldator.renmevan.bean.CentreRecordInfo;
import com.raldator.renmevan.bean.NoteRecordInfo;
import com.raldator.renmevan.ui.AddCentreInfoActivity;
import com.raldator.renmevan.ui.AddNoteActivity;
import com.raldator.renmevan.ui.PetCentreInfoActivity;
import com.raldator.renmevan.ui.PetRemindActivity;
import com.raldator.renmevan.ui.RenmeVanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import app.renmevan.views.NoteRecordAdapter;

/** The pet home's reminder and centre record tabs, and adding to each. */
@RunWith(RobolectricTestRunner.class)
public class RemindCentreTest {
    /**
     * The pet home that each test starts from, rebuilt in start() before every test.
     */
    RenmeVanActivity home;

    @Before
    public void start() throws Exception {
        // The bus is reset before the home is built, so the home and every screen it opens
        // register on the new default instance.
        TestUtil.newEventBus();
        home = TestUtil.openPetHome();
    }

    List<NoteRecordInfo> notes() {
        return LitePal.order("id").find(NoteRecordInfo.class);
    }

    /**
     * Gives null for a row that is not laid out, so callers depend on click and next having idled
     * the looper first.
     */
    static NoteRecordAdapter.NoteViewHolder row(RecyclerView rv, int i) {
        return (NoteRecordAdapter.NoteViewHolder) rv.findViewHolderForAdapterPosition(i);
    }

    /**
     * The mipmap id that the row's state drawable was created from, read through Robolectric's
     * shadow so it can be compared with R.mipmap constants.
     */
    static int icon(RecyclerView rv, int i) {
        return shadowOf(row(rv, i).stateIcon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void remindTabAddsANoteAndMarksItDone() {
        click(home.findViewById(R.id.cl_tab1));
        PetRemindActivity list = next(home, PetRemindActivity.class);
        assertTrue(list.emptyLayout.isShown());
        click(list.addNoteButton);
        AddNoteActivity add = next(list, AddNoteActivity.class);
        click(add.saveView);
        assertEquals("请输入备注!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, notes().size());
        add.remakeEdit.setText("喂药");
        // The two-character remark gives 2 against the limit of 15.
        assertEquals("2/15", add.remakeTipsView.getText().toString());
        // The default date and time are read before saving, because the row is expected to show
        // exactly what the add screen pre-filled.
        String time = add.eventDateView.getText() + " " + add.eventTimeView.getText();
        click(add.saveView);
        assertTrue(add.isFinishing() && SPUtils.getInstance().getBoolean("haveTryAddNote"));
        // Row order under texts(): remark, then time, then 删除 from the row's swipe menu.
        assertEquals("喂药 | " + time + " | 删除 | ", texts(list.remindRecyclerView));
        // A note added through the screen starts as neither a test note nor done.
        assertFalse(notes().get(0).isTest() || notes().get(0).isClick());
        click(row(list.remindRecyclerView, 0).stateIcon);
        assertEquals(R.mipmap.icon_note_state_3_pet_housekeeper, icon(list.remindRecyclerView, 0));
        assertTrue(notes().get(0).isClick());
        assertTrue(TestUtil.leavesBusOnDestroy(list));
    }

    /**
     * Saves a note straight to LitePal and offsets selectTime by whole hours from now, at
     * 3,600,000 ms an hour, so -1 is an hour ago. The empty time text is skipped by texts(), so
     * such a row reads only "remark | 删除 | ".
     */
    static void note(String remark, long hours, boolean test, boolean done) {
        NoteRecordInfo n = new NoteRecordInfo();
        n.setRemake(remark);
        n.setTime("");
        n.setSelectTime(System.currentTimeMillis() + hours * 3600000);
        n.setTest(test);
        n.setClick(done);
        n.save();
    }

    @Test
    public void notesShowLatestFirstWithTheirStateAndTestNotesStayUndone() {
        note("过期", -1, true, false);
        note("已完成", -2, false, true);
        note("将到", 1, false, false);
        click(home.findViewById(R.id.cl_tab1));
        RecyclerView rv = next(home, PetRemindActivity.class).remindRecyclerView;
        assertEquals("将到 | 删除 | 过期 | 删除 | 已完成 | 删除 | ", texts(rv));
        int[] icons = {R.mipmap.icon_note_state_1_pet_housekeeper, R.mipmap.icon_note_state_2_pet_housekeeper, R.mipmap.icon_note_state_3_pet_housekeeper};
        for (int i = 0; i < 3; i++) assertEquals(icons[i], icon(rv, i));
        // 过期 was saved as a test note, so its row shows the test icon, and tapping its state icon
        // must change neither the icon nor isClick.
        assertTrue(row(rv, 1).testIcon.isShown());
        click(row(rv, 1).stateIcon);
        assertEquals(icons[1], icon(rv, 1));
        assertFalse(notes().get(0).isClick());
    }

    /**
     * Opens the add-record screen directly with the "pos" extra rather than through a list. Per
     * the tests, 0 is weight and 3 is grooming. The date fields are set directly instead of
     * picked, and they are shown as given: (2024, 1, 5) is listed as "1.5". It returns the screen,
     * so the caller can check isFinishing to tell whether the save was accepted.
     */
    static AddCentreInfoActivity add(int pos, String weight, String remark, int y, int m, int d) {
        AddCentreInfoActivity a = Robolectric.buildActivity(AddCentreInfoActivity.class, new Intent().putExtra("pos", pos)).setup().get();
        a.addressEdit.setText(weight);
        a.remarkEdit.setText(remark);
        a.selectedYear = y;
        a.selectedMonth = m;
        a.selectedDay = d;
        click(a.saveView);
        return a;
    }

    @Test
    public void centreTabsAddRecordsOfTheirOwnType() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence +1; 7 March gives "3.7", with no zero padding, as
        // the form prints it.
        String y = c.get(Calendar.YEAR) + "", md = (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.DAY_OF_MONTH);
        click(home.findViewById(R.id.cl_tab2));
        PetCentreInfoActivity weights = next(home, PetCentreInfoActivity.class);
        assertEquals("体重记录", weights.titleText.getText().toString());
        assertTrue(weights.emptyLayout.isShown());
        click(weights.addButton);
        AddCentreInfoActivity add = next(weights, AddCentreInfoActivity.class);
        assertEquals("取消 | 体重 | 保存 | 日期 | " + y + "." + md + " | kg | 0/12 | ", texts(add.mainLayout));
        assertEquals("输入体重", add.addressEdit.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, add.addressEdit.getInputType());
        add.addressEdit.setText("5.5");
        add.remarkEdit.setText("称重");
        assertEquals("2/12", add.remarkTipsView.getText().toString());
        click(add.saveView);
        assertTrue(add.isFinishing());
        // A weight row reads year label, remark, month.day, weight with kg, then the delete label.
        assertEquals(y + " | 称重 | " + md + " | 5.5kg | 删除 | ", texts(weights.recordList));
        assertTrue(TestUtil.leavesBusOnDestroy(add) && TestUtil.leavesBusOnDestroy(weights));

        click(home.findViewById(R.id.cl_tab3));
        PetCentreInfoActivity baths = next(home, PetCentreInfoActivity.class);
        assertEquals("洗护记录", baths.titleText.getText().toString());
        click(baths.addButton);
        add = next(baths, AddCentreInfoActivity.class);
        assertEquals("取消 | 洗护 | 保存 | 日期 | " + y + "." + md + " | 0/12 | ", texts(add.mainLayout));
        add.addressEdit.setText("宠物店");
        add.remarkEdit.setText("洗澡");
        click(add.saveView);
        // A grooming row also shows the place, and its date uses '/' where the weight row uses
        // '.'.
        assertEquals(y + " | 洗澡 | 宠物店 | " + md.replace('.', '/') + " | 删除 | ", texts(baths.recordList));
    }

    @Test
    public void weightMustParseAndRemarkAndWeightAreRequired() {
        // Each case is {weight, remark, expected toast}: a weight that does not parse, an empty
        // remark and an empty weight. The match is exact, so the full-width ！ matters.
        String[][] cases = {{"abc", "称重", "体重格式错误"}, {"5", "", "请输入备注！"}, {"", "称重", "请输入体重！"}};
        for (String[] k : cases) {
            assertFalse(add(0, k[0], k[1], 2024, 3, 7).isFinishing());
            assertEquals(k[2], ShadowToast.getTextOfLatestToast());
        }
        // On the grooming form (pos 3), an empty first field is accepted.
        assertTrue(add(3, "", "洗澡", 2024, 3, 7).isFinishing());
        // The weight is expected to be stored as typed, with no rounding. Only these two saves
        // succeed, so storage holds 2 records, and index 1 is this one.
        assertTrue(add(0, "12.349", "称重", 2024, 3, 7).isFinishing());
        List<CentreRecordInfo> saved = LitePal.order("id").find(CentreRecordInfo.class);
        assertEquals(2, saved.size());
        assertEquals("12.349", saved.get(1).getAddress());
    }

    @Test
    public void centreListIsOldestFirstWithAYearLabelOnEachYearsFirst() {
        add(0, "6", "c", 2024, 1, 5);
        add(0, "4", "a", 2023, 12, 30);
        add(0, "5", "b", 2024, 1, 2);
        add(3, "", "x", 2022, 1, 1);
        click(home.findViewById(R.id.cl_tab2));
        PetCentreInfoActivity list = next(home, PetCentreInfoActivity.class);
        assertEquals("2023 | a | 12.30 | 4kg | 删除 | 2024 | b | 1.2 | 5kg | 删除 | c | 1.5 | 6kg | 删除 | ", texts(list.recordList));
    }

    static void delete(RecyclerView rv, int i) {
        // The row is SwipeRecyclerView's SwipeMenuLayout (left menu, content, right menu): tap 删除.
        ViewGroup v = (ViewGroup) rv.findViewHolderForAdapterPosition(i).itemView;
        // Going through click runs the looper, so the list has refreshed before the caller reads
        // it.
        click(((ViewGroup) v.getChildAt(2)).getChildAt(0));
    }

    @Test
    public void swipeMenuDeletesFromBothLists() {
        note("a", 1, false, false);
        note("b", 2, true, false);
        click(home.findViewById(R.id.cl_tab1));
        PetRemindActivity notes = next(home, PetRemindActivity.class);
        delete(notes.remindRecyclerView, 1);
        assertEquals("b | 删除 | ", texts(notes.remindRecyclerView));
        delete(notes.remindRecyclerView, 0);
        assertTrue(notes().isEmpty() && notes.emptyLayout.isShown());

        add(0, "4", "a", 2023, 1, 1);
        add(0, "5", "b", 2024, 1, 1);
        click(home.findViewById(R.id.cl_tab2));
        PetCentreInfoActivity list = next(home, PetCentreInfoActivity.class);
        delete(list.recordList, 0);
        assertEquals("2024 | b | 1.1 | 5kg | 删除 | ", texts(list.recordList));
        delete(list.recordList, 0);
        assertTrue(LitePal.order("id").find(CentreRecordInfo.class).isEmpty() && list.emptyLayout.isShown());
    }
}
