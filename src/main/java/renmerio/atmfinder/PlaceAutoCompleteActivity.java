/*
 * Connects a GoogleApiClient, binds the prediction list to an adapter that queries through it, and
 * shows the saved history read from ATMHelper. Each non-empty text change restarts the adapter's
 * filter. A tapped prediction is resolved from its place id to coordinates, saved as a history row
 * and opened. A tapped history row opens directly with its stored coordinates. Both paths end in
 * openPlace, which picks the next screen from the starting intent.
 */
package renmerio.atmfinder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.adapters.PlaceAutocompleteAdapter;
import app.adapters.PlaceHistoryAdapter;

import sqlite.ATMFinderTable;
import sqlite.ATMHelper;

/**
 * Place search: typed text is predicted by PlaceAutocompleteAdapter, and the searched places are
 * listed from the history. A chosen place opens the ATM list (AUTO_PLACE_VAL 0) or the map
 * (AUTO_PLACE_VAL 1) around it.
 */
public class PlaceAutoCompleteActivity extends AppCompatActivity implements PlaceHistoryAdapter.HistoryClickListener {

    /**
     * One client serves both the adapter's prediction queries and the place lookup in
     * onPredictionClick.
     */
    GoogleApiClient apiClient;
    PlaceAutocompleteAdapter predictionAdapter;
    ATMHelper atmHelper;
    /**
     * Kept as a field because onItemClick indexes into the same list the history adapter shows.
     * Replacing it without updating the adapter would make positions point at the wrong rows.
     */
    List<ATMFinderTable> history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_auto_complete);

        apiClient = new GoogleApiClient.Builder(this).build();
        apiClient.connect();
        atmHelper = new ATMHelper(this);

        // Declared final so the row click listener below can call getChildAdapterPosition on it.
        final RecyclerView predictionList = (RecyclerView) findViewById(R.id.prediction_list);
        predictionList.setLayoutManager(new LinearLayoutManager(this));
        predictionAdapter = new PlaceAutocompleteAdapter(this, R.layout.place_predict_item, apiClient, null, null);
        predictionList.setAdapter(predictionAdapter);
        // A click handler is set on each row as it is attached to the window, so recycled rows get
        // one too. The handler reads the row's position at click time, not when the row was
        // attached.
        predictionList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPredictionClick(predictionList.getChildAdapterPosition(view));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });

        // Loaded once here. onPredictionClick writes new rows through the helper, not into this
        // list.
        history = atmHelper.getAtmHistory();
        RecyclerView historyList = (RecyclerView) findViewById(R.id.history_list);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        PlaceHistoryAdapter historyAdapter = new PlaceHistoryAdapter(this, history);
        historyAdapter.setClickListener(this);
        historyList.setAdapter(historyAdapter);

        ((EditText) findViewById(R.id.place_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field starts no query; the adapter keeps whatever it last showed.
                if (s.length() > 0) {
                    predictionAdapter.getFilter().filter(s.toString());
                }
            }
        });
    }

    /**
     * Finds the prediction's coordinates, keeps the place in the history and opens it. A row tapped
     * after new predictions arrived, before the list is laid out again, has no position and does
     * nothing.
     */
    void onPredictionClick(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        PlaceAutocompleteAdapter.Prediction prediction = predictionAdapter.getPrediction(position);
        // await blocks the thread running the click handler until the lookup returns or 60 seconds
        // pass.
        PlaceBuffer places = Places.GeoDataApi.getPlaceById(apiClient, prediction.placeId.toString()).await(60, TimeUnit.SECONDS);
        // When the buffer holds no place, nothing is saved or opened.
        if (places.getCount() > 0) {
            LatLng latLng = places.get(0).getLatLng();
            // The history row stores the prediction's toString() as its address, with the resolved
            // coordinates, so a later history tap needs no lookup.
            atmHelper.createNewEntry(new ATMFinderTable(prediction.toString(), latLng.latitude, latLng.longitude));
            openPlace(latLng.latitude, latLng.longitude);
        }
        // Released on both paths; the coordinates were already copied out as doubles.
        places.release();
    }

    @Override
    public void onItemClick(View v, int position) {
        // position indexes the list loaded in onCreate, the same list handed to the history
        // adapter.
        openPlace(history.get(position).getLatitude(), history.get(position).getLongitude());
    }

    private void openPlace(double latitude, double longitude) {
        Intent intent;
        // A missing extra reads as 0, so starting this screen without AUTO_PLACE_VAL leads to
        // MainActivity.
        if (getIntent().getIntExtra("AUTO_PLACE_VAL", 0) == 0) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, MapActivity.class);
            // Only the map target also gets the PLACE_ACTION action; MainActivity receives just
            // the extras.
            intent.setAction("PLACE_ACTION");
        }
        // Coordinates travel as strings, for example 28.6315 becomes "28.6315", so the receiver
        // must parse them back.
        intent.putExtra("PLACE_LATITUDE", String.valueOf(latitude));
        intent.putExtra("PLACE_LONGITUDE", String.valueOf(longitude));
        startActivity(intent);
    }
}
