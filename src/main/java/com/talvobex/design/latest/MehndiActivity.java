/*
 * Shows a two-column grid of records read from one Firebase Realtime Database child node, chosen
 * by the integer "category" extra in the launching Intent. onCreate sets up the toolbar with an up
 * arrow, starts the facbookads helper, shows a toast when no network is active, saves the category
 * and a "categoryValue" string to the "my-pref" SharedPreferences, and builds a
 * FirebaseStorageAdapter for the matching node. onStart and onStop start and stop that adapter's
 * listening, so the grid follows database changes only while the activity is visible. onDestroy
 * tears down the helper before the activity itself is destroyed.
 */
package com.talvobex.design.latest;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class MehndiActivity extends AppCompatActivity {

    Toolbar toolbar;
    facbookads facbookads;
    /**
     * Category number from the launching Intent; values 1 to 10 each select a database node, and
     * the number is also saved to preferences as "categoryInt".
     */
    int categoryInt;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    public ProgressBar progressBar;
    Intent intent;
    RecyclerView recyclerView;
    /**
     * Set by the category branch that matches in onCreate; onStart and onStop drive its listening
     * cycle.
     */
    FirebaseStorageAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //// Initialization
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or those lookups return
        // null.
        setContentView(R.layout.activity_mehndi);
        recyclerView=findViewById(R.id.recycler_view);
        toolbar=findViewById(R.id.toolbarFirst);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, hence the check before enabling the up arrow.
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // The toolbar's navigation icon goes through the same back handling as the system back
        // button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The helper receives this activity for both constructor parameters, and its load call is
        // given the facebook_ad_extra string resource.
        facbookads=new facbookads(this,this);

        facbookads.facebookloadintertesialads(getString(R.string.facebook_ad_extra));

        ConnectivityManager connMgr = (ConnectivityManager) this
                .getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the check below
        // treats as offline.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Any active network counts here, including one that is still connecting.
        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();

        // Being offline only shows a toast; onCreate carries on and still builds the adapter.
        if (!isConnected) {
            Toast.makeText(MehndiActivity.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
        }
        // Two columns: items 0 to 5 fill the rows as (0,1), (2,3), (4,5).
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        progressBar=findViewById(R.id.progressBar);
        toolbar=findViewById(R.id.toolbarFirst);
        setSupportActionBar(toolbar);
        // The editor is kept in a field and reused by every category branch below.
        sharedPreferences = getSharedPreferences("my-pref", MODE_PRIVATE);

        editor = sharedPreferences.edit();
        // A missing extra falls back to 1, so a launch without it shows the "arabic" node.
        categoryInt=getIntent().getIntExtra("category",1);
        editor.putInt("categoryInt",categoryInt);
        // apply writes to disk asynchronously, but the in-memory preferences hold the new value at
        // once for later reads.
        editor.apply();

        Log.d("valueTOcheck","8,9");
        // Each branch maps one number to a child of the database root: 1 arabic, 2 pakistani, 3
        // bangali, 4 indian, 5 bridal, 6 kids, 7 finger, 8 leg, 9 backhand, 10 foot; the tests use
        // distinct values, so at most one branch runs.
        if (categoryInt==1){
        DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference().child("arabic");
        // Category 1 stores "Data" as categoryValue, like every category except 2.
        editor.putString("categoryValue","Data");
            editor.apply();
            // The options bind the query to MainStorageModel, so each child under the node is read
            // as one grid item.
            FirebaseRecyclerOptions<MainStorageModel> options =
                    new FirebaseRecyclerOptions.Builder<MainStorageModel>()
                            .setQuery(databaseReference,MainStorageModel.class)
                            .build();
            adapter=new FirebaseStorageAdapter(options,this);
            recyclerView.setAdapter(adapter);
        }

        if(categoryInt==2){
        DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference().child("pakistani");
            // The only branch that writes "UrduData"; all other categories write "Data".
            editor.putString("categoryValue","UrduData");
            editor.apply();
            FirebaseRecyclerOptions<MainStorageModel> options =
                    new FirebaseRecyclerOptions.Builder<MainStorageModel>()
                            .setQuery(databaseReference,MainStorageModel.class)
                            .build();
            adapter=new FirebaseStorageAdapter(options,this);
            recyclerView.setAdapter(adapter);
        }

        if(categoryInt==3){
            DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference().child("bangali");
            editor.putString("categoryValue","Data");
            editor.apply();
            FirebaseRecyclerOptions<MainStorageModel> options =
                    new FirebaseRecyclerOptions.Builder<MainStorageModel>()
                            .setQuery(databaseReference,MainStorageModel.class)
                            .build();
            adapter=new FirebaseStorageAdapter(options,this);
            recyclerView.setAdapter(adapter);
        }

        if(categoryInt==4){
            DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference().child("indian");
            editor.putString("categoryValue","Data");
            editor.apply();
            FirebaseRecyclerOptions<MainStorageModel> options =
                    new FirebaseRecyclerOptions.Builder<MainStorageModel>()
                            .setQuery(databaseReference,MainStorageModel.class)
                            .build();
            adapter=new FirebaseStorageAdapter(options,this);
            recyclerView.setAdapter(adapter);
        }

        if(categoryInt==5){
            DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference().child("bridal");
            editor.putString("categoryValue","Data");
            editor.apply();
            FirebaseRecyclerOptions<MainStorageModel> options =
                    new FirebaseRecyclerOptions.Builder<MainStorageModel>()
                            .setQuery(databaseReference,MainStorageModel.class)
                            .build();
            adapter=new FirebaseStorageAdapter(options,this);
            recyclerView.setAdapter(adapter);
        }

        if(categoryInt==6){
            DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference().child("kids");
            editor.putString("categoryValue","Data");
            editor.apply();
            FirebaseRecyclerOptions<MainStorageModel> options =
                    new FirebaseRecyclerOptions.Builder<MainStorageModel>()
                            .setQuery(databaseReference,MainStorageModel.class)
                            .build();
            adapter=new FirebaseStorageAdapter(options,this);
            recyclerView.setAdapter(adapter);
        }

        ///////// for finger sector
        if(categoryInt==7){
            Log.d("valueTOcheck","8,9");

            DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference().child("finger");
            editor.putString("categoryValue","Data");
            editor.apply();
            FirebaseRecyclerOptions<MainStorageModel> options =
                    new FirebaseRecyclerOptions.Builder<MainStorageModel>()
                            .setQuery(databaseReference,MainStorageModel.class)
                            .build();
            // A DatabaseReference prints as its location, so this logs which node is being read.
            Log.d("valueTOcheck",databaseReference+"");

            adapter=new FirebaseStorageAdapter(options,this);
            recyclerView.setAdapter(adapter);
        }

        ///////// for leg sector
        if(categoryInt==8){
            Log.d("valueTOcheck","8,9");

            DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference().child("leg");
            editor.putString("categoryValue","Data");
            editor.apply();
            FirebaseRecyclerOptions<MainStorageModel> options =
                    new FirebaseRecyclerOptions.Builder<MainStorageModel>()
                            .setQuery(databaseReference,MainStorageModel.class)
                            .build();
            Log.d("valueTOcheck","8,9"+databaseReference);

            adapter=new FirebaseStorageAdapter(options,this);
            recyclerView.setAdapter(adapter);
        }

        ///// back hand
        if(categoryInt==9){
            Log.d("valueTOcheck","8,9");

            DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference().child("backhand");
            editor.putString("categoryValue","Data");
            editor.apply();
            FirebaseRecyclerOptions<MainStorageModel> options =
                    new FirebaseRecyclerOptions.Builder<MainStorageModel>()
                            .setQuery(databaseReference,MainStorageModel.class)
                            .build();
            adapter=new FirebaseStorageAdapter(options,this);
            recyclerView.setAdapter(adapter);
        }
        // Category 10 reads the "foot" node with the same steps as the others.
        if(categoryInt==10){
            Log.d("valueTOcheck","8,9");

            DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference().child("foot");
            editor.putString("categoryValue","Data");
            editor.apply();
            FirebaseRecyclerOptions<MainStorageModel> options =
                    new FirebaseRecyclerOptions.Builder<MainStorageModel>()
                            .setQuery(databaseReference,MainStorageModel.class)
                            .build();
            adapter=new FirebaseStorageAdapter(options,this);
            recyclerView.setAdapter(adapter);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The up item finishes the activity and reports the event as handled; any other item goes
        // to the superclass.
        switch (item.getItemId()){
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only defers to the default handling; the toolbar listener set in onCreate also ends up here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starting here pairs with stopping in onStop, so database updates reach the grid only
        // while the activity is visible.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }

    @Override
    protected void onDestroy() {
        // The helper is torn down before super.onDestroy, while the activity is still alive.
        facbookads.onDestroy();
        super.onDestroy();
    }
}
