/*
 * Drives the sudoku activity through Robolectric and checks what its views show after taps,
 * Validate, Reset, New game and long presses. Each test gets a freshly set-up activity from start,
 * then uses helpers that read cells from the nine column layouts, whose children are the lines,
 * and that click views, dialog buttons and dialog items. Player cells are told apart from givens
 * by whether they have a click listener. Background checks compare against the successor of
 * whatever is shown, using the BACKGROUNDS order.
 */
package org.synenia.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SudokuActivityTest {

    /**
     * Column index 0 to 8 maps to its layout id; cell reads child line of that layout.
     */
    private static final int[] COLS = { R.id.col1, R.id.col2, R.id.col3, R.id.col4, R.id.col5,
            R.id.col6, R.id.col7, R.id.col8, R.id.col9 };

    /**
     * Cycle order used by next; any drawable not listed makes next throw.
     */
    private static final int[] BACKGROUNDS = { R.drawable.nbii_casuarina_tree, R.drawable.nbii_120,
            R.drawable.nbii_33, R.drawable.nbii_nbii_m00989 };

    private SudokuActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(SudokuActivity.class).setup().get();
    }

    private TextView cell(int line, int col) {
        return (TextView) ((LinearLayout) activity.findViewById(COLS[col])).getChildAt(line);
    }

    private int color(int id) {
        // A null theme resolves the color from resources alone, for comparing with
        // getCurrentTextColor.
        return activity.getResources().getColor(id, null);
    }

    private String shown() {
        // Every text is followed by '|' so empty cells keep their place and two grids compare
        // position by position.
        StringBuilder grid = new StringBuilder();
        for (int i = 0; i < 81; i++) {
            grid.append(cell(i / 9, i % 9).getText()).append('|');
        }
        return grid.toString();
    }

    /**
     * Scans line by line and throws when every cell holds text.
     */
    private TextView firstEmpty() {
        for (int i = 0; i < 81; i++) {
            if (cell(i / 9, i % 9).getText().length() == 0) {
                return cell(i / 9, i % 9);
            }
        }
        throw new AssertionError("no empty cell");
    }

    private void tap(TextView t, int times) {
        for (int i = 0; i < times; i++) {
            t.performClick();
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void clickDialogButton(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        // Idling the main looper runs what the button click posted before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int background() {
        // The resource id the shown drawable was loaded from, comparable with BACKGROUNDS entries.
        return shadowOf(activity.findViewById(R.id.root_layout).getBackground()).getCreatedFromResId();
    }

    private static int next(int background) {
        for (int i = 0; i < BACKGROUNDS.length; i++) {
            if (BACKGROUNDS[i] == background) {
                // Wraps round: the entry at index 3 gives (3 + 1) % 4 = 0, the first one.
                return BACKGROUNDS[(i + 1) % BACKGROUNDS.length];
            }
        }
        throw new AssertionError("not a background: " + background);
    }

    @Test
    public void startShowsAllCellsWithGivensFixedAndEmptyCellsTappable() {
        for (int col = 0; col < 9; col++) {
            assertEquals(9, ((LinearLayout) activity.findViewById(COLS[col])).getChildCount());
            // A positive height on the last line shows the column was laid out.
            assertTrue(cell(8, col).getHeight() > 0);
            for (int line = 0; line < 9; line++) {
                TextView t = cell(line, col);
                boolean empty = t.getText().length() == 0;
                assertTrue(empty || t.getText().toString().matches("[1-9]"));
                // Only empty cells are player cells, so exactly they take taps.
                assertEquals(empty, t.hasOnClickListeners());
                assertEquals(color(empty ? R.color.textChangeable : R.color.textFixed), t.getCurrentTextColor());
            }
        }
    }

    @Test
    public void tapCyclesEmptyCellAndLeavesGivensAlone() {
        TextView t = firstEmpty();
        // Each tap adds one, and a tenth tap empties the cell again.
        for (int v = 1; v <= 9; v++) {
            t.performClick();
            assertEquals(Integer.toString(v), t.getText().toString());
        }
        t.performClick();
        assertEquals("", t.getText().toString());
        // The Case is empty again: Validate marks it "?".
        click(R.id.acti_validate);
        assertEquals("?", t.getText().toString());

        for (int i = 0; i < 81; i++) {
            TextView given = cell(i / 9, i % 9);
            if (!given.hasOnClickListeners()) {
                String before = given.getText().toString();
                // performClick returns false when no listener handles the click, so a given
                // ignores taps.
                assertFalse(given.performClick());
                assertEquals(before, given.getText().toString());
                break;
            }
        }
    }

    @Test
    public void validateMarksRepeatsAndEmptyPlayerCells() {
        // An empty cell and a given in the same line: some lines have no given.
        TextView t = null;
        TextView given = null;
        // Scanning line by line and clearing both at each line start keeps t and given in one
        // line; the loop stops in the first line holding both.
        for (int i = 0; t == null || given == null; i++) {
            if (i % 9 == 0) {
                t = null;
                given = null;
            }
            TextView c = cell(i / 9, i % 9);
            if (c.getText().length() == 0) {
                t = c;
            }
            else {
                given = c;
            }
        }
        // Tapping as many times as the given's digit copies that digit into t, creating a repeat
        // in the line.
        tap(t, Integer.parseInt(given.getText().toString()));
        click(R.id.acti_validate);

        assertEquals(color(R.color.textChangeableError), t.getCurrentTextColor());
        assertEquals(color(R.color.textFixed), given.getCurrentTextColor());
        int marked = 0;
        for (int i = 0; i < 81; i++) {
            TextView other = cell(i / 9, i % 9);
            // Every other player cell is still empty, so each must be marked "?" in the error
            // color.
            if (other != t && other.hasOnClickListeners()) {
                assertEquals("?", other.getText().toString());
                assertEquals(color(R.color.textChangeableError), other.getCurrentTextColor());
                marked++;
            }
        }
        assertTrue(marked > 0);
        // Errors must not open the success dialog.
        assertEquals(null, ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void validateOfSolvedGridShowsSuccessAndNextNewGameSwitchesBackground() {
        int[] grid = new int[81];
        for (int i = 0; i < 81; i++) {
            CharSequence text = cell(i / 9, i % 9).getText();
            // Empty cells become 0, the form solve expects.
            grid[i] = text.length() == 0 ? 0 : Integer.parseInt(text.toString());
        }
        int[] solution = grid.clone();
        assertTrue(solve(solution, 0));
        for (int i = 0; i < 81; i++) {
            // Empty cells get as many taps as their solved digit; givens get none.
            tap(cell(i / 9, i % 9), grid[i] == 0 ? solution[i] : 0);
        }

        click(R.id.acti_validate);
        AlertDialog success = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(success.isShowing());
        assertEquals(activity.getText(R.string.success_message), shadowOf(success).getMessage());
        // A success makes the next new game switch to the next background; the second new game,
        // with no success before it, keeps the background.
        int before = background();
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);

        click(R.id.acti_new);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(next(before), background());
        int after = background();
        click(R.id.acti_new);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(after, background());
    }

    /** Backtracking over cells i to 80 of g, where cell i is line i / 9, column i % 9. */
    private static boolean solve(int[] g, int i) {
        if (i == 81 || g[i] != 0) {
            // Givens and the end of the grid are skipped without trying digits.
            return i == 81 || solve(g, i + 1);
        }
        for (int v = 1; v <= 9; v++) {
            boolean fits = true;
            for (int k = 0; k < 9; k++) {
                fits &= g[i / 9 * 9 + k] != v && g[k * 9 + i % 9] != v
                        && g[(i / 27 * 3 + k / 3) * 9 + i % 9 / 3 * 3 + k % 3] != v;
            }
            // Only a fitting digit is written so deeper calls see it; otherwise the cell stays 0.
            g[i] = fits ? v : 0;
            if (fits && solve(g, i + 1)) {
                return true;
            }
        }
        // Clearing on failure leaves the grid as found for the caller's next digit.
        g[i] = 0;
        return false;
    }

    @Test
    public void resetDialogRestoresGivensOnOkAndKeepsEntriesOnCancel() {
        String start = shown();
        TextView t = firstEmpty();
        t.performClick();
        click(R.id.acti_validate);
        String played = shown();

        click(R.id.acti_reset);
        // Cancel must keep the entry and the "?" marks Validate added.
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(played, shown());
        assertTrue(played.contains("?"));

        click(R.id.acti_reset);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(start, shown());
        for (int i = 0; i < 81; i++) {
            TextView other = cell(i / 9, i % 9);
            if (other.hasOnClickListeners()) {
                assertEquals(color(R.color.textChangeable), other.getCurrentTextColor());
            }
            else {
                assertEquals(color(R.color.textFixed), other.getCurrentTextColor());
            }
        }
        // After reset the cell is a player cell again and counts from empty, so one tap gives "1".
        assertTrue(t.hasOnClickListeners());
        t.performClick();
        assertEquals("1", t.getText().toString());
    }

    @Test
    public void longPressShowsNextBackgroundAndFourComeBack() {
        View root = activity.findViewById(R.id.root_layout);
        assertEquals(R.drawable.nbii_casuarina_tree, background());
        // The background index is static, so an earlier test may have moved it already.
        root.performLongClick();
        int first = background();
        // With four backgrounds, four long presses return to the first one seen.
        for (int i = 0; i < 4; i++) {
            int shown = background();
            root.performLongClick();
            assertEquals(next(shown), background());
        }
        assertEquals(first, background());
    }
}
