/*
 * Holds a fixed-size set of cases, which Party uses for one line, column or block, and checks it
 * for empty slots and repeated entries. Cases are placed by position through addCase. The
 * consistency check flags repeated entries as on error.
 */
package org.synenia.sudoku.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Group {
    private final Case[] _cases;

    Group(int size) {
        this._cases = new Case[size];
    }

    public Case getCase(int i) {
        return this._cases[i];
    }

    /**
     * Positions outside 0 to size-1 are ignored, leaving that slot null.
     */
    void addCase(Case c, int pos) {
        if (pos >= 0 && pos <= _cases.length - 1) {
            this._cases[pos] = c;
        }
    }

    /**
     * Every slot must be filled first, because a null slot throws here.
     */
    void resetErrors() {
        for (int i = 0; i <= this._cases.length - 1; i++) {
            this._cases[i].setOnError(false);
        }
    }

    /**
     * Returns false if any case is empty (-1) or any two cases match. Both rules apply, so an
     * incomplete group is never consistent.
     */
    boolean isGroupConsistent() {
        boolean ret = true;
        List<Case> valuedCases = new ArrayList<Case>(_cases.length);
        for (int i = 0; i <= _cases.length - 1; i++) {
            int val = _cases[i].getValue();
            if (val != -1) {
                valuedCases.add(_cases[i]);
            } else {
                ret = false;
            }
        }
        // Detect cases with same value
        List<Case> processed = new ArrayList<Case>(_cases.length);
        for (Iterator<Case> it = valuedCases.iterator(); it.hasNext();) {
            Case c = it.next();
            // indexOf compares with Case.equals, so a hit is a case equal to one already seen.
            // Both cases are then marked as on error.
            int idx = processed.indexOf(c);
            if (idx == -1) {
                processed.add(c);
            }else {
                // There is two similar values => on error
                processed.get(idx).setOnError(true);
                c.setOnError(true);
                ret = false;
            }
        }
        return ret;
    }
}
