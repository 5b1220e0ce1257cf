/*
 * Captures the clock once, at construction, and turns it into a set of ready-made date and time
 * strings. It also provides helpers that map between zero-based month indexes and English month
 * names, and that compare "month/day/year" strings. The constructor runs setCurrentDate and then
 * setCurrentTime, and inside setCurrentDate each step fills fields that later steps read, ending
 * in structureDateStrings. The getters only return those stored values, so a DateTime never
 * advances; callers wanting a fresh reading build a new one, as getInstance does. Helpers that
 * take date strings parse their arguments and do not touch the stored fields.
 */
package logic;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateTime {
    private int currentMonth;
    private int currentDay;
    private int currentYear;
    /**
     * Holds the Calendar.DAY_OF_WEEK value, from 1 for Sunday to 7 for Saturday.
     */
    private int currentDayOfWeek;
    private String currentMonthString;
    /**
     * Zero-padded "MM/DD/YYYY", which getFirstDayInMonthDate and getLastDayInMonthDate split on
     * "/".
     */
    private String currentShortDate;
    private String currentDate;
    private String currentLongDate;
    private String currentTime;
    private String currentTimeLong;
    private String currentTimeShort;
    private String currentTimeMilitary;
    private String currentShortYear;
    /**
     * Month indexes are zero-based, matching what Calendar.MONTH returns, so currentMonth compares
     * to these directly; add 1 to get the number written in a date string.
     */
    public static final int JANUARY = 0;
    public static final int FEBRUARY = 1;
    public static final int MARCH = 2;
    public static final int APRIL = 3;
    public static final int MAY = 4;
    public static final int JUNE = 5;
    public static final int JULY = 6;
    public static final int AUGUST = 7;
    public static final int SEPTEMBER = 8;
    public static final int OCTOBER = 9;
    public static final int NOVEMBER = 10;
    public static final int DECEMBER = 11;

    /**
     * Every field is filled here and never again, so all getters report the moment of
     * construction.
     */
    public DateTime () {
        this.setCurrentDateTime();
    }

    /**
     * Returns a new object on each call rather than a shared one, so each call reads the clock
     * again.
     */
    public static DateTime getInstance() {
        return new DateTime();
    }

    private void setCurrentDateTime() {
        this.setCurrentDate();
        this.setCurrentTime();
    }

    /**
     * Order matters: setCurrentMonthString reads currentMonth, setCurrentShortYear reads
     * currentYear, and structureDateStrings reads month, day, weekday and year, so each must run
     * after the steps that set them.
     */
    private void setCurrentDate () {
        this.setCurrentMonth();
        this.setCurrentMonthString();
        this.setCurrentDay();
        this.setCurrentDayOfWeek();
        this.setCurrentYear();
        this.setCurrentShortYear();
        this.structureDateStrings();
    }
    private void setCurrentMonth () {
        // A new GregorianCalendar reads the current moment in the default time zone and locale.
        GregorianCalendar c = new GregorianCalendar ();
        currentMonth = c.get(Calendar.MONTH);
    }

    private void setCurrentDay () {
        GregorianCalendar c = new GregorianCalendar();
        currentDay = c.get(Calendar.DAY_OF_MONTH);
    }

    private void setCurrentDayOfWeek () {
        GregorianCalendar c = new GregorianCalendar();
        currentDayOfWeek = c.get(Calendar.DAY_OF_WEEK);
    }

    private void setCurrentYear () {
        GregorianCalendar c = new GregorianCalendar();
        currentYear = c.get(Calendar.YEAR);
    }

    private void setCurrentShortYear () {
        // Keeps characters 2 and 3 of the year text, e.g. 2024 gives "24"; this assumes a
        // four-digit year, since a shorter string makes substring throw.
        String tempYear = Integer.toString(currentYear);
        tempYear = tempYear.substring(2,4);

        this.currentShortYear = tempYear;
    }

    /**
     * Applies the Gregorian leap-year rule (every fourth year, except centuries not divisible by
     * 400), so 2000 is a leap year and 1900 is not; the calendar's own current date plays no part.
     */
    public boolean getIsLeapYear (int year) {
        GregorianCalendar c = new GregorianCalendar();

        return c.isLeapYear(year);

    }

    /**
     * Returns the weekday of the given date as Calendar.DAY_OF_WEEK, 1 (Sunday) to 7 (Saturday).
     * Month is zero-based as Calendar.set expects, so passing 1 means February, and a lenient
     * calendar rolls an out-of-range day forward, e.g. day 32 of January lands on February 1.
     */
    public int getDayOfMonth (int year, int month, int day) {
        int week = 0;
        GregorianCalendar c = new GregorianCalendar();
        c.set(year,month,day);
        week = c.get(Calendar.DAY_OF_WEEK);

        return week;

    }

    /**
     * Reads the first "/"-separated field as a one-based month and subtracts 1 for getMonthName,
     * e.g. "3/14/2024" gives 3, then index 2, then "March"; a non-numeric field throws
     * NumberFormatException.
     */
    public String getMonthNameFromFormattedDate (String formattedDate) {                   //M/D/YYYY
        String[] val = formattedDate.split("/");
        int monthNumber = Integer.valueOf(val[0]);

        return this.getMonthName(monthNumber-1);
    }

    /**
     * Returns the second field exactly as written, so padding survives: "03/07/2024" gives "07"
     * while "3/7/2024" gives "7"; input with fewer than two fields throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getDayNumberFromFormattedDate(String formattedDate) {
        String[] val = formattedDate.split("/");

        return val[1];
    }

    /**
     * Returns the third field as text; nothing here checks that it is numeric or four digits.
     */
    public String getYearNumberFromFormattedDate(String formattedDate) {
        String[] val = formattedDate.split("/");

        return val[2];
    }


    /**
     * Dates are month/day/year strings and both ends are inclusive.
     */
    public boolean isDateInRange(String dateToCheck, String beginningDate, String endingDate) {
        // Both checks must hold: beginning on or before the date, and the date on or before the
        // end. For "5/10/2024" between "5/1/2024" and "5/31/2024", 1 <= 10 and 10 <= 31, giving
        // true.
        return dateRangeCheck(beginningDate, dateToCheck) && dateRangeCheck(dateToCheck, endingDate);
    }

    /**
     * Returns true when beginningDate is on or before endingDate, so equal dates pass. It compares
     * years, looks at months only on a year tie, and looks at days only on a month tie. For
     * "12/31/2023" against "1/1/2024", 2023 < 2024 settles it as true without looking at month 12
     * > 1. Fields are parsed as integers, so "01" and "1" compare equal.
     */
    public boolean dateRangeCheck(String beginningDate, String endingDate) {        //date format submitted: MM/DD/YYYY
        boolean valid = true;
        String[] firstDate = beginningDate.split("/");
        String[] secondDate = endingDate.split("/");

        if (Integer.valueOf(firstDate[2]) > Integer.valueOf(secondDate[2])) {            //check the year range
            valid = false;
        }

        else if (Integer.valueOf(firstDate[2]).equals(Integer.valueOf(secondDate[2])))    //if the years are the same, check the month range
        {
            if (Integer.valueOf(firstDate[0]) > Integer.valueOf(secondDate[0])) {
                valid = false;
            }

            else if (Integer.valueOf(firstDate[0]).equals(Integer.valueOf(secondDate[0]))) {    //if the months are the same, check the day range
                if (Integer.valueOf(firstDate[1]) > Integer.valueOf(secondDate[1])) {
                    valid = false;
                }
            }
        }

        return valid;
    }

    /**
     * Reuses month and year from currentShortDate and fixes the day at "01", e.g. "03/14/2024"
     * becomes "03/01/2024".
     */
    public String getFirstDayInMonthDate () {
        String[] date = this.getCurrentShortDate().split("/");

        return date[0] + "/" + "01" + "/" + date[2];
    }

    /**
     * The day comes from getNumberOfDaysInMonth with the zero-based currentMonth, e.g.
     * "02/14/2024" becomes "02/29/2024" because 2024 is a leap year; the count is at least 28, so
     * it is always two digits.
     */
    public String getLastDayInMonthDate() {
        String[] date = this.getCurrentShortDate().split("/");

        return date[0] + "/" + getNumberOfDaysInMonth(this.currentMonth, this.currentYear) + "/" + date[2];
    }

    /**
     * Maps an exact, case-sensitive English month name to its zero-based index; any other text,
     * such as "jan" or "JANUARY", falls through and returns 0, the same as January.
     */
    public int getMonthNumber(String monthName) {
        int monthNum = 0;

        if (monthName.equals("January")) {
            monthNum = DateTime.JANUARY;
        }

        else if (monthName.equals("February")) {
            monthNum = DateTime.FEBRUARY;
        }


        else if (monthName.equals("March")) {
            monthNum = DateTime.MARCH;
        }


        else if (monthName.equals("April")) {
            monthNum = DateTime.APRIL;
        }

        else if (monthName.equals("May")) {
            monthNum = DateTime.MAY;
        }

        else if (monthName.equals("June")) {
            monthNum = DateTime.JUNE;
        }

        else if (monthName.equals("July")) {
            monthNum = DateTime.JULY;
        }

        else if (monthName.equals("August")) {
            monthNum = DateTime.AUGUST;
        }

        else if (monthName.equals("September")) {
            monthNum = DateTime.SEPTEMBER;
        }

        else if (monthName.equals("October")) {
            monthNum = DateTime.OCTOBER;
        }

        else if (monthName.equals("November")) {
            monthNum = DateTime.NOVEMBER;
        }

        else if (monthName.equals("December")) {
            monthNum = DateTime.DECEMBER;
        }

        return monthNum;
    }

    /**
     * Converts indexes 0 to 11 back into names; any other number returns "January", so the result
     * cannot tell a bad index apart from January.
     */
    public String getMonthName(int monthNumber) {
        String month = "January";
        switch (monthNumber)
        {
            case DateTime.JANUARY:
                month = "January";
                break;

            case DateTime.FEBRUARY:
                month = "February";
                break;

            case DateTime.MARCH:
                month = "March";
                break;

            case DateTime.APRIL:
                month = "April";
                break;

            case DateTime.MAY:
                month = "May";
                break;

            case DateTime.JUNE:
                month = "June";
                break;

            case DateTime.JULY:
                month = "July";
                break;

            case DateTime.AUGUST:
                month = "August";
                break;

            case DateTime.SEPTEMBER:
                month = "September";
                break;

            case DateTime.OCTOBER:
                month = "October";
                break;

            case DateTime.NOVEMBER:
                month = "November";
                break;

            case DateTime.DECEMBER:
                month = "December";
                break;

            default:
                month = "January";
                break;

        }
        return month;
    }


    /**
     * Public, but it reads currentMonth, so it gives the right name only after setCurrentMonth has
     * run, as setCurrentDate arranges.
     */
    public void setCurrentMonthString () {
        int m = this.getCurrentMonth();
        String month = "January";
        switch (m)
        {
            case DateTime.JANUARY:
                month = "January";
                break;

            case DateTime.FEBRUARY:
                month = "February";
                break;

            case DateTime.MARCH:
                month = "March";
                break;

            case DateTime.APRIL:
                month = "April";
                break;

            case DateTime.MAY:
                month = "May";
                break;

            case DateTime.JUNE:
                month = "June";
                break;

            case DateTime.JULY:
                month = "July";
                break;

            case DateTime.AUGUST:
                month = "August";
                break;

            case DateTime.SEPTEMBER:
                month = "September";
                break;

            case DateTime.OCTOBER:
                month = "October";
                break;

            case DateTime.NOVEMBER:
                month = "November";
                break;

            case DateTime.DECEMBER:
                month = "December";
                break;

            default:
                month = "January";
                break;

        }

        this.currentMonthString = month;

    }

    /**
     * Names the month before the given zero-based index, wrapping January back to "December"; an
     * index outside 0 to 11 returns "January".
     */
    public String getPreviousMonth(int monthNumber) {
        String prevMonth = "January";
        switch (monthNumber)
        {
            case DateTime.JANUARY:
                prevMonth = "December";
                break;

            case DateTime.FEBRUARY:
                prevMonth = "January";
                break;

            case DateTime.MARCH:
                prevMonth = "February";
                break;

            case DateTime.APRIL:
                prevMonth = "March";
                break;

            case DateTime.MAY:
                prevMonth = "April";
                break;

            case DateTime.JUNE:
                prevMonth = "May";
                break;

            case DateTime.JULY:
                prevMonth = "June";
                break;

            case DateTime.AUGUST:
                prevMonth = "July";
                break;

            case DateTime.SEPTEMBER:
                prevMonth = "August";
                break;

            case DateTime.OCTOBER:
                prevMonth = "September";
                break;

            case DateTime.NOVEMBER:
                prevMonth = "October";
                break;

            case DateTime.DECEMBER:
                prevMonth = "November";
                break;

            default:
                prevMonth = "January";
                break;

        }

        return prevMonth;
    }

    /**
     * Names the month after the given zero-based index, wrapping December to "January";
     * out-of-range indexes also give "January".
     */
    public String getNextMonth(int monthNumber) {
        String nextMonth = "January";
        switch (monthNumber)
        {
            case DateTime.JANUARY:
                nextMonth = "February";
                break;

            case DateTime.FEBRUARY:
                nextMonth = "March";
                break;

            case DateTime.MARCH:
                nextMonth = "April";
                break;

            case DateTime.APRIL:
                nextMonth = "May";
                break;

            case DateTime.MAY:
                nextMonth = "June";
                break;

            case DateTime.JUNE:
                nextMonth = "July";
                break;

            case DateTime.JULY:
                nextMonth = "August";
                break;

            case DateTime.AUGUST:
                nextMonth = "September";
                break;

            case DateTime.SEPTEMBER:
                nextMonth = "October";
                break;

            case DateTime.OCTOBER:
                nextMonth = "November";
                break;

            case DateTime.NOVEMBER:
                nextMonth = "December";
                break;

            case DateTime.DECEMBER:
                nextMonth = "January";
                break;

            default:
                nextMonth = "January";
                break;

        }

        return nextMonth;
    }

    /**
     * Works on full names rather than indexes and matches case-sensitively; unlike
     * getPreviousMonth, an unrecognised name yields an empty string.
     */
    public String getPreviousMonthName (String currentMonth) {
        String previousMonth = "";

        if (currentMonth.equals("January"))
            previousMonth = "December";

        else if (currentMonth.equals("February"))
            previousMonth = "January";

        else if (currentMonth.equals("March"))
            previousMonth = "February";

        else if (currentMonth.equals("April"))
            previousMonth = "March";

        else if (currentMonth.equals("May"))
            previousMonth = "April";

        else if (currentMonth.equals("June"))
            previousMonth = "May";

        else if (currentMonth.equals("July"))
            previousMonth ="June";

        else if (currentMonth.equals("August"))
            previousMonth = "July";

        else if (currentMonth.equals("September"))
            previousMonth = "August";

        else if (currentMonth.equals("October"))
            previousMonth = "September";

        else if (currentMonth.equals("November"))
            previousMonth = "October";

        else if (currentMonth.equals("December"))
            previousMonth = "November";

        return previousMonth;
    }

    /**
     * Every test runs, but at most one can match because the constants differ; an unmatched value
     * keeps the initial "January".
     */
    public String getCurrentMonthName(int mth) {
        String currMonth = "January";
            if (mth == DateTime.JANUARY) currMonth = "January";
            if (mth == DateTime.FEBRUARY) currMonth = "February";
            if (mth == DateTime.MARCH) currMonth = "March";
            if (mth == DateTime.APRIL) currMonth = "April";
            if (mth == DateTime.MAY) currMonth = "May";
            if (mth == DateTime.JUNE) currMonth = "June";
            if (mth == DateTime.JULY) currMonth = "July";
            if (mth == DateTime.AUGUST) currMonth = "August";
            if (mth == DateTime.SEPTEMBER) currMonth = "September";
            if (mth == DateTime.OCTOBER) currMonth = "October";
            if (mth == DateTime.NOVEMBER) currMonth = "November";
            if (mth == DateTime.DECEMBER) currMonth = "December";
        return currMonth;
    }

    private void setCurrentTime() {
        //get the time

        GregorianCalendar c = new GregorianCalendar ();
        int h =  c.get(Calendar.HOUR);                  // 0-11
        int m =  c.get(Calendar.MINUTE);                // 0-59
        int s =  c.get(Calendar.SECOND);                // 0-59
        int ampm=  c.get(Calendar.AM_PM);               // 0 = AM and 1 = PM
        String militaryHour = "";

        String hr;
        if(h < 10) hr = "0"+ h ;
        else hr = "" + h;
        // Calendar.HOUR is 0 at both midnight and noon, and a 12-hour display shows that hour as
        // 12.
        if (hr.equals("00"))
            hr = "12";

        String min;
        if(m < 10) min = "0"+ m ;
        else min = "" + m;

        String sec;
        if(s < 10) sec = "0"+ s ;
        else sec = "" + s;

        String s_ampm;
        if(ampm == 0) s_ampm = "AM" ;
        else s_ampm = "PM";

        // The 24-hour hour is rebuilt from the raw h, not from hr: AM keeps h with a leading zero,
        // so midnight gives "00", and PM adds 12, so noon (h = 0) gives 12 and 11 PM gives 23.
        if (ampm == 0) {                    // if it is AM
            if (h < 10)
                militaryHour = "0" + h;
            else
                militaryHour = "" + h;
        }

        else {                              // if it is PM
            h = h + 12;
            militaryHour = "" + h;
        }

        // Worked example for 3:05:09 PM: h = 3, m = 5, s = 9, ampm = 1, giving "03:05:09",
        // "03:05:09 PM", "03:05 PM" and military "1505", which has hours and minutes only and no
        // colon.
        this.currentTime = hr + ":" + min + ":" + sec;
        this.currentTimeLong = hr + ":" + min + ":" + sec + " " + s_ampm;
        this.currentTimeShort = hr + ":" + min + " " + s_ampm;
        this.currentTimeMilitary = militaryHour + min;
    }

    /**
     * Must run after the month, day, weekday and year fields are set. For month index 2, day 7,
     * year 2024 it yields currentDate "Mar. 7, 2024" and currentShortDate "03/07/2024".
     * currentLongDate takes the form "<weekday>, March 7, 2024", with the weekday taken from
     * currentDayOfWeek.
     */
    private void structureDateStrings ()
    {
        String sMonthNum = "";
        String sDay = "";

        String month;
        String month_long;
        String dayOfWeek_long;
        int monthNum;

        month = this.getFormattedMonth(this.currentMonth);
        this.getFormattedDayOfWeek(this.currentDayOfWeek);
        month_long = this.getFormattedMonth_Long(this.currentMonth);
        dayOfWeek_long = this.getFormattedDayOfWeek_Long(this.currentDayOfWeek);

        // currentMonth is zero-based, so 1 is added to get the written month number.
        monthNum = currentMonth + 1;

        this.currentDate = month + " " + this.currentDay + ", " + this.currentYear;
        this.currentLongDate = dayOfWeek_long + ", " + month_long + " " + this.currentDay + ", " + this.currentYear;

        // One-digit months and days get a leading zero so the short date always has the form
        // MM/DD/YYYY.
        if (monthNum > 9)
            sMonthNum = String.valueOf(monthNum);
        else
            sMonthNum = "0" + String.valueOf(monthNum);

        if (currentDay > 9)
            sDay = String.valueOf(currentDay);
        else
            sDay = "0" + String.valueOf(currentDay);

        this.currentShortDate = sMonthNum + "/" +  sDay + "/" + this.currentYear;
    }

    /**
     * The abbreviations differ in length: May has no period and September is "Sept."; an
     * out-of-range index yields "Not a month", and that text would then appear in the date
     * strings.
     */
    private String getFormattedMonth( int m)
    {
        String mth = "";
        switch (m)
        {
            case DateTime.JANUARY:
                mth = "Jan.";
                break;
            case DateTime.FEBRUARY:
                mth = "Feb.";
                break;
            case DateTime.MARCH:
                mth = "Mar.";
                break;
            case DateTime.APRIL:
                mth = "Apr.";
                break;
            case DateTime.MAY:
                mth = "May";
                break;
            case DateTime.JUNE:
                mth = "Jun.";
                break;
            case DateTime.JULY:
                mth = "Jul.";
                break;
            case DateTime.AUGUST:
                mth = "Aug.";
                break;
            case DateTime.SEPTEMBER:
                mth = "Sept.";
                break;
            case DateTime.OCTOBER:
                mth = "Oct.";
                break;
            case DateTime.NOVEMBER:
                mth = "Nov.";
                break;
            case DateTime.DECEMBER:
                mth = "Dec.";
                break;
            default:
                mth = "Not a month";
                break;
        }
        return mth;
    }

    /**
     * The keys are the Calendar weekday constants, SUNDAY (1) to SATURDAY (7), as stored in
     * currentDayOfWeek.
     */
    private String getFormattedDayOfWeek(int w)
    {
        String dow;
        switch (w)
        {
            case Calendar.SUNDAY:
                dow = "Sun.";
                break;
            case Calendar.MONDAY:
                dow = "Mon.";
                break;
            case Calendar.TUESDAY:
                dow = "Tues.";
                break;
            case Calendar.WEDNESDAY:
                dow = "Wed.";
                break;
            case Calendar.THURSDAY:
                dow = "Thurs.";
                break;
            case Calendar.FRIDAY:
                dow ="Fri.";
                break;
            case Calendar.SATURDAY:
                dow = "Sat.";
                break;
            default:
                dow = "Not a valid day of week";
                break;
        }
        return dow;
    }

    /**
     * Same mapping as getMonthName, except that the fallback is "Not a month" rather than
     * "January".
     */
    private String getFormattedMonth_Long( int m)
    {
        String mth = "";
        switch (m)
        {
            case DateTime.JANUARY:
                mth = "January";
                break;
            case DateTime.FEBRUARY:
                mth = "February";
                break;
            case DateTime.MARCH:
                mth = "March";
                break;
            case DateTime.APRIL:
                mth = "April";
                break;
            case DateTime.MAY:
                mth = "May";
                break;
            case DateTime.JUNE:
                mth = "June";
                break;
            case DateTime.JULY:
                mth = "July";
                break;
            case DateTime.AUGUST:
                mth = "August";
                break;
            case DateTime.SEPTEMBER:
                mth = "September";
                break;
            case DateTime.OCTOBER:
                mth = "October";
                break;
            case DateTime.NOVEMBER:
                mth = "November";
                break;
            case DateTime.DECEMBER:
                mth = "December";
                break;
            default:
                mth = "Not a month";
                break;
        }
        return mth;
    }

    /**
     * Gives the full weekday name for a Calendar.DAY_OF_WEEK value; anything outside 1 to 7 gives
     * "Not a valid day of week".
     */
    private String getFormattedDayOfWeek_Long(int w)
    {
        String dow;
        switch (w)
        {
            case Calendar.SUNDAY:
                dow = "Sunday";
                break;
            case Calendar.MONDAY:
                dow = "Monday";
                break;
            case Calendar.TUESDAY:
                dow = "Tuesday";
                break;
            case Calendar.WEDNESDAY:
                dow = "Wednesday";
                break;
            case Calendar.THURSDAY:
                dow = "Thursday";
                break;
            case Calendar.FRIDAY:
                dow ="Friday";
                break;
            case Calendar.SATURDAY:
                dow = "Saturday";
                break;
            default:
                dow = "Not a valid day of week";
                break;
        }
        return dow;
    }

    /**
     * Month is zero-based, so index 1 is February, which has 29 days in leap years and 28
     * otherwise. April, June, September and November give 30, and every other value, including
     * out-of-range ones, gives 31.
     */
    public int getNumberOfDaysInMonth( int month, int year)
    {
        int daysInMonth = 31;

        if (month == DateTime.FEBRUARY){
            if (this.getIsLeapYear(year) )
                daysInMonth = 29;
            else
                daysInMonth = 28;
        }
        else if (month == DateTime.APRIL || month == DateTime.JUNE || month == DateTime.SEPTEMBER || month == DateTime.NOVEMBER){
            daysInMonth = 30;
        }
        else {
            daysInMonth = 31;
        }

        return daysInMonth;
    }

    public int getCurrentYear() {
        return currentYear;
    }

    /**
     * Two-digit year text set by setCurrentShortYear, e.g. "24".
     */
    public String getCurrentShortYear() {
        return currentShortYear;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public int getCurrentDay () {
        return this.currentDay;
    }

    public String getCurrentShortDate() {
        return currentShortDate;
    }


    public String getCurrentLongDate() {
        return currentLongDate;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getCurrentTimeLong() {
        return currentTimeLong;
    }

    public String getCurrentTimeShort() {
        return currentTimeShort;
    }

    public String getCurrentTimeMilitary() {
        return currentTimeMilitary;
    }

    public int getCurrentMonth() {
        return currentMonth;
    }

    public String getCurrentMonthString() {
        return currentMonthString;
    }

    /**
     * Joins currentDate with the 12-hour currentTime, which carries no AM/PM marker, e.g. "Mar. 7,
     * 2024 03:05:09".
     */
    public String getCurrentDateAndTime() {
        return this.getCurrentDate() + " " + this.getCurrentTime();
    }






}
