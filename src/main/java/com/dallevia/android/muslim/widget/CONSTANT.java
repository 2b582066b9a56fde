package com.dallevia.android.muslim.widget;

/**
 * Fixed tables of the prayer-time side
 */
public class CONSTANT {
    /**
     * Names of the seven timetable rows: today's five prayers with sunrise (index 1), then
     * tomorrow's fajr (index 6)
     */
    public static final int[] TIME_NAMES = {
            R.string.time_fajr,
            R.string.time_sunrise,
            R.string.time_dhuhr,
            R.string.time_asr,
            R.string.time_maghrib,
            R.string.time_isha,
            R.string.time_fajr_tomorrow
    };

    /**
     * ISO3 country codes per calculation method, in the order of the calculation_methods array
     * that CalculationSettingsDialog offers and Schedule computes with
     */
    public static final String[][] CALCULATION_METHOD_COUNTRY_CODES = {
            // Muslim World League
            {"AUS", "AUT", "BEL", "CHE", "CHN", "DEU", "DNK", "ESP", "FRA", "GBR", "ITA", "JPN", "NLD",
                    "NOR", "NZL", "POL", "RUS", "SWE", "TUR"},
            // Kemenag RI / Singapura: fajr 20°, isha 18°
            {"IDN", "SGP", "MYS", "BRN", "THA", "PHL"},
            // Egyptian General Authority of Survey
            {"EGY", "DZA", "IRQ", "JOR", "LBN", "LBY", "MAR", "PSE", "SDN", "SYR", "TUN"},
            // University of Islamic Sciences, Karachi
            {"PAK", "AFG", "BGD", "IND", "LKA", "NPL"},
            // Umm al-Qura, Makkah
            {"SAU", "YEM"},
            // Dubai
            {"ARE", "BHR", "OMN"},
            // Islamic Society of North America
            {"USA", "CAN", "MEX"},
            // Kuwait
            {"KWT"},
            // Qatar
            {"QAT"}
    };
}
