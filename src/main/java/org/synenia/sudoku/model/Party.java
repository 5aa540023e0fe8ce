/*
 * Models a sudoku board whose unitSize squared lines, columns and blocks all share the same Case
 * objects, so a value set through one view is seen by the other two. init loads a puzzle from a
 * string. Cases are read by line and column through the line groups. isPartyConsistent checks
 * every group and leaves conflict marks on the cases.
 */
package org.synenia.sudoku.model;

public class Party {

    private final Group[] _lineGroups;

    private final Group[] _colGroups;

    private final Group[] _blockGroups;

    public Party(int unitSize) {
        int totalSize = unitSize * unitSize;
        _lineGroups = new Group[totalSize];
        _colGroups = new Group[totalSize];
        _blockGroups = new Group[totalSize];

        for (int i = 0; i <= totalSize - 1; i++) {
            _lineGroups[i] = new Group(totalSize);
            _colGroups[i] = new Group(totalSize);
            _blockGroups[i] = new Group(totalSize);
        }

        for (int x = 0; x <= totalSize - 1; x++) {
            for (int y = 0; y <= totalSize - 1; y++) {
                Case c = new Case();
                // Add Case to Group
                _lineGroups[y].addCase(c, x);
                _colGroups[x].addCase(c, y);
                // Compute Block and Block_index
                int b = (x / unitSize) + (y / unitSize * unitSize);
                int b_index = (y % unitSize * unitSize) + (x % unitSize);
                _blockGroups[b].addCase(c, b_index);
            }
        }

    }

    /**
     * Init sudoku
     * 
     * @param initValues
     *            sudoku initial values encoded in a string
     */
    public void init(String initValues) {
        for (int i = 0; i <= initValues.length() - 1; i++) {
            char ch = initValues.charAt(i);
            int line = i % this._lineGroups.length;
            int col = i / this._lineGroups.length;
            Case c = this._lineGroups[line].getCase(col);
            // Reinit no error indicator
            c.setOnError(false);
            if (ch != '.') {
                int val = Integer.parseInt(Character.toString(ch));
                c.setValue(val);
                c.setFixed(true);
            }
            else {
                c.setValue(-1);
                c.setFixed(false);
            }
        }
    }
    
    public int getCaseValue(int line, int column) {
        return this._lineGroups[line].getCase(column).getValue();
    }
    
    public Case getCase(int line, int column) {
        return this._lineGroups[line].getCase(column);
    }
    
    public boolean isCaseError(int line, int column) {
        Case c = this._lineGroups[line].getCase(column);
        // Fixed cases never report an error, even when they are marked.
        return c.isOnError() && !c.isFixed();
    }
    
    

    public boolean isPartyConsistent() {
        // Reset error indicator
        for (int i = 0; i <= this._lineGroups.length - 1; i++) {
            this._lineGroups[i].resetErrors();
        }
        boolean ret = true;
        boolean compute;
        for (int i = 0; i <= this._lineGroups.length - 1; i++) {
            // The group check is evaluated before the &&, so every group runs and marks its
            // conflicts even after an earlier group has failed.
            compute = this._lineGroups[i].isGroupConsistent();
            ret = ret && compute;
        }
        for (int i = 0; i <= this._colGroups.length - 1; i++) {
            compute = this._colGroups[i].isGroupConsistent();
            ret = ret && compute;
        }
        for (int i = 0; i <= this._blockGroups.length - 1; i++) {
            compute = this._blockGroups[i].isGroupConsistent();
            ret = ret && compute;
        }
        return ret;
    }
}
