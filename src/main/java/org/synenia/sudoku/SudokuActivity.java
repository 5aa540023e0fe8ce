/*
 * Runs a 9x9 sudoku screen. It builds a grid of text cells bound to the cases of a Party model,
 * loads a puzzle string into that model, and wires the buttons to three dialogs and their actions.
 * Each empty cell gets a click listener that cycles its digit and writes it into the matching
 * Case. Validation asks the Party to mark conflicts and then restyles cells from those marks.
 * createGrid must run before resetGrid, because resetGrid fills the TextView array that createGrid
 * allocates.
 */
package org.synenia.sudoku;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.synenia.sudoku.model.Case;
import org.synenia.sudoku.model.Parties;
import org.synenia.sudoku.model.Party;

public class SudokuActivity extends Activity {

    private final static String EMPTY = "";

    /**
     * Backgrounds cycled by actSwitchBackground and indexed by bckId.
     */
    private final static int[] BACKGROUNDS = new int[] { R.drawable.nbii_casuarina_tree,
            R.drawable.nbii_120, R.drawable.nbii_33, R.drawable.nbii_nbii_m00989 };

    private AlertDialog newConfirm;

    private AlertDialog resetConfirm;

    private AlertDialog successMessage;

    /**
     * Cell views indexed [line][col], in the same order as Party.getCase(line, column).
     */
    private TextView[][] cases;

    private Party party;

    /**
     * Puzzle string handed to Party.init. It is kept so reset can reload the same puzzle, and only
     * actNew replaces it.
     */
    private String partyGame;

    private View root_layout;

    /**
     * Static, so the background index is shared by every instance of this activity and outlives a
     * single instance within the same process.
     */
    private static int bckId = 0;

    /**
     * Set when the player dismisses the success dialog. The next new game then switches the
     * background once and clears the flag.
     */
    private boolean bckChangeFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        bckChangeFlag = false;
        // A unit size of 3 gives 9 lines, 9 columns and 9 blocks of 9 cases each.
        party = new Party(3);
        partyGame = Parties.getPartyInit(5, 5);

