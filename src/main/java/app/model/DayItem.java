package app.model;

/**
 * A day of the catch-up week: its day of week (0 = Sunday), that day's name and its date as
 * yyyy.MM.dd.
 */
public class DayItem {
    public int index;
    public String weekName;
    public String date;
}
