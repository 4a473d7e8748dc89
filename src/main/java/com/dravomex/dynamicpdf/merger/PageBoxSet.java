/*
 * Collects the boundary rectangles of one PDF page, converting each BoundingBox into Dimensions as
 * it is set and recording with a flag which optional boxes the page supplied. getBox answers a
 * single boundary using fallbacks. getPageDimensions fills each missing box from its parent and
 * builds the resulting dimensions object. applyDefaultSize must run first when the media box may
 * be absent, because getPageDimensions reads it without a null check.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Dimensions;
import com.dravomex.dynamicpdf.ExtendedPageDimensions;
import com.dravomex.dynamicpdf.PageDimensions;

class PageBoxSet
{
    private Dimensions mediaBox;
    private Dimensions cropBox;
    private Dimensions bleedBox;
    private Dimensions trimBox;
    private Dimensions artBox;
    private Dimensions userBox;

    /**
     * The flags, not null checks, tell which boxes came from the page, because getPageDimensions
     * later fills unset fields with shared references.
     */
    private boolean hasCrop;
    private boolean hasBleed;
    private boolean hasTrim;
    private boolean hasArt;
    private boolean hasUser;


    private Dimensions toDimensions(BoundingBox box) {
        float lowerA = box.getLowerA().getFloat();
        float lowerB = box.getLowerB().getFloat();
        float upperA = box.getUpperA().getFloat();
        float upperB = box.getUpperB().getFloat();
        return new Dimensions(lowerA, lowerB, upperA, upperB);
    }

    /**
     * Trim, bleed and art fall back to the crop box, and crop falls back to the media box; for
     * example, a page with only a media box that is asked for its trim box answers the media box.
     * Any other value, including the media box's, takes the default branch.
     */
    Dimensions getBox(PdfPageBoundaries boundary) {
        switch (boundary.getValue()) {
            case PdfPageBoundaries.VAR_CROP_BOX:     // crop box
                return hasCrop ? cropBox : mediaBox;

            case PdfPageBoundaries.VAR_BLEED_BOX:     // bleed box
                if (hasBleed) {
                    return bleedBox;
                } else {
                    return hasCrop ? cropBox : mediaBox;
                }

            case PdfPageBoundaries.VAR_TRIM_BOX:     // trim box
                if (hasTrim) {
                    return trimBox;
                } else {
                    return hasCrop ? cropBox : mediaBox;
                }

            case PdfPageBoundaries.VAR_ART_BOX:     // art box
                if (hasArt) {
                    return artBox;
                } else {
                    return hasCrop ? cropBox : mediaBox;
                }

            default:
                return mediaBox;
        }            // switch

    }           // getBox()


    /**
     * Each non-null box goes through cloneMe and the flags are copied unchanged; null boxes stay
     * null in the copy.
     */
    PageBoxSet copy() {
        PageBoxSet copy = new PageBoxSet();
        if (mediaBox != null) {
            copy.mediaBox = mediaBox.cloneMe();
        }
        if (cropBox != null) {
            copy.cropBox = cropBox.cloneMe();
        }
        if (bleedBox != null) {
            copy.bleedBox = bleedBox.cloneMe();
        }
        if (trimBox != null) {
            copy.trimBox = trimBox.cloneMe();
        }
        if (artBox != null) {
            copy.artBox = artBox.cloneMe();
        }
        if (userBox != null) {
            copy.userBox = userBox.cloneMe();
        }

        copy.hasCrop = hasCrop;
        copy.hasBleed = hasBleed;
        copy.hasTrim = hasTrim;
        copy.hasArt = hasArt;
        copy.hasUser = hasUser;
        return copy;
    }


    void setMediaBox(BoundingBox box) {
        this.mediaBox = toDimensions(box);
    }

    /**
     * Fills unset boxes by aliasing in this order: crop from media, then trim, bleed and art from
     * crop, then user from art. As a result, one Dimensions object may end up in several fields,
     * and this set itself is changed.
     */
    public PageDimensions getPageDimensions() {
        if (!hasCrop) {
            cropBox = mediaBox;
        }
        if (!hasTrim) {
            trimBox = cropBox;
        }
        if (!hasBleed) {
            bleedBox = cropBox;
        }
        if (!hasArt) {
            artBox = cropBox;
        }
        if (!hasUser) {
            userBox = artBox;
        }

        // The plain form needs the media box at left 0 and top 0 with no crop, bleed, trim or user
        // box set; an art box alone does not force the extended form.
        if ((mediaBox.getLeft() == 0) && (mediaBox.getTop() == 0) && !hasUser && !hasTrim && !hasBleed && !hasCrop) {
            return new PageDimensions(mediaBox, artBox);
        } else {
            return new ExtendedPageDimensions(mediaBox, cropBox, bleedBox, trimBox, artBox, userBox);
        }
    }           // getPageDimensions()


    void setCropBox(BoundingBox box) {
        this.cropBox = toDimensions(box);
        hasCrop = true;
    }


    void applyDefaultSize() {
        // Insures that the media box is setup, default is 8.5 x 11 portrait.
        if (mediaBox == null) {
            mediaBox = new Dimensions(0, 0, 0, 0);
        }

        // Width and height are checked separately, so a box with a valid height keeps it and only
        // its width becomes 612.
        if (mediaBox.getWidth() <= 0) {
            mediaBox.setWidth(612.00f);
        }
        if (mediaBox.getHeight() <= 0) {
            mediaBox.setHeight(792.00f);
        }
    }


    void setBleedBox(BoundingBox box) {
        this.bleedBox = toDimensions(box);
        hasBleed = true;
    }


    void setTrimBox(BoundingBox box) {
        this.trimBox = toDimensions(box);
        hasTrim = true;
    }


    void setArtBox(BoundingBox box) {
        this.artBox = toDimensions(box);
        hasArt = true;
    }


    void setUserBox(BoundingBox box) {
        this.userBox = toDimensions(box);
        hasUser = true;
    }
}     // class PageBoxSet
