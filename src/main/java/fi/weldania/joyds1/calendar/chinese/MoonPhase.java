/*
 * Computes the times of new moon, first quarter, full moon and last quarter from a lunation index,
 * using mean elements that grow with the index plus periodic sine corrections. moonPhases is the
 * entry point: it turns a start date into an estimated lunation index, steps that index until it
 * reaches the first phase at or after the start, then collects later phases until the end date.
 * moonPhaseByLunation offsets the index by a quarter per phase kind before moonPhase evaluates the
 * series, and every result gets a time zone offset in days added to it.
 */
package fi.weldania.joyds1.calendar.chinese;

import java.util.Locale;
import java.util.Vector;

/**
 * Calculates the dates of moon phases.
 */
public final class MoonPhase {

	/**
	 * Floor-based remainder, so the result takes the sign of y; for example fmod(-30, 360) = -30 -
	 * 360 * floor(-0.083) = 330.
	 */
	static final double fmod(double x, double y) {
		return x - y * Math.floor(x / y);
	}

	/**
	 * Prints each phase kind from Julian date 0 to 3000000; the UK locale makes %10.2f print a
	 * period as the decimal separator.
	 */
	public static void main(String[] args) {
		Locale.setDefault(Locale.UK);
		for (int t = 0; t < 4; t++) {
			System.out.println("phase=" + t);
			Vector<Double> moons = moonPhases(0, 3000000, t);
			for (int i = 0; i < moons.size(); i++) {
				System.out.println(String.format("%10.2f", moons.get(i)));
			}
		}
	}

