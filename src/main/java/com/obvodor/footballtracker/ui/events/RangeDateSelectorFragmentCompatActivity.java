/*
 * Lets the user pick a start and end date on a calendar and hands them back to the calling screen.
 * The caller supplies two medium-format date strings under the RANGE_DATE extra, and onCreate
 * parses them and preselects them in range mode inside a window from ten years ago to one year
 * ahead. Choosing the save item formats the first and last selected dates into the same extra,
 * sets RESULT_OK and finishes.
 */
package com.obvodor.footballtracker.ui.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RangeDateSelectorFragmentCompatActivity extends BaseCompatActivity {

    @BindView(R.id.calendar_view)
    CalendarPickerView calendar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Selectable range: from ten years ago until one year ahead
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        Calendar pastDate = Calendar.getInstance();
        pastDate.add(Calendar.YEAR, -10);
        // Get intents params
        String[] dates = getIntent().getStringArrayExtra("com.obvodor.footballtracker.RANGE_DATE");
        // The extra must hold at least two strings. Parsing happens before the try, so only an
        // IllegalArgumentException from the picker setup reaches the fallback.
        Date initDate = Utils.stringToMediumDate(dates[0]).getTime();
        Date endDate = Utils.stringToMediumDate(dates[1]).getTime();
        try {
            calendar.init(pastDate.getTime(), nextYear.getTime())
                    .inMode(CalendarPickerView.SelectionMode.RANGE)
                    .withSelectedDates(Arrays.asList(initDate, endDate));
        } catch (IllegalArgumentException illegal) {
            // Dates may be invalid. Create 7 days default
            Calendar init = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DATE, 7);
            // This uses the same window as above, and the preset range runs from now to seven days
            // on, so a start on the 3rd ends on the 10th.
            calendar.init(pastDate.getTime(), nextYear.getTime())
                    .inMode(CalendarPickerView.SelectionMode.RANGE)
                    .withSelectedDates(Arrays.asList(init.getTime(), end.getTime()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.range_date;
    }

    private void setDateTimeMatch() {
        // Calculate result
        List<Date> datesInRange = calendar.getSelectedDates();
        String[] dates = new String[2];
        dates[0] = Utils.dateToStringMedium(datesInRange.get(0));
        // The first and last selected dates are taken as the range ends. With one selected day
        // both strings hold that day, and at least one day must be selected for get(0) to succeed.
        dates[1] = Utils.dateToStringMedium(datesInRange.get(datesInRange.size() - 1));
        // Return data!
        final Intent intent = new Intent();
        intent.putExtra("com.obvodor.footballtracker.RANGE_DATE", dates);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.match_new_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.save_match) {
            setDateTimeMatch();
        }
        // True is returned whatever the superclass returns, so every item counts as handled here.
        super.onOptionsItemSelected(item);
        return true;
    }

}
