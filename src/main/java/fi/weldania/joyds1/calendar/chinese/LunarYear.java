package fi.weldania.joyds1.calendar.chinese;

import java.util.Vector;

/**
 * Per-year state filled by lunarYear. vmoons and vmonth run in parallel, and a month id with a .5
 * fraction marks a leap month that follows that number.
 */
public final class LunarYear {
	public double lastmon, lastnew, nextnew;
	public double[] vterms = new double[24];	// Vector of Zhong Qi (中氣)
	public Vector<Double> vmoons = new Vector<Double>();	// Moon phases
	public Vector<Double> vmonth = new Vector<Double>();	// Month ids

	// sun = last solar term in the list
	// vm = moon phases whithin this year
	private final boolean IsNormalYear(double sun, Vector<Double> vm) {
		int nmonth = 0;		// Number of months in this year
		// truncate to the day
		double nextsun = (int) (sun + 0.5) + 0.5;
		for (int i = 0; i < vm.size() && vm.get(i).doubleValue() < nextsun; i++)
			nmonth++;
		switch (nmonth) {
		case 12:
			return true;
		case 13:
			return false;
		default:
			throw new IllegalArgumentException("Variable nmonth is not 12" +
					" or 13 (is " + nmonth + ").");
		}
	}

	// yue = start of the month, nextyue = start of the next month
	// vz = Zhong Qi
	private final boolean IsZhongQiInMonth(double yue, double nextyue, double[] vz) {
		// truncate to the day
		yue = (int) (yue - 0.5) + 0.5;
		// Both bounds move back to the midnight that starts their day, e.g. 2451545.7 becomes
		// 2451545.5. Only the odd entries of vz are tested, and they must be ascending for the
		// early exit to hold.
		nextyue = (int) (nextyue - 0.5) + 0.5;
		for (int i = 1; i < vz.length; i += 2) {
			if (vz[i] >= yue && vz[i] <= nextyue)
				return true;
			if (vz[i] >= nextyue)
				return false;
		}
		return false;
	}

	private final static void TrimHour(Vector<Double> v) {
		// Math.round puts each value on a whole Julian day, which is noon.
		for (int i = 0; i < v.size(); i++)
			v.set(i, (double) Math.round(v.get(i)));
	}

	private final static void TrimHour(double[] v) {
		for (int i = 0; i < v.length; i++)
			v[i] = Math.round(v[i]);
	}

	public static void main(String[] argv) {
		LunarYear y = new LunarYear();
		for (int i = 1; i <= 2100; i++) {
			double leap = y.lunarYear(i);
			System.out.println(i + " " + leap + " " + y.lastnew + " " + y.lastmon + " " + y.nextnew);
		}
	}

	public final double lunarYear(int year) {
		double sun = SolarTerm.solarterm(year, vterms);
		// truncate to the day
		sun = (int) (sun + 0.5) + 0.5;
		// At midnight
		double lt = Novas.julian_date(year, 12, 31, 23.999);
		vmoons = MoonPhase.moonPhases(sun, lt, 0);

		// Work out the lunar months in this year
		vmonth.setSize(vmoons.size());
		// Numbering runs 12, 1, 2, ... When j is 1 afterwards, the last month got 12. It becomes
		// leap 11.5 when next year is leap and opens without a Zhong Qi.
		if (IsNormalYear(vterms[23], vmoons)) {
			// Normal year
			int j = 12;
			for (int i = 0; i < vmoons.size(); i++) {
				vmonth.set(i, (double) j);
				if (j == 12)
					j = 0;
				j += 1;
			}
			if (j == 1) {
				double[] vterms = new double[24];
				Vector<Double> vmoons = MoonPhase.moonPhases((int) (SolarTerm.solarterm(year + 1, vterms) + 0.5) + 0.5,
						Novas.julian_date(year + 1, 12, 31, 23.999), 0);
				if (!IsNormalYear(vterms[23], vmoons) && !IsZhongQiInMonth(vmoons.get(0), vmoons.get(1), vterms))
					vmonth.set(vmonth.size() - 1, 11.5);
			}
		} else {
			// Leap year
			int j = 0;	// Leap found
			int jj = 11;	// Current month number
			// Only the first month lacking a Zhong Qi becomes leap, and it does not advance the
			// number. The last moon has no following start to test against, so it just takes the
			// next number.
			for (int i = 0; i < vmoons.size() - 1; i++) {
				if (j == 0 && !IsZhongQiInMonth(vmoons.get(i), vmoons.get(i + 1), vterms)) {
					vmonth.set(i, (double) jj + 0.5);
					j = 1;
				} else {
					jj++;
					vmonth.set(i, (double) jj);
				}
				if (jj == 12)
					jj = 0;
			}
			vmonth.set(vmonth.size() - 1, (double) jj + 1);
		}

		// A month begun before 1 January moves into lastnew and lastmon, so vmoons starts inside
		// the year. Otherwise the preceding new moon is searched 25 to 35 days back and its month
		// is taken as 11.
		if (vmoons.get(0) < Novas.julian_date(year, 1, 1, 0.0)) {
			// New moon before the start of the year
			lastnew = Math.floor(vmoons.get(0) + 0.5);
			lastmon = vmonth.get(0);
			// Remove (dispose) the first month in the list
			vmoons.removeElementAt(0);
			vmonth.removeElementAt(0);
		} else {
			Vector<Double> vm = MoonPhase.moonPhases(vmoons.get(0) - 35.0, vmoons.get(0) - 25.0, 0);
			TrimHour(vm);
			lastnew = vm.get(vm.size() - 1);
			lastmon = 11.0;
		}
		Vector<Double> vm = MoonPhase.moonPhases(vmoons.get(vmoons.size() - 1) + 25,
				vmoons.get(vmoons.size() - 1) + 35, 0);
		TrimHour(vm);
		nextnew = vm.get(vm.size() - 1);

		TrimHour(vmoons);
		TrimHour(vterms);

		// A leap month is still running at the start of the year
		if ((int) (lastmon + 0.9) != (int) lastmon &&
				Novas.julian_date(year, 1, 1, 12) < vmoons.get(0)) {
			return 0.5;
		} else {
			// Among the months in this calendar year
			int i, m;
			double nm = 0;
			for (i = 0, m = 2; i < vmoons.size(); i++) {
				// (int)(x + 0.9) differs from (int)x only for a fractional id, e.g. 11.5 gives 12
				// against 11.
				if ((int)(vmonth.get(i) + 0.9) != vmonth.get(i).intValue()) {
					// Find the month
					for (m = 2; m <= 12; m++) {
						// m is the first month from February whose 1st at noon is not before the
						// leap month starts. The result is m - 0.5 if that day falls inside the
						// leap month, otherwise m - 1.0. It is 0 when no leap month is found.
						nm = Novas.julian_date(year, m, 1, 12);
						if (!(nm < vmoons.get(i)))
							break;
					}
					if (m == 13)
						return 12.0;		// Last month
					if (i != vmoons.size() - 1 && nm < vmoons.get(i + 1))
						return m - 0.5;		// Leap month
					else
						return m - 1.0;		// Normal month
				}
			}
		}
		return 0;
	}
}
