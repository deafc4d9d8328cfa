/*
 * Robolectric tests for three wheel pickers: the add-record date dialog, the note's date wheels
 * (solar and lunar) and the note's hour and minute dialog. Wheels are driven by synthetic touch
 * sequences, and the looper runs under a shadow clock until each wheel's scroller stops. The tests
 * then check the item shown, the item counts and the text the screens keep. Expected values are
 * built from today's date.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.TestUtil.click;
import static com.vr9.cv62.tvl.TestUtil.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.raldator.renmevan.pickdatetime.view.WheelView;
import com.raldator.renmevan.ui.AddEventActivity;
import com.raldator.renmevan.ui.AddNoteActivity;
import com.raldator.renmevan.ui.PetRemindActivity;
import com.raldator.renmevan.ui.RenmeVanActivity;
import com.raldator.renmevan.view.wighet.WheelPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;

import app.renmevan.views.DateTimePickerDialog;
import app.renmevan.views.DateWheelOptions;
import app.renmevan.views.DateWheelPicker;

/** The date dialog, the note's date and time pickers, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    Calendar now = Calendar.getInstance();
    /**
     * Today's date, taken once per test instance; cm is 1-based, as the screens show months.
     */
    int cy = now.get(Calendar.YEAR), cm = now.get(Calendar.MONTH) + 1, cd = now.get(Calendar.DAY_OF_MONTH);
    View root;

    @Before
    public void setUp() throws Exception {
        TestUtil.newEventBus();
    }

    /** A finger drags the wheel by dy px, quickly (a fling) or slowly, then the wheel runs till it settles. */
    static void turn(View w, float dy, boolean fling) {
        long t = SystemClock.uptimeMillis();
        // A fling is 4 moves 10 ms apart; a slow drag is 5 moves 300 ms apart, the last one
        // repeating the full offset.
        int step = fling ? 10 : 300, n = fling ? 4 : 5;
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 200, 0));
        for (int i = 1; i <= n; i++) {
            // Positions reach dy in quarters: dy 400 gives moves to 300, 400, 500 and 600 from the
            // start at 200.
            w.dispatchTouchEvent(MotionEvent.obtain(t, t + i * step, MotionEvent.ACTION_MOVE, 0, 200 + dy * Math.min(i, 4) / 4, 0));
        }
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + n * step + 5, MotionEvent.ACTION_UP, 0, 200 + dy, 0));
        // Steps one 16 ms frame per looper task until the scroller is inactive, so the wheel has
        // settled before any assert.
        while (((WheelView) w).scroller.scrollActive) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** Drags the wheel by whole items until item i stands in the middle. */
    static void to(WheelView w, int i) {
        // A positive dy moves to earlier items. Going from item 5 to item 2 is a drag of 3 item
        // heights.
        turn(w, (w.currentItem - i) * w.itemHeight, false);
    }

    static String shown(WheelView w) {
        return w.viewAdapter.formatItem(w.currentItem);
    }

    static int count(WheelView w) {
        return w.viewAdapter.getItemsCount();
    }

    <T extends View> T view(int id) {
        return root.findViewById(id);
    }

    AddEventActivity openDateDialog() {
        RenmeVanActivity home = TestUtil.openPetHome();
        click(home.findViewById(R.id.iv_add_event));
        AddEventActivity add = next(home, AddEventActivity.class);
        click(add.timeLayout);
        // The date dialog's views live in its own window, not the activity's.
        root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        return add;
    }

    AddNoteActivity openNote() {
        RenmeVanActivity home = TestUtil.openPetHome();
        click(home.findViewById(R.id.cl_tab1));
        PetRemindActivity remind = next(home, PetRemindActivity.class);
        click(remind.findViewById(R.id.iv_add_note));
        AddNoteActivity note = next(remind, AddNoteActivity.class);
        // The note's pickers are looked up in the activity's own window.
        root = note.getWindow().getDecorView();
        return note;
    }

    @Test
    public void dateDialogTurnsSavesAndCancels() {
        AddEventActivity add = openDateDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("拍摄时间", ((TextView) view(R.id.tv_title)).getText().toString());
        WheelPicker y = view(R.id.wheelpicker_year), m = view(R.id.wheelpicker_month), d = view(R.id.wheelpicker_day);
        // The year wheel starts at 1901 and opens on today's date.
        assertEquals("1901", y.data.get(0));
        assertEquals(cy + "." + cm + "." + cd, shown(y) + "." + shown(m) + "." + shown(d));
        // Two item heights down is two years back. The fling on day then carries it to that
        // month's last day.
        turn(y, 2 * y.itemHeight, false);
        turn(d, -300, true);
        Calendar c = new GregorianCalendar(cy - 2, cm - 1, 1);
        // The day count follows the chosen month and year, such as 29 for February of a leap year.
        int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        assertEquals(last, d.data.size());
        String label = (cy - 2) + "." + cm + "." + last;
        click(view(R.id.tv_save));
        // Save closes the dialog and writes both the label and the selected year and day.
        assertFalse(dialog.isShowing());
        assertEquals(label, add.timeText.getText().toString());
        assertEquals(cy - 2, add.selectedYear);
        assertEquals(last, add.selectedDay);

        click(add.timeLayout);
        root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        y = view(R.id.wheelpicker_year);
        // Reopening starts on the saved year.
        assertEquals(String.valueOf(cy - 2), shown(y));
        turn(y, 300, true);
        click(view(R.id.tv_cancel));
        // Turning and then cancelling leaves the label and year as saved.
        assertEquals(label, add.timeText.getText().toString());
        assertEquals(cy - 2, add.selectedYear);
    }

    @Test
    public void dateDialogClampsDaysToMonthAndLeapYearAndKeepsToToday() {
        AddEventActivity add = openDateDialog();
        WheelPicker y = view(R.id.wheelpicker_year), m = view(R.id.wheelpicker_month), d = view(R.id.wheelpicker_day);
        // Today is the upper bound: years 1901 to cy give cy-1900 items, and in the current year
        // months run only to cm and days only to cd.
        assertEquals(cy - 1900, y.data.size());
        assertEquals(cm, m.data.size());
        assertEquals(cd, d.data.size());
        to(y, 2024 - 1901);
        to(m, 0);
        to(d, 30);
        // Each step is the target item, 0 to turn month or else year, the expected day count, then
        // the expected day. Starting from 2024 January 31: April has 30 days, so day 31 drops to
        // 30. February 2024 gives 29. Year 2023 gives 28. Year 2000 offers 29 days, but the day
        // stays at its clamped 28.
        int[][] steps = {{3, 0, 30, 30}, {1, 0, 29, 29}, {2023 - 1901, 1, 28, 28}, {2000 - 1901, 1, 29, 28}};
        for (int[] s : steps) {
            to(s[1] == 0 ? m : y, s[0]);
            assertEquals(s[2], d.data.size());
            assertEquals(s[3], d.currentItem + 1);
        }
        to(m, 11);
        to(d, 30);
        // From December 31, moving to the current year clamps month and day down to today.
        to(y, cy - 1901);
        assertEquals(cm, m.data.size());
        assertEquals(cd, d.data.size());
        click(view(R.id.tv_save));
        assertEquals(cy + "." + cm + "." + cd, add.timeText.getText().toString());
    }

    @Test
    public void noteDatePickerTurnsAndSureShowsTheDate() {
        AddNoteActivity note = openNote();
        click(note.eventDateView);
        assertTrue(note.pickerDialog.rootView.isShown());
        WheelView y = view(R.id.wheel_year), m = view(R.id.wheel_month), d = view(R.id.wheel_day);
        // Years run from this year to 2029 inclusive.
        assertEquals(2029 - cy + 1, count(y));
        assertEquals(cy + "年", shown(y));
        // In the current year, the month and day lists begin at today, so item 0 is cm and cd.
        assertEquals(cm + "月", m.viewAdapter.formatItem(0));
        assertEquals(cd + "日", d.viewAdapter.formatItem(0));
        turn(y, -y.itemHeight, false);
        // One year later all 12 months are offered.
        assertEquals(12, count(m));
        // Flings toward later items run the month and then the year to their last entries.
        turn(m, -400, true);
        turn(y, -400, true);
        assertEquals("2029年", shown(y));
        assertEquals("12月", shown(m));
        assertEquals("30日", d.viewAdapter.formatItem(count(d) - 1));
        click(view(R.id.tv_sure));
        // Sure detaches the wheels from the window.
        assertNull(note.pickerDialog.rootView.getParent());
        assertEquals(String.format("2029.12.%02d", Math.min(cd, 30)), note.eventDateView.getText().toString());
    }

    @Test
    public void noteTimePickerPreviewsAndSureShowsTheTime() {
        AddNoteActivity note = openNote();
        String time = note.eventTimeView.getText().toString();
        click(note.eventTimeView);
        DateTimePickerDialog dialog = (DateTimePickerDialog) ShadowDialog.getLatestDialog();
        // The message line previews the picked time after a leading space.
        assertEquals(" " + time, dialog.messageView.getText().toString());
        WheelView h = (WheelView) dialog.pickerView.getChildAt(0), mi = (WheelView) dialog.pickerView.getChildAt(1);
        // the hour wheel is cyclic: past 00 it goes on at 23
        turn(h, (now.get(Calendar.HOUR_OF_DAY) + 1) * h.itemHeight, false);
        assertEquals("23", shown(h));
        turn(mi, -400, true);
        // The preview follows the wheels before Sure, and Sure copies it into the note.
        String picked = shown(h) + ":" + shown(mi);
        assertEquals(" " + picked, dialog.messageView.getText().toString());
        click(dialog.sureView);
        assertFalse(dialog.isShowing());
        assertEquals(picked, note.eventTimeView.getText().toString());

        click(note.eventTimeView);
        dialog = (DateTimePickerDialog) ShadowDialog.getLatestDialog();
        turn(dialog.pickerView.getChildAt(1), 200, false);
        // Cancel after turning the minutes keeps the earlier time.
        click(dialog.cancelView);
        assertFalse(dialog.isShowing());
        assertEquals(picked, note.eventTimeView.getText().toString());
    }

    @Test
    public void lunarWheelsFollowTheLeapMonthsOfKnownYears() {
        AddNoteActivity note = openNote();
        click(note.eventDateView);
        // The range and start date are changed, and a new picker is built from them. Calendar
        // months are 0-based, so month 7 is August and the date is 10 August 2024.
        note.pickerDialog.dismiss();
        DateWheelOptions o = note.pickerDialog.options;
        o.lunar = true;
        o.startDate = new GregorianCalendar(2020, 0, 1);
        o.date = new GregorianCalendar(2024, 7, 10);
        note.pickerDialog = new DateWheelPicker(o);
        click(note.eventDateView);
        WheelView y = view(R.id.wheel_year), m = view(R.id.wheel_month), d = view(R.id.wheel_day);
        // 2024 has no leap month, so it has 12 months.
        assertEquals("2024年 七月 初七 12", shown(y) + " " + shown(m) + " " + shown(d) + " " + count(m));
        // 2025 has a leap sixth month of 29 days; its seventh has 30
        turn(y, -y.itemHeight, false);
        assertEquals("闰六月", m.viewAdapter.formatItem(6));
        assertEquals("七月 30 13", shown(m) + " " + count(d) + " " + count(m));
        // Sure converts the lunar date on the wheels to its solar date.
        click(view(R.id.tv_sure));
        assertEquals("2025.08.29", note.eventDateView.getText().toString());
        click(note.eventDateView);
        // One item back is the leap sixth month of 29 days; its date on the wheels converts to
        // 2025.07.31.
        turn(m, m.itemHeight, false);
        assertEquals("闰六月 29", shown(m) + " " + count(d));
        click(view(R.id.tv_sure));
        assertEquals("2025.07.31", note.eventDateView.getText().toString());
        click(note.eventDateView);
        to(y, 2023 - 2020);
        // 2023's leap month is the second, listed right after 二月 at index 2.
        assertEquals("闰二月", m.viewAdapter.formatItem(2));
    }
}
