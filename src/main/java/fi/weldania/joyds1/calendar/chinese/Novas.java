package fi.weldania.joyds1.calendar.chinese;

public final class Novas {
	/**
	 * Pi * 2
	 */
	public static final double TWOPI = 2.0 * Math.PI;
	/**
	 * Degrees to radians
	 */
	public static final double DEG2RAD = Math.PI / 180.0;
	/**
	 * Radians to degrees
	 */
	public static final double RAD2DEG = 180.0 / Math.PI;
	/**
	 * Radians to seconds
	 */
	public static final double RAD2SEC = 206264.80624709636;
	/**
	 * Julian date for J2000.0 = 1 Jan 2000 12:00
	 */
	public static final double T0 = 2451545.0;
	/**
	 * Convert (Gregorian) calendar date to Julian date.
	 *
	 * @param year  the year of AD in proleptic Gregorian calender.
	 * @param month the month
	 * @param day   the day
	 * @param hour  the hour in 0.0..23.9 where 0.0 is interpreted as midnight
	 * @return Julian date
	 */
	static final double julian_date(int year, int month, int day, double hour) {
		// Java long division truncates toward zero, so (month - 14) / 12 is -1 for January and
		// February and 0 otherwise. The day starts at midnight, hence the - 0.5. For example,
		// 2000-01-01 at hour 12 gives 2451545.0, equal to T0.
		return day - 32075L + 1461L * (year + 4800L + (month - 14L) / 12L) / 4L +
				367L * (month - 2L - (month - 14L) / 12L * 12L) / 12L -
				3L * ((year + 4900L + (month - 14L) / 12L) / 100L) / 4L - 0.5 + hour / 24.0;
	}
	/**
	 * Precession of the equinox
	 *
	 * @param tj1   Julian date of input
	 * @param pos1  3-vector in ICS
	 * @param tj2   Julian date of output
	 * @param pos2  3-vector in ICS
	 */
	public static void precession (double tj1, double[] pos1, double tj2, double[] pos2) {
		// J2000.0 = 1 Jan 2000 12:00
		double T = (tj1 - T0) / 36525.0;
		// T and dt are in Julian centuries. The angle series yield arcseconds, hence the division
		// by RAD2SEC.
		double dt = (tj2 - tj1) / 36525.0;
		double T2 = T * T, dt2 = dt * dt, dt3 = dt2 * dt;
		double zeta = (2306.2181 + 1.39656 * T - 0.000139*T2)*dt +
				(0.30188 - 0.000344*T)*dt2 + 0.017998*dt3;
		zeta /= RAD2SEC;
		double theta = (2306.2181 + 1.39656 * T - 0.000139*T2)*dt +
				(1.09468 + 0.000066*T)*dt2 + 0.018203*dt3;
		theta /= RAD2SEC;
		double z = (2004.3109 - 0.8533*T - 0.000217*T2)*dt +
				(-0.42665 - 0.000217*T)*dt2 - 0.041833*dt3;
		z /= RAD2SEC;
		// R = rotation matrix
		double c_z = Math.cos(zeta), s_z = Math.sin(zeta);
		double c_Z = Math.cos(z), s_Z = Math.sin(z);
		double c_t = Math.cos(theta), s_t = Math.sin(theta);
		double r[][] = {{c_z*c_Z*c_t - s_z*s_t, -s_z*c_Z*c_t - c_z*s_t, -s_Z*c_t},
				{c_z*c_Z*s_t + s_z*c_t, -s_z*c_Z*s_t + c_z*c_t, -s_Z*s_t},
				{c_z*s_Z, -s_z*s_Z, c_Z}
		};
		// pos1 and pos2 must be separate arrays, since pos2[0] is written before pos1[0] is read
		// again for the later rows.
		pos2[0] = r[0][0] * pos1[0] + r[0][1] * pos1[1] + r[0][2] * pos1[2];
		pos2[1] = r[1][0] * pos1[0] + r[1][1] * pos1[1] + r[1][2] * pos1[2];
		pos2[2] = r[2][0] * pos1[0] + r[2][1] * pos1[1] + r[2][2] * pos1[2];
	}

}
