package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.PdfVersion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The objects of the linearized output by the numbers the writer gave them.
 * Once all are written it lays them out in the order of the file: the catalog,
 * the first page with its resources, the shared objects, then the other pages;
 * and numbers them in that order.
 */
public class ObjectTable {
	private ArrayList entries;

	ObjectTable(int pageCount) {
		entries = new ArrayList(pageCount * 4 + 16);
	}

	/**
	 * Gets the entry of an object, made when it is first asked for.
	 */
	LinearizedObjectEntry obtainEntry(int number) {
		while (entries.size() <= number)
			entries.add(null);
		LinearizedObjectEntry entry = (LinearizedObjectEntry) entries.get(number);
		if (entry == null) {
			entry = new LinearizedObjectEntry(number);
			entries.set(number, entry);
		}
		return entry;
	}

	LinearizedObjectEntry getEntry(int number) {
		return number < entries.size() ? (LinearizedObjectEntry) entries.get(number) : null;
	}

	// catalog and security, first page, shared objects, then the other pages in page order
	private static long rank(int order) {
		if (order == Integer.MAX_VALUE - 1)
			return 0;
		if (order == Integer.MAX_VALUE)
			return 1;
		if (order == Integer.MAX_VALUE - 2)
			return 2;
		return 3L + ((long) order - Integer.MIN_VALUE);
	}

	Trailer buildTrailer(PdfDocumentWriter writer) {
		ArrayList placed = new ArrayList();
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i) != null)
				placed.add(entries.get(i));
		}
		Collections.sort(placed, new Comparator() {
			public int compare(Object a, Object b) {
				long ra = rank(((LinearizedObjectEntry) a).getOrder());
				long rb = rank(((LinearizedObjectEntry) b).getOrder());
				if (ra != rb)
					return ra < rb ? -1 : 1;
				return ((LinearizedObjectEntry) a).getIndex() - ((LinearizedObjectEntry) b).getIndex();
			}
		});
		for (int i = 0; i < placed.size(); i++)
			((LinearizedObjectEntry) placed.get(i)).setObjectNumber(i + 1);
		int offset = headerLength(writer);
		for (int i = 0; i < placed.size(); i++) {
			LinearizedObjectEntry entry = (LinearizedObjectEntry) placed.get(i);
			entry.setOffset(offset);
			if (writer.getEncrypter() != null)
				entry.setEncrypter(writer);
			offset += entry.length();
		}
		return new Trailer(placed, offset, writer.getRootObject(), getEntry(writer.getRootObjectNumber()),
				writer.getEncryptObjectNumber() < 0 ? null : getEntry(writer.getEncryptObjectNumber()),
				writer.getIdBytes());
	}

	private static int headerLength(PdfDocumentWriter writer) {
		switch (writer.getDocument().getPdfVersion().getValue()) {
		case PdfVersion.VAR_v1_3:
			return DocumentWriter.text_pdf_1_3_header.length;
		case PdfVersion.VAR_v1_5:
			return DocumentWriter.text_pdf_1_5_header.length;
		case PdfVersion.VAR_v1_6:
			return DocumentWriter.text_pdf_1_6_header.length;
		case PdfVersion.VAR_v1_7:
			return DocumentWriter.text_pdf_1_7_header.length;
		default:
			return DocumentWriter.text_pdf_1_4_header.length;
		}
	}
}
