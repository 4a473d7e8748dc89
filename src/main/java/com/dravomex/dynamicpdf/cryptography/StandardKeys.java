/*
 * Computes the standard security handler's values from the passwords, permissions and file
 * identifier. encrypter runs permissions, ownerEntry, fileKey and userEntry in that order, because
 * the file key hashes the owner entry and the user entry is encrypted with the file key. drawOpen
 * starts the encryption dictionary, and the Security subclasses finish it. One static RC4 instance
 * serves every encrypt call.
 */
package com.dravomex.dynamicpdf.cryptography;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Security;
import com.dravomex.dynamicpdf.io.AesEncrypter;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.Encrypter;
import com.dravomex.dynamicpdf.merger.Rc4Cipher;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The password algorithms of the PDF standard security handler, revisions 2 to 4: the owner (O)
 * and user (U) entries and the file encryption key.
 */
final class StandardKeys {
    // the padding string that fills passwords to 32 bytes
    private static final byte[] PADDING = {
        (byte) 0x28, (byte) 0xBF, (byte) 0x4E, (byte) 0x5E, (byte) 0x4E, (byte) 0x75, (byte) 0x8A, (byte) 0x41,
        (byte) 0x64, (byte) 0x00, (byte) 0x4E, (byte) 0x56, (byte) 0xFF, (byte) 0xFA, (byte) 0x01, (byte) 0x08,
        (byte) 0x2E, (byte) 0x2E, (byte) 0x00, (byte) 0xB6, (byte) 0xD0, (byte) 0x68, (byte) 0x3E, (byte) 0x80,
        (byte) 0x2F, (byte) 0x0C, (byte) 0xA9, (byte) 0xFE, (byte) 0x64, (byte) 0x53, (byte) 0x69, (byte) 0x7A};
    private static Rc4Cipher rc4 = new Rc4Cipher();

    private StandardKeys() {
    }

    // the P entry: bits 3-6 (and from revision 3 bits 9-12) cleared for what is not allowed
    static int permissions(Security security, int revision) {
        // -4 sets every bit except the two lowest, and each denied right clears its bit, so
        // denying only printing gives -4 & ~4 = -8.
        int permissions = -4;
        if (!security.getAllowPrint())
            permissions &= ~4;
        if (!security.getAllowEdit())
            permissions &= ~8;
        if (!security.getAllowCopy())
            permissions &= ~16;
        if (!security.getAllowUpdateAnnotsAndFields())
            permissions &= ~32;
        // Revision 2 leaves bits 9 to 12 set whatever the Security object allows.
        if (revision >= 3) {
            if (!security.isFormFillingAllowed())
                permissions &= ~256;
            if (!security.isAccessibilityAllowed())
                permissions &= ~512;
            if (!security.isDocumentAssemblyAllowed())
                permissions &= ~1024;
            if (!security.isHighResolutionPrintingAllowed())
                permissions &= ~2048;
        }
        return permissions;
    }

    private static byte[] pad(String password) {
        byte[] padded = new byte[32];
        // Each char keeps only its low 8 bits, and passwords longer than 32 are cut. The rest is
        // filled from the start of PADDING, so an empty password gives PADDING itself.
        int length = Math.min(password.length(), 32);
        for (int i = 0; i < length; i++) {
            padded[i] = (byte) password.charAt(i);
        }
        System.arraycopy(PADDING, 0, padded, length, 32 - length);
        return padded;
    }

