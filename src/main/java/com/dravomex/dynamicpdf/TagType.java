package com.dravomex.dynamicpdf;

/// <summary>
/// Represents the type of a logical structure element.
/// </summary>
public abstract class TagType {

    boolean isCustom() {
        return false;
    }

    private static String[] tagNames = new String[] {
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),

            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),

            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),

            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),

            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),

            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),

            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),

            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare(""))};

    private static StandardTagType paragraph = null;
    private static StandardTagType heading = null;
    private static StandardTagType headingLevel1 = null;
    private static StandardTagType headingLevel2 = null;
    private static StandardTagType headingLevel3 = null;
    private static StandardTagType headingLevel4 = null;
    private static StandardTagType headingLevel5 = null;
    private static StandardTagType headingLevel6 = null;
    private static StandardTagType table = null;
    private static StandardTagType tableHeader = null;
    private static StandardTagType document = null;
    private static StandardTagType part = null;
    private static StandardTagType article = null;
    private static StandardTagType section = null;
    private static StandardTagType division = null;
    private static StandardTagType blockQuotation = null;
    private static StandardTagType caption = null;
    private static StandardTagType tableOfContent = null;
    private static StandardTagType tableOfContentItem = null;
    private static StandardTagType index = null;
    private static StandardTagType nonStructuralElement = null;
    private static StandardTagType privateTag =null;
    private static StandardTagType list = null;
    private static StandardTagType listItem = null;
    private static StandardTagType label = null;
    private static StandardTagType listBody = null;
    private static StandardTagType tableRow = null;
    private static StandardTagType tableDataCell = null;
    private static StandardTagType tableHeaderRowGroup = null;
    private static StandardTagType tableBodyRowGroup = null;
    private static StandardTagType tableFooterRowGroup = null;
    private static StandardTagType span = null;
    private static StandardTagType quotation = null;
    private static StandardTagType note = null;
    private static StandardTagType reference = null;
    private static StandardTagType bibliographyEntry = null;
    private static StandardTagType code = null;
    private static StandardTagType link = null;
    private static StandardTagType annotation = null;
    private static StandardTagType ruby = null;
    private static StandardTagType warichu = null;
    private static StandardTagType figure = null;
    private static StandardTagType formula = null;
    private static StandardTagType form = null;

    private static MarkedContentTagType markedContent = null;


    /// Gets a value representing the <b>MarkedContent</b> tag type.
    public static MarkedContentTagType getMarkedContent()
    {
        if( markedContent == null )
        {
            markedContent = new MarkedContentTagType( tagNames[ 41 ] );
        }
        return markedContent;
    }


    static StandardTagType ofName(String name )
    {

        switch (name.charAt(0))
        {
            case 'P':
                if ("".equals(name))
                {
                    return getParagraph();
                }
                if (tagNames[17].equals(name))
                {
                    return getPart();
                }
                if (tagNames[34].equals(name))
                {
                    return getPrivate();
                }
                return new StandardTagType(name);
            case 'N':
                if (tagNames[9].equals(name))
                {
                    return getNonStructuralElement();
                }
                if (tagNames[7].equals(name))
                {
                    return getNote();
                }
                return new StandardTagType(name);
            case 'A':
                if (tagNames[14].equals(name))
                {
                    return getAnnotation();
                }
                if (tagNames[10].equals(name))
                {
                    return getArticle();
                }
                return new StandardTagType(name);
            case 'B':
                if (tagNames[32].equals(name))
                {
                    return getBibliographyEntry();
                }
                if (tagNames[16].equals(name))
                {
                    return getBlockQuotation();
                }
                return new StandardTagType(name);
            case 'C':
                if (tagNames[25].equals(name))
                {
                    return getCaption();
                }
                if (tagNames[18].equals(name))
                {
                    return getCode();
                }
                return new StandardTagType(name);
            case 'D':
                if (tagNames[30].equals(name))
                {
                    return getDivision();
                }
                if (tagNames[31].equals(name))
                {
                    return getDocument();
                }
                return new StandardTagType(name);
            case 'F':
                if (tagNames[24].equals(name))
                {
                    return getFigure();
                }
                if (tagNames[1].equals(name))
                {
                    return getForm();
                }
                if (tagNames[0].equals(name))
                {
                    return getFormula();
                }
                return new StandardTagType(name);
            case 'H':
                if ("".equals(name))
                {
                    return getHeading();
                }
                if (tagNames[26].equals(name))
                {
                    return getHeadingLevel1();
                }
                if (tagNames[36].equals(name))
                {
                    return getHeadingLevel2();
                }
                if (tagNames[23].equals(name))
                {
                    return getHeadingLevel3();
                }
                if (tagNames[37].equals(name))
                {
                    return getHeadingLevel4();
                }
                if (tagNames[28].equals(name))
                {
                    return getHeadingLevel5();
                }
                if (tagNames[12].equals(name))
                {
                    return getHeadingLevel6();
                }
                return new StandardTagType(name);
            case 'I':
                if (tagNames[6].equals(name))
                {
                    return getIndex();
                }
                return new StandardTagType(name);
            case 'L':
                if (tagNames[21].equals(name))
                {
                    return getLabel();
                }
                if (tagNames[2].equals(name))
                {
                    return getLink();
                }
                if ("".equals(name))
                {
                    return getList();
                }
                if (tagNames[11].equals(name))
                {
                    return getListBody();
                }
                if (tagNames[33].equals(name))
                {
                    return getListItem();
                }
                return new StandardTagType(name);
            case 'Q':
                if (tagNames[4].equals(name))
                {
                    return getQuotation();
                }
                return new StandardTagType(name);
            case 'R':
                if (tagNames[35].equals(name))
                {
                    return getReference();
                }
                if (tagNames[29].equals(name))
                {
                    return getRuby();
                }
                return new StandardTagType(name);
            case 'S':
                if (tagNames[19].equals(name))
                {
                    return getSection();
                }
                if (tagNames[15].equals(name))
                {
                    return getSpan();
                }
                return new StandardTagType(name);
            case 'T':
                if (tagNames[5].equals(name))
                {
                    return getTable();
                }
                if (tagNames[22].equals(name))
                {
                    return getTableBodyRowGroup();
                }
                if (tagNames[27].equals(name))
                {
                    return getTableDataCell();
                }
                if (tagNames[13].equals(name))
                {
                    return getTableFooterRowGroup();
                }
                if (tagNames[39].equals(name))
                {
                    return getTableHeader();
                }
                if (tagNames[40].equals(name))
                {
                    return getTableHeaderRowGroup();
                }
                if (tagNames[20].equals(name))
                {
                    return getTableRow();
                }
                if (tagNames[3].equals(name))
                {
                    return getTableOfContent();
                }
                if (tagNames[38].equals(name))
                {
                    return getTableOfContentItem();
                }
                return new StandardTagType(name);
            case 'W':
                if (tagNames[8].equals(name))
                {
                    return getWarichu();
                }
                return new StandardTagType(name);
            default:
                return new StandardTagType(name);
        }
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Annotation tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Annotation tag.
    /// </value>
    /// <remarks>
    /// An Annotation groups an annotation and any children of the annotation
    /// that serve as content items for the annotation. The annotation defines
    /// the area or bounding box where the annotation is displayed according
    /// to the annotation's CTM.
    /// </remarks>
    public static StandardTagType getAnnotation() {

        if( annotation == null ) {
            annotation = new StandardTagType(tagNames[14]);
        }
        return annotation;
    }
    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Article tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Article tag.
    /// </value>
    /// <remarks>
    /// Article groups the contents of a self contained narrative. An
    /// Article can contain elements, such as sections, that in turn, contain
    /// other logical structure elements.
    /// </remarks>
    public static StandardTagType getArticle() {

        if( article == null ) {
            article = new StandardTagType(tagNames[10]);
        }
        return article;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// BibliographyEntry tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the BibliographyEntry tag.
    /// </value>
    /// <remarks>
    /// BibliographyEntry is a bibliographic entry for all or part
    /// of a <see cref="Reference"/>. A Reference tag should collect all of
    /// the bibliographic entries that it references.
    /// </remarks>
    public static StandardTagType getBibliographyEntry() {

        if( bibliographyEntry == null ) {
            bibliographyEntry = new StandardTagType(tagNames[32]);
        }
        return bibliographyEntry;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// BlockQuotation tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the BlockQuotation tag.
    /// </value>
    /// <remarks>
    /// A BlockQuotation is a portion of text consisting of one or more
    /// paragraphs attributed to someone other than the author of the
    /// surrounding text.
    /// </remarks>
    public static StandardTagType getBlockQuotation() {

        if( blockQuotation == null ) {
            blockQuotation = new StandardTagType(tagNames[16]);
        }
        return blockQuotation;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Caption tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Caption tag.
    /// </value>
    /// <remarks>
    /// A caption associated with a table or figure.
    /// </remarks>
    public static StandardTagType getCaption() {

        if( caption == null ) {
            caption = new StandardTagType(tagNames[25]);
        }
        return caption;
    }
    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Code tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Code tag.
    /// </value>
    /// <remarks>
    /// An inline portion of computer code. A code element should not span
    /// multiple paragraphs.
    /// </remarks>
    public static StandardTagType getCode() {

        if( code == null ) {
            code = new StandardTagType(tagNames[18]);
        }
        return code;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Division tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Division tag.
    /// </value>
    /// <remarks>
    /// A division is a group of elements with a common purpose or
    /// semantic role.
    /// </remarks>
    public static StandardTagType getDivision() {

        if( division == null ) {
            division = new StandardTagType(tagNames[30]);
        }
        return division;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Document tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Document tag.
    /// </value>
    /// <remarks>
    /// A document object representing part or all of a document.
    /// </remarks>
    public static StandardTagType getDocument() {

        if( document == null ) {
            document = new StandardTagType(tagNames[31]);
        }
        return document;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Figure tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Figure tag.
    /// </value>
    /// <remarks>
    /// Figure contains an item of graphical content. Its placement
    /// is specified by position attributes.
    /// </remarks>
    public static StandardTagType getFigure() {

        if( figure == null ) {
            figure = new StandardTagType(tagNames[24]);
        }
        return figure;
    }
    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Form tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Form tag.
    /// </value>
    /// <remarks>
    /// A widget annotation representing an interactive form
    /// field in a document.
    /// </remarks>
    public static StandardTagType getForm() {

        if( form == null ) {
            form = new StandardTagType(tagNames[1]);
        }
        return form;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Formula tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Formula tag.
    /// </value>
    /// <remarks>
    /// A formula is a mathematical formula
    /// </remarks>
    public static StandardTagType getFormula() {

        if( formula == null ) {
            formula = new StandardTagType(tagNames[0]);
        }
        return formula;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Heading tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Heading tag.
    /// </value>
    /// <remarks>
    /// A heading for a section. The getHeadingLevel1 to getHeadingLevel6
    /// methods return the standard numbered heading tags.
    /// </remarks>
    public static StandardTagType getHeading() {

        if( heading == null ) {
            heading = new StandardTagType("");
        }
        return heading;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// HeadingLevel1 tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the HeadingLevel1 tag.
    /// </value>
    /// <remarks>
    /// A heading level 1 for a section.
    /// </remarks>
    public static StandardTagType getHeadingLevel1() {

        if( headingLevel1 == null ) {
            headingLevel1 = new StandardTagType(tagNames[26]);
        }
        return headingLevel1;
    }
    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// HeadingLevel2 tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the HeadingLevel2 tag.
    /// </value>
    /// <remarks>
    /// A heading level 2 for a section.
    /// </remarks>
    public static StandardTagType getHeadingLevel2() {

        if( headingLevel2 == null ) {
            headingLevel2 = new StandardTagType(tagNames[36]);
        }
        return headingLevel2;
    }
    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// HeadingLevel3 tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the HeadingLevel3 tag.
    /// </value>
    /// <remarks>
    /// A heading level 3 for a section.
    /// </remarks>
    public static StandardTagType getHeadingLevel3() {

        if( headingLevel3 == null ) {
            headingLevel3 = new StandardTagType(tagNames[23]);
        }
        return headingLevel3;
    }
    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// HeadingLevel4 tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the HeadingLevel4 tag.
    /// </value>
    /// <remarks>
    /// A heading level 4 for a section.
    /// </remarks>
    public static StandardTagType getHeadingLevel4() {

        if( headingLevel4 == null ) {
            headingLevel4 = new StandardTagType(tagNames[37]);
        }
        return headingLevel4;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// HeadingLevel5 tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the HeadingLevel5 tag.
    /// </value>
    /// <remarks>
    /// A heading level 5 for a section.
    /// </remarks>
    public static StandardTagType getHeadingLevel5() {

        if( headingLevel5 == null ) {
            headingLevel5 = new StandardTagType(tagNames[28]);
        }
        return headingLevel5;
    }
    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// HeadingLevel6 tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the HeadingLevel6 tag.
    /// </value>
    /// <remarks>
    /// A heading level 6 for a section.
    /// </remarks>
    public static StandardTagType getHeadingLevel6() {

        if( headingLevel6 == null ) {
            headingLevel6 = new StandardTagType(tagNames[12]);
        }
        return headingLevel6;
    }


    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Index tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Index tag.
    /// </value>
    /// <remarks>
    /// An Index is a sequence of entries that reference an implicit
    /// or explicit identifier.
    /// </remarks>
    public static StandardTagType getIndex() {

        if( index == null ) {
            index = new StandardTagType(tagNames[6]);
        }
        return index;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Label tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Label tag.
    /// </value>
    /// <remarks>
    /// A label for a <see cref="ListItem"/> element. The label is used to
    /// display the bullet character or number associated with the list.
    /// </remarks>
    public static StandardTagType getLabel() {

        if( label == null ) {
            label = new StandardTagType(tagNames[21]);
        }
        return label;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Link tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Link tag.
    /// </value>
    /// <remarks>
    /// A Link is an association between part of the content interpreted as a
    /// link and a link annotation in the document that specifies a corresponding
    /// link destination.
    /// </remarks>
    public static StandardTagType getLink() {

        if( link == null ) {
            link = new StandardTagType(tagNames[2]);
        }
        return link;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// List tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the List tag.
    /// </value>
    /// <remarks>
    /// A list is a sequence of items in a document that share common
    /// attributes. The first child of the list, if present, is a caption.
    /// After the caption come one or more list items where each item is a
    /// grouping that contains one or more entries.
    /// </remarks>
    public static StandardTagType getList() {

        if( list == null ) {
            list = new StandardTagType("");
        }
        return list;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// ListBody tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the ListBody tag.
    /// </value>
    /// <remarks>
    /// The body of a list item.
    /// </remarks>
    public static StandardTagType getListBody() {

        if( listBody == null ) {
            listBody = new StandardTagType(tagNames[11]);
        }
        return listBody;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// ListItem tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the ListItem tag.
    /// </value>
    /// <remarks>
    /// An item in a list.
    /// </remarks>
    public static StandardTagType getListItem() {

        if( listItem == null ) {
            listItem = new StandardTagType(tagNames[33]);
        }
        return listItem;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// NonStructuralElement tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the NonStructuralElement tag.
    /// </value>
    /// <remarks>
    /// An open-ended container that does not specify a semantic
    /// meaning, such as when the document contains embedded non-PDF content.
    /// </remarks>
    public static StandardTagType getNonStructuralElement() {

        if( nonStructuralElement == null ) {
            nonStructuralElement = new StandardTagType(tagNames[9]);
        }
        return nonStructuralElement;
    }
    
    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Note tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Note tag.
    /// </value>
    /// <remarks>
    /// A <see cref="Note"/> tag is an item of explanatory text
    /// that can be referenced from the main body of text, such as a footnote or endnote.
    /// </remarks>
    public static StandardTagType getNote() {

        if( note == null ) {
            note = new StandardTagType(tagNames[7]);
        }
        return note;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Paragraph tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Paragraph tag.
    /// </value>
    /// <remarks>
    /// A Paragraph tag is a small-scale or paragraph-level element
    /// of text.
    /// </remarks>
    public static StandardTagType getParagraph() {

        if( paragraph == null ) {
            paragraph = new StandardTagType("");
        }
        return paragraph;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Part tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Part tag.
    /// </value>
    /// <remarks>
    /// A Part is a large-scale element of a document with significant
    /// content and structure.
    /// </remarks>
    public static StandardTagType getPart() {

        if( part == null ) {
            part = new StandardTagType(tagNames[17]);
        }
        return part;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Private tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Private tag.
    /// </value>
    /// <remarks>
    /// A private StandardTagType is not intended for use by the general public.
    /// </remarks>
    public static StandardTagType getPrivate() {

        if( privateTag == null ) {
            privateTag = new StandardTagType(tagNames[34]);
        }
        return privateTag;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Quotation tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Quotation tag.
    /// </value>
    /// <remarks>
    /// A portion of text consisting of a quotation.
    /// </remarks>
    public static StandardTagType getQuotation() {

        if( quotation == null ) {
            quotation = new StandardTagType(tagNames[4]);
        }
        return quotation;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Reference tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Reference tag.
    /// </value>
    /// <remarks>
    /// The Reference tag is a citation to an external data source.
    /// </remarks>
    public static StandardTagType getReference() {

        if( reference == null ) {
            reference = new StandardTagType(tagNames[35]);
        }
        return reference;
    }
    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Ruby tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Ruby tag.
    /// </value>
    /// <remarks>
    /// One or more spans of Hiragana or Katakana phonetic characters (the
    /// ruby text) alongside another span of text (the ruby base).
    /// </remarks>
    public static StandardTagType getRuby() {

        if( ruby == null ) {
            ruby = new StandardTagType(tagNames[29]);
        }
        return ruby;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Section tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Section tag.
    /// </value>
    /// <remarks>
    /// A section is a collection of related elements. Sections are nested
    /// to form a classification hierarchy.
    /// </remarks>
    public static StandardTagType getSection() {

        if( section == null ) {
            section = new StandardTagType(tagNames[19]);
        }
        return section;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Span tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Span tag.
    /// </value>
    /// <remarks>
    /// A Span is an inline of text that differs in some aspect from
    /// text around it.
    /// </remarks>
    public static StandardTagType getSpan() {

        if( span == null ) {
            span = new StandardTagType(tagNames[15]);
        }
        return span;
    }
    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Table tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Table tag.
    /// </value>
    /// <remarks>
    /// A table consists of one or more <see cref="TableRow" /> elements,
    /// which in turn consist of <see cref="TableDataCell" /> and
    /// <see cref="TableHeader" /> elements.
    /// </remarks>
    public static StandardTagType getTable() {

        if( table == null ) {
            table = new StandardTagType(tagNames[5]);
        }
        return table;
    }
    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// TableBodyRowGroup tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the TableBodyRowGroup tag.
    /// </value>
    /// <remarks>
    /// A group of body rows in a table.
    /// </remarks>
    public static StandardTagType getTableBodyRowGroup() {

        if( tableBodyRowGroup == null ) {
            tableBodyRowGroup = new StandardTagType(tagNames[22]);
        }
        return tableBodyRowGroup;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// TableDataCell tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the TableDataCell tag.
    /// </value>
    /// <remarks>
    /// A data cell in a table.
    /// </remarks>
    public static StandardTagType getTableDataCell() {

        if( tableDataCell == null ) {
            tableDataCell = new StandardTagType(tagNames[27]);
        }
        return tableDataCell;
    }
    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// TableFooterRowGroup tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the TableFooterRowGroup tag.
    /// </value>
    /// <remarks>
    /// A group of footer rows in a table.
    /// </remarks>
    public static StandardTagType getTableFooterRowGroup() {

        if( tableFooterRowGroup == null ) {
            tableFooterRowGroup = new StandardTagType(tagNames[13]);
        }
        return tableFooterRowGroup;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// TableHeader tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the TableHeader tag.
    /// </value>
    /// <remarks>
    /// A header cell in a table.
    /// </remarks>
    public static StandardTagType getTableHeader() {

        if( tableHeader == null ) {
            tableHeader = new StandardTagType(tagNames[39]);
        }
        return tableHeader;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// TableHeaderRowGroup tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the TableHeaderRowGroup tag.
    /// </value>
    /// <remarks>
    /// A group of header rows in a table.
    /// </remarks>
    public static StandardTagType getTableHeaderRowGroup() {

        if( tableHeaderRowGroup == null ) {
            tableHeaderRowGroup = new StandardTagType(tagNames[40]);
        }
        return tableHeaderRowGroup;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// TableOfContent tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the TableOfContent tag.
    /// </value>
    /// <remarks>
    /// A table of contents.
    /// </remarks>
    public static StandardTagType getTableOfContent() {

        if( tableOfContent == null ) {
            tableOfContent = new StandardTagType(tagNames[3]);
        }
        return tableOfContent;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// TableOfContentItem tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the TableOfContentItem tag.
    /// </value>
    /// <remarks>
    /// An item in a table of contents.
    /// </remarks>
    public static StandardTagType getTableOfContentItem() {

        if( tableOfContentItem == null ) {
            tableOfContentItem = new StandardTagType(tagNames[38]);
        }
        return tableOfContentItem;
    }
    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// TableRow tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the TableRow tag.
    /// </value>
    /// <remarks>
    /// A row in a table.
    /// </remarks>
    public static StandardTagType getTableRow() {

        if( tableRow == null ) {
            tableRow = new StandardTagType(tagNames[20]);
        }
        return tableRow;
    }

    /// <summary>
    /// Gets an instance of the StandardTagType class representing the
    /// Warichu tag.
    /// </summary>
    /// <value>
    /// A StandardTagType instance representing the Warichu tag.
    /// </value>
    /// <remarks>
    /// A Warichu is an inscription, companion notes or comments written in a nested structure into the flow of normal text.
    /// </remarks>
    public static StandardTagType getWarichu() {

        if( warichu == null ) {
            warichu = new StandardTagType(tagNames[8]);
        }
        return warichu;
    }

    private static String decode(final char[] codes) {

        int i;
        int count = codes.length;

        for (i = 0; count > i; i++) {
            char c = codes[i];
            int offset;
            switch (i % 5) {
                case 0:
                    offset = 66;
                    break;
                case 1:
                    offset = 27;
                    break;
                case 2:
                    offset = 3;
                    break;
                case 3:
                    offset = 31;
                    break;
                default:
                    offset = 60;
            }
            codes[i] = (char)(c ^ offset);
        }
        return new String(codes).intern();
    }

    private static char[] prepare(String str) {

        char[] codes = str.toCharArray();
        if (codes.length < 2) {
            codes[0] = (char) (codes[0] ^ 60);
        }
        return codes;
    }
}
