/*
 * Checks the stored puzzle table Parties.LEVELS, both through the activity's new-game dialog and
 * directly through Party. shown rebuilds the grid as an 81-character string, column by column,
 * with '.' for empty cells, so it can be looked up in the LEVELS entries. In the dialog, items 1
 * to 5 load a puzzle from LEVELS[item - 1], item 0 loads one from some level, and item 6 leaves
 * the grid unchanged.
 */
package org.synenia.sudoku.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.synenia.sudoku.R;
import org.synenia.sudoku.SudokuActivity;

@RunWith(RobolectricTestRunner.class)
public class PartiesTest {

    private static final int[] COLS = { R.id.col1, R.id.col2, R.id.col3, R.id.col4, R.id.col5,
            R.id.col6, R.id.col7, R.id.col8, R.id.col9 };

    /** The grid as shown, in Party.init's form: index i is line i % 9, column i / 9. */
    private static String shown(SudokuActivity activity) {
        int fixed = activity.getResources().getColor(R.color.textFixed, null);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 81; i++) {
            TextView t = (TextView) ((LinearLayout) activity.findViewById(COLS[i / 9])).getChildAt(i % 9);
            String text = t.getText().toString();
            // Non-empty cells must be drawn in the fixed color, so a player entry surviving a new
            // game fails here.
            assertEquals(text.isEmpty(), t.getCurrentTextColor() != fixed);
            s.append(text.isEmpty() ? "." : text);
        }
        return s.toString();
    }

    private static void tapFirstEmpty(SudokuActivity activity) {
        for (int col = 0; col < 9; col++) {
            LinearLayout column = (LinearLayout) activity.findViewById(COLS[col]);
            for (int line = 0; line < 9; line++) {
                // performClick is true only for cells with a listener, so the first player cell is
                // tapped once.
                if (column.getChildAt(line).performClick()) {
                    return;
                }
            }
        }
    }

    private static String newGame(SudokuActivity activity, int item) {
        activity.findViewById(R.id.acti_new).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
        return shown(activity);
    }

    @Test
    public void newGameLoadsChosenLevelAndCancelKeepsGame() {
        SudokuActivity activity = Robolectric.buildActivity(SudokuActivity.class).setup().get();
        // A fresh activity opens with a puzzle from LEVELS[4].
        assertTrue(Arrays.asList(Parties.LEVELS[4]).contains(shown(activity)));

        for (int level = 1; level <= 5; level++) {
            // A player entry in the first empty cell, which the new game must clear.
            tapFirstEmpty(activity);
            assertTrue(Arrays.asList(Parties.LEVELS[level - 1]).contains(newGame(activity, level)));
        }
        String random = newGame(activity, 0);
        assertTrue(Arrays.stream(Parties.LEVELS).anyMatch(l -> Arrays.asList(l).contains(random)));

        String first = newGame(activity, 1);
        boolean differs = false;
        // Up to 41 level-1 games must not all be the same puzzle.
        for (int i = 0; i < 40 && !differs; i++) {
            differs = !newGame(activity, 1).equals(first);
        }
        assertTrue(differs);

        String before = shown(activity);
        activity.findViewById(R.id.acti_new).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(6);
        assertEquals(before, shown(activity));
    }

    @Test
    public void storedPuzzlesAreWellFormedWithoutRepeatsAndFewerGivensByLevel() {
        // Starting at 82 lets the first level hold any count; after that each level's largest
        // count of givens must be below the previous level's smallest, e.g. a minimum of 30 allows
        // at most 29 next.
        int previousGivens = 82;
        for (String[] level : Parties.LEVELS) {
            int maxGivens = 0;
            int minGivens = 81;
            for (String puzzle : level) {
                // Exactly 81 characters, each a digit or '.'.
                assertTrue(puzzle, puzzle.matches("[1-9.]{81}"));
                Party party = new Party(3);
                party.init(puzzle);
                // The result is ignored because empty cells make it false; only the repeat flags
                // are checked.
                party.isPartyConsistent();
                for (int i = 0; i < 81; i++) {
                    assertFalse(puzzle, party.getCase(i / 9, i % 9).isOnError());
                }
                int givens = puzzle.replace(".", "").length();
                maxGivens = Math.max(maxGivens, givens);
                minGivens = Math.min(minGivens, givens);
            }
            assertTrue(maxGivens < previousGivens);
            previousGivens = minGivens;
        }
    }
}
