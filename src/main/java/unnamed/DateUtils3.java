/*
 * Static date helpers format millisecond times and Date objects with SimpleDateFormat under the
 * Chinese locale, parse strings back into Date, compare two instants by calendar day, and pad
 * display text with a placeholder. Each method first asks PatchProxy whether its redirect handles
 * the call and, if so, returns the dispatched result instead of running its own body. The
 * formatting, parsing and comparing methods build their own SimpleDateFormat or Calendar on each
 * call rather than sharing one.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils3 {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static final Calendar CALENDAR;

	static {
		com.meituan.android.paladin.a.c(-894449978198394144L);
		CALENDAR = Calendar.getInstance();
	}

	public static String formatTime(long time, String format) {
		// The long is boxed into the argument array so the patch redirect receives the same
		// arguments as the method itself.
		Object[] objArr = {new Long(time), format};
		ChangeQuickRedirect changeQuickRedirect = DateUtils3.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1821212)) {
			return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1821212);
		}
		// Date(time) reads time as milliseconds since the epoch, and SimpleDateFormat renders it
		// in the device's default time zone.
		return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
	}

	public static String concatWithPlaceholder(String prefix, String obj, String placeHolder) {
		Object[] objArr = {prefix, obj, placeHolder};
		ChangeQuickRedirect changeQuickRedirect = DateUtils3.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16088871)) {
			return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16088871);
		}
		// A blank value and the literal "0" both count as missing, so prefix "Cost: ", obj "0" and
		// placeholder "--" give "Cost: --".
		if (!TextUtils2.isNotBlank(obj) || "0".equals(obj)) {
			obj = placeHolder;
		}
		// Each single space becomes two, so prefix "At " with obj "10 30" yields "At 10  30".
		return prefix + obj.replace(" ", "  ");
	}

	public static String formatWithPattern(Date date, String pattern) {
		Object[] objArr = {date, pattern};
		ChangeQuickRedirect changeQuickRedirect = DateUtils3.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1518264)) {
			return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1518264);
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static String formatDay(Date date) {
		Object[] objArr = {date};
		ChangeQuickRedirect changeQuickRedirect = DateUtils3.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4605251)) {
			return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4605251);
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	public static String formatDateTime(long time) {
		Object[] objArr = {new Long(time)};
		ChangeQuickRedirect changeQuickRedirect = DateUtils3.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1814683)) {
			return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1814683);
		}
		// DateFormat.format(Object) accepts a Number and reads it as epoch milliseconds, so the
		// boxed long is formatted exactly like new Date(time).
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Long.valueOf(time));
	}

	public static String formatDateTime(Date date) {
		Object[] objArr = {date};
		ChangeQuickRedirect changeQuickRedirect = DateUtils3.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9106622)) {
			return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9106622);
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
	}

	public static boolean isSameDay(long time) {
		Object[] objArr = {new Long(time)};
		ChangeQuickRedirect changeQuickRedirect = DateUtils3.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4604982)) {
			return ((Boolean) PatchProxy
					.accessDispatch(objArr, null, changeQuickRedirect, 4604982)).booleanValue();
		}
		// The first calendar holds the current moment; setting it to its own millis leaves it
		// unchanged, so time is compared against now.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(calendar.getTimeInMillis());
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTimeInMillis(time);
		// Field 1 is Calendar.YEAR and 6 is Calendar.DAY_OF_YEAR, so both must agree in the
		// default time zone; 23:59 and 00:01 of consecutive days differ in day of year and return
		// false.
		if (calendar.get(1) != calendar2.get(1) || calendar.get(6) != calendar2.get(6)) {
			return false;
		}
		return true;
	}

	public static boolean isSameDay(Calendar calendar, Calendar calendar2) {
		Object[] objArr = {calendar, calendar2};
		ChangeQuickRedirect changeQuickRedirect = DateUtils3.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6254244)) {
			return ((Boolean) PatchProxy
					.accessDispatch(objArr, null, changeQuickRedirect, 6254244)).booleanValue();
		}
		// Same year plus day-of-year test, applied to the caller's calendars in whatever time
		// zones they already carry.
		if (calendar.get(1) != calendar2.get(1) || calendar.get(6) != calendar2.get(6)) {
			return false;
		}
		return true;
	}

	public static Date parseDate(String dateString, String format) {
		Object[] objArr = {dateString, format};
		ChangeQuickRedirect changeQuickRedirect = DateUtils3.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 709990)) {
			return (Date) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 709990);
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
		try {
			return sdf.parse(dateString);
		} catch (ParseException e) {
			DebugLog.log(e.getMessage());
			return new Date();
		}
	}
}
