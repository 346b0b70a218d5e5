// Stands in for the haibin CalendarView fork's Calendar (one day of the grid), not served on Maven Central.
package com.haibin.calendarview;

/**
 * One day: year, month (1-12) and day, and whether it lies in the month its grid shows and is
 * today.
 */
public class Calendar implements Comparable<Calendar> {
    private final int year;
    private final int month;
    private final int day;
    boolean currentMonth = true;
    boolean currentDay;

    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    static Calendar of(java.util.Calendar c) {
        return new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    /**
     * Local midnight at the start of this day.
     */
    public long getTimeInMillis() {
        return toJava().getTimeInMillis();
    }

    java.util.Calendar toJava() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    /**
     * The day the given number of days away (a new object, in the current month and not today).
     */
    Calendar plusDays(int days) {
        java.util.Calendar c = toJava();
        c.add(java.util.Calendar.DAY_OF_MONTH, days);
        return of(c);
    }

    /**
     * java.util.Calendar.SUNDAY .. SATURDAY.
     */
    int weekday() {
        return toJava().get(java.util.Calendar.DAY_OF_WEEK);
    }

    @Override
    public int compareTo(Calendar o) {
        if (year != o.year) return year < o.year ? -1 : 1;
        if (month != o.month) return month < o.month ? -1 : 1;
        return Integer.compare(day, o.day);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && compareTo((Calendar) o) == 0;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 31 + day;
    }
}
