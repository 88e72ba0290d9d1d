/*
 * Lets the user look up branch details for one bank, using a filter dialog and one or two
 * autocomplete fields. onCreate binds the views, reads the bank name from the launching intent and
 * adds watchers that rebuild each field's suggestion adapter on every edit. The filter menu item
 * opens showFilterDialog, which stores the chosen option in filterType and sets up hints,
 * visibility and watchers. The done item reads the fields and calls searchIfsc with the slots that
 * filterType selects, and the response callback refills bankDetails or shows a toast. filterType
 * starts at 0, so a search made before any filter is chosen treats the first field as an IFSC
 * code.
 */
package renmerio.atmfinder;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import models.BankModel;

import networking.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import views.CustomAutoCompleteView;
import views.CustomTextView;

public class IFSCDetailsActivity extends AppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.firstautocomplete)
    CustomAutoCompleteView firstAutoComplete;

    @Bind(R.id.secondautocomplete)
    CustomAutoCompleteView secondAutoComplete;

    @Bind(R.id.appheader)
    CustomTextView appHeader;

    /**
     * Backing lists for the suggestion adapters of the two fields; each watcher empties its list
     * while the text changes and wraps it in a fresh adapter afterwards.
     */
    List<String> firstSuggestions = new ArrayList<>();
    List<String> secondSuggestions = new ArrayList<>();
    /**
     * The rows of the last answer: each successful response replaces those of earlier ones.
     */
    List<BankModel.BankDetail> bankDetails = new ArrayList<>();

   /**
    * Created in onCreate; searchIfsc calls through it, so no search can run before onCreate has
    * finished.
    */
   ApiClient apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ifscdetails);

        // Binding has to come before any use of toolbar, appHeader or the two fields below, which
        // stay null until then.
        ButterKnife.bind(this);
        // Installing the toolbar as the action bar is what lets getSupportActionBar return it on
        // the next line.
        setSupportActionBar(toolbar);
        apiService = new ApiClient(this);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);

            // The bank name is read only when an action bar exists; getStringExtra gives null if
            // the extra is missing, and bankName is then sent as null in search cases 2 to 4.
            if (getIntent() != null) {
                bankName = getIntent().getStringExtra("bankname");
                appHeader.setText(bankName);
            }
        }


        // Default watcher for the first field: onTextChanged empties firstSuggestions, and
        // afterTextChanged sets a new adapter over that list, so the dropdown shows whatever the
        // list holds once the edit is done.
        firstAutoComplete.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                firstSuggestions.clear();
            }

            @Override
            public void afterTextChanged(Editable s) {

                // A new adapter is built over the same list on every edit; each row uses the
                // state_predict_item layout and puts its text into the view with id state.
                ArrayAdapter<String> firstAdapter = new ArrayAdapter<String>
                        (IFSCDetailsActivity.this, R.layout.state_predict_item, R.id.state, firstSuggestions);

                firstAutoComplete.setAdapter(firstAdapter);
                firstAdapter.notifyDataSetChanged();
            }
        });

      // Same pattern for the second field, backed by secondSuggestions.
      secondAutoComplete.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                secondSuggestions.clear();
            }

            @Override
            public void afterTextChanged(Editable s) {

                ArrayAdapter<String> secondAdapter = new ArrayAdapter<String>
                        (IFSCDetailsActivity.this, R.layout.state_predict_item, R.id.state, secondSuggestions);

                secondAutoComplete.setAdapter(secondAdapter);
                secondAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Sends the request asynchronously; callers pass empty strings for fields the chosen filter
     * does not use. Results arrive later in bankDetails, and a failure shows a toast.
     */
    public void searchIfsc(String bankname, String state, String branch, String ifsc, String micr, String address, int type) {

        // The arguments go in the order bankname, state, branch, ifsc, micr, address, type, so
        // swapping two of them sends a value under the wrong name.
        apiService.getRestApi().getIfscInformation(bankname, state, branch, ifsc, micr, address, type, new Callback<BankModel>() {


            @Override
            public void success(BankModel bankModel, Response response) {
                // The success path is routed through handleResponse, so the handling of the body
                // lives in one place.
                handleResponse(bankModel, response);
            }

            public void handleResponse(BankModel bankModel, Response response ){
                // The earlier rows are dropped, and only a response whose error flag is false adds
                // rows. The size is logged either way.
                bankDetails.clear();
                if(!bankModel.getError()) {
                    for(BankModel.BankDetail detail : bankModel.getBankDetails()){
                        bankDetails.add(detail);
                    }
                }

                Log.d("size", "" + bankDetails.size());
            }
            @Override
            public void failure(RetrofitError error) {
                // A failure leaves bankDetails as the last successful response left it; only a
                // success clears it.
                Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
            }
        });
    }



    /**
     * Position of the option last confirmed in showFilterDialog, from 0 to 4 in that dialog's list
     * order; onOptionsItemSelected uses it to choose which request slot receives the typed text.
     */
    int filterType;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ifsc_details_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Bank name from the launching intent; it is shown in the header and sent with the branch,
     * address and state searches.
     */
    String bankName;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow acts like the back key.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        else if (item.getItemId() == R.id.done) {

            // Each case trims the first field and puts it into a single request slot, with the
            // others left empty. For example, with filterType 1 and the input ' X1 ', micr is 'X1'
            // and every other text slot is empty. Cases 2 to 4 also send bankName, and case 4
            // sends the first field as state and the second as branch.
            switch (filterType) {

                case 0: {

                    searchIfsc("", "", "", firstAutoComplete.getText().toString().trim(), "", "", filterType);
                    break;
                }

                case 1: {

                    searchIfsc("", "", "", "", firstAutoComplete.getText().toString().trim(), "", filterType);
                    break;
                }

                case 2: {

                    searchIfsc(bankName, "", firstAutoComplete.getText().toString().trim(), "", "", "", filterType);
                    break;
                }

                case 3: {
                    searchIfsc(bankName, "", "", "", "", firstAutoComplete.getText().toString().trim(), filterType);
                    break;
                }

                case 4: {

                    searchIfsc(bankName, firstAutoComplete.getText().toString().trim(), secondAutoComplete.getText().toString().trim(), "", "", "", filterType);
                    break;
                }
            }

        }

        else if (item.getItemId() == R.id.filter) {

            showFilterDialog();
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Orders strings case-insensitively and breaks ties with the case-sensitive order, so two
     * strings differing only in case never compare equal. For example, 'ABC' against 'abc' ties at
     * first, then 'A' minus 'a' gives -32, so 'ABC' sorts first. Neither argument may be null.
     */
    private static Comparator<String> stringComparator = new Comparator<String>() {

        @Override
        public int compare(String lhs, String rhs) {
            return compareStrings(lhs, rhs);
        }

        public int compareStrings(String o1, String o2) {

            int result = String.CASE_INSENSITIVE_ORDER.compare(o1, o2);

            return result == 0 ? o1.compareTo(o2) : result;

        }
    };

    /**
     * Shows a single-choice dialog whose five options map by position to filterType 0 to 4; the
     * order of optionSets must match the cases in onOptionsItemSelected and in the OK handler
     * below.
     */
    public void showFilterDialog() {

        String[] optionSets = new String[]{"Search by IFSC", "Search by MICR", "Search by Branch Name", "Search by Address", "Other"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Filter your Search");
        // A tap only checks the option. OK takes it into filterType and reconfigures the input
        // fields, and Cancel keeps the old filter.
        builder.setSingleChoiceItems(optionSets, filterType, null);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Reads the row checked in the list when OK is pressed, not the which argument,
                // because for a button click which identifies the button rather than a row.
                filterType = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                switch (filterType) {

                    // Options 0, 1 and 3 use the first field only: both fields are emptied and the
                    // second is hidden. Emptying the text fires every watcher already attached,
                    // before the new one is added.
                    case 0: {

                        firstAutoComplete.setText("");
                        secondAutoComplete.setText("");
                        secondAutoComplete.setVisibility(View.GONE);

                        firstAutoComplete.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        firstAutoComplete.setHint("Enter IFSC Code");
                        break;
                    }

                    case 1: {

                        firstAutoComplete.setText("");
                        secondAutoComplete.setText("");
                        secondAutoComplete.setVisibility(View.GONE);

                        firstAutoComplete.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        firstAutoComplete.setHint("Enter MICR Code");
                        break;
                    }

                    // Option 2 also hides the second field, and its watcher empties
                    // secondSuggestions and sets an adapter over that list on the first field
                    // after each edit.
                    case 2: {
                        firstAutoComplete.setText("");
                        secondAutoComplete.setText("");
                        secondAutoComplete.setVisibility(View.GONE);

                        firstAutoComplete.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                secondSuggestions.clear();
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                                ArrayAdapter<String> secondAdapter = new ArrayAdapter<String>
                                        (IFSCDetailsActivity.this, R.layout.state_predict_item, R.id.state, secondSuggestions);

                                firstAutoComplete.setAdapter(secondAdapter);
                                secondAdapter.notifyDataSetChanged();
                            }
                        });

                        firstAutoComplete.setHint("Enter Branch Name");
                        break;
                    }

                    case 3: {

                        firstAutoComplete.setText("");
                        secondAutoComplete.setText("");
                        secondAutoComplete.setVisibility(View.GONE);

                        firstAutoComplete.setHint("Enter Branch Address");

                        firstAutoComplete.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });

                        break;
                    }

                    // Option 4 shows both fields, state in the first and branch in the second,
                    // which matches the arguments sent by case 4 of onOptionsItemSelected. Setting
                    // them visible undoes the GONE set by the other options.
                    case 4: {

                        firstAutoComplete.setText("");
                        secondAutoComplete.setText("");

                        firstAutoComplete.setHint("State Name");
                        secondAutoComplete.setHint("Branch Name");

                        firstAutoComplete.setVisibility(View.VISIBLE);
                        secondAutoComplete.setVisibility(View.VISIBLE);

                        firstAutoComplete.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                firstSuggestions.clear();
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                                ArrayAdapter<String> firstAdapter = new ArrayAdapter<String>
                                        (IFSCDetailsActivity.this, R.layout.state_predict_item, R.id.state, firstSuggestions);

                                firstAutoComplete.setAdapter(firstAdapter);
                                firstAdapter.notifyDataSetChanged();
                            }
                        });

                        secondAutoComplete.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                secondSuggestions.clear();
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                                ArrayAdapter<String> secondAdapter = new ArrayAdapter<String>
                                        (IFSCDetailsActivity.this, R.layout.state_predict_item, R.id.state, secondSuggestions);

                                secondAutoComplete.setAdapter(secondAdapter);
                                secondAdapter.notifyDataSetChanged();
                            }
                        });

                        break;
                    }

                }

            }
        });

        // Cancel leaves filterType and the field setup as they were.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.create();
        builder.show();

    }

}
