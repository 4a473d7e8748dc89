/*
 * Models a PDF document: it holds metadata, pages, form fields, outlines, security, signatures and
 * tagging settings, and renders them through a DocumentWriter to a stream, a file, a byte array or
 * a servlet response. Each draw and drawToWeb entry point first adjusts state, such as building a
 * structure tree, raising the PDF version or adding license flags, and then creates a
 * DocumentWriter for this document. writeCatalog, writeTrailer and drawRootEntries write the
 * document's dictionaries into the writer they are given. When a signature was registered through
 * sign or certify, output is first built in memory, and renderSignedBytes patches byte ranges and
 * hex signature payloads into reserved gaps before the bytes go out. License requirements build up
 * in licenseFlags as features are used, and isUnlicensed reads them.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.cryptography.RC4128Security;
import com.dravomex.dynamicpdf.forms.Form;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.FormFieldList;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.HexEncoder;
import com.dravomex.dynamicpdf.io.OutlineObject;
import com.dravomex.dynamicpdf.merger.DocumentContext;
import com.dravomex.dynamicpdf.merger.FormFlatteningOptions;
import com.dravomex.dynamicpdf.merger.ContentItems;
import com.dravomex.dynamicpdf.merger.PdfDictionary;
import com.dravomex.dynamicpdf.merger.PdfDocEncoding;
import com.dravomex.dynamicpdf.merger.PdfString;
import com.dravomex.dynamicpdf.merger.SignatureFieldFlatteningOptions;
import com.dravomex.dynamicpdf.pageelements.forms.SignatureField;
import com.dravomex.dynamicpdf.xmp.XmpMetadata;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The Document class represents an abstract model of a PDF document.
 **/
public class Document {

/**********************
 * Static Attributes
 **********************/

    private static String[] stringTable =
    {
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars(""))
    };
    /**
     * Byte constants from here on are passed to writeName or writeText as PDF names and text
     * values.
     */
    protected static byte[] text_Metadata = { };
    static byte[] emptyBytes = { };
    /**
     * Copied into each new Document by the constructor, so setDefaultPdfVersion only affects
     * documents created after the call.
     */
    private static PdfVersion defaultVersion = PdfVersion.v1_4;
    private static PdfFormat defaultFormat = PdfFormat.SINGLEPASS;
    private static byte[] authorKey = { };
    private static byte[] creatorKey = { };
    private static byte[] keywordsKey = { };
    private static byte[] subjectKey = { };
    private static byte[] titleKey = { };
    private static byte[] producerKey = { };
    private static byte[] creationDateKey = { };
    private static byte[] pageLayoutKey = { };
    private static byte[] singlePageLayoutKey = { };
    private static byte[] twoColumnLayoutKey = { };
    private static byte[] continuousLayoutKey = { };
    private static byte[] continuousFacingLayoutKey = { };
    private static byte[] twoPageLeftKey = { };
    private static byte[] twoPageRightKey = { };
    private static byte[] pageModeKey = { };
    private static byte[] fullScreenModeKey = { };
    private static byte[] thumbnailsModeKey = { };
    private static byte[] outlinesModeKey = { };
    private static byte[] attachmentsModeKey = { };
    private static byte[] optionalContentModeKey = { };
    private static byte[] acroFormKey = { };
    private static byte[] fitPageValue = { 88, 89, 90 };
    private static byte[] fitHorizontalValue = { };
    private static byte[] fitVerticalValue = { };
    private static byte[] fitRectangleValue = { };
    private static byte[] fitBoundingValue = { };
    private static byte[] catalogTypeKey = { };
    private static byte[] catalogValue = { };
    private static byte[] outlinesKey = { };
    private static byte[] pagesKey = { };
    private static byte[] namesKey = { };
    private static byte[] useNoneKey = { };
    private static byte[] permissionsKey = { };
    private static byte[] docMdpKey = { };
    private static byte[] docMdpFormFillKey = { };
    private static byte[] usageRightsKey = { };
    private static byte[] structTreeRootKey = { };
    private static byte[] modDateKey = { };
    private static byte[] languageKey = { };
    /**
     * Returned by getSignatureSize; the instance field signatureSize is a separate value, returned
     * by getSignatureCount.
     */
    private static int defaultSignatureSize = 0;
    private static byte[] outputIntentKey = { };
    private static byte[] outputIntentSubtypeKey = { };
    private static byte[] trappedKey = { };
    private static byte[] trappedTrueKey = { };
    private static byte[] trappedFalseKey = { };
    private static byte[] outputConditionIdentifier = { };
    private static byte[] registryNameA = { };
    private static byte[] outputConditionA = { };
    private static byte[] registryNameB = { };
    private static byte[] registryNameC = { };
    private static byte[] registryNameD = { };
    private static byte[] registryNameE = { };
    private static byte[] signatureValueKey = { };
    private static byte[] signatureTypeKey = { };
    /**
     * Holds the class whose getResourceAsStream loads the version properties; the static block
     * resolves it by name when it is still null.
     */
    static Class loaderClass;
    /**
     * Product name plus version, with the build number appended when it is above zero; getProducer
     * falls back to it when no producer is set.
     */
    private static String productString;
    private static byte majorVersion;
    private static byte minorVersion;
    private static byte patchVersion;
    private static int buildNumber;
    /**
     * Encoded form of productString, written as the producer value whenever a document has no
     * producer of its own.
     */
    private static byte[] producerBytes;
    private static char[] producerChars;

    static {
        // Any failure while loading or parsing the properties, including a missing resource or key
        // and a non-numeric part, surfaces as a GeneratorException during class initialization, so
        // the class cannot be used at all.
        try {
            Properties properties = new Properties();
            Class resourceClass;
            if (loaderClass == null) {
                resourceClass = classForName(decodeString(toChars("")));
                loaderClass = resourceClass;
            } else {
                resourceClass = loaderClass;
            }

            // Load product version information from internal resource file
            properties.load(resourceClass.getResourceAsStream(decodeString(toChars(""))));
            // Two property values are trimmed and joined with a separator to form the product
            // name.
            productString = properties.getProperty(decodeString(toChars(""))).trim() + decodeString(toChars("")) + properties.getProperty(decodeString(toChars(""))).trim();

            // Parse version string into major, minor, and patch version bytes
            String[] versionParts = properties.getProperty(decodeString(toChars(""))).trim().split(stringTable[25]);
            // The casts to byte keep only the low eight bits, so a version part of 300 would be
            // stored as 44.
            majorVersion = (byte)Integer.parseInt(versionParts[0]);
            minorVersion = (byte)Integer.parseInt(versionParts[1]);
            patchVersion = (byte)Integer.parseInt(versionParts[2]);
            buildNumber = Integer.parseInt(properties.getProperty(decodeString(toChars(""))));

            // A build number of zero or less leaves productString without a build suffix.
            if (buildNumber > 0)
                productString = productString + decodeString(toChars("")) + buildNumber + "";

            // The encoding is named by a decoded string; an unknown name throws
            // UnsupportedEncodingException, which the first catch wraps.
            producerBytes = productString.getBytes(decodeString(toChars("")));
            producerChars = productString.toCharArray();

        } catch (UnsupportedEncodingException ex) {
            throw new GeneratorException(new StringBuffer(decodeString(toChars(""))).append(ex).toString());
        } catch (Exception ex) {
            throw new GeneratorException(new StringBuffer().append(decodeString(toChars(""))).append(ex).toString());
        }
    }


