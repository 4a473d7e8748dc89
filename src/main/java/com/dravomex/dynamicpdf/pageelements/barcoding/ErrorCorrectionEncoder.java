package com.dravomex.dynamicpdf.pageelements.barcoding;

/**
 * Reed-Solomon error correction codewords of PDF417 over GF(929). The generator polynomial of
 * level n is (x - 3)(x - 3^2)...(x - 3^k) with k = 2^(n+1). The result holds the codewords
 * lowest degree first, so callers append them in reverse order.
 */
class ErrorCorrectionEncoder {
    private static final int MOD = 929;

    private ErrorCorrectionEncoder() {
    }

    static int[] encode(int[] data, ErrorCorrection level) {
        return computeCodewords(data, level);
    }

    static int[] computeCodewords(int[] data, ErrorCorrection level) {
        int k = 1 << (level.getValue() + 1);
        int[] a = generator(k);
        int[] e = new int[k];
        for (int i = 0; i < data.length; i++) {
            int t1 = (data[i] + e[k - 1]) % MOD;
            for (int j = k - 1; j > 0; j--) {
                e[j] = (e[j - 1] + MOD - (t1 * a[j]) % MOD) % MOD;
            }
            e[0] = (MOD - (t1 * a[0]) % MOD) % MOD;
        }
        for (int j = 0; j < k; j++) {
            e[j] = (MOD - e[j]) % MOD;
        }
        return e;
    }

    /** Coefficients of x^0..x^(k-1) of the generator polynomial (x^k has coefficient 1). */
    private static int[] generator(int k) {
        int[] g = new int[k + 1];
        g[0] = 1;
        int root = 1;
        for (int i = 1; i <= k; i++) {
            root = root * 3 % MOD;
            // multiply g by (x - root)
            for (int j = i; j >= 0; j--) {
                int shifted = j > 0 ? g[j - 1] : 0;
                g[j] = (shifted + MOD - (g[j] * root) % MOD) % MOD;
            }
        }
        int[] a = new int[k];
        System.arraycopy(g, 0, a, 0, k);
        return a;
    }
}
