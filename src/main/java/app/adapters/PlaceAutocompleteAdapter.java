/*
 * Shows place-autocomplete predictions for typed text. Each getFilter call returns a new Filter
 * whose worker-thread step calls fetchPredictions. That method queries the Places API through the
 * GoogleApiClient, using the bounds and AutocompleteFilter passed at construction. Each returned
 * prediction is reduced to a Prediction holding its place id and primary text. publishResults then
 * replaces the predictions list and refreshes. Rows show the primary text, and getPrediction lets
 * a caller recover the place id for a tapped position.
 */
package app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import renmerio.atmfinder.R;

import views.CustomTextView;

public class PlaceAutocompleteAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Keeps only the place id and primary text; toString returns the primary text so a Prediction
     * can be shown as a plain string.
     */
    public class Prediction {
        public CharSequence placeId;
        public CharSequence primaryText;

        Prediction(CharSequence placeId, CharSequence primaryText) {
            this.placeId = placeId;
            this.primaryText = primaryText;
        }

        @Override
        public String toString() {
            return primaryText.toString();
        }
    }

    public class PredictionViewHolder extends RecyclerView.ViewHolder {
        private CustomTextView addressText;
        private RelativeLayout predictedRow;

        public PredictionViewHolder(View itemView) {
            super(itemView);
            addressText = (CustomTextView) itemView.findViewById(R.id.address);
            predictedRow = (RelativeLayout) itemView.findViewById(R.id.predictedRow);
        }
    }

    private Context context;
    private int itemLayout;
    private GoogleApiClient apiClient;
    private ArrayList<Prediction> predictions;
    private LatLngBounds bounds;
    private AutocompleteFilter autocompleteFilter;

    public PlaceAutocompleteAdapter(Context context, int itemLayout, GoogleApiClient apiClient, LatLngBounds bounds, AutocompleteFilter autocompleteFilter) {
        this.context = context;
        this.itemLayout = itemLayout;
        this.apiClient = apiClient;
        this.bounds = bounds;
        this.autocompleteFilter = autocompleteFilter;
    }

    @Override
    public Filter getFilter() {

        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // With a null constraint nothing is fetched, so values stays null and getItemCount
                // then reports 0.
                if (constraint != null) {
                    ArrayList<Prediction> fetched = fetchPredictions(constraint);
                    if (fetched != null)
                    {
                        results.values = fetched;
                        results.count = fetched.size();
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The rows are replaced here on the main thread, and an empty or failed fetch
                // empties them.
                predictions = (ArrayList<Prediction>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }


    // Blocking query for place predictions; returns null when the client is not connected or the call fails
    private ArrayList<Prediction> fetchPredictions(CharSequence constraint) {
        ArrayList<Prediction> resultList = null;
        if (apiClient.isConnected()) {
            Log.i("", "Starting autocomplete query for: " + constraint);

            // Waits up to 60 seconds on the calling thread; a timeout surfaces as a non-success
            // status, which is checked below.
            AutocompletePredictionBuffer autocompletePredictions = Places.GeoDataApi.getAutocompletePredictions(apiClient, constraint.toString(), bounds, autocompleteFilter).await(60, TimeUnit.SECONDS);

            final Status status = autocompletePredictions.getStatus();
            if (!status.isSuccess()) {
                Toast.makeText(context, "Error contacting API: " + status.toString(), Toast.LENGTH_SHORT).show();
                Log.e("", "Error getting autocomplete prediction API call: " + status.toString());
                // The buffer is released on both the error path and the success path once its data
                // has been copied out.
                autocompletePredictions.release();
                return null;
            }

            Log.i("", "Query completed. Received " + autocompletePredictions.getCount()
                    + " predictions.");

            Iterator<AutocompletePrediction> iterator = autocompletePredictions.iterator();
            // Capacity is preset to the prediction count so the list does not need to grow while
            // copying.
            resultList = new ArrayList<>(autocompletePredictions.getCount());

            while (iterator.hasNext()) {
                AutocompletePrediction prediction = iterator.next();
                // Passing null to getPrimaryText returns the text without any style spans on the
                // matched part.
                resultList.add(new Prediction(prediction.getPlaceId(), prediction.getPrimaryText(null)));
            }
            autocompletePredictions.release();

        } else {
            Log.e("", "Google API client is not connected for autocomplete query.");
        }
        return resultList;
    }

    @Override
    public int getItemCount() {
        // predictions is null before the first fetch and after a failed one, which counts as no
        // rows.
        return predictions != null ? predictions.size() : 0;
    }

    /**
     * Call only after results have been published and with a position below getItemCount.
     */
    public Prediction getPrediction(int position) {
        return predictions.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored; every row uses the same itemLayout.
        return createPredictionViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PredictionViewHolder predictionViewHolder = (PredictionViewHolder) holder;
        bindPredictionViewHolder(predictionViewHolder, position);
    }

    public PredictionViewHolder createPredictionViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = layoutInflater.inflate(itemLayout, parent, false);
        PredictionViewHolder viewHolder = new PredictionViewHolder(itemView);
        return viewHolder;
    }

    public void bindPredictionViewHolder(PredictionViewHolder holder, int position) {
        // Only the primary text is displayed; the place id stays in the Prediction for
        // getPrediction.
        CharSequence address = predictions.get(position).primaryText;

        holder.addressText.setText(address);
    }
}
