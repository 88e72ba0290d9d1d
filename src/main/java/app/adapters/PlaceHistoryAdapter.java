/*
 * Lists saved place records by address and forwards row taps to a HistoryClickListener. The
 * dataset list is kept by reference, and each row reads its address from the record at the same
 * position. Each view holder is its own row click handler and reports its position, provided a
 * listener has been set.
 */
package app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import sqlite.ATMFinderTable;

import renmerio.atmfinder.R;

import views.CustomTextView;

public class PlaceHistoryAdapter extends RecyclerView.Adapter<PlaceHistoryAdapter.HistoryViewHolder>{
    List<ATMFinderTable> places;
    Context context;
    private HistoryClickListener clickListener;

    public interface HistoryClickListener
    {
        void onItemClick(View v,int position);
    }

    public PlaceHistoryAdapter(Context context, List<ATMFinderTable> dataset)
    {
        places = dataset;
        this.context = context;
    }


    @Override
    public PlaceHistoryAdapter.HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.atm_history_item, parent, false);
        HistoryViewHolder hvh = new HistoryViewHolder(view);
        return hvh;
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // Position maps directly onto the places list; there is no filtering or reordering.
        holder.placeText.setText(places.get(position).getAddress());
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        CustomTextView placeText;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            placeText = (CustomTextView) itemView.findViewById(R.id.place_item);


            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null)
            {
                // The position indexes the places list passed to the constructor.
                clickListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Each adapter keeps its own listener.
     */
    public void setClickListener( HistoryClickListener mItemClickListener)
    {
        this.clickListener = mItemClickListener;
    }

}
