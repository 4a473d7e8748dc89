package com.dravomex.dynamicpdf.text;

/** The operands and the operator of one entry of a CFF DICT, as CffFont.decodeOperands reads it. */
class DictOperandStack {
    // a DICT entry has at most 48 operands
    private int[] operands = new int[48];
    private byte count;
    private int operator = -1;

    void clear() {
        count = 0;
        operator = -1;
    }

    int getCount() {
        return count & 255;
    }

    void setCount(byte count) {
        this.count = count;
    }

    int[] getOperands() {
        return operands;
    }

    int getOperator() {
        return operator;
    }

    void setOperator(int operator) {
        this.operator = operator;
    }
}
