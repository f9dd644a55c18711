/*
 * Vertical layout that draws a CalendarManager's current page as rows of WeekView children, each
 * made of seven DayView cells, under a header with a title and previous and next buttons. refresh
 * reads the manager's mode and page and rebinds the rows. Rows removed when switching to a shorter
 * page go to a ViewRecycler and are handed back when rows are needed again. Nothing is drawn until
 * setManager supplies a manager. Touch interception, touch handling and each draw pass are handed
 * to a TouchHandler, which is released on detach.
 */
package com.ellatro.eventbar.calendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellatro.activity.R;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 日历view
 */
public class CollapseCalendarView extends LinearLayout implements View.OnClickListener{

	public CalendarManager manager;
	/**
	 * Holds week rows removed from weeksLayout so they can be reused instead of inflated again.
	 */
	private final ViewRecycler recycler = new ViewRecycler( this);
	private final LayoutInflater inflater;
	/**
	 * Set once the weekday header has been filled, so the header is written only once.
	 */
	private boolean initialized;
	
	private TextView titleView;

	private ImageButton prevButton;

	private ImageButton nextButton;

	private LinearLayout weeksLayout;

	private RelativeLayout headerLayout;

	private Date today;

	private SimpleDateFormat dateFormat;

	private TextView selectionTitle;

	CalendarListener listener;

	private TouchHandler touchHandler;

	public CollapseCalendarView(Context context) {
		this( context, null);
	}

	public CollapseCalendarView(Context context, AttributeSet attrs) {
		this( context, attrs, R.attr.calendarViewStyle);
	}

	public CollapseCalendarView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super( context, attrs, defStyleAttr);
		inflater = LayoutInflater.from( context);
		touchHandler = new TouchHandler( this);

