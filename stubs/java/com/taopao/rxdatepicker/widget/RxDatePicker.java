// Stand-in for the RxDatePicker library's RxDatePicker: written from this app's calls.
package com.taopao.rxdatepicker.widget;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A date (and, when asked, hour and minute) picker between two times written "yyyy-MM-dd HH:mm";
 * the chosen time goes to the handler in the same form. Its columns are the picker dialog of the
 * PickerView stand-in.
 */
public class RxDatePicker {
    public interface ResultHandler {
        void handle(String time);
    }

    private final Context context;
    private final ResultHandler handler;
    private final Calendar start;
    private final Calendar end;
    private boolean specificTime = true;
    private boolean loop = true;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public RxDatePicker(Context context, ResultHandler handler, String startTime, String endTime) {
        this.context = context;
        this.handler = handler;
        start = parse(startTime);
        end = parse(endTime);
    }

    public void showSpecificTime(boolean show) {
        specificTime = show;
    }

    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
    }

    /** Opens at the given time ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"), or at the end of the range when it can't be read. */
    public void show(String time) {
        TimePickerView picker = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                handler.handle(format.format(date));
            }
        }).setType(new boolean[]{true, true, true, specificTime, specificTime, false})
                .setRangDate(start, end)
                .isCyclic(loop)
                .setLabel("年", "月", "日", "时", "分", "")
                .build();
        Calendar current = parse(time);
        picker.setDate(current != null ? current : end != null ? end : Calendar.getInstance());
        picker.show();
    }

    private Calendar parse(String time) {
        if (time == null) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                return calendar;
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }
}