	// Returns the Julian ephemeris date of a moon phase
	// k = lunation index
	// phase = 0 NM, 1 FQ, 2 FM, 3 LQ
	private static final double moonPhase(double k, int phase) {
		// Index 0 stays unused so that a[1]..a[14] line up with the conversion loop and the final
		// sum.
		double[] a = new double[15];	// Arguments of the additional corrections
		// t scales k so that 1236.85 lunations count as one unit in the polynomial terms.
		double t = k / 1236.85;
		// Mean phase time: 29.530588853 days per lunation plus small t terms, so k = 0 gives
		// 2451550.09765.
		double je = 2.45155009765E6 + 29.530588853 * k +
				t * t * (.0001337 +
						t * (-.00000015 +
								0.00000000073 * t));
		// Factor applied once to terms with sm and squared to terms with 2 * sm.
		double e = 1 + t * (-.002516 +
				-.0000074 * t);
		double sm = 2.5534 +			// Sun's mean anomaly
				29.10535669 * k +
				t * t * (-0.0000218 +
						-0.00000011 * t);
		double md = 201.5643 +			// Moon's mean anomaly
				385.81693528 * k +
				t * t * (.0107438 +
						t * (.00001239 +
								-.000000058 * t));
		double de = 160.7108 +			// Moon's argument of latitude
				390.67050274 * k +
				t * t * (-.0016341 +
						t * (-.00000227 +
								.000000011 * t));
		// the other arguments
		double om = 124.7746 +			// Longitude of the ascending node
				-1.5637558 * k +
				t * t * (.0020691 +
						.00000215 * t);
		a[0] = 0;
		a[1] = 299.77 +	0.107408 * k - 0.009173 * t * t;
		a[2] = 251.88 +	0.016321 * k;
		a[3] = 251.83 +	26.651886 * k;
		a[4] = 349.42 +	36.412478 * k;
		a[5] = 84.66 + 18.206239 * k;
		a[6] = 141.74 + 53.303771 * k;
		a[7] = 207.14 + 2.453732 * k;
		a[8] = 154.84 + 7.306860 * k;
		a[9] = 34.52 + 27.261239 * k;
		a[10] = 207.19 + 0.121824 * k;
		a[11] = 291.34 + 1.844379 * k;
		a[12] = 161.72 + 24.198154 * k;
		a[13] = 239.56 + 25.513099 * k;
		a[14] = 331.55 + 3.592518 * k;

		// Convert to radians
		sm = torad(sm);
		md = torad(md);
		de = torad(de);
		om = torad(om);
		// Only a[1]..a[14] are converted, matching the terms summed at the end.
		for (int i = 1; i <= 14; i++)
			a[i] = torad(a[i]);

		// NM=New moon FQ=First quarter FM=Full moon LQ=Last quarter
		// Summation
		double djutc;
		// k carries a fractional part from moonPhaseByLunation, and that fraction shifts the mean
		// arguments to the chosen phase.
		switch (phase) {
		case 0:		// NM
			djutc = je - 0.4072 * Math.sin(md) + 0.17241 * e * Math.sin(sm) + 0.01608 * Math.sin(2 * md)
					+ 0.01039 * Math.sin(2 * de) + 0.00739 * e * Math.sin(md - sm)
					- 0.00514 * e * Math.sin(md + sm) + 0.00208 * e * e * Math.sin(2 * sm)
					- 0.00111 * Math.sin(md - 2 * de) - 0.00057 * Math.sin(md + 2 * de)
					+ 0.00056 * e * Math.sin(2 * md + sm) - 0.00042 * Math.sin(3 * md)
					+ 0.00042 * e * Math.sin(sm + 2 * de) + 0.00038 * e * Math.sin(sm - 2 * de)
					- 0.00024 * e * Math.sin(2 * md - sm) - 0.00017 * Math.sin(om)
					- 0.00007 * Math.sin(md + 2 * sm) + 0.00004 * Math.sin(2 * md - 2 * de)
					+ 0.00004 * Math.sin(3 * sm) + 0.00003 * Math.sin(md + sm - 2 * de)
					+ 0.00003 * Math.sin(2 * md + 2 * de) - 0.00003 * Math.sin(md + sm + 2 * de)
					+ 0.00003 * Math.sin(md - sm + 2 * de) - 0.00002 * Math.sin(md - sm - 2 * de)
					- 0.00002 * Math.sin(3 * md + sm) + 0.00002 * Math.sin(4 * md);
			break;
		case 1:		// FQ
		case 3:		// LQ
		{
			djutc = je - 0.62801 * Math.sin(md) + 0.17172 * e * Math.sin(sm)
					- 0.01183 * e * Math.sin(md + sm) + 0.00862 * Math.sin(2 * md)
					+ 0.00804 * Math.sin(2 * de) + 0.00454 * e * Math.sin(md - sm)
					+ 0.00204 * e * e * Math.sin(2 * sm) - 0.0018 * Math.sin(md - 2 * de)
					- 0.0007 * Math.sin(md + 2 * de) - 0.0004 * Math.sin(3 * md)
					- 0.00034 * e * Math.sin(2 * md - sm) + 0.00032 * e * Math.sin(sm + 2 * de)
					+ 0.00032 * e * Math.sin(sm - 2 * de) - 0.00028 * e * e * Math.sin(md + 2 * sm)
					+ 0.00027 * e * Math.sin(2 * md + sm) - 0.00017 * Math.sin(om)
					- 0.00005 * Math.sin(md - sm - 2 * de) + 0.00004 * Math.sin(2 * md + 2 * de)
					- 0.00004 * Math.sin(md + sm + 2 * de) + 0.00004 * Math.sin(md - 2 * sm)
					+ 0.00003 * Math.sin(md + sm - 2 * de) + 0.00003 * Math.sin(3 * sm)
					+ 0.00002 * Math.sin(2 * md - 2 * de) + 0.00002 * Math.sin(md - sm + 2 * de)
					- 0.00002 * Math.sin(3 * md + sm);
			// Quarter correction, subtracted for the last quarter
			double w = 0.00306 - 0.00038 * e * Math.cos(sm) + 0.00026 * Math.cos(md)
					- 0.00002 * Math.cos(md - sm) + 0.00002 * Math.cos(md + sm) + 0.00002 * Math.cos(2 * de);
			// The same correction w is added for the first quarter and subtracted for the last
			// quarter.
			djutc += phase == 3 ? -w : w;
			break;
		}
		case 2:		// FM
			djutc = je - 0.40614 * Math.sin(md) + 0.17302 * e * Math.sin(sm) + 0.01614 * Math.sin(2 * md)
					+ 0.01043 * Math.sin(2 * de) + 0.00734 * e * Math.sin(md - sm)
					- 0.00515 * e * Math.sin(md + sm) + 0.00209 * e * e * Math.sin(2 * sm)
					- 0.00111 * Math.sin(md - 2 * de) - 0.00057 * Math.sin(md + 2 * de)
					+ 0.00056 * e * Math.sin(2 * md + sm) - 0.00042 * Math.sin(3 * md)
					+ 0.00042 * e * Math.sin(sm + 2 * de) + 0.00038 * e * Math.sin(sm - 2 * de)
					- 0.00024 * e * Math.sin(2 * md - sm) - 0.00017 * Math.sin(om)
					- 0.00007 * Math.sin(md + 2 * sm) + 0.00004 * Math.sin(2 * md - 2 * de)
					+ 0.00004 * Math.sin(3 * sm) + 0.00003 * Math.sin(md + sm - 2 * de)
					+ 0.00003 * Math.sin(2 * md + 2 * de) - 0.00003 * Math.sin(md + sm + 2 * de)
					+ 0.00003 * Math.sin(md - sm + 2 * de) - 0.00002 * Math.sin(md - sm - 2 * de)
					- 0.00002 * Math.sin(3 * md + sm) + 0.00002 * Math.sin(4 * md);
			break;
		// Any phase outside 0..3 has no series and is rejected.
		default:
			throw new IllegalArgumentException("The Moon has exploded!");
		}
		// The fourteen extra terms are added the same way for every phase kind.
		return djutc + 0.000325 * Math.sin(a[1]) + 0.000165 * Math.sin(a[2]) + 0.000164 * Math.sin(a[3])
				+ 0.000126 * Math.sin(a[4]) + 0.00011 * Math.sin(a[5]) + 0.000062 * Math.sin(a[6])
				+ 0.00006 * Math.sin(a[7]) + 0.000056 * Math.sin(a[8]) + 0.000047 * Math.sin(a[9])
				+ 0.000042 * Math.sin(a[10]) + 0.00004 * Math.sin(a[11]) + 0.000037 * Math.sin(a[12])
				+ 0.000035 * Math.sin(a[13]) + 0.000023 * Math.sin(a[14]);
	}

