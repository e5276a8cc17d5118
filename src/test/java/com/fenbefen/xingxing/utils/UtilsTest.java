package com.fenbefen.xingxing.utils;

import com.fenbefen.xingxing.mode.AliPayResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The rules the lists, sign-up, publishing and payment rest on: how counts, distances, amounts
 * and times are shown, which phone numbers are accepted, how scratch folders are emptied, and how
 * an Alipay result is read.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private static final long MINUTE = 60 * 1000L;
    private static final long DAY = 24 * 60 * MINUTE;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void countsFromTenThousandShowInUnitsOfTenThousand() {
        assertEquals("0", FormatUtils.formatCount("0"));
        assertEquals("9999", FormatUtils.formatCount("9999"));
        assertEquals("1w", FormatUtils.formatCount("10000"));
        assertEquals("1.2w", FormatUtils.formatCount("12345"));
        // Cut, not rounded, so a count never shows more than it is.
        assertEquals("9.9w", FormatUtils.formatCount("99999"));
        assertEquals("123.4w", FormatUtils.formatCount("1234567"));
        assertEquals("1.2w", FormatUtils.formatNumber("12345"));
    }

    @Test
    public void emptyOrOddCountsAreShownAsTheyCome() {
        assertEquals("0", FormatUtils.formatCount(""));
        assertEquals("0", FormatUtils.formatCount(null));
        assertEquals("abc", FormatUtils.formatCount("abc"));
    }

    @Test
    public void distancesShowInMetresBelowOneKilometre() {
        assertEquals("850m", FormatUtils.formatDistance("0.85"));
        assertEquals("0m", FormatUtils.formatDistance("0"));
        assertEquals("1.0km", FormatUtils.formatDistance("1"));
        assertEquals("2.4km", FormatUtils.formatDistance("2.36"));
        assertEquals("", FormatUtils.formatDistance(""));
        assertEquals("far", FormatUtils.formatDistance("far"));
    }

    @Test
    public void amountsKeepAtMostTwoDecimals() {
        assertEquals("150", FormatUtils.formatAmount("150"));
        assertEquals("12.5", FormatUtils.formatAmount("12.50"));
        assertEquals("0.01", FormatUtils.formatAmount("0.005"));
        assertEquals("0", FormatUtils.formatAmount("0.00"));
        assertEquals("30", FormatUtils.formatGold("30"));
        assertEquals("7.25", FormatUtils.formatMoney("7.25"));
    }

    @Test
    public void callDurationsShowAsMinutesAndSeconds() {
        assertEquals("00:00", FormatUtils.formatTime(0));
        assertEquals("01:15", FormatUtils.formatTime(75000));
        assertEquals("59:59", FormatUtils.formatTime(3599000));
        assertEquals("1:02:03", FormatUtils.formatTime(3723000));
    }

    @Test
    public void postTimesShowHowLongAgo() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", FormatUtils.formatTime(String.valueOf(now - 10 * 1000)));
        assertEquals("5分钟前", FormatUtils.formatTime(String.valueOf(now - 5 * MINUTE - 1000)));
        assertEquals("3小时前", FormatUtils.formatTime(String.valueOf(now - 3 * 60 * MINUTE - 1000)));
        assertEquals("2天前", FormatUtils.formatTime(String.valueOf(now - 2 * DAY - 1000)));
        long old = now - 40 * DAY;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(old)),
                FormatUtils.formatTime(String.valueOf(old)));
    }

    @Test
    public void activeTimeFiltersAreLabelledByTheirLargestUnit() {
        assertEquals("30分钟内", FormatUtils.formatActiveTime(1800));
        assertEquals("1小时内", FormatUtils.formatActiveTime(3600));
        assertEquals("12小时内", FormatUtils.formatActiveTime(43200));
        assertEquals("3天内", FormatUtils.formatActiveTime(259200));
    }

    @Test
    public void emptyFilterValuesFallBackToTheirDefault() {
        assertEquals("18", FormatUtils.valueOrDefault("", "18"));
        assertEquals("18", FormatUtils.valueOrDefault(null, "18"));
        assertEquals("25", FormatUtils.orDefault("25", "18"));
    }

    @Test
    public void birthDatesBecomeServerSecondsAndAges() {
        assertEquals(String.valueOf(new Date(90, 0, 1).getTime() / 1000),
                FormatUtils.toTimestamp("1990-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss"));
        assertEquals("", FormatUtils.toTimestamp("not a date", "yyyy-MM-dd HH:mm:ss"));
        Date today = new Date();
        Date turnsTwentyToday = new Date(today.getYear() - 20, today.getMonth(), today.getDate());
        Date turnsTwentyTomorrow = new Date(turnsTwentyToday.getTime() + DAY);
        assertEquals(20, FormatUtils.getAge(turnsTwentyToday));
        assertEquals(19, FormatUtils.getAge(turnsTwentyTomorrow));
    }

    @Test
    public void onlyMainlandMobileNumbersAreAccepted() {
        for (String ok : Arrays.asList("13812345678", "15900000000", "19912345678")) {
            assertTrue(ok, FormatUtils.isPhoneNumber(ok));
            assertTrue(ok, FormatUtils.isValidPhone(ok));
        }
        for (String bad : Arrays.asList("12812345678", "1381234567", "138123456789", "+8613812345678",
                "1381234567a", "", null)) {
            assertFalse(String.valueOf(bad), FormatUtils.isPhoneNumber(bad));
        }
    }

    @Test
    public void theProvincePickerListsEveryProvinceWithItsCode() {
        assertEquals(34, new FormatUtils().loadProvinces(null).size());
        assertEquals("110000", new FormatUtils().parseProvinces(null).get(0).getId());
        assertEquals("北京", new FormatUtils().parseProvinces(null).get(0).toString());
    }

    @Test
    public void clearingAFolderKeepsItAndDeletingItRemovesAll() throws IOException {
        File dir = tmp.newFolder("media");
        File nested = new File(dir, "trim");
        assertTrue(nested.mkdirs());
        write(new File(dir, "a.mp4"));
        write(new File(nested, "b.mp4"));

        FileUtils.clearDir(dir.getPath());
        assertTrue(dir.isDirectory());
        assertArrayEquals(new String[0], dir.list());

        write(new File(nested.getPath() + ".mp4"));
        FileUtils.deleteDir(dir.getPath());
        assertFalse(dir.exists());
    }

    @Test
    public void deleteFileDeletesOnlyFiles() throws IOException {
        File dir = tmp.newFolder("pictures");
        File file = new File(dir, "cover.jpg");
        write(file);
        assertFalse(FileUtils.deleteFile(dir.getPath()));
        assertTrue(FileUtils.deleteFile(file.getPath()));
        assertFalse(FileUtils.deleteFile(file.getPath()));
        assertFalse(FileUtils.deleteFile(null));
        assertTrue(dir.exists());
    }

    @Test
    public void fileSizesAreReadAndAMissingFileFails() throws Exception {
        File file = tmp.newFile("clip.mp4");
        write(file);
        assertEquals(3, FileUtils.getFileSize(file));
        try {
            FileUtils.getFileSize(new File(tmp.getRoot(), "gone.mp4"));
            fail("a missing file has no size");
        } catch (FileNotFoundException expected) {
            // expected
        }
    }

    @Test
    public void anAlipayResultIsReadByItsStatus() {
        assertEquals("9000", new AliPayResult("resultStatus={9000};memo={};result={out_trade_no=1}").getResultStatus());
        assertEquals("6001", new AliPayResult("resultStatus={6001};memo={用户取消};result={}").getResultStatus());
        assertEquals(null, new AliPayResult("").getResultStatus());
    }

    private static void write(File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
    }
}
