/*
 * Tests FilterDialogFragment shown over a SearchActivity: the category spinner's entries, the date
 * fields filled through DatePickerDialog, and the query name that Apply stores in App. Each
 * apply() call shows a new dialog, fills it, taps Apply and then reads App.getFilterQuery(), so
 * calls in a row do not share dialog state.
 */
package com.brarotra.mm.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brarotra.mm.R;
import com.brarotra.mm.activities.SearchActivity;
import com.brarotra.mm.app.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FilterDialogFragmentTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the fragment manager can
        // show a dialog at once.
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private FilterDialogFragment show() {
        FilterDialogFragment dialog = new FilterDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), FilterDialogFragment.TAG);
        // show() commits the fragment transaction asynchronously, so the looper is idled before
        // requireView() is called.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Picks a date in the picker that the calendar button opens. */
    private static void pickDate(View dialogView, int button, int year, int month, int day) {
        dialogView.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero, so (2024, 0, 7) is 7 January 2024.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's listener writes the date into the text field, and the looper is
        // idled so that update is visible to the assertions that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows a fresh dialog, fills what is given, applies, and returns App's filter query. */
    private String apply(int category, boolean fromDate, boolean toDate) {
        FilterDialogFragment dialog = show();
        View view = dialog.requireView();
        ((Spinner) view.findViewById(R.id.filter_category)).setSelection(category);
        if (fromDate) pickDate(view, R.id.filter_from_select, 2024, 0, 7);
        if (toDate) pickDate(view, R.id.filter_to_select, 2024, 1, 20);
        view.findViewById(R.id.filter_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Apply has to close the dialog, and once the looper has been idled the fragment is no
        // longer added.
        assertFalse(dialog.isAdded());
        return ((App) activity.getApplication()).getFilterQuery();
    }

    @Test
    public void opensOverAnActivityWithCategoriesAndDates() {
        View view = show().requireView();
        assertTrue(view.isShown());

        Spinner category = view.findViewById(R.id.filter_category);
        String[] entries = new String[category.getCount()];
        for (int i = 0; i < entries.length; i++) entries[i] = category.getItemAtPosition(i).toString();
        // Joining the entries with commas checks their order and their count in one assertion.
        assertEquals("All categories,Gujarat,India,World,Sports", String.join(",", entries));

        TextView from = view.findViewById(R.id.filter_from);
        assertEquals("", from.getText().toString());
        pickDate(view, R.id.filter_from_select, 2024, 0, 7);
        // (2024, 0, 7) is shown as day/month/year with leading zeros, which gives "07/01/2024".
        assertEquals("07/01/2024", from.getText().toString());
        assertEquals("", ((TextView) view.findViewById(R.id.filter_to)).getText().toString());
    }

    @Test
    public void applySetsTheQueryForWhatIsFilled() {
        // Each call maps a filled state to a query name: no category and no dates gives
        // queryDefault, a category only gives queryOnlyCategory, both dates only give
        // queryOnlyDate, and a category with both dates gives queryAllParams.
        assertEquals("queryDefault", apply(0, false, false));
        assertEquals("queryOnlyCategory", apply(2, false, false));
        assertEquals("queryOnlyDate", apply(0, true, true));
        assertEquals("queryAllParams", apply(3, true, true));
        // A single date counts as none.
        assertEquals("queryDefault", apply(0, true, false));
    }
}