	private static final double moonPhaseByLunation(int k, int phase) {
		// Each phase kind sits a quarter lunation later; for example k = 10 with phase 2 gives
		// 10.5.
		double lunation = k + phase / 4.0;
		return moonPhase(lunation, phase);
	}

	// a = start, lt = end (Julian dates, local time)
	// Returns the moon phases of the given kind from a up to lt
	public final static Vector<Double> moonPhases(double a, double lt, int phase) {
		Vector<Double> v = new Vector<Double>();
		// Time zone offset in days
		double shift;
		// The offset depends on whether a falls before Julian date 2425245.0; from that date on it
		// is 8 / 24 = 0.3333 days.
		if (a < 2425245.0)
			shift = 0.32337962962962963;
		else
			shift = 8.0 / 24.00;
		double leftEra = 2451550.09765;
		double startLunation = 7.375;
		double nextLunation = 29.53058853;
		// Rough index estimate; the cast truncates toward zero, so the two loops below correct it.
		int k = (int) ((a - shift - leftEra - phase * startLunation) / nextLunation);
		double nm = moonPhaseByLunation(k, phase) + shift;
		// Steps back while the phase is more than 29 days after a, then forward until it is not
		// before a, so nm becomes the first phase at or after a.
		while (nm - a > 29)
			nm = moonPhaseByLunation(--k, phase) + shift;
		while (a > nm)
			nm = moonPhaseByLunation(++k, phase) + shift;
		// The first phase is added even if it falls at or after lt, so the returned list always
		// has at least one entry.
		v.add(nm);
		// Stops once a phase is within 29 days of lt; only phases strictly before lt are added.
		while (nm < lt - 29) {
			k++;
			nm = moonPhaseByLunation(k, phase) + shift;
			if (nm < lt)
				v.add(nm);
		}
		return v;
	}

	/**
	 * Reduces degrees to the range 0..360 before converting, which keeps the large k-scaled angles
	 * small.
	 */
	private static final double torad(double deg) {
		return fmod(deg, 360) * Novas.DEG2RAD;
	}
}
