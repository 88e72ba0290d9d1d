/*
 * Shows a list of bank entries by name and reports row taps to a BankClickListener. The dataset
 * list is kept by reference, so the row count and binding always read its current contents. Each
 * view holder registers itself as its row's click handler and passes the layout position to the
 * listener, if one is set.
 */
package app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import models.BankLogoModel;

import renmerio.atmfinder.R;

import views.CustomTextView;

public class BankChooseAdapter extends RecyclerView.Adapter <BankChooseAdapter.BankViewHolder> implements Filterable {

    private List<BankLogoModel> logos;
    private Context context;
    private BankClickListener listener;

    public List<BankLogoModel> bankLogos=new ArrayList<>();

    private final int cellType=1;
    private final int defaultType=0;

    public interface BankClickListener
    {
        void onItemClick(View v, int position);
    }


    public BankChooseAdapter (Context context,List<BankLogoModel> dataset)
    {
        logos = dataset;
        this.context = context;
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_bank_choose, parent, false);
        BankViewHolder bvh = new BankViewHolder(view);

        return bvh;
    }

    @Override
    public void onBindViewHolder(BankViewHolder holder, int position) {
        // Any exception while binding is only printed. The row then keeps whatever text it had
        // when it was recycled.
        try {
            final BankLogoModel logo = logos.get(position);
            holder.nameText.setText(logo.getBankName());
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list passed to the constructor.
        return logos.size();
    }

    public class BankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private CustomTextView nameText;
        private ImageView logoImage;

        public BankViewHolder(View itemView) {
            super(itemView);
            nameText = (CustomTextView) itemView.findViewById(R.id.bankname);
            logoImage = (ImageView) itemView.findViewById(R.id.bankimage);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (listener!=null)
            {
                // The layout position is where the row is drawn now, so it matches the list the
                // user sees.
                listener.onItemClick(v,getLayoutPosition());
            }

        }
    }

    public void setClickListener(BankClickListener mListener)
    {
        this.listener = mListener;
    }

    @Override
    public Filter getFilter() {
        return null;
    }


}
