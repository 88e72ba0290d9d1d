/*
 * Shows ATM entries in a RecyclerView, narrows them by bank name, and asks for more entries when
 * the user scrolls near the end. The constructor points both allAtms and filteredAtms at the
 * caller's list. If the view uses a LinearLayoutManager, it also installs a scroll listener that
 * fires the load-more callback. AtmFilter builds a subset of allAtms, and publishResults swaps it
 * into filteredAtms. A full-size result clears MainActivity.searchActive, and that flag also
 * blocks load-more. Row taps go from AtmViewHolder to the ClickAdapterListener with the row's
 * position in filteredAtms.
 */
package app.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import listeners.OnLoadMoreListener;

import models.ATMInfo;

import renmerio.atmfinder.MainActivity;
import renmerio.atmfinder.R;

public class AtmListAdapter extends RecyclerView.Adapter implements Filterable {
    AtmFilter filter;
    /**
     * Unfiltered source list; the filter always searches this list, never the current subset.
     */
    public List<ATMInfo> allAtms = new ArrayList<>();
    int position;
    private static final int ATM_CELL = 1;

    /**
     * Rows actually displayed; until a filter publishes, this is the same object as allAtms.
     */
    List<ATMInfo> filteredAtms;
    Context context;
    private ClickAdapterListener clickListener;

    /**
     * Starts true; the first scroll with any items clears it, and it is set again each time more
     * items are requested.
     */
    private boolean loading = true;
    int totalItemCount;
    int childCount=0, firstVisible;
    /**
     * Item count seen when the last load finished; loading is cleared only once the count grows
     * past it.
     */
    private int previousCount=0;
    OnLoadMoreListener loadMoreListener;

    /**
     * Click positions index into this list, not into allAtms, whenever a filter is applied.
     */
    public List<ATMInfo> getFilteredAtms()
    {
        return filteredAtms;
    }

    public interface ClickAdapterListener
    {
        void onItemClick(View v , int position);
    }

    public AtmListAdapter(Context context, List<ATMInfo> list ,RecyclerView recyclerView,int position){
        filteredAtms = list;
        this.context = context;
        allAtms = list;
        this.position = position;


        if(recyclerView.getLayoutManager() instanceof LinearLayoutManager){
            final LinearLayoutManager linearLayoutManager=(LinearLayoutManager) recyclerView.getLayoutManager();
            // Asks for more items once the list is scrolled near its end, unless a filter is active
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    childCount = recyclerView.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisible = linearLayoutManager.findFirstVisibleItemPosition();

                    // A rise in item count means the requested page arrived, so load-more is armed
                    // again and the new count is remembered.
                    if (loading) {
                        if (totalItemCount > previousCount) {
                            loading = false;
                            previousCount = totalItemCount;
                        }
                    }

                    // Fires when the rows before the end fit on screen. Example: 20 items, 5
                    // children and first visible 14 gives 20 - 5 = 15 <= 15, so it triggers. It is
                    // blocked while a search is active.
                    if (!loading && (totalItemCount - childCount)<=(firstVisible + 1) && !MainActivity.searchActive) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        Log.d("LOAD","cHAL GYA");
                        // Prevents repeated requests from later scroll events until the item count
                        // grows or stopLoading is called.
                        loading = true;
                    }
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        // Any view type other than ATM_CELL gets a progress-bar row.
        if (viewType == ATM_CELL) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.atm_item, parent, false);
            vh = new AtmViewHolder(view);

        } else {

            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_item, parent, false);
            vh = new ProgressViewHolder(view);
            Toast.makeText(context, "Called", Toast.LENGTH_LONG).show();
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The distance text is the distance value followed by the suffix, for example 2.5 becomes
        // "2.5 Kms. Away from You".
        if(holder instanceof AtmViewHolder) {
            ((AtmViewHolder) holder).bankName.setText(filteredAtms.get(position).getBankName());
            ((AtmViewHolder) holder).distance.setText(String.valueOf(filteredAtms.get(position).getDistance() + " Kms. Away from You"));
            ((AtmViewHolder) holder).address.setText(filteredAtms.get(position).getBankAddress());

        }else if (holder instanceof ProgressViewHolder)
        {
            Toast.makeText(context, "Called", Toast.LENGTH_LONG).show();
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);

        }
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so the row count follows the last published filter.
        return filteredAtms.size();
    }

    @Override
    public Filter getFilter() {
        // Creates one AtmFilter lazily and reuses it on later calls.
        if (filter== null)
        {
            filter = new AtmFilter();
        }
        return filter;
    }


    public class AtmViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView bankName, distance, address;
        ImageView logo;

        public AtmViewHolder(View v) {
            super(v);
            bankName = (TextView) v.findViewById(R.id.bankname);
            distance = (TextView) v.findViewById(R.id.dist);
            address = (TextView) v.findViewById(R.id.address);
            logo = (ImageView) v.findViewById(R.id.logoimg);
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (clickListener != null)
            {
                // The position refers to filteredAtms, so callers should look it up through
                // getFilteredAtms.
                clickListener.onItemClick(v, getPosition());
            }
        }
    }


    private class AtmFilter extends Filter
    {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty constraint publishes allAtms itself, which restores the full list.
            if (constraint!=null && constraint.length()>0)
            {
                ArrayList<ATMInfo> tempAtms = new ArrayList<ATMInfo>();
                for (ATMInfo atminfo: allAtms)
                {
                    // Case-insensitive substring match on bank name, for example "cent" matches
                    // "Central Bank".
                    if (atminfo.getBankName().toLowerCase().contains(constraint.toString().toLowerCase()))
                    {
                        tempAtms.add(atminfo);
                    }
                }
                filterResults.count = tempAtms.size();
                filterResults.values = tempAtms;
            }else
            {
                filterResults.count = allAtms.size();
                filterResults.values = allAtms;
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filteredAtms =(ArrayList<ATMInfo>) results.values;
            // Equal sizes are treated as "no search". A query that matches every ATM therefore
            // also clears the flag and re-enables load-more.
            if(filteredAtms.size() == allAtms.size())
            {
                MainActivity.searchActive = false;
            }

            Log.d("FSIZE",allAtms.size()+"");
            Log.d("ATMSIZE",filteredAtms.size()+"");

                notifyDataSetChanged();
            }
        }


    /**
     * Each adapter keeps its own listener.
     */
    public void setClickListener( ClickAdapterListener mItemClickListener)
    {
        this.clickListener = mItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return ATM_CELL;
    }


    public static class ProgressViewHolder extends RecyclerView.ViewHolder
    {
        public ProgressBar progressBar;

        public ProgressViewHolder(View view)
        {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }


    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener)
    {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Re-arms load-more when the caller finishes without adding items; otherwise loading would
     * stay true until the count exceeds previousCount.
     */
    public void stopLoading() {
        loading = false;
    }
}
