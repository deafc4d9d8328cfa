/*
 * Bottom-anchored date/time picker dialog configured by a DialogOptions holder. The constructor
 * turns the option bit flags into a SimpleDateFormat pattern. onCreate sizes the window, hands a
 * DateState built from the options to the DateTimePickerView, and wires the cancel and sure
 * buttons. The sure button reports the picked date through the options listener. updateDateText
 * renders a date in the message view with that pattern.
 */
package app.renmevan.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.raldator.renmevan.pickdatetime.DateTimePickerView;
import com.raldator.renmevan.ui.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimePickerDialog extends Dialog {

    public DialogOptions options;

    public TextView titleView;
    public TextView messageView;
    public TextView sureView;
    public TextView cancelView;
    public DateTimePickerView pickerView;
    public final String datePattern;

    public DateTimePickerDialog(Context context, DialogOptions options, DialogCallbackHolder callback) {
        super(context, R.style.dialog_style_pet_housekeeper);
        this.options = options;
        // Computed here so the pattern exists before onCreate first calls updateDateText.
        datePattern = formatDatePattern(options.fields);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cbk_dialog_pick_time_pet_housekeeper);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Full display width with bottom gravity makes the dialog a sheet along the bottom edge.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = dm.widthPixels;
        getWindow().setAttributes(lp);

        titleView = findViewById(R.id.title);
        // Without a title the layout's own text is left in place.
        if (!TextUtils.isEmpty(options.title)) {
            titleView.setText(options.title);
        }
        messageView = findViewById(R.id.message);

        pickerView = findViewById(R.id.wheelLayout);
        pickerView.setOnChangeListener(new DialogCallbackHolder(this));

        DateState state = new DateState();
        state.fields = options.fields;
        state.initialDate = options.initialDate;
        state.minDate = options.minDate;
        state.maxDate = options.maxDate;
        pickerView.setState(state);

        cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(new DialogDismissClick(this));

        sureView = findViewById(R.id.sure);
        sureView.setOnClickListener(new SureClickListener(this));

        updateDateText(options.initialDate);
    }

    /**
     * Builds a formatter from datePattern on every call, so messageView must already be looked up
     * before the first call.
     */
    public final void updateDateText(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(datePattern);
        String str = format.format(date);

        messageView.setText(str);
    }

    // fields are bit flags: 1 year, 2 month, 4 day, 8 hour, 16 minute
    private String formatDatePattern(int[] fields) {
        // The fields are added into one mask, so a repeated value carries into another bit: {1, 1}
        // sums to 2 and yields MM only. With {1, 2, 4, 8, 16} the mask is 31 and the pattern is
        // yyyy-MM-dd HH:mm. Hours without date fields start with a space, so {8, 16} gives "
        // HH:mm". A null array gives null, and an empty array gives an empty pattern.
        if (fields == null) return null;
        int flag = 0;
        for (int field : fields) {
            flag += field;
        }
        StringBuffer tmp = new StringBuffer();
        boolean isContainYear = (flag & 1) == 1;
        if (isContainYear) {
            tmp.append("yyyy");
        }
        boolean isContainMonth = (flag & 2) == 2;
        if (isContainMonth) {
            tmp.append(isContainYear ? "-" : "").append("MM");
        }
        boolean isContainDay = (flag & 4) == 4;
        if (isContainDay) {
            tmp.append(isContainMonth ? "-" : "").append("dd");
        }
        boolean isContainHour = (flag & 8) == 8;
        if (isContainHour) {
            tmp.append(" HH");
        }
        boolean isContainMinute = (flag & 16) == 16;
        if (isContainMinute) {
            tmp.append(isContainHour ? ":" : "").append("mm");
        }
        return tmp.toString();
    }

    /**
     * Plain holder read by the dialog.
     */
    public static class DialogOptions {

        public int[] fields;
        public String title;
        public Date initialDate;
        public Date minDate;
        public Date maxDate;
        /**
         * Called by the sure button with the picker's date after the dialog is dismissed; may be
         * null.
         */
        public DateSelectListener listener;
    }
}
