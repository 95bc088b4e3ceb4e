/*
 * Lists the products for the id passed in the starting Intent's "id" extra. onCreate sends that id
 * through the API's product call while a progress dialog is shown. When the body carries a data
 * list, ProductAdapter binds each ProductData into product_single_layout and loads its picture
 * with Picasso from the server's uploads folder. The layout manager and adapter are attached only
 * after a good response, so the list stays empty while loading and on any failure.
 */
package com.beldevik;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldevik.Modal.API;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ProductActivity extends AppCompatActivity {

    RecyclerView rv;
    Context c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        rv=findViewById(R.id.rv);
        c=this;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.sales-portal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        final API service = retrofit.create(API.class);
        // getStringExtra gives null when the extra is absent, and that value is passed to the call
        // unchanged.
        Call<Product> call = service.product(getIntent().getStringExtra("id"));
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Please Wait...");
        pd.show();
        call.enqueue(new Callback<Product>() {
            @Override
            public void onResponse(Call<Product> call, Response<Product> response) {
                pd.dismiss();
                // A missing body and a body without data are reported with the same message as a
                // network failure.
                if (response.body() == null || response.body().getData() == null) {
                    Toast.makeText(ProductActivity.this,"Connection Failed",Toast.LENGTH_SHORT).show();
                    return;
                }
                List<ProductData> data = response.body().getData();
                // The adapter keeps a reference to this list rather than copying it, so
                // getItemCount follows its size.
                ProductAdapter adapter = new ProductAdapter(c,data);
                LinearLayoutManager layoutManager = new LinearLayoutManager(c);
                rv.setLayoutManager(layoutManager);
                rv.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<Product> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(ProductActivity.this,"Connection Failed",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Binds one ProductData per row. Rows are inflated from the activity's context and filled by
     * position.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.viewholder>{

        Context c;
        List<ProductData> data;
        ProductAdapter(Context c,List<ProductData> data){
            this.c=c;
            this.data=data;
        }

        @NonNull
        @Override
        public viewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(c).inflate(R.layout.product_single_layout,viewGroup,false);
            return new viewholder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull viewholder viewholder, int i) {
            // The row's image1 value is appended to the uploads path. image1 is shown while
            // loading and image2 if the load fails.
            Picasso.get().load("http://www.sales-portal.example/uploads/"+data.get(i).image1)
                    .placeholder(R.drawable.image1)
                    .error(R.drawable.image2).into(viewholder.iv);
            // tv1 to tv6 receive brand, product type, name, both descriptions and category, in
            // that order.
            viewholder.tv1.setText(data.get(i).brandType);
            viewholder.tv2.setText(data.get(i).brandproductType);
            viewholder.tv3.setText(data.get(i).productName);
            viewholder.tv4.setText(data.get(i).productDescription);
            viewholder.tv5.setText(data.get(i).productDescription2);
            viewholder.tv6.setText(data.get(i).categoryName);

        }

        @Override
        public int getItemCount() {
            // data is never null here, because the adapter is only created after onResponse has
            // checked it.
            return data.size();
        }

        /**
         * Looks up the seven child views once per inflated row, so binding only sets their
         * contents.
         */
        class viewholder extends RecyclerView.ViewHolder{
            TextView tv1,tv2,tv3,tv4,tv5,tv6;
            ImageView iv;
            public viewholder(@NonNull View itemView) {
                super(itemView);
                tv1=itemView.findViewById(R.id.tv1);
                tv2=itemView.findViewById(R.id.tv2);
                tv3=itemView.findViewById(R.id.tv3);
                tv4=itemView.findViewById(R.id.tv4);
                tv5=itemView.findViewById(R.id.tv5);
                tv6=itemView.findViewById(R.id.tv6);
                iv=itemView.findViewById(R.id.iv);
            }
        }
    }
}
