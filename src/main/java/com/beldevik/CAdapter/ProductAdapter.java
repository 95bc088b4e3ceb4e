/*
 * Binds each product in the list to a row that shows its image and name, with a quantity box and
 * an add button. onCreateViewHolder inflates the row, and the viewholder looks up its four views
 * once. onBindViewHolder fills those views for a position and sets a new click listener, so a row
 * that RecyclerView reuses always writes its current product. Each tap writes one row into the
 * local cart database and then shows a toast.
 */
package com.beldevik.CAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldevik.Modal.ProductSet;
import com.beldevik.R;
import com.beldevik.SQLite.DBMain;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * BookOrder's product rows. The add button puts the product with the typed quantity into the
 * local AddCart table, in the order CartDisplayActivity reads it back: p_id, title, img, quantity.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.viewholder> {
    Context context;
    List<ProductSet.Product> data;

    public ProductAdapter(Context context, List<ProductSet.Product> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still gives the row its layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.bookorder_single_layout, viewGroup, false);
        return new viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final viewholder viewholder, int position) {
        final ProductSet.Product p = data.get(position);
        // The URL is the productimagepath string resource with the product's image1 appended. The
        // drawable image1 shows while the image loads, and image2 shows if the load fails.
        Picasso.get().load(context.getString(R.string.productimagepath) + p.image1)
                .placeholder(R.drawable.image1)
                .error(R.drawable.image2)
                .into(viewholder.iv);
        viewholder.tv.setText(p.productName);
        viewholder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read when the button is tapped, not when the row is bound, so it holds whatever
                // was typed last, stored as text.
                String quantity = viewholder.qty.getText().toString();
                // p is final and captured, so the row written is the product bound when this
                // listener was set; rebinding the holder replaces the listener.
                new DBMain(context).addrecord("AddCart", new String[]{p.id, p.productName, p.image1, quantity});
                Toast.makeText(context, "Added to cart", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class viewholder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv;
        EditText qty;
        Button btn;

        public viewholder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
            qty = itemView.findViewById(R.id.qty);
            btn = itemView.findViewById(R.id.add);
        }
    }
}