        // Success message
        AlertDialog.Builder successBuilder = new AlertDialog.Builder(this);
        successBuilder.setMessage(getText(R.string.success_message));
        successBuilder.setPositiveButton(getText(R.string.success_message_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        bckChangeFlag = true;
                    }
                });
        successMessage = successBuilder.create();

        // Reset AlertDialog
        AlertDialog.Builder resetBuilder = new AlertDialog.Builder(this);
        // Not cancelable: the back key does not close it, so the player must choose one of the two
        // buttons.
        resetBuilder.setMessage(getText(R.string.confirm_reset)).setCancelable(false).setPositiveButton(
                getText(R.string.confirm_reset_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SudokuActivity.this.actReset();
                    }
                }).setNegativeButton(getText(R.string.confirm_reset_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        resetConfirm = resetBuilder.create();

        // New AlertDialog
        CharSequence[] items = { getText(R.string.confirm_new_randomlevel),
                getText(R.string.confirm_new_level1), getText(R.string.confirm_new_level2),
                getText(R.string.confirm_new_level3), getText(R.string.confirm_new_level4),
                getText(R.string.confirm_new_level5), getText(R.string.confirm_new_cancel) };
        AlertDialog.Builder newBuilder = new AlertDialog.Builder(this);
        newBuilder.setTitle(getText(R.string.confirm_new));
        newBuilder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                dialog.cancel();
                // Item indexes follow the items array: 0 is random, 1 to 5 are levels, and 6 is
                // cancel, which only closes the dialog.
                if (0 <= item && item <= 5) {
                    SudokuActivity.this.actNew(item);
                }
            }
        });
        newConfirm = newBuilder.create();

        // Init actions
        View act_new = findViewById(R.id.acti_new);
        act_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newConfirm.show();
            }
        });
        View act_reset = findViewById(R.id.acti_reset);
        act_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetConfirm.show();
            }
        });
        View act_validate = findViewById(R.id.acti_validate);
        act_validate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SudokuActivity.this.actValidate();
            }
        });

        root_layout = findViewById(R.id.root_layout);
        root_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SudokuActivity.this.actSwitchBackground();
                // Returning false reports the long click as not consumed.
                return false;
            }
        });

        // Grid init
        createGrid();
        // Must follow createGrid, which allocates the cases array that resetGrid fills.
        resetGrid();
    }

    private void createGrid() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Each cell fills its slot. The params go to addView because the item is inflated without
        // a parent.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);

        int[] cols = new int[] { R.id.col1, R.id.col2, R.id.col3, R.id.col4, R.id.col5, R.id.col6,
                R.id.col7, R.id.col8, R.id.col9 };
        cases = new TextView[9][9];

        for (int col = 0; col <= cols.length - 1; col++) {
            LinearLayout layout = (LinearLayout) this.findViewById(cols[col]);
            for (int line = 0; line <= 8; line++) {
                View item = inflater.inflate(R.layout.case_item, null);
                TextView t = (TextView) item.findViewById(R.id.case_text);
                cases[line][col] = t;
                layout.addView(item, p);
            }
        }
    }

    private void resetGrid() {
        // Reloads the puzzle string into the model, which also wipes player values and error marks
        // before the cells are read below.
        party.init(partyGame);

        for (int col = 0; col <= 8; col++) {
            for (int line = 0; line <= 8; line++) {
                Case c = party.getCase(line, col);
                int val = c.getValue();
                TextView t = cases[line][col];
                t.setText(val == -1 ? EMPTY : Integer.toString(val));
                // Initial Values are not changeable
                if (val == -1) {
                    // A fresh listener is created on each reset, so its digit counter starts again
                    // at 0.
                    t.setOnClickListener(new CaseClickListener(this, t, c));
                    t.setTextAppearance(this, R.style.textChangeable);
                }
                else {
                    // Clears any listener left on this view by an earlier puzzle in which the cell
                    // was empty.
                    t.setOnClickListener(null);
                    t.setTextAppearance(this, R.style.textFixed);
                }
            }
        }

    }

    private void actNew(int level) {
        if (bckChangeFlag) {
            actSwitchBackground();
        }
        // Level 0, the random item, falls through to the no-argument call.
        if (1 <= level && level <= 5) {
            partyGame = Parties.getPartyInit(level, level);
        }
        else {
            partyGame = Parties.getPartyInit();
        }
        resetGrid();
    }

    private void actReset() {
        resetGrid();
    }

    private void actValidate() {
        // Runs before the loops so that the error marks read below are current.
        boolean consistent = party.isPartyConsistent();
        if (!consistent) {
            for (int col = 0; col <= 8; col++) {
                for (int line = 0; line <= 8; line++) {
                    Case c = party.getCase(line, col);
                    TextView t = cases[line][col];
                    // Checks run in order: a marked conflict, then an empty cell shown as ?, and
                    // otherwise the normal style. Fixed cells keep their style. The ? is only
                    // text, and the case value stays -1.
                    if (c.isOnError() && !c.isFixed()) {
                        t.setTextAppearance(this, R.style.textChangeableError);
                    }
                    else if (c.getValue() == -1 && !c.isFixed()) {
                        t.setText("?");
                        t.setTextAppearance(this, R.style.textChangeableError);
                    }
                    else if (!c.isFixed()) {
                        t.setTextAppearance(this, R.style.textChangeable);
                    }
                }
            }
        }
        else {
            successMessage.show();
        }
    }

    private void actSwitchBackground() {
        // Increment then wrap: with four backgrounds, bckId 3 becomes 4, which exceeds 3 and wraps
        // to 0. The first switch from 0 shows index 1.
        bckId++;
        if (bckId > BACKGROUNDS.length - 1) {
            bckId = 0;
        }
        root_layout.setBackgroundResource(BACKGROUNDS[bckId]);
        bckChangeFlag = false;
    }

    /**
     * Per-cell click handler with its own digit counter, kept separately from the Case value it
     * writes.
     */
    private class CaseClickListener implements View.OnClickListener {

        private TextView text;
        private Context context;
        private int value;
        private Case c;

        private CaseClickListener(Context context, TextView text, Case c) {
            this.context = context;
            this.text = text;
            this.value = 0;
            this.c = c;
        }

        @Override
        public void onClick(View v) {
            // Drops any error style set by actValidate as soon as the cell is edited.
            text.setTextAppearance(context, R.style.textChangeable);
            // Cycles 1 to 9 and then back to 0. From 9 the next click gives 10, which wraps to 0
            // and shows an empty cell stored as -1.
            value++;
            if (value > 9) {
                value = 0;
            }
            text.setText(value == 0 ? EMPTY : Integer.toString(value));
            c.setValue(value == 0 ? -1 : value);
        }
    }

}
