// Stand-in for the HorizontalCalendar library (devs.mulham.horizontalcalendar), which no registry
// here serves: a strip of day cells (month, day number, day name) from the start to the end date
// in a HorizontalCalendarView. A tap selects a day and tells the listener; scrolling and long
// clicks are passed on too.
package devs.mulham.horizontalcalendar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Only setCalendarListener is public here, while the library's HorizontalCalendar also has methods
 * such as selectDate, goToDate, getSelectedDate and refresh.
 */
public class HorizontalCalendar {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final HorizontalCalendarView calendarView;
    private final Calendar startDay;
    private final int dayCount;
    private final int datesNumberOnScreen;
    private final SimpleDateFormat dayNameFormat;
    private final SimpleDateFormat dayNumberFormat;
    private final SimpleDateFormat monthFormat;
    private final boolean showDayName;
    private final boolean showMonthName;
    private final int textColorNormal;
    private final int textColorSelected;
    private final int selectedDateBackground;
    private final int selectorColor;
    private int selectedPosition;
    private HorizontalCalendarListener calendarListener;

    private HorizontalCalendar(Builder builder, HorizontalCalendarView calendarView) {
        this.calendarView = calendarView;
        startDay = midnight(builder.startDate);
        dayCount = daysFromStart(builder.endDate) + 1;
        datesNumberOnScreen = builder.datesNumberOnScreen;
        dayNameFormat = new SimpleDateFormat(builder.dayNameFormat);
        dayNumberFormat = new SimpleDateFormat(builder.dayNumberFormat);
        monthFormat = new SimpleDateFormat(builder.monthFormat);
        showDayName = builder.showDayName;
        showMonthName = builder.showMonthName;
        textColorNormal = builder.textColorNormal;
        textColorSelected = builder.textColorSelected;
        selectedDateBackground = builder.selectedDateBackground;
        selectorColor = builder.selectorColor;
        selectedPosition = Math.max(0, Math.min(dayCount - 1, daysFromStart(builder.defaultSelectedDate)));

        calendarView.setLayoutManager(new LinearLayoutManager(calendarView.getContext(),
                LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
                // Each cell takes its share of the strip, so datesNumberOnScreen days fill the width.
                if (getWidth() > 0) {
                    child.getLayoutParams().width = getWidth() / datesNumberOnScreen;
                }
                super.measureChildWithMargins(child, widthUsed, heightUsed);
            }
        });
        calendarView.setAdapter(new DaysAdapter());
        calendarView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (calendarListener != null) {
                    calendarListener.onCalendarScroll(HorizontalCalendar.this.calendarView, dx, dy);
                }
            }
        });
        // The selected day starts in the middle of the strip.
        ((LinearLayoutManager) calendarView.getLayoutManager())
                .scrollToPositionWithOffset(Math.max(0, selectedPosition - datesNumberOnScreen / 2), 0);
    }

    public void setCalendarListener(HorizontalCalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    private static Calendar midnight(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private int daysFromStart(Date date) {
        // Rounding absorbs the hour gained or lost at daylight saving changes.
        return Math.round((midnight(date).getTimeInMillis() - startDay.getTimeInMillis()) / (float) DAY_MS);
    }

    private Date dateAt(int position) {
        Calendar c = (Calendar) startDay.clone();
        c.add(Calendar.DAY_OF_MONTH, position);
        return c.getTime();
    }

    /**
     * A tap selects the day where it stands and only redraws the old and new cells; the library
     * also scrolls the selected date to the centre of the strip.
     */
    private void selectDate(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        calendarView.getAdapter().notifyItemChanged(previous);
        calendarView.getAdapter().notifyItemChanged(position);
        if (calendarListener != null) {
            calendarListener.onDateSelected(dateAt(position), position);
        }
    }

    private class DayViewHolder extends RecyclerView.ViewHolder {

        final TextView monthView;
        final TextView dayNumberView;
        final TextView dayNameView;
        final View selectorView;

        DayViewHolder(LinearLayout cell) {
            super(cell);
            monthView = (TextView) cell.getChildAt(0);
            dayNumberView = (TextView) cell.getChildAt(1);
            dayNameView = (TextView) cell.getChildAt(2);
            selectorView = cell.getChildAt(3);
        }
    }

    private class DaysAdapter extends RecyclerView.Adapter<DayViewHolder> {

        @Override
        public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            float density = parent.getResources().getDisplayMetrics().density;
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(0, Math.round(6 * density), 0, 0);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.addView(newText(cell, 12));
            TextView dayNumber = newText(cell, 20);
            dayNumber.setTypeface(Typeface.DEFAULT_BOLD);
            cell.addView(dayNumber);
            cell.addView(newText(cell, 12));
            View selector = new View(parent.getContext());
            LinearLayout.LayoutParams selectorParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Math.round(3 * density));
            selectorParams.topMargin = Math.round(4 * density);
            selector.setLayoutParams(selectorParams);
            selector.setBackgroundColor(selectorColor);
            cell.addView(selector);

            final DayViewHolder holder = new DayViewHolder(cell);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        selectDate(position);
                    }
                }
            });
            cell.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition();
                    return position != RecyclerView.NO_POSITION && calendarListener != null
                            && calendarListener.onDateLongClicked(dateAt(position), position);
                }
            });
            return holder;
        }

        private TextView newText(LinearLayout cell, int sizeSp) {
            TextView text = new TextView(cell.getContext());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            text.setGravity(Gravity.CENTER);
            return text;
        }

        @Override
        public void onBindViewHolder(DayViewHolder holder, int position) {
            Date date = dateAt(position);
            boolean selected = position == selectedPosition;
            int textColor = selected ? textColorSelected : textColorNormal;

            holder.monthView.setText(monthFormat.format(date));
            holder.monthView.setVisibility(showMonthName ? View.VISIBLE : View.GONE);
            holder.dayNumberView.setText(dayNumberFormat.format(date));
            holder.dayNameView.setText(dayNameFormat.format(date));
            holder.dayNameView.setVisibility(showDayName ? View.VISIBLE : View.GONE);
            holder.monthView.setTextColor(textColor);
            holder.dayNumberView.setTextColor(textColor);
            holder.dayNameView.setTextColor(textColor);
            holder.selectorView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setBackgroundColor(selected ? selectedDateBackground : Color.TRANSPARENT);
        }

        @Override
        public int getItemCount() {
            return dayCount;
        }
    }

    public static class Builder {

        private final Activity activity;
        private final int viewId;
        private Date startDate;
        private Date endDate;
        private int datesNumberOnScreen;
        private String dayNameFormat;
        private String dayNumberFormat;
        private String monthFormat;
        private boolean showDayName;
        private boolean showMonthName;
        private int textColorNormal;
        private int textColorSelected;
        private int selectedDateBackground;
        private int selectorColor;
        private Date defaultSelectedDate;

        public Builder(Activity activity, int viewId) {
            this.activity = activity;
            this.viewId = viewId;
        }

        public Builder startDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        public Builder endDate(Date endDate) {
            this.endDate = endDate;
            return this;
        }

        public Builder datesNumberOnScreen(int datesNumberOnScreen) {
            this.datesNumberOnScreen = datesNumberOnScreen;
            return this;
        }

        public Builder dayNameFormat(String format) {
            dayNameFormat = format;
            return this;
        }

        public Builder dayNumberFormat(String format) {
            dayNumberFormat = format;
            return this;
        }

        public Builder monthFormat(String format) {
            monthFormat = format;
            return this;
        }

        public Builder showDayName(boolean show) {
            showDayName = show;
            return this;
        }

        public Builder showMonthName(boolean show) {
            showMonthName = show;
            return this;
        }

        public Builder textColor(int normalColor, int selectedColor) {
            textColorNormal = normalColor;
            textColorSelected = selectedColor;
            return this;
        }

        public Builder selectedDateBackground(int color) {
            selectedDateBackground = color;
            return this;
        }

        public Builder selectorColor(int color) {
            selectorColor = color;
            return this;
        }

        public Builder defaultSelectedDate(Date date) {
            defaultSelectedDate = date;
            return this;
        }

        /**
         * Fills the HorizontalCalendarView with the given id, which must already be in the
         * activity's view tree.
         */
        public HorizontalCalendar build() {
            HorizontalCalendarView view = (HorizontalCalendarView) activity.findViewById(viewId);
            return new HorizontalCalendar(this, view);
        }
    }
}
