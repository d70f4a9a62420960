/*
 * Reads and writes a per-name SharedPreferences cache made of a "time" string and a "datas"
 * string. saveCache() stores both values as given. isCachedToday() returns true only when both are
 * non-empty and the stored time equals today's date in yyyy.MM.dd form.
 */
package app.prefs;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.linklib.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DailyCache extends Utils {
	public static boolean isCachedToday(String name) {
		SPUtils manager = SPUtils.getInstance(name);
		DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
		Calendar calendar = Calendar.getInstance();
		if (!TextUtils.isEmpty(manager.getString("time")) && !TextUtils.isEmpty(manager.getString("datas"))) {
			String today = dateFormat.format(calendar.getTime());
			String savedDay = manager.getString("time");
			if (savedDay.equals(today)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The caller supplies time, and it must use the yyyy.MM.dd pattern for isCachedToday() to
	 * match it.
	 */
	public static void saveCache(String name, String time, String data) {
		SPUtils manager = SPUtils.getInstance(name);
		manager.put("time", time);
		manager.put("datas", data);
	}
}
