/*
 * Converts a Gregorian date into an array of display strings and looks up the named days that fall
 * on it. MasehiToJawa builds the 14-entry array once. The lookup methods only read that array,
 * matching its unpadded month and day entries against the tables, so they must be given an array
 * from MasehiToJawa. konversiumur stands apart and shares only the Julian day helper.
 */
package com.dallevia.android.muslim.widget;

import fi.weldania.joyds1.calendar.GregorianCalendar;
import fi.weldania.joyds1.calendar.IslamicCalendar;

import java.util.Calendar;

/**
 * Date engine of the screens and widgets: a Gregorian date with its weekday, Javanese pasaran,
 * Hijri and Javanese month, and the holidays and days of worship that fall on it.
 */
public class Kalender {

	/**
	 * Indexed by the Julian day number mod 5: 17 August 1945 (JDN 2431685) was Legi.
	 */
	static final String[] pasaran = { "Legi", "Pahing", "Pon", "Wage", "Kliwon" };
	static final String[] bulanhijri = { "Muharram", "Safar", "Rabiul Awal", "Rabiul Akhir", "Jumadil Awal",
	"Jumadil Akhir", "Rajab", "Sya'ban", "Ramadhan", "Syawal", "Dzulqa'dah", "Dzulhijjah" };
	static final String[] bulanjawa = { "Sura", "Sapar", "Mulud", "Bakda Mulud", "Jumadil Awal", "Jumadil Akhir",
	"Rejeb", "Ruwah", "Pasa", "Sawal", "Sela", "Besar" };

	/**
	 * Public holidays: Gregorian {month, day, name}, then Hijri {month, day, name}.
	 */
	static final Object[][] liburmasehi = { { 1, 1, "Tahun Baru Masehi" }, { 5, 1, "Hari Buruh" },
	{ 6, 1, "Hari Lahir Pancasila" }, { 8, 17, "Hari Kemerdekaan RI" }, { 12, 25, "Hari Natal" } };
	static final Object[][] liburhijri = { { 1, 1, "Tahun Baru Islam" }, { 3, 12, "Maulid Nabi" },
	{ 7, 27, "Isra Mi'raj" }, { 10, 1, "Idul Fitri" }, { 10, 2, "Idul Fitri" }, { 12, 10, "Idul Adha" } };
	/**
	 * Islamic days of study and sunnah worship that are no holidays, Hijri {month, day, name}.
	 */
	static final Object[][] kajianhijri = { { 1, 10, "Asyura" }, { 8, 15, "Nisfu Sya'ban" },
	{ 9, 1, "Awal Puasa" }, { 9, 17, "Nuzulul Qur'an" }, { 12, 9, "Hari Arafah" } };

	/**
	 * Converts a Gregorian date (month 0-based, as java.util.Calendar gives it; a day past the
	 * month's end rolls into the next month) into 14 entries: [0] weekday, [1] month name, [2] day,
	 * [3] year, [4] pasaran, [5] Hijri day as two digits, [6] Hijri month, [7] Hijri year,
	 * [8] Calendar.DAY_OF_WEEK of the month's 1st (1 = Minggu), [9] Javanese month, [10] Javanese
	 * year, [11] month 1-12, [12] Hijri month 1-12, [13] Hijri day without the leading zero.
	 */
	public String[] MasehiToJawa(int year, int month, int day) {
		Calendar tgl = Calendar.getInstance();
		// clear() zeroes the time of day so only the date counts; reading the fields back after
		// set normalises overflow, e.g. month 0 day 32 becomes month 1 day 1.
		tgl.clear();
		tgl.set(year, month, day);
		int tahun = tgl.get(Calendar.YEAR);
		int bulan = tgl.get(Calendar.MONTH);
		int hari = tgl.get(Calendar.DAY_OF_MONTH);
		// The library calendar takes a 1-based month; this Julian day number keys both the pasaran
		// and the Hijri date.
		int jdn = new GregorianCalendar(tahun, bulan + 1, hari).getJulianDayNumber();
		IslamicCalendar hijri = new IslamicCalendar();
		hijri.set(jdn);
		String[] kjw = new String[14];
		kjw[0] = Adzan2.harimasehi[tgl.get(Calendar.DAY_OF_WEEK) - 1];
		kjw[1] = Adzan2.bulanmasehi[bulan];
		kjw[2] = String.valueOf(hari);
		kjw[3] = String.valueOf(tahun);
		// A five-day cycle: the day after 17 August 1945, JDN 2431686, gives 2431686 % 5 = 1,
		// Pahing.
		kjw[4] = pasaran[jdn % 5];
		kjw[5] = (hijri.getDay() < 10 ? "0" : "") + hijri.getDay();
		kjw[6] = bulanhijri[hijri.getMonth() - 1];
		kjw[7] = String.valueOf(hijri.getYear());
		// Moving to the 1st changes tgl, so every entry that needs the real day is read before
		// this.
		tgl.set(Calendar.DAY_OF_MONTH, 1);
		kjw[8] = String.valueOf(tgl.get(Calendar.DAY_OF_WEEK));
		kjw[9] = bulanjawa[hijri.getMonth() - 1];
		kjw[10] = String.valueOf(hijri.getYear() + 512);
		kjw[11] = String.valueOf(bulan + 1);
		kjw[12] = String.valueOf(hijri.getMonth());
		kjw[13] = String.valueOf(hijri.getDay());
		return kjw;
	}

