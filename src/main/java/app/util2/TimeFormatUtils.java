/*
 * Formats a millisecond duration as a clock string, padding each field to two digits with
 * padTwoDigits.
 */
package app.util2;

/**
 * 时间的格式化工具类
 */
public final class TimeFormatUtils {

    /**
     * <pre>
     *      毫秒转换为时分秒
     * </pre>
     */
    public static final String formatDuration(long ms) {
        Long seconds;
        Long minutes;
        String res;
        // Anything up to one second, including 1000 exactly, shows as 00:00, while 1500 ms gives
        // 00:01.
        if (ms <= 1000) {
            return "00:00";
        } else {
            seconds = ms / (1000L);
            minutes = seconds / ((long) 60);
            // Under an hour the result is MM:SS, so 125000 ms gives 125 s, 2 min and 5 s, which
            // prints as 02:05.
            if (minutes < 60L) {
                Long secondPart = seconds % ((long) 60);
                String minuteStr = padTwoDigits(minutes);
                String secondStr = padTwoDigits(secondPart);
                res = minuteStr + ':' + secondStr;
            }else {
                Long hours = minutes / (long) 60;
                // Above 99 hours the result is capped at 99:59:59.
                if (hours > 99L) {
                    res = "99:59:59";
                } else {
                    minutes = minutes % (long) 60;
                    // For 3725000 ms this gives 1 h, 62 % 60 = 2 min and 3725 - 3600 - 120 = 5 s,
                    // which prints as 01:02:05.
                    seconds = seconds - (hours * (long) 3600) - (minutes * (long) 60);
                    String hStr = padTwoDigits(hours);
                    String minuStr = padTwoDigits(minutes);
                    String secStr = padTwoDigits(seconds);
                    res = hStr + ':' + minuStr + ':' + secStr;
                }
            }
        }
        return res;
    }

    /**
     * Only values from 0 to 9 gain a leading zero, so 7 becomes 07, while 42 and -3 print
     * unchanged.
     */
    public static final String padTwoDigits(long v) {
        if (0L <= v) {
            if (9 >= v) {
                return "0" + v;
            }
        }
        return String.valueOf(v);
    }
}
