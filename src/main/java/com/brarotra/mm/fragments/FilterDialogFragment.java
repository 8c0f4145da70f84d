/*
 * Collects filter choices in a dialog: a category from a spinner plus optional "from" and "to"
 * dates picked through date picker dialogs. Each date button records in selectionType which field
 * it is filling before opening the picker, and onDateSet reads that to write the chosen date as a
 * zero-padded day/month/year string. On apply, the mix of choices that are set picks one of four
 * query names, which is stored on the App object and passed with the raw values to the host
 * activity when it implements FilterListener. The dialog then closes whether or not a listener was
 * found.
 */
package com.brarotra.mm.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.brarotra.mm.app.App;
import com.brarotra.mm.databinding.DialogFiltersBinding;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Objects;

public class FilterDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public static final String TAG = "FilterDialog";

    public interface FilterListener {
        /**
         * Receives the query name stored on App plus the category and date strings; any of the
         * last three may be null when not set.
         */
        void sendQuery(String filterKey, String filterCategory, String filterFrom, String filterTo);
    }

    private DialogFiltersBinding binding;
    private FilterListener mFilterListener;
    private App app;
    /**
     * Set to "From" or "To" by the date buttons; stays null until one of them is clicked, and
     * onDateSet only runs from pickers those buttons open.
     */
    private String selectionType;
    /**
     * year, month and day hold today's date only to preselect the picker; month is zero-based as
     * Calendar returns it.
     */
    private int year;
    private int month;
    private int day;

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The "00" pattern sets a minimum of two digits, so day 5 becomes "05" and month index 0
        // becomes "01", while a four-digit year passes through unchanged.
        DecimalFormat df = new DecimalFormat("00");
        if (selectionType.equals("From")) {
            // DatePicker months run from zero, hence the +1 before formatting.
            binding.filterFrom.setText(df.format(dayOfMonth) + "/" + df.format(month + 1) + "/" + df.format(year));
        } else {
            binding.filterTo.setText(df.format(dayOfMonth) + "/" + df.format(month + 1) + "/" + df.format(year));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogFiltersBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        app = (App) requireActivity().getApplicationContext();

        //Select From Date
        binding.filterFromSelect.setOnClickListener(view1 -> {
            selectionType = "From";
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            // The picker always opens on today's date, and picking again overwrites the field's
            // earlier value.
            DatePickerDialog datePickerDialog = new DatePickerDialog(Objects.requireNonNull(requireContext()), this, year, month, day);
            datePickerDialog.show();
        });

        //Select To Date
        binding.filterToSelect.setOnClickListener(view1 -> {
            selectionType = "To";
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(Objects.requireNonNull(requireContext()), this, year, month, day);
            datePickerDialog.show();
        });

        //Apply Filter
        binding.filterApply.setOnClickListener(view1 -> applyFilter());

        //Cancel Filter
        binding.filterCancel.setOnClickListener(view1 -> dismiss());

        return view;
    }


    /**
     * The four branches cover every combination of category set or not and both dates set or not,
     * so exactly one query name is stored each time.
     */
    private void applyFilter() {
        String c = getCategory();
        String f = getFromDate();
        String t = getToDate();

        // Dates count only as a pair: one date without the other is treated as no date.
        if (c == null && (f == null || t == null)) {
            app.setFilterQuery("queryDefault");
        } else if (c != null && (f == null || t == null)) {
            app.setFilterQuery("queryOnlyCategory");
        } else if (c == null && f != null && t != null) {
            app.setFilterQuery("queryOnlyDate");
        } else if (c != null && f != null && t != null) {
            app.setFilterQuery("queryAllParams");
        }

        // When the host activity does not implement FilterListener, the query name is still saved
        // on App but nothing else is told of the choice.
        if (mFilterListener != null) {
            // The raw dates are passed even when only one is set; for example a category with only
            // a "from" date gives "queryOnlyCategory" while f is still non-null.
            mFilterListener.sendQuery(app.getFilterQuery(), c, f, t);
        }

        dismiss();
    }

    private String getCategory() {
        // Position 0 counts as no category chosen; any other position returns the selected item's
        // text.
        if (binding.filterCategory.getSelectedItemPosition() == 0) {
            return null;
        } else {
            return binding.filterCategory.getSelectedItem().toString();
        }
    }

    private String getFromDate() {
        // Trimming means a field holding only spaces counts as empty and yields null.
        if (binding.filterFrom.getText().toString().trim().isEmpty()) {
            return null;
        } else {
            return binding.filterFrom.getText().toString().trim();
        }
    }

    private String getToDate() {
        if (binding.filterTo.getText().toString().trim().isEmpty()) {
            return null;
        } else {
            return binding.filterTo.getText().toString().trim();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Only the host activity is checked, so a parent fragment implementing FilterListener is
        // not picked up.
        if (context instanceof FilterListener) {
            mFilterListener = (FilterListener) context;
        }
    }
}
