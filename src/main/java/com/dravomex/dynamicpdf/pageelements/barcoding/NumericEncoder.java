package com.dravomex.dynamicpdf.pageelements.barcoding;

import java.math.BigInteger;

/**
 * PDF417 numeric compaction: groups of up to 44 digits, each prefixed with a 1 and written
 * in base 900, most significant codeword first.
 */
class NumericEncoder {
    private static final BigInteger NINE_HUNDRED = BigInteger.valueOf(900);

    NumericEncoder() {
    }

    int[] encode(byte[] digits) {
        return encode(digits, 0, digits.length);
    }

    /** Codewords of the digits from offset on, length digits in all. */
    static int[] encode(byte[] digits, int offset, int length) {
        int[] result = new int[codewordCount(length)];
        int count = 0;
        for (int start = 0; start < length; start += 44) {
            int n = Math.min(44, length - start);
            BigInteger value = new BigInteger("1" + new String(digits, offset + start, n));
            int[] group = new int[n / 3 + 1];
            for (int i = group.length - 1; i >= 0; i--) {
                BigInteger[] qr = value.divideAndRemainder(NINE_HUNDRED);
                group[i] = qr[1].intValue();
                value = qr[0];
            }
            System.arraycopy(group, 0, result, count, group.length);
            count += group.length;
        }
        return result;
    }

    /** Number of codewords that length digits take. */
    static int codewordCount(int length) {
        return (length / 44) * 15 + (length % 44 == 0 ? 0 : (length % 44) / 3 + 1);
    }

    /** The most digits (at most length) whose codewords fit in the budget. */
    static int digitsFitting(int length, int budget) {
        int n = length;
        while (n > 0 && codewordCount(n) > budget) {
            n--;
        }
        return n;
    }
}