/**************************
 * Instance Private Attributes
 **************************/

    private CertifyingPermission certifyingPermission;
    /**
     * Created on demand in draw and writeToResponse when tag options are set; when present,
     * drawRootEntries writes a reference to it.
     */
    private StructureTree structureTree;
    private XmpMetadata xmpMetadata;
    private PageList pages;
    private ViewerPreferences viewerPreferences;
    private Template template;
    private Template stampTemplate;
    private OutlineList outlines;
    private PageZoom pageZoom;
    private PageMode pageMode;
    private PageLayout pageLayout;
    private Security security;
    private Form form;
    /**
     * One-based page number for the open action; the constructor sets it to 1.
     */
    private int initialPage;
    private String author;
    private String creator;
    private String keywords;
    private String subject;
    private String title;
    private String language;
    private String producer;
    /**
     * Deflate-style level, limited to 0 through 9 by setCompressionLevel; the default is 6.
     */
    private int compressionLevel;
    /**
     * Bit set built by OR in requireLicense; bits are only ever added, never removed.
     */
    private int licenseFlags;
    private PdfVersion pdfVersion;
    private PdfFormat pdfFormat;
    private DocumentJavaScriptList javaScripts;
    /**
     * Passed with the JavaScript and embedded-file lists into the names dictionary.
     */
    private PdfDictionary mergerSection;
    private EmbeddedFileList embeddedFiles;
    /**
     * Used only while pdfXPrimary is null; setPdfXOutputIntent and setPdfXVersion each clear the
     * other representation.
     */
    private PdfXVersion pdfXVersion;
    private Trapped trapped;
    private OutputIntentList outputIntents;
    private PdfString pdfXPrimary;
    private PdfString pdfXSecondary;
    private Date creationDate;
    private PdfCollection collection;
    /**
     * Controls whether drawRootEntries writes the page layout entry; setInitialPageLayout turns it
     * back on.
     */
    private boolean sectionsEnabled;
    /**
     * Maps a signature field name to its SignatureEntry; it stays null until the first sign call,
     * and a second sign call is rejected once it exists.
     */
    private Hashtable signatures;
    private TagOptions tagOptions;
    /**
     * Set through setSignatureSize and returned by getSignatureCount; nothing else in this class
     * reads it.
     */
    private int signatureSize;
    private boolean taggedFlag;
    private boolean markedFlag;
    /**
     * When set, drawRootEntries considers writing the permissions dictionary even without tag
     * options or a structure tree.
     */
    private boolean pagesOutputFlag;
    private FormFlatteningOptions formFlattening;
    private SectionList sections;
    /**
     * Counter kept for the /StructParents value of the next tagged page; this class only stores
     * and returns it.
     */
    private int nextStructParent;