	/**
	 * Appends "\n<day> <month>: <name>" for each public holiday on the date.
	 */
	public StringBuilder AcaraPenting(String[] kjw, StringBuilder list, int redDay) {
		// Month and day are compared as text, so the unpadded entries [11] and [13] are passed; a
		// date can match both tables, and each match adds its own line.
		tambah(list, liburmasehi, kjw[11], kjw[2], kjw[1]);
		tambah(list, liburhijri, kjw[12], kjw[13], kjw[6]);
		return list;
	}

	/**
	 * Appends the Islamic days of study and sunnah worship that are no holidays.
	 */
	public StringBuilder KajianPenting(String[] kjw, StringBuilder list, int redDay) {
		tambah(list, kajianhijri, kjw[12], kjw[13], kjw[6]);
		return list;
	}

	/**
	 * Appends the monthly fast of the 13th, 14th and 15th of every Hijri month.
	 */
	public StringBuilder IbadahSyahriyah(String[] kjw, StringBuilder list, int redDay) {
		// kjw[13] has no leading zero, so parseInt gets plain digits such as "13".
		int hari = Integer.parseInt(kjw[13]);
		if (hari >= 13 && hari <= 15) {
			list.append("\n").append(kjw[13]).append(" ").append(kjw[6]).append(": Puasa Ayyamul Bidh");
		}
		return list;
	}

	/**
	 * 1 when the date is one of AcaraPenting's holidays, else redDay as given.
	 */
	public int tglmerah(String[] kjw, int redDay) {
		// Every appended entry starts with a newline, so any match makes the length positive.
		if (AcaraPenting(kjw, new StringBuilder(), redDay).length() > 0) {
			return 1;
		}
		return redDay;
	}

	/**
	 * The age from the date (month 0-based) to today, as "<n> Tahun <n> Bulan <n> Hari": the whole
	 * months since the date, then the days from the last of those month anniversaries (on the
	 * month's last day where it is shorter).
	 */
	public String konversiumur(int year, int month, int day) {
		Calendar lahir = Calendar.getInstance();
		lahir.clear();
		lahir.set(year, month, day);
		Calendar sekarang = Calendar.getInstance();
		// Counts whole months from the calendar fields, then takes one back while this month's
		// anniversary day is still to come. Example: born 20 March 2000 (month 2), today 10 June
		// 2024: 24*12 + 5 - 2 = 291, and 10 < 20 gives 290.
		int bulan = (sekarang.get(Calendar.YEAR) - lahir.get(Calendar.YEAR)) * 12
				+ sekarang.get(Calendar.MONTH) - lahir.get(Calendar.MONTH);
		if (sekarang.get(Calendar.DAY_OF_MONTH) < lahir.get(Calendar.DAY_OF_MONTH)) {
			bulan--;
		}
		// In the example lahir becomes 20 May 2024, the last month anniversary; the day count to
		// 10 June is 21, giving "24 Tahun 2 Bulan 21 Hari".
		lahir.add(Calendar.MONTH, bulan);
		// Day numbers are subtracted instead of milliseconds, so time of day and daylight-saving
		// shifts cannot change the count.
		int hari = hariJulian(sekarang) - hariJulian(lahir);
		return bulan / 12 + " Tahun " + bulan % 12 + " Bulan " + hari + " Hari";
	}

	/**
	 * Julian day number from the date fields alone, with the month made 1-based for the library.
	 */
	private static int hariJulian(Calendar tgl) {
		return new GregorianCalendar(tgl.get(Calendar.YEAR), tgl.get(Calendar.MONTH) + 1, tgl.get(Calendar.DAY_OF_MONTH))
				.getJulianDayNumber();
	}

	/**
	 * Appends one line per table entry whose month and day strings equal bulan and hari, in table
	 * order; with no match the list stays unchanged.
	 */
	private static void tambah(StringBuilder list, Object[][] daftar, String bulan, String hari, String namaBulan) {
		for (Object[] acara : daftar) {
			if (acara[0].toString().equals(bulan) && acara[1].toString().equals(hari)) {
				list.append("\n").append(hari).append(" ").append(namaBulan).append(": ").append(acara[2]);
			}
		}
	}
}
