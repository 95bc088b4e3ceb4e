/*
 * Wires each dashboard button to start its screen. onCreate sets the layout first, because open
 * looks up each button by id in it, and then calls open once per button.
 */
package com.beldevik;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The home screen after sign-in: one button for each screen of the app.
 */
public class Dashboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        open(R.id.btncategory, CategoryActivity.class);
        open(R.id.btndealers, DilearListActivity.class);
        open(R.id.btnareas, DisplayArea.class);
        open(R.id.btncustomer, Add_Customer.class);
        open(R.id.btninformation, InformationActivity.class);
        open(R.id.btnbookorder, BookOrder.class);
        open(R.id.btnreport, SearchReport.class);
        open(R.id.btnprofile, EditProfile.class);
    }

    /**
     * screen is final so the anonymous listener can capture it. Each tap builds and starts a fresh
     * Intent for that class.
     */
    void open(int buttonid, final Class<?> screen) {
        findViewById(buttonid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Dashboard.this, screen);
                startActivity(i);
            }
        });
    }
}
