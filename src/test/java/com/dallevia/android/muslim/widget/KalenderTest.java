/*
 * Unit tests of Kalender on plain values. MasehiToJawa takes a zero-based month and returns
 * fourteen strings. Among them are the weekday, month name, day, year, pasaran, the Hijri day,
 * month and year, the grid column of the month's first day (index 8) and the month number from 1
 * (index 11). The list methods append newline-led entries to the builder they are given and return
 * it. tglmerah returns 1 for a red date, and konversiumur formats an age from a birth date.
 */
package com.dallevia.android.muslim.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.time.Period;
import org.junit.Test;

/** Kalender's rules: pasaran, Hijri date, rolling day, grid column, the lists, tglmerah, age. */
public class KalenderTest {

    private final Kalender kal = new Kalender();

    @Test
    public void proclamationDayIsJumatLegiInRamadhan() {
        // 1 August 1945 was a Wednesday (4); the tabular Hijri calendar of the library gives 8 Ramadhan
        assertArrayEquals(new String[] {"Jum'at", "Agustus", "17", "1945", "Legi", "08", "Ramadhan", "1364",
                "4", "Pasa", "1876", "8", "9", "8"}, kal.MasehiToJawa(1945, 7, 17));
        // the next days step through the five-day week
        assertEquals("Pahing", kal.MasehiToJawa(1945, 7, 18)[4]);
        // The five-day cycle: Legi on the 17th, Pahing on the 18th, Kliwon on the 21st and Legi
        // again on the 22nd.
        assertEquals("Kliwon", kal.MasehiToJawa(1945, 7, 21)[4]);
        assertEquals("Legi", kal.MasehiToJawa(1945, 7, 22)[4]);
    }

    @Test
    public void dayPastTheMonthRollsOver() {
        // Day 32 of January rolls over to 1 February, and every field matches.
        String[] k = kal.MasehiToJawa(2024, 0, 32);
        assertArrayEquals(kal.MasehiToJawa(2024, 1, 1), k);
        // k[11] is 2 for February, and k[8] is 5 because February 2024 starts on Kamis.
        assertEquals("Kamis Februari 1 2 5", k[0] + " " + k[1] + " " + k[2] + " " + k[11] + " " + k[8]);
        // The rollover also crosses the end of the year.
        assertArrayEquals(kal.MasehiToJawa(2025, 0, 1), kal.MasehiToJawa(2024, 11, 32));
    }

    @Test
    public void gridColumnOfTheFirst() {
        // June 2025 starts on Minggu, March 2025 on Sabtu; any day of the month gives the 1st's column
        assertEquals("1", kal.MasehiToJawa(2025, 5, 15)[8]);
        // Any day of March 2025 gives column 7, the column of its first day, Sabtu.
        assertEquals("7", kal.MasehiToJawa(2025, 2, 20)[8]);
        assertEquals("Sabtu", kal.MasehiToJawa(2025, 2, 1)[0]);
    }

    @Test
    public void holidaysStudyDaysAndMonthlyFast() {
        String[] idulFitri = kal.MasehiToJawa(2025, 2, 31);   // 1 Syawal 1446
        String[] asyura = kal.MasehiToJawa(2025, 6, 6);       // 10 Muharram 1447
        String[] nisfu = kal.MasehiToJawa(2025, 1, 14);       // 15 Sya'ban 1446
        // The same builder is passed on, so the two holidays collect in call order.
        StringBuilder libur = kal.AcaraPenting(idulFitri, new StringBuilder(), 0);
        assertEquals("\n1 Syawal: Idul Fitri\n25 Desember: Hari Natal",
                kal.AcaraPenting(kal.MasehiToJawa(2025, 11, 25), libur, 0).toString());
        assertEquals("", kal.AcaraPenting(asyura, new StringBuilder(), 0).toString());
        // Asyura is not among the AcaraPenting entries but is listed by KajianPenting.
        assertEquals("\n10 Muharram: Asyura", kal.KajianPenting(asyura, new StringBuilder(), 0).toString());
        assertEquals("\n15 Sya'ban: Nisfu Sya'ban", kal.KajianPenting(nisfu, new StringBuilder(), 0).toString());
        assertEquals("\n15 Sya'ban: Puasa Ayyamul Bidh", kal.IbadahSyahriyah(nisfu, new StringBuilder(), 0).toString());
        assertEquals("", kal.IbadahSyahriyah(asyura, new StringBuilder(), 0).toString());
        // Both 1 Syawal and 17 August count as red.
        assertEquals(1, kal.tglmerah(idulFitri, 0));
        assertEquals(1, kal.tglmerah(kal.MasehiToJawa(1945, 7, 17), 0));
        // With a second argument of 0, Asyura is not red; with 1 it is.
        assertEquals(0, kal.tglmerah(asyura, 0));
        assertEquals(1, kal.tglmerah(asyura, 1));
    }

    @Test
    public void ageInWholeMonthsThenDays() {
        // java.time's Period counts the same way: whole months, then the days left
        for (LocalDate lahir : new LocalDate[] {LocalDate.of(2000, 1, 31), LocalDate.of(2000, 2, 29), LocalDate.of(1990, 8, 15),
                LocalDate.now().minusYears(20).withDayOfMonth(1).minusDays(1)}) {
            // Each birth date, including month ends such as 31 January and 29 February, must give
            // Period's years, months and days. The last date is the day before the first of a
            // month twenty years ago.
            Period umur = Period.between(lahir, LocalDate.now());
            assertEquals(umur.getYears() + " Tahun " + umur.getMonths() + " Bulan " + umur.getDays() + " Hari",
                    kal.konversiumur(lahir.getYear(), lahir.getMonthValue() - 1, lahir.getDayOfMonth()));
        }
    }
}
