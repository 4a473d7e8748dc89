package com.dravomex.dynamicpdf.merger;

class FontLayout {

    private CrossRefReader font;
    private int start = -1;
    private int end = -1;
    private int length = -1;

    FontLayout(CrossRefReader font) {
        this.font = font;
    }

    int getStart() {
        return start;
    }

    int prepare(RandomAccessSource isi, ParseContext idc) {
        XrefTableParser parser = new XrefTableParser(isi);
        parser.readSubsections(font);
        length = parser.getFirstObjectNumber();
        TrailerParser trailerParser = new TrailerParser(isi);
        int xrefNumber = trailerParser.parseTrailer(font, idc);
        start = trailerParser.getPrevXref();
        end = trailerParser.getRootRef();
        return xrefNumber;
    }

    int getEnd() {
        return end;
    }

    int getLength() {
        return length;
    }
}
