/*
 * Loads product categories from the server and lists each with its image and name. Tapping a row
 * opens ProductActivity for that category's id. The request runs once in onCreate behind a
 * progress dialog. A failed call, a missing body, or a body with null data each end with the same
 * "Connection Failed" toast and no list. The inner adapter keeps the fetched list as given and
 * binds the image, name and click handler for each position.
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

import com.beldevik.Modal.Category;
import com.beldevik.Modal.JSONLoad;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryActivity extends AppCompatActivity {

    RecyclerView rv;
    Context c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        rv=findViewById(R.id.rv);
        c=this;

        JSONLoad json=new JSONLoad();
        Call<Category> call = json.service.category();

        final ProgressDialog pd=new ProgressDialog(this);
        pd.setMessage("Please Wait...");
        pd.show();
        call.enqueue(new Callback<Category>() {
            @Override
            public void onResponse(Call<Category> call, Response<Category> response) {
                pd.dismiss();
                if (response.body() == null || response.body().getData() == null) {
                    Toast.makeText(CategoryActivity.this, "Connection Failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<Category.CategoryData> data=response.body().getData();
                CategoryAdapter categoryAdapter=new CategoryAdapter(c,data);
                LinearLayoutManager layoutManager=new LinearLayoutManager(c);
                rv.setLayoutManager(layoutManager);
                rv.setAdapter(categoryAdapter);
            }

            @Override
            public void onFailure(Call<Category> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(CategoryActivity.this, "Connection Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * An inner adapter that holds its own Context, which it uses both to inflate rows and to start
     * the product screen.
     */
    class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.viewholder> {
        Context c;
        List<Category.CategoryData> data;

        CategoryAdapter(Context c, List<Category.CategoryData> data) {
            this.c = c;
            this.data = data;
        }

        @NonNull
        @Override
        public CategoryAdapter.viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View v= LayoutInflater.from(c).inflate(R.layout.category_single_layout,parent,false);
            return new CategoryAdapter.viewholder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryAdapter.viewholder holder, final int position)
        {
            // The category's cimage value is appended to a fixed upload path. Picasso shows image1
            // while the file loads and image2 if loading fails.
            Picasso.get().load("http://www.images.example/uploads/"+data.get(position).cimage).placeholder(R.drawable.image1).error(R.drawable.image2).into(holder.iv);
            holder.tv.setText(data.get(position).categoryName);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is shown in a toast first, and the same value then travels to
                    // ProductActivity under the "id" extra.
                    Toast.makeText(c, "Category id :"+data.get(position).id, Toast.LENGTH_SHORT).show();
                    Intent i=new Intent(c,ProductActivity.class);
                    i.putExtra("id",data.get(position).id);
                    c.startActivity(i);
                }
            });
        }
        @Override
        public int getItemCount() {
            // The list is non-null here, because onResponse builds the adapter only after checking
            // getData() against null.
            return data.size();
        }
        class viewholder extends RecyclerView.ViewHolder{
            TextView tv;
            ImageView iv;

            public viewholder(View itemView)
            {
                super(itemView);
                // Both views come from category_single_layout, which onCreateViewHolder inflates.
                tv=itemView.findViewById(R.id.tv);
                iv=itemView.findViewById(R.id.iv);
            }
        }
    }
}
