/*
 * Finds when the Sun reaches given apparent longitudes by iterating on a low-precision solar
 * theory, and from that the 24 solar terms of a year. solarterm first finds the December solstice,
 * then seeds each term from it. All results are shifted by one time zone offset chosen from that
 * solstice.
 */
package fi.weldania.joyds1.calendar.chinese;

/**
 * Calculates the dates of the solar terms.
 */
public final class SolarTerm {

	// Returns the apparent longitude of the Sun in degrees at the Julian ephemeris date jd, from
	// the low-precision solar theory in Meeus' Astronomical Algorithms (chapter 25)
	private static final double sunLongitude(double jd) {
		// t counts Julian centuries from J2000.0
		double t = (jd - Novas.T0) / 36525.0;
		// The longitude is never reduced and grows by about 36000 degrees a century. sunAt, its
		// only caller, uses it only inside a sine, so whole turns drop out.
		double l0 = 280.46646 +			// Sun's mean longitude
				t * (36000.76983 +
						.0003032 * t);
		double sm = 357.52911 +			// Sun's mean anomaly
				t * (35999.05029 +
						-.0001537 * t);
		double om = 125.04 +			// Longitude of the Moon's ascending node
				-1934.136 * t;
		// Only the anomaly and the node are converted, since they feed sines; l0 stays in degrees
		// to be added to the result.
		sm = torad(sm);
		om = torad(om);
		// Equation of the centre
		double c = (1.914602 + t * (-.004817 + -.000014 * t)) * Math.sin(sm)
				+ (.019993 - .000101 * t) * Math.sin(2 * sm) + .000289 * Math.sin(3 * sm);
		// Perturbations by Venus (two), Jupiter and the Moon, and a long-period term, from Meeus'
		// Astronomical Formulae for Calculators, whose t1 counts from 1900.0, a century before t
		double t1 = t + 1;
		double pert = .00134 * Math.cos(torad(153.23 + 22518.7541 * t1))
				+ .00154 * Math.cos(torad(216.57 + 45037.5082 * t1))
				+ .00200 * Math.cos(torad(312.69 + 32964.3577 * t1))
				+ .00179 * Math.sin(torad(350.74 + 445267.1142 * t1))
				+ .00178 * Math.sin(torad(231.19 + 20.20 * t1));
		// True longitude, less aberration (0.00569) and nutation (0.00478 sin om)
		return l0 + c - .00569 - .00478 * Math.sin(om) + pert;
	}

	// lon = apparent longitude of the Sun in degrees, jd = first guess (Julian ephemeris date)
	// Returns the Julian ephemeris date when the Sun reaches lon
	private static final double sunAt(double lon, double jd) {
		// d holds the last step; the loop ends once it is under 1e-7 day, about 9 ms.
		double d;
		// Each step moves jd by the remaining angle at about 58 days a radian (a year over 2 pi).
		// The sine makes the angle wrap, so lon may be past 360.
		do {
			// The sine bounds each step to 58 days, and near the answer the sine is close to the
			// angle itself, so each step is nearly the full correction.
			d = 58 * Math.sin(torad(lon - sunLongitude(jd)));
			jd += d;
		} while (Math.abs(d) > 1e-7);
		return jd;
	}

	// year = year of AD (proleptic Gregorian)
	// vterms = filled with the 24 solar terms of the year, from 285 degrees (Xiaohan) in January
	// to 270 degrees (Dongzhi) in December, so the odd entries are the Zhong Qi (中氣)
	// Returns the winter solstice in December of year - 1. Every result is a Julian date in
	// local time, shifted by the same rule as MoonPhase.moonPhases and, like its moons, with no
	// Delta T taken off.
	public final static double solarterm(int year, double[] vterms) {
		// The search starts from 22 December of the previous year, so the year's terms are
		// measured from the solstice that opens them.
		double ws = sunAt(270, Novas.julian_date(year - 1, 12, 22, 0));
		// Time zone offset in days, picked from the solstice alone as moonPhases picks it from
		// its start, so that the terms compare with the moons found from that solstice
		double shift;
		if (ws < 2425245.0)
			shift = 0.32337962962962963;
		else
			shift = 8.0 / 24.00;
		// The terms are about a 24th of a tropical year apart.
		for (int i = 0; i < 24; i++)
			vterms[i] = sunAt(285 + 15 * i, ws + (i + 1) * 365.2422 / 24) + shift;
		// vterms must hold at least 24 entries. Term i seeks longitude 285 + 15 i, so the last, i
		// = 23, asks for 630 degrees, which the sine in sunAt treats as 270: the December solstice
		// of year itself, about a year after ws.
		return ws + shift;
	}

	private static final double torad(double deg) {
		return MoonPhase.fmod(deg, 360) * Novas.DEG2RAD;
	}
}
