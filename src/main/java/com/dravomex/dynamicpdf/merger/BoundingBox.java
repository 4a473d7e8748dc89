package com.dravomex.dynamicpdf.merger;

/**
 * The x and y coordinates of the lower-left corner and the upper-right corner of the bounding box. 
 *
 */
public class BoundingBox extends ContentItems {


    private NumberObject x1, y1, x2, y2;
    private NumberObject lowerA, upperA, lowerB, upperB;

    public BoundingBox(ContentItems contentItems) {
        
        super(contentItems);

        this.x1 = (NumberObject) contentItems.getItem(0);
        this.y1 = (NumberObject) contentItems.getItem(1);
        this.x2 = (NumberObject) contentItems.getItem(2);
        this.y2 = (NumberObject) contentItems.getItem(3);
    }

    private void sortPairs() {
        boolean rtl = PdfObject.rtl;

        if (lowerA == null) {
            if (x1.getFloat() < x2.getFloat()) {
                lowerA = x1;
                upperA = x2;
                if (rtl) {
                    lowerA = x2;
                    upperA = x1;
                }
            } else {
                lowerA = x2;
                upperA = x1;
            }
            if (y1.getFloat() < y2.getFloat()) {
                lowerB = y1;
                upperB = y2;
                if (rtl) {
                    lowerB = y2;
                    upperB = y1;
                }
            } else {
                lowerB = y2;
                upperB = y1;
            }
        }
    }

    NumberObject getX1() {
        return x1;
    }
    
    NumberObject getY1() {
        return y1;
    }
    
    NumberObject getX2() {
        return x2;
    }
    
    NumberObject getY2() {
        return y2;
    }
    
    /**
     * The smaller of the x coordinates.
     * @return The x coordinate
     */
    public NumberObject getLowerA() {
        this.sortPairs();
        return lowerA;
    }

    /**
     * The smaller of the y coordinates.
     * @return The y coordinate
     */
    
    public NumberObject getLowerB() {
        this.sortPairs();
        return lowerB;
    }

    /**
     * The larger of the x coordinates.
     * @return The x coordinate
     */
    public NumberObject getUpperA() {
        this.sortPairs();
        return upperA;
    }

    /**
     * The larger of the y coordinates.
     * @return The y coordinate
     */
    public NumberObject getUpperB() {
        this.sortPairs();
        return upperB;
    }
}
