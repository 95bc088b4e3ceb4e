/*
 * Lists delivery areas from the server, lets the user delete one after confirming or send it to
 * AddArea for editing, and offers a menu entry for adding a new area. getdata starts the area
 * request through JSONLoad's service behind a progress dialog. On each successful reply it swaps
 * in a fresh AreaAdapter. getdata runs from onCreate and again from every onStart. The adapter's
 * delete path uses the same json field, which getdata always sets before any adapter exists.
 */
package com.beldevik;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldevik.Modal.AreaDetails;
import com.beldevik.Modal.AreaRegister;
import com.beldevik.Modal.JSONLoad;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DisplayArea extends AppCompatActivity {

    RecyclerView rv;
    Button btn;
    /**
     * Replaced on every getdata call and read later by the adapter's delete handler.
     */
    JSONLoad json;
    Context context;
    String areaid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_area);


        context = this;
        rv = findViewById(R.id.rv);
        btn = findViewById(R.id.btnback);

        getdata();

        // Back starts Dashboard as a new activity and finishes this one, so this screen is not
        // left underneath it.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context,Dashboard.class);
                startActivity(i);
                finish();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater mi=getMenuInflater();
        // Returning true after inflating addarea is what makes the menu appear.
        mi.inflate(R.menu.addarea,menu);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Choosing the add entry opens AddArea and finishes this screen. Every item, including
        // this one, then falls through to the default handling.
        if(item.getItemId()==R.id.area){
            Intent i=new Intent(this,AddArea.class);
            startActivity(i);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new JSONLoad on each call, replacing the field, then enqueues the area request. The
     * callbacks run on the main thread.
     */
    void getdata(){
        json=new JSONLoad();
        Call<AreaDetails> call=json.service.area();

        ProgressDialog pd=new ProgressDialog(this);
        pd.setMessage("Please Wait...");
        pd.show();

        call.enqueue(new Callback<AreaDetails>() {
            @Override
            public void onResponse(Call<AreaDetails> call, Response<AreaDetails> response) {
                pd.dismiss();
                // A non-2xx response has a null body and gets the same message as a network
                // failure. Any adapter from an earlier load stays in place.
                if (response.body() == null || response.body().getAreadata() == null) {
                    Toast.makeText(DisplayArea.this,"Connection Failed",Toast.LENGTH_SHORT).show();
                    return;
                }
                List<AreaDetails.Area> areadata = response.body().getAreadata();
                // Each successful load installs a new adapter, discarding the previous rows,
                // including any removed locally since the last fetch.
                AreaAdapter adapter = new AreaAdapter(context,areadata);
                LinearLayoutManager llm = new LinearLayoutManager(context);
                rv.setLayoutManager(llm);
                rv.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<AreaDetails> call, Throwable t) {
                pd.dismiss();

                Toast.makeText(DisplayArea.this,"Connection Failed",Toast.LENGTH_SHORT).show();
            }
        });
    }



    @Override
    protected void onStart() {
        Log.d("===msg===","I m kon?");

        getdata();
        super.onStart();
    }

    class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.viewholder>{

        Context context;
        List<AreaDetails.Area> data;
        AreaAdapter(Context context,List<AreaDetails.Area> data){
            this.context = context;
            this.data = data;
        }


        @NonNull
        @Override
        public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.singlearearv_layout, parent, false);
            return new viewholder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull viewholder holder, final int position) {
            // Captured as final so the dialog callbacks, which fire after binding, act on this
            // object instead of re-reading the list by position.
            final AreaDetails.Area area = data.get(position);
            holder.tv1.setText(area.id);
            holder.tv2.setText(area.area);

            holder.iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    AlertDialog.Builder b=new AlertDialog.Builder(DisplayArea.this);

                    // Deletion takes two steps. The Yes button sends areadelete with the row's id,
                    // and only a reply whose msg equals "success" removes the row locally.
                    b.setMessage("Are You Sure Delete Area").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            String id=area.id;
                            Call<AreaRegister> call=json.service.areadelete(id);

                            ProgressDialog pd=new ProgressDialog(DisplayArea.this);
                            pd.setMessage("Please Wait...");
                            pd.show();

                            call.enqueue(new Callback<AreaRegister>() {
                                @Override
                                public void onResponse(Call<AreaRegister> call, Response<AreaRegister> response) {

                                    pd.dismiss();
                                    // Putting the constant first makes a null msg count as failure
                                    // instead of throwing.
                                    if(response.body()!=null && "success".equals(response.body().msg)){
                                        // Removing by object rather than by index stays correct
                                        // even if earlier rows were removed after this one was
                                        // bound. notifyDataSetChanged then redraws the whole list.
                                        data.remove(area);
                                        notifyDataSetChanged();
                                        dialog.dismiss();
                                    }
                                    else{
                                        Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<AreaRegister> call, Throwable t) {
                                    pd.dismiss();
                                    Toast.makeText(DisplayArea.this,"Oops.. Someting error", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog al=b.create();
                    al.show();
                }
            });

            holder.iv1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    AlertDialog.Builder b=new AlertDialog.Builder(DisplayArea.this);

                    // Edit passes the id and area name to AddArea in a nested Bundle under "data".
                    // Unlike the menu path, this leaves the list screen running, and onStart
                    // refetches the list on return.
                    b.setMessage("Are You Sure Edit Area").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Bundle b = new Bundle();
                            Intent i = new Intent(context, AddArea.class);
                            b.putString("id",area.id);
                            b.putString("area", area.area);
                            i.putExtra("data",b);
                            startActivity(i);
                        }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                    AlertDialog al = b.create();
                    al.show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Holds the id and name labels and the delete and edit icons whose click handlers are set
         * on each bind.
         */
        class viewholder extends RecyclerView.ViewHolder{

            TextView tv1,tv2;
            ImageView iv,iv1;

            public viewholder(View itemView) {
                super(itemView);
                tv1 = itemView.findViewById(R.id.areaid);
                tv2 = itemView.findViewById(R.id.areaname);
                iv = itemView.findViewById(R.id.delete);
                iv1 = itemView.findViewById(R.id.edit);
            }
        }
    }
}