/************
 * Methods
 ************/

    /**
     * Creates a new instance of the Document class.
     **/
    public Document() {
        // Captured once so that every branch in the method tests the same value of the shared
        // flag.
        int controlFlag = Enums.controlFlag;
        pages = new PageList();
        viewerPreferences = new ViewerPreferences();
        template = null;
        stampTemplate = null;
        outlines = new OutlineList(null);
        // The defaults below describe a plain document: no security, no form and no signatures,
        // PDF-X off, trapping unknown, and the creation date set to the moment of construction.
        pageZoom = PageZoom.RETAIN;
        pageMode = PageMode.AUTO;
        pageLayout = PageLayout.SINGLE_PAGE;
        security = null;
        form = null;
        initialPage = 1;
        author = "";
        producer = null;
        creator = "";
        keywords = "";
        subject = "";
        title = "";
        language = null;
        compressionLevel = 6;
        licenseFlags = 0;
        pdfVersion = Document.defaultVersion;
        pdfFormat = defaultFormat;
        javaScripts = null;
        mergerSection = null;
        embeddedFiles = null;
        pdfXVersion = PdfXVersion.NONE;
        trapped = Trapped.UNKNOWN;
        outputIntents = null;
        pdfXPrimary = null;
        pdfXSecondary = null;
        creationDate = new Date();
        collection = null;
        sectionsEnabled = true;
        signatures = null;
        tagOptions = null;
        signatureSize = 0;
        taggedFlag = true;
        markedFlag = false;
        pagesOutputFlag = false;
        formFlattening = null;
        // The section list receives this document, so it must be created after the other fields it
        // might read.
        sections = new SectionList(this);

        // Resource.counter is only incremented when the shared control flag is nonzero.
        if (controlFlag != 0) {
            Resource.counter++;
        }

    }

    /**
     * Writes the rendered PDF to a servlet response: it sets the content type, optional caching
     * and expiry headers, and a disposition header carrying argName, then sends the bytes with an
     * exact Content-Length. Headers must be set before any body bytes are written, so the PDF is
     * rendered to memory first.
     */
    private void writeToResponse(HttpServletRequest argRequest, HttpServletResponse argResponse, OutputStream argOS, boolean argOmitHeaders, String argName, boolean argShowInBrowser) {
        int controlFlag = Enums.controlFlag;

        // Tagged output needs a structure tree
        if (tagOptions != null && structureTree == null) {
            requireLicense(3);
            structureTree = new StructureTree();
        }

        argResponse.setContentType(Document.stringTable[11]);
        String headerName = Document.stringTable[15];
        if (!argOmitHeaders) {
            // setHeader replaces any earlier value under the same name, so when the same header
            // name is set again below, only the last value set for it remains.
            argResponse.setHeader(headerName, Document.stringTable[6]);

            // Date ten seconds from now
            Date expiryDate = Calendar.getInstance().getTime();
            // Adds 10000 milliseconds; e.g. a current time of 1,000,000 ms becomes 1,010,000 ms
            // before it is formatted into the expiry header.
            long expiryTime = expiryDate.getTime() + 10000;

            expiryDate.setTime(expiryTime);
            SimpleDateFormat dateFormat = new SimpleDateFormat(Document.stringTable[7]);
            dateFormat.setTimeZone(TimeZone.getTimeZone(Document.stringTable[4]));

            argResponse.setHeader(Document.stringTable[8], dateFormat.format(expiryDate));

            // Headers differ for secure and non-secure requests
            if (!argRequest.isSecure()) {
                argResponse.setHeader(Document.stringTable[10], Document.stringTable[12]);
                argResponse.setHeader(headerName, Document.stringTable[5]);
                argResponse.setHeader(headerName, Document.stringTable[1]);

                if (controlFlag != 0) {
                    argResponse.setHeader(headerName, Document.stringTable[14]);
                    argResponse.setHeader(Document.stringTable[10], Document.stringTable[3]);
                }
            } else {
                argResponse.setHeader(headerName, Document.stringTable[14]);
                argResponse.setHeader(Document.stringTable[10], Document.stringTable[3]);
            }
        }

        // Header carrying the file name
        if (argShowInBrowser) {
            argResponse.setHeader(Document.stringTable[9], new StringBuffer().append(Document.stringTable[2]).append(argName).append("").toString());
            if (controlFlag != 0) {
                argResponse.setHeader(Document.stringTable[9], new StringBuffer().append(Document.stringTable[13]).append(argName).append("").toString());
            }
        } else {
            argResponse.setHeader(Document.stringTable[9], new StringBuffer().append(Document.stringTable[13]).append(argName).append("").toString());
        }

        // Render document with or without digital signatures
        try {
            // Without signatures the document is drawn once into a buffer, whose size becomes the
            // Content-Length before the bytes are copied to argOS.
            if (signatures == null || signatures.size() == 0) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                DocumentWriter writer = DocumentWriter.createWriter(buffer, this, pdfFormat);
                writer.draw();

                argResponse.setContentLength(buffer.size());
                buffer.writeTo(argOS);
                argOS.flush();

                // With the control flag at zero the unsigned path ends here; otherwise execution
                // goes on into the signed path below.
                if (controlFlag == 0) {
                    return;
                }
            }

            // The signed path gets fully patched bytes from renderSignedBytes, so the
            // Content-Length matches the final signed file.
            byte[] signedBytes = renderSignedBytes();

            argResponse.setContentLength(signedBytes.length);
            argOS.write(signedBytes);
            argOS.flush();

        } catch (IOException ex) {
            // Only the message of the IOException is kept; the original exception is not attached.
            throw new GeneratorException(ex.getMessage());
        }
    }

    /**
     * Renders the document into memory with reserved object entries for signatures, then patches
     * each entry that has a field: it writes the byte-range array over a placeholder, removes the
     * reserved gap to get the bytes to sign, signs them, optionally adds a time stamp token, and
     * writes the hex payload back into the gap. It returns the patched byte array; the caller
     * writes it out.
     */
    private byte[] renderSignedBytes() {
        int controlFlag = Enums.controlFlag;
        // Generate unsigned document to temporary buffer
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DocumentWriter writer = DocumentWriter.createWriter(buffer, this, pdfFormat);

        // Pre-allocate object entries for signatures
        writer.allocateObjectEntries(signatures.size());

        // Upgrade PDF version to 1.5 for signature support if needed
        if (pdfVersion.equals(PdfVersion.v1_3) || pdfVersion.equals(PdfVersion.v1_4)) {
            pdfVersion = PdfVersion.v1_5;
        }

        writer.draw();

        // Offsets recorded by the writer index into this array, so it must not be re-rendered or
        // resized before patching.
        byte[] bytes = buffer.toByteArray();
        Iterator signatureEntries = signatures.values().iterator();

        // Signatures are only placed when signature fields are retained
        if (formFlattening == null || formFlattening.getDigitalSignatures() == SignatureFieldFlatteningOptions.RETAIN && getForm().getFields().hasSignatures()) {
            int index = 0;
            // With the control flag at zero the loop body runs only when at least one signature is
            // registered.
            if (controlFlag != 0 || index < signatures.size()) {
                do {

                    // Replace the byte range placeholder with the real byte ranges
                    if (writer.getObjectEntries()[index].getField() != null) {
                        // The placeholder at this offset must be wide enough for the whole
                        // byte-range text, since digits are written over it without a length
                        // check.
                        int position = writer.getObjectEntries()[index].getOffset();
                        bytes[position++] = '[';
                        bytes[position++] = '0';
                        bytes[position++] = ' ';
                        // Byte range as [0 start afterGap restLength]; e.g. start 1000, gap length
                        // 8194 and total size 20000 give [0 1000 9194 10806], covering every byte
                        // except the gap.
                        byte[] number = (new Integer(writer.getObjectEntries()[index].getStart())).toString().getBytes();
                        System.arraycopy(number, 0, bytes, position, number.length);
                        position += number.length;
                        bytes[position++] = ' ';
                        number = (new Integer(writer.getObjectEntries()[index].getStart() + writer.getObjectEntries()[index].getLength())).toString().getBytes();
                        System.arraycopy(number, 0, bytes, position, number.length);
                        position += number.length;
                        bytes[position++] = ' ';
                        // The third number is the count of bytes after the gap, so the two ranges
                        // together equal the file length minus the gap length.
                        number = (new Integer(bytes.length - (writer.getObjectEntries()[index].getStart() + writer.getObjectEntries()[index].getLength()))).toString().getBytes();
                        System.arraycopy(number, 0, bytes, position, number.length);
                        bytes[position + number.length] = ']';

                        // Remove signature object from file
                        byte[] signedContent = new byte[bytes.length - writer.getObjectEntries()[index].getLength()];
                        System.arraycopy(bytes, 0, signedContent, 0, writer.getObjectEntries()[index].getStart());
                        // Copies the tail after the gap to the position where the gap began,
                        // giving start bytes plus tail bytes, e.g. 1000 + 10806 = 11806 for the
                        // numbers above.
                        System.arraycopy(bytes, writer.getObjectEntries()[index].getStart() + writer.getObjectEntries()[index].getLength(), signedContent, writer.getObjectEntries()[index].getStart(), bytes.length - (writer.getObjectEntries()[index].getStart() + writer.getObjectEntries()[index].getLength()));

                        // Generate signature
                        Certificate certificate = ((SignatureEntry)signatureEntries.next()).getCertificate();
                        CertificateSigner signer = new CertificateSigner(certificate, signedContent);

                        // An untimestamped payload is built first; it is replaced below only when
                        // a time stamp token is obtained.
                        byte[] signature = signer.buildPayload();

                        // Build signature time stamp
                        if (writer.getObjectEntries()[index].getTimestampServer() != null && !writer.getObjectEntries()[index].getTimestampServer().getUrl().equals("")) {
                            // The key data returned by the signer is hashed with the digest
                            // algorithm named in the string table, and that digest is sent for a
                            // time stamp token.
                            byte[] keyData = signer.getKeyData();

                            byte[] digest = null;
                            try {
                                MessageDigest messageDigest = MessageDigest.getInstance(stringTable[18]);
                                messageDigest.update(keyData);
                                digest = messageDigest.digest();
                            } catch (NoSuchAlgorithmException ex) {
                                // Without a digest the signature stays without a time stamp
                            }

                            if (digest != null) {
                                HashEncoder encoder = new HashEncoder();
                                byte[] timestampToken = encoder.getTimestampToken(digest, stringTable[17], writer.getObjectEntries()[index].getTimestampServer());

                                // The token is attached as an encoded signature parameter, and the
                                // payload is rebuilt so it contains the token.
                                signer.applyData((new SignatureParameter(stringTable[16], timestampToken)).encode());
                                signature = signer.buildPayload();
                            }
                        }

                        // Place signature payload back into document
                        int contentsStart = writer.getObjectEntries()[index].getStart();
                        // The gap starts with '<' at its first byte, and the hex payload follows
                        // directly after it.
                        int contentsPosition = contentsStart + 1;
                        bytes[contentsStart] = '<';

                        // Hex encoding doubles the size, so the gap must hold twice the payload
                        // length plus the two delimiter bytes.
                        byte[] hexSignature = HexEncoder.encode(signature);
                        System.arraycopy(hexSignature, 0, bytes, contentsPosition, hexSignature.length);
                        contentsPosition += hexSignature.length;

                        // Pad the rest of the reserved space with zeros
                        int padLength = writer.getObjectEntries()[index].getStart() + writer.getObjectEntries()[index].getLength() - contentsPosition - 1;

                        int padCount = 0;
                        // With the control flag at zero, a pad length of zero or less writes no
                        // padding.
                        if (controlFlag != 0 || padCount < padLength) {
                            do {
                                bytes[contentsPosition++] = '0';
                                ++padCount;
                            } while (padCount < padLength);
                        }

                        // Closes the hex string on the last byte of the gap, so the gap length
                        // stays the same and the byte range already written still matches.
                        bytes[contentsPosition] = '>';
                    }

                } while (++index < signatures.size());
            }

        }

        return bytes;
    }

    /**
     * Adds a license key.
     * @param argLicenseKey The license key.
     * @return The status of the license key.
     **/
    public static boolean addLicense(String argLicenseKey) {
        // Delegates to LicenseManager; the returned flag tells whether the key was accepted there.
        return LicenseManager.addLicense(argLicenseKey);
    }

    /**
     * Resolves a class by name and turns a ClassNotFoundException into a NoClassDefFoundError, an
     * unchecked error that carries the same message.
     */
    static Class classForName(String argClassName) {
        try {
            return Class.forName(argClassName);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Writes the page layout key followed by one layout name chosen by pageLayout's value from 0
     * to 5; other values write nothing. With the control flag at zero each case writes one pair
     * and breaks, and otherwise a case falls through into the cases listed after it.
     */
    private void writePageLayout(DocumentWriter argWriter) {
        int controlFlag = Enums.controlFlag;
        switch (pageLayout.getValue()) {
            case 0:
                argWriter.writeName(pageLayoutKey);
                argWriter.writeName(twoColumnLayoutKey);
                if (controlFlag == 0) {
                    break;
                }
            case 1:
                argWriter.writeName(pageLayoutKey);
                argWriter.writeName(singlePageLayoutKey);
                if (controlFlag == 0) {
                    break;
                }
            case 2:
                argWriter.writeName(pageLayoutKey);
                argWriter.writeName(continuousLayoutKey);
                if (controlFlag == 0) {
                    break;
                }
            case 3:
                argWriter.writeName(pageLayoutKey);
                argWriter.writeName(continuousFacingLayoutKey);
                if (controlFlag == 0) {
                    break;
                }
            case 4:
                argWriter.writeName(pageLayoutKey);
                argWriter.writeName(twoPageLeftKey);
                if (controlFlag == 0) {
                    break;
                }
            case 5:
                argWriter.writeName(pageLayoutKey);
                argWriter.writeName(twoPageRightKey);
                break;
        }

    }

    /**
     * Writes the page mode key and one mode name for pageMode's value; value 0 writes the outlines
     * mode only when the outline list is non-empty, and nothing otherwise. The cases are listed as
     * 0, 1, 6, 2, 3, 4, 5, and with a nonzero control flag a case falls through in that written
     * order.
     */
    private void writePageMode(DocumentWriter argWriter) {
        int controlFlag = Enums.controlFlag;
        switch (pageMode.getValue()) {
            case 0:
                if (outlines.size() > 0) {
                    argWriter.writeName(pageModeKey);
                    argWriter.writeName(outlinesModeKey);
                    if (controlFlag == 0) {
                        break;
                    }
                } else {
                    break;
                }
            case 1:
                argWriter.writeName(pageModeKey);
                argWriter.writeName(fullScreenModeKey);
                if (controlFlag == 0) {
                    break;
                }
            case 6:
                argWriter.writeName(pageModeKey);
                argWriter.writeName(thumbnailsModeKey);
                if (controlFlag == 0) {
                    break;
                }
            case 2:
                argWriter.writeName(pageModeKey);
                argWriter.writeName(outlinesModeKey);
                if (controlFlag == 0) {
                    break;
                }
            case 3:
                argWriter.writeName(pageModeKey);
                argWriter.writeName(attachmentsModeKey);
                if (controlFlag == 0) {
                    break;
                }
            case 4:
                argWriter.writeName(pageModeKey);
                argWriter.writeName(optionalContentModeKey);
                if (controlFlag == 0) {
                    break;
                }
            case 5:
                argWriter.writeName(pageModeKey);
                argWriter.writeName(useNoneKey);
                break;
        }

    }

    /**
    * Gets the major version of the product.
    **/
    public static byte getMajorVersion() {
        return majorVersion;
    }

    /**
    * Gets the minor version of the product.
    **/
    public static byte getMinorVersion() {
        return minorVersion;
    }

    /**
     * Gets the default PDF format.
     * @return the default PDF format.
     **/
    public static PdfFormat getDefaultPdfFormat() {
        return defaultFormat;
    }

    /**
     * Gets the default PDF version.
     * @return The default PDF version.
     **/
    public static PdfVersion getDefaultPdfVersion() {
        return defaultVersion;
    }

    /**
    * Gets the product build number.
    **/
    public static int getProductBuildNumber() {
        return buildNumber;
    }

    /**
    * Gets the product version.
    **/
    public static String getProductVersion() {
        // The three parts are joined with empty separators, so version 2, 10, 3 produces the text
        // 2103.
        return new StringBuffer().append(majorVersion).append("").append(minorVersion).append("").append(patchVersion).toString();
    }

    /**
    * Gets the patch version of the product.
    **/
    public static byte getPatchVersion() {
        return patchVersion;
    }

    /**
    * Gets the build number
    **/
    public static int getBuildNumber() {
        return buildNumber;
    }

    /**
     * Gets the default PDF Producer
     * @return the default PDF Producer
    */
    public static char[] getProducerChars() {
        // Returns the shared static array itself, so a caller that changes its elements changes
        // them for every later caller.
        return producerChars;
    }

    /**
     * Sets the default PDF format
     * @param argFormat The PDF format
    */
    public static void setDefaultPdfFormat(PdfFormat argFormat) {
        // Only documents constructed after this call pick up the new format; existing documents
        // keep the value copied into them.
        Document.defaultFormat = argFormat;
    }

    /**
     * Sets the default PDF version.
     * @param argVersion the default PDF version.
    */
    public static void setDefaultPdfVersion(PdfVersion argVersion) {
        Document.defaultVersion = argVersion;
    }

    /**
     * XORs each char in place with a key that repeats every five positions, 65, 66, 83, 20 and
     * 124; e.g. the char at index 7 uses 7 % 5 = 2, so key 83. The result is interned, so equal
     * decoded strings share one instance.
     */
    private static String decodeString(char[] argEncoded) {

        int length = argEncoded.length;

        for (int index = 0; length > index; ++index) {
            char current = argEncoded[index];
            int key;
            switch (index % 5) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 83;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 124;
                    break;
            }

            // The argument array is overwritten, so each array can be decoded only once.
            argEncoded[index] = (char)(current ^ key);
        }

        return (new String(argEncoded)).intern();
    }

    private static char[] toChars(String argValue) {

        char[] chars = argValue.toCharArray();

        // A one-char string has its first char XORed with 124 here, and decodeString then XORs it
        // again with 65 at index 0.
        if (chars.length < 2)
            chars[0] = (char)(chars[0] ^ 124);

        return chars;
    }


    /**
     * Gets the form field list at the given path, adding any fields missing
     * along the path. A null or empty path gives the top-level field list.
     * @param argPath The path of the field list.
     * @return The form field list.
     */
    public FormFieldList getFieldsByPath(String argPath) {
        String[] pathTokens;
        if (argPath != null && argPath.length() != 0) {

            // String.split treats the separator as a regular expression, and trailing empty tokens
            // are dropped.
            pathTokens = argPath.split(stringTable[25]);
            return getFormFieldList(pathTokens, pathTokens.length);
        } else {
            return this.getOrCreateForm();
        }
    }

    /**
     * Walks the path one token at a time from the top-level field list: it looks up each name,
     * creates and adds a FormField when it is missing, and descends into that field's child list.
     * E.g. tokens a, b return the children of b under a, creating a and b if absent. A count of
     * zero returns the top-level list.
     */
    public FormFieldList getFormFieldList(String[] argPathTokens, int argPathTokenCount) {

        // Unlike getForm, this route creates the form without adding a license flag.
        FormFieldList fieldList = this.getOrCreateForm();

        int controlFlag = Enums.controlFlag;
        int index = 0;
        // With the control flag at zero and a count of zero, the loop is skipped and the top-level
        // list is returned.
        if (controlFlag != 0 || index < argPathTokenCount) {
            do {
                FormField field = fieldList.getFormField(argPathTokens[index]);
                if (field == null) {
                    field = new FormField(argPathTokens[index]);
                    fieldList.add(field);
                }

                fieldList = field.getChildFields();
                ++index;
            } while (index < argPathTokenCount);
        }

        return fieldList;
    }

    public void setSignatureSize(int argSignatureSize) {
        signatureSize = argSignatureSize;
    }

    /**
     * Sets the structure tree instance.
     * @param argStructureTree The structure tree instance.
     **/
    public void setStructureTree(StructureTree argStructureTree) {
        this.structureTree = argStructureTree;
    }

    /**
     * First adds the license flags for every feature in use, then writes one dictionary object
     * with the non-empty text properties, the producer, the creation date and the entries from
     * writeInfoDictionary. The flags are added before writing, so licenseFlags is complete once
     * this method has run.
     */
    public void writeCatalog(DocumentWriter argWriter) {
        DocumentJavaScriptList javaScriptList;
        Form currentForm;

        if (outlines.size() > 0 && outlines.hasActions()) {
            requireLicense(1);
        }

        javaScriptList = this.javaScripts;
        if (javaScriptList != null) {
            this.requireLicense(javaScriptList.getLicenseFlags());
        }

        currentForm = this.form;
        // A form adds flag 13 only when it has fields and reports that it needs a license.
        if (currentForm != null && currentForm.getFields().size() > 0 && this.form.requiresLicense()) {
            this.requireLicense(13);
        }

        if (this.xmpMetadata != null) {
            this.requireLicense(3);
        }

        if (this.embeddedFiles != null) {
            this.requireLicense(this.embeddedFiles.getLicenseFlags());
        }

        if (this.outputIntents != null) {
            // Output intents add a flag given by their PDF version code.
            this.requireLicense(outputIntents.getPdfVersionCode());
        }

        argWriter.writeBeginObject();
        argWriter.writeDictionaryOpen();

        // Write document properties to info dictionary
        if (author.length() > 0) {
            argWriter.writeName(authorKey);
            argWriter.writeText(author);
        }

        if (creator.length() > 0) {
            argWriter.writeName(creatorKey);
            argWriter.writeText(creator);
        }

        if (keywords.length() > 0) {
            argWriter.writeName(keywordsKey);
            argWriter.writeText(keywords);
        }

        if (subject.length() > 0) {
            argWriter.writeName(subjectKey);
            argWriter.writeText(subject);
        }

        if (title.length() > 0) {
            argWriter.writeName(titleKey);
            argWriter.writeText(title);
        }

        argWriter.writeName(producerKey);
        String producerText = this.producer;
        // A custom producer replaces the product bytes; with a nonzero control flag both are
        // written.
        if (producerText != null) {
            argWriter.writeText(producerText);
            if (Enums.controlFlag != 0) {
                argWriter.writeText(producerBytes);
            }
        } else {
            argWriter.writeText(producerBytes);
        }

        // Format creation date in PDF date format
        argWriter.writeName(creationDateKey);

        // The text starts with a prefix from the string table, followed by the formatted date.
        StringBuffer dateText = new StringBuffer(stringTable[20]);

        SimpleDateFormat dateFormat = new SimpleDateFormat(stringTable[19]);

        dateText.append(dateFormat.format(this.creationDate));
        // Inserts an apostrophe before the last three characters of the formatted text; e.g. text
        // ending in ABCDE becomes AB'CDE.
        dateText.insert(dateText.length() - 3, '\'');

        argWriter.writeText(dateText.toString());

        this.writeInfoDictionary(argWriter);

        argWriter.writeDictionaryClose();
        argWriter.writeEndObject();

    }

    public void setMergerSection(PdfDictionary argMergerSection) {
        this.mergerSection = argMergerSection;
    }

    /**
     * Switches PDF-X to the primary and secondary strings taken from a merged source and turns off
     * the enum form, since getPdfXVersion and writeInfoDictionary prefer pdfXPrimary whenever it
     * is set. Output intents are rebuilt from argOutputIntents, or cleared when it is null.
     */
    public void setPdfXOutputIntent(DocumentContext argContext, PdfString argPrimary, PdfString argSecondary, ContentItems argOutputIntents) {

        this.pdfXVersion = PdfXVersion.NONE;
        this.pdfXPrimary = argPrimary;
        this.pdfXSecondary = argSecondary;

        this.outputIntents = null;
        if (argOutputIntents != null)
            this.outputIntents = new OutputIntentList(argContext, argOutputIntents);

    }

    public void setTaggedFlag(boolean argTagged) {
        this.taggedFlag = argTagged;
    }

    public Date getCreationDate() {
        return this.creationDate;
    }

    /**
     * Writes one dictionary object with the catalog type pair followed by everything
     * drawRootEntries adds.
     */
    public void writeTrailer(DocumentWriter argWriter) {
        argWriter.writeBeginObject();
        argWriter.writeDictionaryOpen();
        argWriter.writeName(catalogTypeKey);
        argWriter.writeName(catalogValue);

        drawRootEntries(argWriter);

        argWriter.writeDictionaryClose();
        argWriter.writeEndObject();
    }

    public void setMarkedFlag(boolean argMarked) {
        this.markedFlag = argMarked;
    }

    public void setPagesOutputFlag(boolean argFlag) {
        this.pagesOutputFlag = argFlag;
    }

    /**
     * Gets a value indicating if the operation is unlicensed.
     * @return 'true' if the operation was not licensed; otherwise, 'false'.
     **/
    public boolean isUnlicensed() {
        // licenseFlags grows as features are used and as draw runs, so the result can change after
        // a document is drawn.
        return !LicenseManager.isProductLicensed(licenseFlags);
    }

    /**
     * Gets a value indicating if the pages get the evaluation watermark: when the operation is unlicensed.
     * @return 'true' if the pages are watermarked; otherwise, 'false'.
     **/
    public boolean isWatermarked() {
        return isUnlicensed();
    }

    /**
     * Signs and certifies the document.
     */
    public void certify(String argField, Certificate argCert, CertifyingPermission argValue) {

        // sign throws when a signature already exists, and in that case the permission below is
        // never set.
        this.sign(argField, argCert);
        certifyingPermission = argValue;

    }

    /**
     * Signs the document with a signature time stamp and certifies it.
     */
    public void certify(String argField, Certificate argCert, TimestampServer argTimestamp, CertifyingPermission argValue) {

        this.sign(argField, argCert, argTimestamp);
        certifyingPermission = argValue;

    }

    public void certify(String argField, Certificate argCert, boolean argDoTimeStamp, CertifyingPermission argValue) {

        this.sign(argField, argCert, argDoTimeStamp);
        certifyingPermission = argValue;

    }

    /**
     * Returns the static default, not the value stored by setSignatureSize.
     */
    int getSignatureSize() {
        return Document.defaultSignatureSize;
    }

    public void setSectionsEnabled(boolean argValue) {
        this.sectionsEnabled = argValue;
    }

    /**
     * Prepares state for rendering and writes the PDF to the caller's stream, which is flushed but
     * not closed. Unsigned output goes straight to the stream; signed output is built in memory by
     * renderSignedBytes because its bytes are patched after the full render.
     */
    public void draw(OutputStream argOutputStream) {

        // Documents with appended pages drop their tag options, so no structure tree is created
        // for them below.
        if (this.pages.hasAppendedPage())
            this.tagOptions = null;

        // Tagged output needs a structure tree
        if (this.tagOptions != null && this.structureTree == null) {

            requireLicense(3);
            structureTree = new StructureTree();

        }

        if (this.formFlattening != null)
            this.requireLicense(13);

        // Security that needs a newer PDF version raises pdfVersion; a version that is already
        // higher is left alone.
        if (this.getSecurity() != null) {

            if (this.getPdfVersion().getValue() < this.getSecurity().getRequiredVersion().getValue()) {

                this.setPdfVersion(this.getSecurity().getRequiredVersion());
            }

        }

        // RC4128Security must encrypt strings, files or both; with neither, drawing fails with a
        // GeneratorException.
        if (this.security instanceof RC4128Security) {

            if (!this.getSecurity().hasStringEncryption() && !this.getSecurity().hasFileEncryption()) {
                throw new GeneratorException(Document.stringTable[22]);
            }

        }

        try {

            if (signatures == null || signatures.size() == 0) {
                DocumentWriter writer = DocumentWriter.createWriter(argOutputStream, this, this.pdfFormat);

                writer.draw();
                argOutputStream.flush();

                // With the control flag at zero the unsigned path returns here; otherwise it goes
                // on into renderSignedBytes.
                if (Enums.controlFlag == 0) {
                    return;
                }
            }

            byte[] signedBytes = renderSignedBytes();
            argOutputStream.write(signedBytes);

        } catch (IOException ex) {
            throw new GeneratorException(ex.getMessage());
        }

    }

    /**
     * Creates or overwrites the named file and draws into it; the stream is closed after a
     * successful draw.
     */
    public void draw(String argFileName) {

        try {

            FileOutputStream fileStream = new FileOutputStream(argFileName);
            this.draw(fileStream);
            fileStream.close();

        } catch (IOException ex) {
            throw new GeneratorException(ex.getMessage());
        }

    }

    /**
     * Draws into a growing in-memory buffer and returns its contents.
     */
    public byte[] draw() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        this.draw(buffer);

        byte[] bytes = buffer.toByteArray();

        try {
            // Closing a ByteArrayOutputStream has no effect, and the bytes were already copied
            // out.
            buffer.close();
            return bytes;
        } catch (IOException ex) {
            throw new GeneratorException(new StringBuffer(stringTable[21]).append(ex).toString());
        }
    }

    /**
     * Outputs the root document entries.
     * @param argWriter A document writer.
     **/
    protected void drawRootEntries(DocumentWriter argWriter) {
        // Writes the catalog's entries in a fixed order: pages, outlines, metadata, layout, mode,
        // viewer preferences, sections, names, AcroForm, signature permissions, open action,
        // output intents, language, collection, tagging permissions and the structure tree root.
        // Each optional entry is written only when its data is present.
        int controlFlag = Enums.controlFlag;
        argWriter.writeName(pagesKey);
        // The pages reference uses the writer's object count at the moment this runs, so the order
        // of objects added before this call matters.
        argWriter.writeReference(argWriter.getObjectCount());

        // Add bookmarks
        if (outlines.size() > 0) {
            argWriter.writeName(outlinesKey);

            // The outline object gets the resources' current object number, and addUnique's result
            // is stored in the writer before it is written as the reference.
            OutlineObject outlineObject = new OutlineObject(outlines, argWriter.getResources().getCurrentObjectNumber());
            argWriter.setCurrentPageIndex(argWriter.getResources().addUnique(outlineObject));
            argWriter.writeReference(argWriter.getCurrentPageIndex());
        }

        // Write Metadata
        this.writeMetadataEntry(argWriter);

        // Add the page layout
        if (sectionsEnabled)
            writePageLayout(argWriter);

        this.writePageMode(argWriter);

        // Add viewer preferences
        viewerPreferences.draw(argWriter);

        // Add page sections
        sections.draw(argWriter);

        // Add the JavaScript and embedded file list (if there is data).
        this.writeJavaScriptAndEmbedded(argWriter);

        // Write the form entry
        if (form == null || form.getFields().size() <= 0 || argWriter.getDocument().getFormFlattening() != null && (argWriter.getDocument().getFormFlattening().getDigitalSignatures() != SignatureFieldFlatteningOptions.RETAIN || !form.getFields().hasSignatures())) {

            if (form != null && form.needsWrite()) {
                this.form.prepareForWrite();
                argWriter.writeName(acroFormKey);
                argWriter.writeReference(this.form);
            }
        } else {
            this.form.prepareForWrite();
            argWriter.writeName(acroFormKey);
            argWriter.writeReference(this.form);
        }

        // Place the field permissions (if any).
        if (certifyingPermission != null && certifyingPermission.getValue() != 0) {

            // Searches the writer's resources for a SignatureField whose signature name is
            // registered in signatures; with the control flag at zero it stops at the first match.
            ArrayList entries = argWriter.getResources().getEntries();

            // Reference the signature field of a signed signature
            int index = 0;

            if (controlFlag != 0 || index < entries.size()) {
                do {
                    if (entries.get(index) instanceof SignatureField) {
                        SignatureField signatureField = (SignatureField)entries.get(index);
                        if (getSignatures() != null && getSignatures().containsKey(signatureField.getSignature().getName())) {

                            argWriter.writeName(signatureTypeKey);
                            argWriter.writeDictionaryOpen();
                            argWriter.writeName(signatureValueKey);
                            argWriter.writeReference(signatureField.getReference());

                            if (controlFlag == 0) {
                                break;
                            }
                        }
                    }
                } while (++index < entries.size());
            }

            argWriter.writeDictionaryClose();
        }

        argWriter.writeName(emptyBytes);

        this.writePageOpenAction(argWriter);

        // Output intents
        if (this.outputIntents != null)
            this.outputIntents.writeTo(argWriter);

        if (this.language != null && !this.language.equals("")) {

            argWriter.writeName(languageKey);
            argWriter.writeText(this.language);
        }

        // Output PDF Collection record if specified
        if (collection != null)
            collection.write(argWriter);

        // Tagging entries are considered when tag options, a structure tree or the pages-output
        // flag is present, and written only when at least one of the three flags below holds.
        if (getTag() != null || structureTree != null || this.isPagesOutputFlag()) {

            if (taggedFlag || (structureTree != null && structureTree.isUsed()) || markedFlag) {

                argWriter.writeName(permissionsKey);
                argWriter.writeDictionaryOpen();

                if (taggedFlag) {
                    argWriter.writeName(docMdpKey);
                    // Each entry's value is written as a raw space byte (32) and then passed to
                    // finish on the writer.
                    argWriter.writeRawByte((byte)32);
                    argWriter.finish();
                }

                // If the structure tree is used.
                if (structureTree != null && structureTree.isUsed()) {
                    argWriter.writeName(usageRightsKey);
                    argWriter.writeRawByte((byte)32);
                    argWriter.finish();
                }

                // If the document is marked.
                if (markedFlag) {
                    argWriter.writeName(docMdpFormFillKey);
                    argWriter.writeRawByte((byte)32);
                    argWriter.finish();
                }

                argWriter.writeDictionaryClose();
            }
        }

        if (this.structureTree != null) {
            argWriter.writeName(structTreeRootKey);
            // The tree is added to the resources, and the number returned is used as the
            // reference.
            argWriter.writeReference(argWriter.getResources().add(structureTree));
        }
    }

    /**
     * Sends the PDF with all headers, the default file name from the string table and attachment
     * disposition.
     */
    public void drawToWeb(HttpServletRequest argRequest, HttpServletResponse argResponse, OutputStream argOutputStream)
    {
        writeToResponse(argRequest, argResponse, argOutputStream, false, stringTable[0], false);
    }

    /**
     * Same as the three-argument form but with a caller-chosen file name.
     */
    public void drawToWeb(HttpServletRequest argRequest, HttpServletResponse argResponse, OutputStream argOutputStream, String argFileName)
    {
        writeToResponse(argRequest, argResponse, argOutputStream, false, argFileName, false);

    }

    /** Outputs a document to a web response.
    *
    * @param argRequest HttpServletRequest - the HTML servlet request
    * @param argResponse HttpServletResponse - the HTML servlet response
    * @param argOutputStream OutputStream - the stream to respond/write output to
    * @param argFileName String - indicates the file/attachment name
    * @param argShowInBrowser boolean - indicates whether to display in browser or to download as an attachment
    */
    public void drawToWeb(HttpServletRequest argRequest, HttpServletResponse argResponse, OutputStream argOutputStream, String argFileName, boolean argShowInBrowser)
    {
        writeToResponse(argRequest, argResponse, argOutputStream, false, argFileName, argShowInBrowser);

    }

   /** Outputs a document to a web response.
    *
    * @param argRequest HttpServletRequest - the HTML servlet request
    * @param argResponse HttpServletResponse - the HTML servlet response
    * @param argOutputStream OutputStream - the stream to respond/write output to
    * @param argOmitHeaders boolean - indicates whether the expiry related headers are left out
    */
    public void drawToWeb(HttpServletRequest argRequest, HttpServletResponse argResponse, OutputStream argOutputStream, boolean argOmitHeaders)
    {
        writeToResponse(argRequest, argResponse, argOutputStream, argOmitHeaders, stringTable[0], false);

    }

    /**
     * Gets license flags for the object.
     * @return The license flags for the object.
     */
    public int getLicenseFlags() {
        return this.licenseFlags;
    }

    /**
     * Writes the metadata key with a reference only when XMP metadata is set; otherwise nothing is
     * written.
     */
    protected void writeMetadataEntry(DocumentWriter argWriter) {
        if (this.xmpMetadata != null) {
            argWriter.writeName(text_Metadata);
            argWriter.writeReference(this.xmpMetadata);
        }
    }

    // write the JS and Embedded File Lists to the Name Dictionary
    void writeJavaScriptAndEmbedded(DocumentWriter argWriter) {
        if (this.javaScripts != null || this.mergerSection != null || this.embeddedFiles != null) {
            argWriter.writeName(namesKey);
            argWriter.writeReferenceUnique(new NamesDictionary(javaScripts, mergerSection, embeddedFiles));
        }
    }

    /**
     * Writes a destination array of the initial page's object and a fit name chosen by pageZoom;
     * only value 0 adds three null operands. Values outside 0 to 4 write nothing, and a nonzero
     * control flag makes each case fall through into the later ones.
     */
    protected void writePageOpenAction(DocumentWriter argWriter) {

        int controlFlag = Enums.controlFlag;

        switch (pageZoom.getValue()) {

            case 0:
                argWriter.writeArrayOpen();
                // initialPage is passed unchanged to getPageObject, so its range is checked there
                // if anywhere.
                argWriter.writeReference(argWriter.getPageObject(initialPage));
                argWriter.writeName(fitPageValue);
                argWriter.writeNull();
                argWriter.writeNull();
                argWriter.writeNull();
                argWriter.writeArrayClose();
                if (controlFlag == 0) {
                    break;
                }
            case 1:
                argWriter.writeArrayOpen();
                argWriter.writeReference(argWriter.getPageObject(initialPage));
                argWriter.writeName(fitHorizontalValue);
                argWriter.writeArrayClose();
                if (controlFlag == 0) {
                    break;
                }
            case 2:
                argWriter.writeArrayOpen();
                argWriter.writeReference(argWriter.getPageObject(initialPage));
                argWriter.writeName(fitVerticalValue);

                argWriter.writeArrayClose();
                if (controlFlag == 0) {
                    break;
                }
            case 3:
                argWriter.writeArrayOpen();
                argWriter.writeReference(argWriter.getPageObject(initialPage));
                argWriter.writeName(fitRectangleValue);
                argWriter.writeArrayClose();
                if (controlFlag == 0) {
                    break;
                }
            case 4:
                argWriter.writeArrayOpen();
                argWriter.writeReference(argWriter.getPageObject(this.initialPage));
                argWriter.writeName(fitBoundingValue);
                argWriter.writeArrayClose();
                break;
            }
    }

    public String getAuthor() {
        return this.author;
    }

    public int getCompressionLevel() {
        return this.compressionLevel;
    }

    public String getCreator() {
        return this.creator;
    }

    /**
     * Creates the list on first access; from then on the names dictionary is written even if the
     * list stays empty.
     */
    public EmbeddedFileList getEmbeddedFiles() {
        if (embeddedFiles == null) {
            embeddedFiles = new EmbeddedFileList();
        }

        return embeddedFiles;
    }

    /**
     * Creates the form on first access and then adds license flag 1; getOrCreateForm creates it
     * without the flag.
     */
    public Form getForm() {
        if (this.form == null) {
            this.form = new Form();
            this.requireLicense(1);

        }
        return this.form;
    }

    public FormFlatteningOptions getFormFlattening() {
        return this.formFlattening;
    }

    public int getInitialPage() {
        return this.initialPage;
    }

    public PageLayout getInitialPageLayout() {
        return this.pageLayout;
    }


    public PageMode getInitialPageMode() {
        return this.pageMode;
    }

    public PageZoom getInitialPageZoom() {
        return this.pageZoom;
    }

    public DocumentJavaScriptList getJavaScripts() {
        if (javaScripts == null) {
            javaScripts = new DocumentJavaScriptList();
        }

        return javaScripts;
    }

    public String getKeywords() {
        return this.keywords;
    }

    public String getLanguage() {
        return this.language;
    }

    public OutlineList getOutlines() {
        return this.outlines;
    }

    /**
     * Creating the list here makes outputIntents non-null, which turns on the trapped and PDF-X
     * entries in writeInfoDictionary and adds its version code in writeCatalog.
     */
    public OutputIntentList getOutputIntents() {
        if (this.outputIntents == null)
            this.outputIntents = new OutputIntentList();

        return outputIntents;
    }

    public PageList getPages() {
        return this.pages;
    }

    public PdfFormat getPdfFormat() {
        return pdfFormat;
    }

    public PdfVersion getPdfVersion() {
        return pdfVersion;
    }

    /**
     * When pdfXPrimary is set, the version is derived by comparing its text with known
     * identifiers, and a secondary string can refine one family; with no primary, the stored enum
     * value is returned. Text that matches none of them gives NONE.
     */
    public PdfXVersion getPdfXVersion() {

        String primaryText;
        if (pdfXPrimary == null)
            return pdfXVersion;

        primaryText = this.pdfXPrimary.getText();

        if (primaryText.equals(stringTable[30]))
            return PdfXVersion.PDF_X_3_2003;
        else if (primaryText.equals(stringTable[29]))
            return PdfXVersion.PDF_X_3_2002;
        else if (primaryText.equals(stringTable[31]))
            return PdfXVersion.PDF_X_2_2003;
        else if (primaryText.equals(PdfDocEncoding.decode(registryNameA))) {

            // A missing or unrecognized secondary string falls back to the 2001 variant of this
            // family.
            if (this.pdfXSecondary == null)
                return PdfXVersion.PDF_X_1_2001;
            else if (this.pdfXSecondary.getText().equals(stringTable[26]))
                return PdfXVersion.PDF_X_1a_2001;
            else if (this.pdfXSecondary.getText().equals(stringTable[27]))
                return PdfXVersion.PDF_X_1a_2003;

            return PdfXVersion.PDF_X_1_2001;
        }

        else if (primaryText.equals(stringTable[26]))
            return PdfXVersion.PDF_X_1a_2001;
        else if (primaryText.equals(stringTable[27]))
            return PdfXVersion.PDF_X_1a_2003;
        else if (primaryText.equals(stringTable[28]))
            return PdfXVersion.PDF_X_1_1999;

        return PdfXVersion.NONE;
    }

    public String getProducer() {
        // A producer set to null falls back to the product string.
        return (this.producer == null ? productString : this.producer);
    }

    public SectionList getSections() {
        return this.sections;
    }

    public Security getSecurity() {
        return this.security;
    }

    public Template getStampTemplate() {
        return this.stampTemplate;
    }

    public String getSubject() {
        return this.subject;
    }

    /**
     * Gets a value indicating tag and structure tree data related to underlying rendered PDF document.
     * @return Information about the rendered PDF document.
     **/
    public TagOptions getTag() {
        return this.tagOptions;
    }

    public Template getTemplate() {
        return this.template;
    }

    public String getTitle() {
        return this.title;
    }

    public Trapped getTrapped() {
        return this.trapped;
    }

    public ViewerPreferences getViewerPreferences() {
        return this.viewerPreferences;
    }

    public XmpMetadata getXmpMetadata() {
        return this.xmpMetadata;
    }

    /**
     * Writes the modification date, which is the same creationDate used for the creation date,
     * then, only when output intents exist, the trapped state and the PDF-X output condition
     * entries. The PDF-X entries come from the enum switch when no primary string is set, or
     * otherwise from the primary and secondary strings.
     */
    void writeInfoDictionary(DocumentWriter argWriter) {
        int controlFlag = Enums.controlFlag;
        argWriter.writeName(modDateKey);

        StringBuffer dateText = new StringBuffer(stringTable[20]);

        SimpleDateFormat dateFormat = new SimpleDateFormat(stringTable[19]);

        dateText.append(dateFormat.format(creationDate));
        dateText.insert(dateText.length() - 3, '\'');

        argWriter.writeText(dateText.toString());

        if (this.outputIntents != null) {

            // UNKNOWN writes no trapped entry; TRUE writes the true name and any other value
            // writes the false name.
            if (this.trapped != Trapped.UNKNOWN) {
                argWriter.writeName(trappedKey);
                if (this.trapped == Trapped.TRUE) {
                    argWriter.writeName(trappedTrueKey);
                    if (controlFlag != 0) {
                        argWriter.writeName(trappedFalseKey);
                    }
                }
                else {
                    argWriter.writeName(trappedFalseKey);
                }
            }

            if (this.pdfXPrimary == null) {

                // Cases are listed as 3, 2, 6, 5, 4, 0, 1; with the control flag at zero each
                // writes its pair and breaks, and values not listed write nothing.
                switch (pdfXVersion.getValue()) {

                    case 3:

                        argWriter.writeName(outputIntentKey);
                        argWriter.writeText(outputConditionIdentifier);

                        if (controlFlag == 0) {
                            break;
                        }
                    case 2:

                        argWriter.writeName(outputIntentKey);
                        argWriter.writeText(registryNameA);
                        argWriter.writeName(outputIntentSubtypeKey);
                        argWriter.writeText(outputConditionA);

                        if (controlFlag == 0) {
                            break;
                        }
                    case 6:

                        argWriter.writeName(outputIntentKey);
                        argWriter.writeText(registryNameB);

                        if (controlFlag == 0) {
                            break;
                        }
                    case 5:

                        argWriter.writeName(outputIntentKey);
                        argWriter.writeText(registryNameC);

                        if (controlFlag == 0) {
                            break;
                        }
                    case 4:

                        argWriter.writeName(outputIntentKey);
                        argWriter.writeText(registryNameD);

                        if (controlFlag == 0) {
                            break;
                        }
                    case 0:

                        argWriter.writeName(outputIntentKey);
                        argWriter.writeText(registryNameE);

                        if (controlFlag == 0) {
                            break;
                        }
                    case 1:

                        argWriter.writeName(outputIntentKey);
                        argWriter.writeText(registryNameA);

                }

                // With the control flag at zero this return ensures the primary-string branch
                // below runs only when pdfXPrimary is set.
                if (controlFlag == 0) {
                    return;
                }

            }

            argWriter.writeName(outputIntentKey);
            pdfXPrimary.draw(argWriter);

            if (pdfXSecondary != null) {
                argWriter.writeName(outputIntentSubtypeKey);
                pdfXSecondary.draw(argWriter);
            }

        }
    }

    public PdfCollection getCollection() {
        // Creating the collection here makes drawRootEntries write it from then on.
        if (collection == null) {
            collection = new PdfCollection();
        }

        return collection;
    }

    /**
     * Used by the path lookups; it creates the form without a license flag and returns its
     * top-level field list.
     */
    FormFieldList getOrCreateForm() {

        if (this.form == null) {
            form = new Form();

        }

        return form.getFields();
    }

    public CertifyingPermission getCertifyingPermission() {
        return certifyingPermission;
    }

    /**
     * Returns the live table itself, or null before the first sign call.
     */
    public Hashtable getSignatures() {
        return signatures;
    }

    /**
     * Gets the /StructParents key the next tagged page takes.
     */
    public int getNextStructParent() {
        return nextStructParent;
    }

    public void setNextStructParent(int argValue) {
        this.nextStructParent = argValue;
    }

    public StructureTree getStructureTree() {
        return this.structureTree;
    }


    public int getSignatureCount() { return signatureSize; }

    public boolean isPagesOutputFlag() {
        return this.pagesOutputFlag;
    }

    public boolean isSectionsEnabled() {
        return this.sectionsEnabled;
    }


