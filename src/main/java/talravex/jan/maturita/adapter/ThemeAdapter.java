/*
 * Lists plain strings as RecyclerView rows using list_item_temy and holds the array passed to the
 * constructor, whose length fixes the row count. A row click reports only its position to the
 * listener set by addListener, with the title and img passed as null.
 */
package talravex.jan.maturita.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import talravex.jan.maturita.R;
import talravex.jan.maturita.interfaces.ItemListener;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ItemHolder> {

    private String[] array;
    private ItemListener listener;


    public class ItemHolder extends RecyclerView.ViewHolder {

        protected TextView txtTitle;
        protected RelativeLayout ltCnt;

        public ItemHolder(View itemView) {
            super(itemView);
            ltCnt = (RelativeLayout) itemView.findViewById(R.id.ltCnt);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
        }
    }


    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_temy, parent, false);
        ItemHolder vh = new ItemHolder(v);
        return vh;
    }


    public void addListener(ItemListener listener){
        this.listener = listener;
    }


    public ThemeAdapter(String[] array) {
        this.array = array;
    }


    @Override
    public void onBindViewHolder(ItemHolder holder, final int pos) {
        final String item = array[pos];

        holder.txtTitle.setText(item);

        holder.ltCnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener starts null, so addListener must be called before any row is clicked.
                listener.onItemClicked(pos,null,null);
            }
        });

    }


    @Override
    public int getItemCount() {
        return array.length;
    }





}
