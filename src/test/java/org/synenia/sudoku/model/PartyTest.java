package org.synenia.sudoku.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PartyTest {

    private static final String EMPTY = ".................................................................................";

    /** A full valid grid: line l, column c holds (3 * (l % 3) + l / 3 + c) % 9 + 1. */
    private static String solved() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 81; i++) {
            int line = i % 9, col = i / 9;
            s.append((3 * (line % 3) + line / 3 + col) % 9 + 1);
        }
        return s.toString();
    }

    private static int flagged(Party party) {
        int n = 0;
        for (int i = 0; i < 81; i++) {
            n += party.getCase(i / 9, i % 9).isOnError() ? 1 : 0;
        }
        return n;
    }

    @Test
    public void fullValidGridIsConsistentAndOneEmptyCellIsNot() {
        Party party = new Party(3);
        party.init(solved());
        assertTrue(party.isPartyConsistent());
        assertEquals(0, flagged(party));

        party.init("." + solved().substring(1));
        assertEquals(-1, party.getCaseValue(0, 0));
        assertFalse(party.isPartyConsistent());
        assertEquals(0, flagged(party));
    }

    @Test
    public void repeatInLineColumnOrBlockFlagsBothCells() {
        // Pairs of cells {line, col, line, col} sharing only a line, only a column, only a block.
        int[][] pairs = { { 0, 0, 0, 4 }, { 0, 0, 4, 0 }, { 0, 0, 1, 1 } };
        for (int[] p : pairs) {
            Party party = new Party(3);
            party.init(EMPTY);
            party.getCase(p[0], p[1]).setValue(5);
            party.getCase(p[2], p[3]).setValue(5);
            assertFalse(party.isPartyConsistent());
            assertTrue(party.isCaseError(p[0], p[1]));
            assertTrue(party.isCaseError(p[2], p[3]));
            assertEquals(2, flagged(party));

            // A new check first clears the old flags.
            party.getCase(p[2], p[3]).setValue(-1);
            party.isPartyConsistent();
            assertEquals(0, flagged(party));
        }
    }

    @Test
    public void fixedCellIsNeverReportedAsError() {
        Party party = new Party(3);
        // Index i is line i % 9, column i / 9: a given 7 at line 0, column 0.
        party.init("7" + EMPTY.substring(1));
        party.getCase(0, 3).setValue(7);
        assertFalse(party.isPartyConsistent());
        assertTrue(party.getCase(0, 0).isOnError());
        assertFalse(party.isCaseError(0, 0));
        assertTrue(party.isCaseError(0, 3));
    }
}
