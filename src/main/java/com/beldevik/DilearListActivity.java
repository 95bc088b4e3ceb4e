/*
 * Fetches the dealer list from the order server with Retrofit and Gson, shows each dealer's name
 * and photo in a RecyclerView, and opens DelearSingleActivity with the tapped row's fields.
 * onCreate builds the client and starts the request behind a progress dialog. The adapter and
 * layout manager are attached only once a non-null reply arrives, so until then the list has
 * neither. The nested adapter reads DilearData fields directly and packs all of them into one
 * Bundle for the detail screen.
 */
package com.beldevik;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

public class DilearListActivity extends AppCompatActivity {

    RecyclerView rv;
    /**
     * Held so the anonymous callback and the adapter can build views and intents from the activity
     * without qualifying DilearListActivity.this.
     */
    Context c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dilear);

        rv = findViewById(R.id.rv);
        c = this;

        // Each onCreate builds its own client. Relative paths declared in API resolve against this
        // base address, and Gson maps the JSON body onto Dilear.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.orderdesk.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        API api = retrofit.create(API.class);

        Call<Dilear> call = api.dilear();

        ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Please Wait...");
        pd.show();

        // enqueue runs the request off the main thread and delivers both callbacks on it, so the
        // dialog and the RecyclerView can be touched here directly.
        call.enqueue(new Callback<Dilear>() {
            @Override
            public void onResponse(Call<Dilear> call, Response<Dilear> response) {
                pd.dismiss();
                // A non-2xx reply gives a null body, and a body without a data list counts the
                // same. Either way the dialog is already gone and the screen keeps an empty list.
                if (response.body() == null || response.body().getData() == null) {
                    Toast.makeText(DilearListActivity.this,"Connection Failed",Toast.LENGTH_SHORT).show();
                    return;
                }

                List<DilearData> data = response.body().getData();

                // The adapter keeps the list reference as given. The manager is set alongside it
                // because a RecyclerView lays out no rows without one.
                DilearAdapter adapter = new DilearAdapter(c,data);
                LinearLayoutManager llm = new LinearLayoutManager(c);
                rv.setLayoutManager(llm);
                rv.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<Dilear> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(DilearListActivity.this,"Connection Failed",Toast.LENGTH_SHORT).show();
            }
        });
    }

    class DilearAdapter extends RecyclerView.Adapter<DilearAdapter.viewholder>{

        Context c;
        List<DilearData> data;

        DilearAdapter(Context c, List<DilearData> data){
            this.c = c;
            this.data =data;
        }

        @NonNull
        @Override
        public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v= LayoutInflater.from(c).inflate(R.layout.dilear_single_layout,parent,false);
            return new viewholder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull viewholder holder, final int position) {

            // The record's image file name is appended to the dealer uploads folder. image1 shows
            // while the image loads and image2 shows if the load fails.
            Picasso.get().load("http://www.orderdesk.example/uploads/delear/"+data.get(position).image)
                    .placeholder(R.drawable.image1).error(R.drawable.image2).into(holder.iv);

            holder.tv1.setText(data.get(position).firstname+" "+data.get(position).lastname);
            // The listener is replaced on every bind, so a recycled row always opens the record it
            // currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every field travels as a String inside a nested Bundle stored under the
                    // single extra "data". The receiving screen must unwrap that Bundle before it
                    // can read keys such as "delear_id".
                    Intent i = new Intent(c,DelearSingleActivity.class);
                    Bundle b = new Bundle();
                    b.putString("id",data.get(position).id);
                    b.putString("delear_id",data.get(position).delearId);
                    b.putString("firstname",data.get(position).firstname);
                    b.putString("lastname",data.get(position).lastname);
                    b.putString("password",data.get(position).password);
                    b.putString("gender",data.get(position).gender);
                    b.putString("education",data.get(position).education);
                    b.putString("image",data.get(position).image);
                    b.putString("address",data.get(position).address);
                    b.putString("city",data.get(position).city);
                    b.putString("contactno1",data.get(position).contactno1);
                    b.putString("contactno2",data.get(position).contactno2);
                    b.putString("emailid",data.get(position).emailid);
                    b.putString("document_details",data.get(position).documentDetails);
                    b.putString("document_zip",data.get(position).documentZip);
                    i.putExtra("data",b);
                    startActivity(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class viewholder extends RecyclerView.ViewHolder{

            TextView tv1;
            ImageView iv;

            public viewholder(View itemView) {
                super(itemView);
                tv1 = itemView.findViewById(R.id.tv);
                iv = itemView.findViewById(R.id.iv);
            }
        }
    }
}
