/*
 * Lists the products saved in the local AddCart table, lets the user remove each one after a
 * confirmation, and turns the cart into a remote order. Rows come from DBMain.display as
 * ContentValues, and CartAdapter binds them to the list. Placing an order makes two network calls
 * in a fixed order. The first creates an order from the stored user id and the dealer, customer
 * and area ids in the launching intent. The returned order_id is then stamped onto every cart row,
 * and the rows go out as one "orderdetails" JSON payload. Only a success reply to that second call
 * empties the table and goes back to BookOrder.
 */
package com.beldevik.SQLite;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldevik.BookOrder;
import com.beldevik.Modal.JSONLoad;
import com.beldevik.Modal.OrderDetailMaster;
import com.beldevik.Modal.OrderMaster;
import com.beldevik.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartDisplayActivity extends AppCompatActivity {
    RecyclerView rv;
    Context context;
    DBMain db;
    CartAdapter cartAdapter;
    /**
     * DBMain's display, delete and deleteall act only when this name equals "AddCart" ignoring
     * case, so this value must keep that spelling.
     */
    String TABLENAME="AddCart";
    JSONLoad json;
    /**
     * These are set only when the intent carries extras; otherwise they stay null and go to
     * placeorder as null.
     */
    String delearid,customerid,areaid;
    int cnt=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_display);
        rv=findViewById(R.id.rv);
        context=this;
        db=new DBMain(context);
        json=new JSONLoad();
        // The same list object is handed to the adapter, so a removal in the adapter changes what
        // getItemCount reports.
        ArrayList<ContentValues>data=db.display(TABLENAME);
        cartAdapter=new CartAdapter(context,data);
        LinearLayoutManager manager=new LinearLayoutManager(context);
        rv.setLayoutManager(manager);
        rv.setAdapter(cartAdapter);

        Intent i=getIntent();
        // The ids are read from a nested bundle stored under the key "data", not from top-level
        // extras.
        if (i.getExtras()!=null)
        {
            Bundle b=i.getBundleExtra("data");
            delearid=b.getString("delearid");
            customerid=b.getString("customerid");
            areaid=b.getString("areaid");
            
        }
    }

    public class CartAdapter extends RecyclerView.Adapter<CartAdapter.viewholder>
    {
        Context context;
        ArrayList<ContentValues>data;
        public CartAdapter(Context context,ArrayList<ContentValues>data)
        {
            this.context=context;
            this.data=data;
        }
        @NonNull
        @Override
        public viewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LayoutInflater inflater=LayoutInflater.from(context);
            View v=inflater.inflate(R.layout.cart_display_single_layout,viewGroup,false);
            return new viewholder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull viewholder viewholder, final int position) {
            ContentValues cv=data.get(position);
            // display stores the id as a string; getAsInteger parses it back into the integer row
            // id that delete needs.
            final int id=cv.getAsInteger("id");
            String title = cv.getAsString("title");
            String img=cv.getAsString("img");
            String cart=cv.getAsString("cart");
            viewholder.tv.setText(title);
            viewholder.tv1.setText(cart);
            // The image URL is the base path from the string resource with the stored image name
            // appended, e.g. a path ending in "/" followed by "a.jpg".
            Picasso.get().load(getString(R.string.productimagepath) + img)
                    .placeholder(R.drawable.image1)
                    .error(R.drawable.image2)
                    .into(viewholder.img);
            viewholder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder b=new AlertDialog.Builder(context);
                    b.setMessage("Are you sure you wants to delete this Product?");
                    b.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The row is removed from the table by its id and then from the
                            // in-memory list. Without the list removal, the deleted item would
                            // stay on screen until the activity reloads; notifyDataSetChanged then
                            // redraws the whole list.
                            db.delete(TABLENAME,id);
                            Toast.makeText(context, "Item Removed", Toast.LENGTH_SHORT).show();
                            data.remove(cv);
                            cartAdapter.notifyDataSetChanged();
                        }
                    });
                    b.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    b.create().show();
                }
            });

        }

        @Override
        public int getItemCount() {
            return data.size();
        }
        class viewholder extends RecyclerView.ViewHolder
        {
            TextView tv,tv1;
            ImageView iv,img;
            public viewholder(@NonNull View itemView) {
                super(itemView);
                tv=itemView.findViewById(R.id.title);
                tv1=itemView.findViewById(R.id.qty);
                iv=itemView.findViewById(R.id.delete);
                img = itemView.findViewById(R.id.img);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.placeorder, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        // "Yes" leaves the cart untouched and opens BookOrder to add more; "No" starts the order.
        if (id==R.id.act_placeoder)
        {
            AlertDialog.Builder ab=new AlertDialog.Builder(context);
            ab.setMessage("You wants to add more items?");
            ab.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent inext=new Intent(getApplicationContext(),BookOrder.class);
                    startActivity(inext);
                    finish();
                }
            });
            ab.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    placeorder();

                }
            });
            ab.create().show();
        }
        // The superclass result is returned for every item, including the one handled above.
        return super.onOptionsItemSelected(item);
    }

    void  placeorder(){
        // The user id comes from the "data" preferences under "userid" and falls back to an empty
        // string when absent.
        SharedPreferences pref=getSharedPreferences("data",MODE_PRIVATE);
        final String orderuserid=pref.getString("userid","");
        Log.d("==MSG==","Order Placed User Id = "+orderuserid+", Delear Id = "+delearid+", Customer Id"+customerid+", Area Id = "+areaid);

        // This first call only creates the order header; line items are sent after its order_id
        // comes back.
        Call<OrderMaster> call=json.service.placeorder(orderuserid,delearid,customerid,areaid);
        // The dialog cannot be cancelled, so the user waits for the header call to answer or fail.
        final ProgressDialog pd=new ProgressDialog(context);
        pd.setMessage("Please Wait...");
        pd.setCancelable(false);
        pd.show();
        call.enqueue(new Callback<OrderMaster>() {
            @Override
            public void onResponse(Call<OrderMaster> call, Response<OrderMaster> response) {
                pd.dismiss();
                // No body or a null order_id means no order was created. Nothing further is sent,
                // the cart is kept and the user is told.
                if (response.body()!=null && response.body().order_id!=null){
                    final String orderid=response.body().order_id;
                    JSONArray arr=new JSONArray();
                    // The rows are read again from the table rather than from the adapter list;
                    // deletions made on screen already reached the table. For example, rows (p_id
                    // "5", cart "2") and (p_id "9", cart "1") with order_id "100" give
                    // {"orderdetails":[{"orderid":"100",…,"p_id":"5",…,"p_qty":"2"},{"orderid":"100",…,"p_id":"9",…,"p_qty":"1"}]}.
                    ArrayList<ContentValues> data=db.display(TABLENAME);
                    for (int i=0;i<data.size();i++)
                    {
                        ContentValues cv=data.get(i);
                       String pid = cv.getAsString("p_id");
                       String title = cv.getAsString("title");
                       String cart = cv.getAsString("cart");
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("orderid",orderid);
                            obj.put("userid", orderuserid);
                            obj.put("p_id", pid);
                            obj.put("p_title", title);
                            obj.put("p_qty", cart);

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        arr.put(obj);
                    }

                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("orderdetails", arr);
                        Log.d("JSONArr",obj.toString());

                        // The whole payload is passed as a single string argument, not as a typed
                        // body.
                        Call<OrderDetailMaster> dcall=json.service.placeorderdetails(obj.toString());
                        dcall.enqueue(new Callback<OrderDetailMaster>() {
                            @Override
                            public void onResponse(Call<OrderDetailMaster> call, Response<OrderDetailMaster> response) {
                                pd.dismiss();
                                // The comparison ignores case, so "Success" or "SUCCESS" also
                                // count. Any other reply keeps the cart for another try.
                                if (response.body()!=null && "success".equalsIgnoreCase(response.body().msg)) {
                                    json.showmsg(context, "Order Placed Successfully, and \nYour order id is:" + orderid);
                                    // The cart is cleared only after a confirmed success. finish
                                    // removes this screen, so going back does not return to an
                                    // empty cart.
                                    db.deleteall(TABLENAME);
                                    Intent inext = new Intent(CartDisplayActivity.this, BookOrder.class);
                                    startActivity(inext);
                                    finish();
                                }
                                else {
                                    json.showmsg(context, "Oops.. Someting error");
                                }
                            }

                            @Override
                            public void onFailure(Call<OrderDetailMaster> call, Throwable t) {
                                // The cart and the screen stay as they are, for another try.
                                json.showmsg(context, "Oops.. Someting error");
                                Log.e("Failed",""+t.getMessage());


                            }
                        });
                    } catch (JSONException e) {
                        Log.e("JERROR",""+e);
                        e.printStackTrace();
                    }


                }
                else {
                    json.showmsg(context, "Oops.. Someting error");
                }
            }

            @Override
            public void onFailure(Call<OrderMaster> call, Throwable t) {
                // The dialog is dismissed before the message, so the screen is usable again.
                pd.dismiss();
                json.showmsg(context, "Oops.. Someting error");
            }
        });




    }
}
