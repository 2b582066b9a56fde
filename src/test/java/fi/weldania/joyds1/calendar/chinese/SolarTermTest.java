/*
 * Checks solar terms and lunar years against known dates; after lunarYear runs, vmonth holds month
 * numbers and vmoons the first day of each, matched by index.
 */
package fi.weldania.joyds1.calendar.chinese;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SolarTermTest {
	// A moment given in UTC, as a Julian date in China's time (UTC+8)
	private static double local(int year, int month, int day, int hour, int min) {
		// Minutes become hour fractions (9:20 is 9.333 hours), and 8/24 of a day is the eight-hour
		// shift.
		return Novas.julian_date(year, month, day, hour + min / 60.0) + 8.0 / 24;
	}

	@Test
	public void solartermMeetsKnownSolsticesAndEquinox() {
		double[] v = new double[24];
		double five = 5.0 / 1440;	// five minutes
		// The return is the solstice that opens the year; slot k of v lies 15(k+1) degrees past
		// 270, so slot 5 is 360 (0) and slot 23 is 630 (270).
		assertEquals(local(2024, 12, 21, 9, 20), SolarTerm.solarterm(2025, v), five);
		assertEquals(local(2025, 3, 20, 9, 1), v[5], five);	// 0 degrees
		assertEquals(local(2025, 6, 21, 2, 42), v[11], five);	// 90 degrees
		assertEquals(local(2025, 12, 21, 15, 3), v[23], five);	// 270 degrees
		// Before 1929 the shift is Beijing's mean time (7h 45m 40s), chosen from the solstice
		// that opens the span, as MoonPhase chooses it for the moons found from there.
		SolarTerm.solarterm(1928, v);
		double ws = SolarTerm.solarterm(1929, new double[24]);
		// Both values are the December 1928 solstice, one found from the 1928 span and one from
		// the 1929 span, so they differ only by the shift: 8h less 7h 45m 40s is 14 min 20 s,
		// about 0.00995 days.
		assertEquals(8.0 / 24 - 0.32337962962962963, ws - v[23], 1e-6);
	}

	@Test
	public void lunarYearFindsLeapSixthMonthOf2025() {
		LunarYear y = new LunarYear();
		// The leap month runs from 25 July to 22 August, so it holds 1 August.
		assertEquals(7.5, y.lunarYear(2025), 0);
		int i = y.vmonth.indexOf(6.5);
		assertEquals(Novas.julian_date(2025, 7, 25, 12), y.vmoons.get(i), 0);
		assertEquals(Novas.julian_date(2025, 8, 23, 12), y.vmoons.get(i + 1), 0);
		assertEquals(Novas.julian_date(2025, 1, 29, 12), y.vmoons.get(y.vmonth.indexOf(1.0)), 0);
	}

	@Test
	public void lunarYearKeepsCommon2024() {
		LunarYear y = new LunarYear();
		// Zero marks a year with no leap month, and then no month number has a half.
		assertEquals(0, y.lunarYear(2024), 0);
		for (double m : y.vmonth)
			assertEquals(Math.floor(m), m, 0);
		// New Year on 10 February
		assertEquals(Novas.julian_date(2024, 2, 10, 12), y.vmoons.get(y.vmonth.indexOf(1.0)), 0);
	}
}