		inflate( context, R.layout.calendar_layout, this);
		setOrientation( LinearLayout.VERTICAL);
	}

	private WeekView getWeekView(int childIndex) {
		// Appends rows until the index exists, taking recycled rows first. For example, with 2
		// children and index 4, rows 2, 3 and 4 are added.
		int childCount = weeksLayout.getChildCount();
		if (childCount < childIndex + 1) {
			for (int i = childCount; i < childIndex + 1; i++) {
				View child = getView(); // Recycling
				weeksLayout.addView( child);
			}
		}
		return (WeekView) weeksLayout.getChildAt( childIndex);
	}

	private void populateMonth( MonthPage month) {
		List<WeekPage> weeks = month.getWeeks();
		int weeksCount = weeks.size();

		for (int i = 0; i < weeksCount; i++) {
			WeekPage week = weeks.get( i);
			WeekView weekView = getWeekView( i);
			bindWeek( week, weekView);
		}

		int weeksLayoutCount = weeksLayout.getChildCount();
		if (weeksCount < weeksLayoutCount) {
			// Removes rows from the end toward the front so the remaining indices stay valid
			// during removal. For example, 6 rows and 5 weeks recycles only row 5.
			for (int i = weeksLayoutCount - 1; i >= weeksCount; i--) {
				recycleWeek( i);
			}
		}
	}

	private void populateWeek(WeekPage week) {
		WeekView weekView = getWeekView( 0);
		bindWeek( week, weekView);
		int childCount = weeksLayout.getChildCount();
		if (childCount > 1) {
			// Week mode keeps only row 0 and recycles every row after it.
			for (int i = childCount - 1; i > 0; i--) {
				recycleWeek( i);
			}
		}
	}

	private void bindWeek(WeekPage week, WeekView weekView) {
		List<DayCell> dayCells = week.getDays();

		// Assumes each WeekPage has seven day cells and each row has seven DayView children, in
		// the same order.
		for (int i = 0; i < 7; i++) {
			DayCell day = dayCells.get( i);
			DayView dayView = (DayView) weekView.getChildAt( i);
			dayView.setText( day.getText());
			dayView.setSelected( day.isSelected());
			dayView.setCurrent( day.isCurrent());
			boolean isDayEnabled = day.isEnabled();
			dayView.setEnabled( isDayEnabled);
			// Disabled days get a null listener, so a reused row does not keep a click handler
			// from an earlier binding.
			if (isDayEnabled) {
				dayView.setOnClickListener( new DayClickListener( this, day));
			} else {
				dayView.setOnClickListener( null);
			}
		}
	}

	private void updateDayNames() {
		if (initialized) return;
		CalendarManager cal = getManager();
		if (cal == null) {
			// Returns without setting initialized, so a later call retries once a manager exists.
			return;
		}

		DayNameFormatter dayNameFormatter = cal.getDayNameFormatter();

		LinearLayout header = (LinearLayout) findViewById( R.id.days);

		// Labels run from Monday to Sunday of the current week, matching the Monday-first weeks
		// used by CalendarPage.
		LocalDate first = LocalDate.now().withDayOfWeek(DateTimeConstants.MONDAY);
		for (int i = 0; i < 7; i++) {
			TextView day = (TextView) header.getChildAt( i);
			day.setText( dayNameFormatter.formatDayName( first));
			first = first.plusDays(1);
		}

		initialized = true;
	}

	private void recycleWeek(int childIndex) {
		View weekView = weeksLayout.getChildAt( childIndex);
		if (weekView != null) {
			// The row is detached before recycling, so it has no parent when getWeekView adds it
			// again.
			weeksLayout.removeViewAt( childIndex);
			recycler.recycle( weekView);
		}
	}

	private View getView() {
		View v = recycler.obtain();
		// Recycled rows are made visible again. New rows are inflated unattached, because
		// getWeekView adds them itself.
		return v == null ? inflater.inflate( R.layout.week_layout, this, false)
				: ensureView( v);
	}

	private View ensureView(View v) {
		v.setVisibility( View.VISIBLE);
		return v;
	}

	public void refresh() {
		if (manager == null) {
			return;
		}

		updateDayNames();
		prevButton.setEnabled( manager.canGoBack());
		nextButton.setEnabled( manager.canGoForward());

		titleView.setText( manager.getTitle());
		if (manager.getMode() == CalendarMode.MONTH) {
			// The cast relies on the manager building a MonthPage in month mode and a WeekPage
			// otherwise.
			populateMonth( (MonthPage) manager.getPage());
		} else {
			populateWeek( (WeekPage) manager.getPage());
		}
	}

	/**
	 * @param manager
	 *            - The new state manager. A null value is ignored.
	 */
	public void setManager(CalendarManager manager) {
		if (manager == null) {
			return;
		}

		this.manager = manager;
		refresh();
		// The listener is told about the selected date each time a manager is installed.
		if (listener != null) {
			listener.onDateSelected( this.manager.getSelectedDate());
		}
	}

	@SuppressLint
	("WrongCall")
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The touch handler runs before the children are drawn, on every draw pass.
		touchHandler.onDraw();
		super.dispatchDraw( canvas);
	}

	public CalendarManager getManager() {
		return manager;
	}

	public LocalDate getSelectedDate() {
		return manager.getSelectedDate();
	}

	public CalendarMode getState() {
		return manager != null ? manager.getMode() : null;
	}

	public LinearLayout getWeeksView() {
		return weeksLayout;
	}

	@Override
	public void onClick( View v) {
		if (manager == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.prev) {
			// The view is redrawn only when the manager reports true from the page move.
			if (manager.previousPage()) {
				refresh();
			}
		} else if (id == R.id.next) {
			 Log.d("CalendarView", "next");
			if (manager.nextPage()) {
				Log.d("CalendarView", "populate");
				refresh();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		touchHandler.release();
	}

	@SuppressLint
	("SimpleDateFormat")
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById( R.id.title);
		prevButton = (ImageButton) findViewById( R.id.prev);
		nextButton = (ImageButton) findViewById( R.id.next);

		weeksLayout = (LinearLayout) findViewById( R.id.weeks);

		headerLayout = (RelativeLayout) findViewById( R.id.header);

		selectionTitle = (TextView) findViewById( R.id.selection_title);
		today = new Date( System.currentTimeMillis());
		dateFormat = new SimpleDateFormat( "yyyy-MM-dd");
		// Shows today's date until refresh replaces it with the manager's title.
		titleView.setText( dateFormat.format( today));
		prevButton.setOnClickListener( this);
		nextButton.setOnClickListener( this);

		updateDayNames();
		// Draws nothing if no manager has been set yet.
		refresh();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return touchHandler.onInterceptTouchEvent( ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Default handling still runs, but the touch handler's answer is what is returned.
		super.onTouchEvent( event);
		return touchHandler.onTouchEvent( event);
	}

	public void setListener(CalendarListener calendarListener) {
		this.listener = calendarListener;
	}

	public void setTitle(String title) {
		// Hides the selection title and gives it a listener that logs the given title.
		selectionTitle.setVisibility( View.GONE);
		titleView.setText( title);
		selectionTitle.setOnClickListener( new TitleClickListener( this, title));
	}
}
