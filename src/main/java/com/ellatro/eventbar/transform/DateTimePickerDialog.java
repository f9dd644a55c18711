/*
 * Shows an AlertDialog with a date picker and a 24-hour time picker, preset from a Y年M月D日 h:mm
 * string or from the current time. show() lets initPickers parse or build that string and set the
 * pickers, then builds the dialog with the string as its title. Every picker change goes through
 * onDateChanged, which stores selectedDateTime and retitles the dialog.
 */
package com.ellatro.eventbar.transform;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ellatro.activity.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 类説明:日期时间选择控件
 */
public class DateTimePickerDialog implements
		DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog dialog;
	private String initialDateTime;
	private Activity activity;
	String selectedDateTime;

	public DateTimePickerDialog(Activity activity, String initialDateTime) {
		this.activity = activity;
		this.initialDateTime = initialDateTime;
	}

	/**
	 * @param source
	 *            源字符串
	 * @param expr
	 *            子串
	 * @param howStr
	 *            按索引或查询
	 * @param frontOrBack
	 *            取子串前后部分
	 */
	public static String substringAt(String source, String expr,
			String howStr, String frontOrBack) {
		// Any howStr other than "index" searches from the end, and any frontOrBack other than
		// "front" takes the part starting one character past the match. E.g. ("8:05", ":",
		// "index", "back") gives "05"; a missing expr gives "".
		int index = howStr.equalsIgnoreCase("index")?source.indexOf(expr):source.lastIndexOf(expr);
		if(frontOrBack.equalsIgnoreCase("front")){
			return index != -1?source.substring(0, index):"";
		}else{
			return index != -1?source.substring(index+1, source.length()):"";
		}
	}

	/**
	 * E.g. "12年3月4日 5:06" splits into "12年3月4" and " 5:06", then after trimming into 12, 3, 4, 5
	 * and 6. A missing marker leaves an empty piece, and Integer.valueOf throws
	 * NumberFormatException on it.
	 */
	private Calendar parseDateTime(String dateTimeStr) {
		Calendar calendar = Calendar.getInstance();
		String yearStr, monthDayStr, monthStr;
		String dateStr, timeStr;
		dateStr = substringAt(dateTimeStr, "日", "index", "front");
		timeStr = substringAt(dateTimeStr, "日", "index", "back");
		yearStr = substringAt(dateStr, "年", "index", "front");
		monthDayStr = substringAt(dateStr, "年", "index", "back");
		monthStr = substringAt(monthDayStr, "月", "index", "front");
		String year = yearStr.trim(); // 截出要设置的年份
		String month = monthStr.trim(); // 截出要设置的月份
		String day = substringAt(monthDayStr, "月", "index", "back").trim(); // 截出要设置的日期
		String hour = substringAt(timeStr, ":", "index", "front").trim(); // 设置小时
		String min = substringAt(timeStr, ":", "index", "back").trim(); // 设置分钟
		// Calendar months are zero-based, hence month - 1; seconds and milliseconds keep the
		// current time's values.
		calendar.set(Integer.valueOf(year), Integer.valueOf(month) - 1,
				Integer.valueOf(day), Integer.valueOf(hour),
				Integer.valueOf(min));
		return calendar;
	}

	public AlertDialog show(final TextView timeView, final TextView secondTimeView) {
		LinearLayout dateTimeLayout = (LinearLayout) activity
				.getLayoutInflater().inflate(R.layout.common_datetime, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
		// The time listener is attached only after initPickers, so setting the hour and minute
		// there cannot reach onDateChanged while dialog is still null.
		initPickers(this.datePicker, this.timePicker);
		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(this);

		dialog = new AlertDialog.Builder(activity).setTitle(initialDateTime)
				.setView(dateTimeLayout)
				.setPositiveButton("设置", new DateTimeConfirmListener(this, timeView, secondTimeView))
				.setNegativeButton("取消", new DateTimeClearListener(this, timeView))
				.show();

		// This runs after the dialog exists, because it retitles the dialog; it also fills
		// selectedDateTime before any button is pressed.
		onDateChanged(null, 0, 0, 0);

		return dialog;
	}

	public void initPickers(DatePicker datePicker, TimePicker timePicker) {
		Calendar calendar = Calendar.getInstance();

		// With no initial text, the current time is written in the same form, with unpadded
		// minutes, so it can serve as the dialog title.
		if (initialDateTime == null || "".equals(initialDateTime)) {
			this.initialDateTime = calendar.get(Calendar.YEAR) + "年"
					+ (calendar.get(Calendar.MONTH) + 1) + "月"
					+ calendar.get(Calendar.DAY_OF_MONTH) + "日 "
					+ calendar.get(Calendar.HOUR_OF_DAY) + ":"
					+ calendar.get(Calendar.MINUTE);
		} else {
			calendar = this.parseDateTime(initialDateTime);
		}

		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), this);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	@Override
	public void onDateChanged(DatePicker datePicker, int year, int monthOfYear,
			int dayOfMonth) {
		// The arguments are ignored and both pickers are read directly, which is why callers pass
		// null and zeros.
		Calendar calendar = Calendar.getInstance();
		calendar.set(this.datePicker.getYear(), this.datePicker.getMonth(),
				this.datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		selectedDateTime = sdf.format(calendar.getTime());
		dialog.setTitle(selectedDateTime);
	}

	@Override
	public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
		this.onDateChanged(null, 0, 0, 0);
	}

}
