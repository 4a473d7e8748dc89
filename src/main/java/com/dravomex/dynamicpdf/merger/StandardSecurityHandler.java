/*
 * Turns a user password and a PDF encryption dictionary into a decryption key, checks the
 * password, and then supplies per-object keys and decrypts byte ranges. The constructor collects
 * the dictionary entries and accepts only a revision value of 4. It hashes and RC4-scrambles the
 * password with the owner key, hashes that together with permissions and file ID to form `key`,
 * and checks the password by rebuilding the stored user-key check bytes. Afterwards `computeKey`
 * either returns `key` as is, when the flag set through `setFlag` is on, or mixes in object and
 * generation numbers. `update` decrypts a range in place using a leading 16-byte IV.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class StandardSecurityHandler extends CryptFilter {

   /**
    * String table decoded once at class load. Index 0 names the key algorithm for `SecretKeySpec`,
    * 1 the cipher transformation, 2 a log prefix, 3 the digest algorithm, and 4 to 6 exception
    * message texts.
    */
   private static String[] strings =
   {
      xorDecode(toCharArray("")),
      xorDecode(toCharArray("")),
      xorDecode(toCharArray("")),
      xorDecode(toCharArray("")),
      xorDecode(toCharArray("")),
      xorDecode(toCharArray("")),
      xorDecode(toCharArray("")),
   };

   private boolean encryptMetadata;
   private boolean authenticated;
   /**
    * Derived base key, filled by the constructor from `computeHashB`; its length is the smaller of
    * `keyLength` + 5 and 16.
    */
   byte[] key;
   /**
    * Key length in bytes: the dictionary's length value divided by 8, so 128 gives 16.
    */
   private int keyLength;

   /**
    * A single static RC4 helper shared by every handler and every method of this class.
    */
   private static com.dravomex.dynamicpdf.io.Rc4Cipher rc4 = new com.dravomex.dynamicpdf.io.Rc4Cipher();

   {
      // Defaults: metadata counts as encrypted unless the dictionary has that entry, and the flag
      // starts off, so `computeKey` derives per-object keys.
      encryptMetadata = true;
      authenticated = false;
   }

   StandardSecurityHandler(PdfDictionary cryptDict, String userPassword, PdfString documentFileId)
   {

      // Walks the entry list and dispatches on each key's number; unknown keys are ignored, and a
      // repeated key overwrites the earlier value.
      DictionaryEntry entry = cryptDict.getFirstEntry();
      NumberObject revisionObj = null;
      NumberObject keyLengthObj = null;
      NumberObject permissionObj = null;
      PdfString ownerKeyObj = null;
      PdfString userKeyObj = null;
      while(entry != null){
         switch (entry.getKey().getNumber()) {
            case 18:
               revisionObj = (NumberObject) entry.getValue();
            break;
            case 351860972:
               encryptMetadata = ((PdfBoolean) entry.getValue()).getValue();
            break;
            case 15:
               ownerKeyObj = (PdfString) entry.getValue();
            break;
            case 211216860:
               keyLengthObj = (NumberObject) entry.getValue();
            break;
            case 21:
               userKeyObj = (PdfString) entry.getValue();
            break;
            case 16:
               permissionObj = (NumberObject) entry.getValue();
            break;
         }

         entry = entry.getNext();
      }

      // The revision, length, owner key, user key and permission entries must all be present,
      // because each is dereferenced here without a null check.
      if (revisionObj.getInt() == 4) {
         keyLength = keyLengthObj.getInt() / 8;
         MessageDigest digest;

         try{
            digest = MessageDigest.getInstance(strings[3]);
         } catch(NoSuchAlgorithmException e) {
            throw new GeneratorException(strings[4]+e);
         }
         byte[] b = toPasswordBytes(userPassword);
         // Step 1: the password hash is stretched and run through RC4 with the 32-byte owner-key
         // salt, giving a 32-byte intermediate key.
         byte[] intermediateKey = computeHashR5(digest, b, ownerKeyObj.getRawBytes());
         // Step 2: the base key is a hash of that intermediate key, the owner key, the permissions
         // and the file ID.
         key = computeHashB(digest, intermediateKey, documentFileId.getRawBytes(), ownerKeyObj.getRawBytes(), permissionObj.getInt());
         // Step 3: check bytes are rebuilt from the new key and compared with the stored user key;
         // a mismatch rejects the password.
         intermediateKey = computeIntermediateKey(digest, documentFileId.getRawBytes(), key);
         
         if(!matches(userKeyObj.getRawBytes(), intermediateKey)){
            throw new MergerException(strings[5]);
         }
      } else {
         throw new MergerException(strings[6]);
      }
   }

   /**
    * Hashes the password once, then rehashes 50 more times. It keeps the first `keyLength` bytes
    * as the RC4 key and scrambles a 32-byte copy of `keySalt`, which may be at most 32 bytes, in
    * 20 RC4 passes.
    */
   private byte[] computeHashR5(MessageDigest digest, byte[] pwd, byte[] keySalt){
      int i = 0;
      digest.update(pwd);
      byte[] intermediateKey = digest.digest();
      while(i++ < 50){
         digest.update(intermediateKey);
         intermediateKey = digest.digest();
      }

      // The counter starts at 20 so that the pre-decrement loop below runs with 19 down to 0.
      int keySize = 20;
      byte[] intermediateKeyTemp = new byte[keyLength];
      System.arraycopy(intermediateKey, 0, intermediateKeyTemp, 0, keyLength);
      intermediateKey = new byte[32];
      System.arraycopy(keySalt, 0, intermediateKey, 0, keySalt.length);
      // 20 passes, each keyed with the key bytes XOR-ed with the pass number, from 19 down to 0
      while(--keySize >= 0){
         rc4.crypt(intermediateKey, xorBytes(intermediateKeyTemp, (byte) keySize));
      }
      return intermediateKey;
   }

   /**
    * Builds an 84-byte buffer: 32 salt bytes, 32 owner-key bytes, 4 permission bytes and 16
    * file-ID bytes. It grows to 88 bytes when metadata is not encrypted. The buffer is hashed,
    * then rehashed 50 times, and the result is truncated.
    */
   private byte[] computeHashB(MessageDigest digest, byte[] keySalt, byte[] docId, byte[] keyData, int perm){
      int i = 0;
      // For example, `keyLength` 16 gives 21, which is capped to 16, while `keyLength` 5 gives 10.
      int keySize = keyLength + 5;
      if(keySize > 16){
         keySize = 16;
      }
      byte[] intermediateKey = new byte[keySize];

      byte[] temp;
      if(!encryptMetadata){
         temp = new byte[88];
      } else {
          temp = new byte[84];
      }
      System.arraycopy(keySalt, 0, temp, 0, 32);
      System.arraycopy(keyData, 0, temp, 32, 32);
      {
         // permissions, low-order byte first
         int index = 3;
         byte[] permBytes = new byte[4];
         do{
            // Byte `index` takes bits index*8 to index*8+7; for example perm = -4 gives FC FF FF
            // FF.
            permBytes[index] = (byte)(perm >> index * 8 & 0xFF);
         }while(--index >= 0);
         System.arraycopy(permBytes, 0, temp, 64, 4);
      }
      System.arraycopy(docId, 0, temp, 68, 16);
      if (!encryptMetadata) {
         System.arraycopy(new byte[]{}, 0, temp, 84, 4);
      }
      digest.update(temp);
      byte[] encryptKey = digest.digest();
      while(i++ < 50){
         digest.update(encryptKey);
         encryptKey = digest.digest();
      }

      // The digest output must be at least `keySize` bytes long, or this copy fails.
      System.arraycopy(encryptKey, 0, intermediateKey, 0, keySize);
      return intermediateKey;
   }

   /**
    * Returns a copy of `in` with every byte XOR-ed with `pass`; the input stays unchanged and an
    * empty input gives an empty copy.
    */
   private byte[] xorBytes(byte[] in, byte pass){
      byte[] out = new byte[in.length];
      int length;
      System.arraycopy(in, 0, out, 0, in.length);
      length = 0;
      if(length < in.length){
         do{
            out[length] ^= pass;
         }while(++length < in.length);
      }
      return out;
   }

   /**
    * Compares only the first 16 bytes, so both arrays need at least 16 bytes.
    */
   private boolean matches(byte[] userPass, byte[] intermediateKey){
      int position;

      position = 0;
      do{
         if(userPass[position] != intermediateKey[position]){
            return false;
         }
      }while(++position < 16);

      return true;
   }

   /**
    * Hashes the padding bytes followed by the file ID, then encrypts the hash with RC4 in 20
    * passes keyed with `intermediateKey` XOR 0 to 19. It returns the 16 encrypted bytes followed
    * by the first 16 padding bytes.
    */
   private byte[] computeIntermediateKey(MessageDigest digest, byte[] docId, byte[] intermediateKey)
   {
      int position = 1;
      byte[] vSalt = new byte[32];
      byte[] fileKey;
      byte[] kSaltPlusKey = new byte[48];
      byte[] intermediateKeyTemp = CryptFilter.getPadding();
      System.arraycopy(intermediateKeyTemp, 0, kSaltPlusKey, 0, intermediateKeyTemp.length);
      // The padding may be at most 32 bytes and the file ID at most 16, so that both fit the
      // 48-byte buffer.
      System.arraycopy(docId, 0, kSaltPlusKey, 32, docId.length);
      digest.update(kSaltPlusKey);
      fileKey = digest.digest();
      // This pass uses the unmodified key, which equals XOR with 0, so the loop below starts at 1.
      rc4.crypt(fileKey, intermediateKey);
      if(position < 20){
         do{
            kSaltPlusKey = xorBytes(intermediateKey, (byte) position);
            rc4.crypt(fileKey, kSaltPlusKey);
         }while(++position < 20);
      }
      System.arraycopy(fileKey, 0, vSalt, 0, 16);
      System.arraycopy(intermediateKeyTemp, 0, vSalt, 16, 16);
      return vSalt;
   }

   /**
    * Single-character inputs get an extra XOR with 23 here, on top of the per-position key applied
    * in `xorDecode`.
    */
   private static char[] toCharArray(String value){
      char[] chars = value.toCharArray();
      if(chars.length < 2){
         chars[0] ^= 23;
      }
      return chars;
   }

   /**
    * XORs each char with a five-value key chosen by index % 5 and returns the interned string.
    */
   private static String xorDecode(char[] chars){
      int index = 0;
      int decInitValue;
      int length = chars.length;
      if(0 < length) {
         do{
            decInitValue = index % 5;
            int key;
            switch(decInitValue){
               case 0:
                  key = 72;
               break;
               case 1:
                  key = 84;
               break;
               case 2:
                  key = 47;
               break;
               case 3:
                  key = 14;
               break;
               default:
                  key = 23;
               break;
            }
            chars[index] = (char)(chars[index] ^ key);
         }while(length > ++index);
      }
      return new String(chars).intern();
   }

   @Override
   public byte[] computeKey(int objNum, int genNum){
      MessageDigest digest;
      // With the flag on, every object shares the base key unchanged.
      if(isDefault()){
         return key;
      }
      try{
         digest = MessageDigest.getInstance(strings[3]);
      } catch (NoSuchAlgorithmException e) {
         throw new GeneratorException(strings[4] + e);
      }

      // The buffer holds the key, then 3 low bytes of `objNum`, then 2 low bytes of `genNum`, then
      // 4 more bytes.
      byte[] keyData = new byte[this.keyLength + 9];
      System.arraycopy(this.key, 0, keyData, 0, this.key.length);
      byte[] numberBytes = new byte[4];
      int pos = 3;
      do{
         // Low-order byte first: `objNum` 300 (0x12C) gives 2C 01 00 00, and only the first 3
         // bytes are copied.
         numberBytes[pos] = (byte)(objNum >> pos * 8 & 255);
      }while(--pos >= 0);
      System.arraycopy(numberBytes, 0, keyData, this.keyLength, 3);
      numberBytes = new byte[4];
      pos = 3;
      do{
         numberBytes[pos] = (byte)(genNum >> pos * 8 & 255);
      }while(--pos >= 0);
      System.arraycopy(numberBytes, 0, keyData, this.keyLength + 3, 2);
      System.arraycopy(new byte[]{}, 0, keyData, this.keyLength + 5, 4);
      digest.update(keyData);
      byte[] hash = digest.digest();
      // The result length is the smaller of 16 and the buffer length; `keyLength` 16 gives a
      // buffer of 25, so 16 bytes are returned.
      int size = 16;
      if(keyData.length <= 16){
         size = keyData.length;
      }
      byte[] result = new byte[size];
      System.arraycopy(hash, 0, result, 0, size);
      return result;
   }

   @Override
   public void update(byte[] content, int offset, int contentLength, byte[] key){
      byte[] iv;
      byte[] payLoad;
      byte[] output;
      Cipher cipher;
      SecretKeySpec mySecret;
      IvParameterSpec ivSpec;
      if(content != null && content.length > 0 && key != null && key.length > 0 && contentLength > 0){
         // Ranges of 16 bytes or fewer hold no ciphertext and are zero-filled instead.
         if(contentLength > 16){
            contentLength -= 16;
            output = new byte[contentLength];
            payLoad = new byte[contentLength + 16];
            iv = new byte[16];
            System.arraycopy(content, offset, iv, 0, 16);

            try{
               cipher = Cipher.getInstance(strings[1]);
               mySecret = new SecretKeySpec(key, strings[0]);
               ivSpec = new IvParameterSpec(iv);
               System.arraycopy(content, offset + 16, output, 0, contentLength);
               // Mode 2 is `Cipher.DECRYPT_MODE`.
               cipher.init(2, mySecret, ivSpec);
               byte[] decrypted = cipher.doFinal(output);
               System.arraycopy(decrypted, 0, payLoad, 0, decrypted.length);
               System.arraycopy(payLoad, 0, content, offset, contentLength + 16);
            }catch (Exception e) {
               // On any cipher failure the message is printed and `content` is left as it was.
               System.out.println(strings[2] + e.getMessage());
            }
         } else {
            byte[] payload = new byte[contentLength];
            System.arraycopy(payload, 0, content, offset, contentLength);
         }
      }
   }

   @Override
   public void setFlag(boolean newState){
      // This flag is read back by `isDefault`, which `computeKey` uses to return the base key.
      authenticated = newState;
   }

   @Override
   public boolean isDefault(){
      return authenticated;
   }

   @Override
   public boolean getEncryptMetadata(){
      return encryptMetadata;
   }
}
