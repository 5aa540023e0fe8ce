package org.synenia.sudoku.model;

/**
 * One cell of the grid. Its value is 1 to 9, or -1 when the cell is empty.
 */
public class Case {

    private int _value;

    private boolean _fixed;

    private boolean _onError;

    public Case() {
        this._value = -1;
    }

    public int getValue() {
        return this._value;
    }

    public void setValue(int value) {
        this._value = value;
    }

    public boolean isFixed() {
        return this._fixed;
    }

    public void setFixed(boolean fixed) {
        this._fixed = fixed;
    }

    public boolean isOnError() {
        return this._onError;
    }

    public void setOnError(boolean onError) {
        this._onError = onError;
    }

    /**
     * Two cells are equal when they hold the same value, so Group finds repeats with indexOf.
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof Case) && ((Case) o)._value == this._value;
    }

    @Override
    public int hashCode() {
        return this._value;
    }
}
