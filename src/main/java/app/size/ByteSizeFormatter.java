/*
 * Turns a byte count into a short string with a B, K, M or G suffix. It divides by powers of 1024
 * and uses either a whole-number or a one-decimal DecimalFormat.
 */
package app.size;

import java.text.DecimalFormat;

public class ByteSizeFormatter {
    public static DecimalFormat integerFormat = new DecimalFormat("#0");
    public static DecimalFormat fractionFormat = new DecimalFormat("#0.#");

    public static String formatSize(long size, boolean isInt) {
        DecimalFormat format = null;
        if(isInt) {
            format =  integerFormat;
        } else {
            format = fractionFormat;
        }
        // Zero skips the B branch and lands in K, giving 0K. With isInt false, 1536 gives 1.5K and
        // 3145728 gives 3M.
        if(size < 1024 && size > 0) {
            return format.format((double) size) + "B";
        } else if(size < 1024 * 1024) {
            return format.format(size / 1024.0) +"K";
        } else if(size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024.0)) +"M";
        } else {
            return format.format(size / (1024.0 * 1024.0 * 1024.0)) +"G";
        }
    }
}
