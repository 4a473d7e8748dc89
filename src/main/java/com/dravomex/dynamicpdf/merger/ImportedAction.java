/*
 * Wraps an action dictionary taken from an imported PDF, so it can be written back out unchanged
 * and classified on demand. getActionType rescans the dictionary on every call and maps the name
 * value under one key to an ImportedActionType; draw writes a name key followed by the whole
 * dictionary.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Action;
import com.dravomex.dynamicpdf.io.DocumentWriter;

public class ImportedAction extends Action
{
    /**
     * Result of the last resolveActionType; null until a recognised value is found, and left
     * unchanged when a scan finds nothing it knows.
     */
    private ImportedActionType actionType;
    private PdfDictionary action;

    /* Instance Methods - Private */
    private void resolveActionType()
    {
        // Every entry is visited, so when the key occurs more than once the last one wins; its
        // value is cast to NameToken, and a value of another type throws ClassCastException.
        NameToken entry = null;
        DictionaryEntry dictEntry;

        dictEntry = action.getFirstEntry();
        while (dictEntry != null)
        {
            if (dictEntry.getKey().getNumber() == 19)
                entry = (NameToken) dictEntry.getValue();
            dictEntry = dictEntry.getNext();
        }

        if (entry != null)
        {
            // Values outside this switch leave actionType as it was, so on a fresh object an
            // unrecognised type makes getActionType return null.
            switch (entry.getNumber())
            {
                case 2028847:
                    actionType = ImportedActionType.GO_TO;
                    return;
                case 129846226:
                    actionType = ImportedActionType.GO_TO_REMOTE;
                    return;
                case 129846213:
                    actionType = ImportedActionType.GO_TO_EMBEDDED;
                    return;
                case 210197387:
                    actionType = ImportedActionType.LAUNCH;
                    return;
                case 346237253:
                    actionType = ImportedActionType.THREAD;
                    return;
                case 87177:
                    actionType = ImportedActionType.URI;
                    return;
                case 331307940:
                    actionType = ImportedActionType.SOUND;
                    return;
                case 230648421:
                    actionType = ImportedActionType.MOVIE;
                    return;
                case 2267429:
                    actionType = ImportedActionType.HIDE;
                    return;
                case 243718500:
                    actionType = ImportedActionType.NAMED;
                    return;
                case 667736004:
                    actionType = ImportedActionType.SUBMIT_FORM;
                    return;
                case 311281113:
                    actionType = ImportedActionType.RESET_FORM;
                    return;
                case 1034229459:
                    actionType = ImportedActionType.IMPORT_DATA;
                    return;
                case 692974695:
                    actionType = ImportedActionType.JAVA_SCRIPT;
                    return;
                case 349703058:
                    actionType = ImportedActionType.SET_OCG_STATE;
                    return;
                case 306475719:
                    actionType = ImportedActionType.RENDITION;
                    return;
                case 348789683:
                    actionType = ImportedActionType.TRANSITION;
                    return;
                case 65524356:
                    actionType = ImportedActionType.GO_TO_3DVIEW;
                    return;
            }
        }

    }

    /* Constructors */
    public ImportedAction(PdfDictionary action)
    {
        this.action = action;
    }

    /* Getters/Setters */
    public ImportedActionType getActionType()
    {
        // A null dictionary skips the scan, and the stored value, still null, is returned.
        if (action != null)
            resolveActionType();

        return actionType;
    }

    /* Overrides */
    @Override
    public void draw(DocumentWriter writer)
    {
        // The dictionary is written in full after the name, with no filtering of its entries.
        writer.writeName((byte) 65);
        action.draw(writer);
    }
}
