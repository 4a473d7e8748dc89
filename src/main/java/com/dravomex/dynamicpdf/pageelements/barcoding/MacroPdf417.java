/*
 * Builds a chain of Macro PDF417 barcode segments that together carry one byte value too large for
 * a single symbol. The public constructors only store settings, and the first call to draw,
 * getSymbolHeight, getSymbolWidth or getOverflowMacroPdf417 runs encodeSymbolFromFileId. That
 * method derives the file id codewords and optional fields, then encodes as much of the value as
 * fits. getOverflowMacroPdf417 then creates the next segment through the package-private
 * constructor, handing over the shared encoder, the offset reached, the capacity and the control
 * codewords, and that constructor encodes at once through encodeSymbol. Each segment is laid out
 * as length descriptor, data, 900 pads, the 928 control block with segment index and file id,
 * optional fields on the segment where the data ends, and then error correction.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.io.PageWriter;

import java.util.Calendar;

public class MacroPdf417 extends Pdf417 {
    /**
     * Strings built once at class load by xorDecode. Indexes 1 to 3 prefix the segment number
     * according to its digit count, and index 0 is the exception message for an out-of-range file
     * id word.
     */
    private static String[] padStrings = {xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars(""))};
    /**
     * Last CRC computed by buildOptionalFields, kept as an unsigned 16-bit value in a long.
     */
    private long checksum;
    /**
     * File id as base-900 codewords, least significant first when derived from fileId. Once
     * non-null it is used as is, so an array given to setFileId(int[]) takes precedence over
     * fileId.
     */
    private int[] fileIdWords;
    private String fileName;
    /**
     * A value of 0 is replaced by 44444444 when encoding, and the base-900 split then consumes
     * this field down to 0.
     */
    private int fileId;
    private String sender;
    private String address;
    private long fileSize;
    /**
     * Index of the segment being built. After encoding it has been incremented, so it names the
     * next segment.
     */
    private int sequenceNumber = 0;
    /**
     * Offset into value where this segment's data starts. After encoding it becomes the offset
     * where the next segment must continue.
     */
    private int encodedLength = 0;
    /**
     * Data codewords per segment, -1 until the first segment computes it. Overflow segments reuse
     * it unchanged.
     */
    private int capacity = -1;
    private boolean checkSumEnabled = false;
    private boolean timeStampEnabled = false;
    private boolean fileSizeEnabled = false;
    /**
     * Element 0 holds the index of the next segment, and the remaining elements are the file id
     * codewords written after the 928 block.
     */
    private int[] macroCodewords;
    /**
     * Optional fields tagged with 923 and closed by 922, built by the first segment and passed on
     * to every overflow segment.
     */
    private int[] optionalFields;

    public MacroPdf417(String value, float x, float y, int columns, float xDimension) {
        super(value, x, y, columns, xDimension);
    }
    public MacroPdf417(String value, float x, float y, int columns, int rows, float xDimension) {
        super(value, x, y, columns, rows, xDimension);
    }
    public MacroPdf417(byte[] value, float x, float y, int columns, float xDimension) {
        super(value, x, y, columns, xDimension);
    }
    public MacroPdf417(byte[] value, float x, float y, int columns, int rows, float xDimension) {
        super(value, x, y, columns, rows, xDimension);
    }

    /**
     * Creates an overflow segment and encodes it immediately. It continues the shared encoder from
     * offset, using the first segment's capacity, error correction level and layout.
     */
    MacroPdf417(byte[] value, float x, float y, int columns, int rows, float xDimension, int offset, int capacity, BarCodeEncoder encoder, int[] segmentFileNo, int[] optionalFields, int paddingCodewords, ErrorCorrection errorCorrection, Color color, boolean isCompact, float angleDegrees, float aspectRatio, boolean isValidatedLayout) {
        super(value, x, y, columns, rows, xDimension);
        this.capacity = capacity;
        this.encodedLength = offset;
        this.pdf417Encoder = encoder;
        // Cloned because encodeSymbol increments element 0, and the previous segment's array must
        // keep its own value.
        this.macroCodewords = segmentFileNo.clone();
        this.optionalFields = optionalFields;
        this.paddingCodewords = 0;
        this.errorCorrectionLevel = errorCorrection;
        this.setColor(color);
        this.setCompactPdf417(isCompact);
        this.setAngle(angleDegrees);
        this.aspectRatio = aspectRatio;
        this.setValidated(isValidatedLayout);
        this.encodeSymbol();
    }

    /**
     * Encodes an overflow segment from the state handed over by the previous one. Unlike
     * encodeSymbolFromFileId, it never recomputes capacity and never rebuilds the optional fields
     * or the file id.
     */
    private void encodeSymbol() {
        // Element 0 arrives already incremented by the previous segment, so it is this segment's
        // index. For example, the second segment reads 1 and stores 2 for the third.
        String segmentNoStr = String.valueOf(this.sequenceNumber = this.macroCodewords[0]);
        // Segment numbers of one to three digits get a prefix from padStrings, chosen by digit
        // count, before numeric encoding; numbers with more digits go in unchanged.
        if(segmentNoStr.length() == 1) {
            segmentNoStr = MacroPdf417.padStrings[3].concat(segmentNoStr);
        }
        else if(segmentNoStr.length() == 2) {
            segmentNoStr = MacroPdf417.padStrings[1].concat(segmentNoStr);
        }
        else if(segmentNoStr.length() == 3) {
            segmentNoStr = MacroPdf417.padStrings[2].concat(segmentNoStr);
        }

        this.macroCodewords[0] = ++this.sequenceNumber;
        int[] fileSegmentBits = new NumericEncoder().encode(segmentNoStr.getBytes());
        int[] customFileIdBits = new int[fileSegmentBits.length + 1];
        // 928 starts the Macro PDF417 control block
        customFileIdBits[0] = 928;
        System.arraycopy(fileSegmentBits, 0, customFileIdBits, 1, fileSegmentBits.length);
        // Counts the 928 marker, the encoded segment index and the file id codewords. It leaves
        // out element 0 of macroCodewords, which is never written into the symbol.
        int fileSegmentCodewordLength = customFileIdBits.length + this.macroCodewords.length - 1;
        if(this.errorCorrectionLevel == ErrorCorrection.AUTO) {
            this.errorCorrectionLevel = this.selectErrorCorrection(-1);
        }

        this.securityLevel = this.errorCorrectionLevel.getValue();
        // Gives two to the power of the level plus one; for example, level 2 gives 8 error
        // correction codewords.
        this.errorCorrectionCount = ((int)Math.pow(((double)2), this.securityLevel + 1));
        // With fixed columns and rows that passed validation, padding fills the data area up to
        // capacity. Otherwise the size is derived afterwards from the codeword count.
        if(this.cols != -1 && this.rows != -1 && this.isValidated()) {
            this.dataCodewordCount = this.optionalFields.length + fileSegmentCodewordLength;
            this.validateDimensions();
            this.codeWords = this.pdf417Encoder.encodeWithOffsets(this.encodedLength, this.capacity);
            // A segment that filled capacity has no room for the optional fields, so their
            // reserved slots become padding. The fields are written only once the encoder has
            // consumed the whole value.
            if(this.capacity == this.codeWords.length) {
                this.dataCodewordCount = this.codeWords.length + fileSegmentCodewordLength;
                this.paddingCodewords += this.optionalFields.length;
            }
            else if(this.pdf417Encoder.getStart() == this.value.length) {
                if(this.codeWords.length < this.capacity) {
                    this.dataCodewordCount = this.codeWords.length + fileSegmentCodewordLength + this.optionalFields.length;
                    this.paddingCodewords += this.capacity - this.codeWords.length;
                }
            }
            else {
                // Data stopped short of capacity but is not finished, so both the optional-field
                // slots and the unused capacity are padded.
                this.dataCodewordCount = this.codeWords.length + fileSegmentCodewordLength;
                this.paddingCodewords += this.optionalFields.length + (this.capacity - this.codeWords.length);
            }
        }
        else {
            this.codeWords = this.pdf417Encoder.encodeWithOffsets(this.encodedLength, this.capacity);
            if(this.capacity == this.codeWords.length) {
                this.dataCodewordCount = this.codeWords.length + fileSegmentCodewordLength;
            }
            else {
                this.dataCodewordCount = this.codeWords.length + fileSegmentCodewordLength + this.optionalFields.length;
                // Pads up to 896 codewords in total, counting data, error correction and the
                // length descriptor.
                this.paddingCodewords += 896 - (this.dataCodewordCount + this.errorCorrectionCount + 1);
            }

            // An aspect ratio, when set, decides the columns; otherwise given columns are used to
            // fit the rows.
            if(this.aspectRatio != -1f) {
                this.computeColumnsFromAspect();
            }
            else if(this.cols != -1) {
                this.fitRowsToColumns();
            }
        }

        this.setBuilt(true);
        // The descriptor counts itself, the data, control and optional codewords and the pads, but
        // not error correction. For example, 50 counted codewords plus 10 pads give 61.
        this.symbolLengthDescriptor = this.dataCodewordCount + 1 + this.paddingCodewords;
        this.symbolCodewords = new int[this.codeWords.length + 1 + this.paddingCodewords];
        this.symbolCodewords[0] = this.symbolLengthDescriptor;
        System.arraycopy(this.codeWords, 0, this.symbolCodewords, 1, this.codeWords.length);
        int target = this.codeWords.length + 1;
        // 900 is used as the pad codeword
        if(target < this.symbolCodewords.length) {
            do {
                this.symbolCodewords[target] = 900;
                ++target;
            }
            while(target < this.symbolCodewords.length);
        }

        // Appends the 928 marker and the encoded segment index after the pads.
        int[] extended = new int[this.symbolCodewords.length + customFileIdBits.length];
        System.arraycopy(this.symbolCodewords, 0, extended, 0, this.symbolCodewords.length);
        target = this.symbolCodewords.length;
        int source = 0;
        if(target < extended.length) {
            do {
                extended[target] = customFileIdBits[source];
                ++target;
                ++source;
            }
            while(target < extended.length);
        }

        this.symbolCodewords = extended;
        source = 1;
        // Appends the file id codewords, skipping element 0, which tracks the next segment index.
        extended = new int[this.symbolCodewords.length + this.macroCodewords.length - 1];
        System.arraycopy(this.symbolCodewords, 0, extended, 0, this.symbolCodewords.length);
        target = this.symbolCodewords.length;
        if(target < extended.length) {
            do {
                extended[target] = this.macroCodewords[source];
                ++target;
                ++source;
            }
            while(target < extended.length);
        }

        this.symbolCodewords = extended;
        // Optional fields go only into the segment whose data reaches the end of value, matching
        // how dataCodewordCount counted them.
        if(this.pdf417Encoder.getStart() == this.value.length) {
            extended = new int[this.symbolCodewords.length + this.optionalFields.length];
            System.arraycopy(this.symbolCodewords, 0, extended, 0, this.symbolCodewords.length);
            target = this.symbolCodewords.length;
            if(target < extended.length) {
                source = 0;
                do {
                    extended[target] = this.optionalFields[source];
                    ++target;
                    ++source;
                }
                while(target < extended.length);
            }

            this.symbolCodewords = extended;
        }

        // Error correction covers everything placed so far, including the length descriptor, the
        // control block and any optional fields.
        this.errorCorrections = ErrorCorrectionEncoder.encode(this.symbolCodewords, this.errorCorrectionLevel);
        extended = new int[this.symbolCodewords.length + this.errorCorrections.length];
        System.arraycopy(this.symbolCodewords, 0, extended, 0, this.symbolCodewords.length);
        source = this.errorCorrections.length;
        target = this.symbolCodewords.length;
        // error correction codewords are appended in reverse order
        if(target < extended.length) {
            do {
                extended[target] = this.errorCorrections[--source];
                ++target;
            }
            while(target < extended.length);
        }

        this.symbolCodewords = extended;
        // Records where this segment's data ended, so getOverflowMacroPdf417 can tell whether
        // another segment is needed and where it starts.
        this.encodedLength = this.pdf417Encoder.getStart();
    }

    /**
     * Encodes the first segment. It derives the file id codewords, builds the optional fields,
     * computes capacity, creates a fresh encoder over value and then lays out the symbol the same
     * way as encodeSymbol.
     */
    private void encodeSymbolFromFileId() {
        // sequenceNumber is still 0 here, so the first segment's index is 0 and element 0 of
        // macroCodewords becomes 1.
        String segmentNoStr = String.valueOf(this.sequenceNumber);
        if(segmentNoStr.length() == 1) {
            segmentNoStr = MacroPdf417.padStrings[3].concat(segmentNoStr);
        }
        else if(segmentNoStr.length() == 2) {
            segmentNoStr = MacroPdf417.padStrings[1].concat(segmentNoStr);
        }
        else if(segmentNoStr.length() == 3) {
            segmentNoStr = MacroPdf417.padStrings[2].concat(segmentNoStr);
        }

        int[] fileSegmentBits = new NumericEncoder().encode(segmentNoStr.getBytes());
        int[] customFileIdBits = new int[fileSegmentBits.length + 1];
        customFileIdBits[0] = 928;
        System.arraycopy(fileSegmentBits, 0, customFileIdBits, 1, fileSegmentBits.length);
        this.fileId = this.getFileId();
        int fileIdLength;
        // A caller-supplied codeword array skips derivation. Otherwise fileId is split into at
        // most four base-900 words, since an int is below 900 to the fourth power.
        if(this.fileIdWords == null) {
            this.fileIdWords = new int[4];
            if(this.fileId == 0) {
                this.fileId = 44444444;
            }

            // split the file id into base-900 codewords
            fileIdLength = 0;
            // Produces the least significant word first. For example, 44444444 gives 644, 782 and
            // 54, so fileIdLength is 3.
            if(this.fileId > 0) {
                do {
                    int remainder = this.fileId % 900;
                    this.fileId /= 900;
                    this.fileIdWords[fileIdLength] = remainder;
                    ++fileIdLength;
                }
                while(this.fileId > 0);
            }
        }
        else {
            fileIdLength = this.fileIdWords.length;
        }

        // Element 0 takes the next segment's index. Only the first fileIdLength words are copied,
        // so unused slots of the four-word buffer are dropped.
        this.macroCodewords = new int[fileIdLength + 1];
        this.macroCodewords[0] = ++this.sequenceNumber;
        System.arraycopy(this.fileIdWords, 0, this.macroCodewords, 1, fileIdLength);
        int fileSegmentCodewordLength = customFileIdBits.length + this.macroCodewords.length - 1;
        // Built before capacity is computed, so that their length can be reserved.
        this.buildOptionalFields();
        if(this.errorCorrectionLevel == ErrorCorrection.AUTO) {
            this.errorCorrectionLevel = this.selectErrorCorrection(-1);
        }

        this.securityLevel = this.errorCorrectionLevel.getValue();
        this.errorCorrectionCount = ((int)Math.pow(((double)2), this.securityLevel + 1));
        if(this.cols != -1 && this.rows != -1) {
            this.dataCodewordCount = this.optionalFields.length + fileSegmentCodewordLength;
            this.validateDimensions();
            // Capacity is the grid size minus the control and optional codewords, the error
            // correction codewords and the length descriptor. For example, 4 columns by 20 rows
            // with 6 reserved and 8 error correction codewords leave 80 - 15 = 65.
            this.capacity = this.cols * this.rows - (this.dataCodewordCount + this.errorCorrectionCount + 1);
            // A fresh encoder starts each first-segment encode, and overflow segments continue it
            // through the package-private constructor.
            this.pdf417Encoder = new BarCodeEncoder(this.value, this.compaction);
            this.codeWords = this.pdf417Encoder.encodeWithOffsets(this.encodedLength, this.capacity);
            if(this.capacity == this.codeWords.length) {
                this.dataCodewordCount = this.codeWords.length + fileSegmentCodewordLength;
                this.paddingCodewords += this.optionalFields.length;
            }
            else if(this.pdf417Encoder.getStart() == this.value.length) {
                if(this.codeWords.length < this.capacity) {
                    this.dataCodewordCount = this.codeWords.length + fileSegmentCodewordLength + this.optionalFields.length;
                    this.paddingCodewords += this.capacity - this.codeWords.length;
                }
            }
            else {
                this.dataCodewordCount = this.codeWords.length + fileSegmentCodewordLength;
                this.paddingCodewords += this.optionalFields.length + (this.capacity - this.codeWords.length);
            }
        }
        else {
            // Without a fixed grid the segment may hold 896 codewords in all. For example, 8 error
            // correction and 5 control codewords leave 896 - 14 = 882 for data.
            this.capacity = 896 - (this.errorCorrectionCount + 1 + fileSegmentCodewordLength);
            this.pdf417Encoder = new BarCodeEncoder(this.value, this.compaction);
            this.codeWords = this.pdf417Encoder.encodeWithOffsets(this.encodedLength, this.capacity);
            if(this.capacity == this.codeWords.length) {
                this.dataCodewordCount = this.codeWords.length + fileSegmentCodewordLength;
            }
            else {
                this.dataCodewordCount = this.codeWords.length + fileSegmentCodewordLength + this.optionalFields.length;
                this.paddingCodewords += 896 - (this.dataCodewordCount + this.errorCorrectionCount + 1);
            }

            if(this.aspectRatio != -1f) {
                this.computeColumnsFromAspect();
            }
            else if(this.cols != -1) {
                this.fitRowsToColumns();
            }
        }

        this.setBuilt(true);
        this.symbolLengthDescriptor = this.dataCodewordCount + 1 + this.paddingCodewords;
        this.symbolCodewords = new int[this.codeWords.length + 1 + this.paddingCodewords];
        this.symbolCodewords[0] = this.symbolLengthDescriptor;
        System.arraycopy(this.codeWords, 0, this.symbolCodewords, 1, this.codeWords.length);
        int target = this.codeWords.length + 1;
        if(target < this.symbolCodewords.length) {
            do {
                this.symbolCodewords[target] = 900;
                ++target;
            }
            while(target < this.symbolCodewords.length);
        }

        int[] extended = new int[this.symbolCodewords.length + customFileIdBits.length];
        System.arraycopy(this.symbolCodewords, 0, extended, 0, this.symbolCodewords.length);
        target = this.symbolCodewords.length;
        int source = 0;
        if(target < extended.length) {
            do {
                extended[target] = customFileIdBits[source];
                ++target;
                ++source;
            }
            while(target < extended.length);
        }

        this.symbolCodewords = extended;
        source = 1;
        extended = new int[this.symbolCodewords.length + this.macroCodewords.length - 1];
        System.arraycopy(this.symbolCodewords, 0, extended, 0, this.symbolCodewords.length);
        target = this.symbolCodewords.length;
        if(target < extended.length) {
            do {
                extended[target] = this.macroCodewords[source];
                ++target;
                ++source;
            }
            while(target < extended.length);
        }

        this.symbolCodewords = extended;
        if(this.pdf417Encoder.getStart() == this.value.length) {
            extended = new int[this.symbolCodewords.length + this.optionalFields.length];
            System.arraycopy(this.symbolCodewords, 0, extended, 0, this.symbolCodewords.length);
            target = this.symbolCodewords.length;
            if(target < extended.length) {
                source = 0;
                do {
                    extended[target] = this.optionalFields[source];
                    ++target;
                    ++source;
                }
                while(target < extended.length);
            }

            this.symbolCodewords = extended;
        }

        this.errorCorrections = ErrorCorrectionEncoder.encode(this.symbolCodewords, this.errorCorrectionLevel);
        extended = new int[this.symbolCodewords.length + this.errorCorrections.length];
        System.arraycopy(this.symbolCodewords, 0, extended, 0, this.symbolCodewords.length);
        source = this.errorCorrections.length;
        target = this.symbolCodewords.length;
        if(target < extended.length) {
            do {
                extended[target] = this.errorCorrections[--source];
                ++target;
            }
            while(target < extended.length);
        }

        this.symbolCodewords = extended;
        this.encodedLength = this.pdf417Encoder.getStart();
    }

    /**
     * Rebuilds optionalFields from the file name, time stamp, sender, address, file size and
     * checksum settings, in that order, adding each only when set or enabled. The field numbers
     * are 0, 2, 3, 4, 5 and 6, and the method returns the trimmed length. With nothing set, the
     * result is the single terminator 922.
     */
    private int buildOptionalFields() {
        NumericEncoder numericEncoder = new NumericEncoder();
        RangeEntry textEncoder = new RangeEntry();
        // Scratch buffer of 512 codewords, trimmed to the used length at the end.
        this.optionalFields = new int[512];
        int position;
        int[] encoded;
        // each optional field is written as 923, the field number and its encoded value
        if(this.fileName != null) {
            // Text fields use RangeEntry and numeric ones use NumericEncoder, both over bytes from
            // getBytes in the platform default charset.
            encoded = textEncoder.encode(this.fileName.getBytes());
            this.optionalFields[0] = 923;
            this.optionalFields[1] = 0;
            position = 2;
            for(int source = 0; source < encoded.length; ++source) {
                this.optionalFields[position] = encoded[source];
                ++position;
            }
        }
        else {
            position = 0;
        }

        if(this.timeStampEnabled) {
            // The time stamp is whole seconds since the epoch at encoding time, so two encodes of
            // the same value can differ.
            encoded = numericEncoder.encode(String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000).getBytes());
            this.optionalFields[position] = 923;
            ++position;
            this.optionalFields[position] = 2;
            ++position;
            for(int source = 0; source < encoded.length; ++source) {
                this.optionalFields[position] = encoded[source];
                ++position;
            }
        }

        if(this.sender != null) {
            encoded = textEncoder.encode(this.sender.getBytes());
            this.optionalFields[position] = 923;
            ++position;
            this.optionalFields[position] = 3;
            ++position;
            for(int source = 0; source < encoded.length; ++source) {
                this.optionalFields[position] = encoded[source];
                ++position;
            }
        }

        if(this.address != null) {
            encoded = textEncoder.encode(this.address.getBytes());
            this.optionalFields[position] = 923;
            ++position;
            this.optionalFields[position] = 4;
            ++position;
            for(int source = 0; source < encoded.length; ++source) {
                this.optionalFields[position] = encoded[source];
                ++position;
            }
        }

        if(this.fileSizeEnabled) {
            // The size is the byte length of the whole value, not of this segment.
            this.fileSize = ((long)this.value.length);
            encoded = numericEncoder.encode(String.valueOf(this.fileSize).getBytes());
            this.optionalFields[position] = 923;
            ++position;
            this.optionalFields[position] = 5;
            ++position;
            for(int source = 0; source < encoded.length; ++source) {
                this.optionalFields[position] = encoded[source];
                ++position;
            }
        }

        if(this.checkSumEnabled) {
            // CRC over the value bytes with polynomial 0x1021
            short crc = -1;
            for(int byteIndex = 0; byteIndex < this.value.length; ++byteIndex) {
                byte current = this.value[byteIndex];
                for(int bit = 0; bit < 8; ++bit) {
                    int topBit = (crc >> 15 & 1) == 1 ? 1 : 0;
                    crc <<= 1;
                    if((topBit ^ ((current >> 7 - bit & 1) == 1 ? 1 : 0)) != 0) {
                        crc ^= 0x1021;
                    }
                }
            }

            // Masks away the sign extension of the short. For example, a register of 0x8000 is
            // -32768 as a short and becomes 32768.
            this.checksum = crc & 0xFFFF;
            encoded = numericEncoder.encode(String.valueOf(this.checksum).getBytes());
            this.optionalFields[position] = 923;
            ++position;
            this.optionalFields[position] = 6;
            ++position;
            for(int source = 0; source < encoded.length; ++source) {
                this.optionalFields[position] = encoded[source];
                ++position;
            }
        }

        // 922 closes the macro control block.
        this.optionalFields[position] = 922;
        ++position;
        int[] trimmed = new int[position];
        System.arraycopy(this.optionalFields, 0, trimmed, 0, position);
        this.optionalFields = trimmed;
        return this.optionalFields.length;
    }

    /**
     * An input shorter than two characters has its first character XORed with 0x23 before
     * xorDecode runs.
     */
    private static char[] stringToChars(String value) {
        char[] chars = value.toCharArray();
        if(chars.length < 2) {
            chars[0] ^= 0x23;
        }

        return chars;
    }

    /**
     * XORs each character with one of five keys chosen by its index modulo 5, and interns the
     * resulting string.
     */
    private static String xorDecode(char[] chars) {
        int length = chars.length;
        for(int i = 0; length > i; i++) {
            char current = chars[i];
            int key;
            switch(i % 5) {
                case 0: {
                    key = 46;
                    break;
                }
                case 1: {
                    key = 111;
                    break;
                }
                case 2: {
                    key = 127;
                    break;
                }
                case 3: {
                    key = 41;
                    break;
                }
                default: {
                    key = 35;
                    break;
                }
            }

            chars[i] = (char)(current ^ key);
        }

        return new String(chars).intern();
    }

    /**
     * Encodes lazily only when no encoder exists yet, which holds for instances from the public
     * constructors. File id and optional-field settings must be made before the first draw, size
     * query or overflow request, because later changes are not re-encoded.
     */
    @Override
    public void draw(PageWriter writer) {
        if(this.pdf417Encoder == null) {
            this.encodeSymbolFromFileId();
        }

        this.drawRotated(writer);
    }

    public String getAddress() {
        return this.address;
    }

    public int getFileId() {
        return this.fileId;
    }

    public String getFileName() {
        return this.fileName;
    }

    /**
     * Returns the next segment at this segment's position, or null when this segment already holds
     * the rest of value. An unbuilt segment is encoded first, and the returned segment shares the
     * encoder and continues from this segment's end offset.
     */
    public MacroPdf417 getOverflowMacroPdf417() {
        MacroPdf417 overflow = null;
        if(this.isBuilt()) {
            if(this.encodedLength < this.value.length) {
                return new MacroPdf417(this.value, this.getX(), this.getY(), this.cols, this.rows, this.getXDimension(), this.encodedLength, this.capacity, this.pdf417Encoder, this.macroCodewords, this.optionalFields, this.paddingCodewords, this.errorCorrectionLevel, this.getColor(), this.getCompactPdf417(), this.getAngle(), this.aspectRatio, this.isValidated());
            }
        }
        else {
            this.encodeSymbolFromFileId();
            if(this.pdf417Encoder.getStart() < this.value.length) {
                return new MacroPdf417(this.value, this.getX(), this.getY(), this.cols, this.rows, this.getXDimension(), this.pdf417Encoder.getStart(), this.capacity, this.pdf417Encoder, this.macroCodewords, this.optionalFields, this.paddingCodewords, this.errorCorrectionLevel, this.getColor(), this.getCompactPdf417(), this.getAngle(), this.aspectRatio, this.isValidated());
            }
        }

        return overflow;
    }

    /**
     * Works like the other overload, but places the next segment at x and y.
     */
    public MacroPdf417 getOverflowMacroPdf417(float x, float y) {
        MacroPdf417 overflow = null;
        if(this.isBuilt()) {
            if(this.encodedLength < this.value.length) {
                return new MacroPdf417(this.value, x, y, this.cols, this.rows, this.getXDimension(), this.encodedLength, this.capacity, this.pdf417Encoder, this.macroCodewords, this.optionalFields, this.paddingCodewords, this.errorCorrectionLevel, this.getColor(), this.getCompactPdf417(), this.getAngle(), this.aspectRatio, this.isValidated());
            }
        }
        else {
            this.encodeSymbolFromFileId();
            if(this.pdf417Encoder.getStart() < this.value.length) {
                return new MacroPdf417(this.value, x, y, this.cols, this.rows, this.getXDimension(), this.pdf417Encoder.getStart(), this.capacity, this.pdf417Encoder, this.macroCodewords, this.optionalFields, this.paddingCodewords, this.errorCorrectionLevel, this.getColor(), this.getCompactPdf417(), this.getAngle(), this.aspectRatio, this.isValidated());
            }
        }

        return overflow;
    }

    public String getSender() {
        return this.sender;
    }

    @Override
    public float getSymbolHeight() {
        // Height is set by the layout step during encoding, so the symbol must be built first.
        if(!this.isBuilt()) {
            this.encodeSymbolFromFileId();
        }

        return this.height;
    }

    @Override
    public float getSymbolWidth() {
        if(!this.isBuilt()) {
            this.encodeSymbolFromFileId();
        }

        // Module width is 17 per data column plus 69 for a full symbol or 35 for a compact one.
        // For example, 4 columns give 137 modules full or 103 compact, which are then scaled by
        // the X dimension.
        float width = this.getCompactPdf417() ? ((float)(this.cols * 17 + 35)) : ((float)(this.cols * 17 + 69));
        width *= this.getXDimension();
        return width;
    }

    public void includeCheckSum(boolean includeCheckSum) {
        this.checkSumEnabled = includeCheckSum;
    }

    public void includeFileSize(boolean includeFileSize) {
        this.fileSizeEnabled = includeFileSize;
    }

    public void includeTimeStamp(boolean includeTimeStamp) {
        this.timeStampEnabled = includeTimeStamp;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Leaving this at 0 gives the default 44444444, and the value is ignored once fileIdWords is
     * set.
     */
    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    /**
     * Sets fileId to -1 and stores the array as given, not copied.
     */
    public void setFileId(int[] fileId) {
        this.fileId = -1;
        // every codeword must lie within 0..899
        for(int i = 0; i < fileId.length; i++) {
            if(fileId[i] > 899 || fileId[i] < 0) {
                throw new GeneratorException(MacroPdf417.padStrings[0]);
            }
        }

        this.fileIdWords = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}