/***********
 * Mutators
 ***********/

    /**
     * Explicitly require the default base license.
     **/
    public void requireLicense() {
        // Adds flag 1, the same flag getForm and outlines with actions add.
        requireLicense(1);
    }

    public void requireLicense(int argLicenseFlags) {
        // OR keeps earlier bits; e.g. flags 1, then 13, then 3 give 1 | 13 = 13 and 13 | 3 = 15.
        this.licenseFlags = argLicenseFlags | this.licenseFlags;
    }

    /**
     * Sets the author of the document.
     * @param argAuthor The author.
     **/
    public void setAuthor(String argAuthor) {
        this.author = argAuthor;
    }

    public void setCompressionLevel(int argCompressionLevel) {

        // Accepts 0 to 9 inclusive; e.g. 10 or -1 throws IllegalArgumentException and leaves the
        // current level unchanged.
        if (argCompressionLevel > 9 || argCompressionLevel < 0)
            throw new IllegalArgumentException(stringTable[24]);

        this.compressionLevel = argCompressionLevel;
    }

    public void setCreator(String argCreator) {
        this.creator = argCreator;
    }

    public void setFormFlattening(FormFlatteningOptions argValue) {
        this.formFlattening = argValue;
    }

    public void setInitialPage(int argPage) {
        this.initialPage = argPage;
    }

    public void setInitialPageLayout(PageLayout argLayout) {
        // Setting a layout turns sections back on, so the layout entry is written even after
        // setSectionsEnabled(false).
        this.sectionsEnabled = true;
        this.pageLayout = argLayout;
    }

    public void setInitialPageMode(PageMode argMode) {
        this.pageMode = argMode;
    }

    public void setInitialPageZoom(PageZoom argZoom) {
        this.pageZoom = argZoom;
    }

    public void setKeywords(String argKeywords) {
        this.keywords = argKeywords;
    }

    public void setLanguage(String argLanguage) {
        this.language = argLanguage;
    }

    public void setPdfFormat(PdfFormat argFormat) {
        this.pdfFormat = argFormat;
    }

    public void setPdfVersion(PdfVersion argVersion) {
        this.pdfVersion = argVersion;
    }

    public void setPdfXVersion(PdfXVersion argVersion) {

        // Clears the merged primary and secondary strings so getPdfXVersion returns this enum
        // value rather than one derived from text.
        this.pdfXPrimary = null;
        this.pdfXSecondary = null;

        this.pdfXVersion = argVersion;
    }

    public void setProducer(String argProducer) {
        this.producer = argProducer;
    }

    /**
     * draw later raises pdfVersion to what this security requires.
     */
    public void setSecurity(Security argSecurity) {
        this.security = argSecurity;
    }

    public void setStampTemplate(Template argTemplate) {
        this.stampTemplate = argTemplate;
    }

    public void setSubject(String argSubject) {
        this.subject = argSubject;
    }

    /**
     * Sets information related to tag and structure tree data.
     * @param argInformation Information related to tag and structure tree data.
     **/
    public void setTag(TagOptions argInformation) {
        this.tagOptions = argInformation;
    }

    public void setTemplate(Template argTemplate) {
        this.template = argTemplate;
    }

    public void setTitle(String argTitle) {
        this.title = argTitle;
    }

    public void setTrapped(Trapped argTrapped) {
        this.trapped = argTrapped;
    }

    public void setXmpMetadata(XmpMetadata argXmpMetadata) {
        this.xmpMetadata = argXmpMetadata;
    }

    public void sign(String argField, Certificate argCert) {
        this.sign(argField, argCert, null);
    }

    /**
     * Registers a single signature under the field name; the table is created on the first call,
     * and any later call throws a GeneratorException because the table already exists. Hashtable
     * rejects null keys, so a null field name throws NullPointerException.
     */
    public void sign(String argField, Certificate argCert, TimestampServer argTS) {

        if (signatures == null) {

            signatures = new Hashtable();

            // With a nonzero control flag even the first call falls through to the exception
            // below.
            if (Enums.controlFlag == 0) {
                SignatureEntry entry = new SignatureEntry(argCert, argTS);
                signatures.put(argField, entry);

                return;
            }

        }

        throw new GeneratorException(stringTable[23]);
    }

    /**
     * A TimestampServer is built from the certificate's URL only when argTimestamp is true and the
     * URL is non-null and non-empty; otherwise null is passed and no time stamp is requested.
     */
    public void sign(String argField, Certificate argCert, boolean argTimestamp) {
        TimestampServer timestampServer = null;
        if (argTimestamp && argCert.getTimestampServerUrl() != null && !argCert.getTimestampServerUrl().equals(""))
            timestampServer = new TimestampServer(argCert.getTimestampServerUrl());

        this.sign(argField, argCert, timestampServer);
    }
}
