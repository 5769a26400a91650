/*
 * Parses the command-line arguments and prints the result of each Utils routine for them, one
 * labelled line per routine.
 */
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import routines.Utils;

/**
 * Calls each routine of the library on the arguments: a date (yyyy-MM-dd), a trigger time (H:m:s)
 * and the items of an SQL IN list.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// The first argument must match yyyy-MM-dd or parse throws ParseException out of main;
		// with fewer than two arguments the indexing throws ArrayIndexOutOfBoundsException.
		Date date = new SimpleDateFormat("yyyy-MM-dd").parse(args[0]);
		String triggerTime = args[1];
		// With exactly two arguments this list is empty.
		List<String> items = Arrays.asList(args).subList(2, args.length);
		System.out.println("isEntroTrentaAprile: " + Utils.isEntroTrentaAprile(date));
		System.out.println("isAfterTrentaAprile: " + Utils.isAfterTrentaAprile(date));
		System.out.println("getYearString: " + Utils.getYearString(date));
		System.out.println("getYearBeforeString: " + Utils.getYearBeforeString(date));
		System.out.println("stringArrayToInClause: " + Utils.stringArrayToInClause(items));
		System.out.println("getTriggerDate: " + Utils.getTriggerDate(triggerTime));
		System.out.println("getMillisFromNowAndTriggerDate: " + Utils.getMillisFromNowAndTriggerDate(triggerTime));
	}
}
