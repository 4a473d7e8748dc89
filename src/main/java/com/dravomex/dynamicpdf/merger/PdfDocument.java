package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.merger.forms.PdfForm;

/**
 * An existing PDF opened for reading: its cross-reference table is loaded when
 * the document is made, the objects are read when they are used.
 */
public class PdfDocument {
	static int x;
	static int checkLevel;
	static int controlState;
	static int flowMode;
	static int flowSwitch;
	static int mode;
	static int skipFlag;

	private StreamSource source;
	private String password;
	private CrossRefReader objectTable;
	private CryptFilter encryption = null;
	private PdfDictionary catalog = null;
	private PdfForm form = null;

	/**
	 * Opens a PDF.
	 * @param source The source the PDF is read from.
	 * @param password The password of an encrypted PDF, or an empty string.
	 */
	public PdfDocument(StreamSource source, String password) {
		this.source = source;
		this.password = password;
		this.objectTable = new CrossRefReader(this);
		DocumentContext context = createContext();
		try {
			objectTable.load(context);
		} finally {
			context.release();
		}
	}

	public DocumentContext createContext() {
		return source.createStream();
	}

	public CrossRefReader getObjectTable() {
		return objectTable;
	}

	/**
	 * Gets the password the document was opened with.
	 */
	public String getDocumentId() {
		return password;
	}

	public CryptFilter getEncryption() {
		return encryption;
	}

	void setCryptFilter(CryptFilter filter) {
		this.encryption = filter;
	}

	public PdfDictionary getCatalog() {
		if (catalog == null) {
			DocumentContext context = createContext();
			catalog = (PdfDictionary) objectTable.getCatalog().resolve(context);
			context.release();
		}
		return catalog;
	}

	public PdfDictionary getPageTree() {
		return (PdfDictionary) resolveCatalogEntry(277248371);
	}

	/**
	 * Gets the interactive form of the document, or null when it has none.
	 */
	public PdfForm getForm() {
		if (form == null) {
			PdfObject acroForm = resolveCatalogEntry(26072939);
			if (acroForm instanceof PdfDictionary)
				form = new PdfForm(createContext(), (PdfDictionary) acroForm);
		}
		return form;
	}

	private PdfObject resolveCatalogEntry(int key) {
		for (DictionaryEntry entry = getCatalog().getFirstEntry(); entry != null; entry = entry.getNext()) {
			if (entry.getKey().getNumber() == key) {
				DocumentContext context = createContext();
				PdfObject value = entry.getValue().resolve(context);
				context.release();
				return value;
			}
		}
		return null;
	}
}
