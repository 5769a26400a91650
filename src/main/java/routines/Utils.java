/*
 * Static helpers that test whether a date falls in the first four months, turn years into text,
 * build the body of an SQL IN list, and compute the delay until a daily "HH:MM:SS" trigger time.
 * The month test maps Calendar's month number to a constant through getStringMonth, and
 * isAfterTrentaAprile negates it. The delay is computed from getTriggerDate, which adds the parsed
 * hours, minutes and seconds to today's midnight from getDateWithoutTime. Every Calendar here
 * comes from Calendar.getInstance, so the default time zone applies.
 */
package routines;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Utils {

    private static final 
    String GENNAIO = "GENNAIO";
    private static final 
    String FEBBRAIO = "FEBBRAIO";
    private static final 
    String MARZO = "MARZO";
    private static final 
    String APRILE = "APRILE";
    private static final 
    String MAGGIO = "MAGGIO";
    private static final 
    String GIUGNO = "GIUGNO";
    private static final 
    String LUGLIO = "LUGLIO";
    private static final 
    String AGOSTO = "AGOSTO";
    private static final 
    String SETTEMBRE = "SETTEMBRE";
    private static final 
    String OTTOBRE = "OTTOBRE";
    private static final 
    String NOVEMBRE = "NOVEMBRE";
    private static final 
    String DICEMBRE = "DICEMBRE";
    
	/**
	 * True for January through April, which are months 0 to 3, at any time of day. So 30 April at
	 * 23:59 gives true and 1 May gives false.
	 */
	public static boolean isEntroTrentaAprile(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int month = cal.get(Calendar.MONTH);
        if (getStringMonth(month).equals(GENNAIO) || 
        		getStringMonth(month).equals(FEBBRAIO) ||
        		getStringMonth(month).equals(MARZO) ||
        		getStringMonth(month).equals(APRILE)) 
        {
        	return true;
        }else{
        	return false;
        }
	}

	/**
	 * True from 1 May to 31 December of the date's own year.
	 */
	public static boolean isAfterTrentaAprile(Date date) {
        return !isEntroTrentaAprile(date);
	}
	
	// dato int 0 torna stringa "GENNAIO"
	private static String getStringMonth(int month){
		// Calendar.MONTH is zero-based, so 0 maps to GENNAIO and 11 to DICEMBRE. Any other number
		// falls through to null.
		switch (month) {
		case Calendar.JANUARY:
			return GENNAIO;
		case Calendar.FEBRUARY:
			return FEBBRAIO;
		case Calendar.MARCH:
			return MARZO;
		case Calendar.APRIL:
			return APRILE;
		case Calendar.MAY:
			return MAGGIO;
		case Calendar.JUNE:
			return GIUGNO;
		case Calendar.JULY:
			return LUGLIO;
		case Calendar.AUGUST:
			return AGOSTO;
		case Calendar.SEPTEMBER:
			return SETTEMBRE;
		case Calendar.OCTOBER:
			return OTTOBRE;
		case Calendar.NOVEMBER:
			return NOVEMBRE;
		case Calendar.DECEMBER:
			return DICEMBRE;

		}
		return null;
	}

	public static String getYearString(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        return String.valueOf(year);
	}	
   
	public static String getYearBeforeString(Date date) {
		Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        year = year - 1;
		return String.valueOf(year);
	}
	
	/**
	 * Each element is quoted, with inner quotes doubled, and elements are joined by commas, e.g.
	 * [a, b'c] gives 'a','b''c'. An empty list returns null rather than an empty string, and a
	 * null element becomes 'null' through String.valueOf.
	 */
	public static String stringArrayToInClause(List<String> lista) {
        if (lista.isEmpty())
            return null;
        String splittedString = "";
        for (String s : lista) {
            // gli apici singoli vengono raddoppiati per l'SQL
            splittedString += "'" + String.valueOf(s).replace("'", "''") + "',";
        }
        // Drops the comma left after the last element.
        if (splittedString.endsWith(",")) 
        	splittedString = splittedString.substring(0, splittedString.length()-1);
		return splittedString;
	}
	
	/**
	 * If today's trigger has already passed, the trigger moves one day forward. For example, at
	 * 10:00 with "09:30:00" this returns 84,600,000 (23.5 hours), and at 09:00 it returns
	 * 1,800,000. If the trigger time is exactly now, it returns 0.
	 */
	public static Long getMillisFromNowAndTriggerDate(String triggerTime) {
        Date now = new Date();
        Date triggerDate = getTriggerDate(triggerTime);
        long triggerDateMillis = triggerDate.getTime();
        long nowMillis = now.getTime();
        if (nowMillis > triggerDateMillis) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(triggerDate);
            // A lenient Calendar rolls a day past the month's end into the next month.
            cal.set(Calendar.DAY_OF_MONTH,cal.get(Calendar.DAY_OF_MONTH)+1);
        	triggerDate = cal.getTime();
            triggerDateMillis = triggerDate.getTime();
            

        }
        return triggerDateMillis - nowMillis;
	}

	/**
	 * triggerTime needs at least three colon-separated parts, or the minute or second helper
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private static String getHourFromTriggerTime(String triggerTime) {
        String[] arr = triggerTime.split(":");
		return arr[0];
	}
	
	private static String getMinutesFromTriggerTime(String triggerTime) {
        String[] arr = triggerTime.split(":");
		return arr[1];
	}
	
	private static String getSecondsFromTriggerTime(String triggerTime) {
        String[] arr = triggerTime.split(":");
		return arr[2];
	}
	
	// torna la data odierna con ora = 00:00:00
    private static Date getDateWithoutTime(){
    	Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
    }
	
	/**
	 * The values are added to midnight, not set, so large values roll over: "25:00:00" gives 01:00
	 * tomorrow. A non-numeric part makes Integer.parseInt throw NumberFormatException.
	 */
	public static Date getTriggerDate(String triggerTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDateWithoutTime());
        int hours = Integer.parseInt(getHourFromTriggerTime(triggerTime));
        int minutes = Integer.parseInt(getMinutesFromTriggerTime(triggerTime));
        int seconds = Integer.parseInt(getSecondsFromTriggerTime(triggerTime));


        calendar.add(Calendar.HOUR_OF_DAY, hours);
        calendar.add(Calendar.MINUTE, minutes);
        calendar.add(Calendar.SECOND, seconds);
        return calendar.getTime();
	}
	
}
