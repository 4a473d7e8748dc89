package com.dravomex.dynamicpdf;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class LicenseVerifierTest {

    @Test
    public void noKeyTypeAcceptsASignature() {
        byte[] data = "70PJSE12345678".getBytes();
        byte[] signature = new byte[46];
        assertFalse(LicenseVerifier.forTypeE().verify(data, signature));
        assertFalse(LicenseVerifier.forTypeS().verify(data, signature));
        assertFalse(LicenseVerifier.forTypeD().verify(data, signature));
    }
}
