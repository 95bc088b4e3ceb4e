/*
 * Shows the product catalogue fetched from the server and keeps an order cart in a local SQLite
 * table, "AddCart", through DBMain. A timer checks that table once a second on the main thread and
 * switches the cart menu icon to the full version once the table has rows. The cart menu item
 * opens CartDisplayActivity with dealer, customer and area ids read from the "data" shared
 * preferences, then closes this screen. With an empty cart it only shows a hint. Pressing back
 * with items in the cart asks for confirmation and, on "Yes", deletes every cart row before
 * closing.
 */
package com.beldevik;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.beldevik.CAdapter.ProductAdapter;
import com.beldevik.Modal.JSONLoad;
import com.beldevik.Modal.ProductSet;
import com.beldevik.SQLite.CartDisplayActivity;
import com.beldevik.SQLite.DBMain;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookOrder extends AppCompatActivity {
    RecyclerView rv;
    Context context;
    ProductAdapter productAdapter;
    JSONLoad json;
    List<ProductSet.Product> objproduct;
    DBMain db;
    /**
     * Name of the local cart table passed to each DBMain call in this screen.
     */
    String TABLENAME="AddCart",delearid,customerid;
    Menu cartmenu;
    Timer timer;
    TimerTask timerTask;
    /**
     * The handler is created with the activity on the main thread, so runnables posted to it run
     * where the menu can be changed.
     */
    final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_order);
        rv=findViewById(R.id.rv);
        context=this;
        db=new DBMain(context);
        json=new JSONLoad();
        startTimer();

        Call<ProductSet> call = json.service.bookorder();
        final ProgressDialog pd=new ProgressDialog(context);
        pd.setMessage("Please Wait...");
        pd.show();
        call.enqueue(new Callback<ProductSet>() {
            @Override
            public void onResponse(Call<ProductSet> call, Response<ProductSet> response) {
                pd.dismiss();
                // The list is filled only when a body comes with status 200. Any other reply leaves
                // it empty with no message.
                if (response.body()!=null && response.body().status==200) {
                    objproduct=response.body().productdata;
                    productAdapter = new ProductAdapter(context, objproduct);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    rv.setLayoutManager(layoutManager);
                    rv.setAdapter(productAdapter);
                }
            }
            @Override
            public void onFailure(Call<ProductSet> call, Throwable t) {
                pd.dismiss();
                Log.e("Error",getString(R.string.err51));
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation, menu);
        // Kept so the timer task can change the cart item's icon later.
        cartmenu=menu;
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==R.id.navigation_cart)
        {
            // The result of getcartitem is compared with zero as a row count. Only a positive
            // count lets the user open the cart.
            if (db.getcartitem(TABLENAME)>0) {
                SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
                // A missing preference becomes an empty string, which is passed to the cart screen
                // unchanged.
                String delearid = sp.getString("delearid", "");
                String customerid = sp.getString("customerid", "");
                String area = sp.getString("areaid", "");
                Log.d("==MSG==", "InBook Order: Delear = " + delearid + ", Customer = " + customerid + ", Area = " + area);
                Bundle b = new Bundle();
                b.putString("delearid", delearid);
                b.putString("customerid", customerid);
                b.putString("areaid", area);
                Intent i = new Intent(this, CartDisplayActivity.class);
                i.putExtra("data", b);
                startActivity(i);
                // This screen is finished after the cart starts, so it is not left beneath the
                // cart screen in the back stack.
                finish();
            }
            else {
                showmsg("Please enter some order");
            }
        }
        return super.onOptionsItemSelected(item);
    }
    private void showmsg(String msg){Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();}
    @Override
    public void onBackPressed() {
        if (db.getcartitem(TABLENAME)>0)
        {
            AlertDialog.Builder builder=new AlertDialog.Builder(context);
            builder.setMessage("Are you leave this order?");
            builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // "Yes" empties the whole cart table and then closes the screen.
                    db.deleteall(TABLENAME);
                    finish();
                }
            });
            builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog a=builder.create();
            a.show();
        }
        else
        {
            super.onBackPressed();
        }
    }
    public void startTimer() {
        timer = new Timer();
        initializeTimerTask();
        // The first check runs after 500 ms, then once every 1000 ms until the timer is cancelled
        // in onDestroy.
        timer.schedule(timerTask, 500, 1000);
    }
    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the timer's own background thread, so the menu change is
                // posted to the main-thread handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This only switches to the full icon. Nothing here sets it back if the
                        // cart later empties.
                        if (db.getcartitem(TABLENAME)>0) {
                            cartmenu.findItem(R.id.navigation_cart).setIcon(R.drawable.ic_cartfull);
                        }
                    }
                });
            }
        };
    }
    @Override
    protected void onStart() {
        // The adapter exists only after the first successful load, so the refresh is skipped until
        // then.
        if (productAdapter != null)
            productAdapter.notifyDataSetChanged();
        db.getcartitem(TABLENAME);
        super.onStart();
    }
    @Override
    protected void onDestroy() {
        // Stops the cart checks, which would otherwise go on after the screen is gone.
        timer.cancel();
        super.onDestroy();
    }
}