    private static byte[] md5(byte[]... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            for (byte[] part : parts) {
                digest.update(part);
            }
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 provider becomes the library's unchecked GeneratorException.
            throw new GeneratorException(e.toString());
        }
    }

    // revision 3 and later hash 50 more times, each time the first keyLength bytes
    private static byte[] truncate(byte[] hash, int revision, int keyLength) {
        byte[] key = new byte[keyLength];
        // keyLength must not exceed the 16 bytes of an MD5 hash, or arraycopy throws. With
        // revision 2 the loop never runs, so a 5-byte key is just the first 5 hash bytes.
        System.arraycopy(hash, 0, key, 0, keyLength);
        for (int i = 0; revision >= 3 && i < 50; i++) {
            System.arraycopy(md5(key), 0, key, 0, keyLength);
        }
        return key;
    }

    // revision 3 and later encrypt 19 more times, with the key's bytes XORed with 1 to 19
    private static void encrypt(byte[] key, byte[] data, int revision) {
        rc4.processInPlace(data, key);
        for (int i = 1; revision >= 3 && i <= 19; i++) {
            byte[] roundKey = new byte[key.length];
            for (int k = 0; k < key.length; k++) {
                // Round i uses the key with every byte XORed with i, so revision 3 data goes
                // through 20 RC4 passes in all.
                roundKey[k] = (byte) (key[k] ^ i);
            }
            rc4.processInPlace(data, roundKey);
        }
    }

    static byte[] ownerEntry(String ownerPassword, String userPassword, int revision, int keyLength) {
        // An empty owner password falls back to the user password as the key source.
        byte[] key = truncate(md5(pad(ownerPassword.length() > 0 ? ownerPassword : userPassword)), revision, keyLength);
        byte[] entry = pad(userPassword);
        encrypt(key, entry, revision);
        return entry;
    }

    static byte[] fileKey(String userPassword, byte[] ownerEntry, int permissions, byte[] fileId, int revision, int keyLength, boolean encryptMetadata) {
        // The permissions are hashed low byte first, so -4 gives FC FF FF FF.
        byte[] p = {(byte) permissions, (byte) (permissions >> 8), (byte) (permissions >> 16), (byte) (permissions >> 24)};
        // Four 0xFF bytes are added only from revision 4 with unencrypted metadata; encrypter
        // always passes true, so there this is empty.
        byte[] metadata = revision >= 4 && !encryptMetadata ? new byte[] {-1, -1, -1, -1} : new byte[0];
        return truncate(md5(pad(userPassword), ownerEntry, p, fileId, metadata), revision, keyLength);
    }

    static byte[] userEntry(byte[] key, byte[] fileId, int revision) {
        if (revision < 3) {
            // The clone keeps the shared PADDING constant from being encrypted in place.
            byte[] entry = PADDING.clone();
            encrypt(key, entry, revision);
            return entry;
        }
        // revision 3: the encrypted hash of the padding and the file identifier, filled to 32 bytes
        byte[] hash = md5(PADDING, fileId);
        encrypt(key, hash, revision);
        // Only the 16 hash bytes are encrypted, and the other 16 bytes of the entry stay zero.
        byte[] entry = new byte[32];
        System.arraycopy(hash, 0, entry, 0, 16);
        return entry;
    }

    // the encrypter of a standard security handler; revision 4 is the AES one
    static Encrypter encrypter(Security security, byte[] fileId, int revision, int keyLength) {
        int permissions = permissions(security, revision);
        byte[] ownerEntry = ownerEntry(security.getOwnerPassword(), security.getUserPassword(), revision, keyLength);
        byte[] key = fileKey(security.getUserPassword(), ownerEntry, permissions, fileId, revision, keyLength, true);
        byte[] userEntry = userEntry(key, fileId, revision);
        return revision == 4 ? new AesEncrypter(ownerEntry, userEntry, key, permissions) : new Encrypter(ownerEntry, userEntry, key, permissions);
    }

    // opens the encryption dictionary: filter, V, R and, when bits is not 0, the key length
    static void drawOpen(DocumentWriter writer, int version, int revision, int bits) {
        // Leaves the dictionary open, so the caller adds its own and the encrypter's entries and
        // then closes it.
        writer.writeDictionaryOpen();
        writer.writeName(Security.text_Filter);
        writer.writeName(Security.text_Standard);
        writer.writeName((byte)86);
        writer.writeNumber(version);
        writer.writeName((byte)82);
        writer.writeNumber(revision);
        // RC440Security passes 0, so its dictionary has no Length entry.
        if (bits != 0) {
            writer.writeName(Security.text_Length);
            writer.writeNumber(bits);
        }
    }
}
