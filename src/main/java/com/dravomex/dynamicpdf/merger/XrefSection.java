/*
 * Reads one cross-reference section and its trailer through prepare, which registers the
 * subsections with the shared CrossRefReader and records values from the trailer. The getters
 * return -1 until prepare has run.
 */
package com.dravomex.dynamicpdf.merger;

class XrefSection {

    private CrossRefReader reader;
    private int start = -1;
    private int end = -1;
    private int length = -1;

    XrefSection(CrossRefReader reader) {
        this.reader = reader;
    }

    int getStart() {
        return start;
    }

    int prepare(RandomAccessSource source, ParseContext context) {
        XrefTableParser parser = new XrefTableParser(source);
        parser.readSubsections(reader);
        // length holds the parser's first object number, not a byte count.
        length = parser.getFirstObjectNumber();
        TrailerParser trailerParser = new TrailerParser(source);
        int xrefNumber = trailerParser.parseTrailer(reader, context);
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
