/*
 * Shows a swipeable full-screen gallery of design images for one category and lets the user share
 * or save the image on screen. onCreate reads a category number and a start position from the
 * launching intent, picks the matching Firebase Realtime Database node for categories 1 to 10, and
 * reads it once. The result comes back through the InterfaceFirebaseLoadDone callbacks, which
 * build MyViewPagerAdapter and jump to the requested page. Each page carries a speed-dial menu
 * whose share and download actions find the visible page's ImageView by its position tag and take
 * its Picasso-loaded bitmap. Back presses are handed to Admenager instead of the default handling.
 */
package com.talvobex.design.latest;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.appbrain.InterstitialBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialOverlayLayout;
import com.leinardi.android.speeddial.SpeedDialView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements the load callbacks itself, so the same activity starts the database read and receives
 * the resulting list.
 */
public class ViewPagerActivity extends AppCompatActivity implements InterfaceFirebaseLoadDone {


    Intent intent;
    DatabaseReference databaseReference;

    MyViewPagerAdapter myViewPagerAdapter;
    Toolbar toolbar;
    ViewPager viewPager;
    /**
     * Index of the page to open, taken from the "urlImage" extra with default 0.
     */
    int positionImage;
    /**
     * Category number from the "category" extra. Values 1 to 10 each select one database node; any
     * other value starts no read, and the pager never gets an adapter.
     */
    int categoryInt;
    Admenager admenager;
    private InterstitialBuilder interstitialBuilder;
    AdRequest adRequest;
    MainStorageModel mainStorageModel;
    LinearLayout imageLinearLayout;
    ImageView picImageView;
    boolean clickValue;
    /**
     * Filled by whichever one-shot listener fires. This same list instance is passed on to the
     * adapter, so the activity and the adapter share it.
     */
    List<MainStorageModel> image;
    SpeedDialOverlayLayout speedDialOverlayLayout;
    /**
     * Overwritten by every instantiateItem call, so once the pager has built neighbouring pages it
     * points at the most recently created page, which is not necessarily the visible one.
     */
    SpeedDialView speedDialView;
    /**
     * Assigned to this activity at the end of onCreate; every database listener reports back
     * through it.
     */
    InterfaceFirebaseLoadDone interfaceFirebaseLoadDone;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    String TAG = "facebook ads";

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);


        // Starts loading the back-press interstitial immediately so it can be ready when
        // onBackPressed asks for it; the same value 1 is passed to showadmobeInterstitialAd there.
        admenager = new Admenager(this,this);
        admenager.load_InterstitialAd(getString(R.string.admobe_intertesial_back),
                getString(R.string.facebook_ad_back), 1);
        viewPager = findViewById(R.id.view_pagerClick);
        intent = getIntent();
        mainStorageModel = new MainStorageModel();

        sharedPreferences = getSharedPreferences("my-pref", MODE_PRIVATE);

        image = new ArrayList<>();

        // Default 1, so an intent without this extra reads the first category's node.
        categoryInt = intent.getIntExtra("category", 1);

        // This extra is read again below and in onFirebaseLoadSuccess. Only the last read decides
        // which page opens.
        positionImage = intent.getIntExtra("urlImage", 0);
        Log.d("positionImage", categoryInt + "catrgory" + positionImage);

        // Each category from 1 to 10 maps to one child of the database root, and the ten blocks
        // differ only in the node name; for example, category 4 reads "indian". Because
        // categoryInt holds a single value, at most one block registers a listener.
        if (categoryInt == 1) {
            databaseReference = FirebaseDatabase.getInstance().getReference().child("arabic");
            // addListenerForSingleValueEvent delivers the node once and then detaches, so later
            // server changes do not refresh the pager.
            databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            // Children are appended in snapshot order, so page index n shows the
                            // nth child of the node.
                            for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                                image.add(postSnapshot.getValue(MainStorageModel.class));
                            }
                            // This goes through the field rather than calling this activity
                            // directly. The field is only assigned after all the branches, so it
                            // must be set before the callback runs.
                            interfaceFirebaseLoadDone.onFirebaseLoadSuccess(image);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            // A cancelled read ends with a toast only; no adapter is set, so the
                            // pager stays empty.
                            interfaceFirebaseLoadDone.onFirebaseLoadFailed(error.getMessage());

                        }
                    }
            );
        }
        // Same pattern as category 1; only the node name differs, as in every block below.
        if (categoryInt == 2) {
            databaseReference = FirebaseDatabase.getInstance().getReference().child("pakistani");
            databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                                image.add(postSnapshot.getValue(MainStorageModel.class));
                            }

                            interfaceFirebaseLoadDone.onFirebaseLoadSuccess(image);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                            interfaceFirebaseLoadDone.onFirebaseLoadFailed(error.getMessage());

                        }
                    }
            );
        }
        if (categoryInt == 3) {
            databaseReference = FirebaseDatabase.getInstance().getReference().child("bangali");
            databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                                image.add(postSnapshot.getValue(MainStorageModel.class));
                            }
                            interfaceFirebaseLoadDone.onFirebaseLoadSuccess(image);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                            interfaceFirebaseLoadDone.onFirebaseLoadFailed(error.getMessage());

                        }
                    }
            );
        }
        if (categoryInt == 4) {
            databaseReference = FirebaseDatabase.getInstance().getReference().child("indian");
            databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                                image.add(postSnapshot.getValue(MainStorageModel.class));
                            }
                            interfaceFirebaseLoadDone.onFirebaseLoadSuccess(image);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                            interfaceFirebaseLoadDone.onFirebaseLoadFailed(error.getMessage());

                        }
                    }
            );
        }
        if (categoryInt == 5) {
            databaseReference = FirebaseDatabase.getInstance().getReference().child("bridal");
            databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                                image.add(postSnapshot.getValue(MainStorageModel.class));
                            }
                            interfaceFirebaseLoadDone.onFirebaseLoadSuccess(image);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                            interfaceFirebaseLoadDone.onFirebaseLoadFailed(error.getMessage());

                        }
                    }
            );
        }
        if (categoryInt == 6) {
            databaseReference = FirebaseDatabase.getInstance().getReference().child("kids");
            databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                                image.add(postSnapshot.getValue(MainStorageModel.class));
                            }
                            interfaceFirebaseLoadDone.onFirebaseLoadSuccess(image);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                            interfaceFirebaseLoadDone.onFirebaseLoadFailed(error.getMessage());

                        }
                    }
            );
        }
        if (categoryInt == 7) {
            databaseReference = FirebaseDatabase.getInstance().getReference().child("finger");
            databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                                image.add(postSnapshot.getValue(MainStorageModel.class));
                            }
                            interfaceFirebaseLoadDone.onFirebaseLoadSuccess(image);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                            interfaceFirebaseLoadDone.onFirebaseLoadFailed(error.getMessage());

                        }
                    }
            );
        }
        if (categoryInt == 8) {
            databaseReference = FirebaseDatabase.getInstance().getReference().child("leg");
            databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                                image.add(postSnapshot.getValue(MainStorageModel.class));
                            }
                            interfaceFirebaseLoadDone.onFirebaseLoadSuccess(image);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                            interfaceFirebaseLoadDone.onFirebaseLoadFailed(error.getMessage());

                        }
                    }
            );
        }
        if (categoryInt == 9) {
            databaseReference = FirebaseDatabase.getInstance().getReference().child("backhand");
            databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                                image.add(postSnapshot.getValue(MainStorageModel.class));
                            }
                            interfaceFirebaseLoadDone.onFirebaseLoadSuccess(image);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                            interfaceFirebaseLoadDone.onFirebaseLoadFailed(error.getMessage());

                        }
                    }
            );
        }
        if (categoryInt == 10) {
            databaseReference = FirebaseDatabase.getInstance().getReference().child("foot");
            databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                                image.add(postSnapshot.getValue(MainStorageModel.class));
                            }
                            interfaceFirebaseLoadDone.onFirebaseLoadSuccess(image);

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                            interfaceFirebaseLoadDone.onFirebaseLoadFailed(error.getMessage());

                        }
                    }
            );
        }


        // This works because the listeners above report back on the main thread, which cannot
        // deliver their callbacks until onCreate has returned.
        interfaceFirebaseLoadDone = this;

        positionImage = intent.getIntExtra("urlImage", 0);
        clickValue = intent.getBooleanExtra("clickValue", false);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Routes the toolbar's up arrow to onBackPressed, so it takes the same ad path as the
        // system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // DepthTransform animates pages while they are swiped; the first argument true makes the
        // pager draw its pages in reverse order.
        viewPager.setPageTransformer(true, new DepthTransform());
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called here, so whether the screen closes depends on what
        // Admenager does.
        admenager.showadmobeInterstitialAd(1);

    }

    @Override
    public void onFirebaseLoadSuccess(List<MainStorageModel> list) {
        positionImage = intent.getIntExtra("urlImage", 0);
        // Overload resolution picks the List<MainStorageModel> constructor, the only one that sets
        // imageUrlList, which getCount and instantiateItem read.
        myViewPagerAdapter = new MyViewPagerAdapter(list, this);
        Log.d("positionImage", positionImage + "");
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.setCurrentItem(positionImage);


    }

    @Override
    public void onFirebaseLoadFailed(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    }

    /**
     * mkdir creates only the last path segment, so it needs the storage root to exist. The log
     * line runs whenever the folder exists afterwards, whether it was just created or was already
     * there.
     */
    public void checkFolder() {
        final String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Mehndi Designs/";
        File fileFolder = new File(dirPath);
        if (!fileFolder.exists()) {
            fileFolder.mkdir();

        }
        if (fileFolder.exists()) {
            Log.d("Folder", "Already Created");


        }
    }


    /**
     * A non-static inner class, so its pages can reach the activity's viewPager,
     * getContentResolver and checkFolder. Each page object is its inflated view, which is why
     * isViewFromObject compares by identity and destroyItem removes the object as a View.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;
        Context context;
        ArrayList<Object> savedImages;
        List<MainStorageModel> imageUrlList;


        public MyViewPagerAdapter() {
        }

        public MyViewPagerAdapter(ArrayList<Object> imageUrlList, Context context) {
            this.context = context;

            this.savedImages = imageUrlList;
            layoutInflater = LayoutInflater.from(context);
        }

        public MyViewPagerAdapter(List<MainStorageModel> images, Context context) {
            this.context = context;
            this.imageUrlList = images;
            layoutInflater = LayoutInflater.from(context);
            Log.d("AbsolutePathUri", "Social App");
        }

        @Override
        public int getCount() {

            // The page count is the size of the loaded list, which is the same list object the
            // activity filled.
            return imageUrlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @SuppressLint({"ClickableViewAccessibility", "NewApi", "WrongConstant"})
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and added to the container explicitly at the end,
            // because PagerAdapter leaves adding the view to the adapter.
            @SuppressLint({"MissingInflatedId", "LocalSuppress"}) View view = layoutInflater.inflate(R.layout.viewpager_adapter_layout, container, false);
            speedDialView = view.findViewById(R.id.speedDial);
            picImageView = view.findViewById(R.id.imageIVpicVP);
            // The position tag lets the actions find the visible page later through
            // findViewWithTag(getCurrentItem()). The pager keeps neighbouring pages alive, and the
            // shared picImageView field may point at one of those instead.
            picImageView.setTag(position);
            imageLinearLayout = view.findViewById(R.id.imageLinearLayout);
            // Picasso loads the page's URL asynchronously, so the ImageView has no bitmap until
            // the load finishes.
            Picasso.get().load(imageUrlList.get(position).getImage()).into(picImageView);
            // Each freshly inflated page gets its own download and share items.
            speedDialView.addActionItem(
                    new SpeedDialActionItem.Builder(R.id.fab_download, R.drawable.ic_download)
                            .create());
            speedDialView.addActionItem(
                    new SpeedDialActionItem.Builder(R.id.fab_share, R.drawable.ic_share)
                            .create());


            // The listener is created per page but uses the activity's viewPager to pick its
            // image, so it acts on the page currently shown rather than the page that created it.
            speedDialView.setOnActionSelectedListener(new SpeedDialView.OnActionSelectedListener() {
                @Override
                public boolean onActionSelected(SpeedDialActionItem speedDialActionItem) {
                    speedDialView.show();


                    switch (speedDialActionItem.getId()) {
                        case R.id.fab_share:

                            // Sharing asks for confirmation first. Only Yes does the work; No just
                            // closes the dialog.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(true);
                            builder.setTitle("Share Permission");
                            builder.setMessage("Do you want to share this status?");
                            builder.setPositiveButton(R.string.yes,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            // The page is looked up when Yes is pressed, so the
                                            // image shared is whichever page is visible at that
                                            // moment, even if the user swiped after opening the
                                            // dialog.
                                            picImageView = viewPager.findViewWithTag(viewPager.getCurrentItem());
                                            // Until Picasso has loaded this page, the drawable may
                                            // be absent or not a bitmap: there is nothing to share.
                                            if (!(picImageView.getDrawable() instanceof BitmapDrawable)) {
                                                Toast.makeText(context, "Image not loaded yet", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            Bitmap bitmap = ((BitmapDrawable) picImageView.getDrawable()).getBitmap();
                                            // insertImage returns null when the MediaStore insert
                                            // fails.
                                            String urlImage = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "some-title", null);
                                            Log.d("ImageDrawableBitmap", picImageView + "");
                                            if (urlImage == null) {
                                                Toast.makeText(context, "Could not share", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            // insertImage returns a content URI string. It is sent
                                            // as EXTRA_STREAM with a read grant so that the chosen
                                            // app can open it.
                                            Uri uri = Uri.parse(urlImage);
                                            Log.d("ImageDrawableBitmap", uri + "   uri");
                                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                            shareIntent.setType("image/*");
                                            // createChooser shows the app picker titled "Quote" on
                                            // every share.
                                            context.startActivity(Intent.createChooser(shareIntent, "Quote"));
                                        }
                                    });
                            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();

                            break;


                        // Saving stores the bitmap twice: once through MediaStore.insertImage, and
                        // once as a JPEG file in the "Mehndi Designs" folder that is then
                        // registered with MediaStore by path.
                        case R.id.fab_download:

                            // checkFolder and the mkdirs call below both ensure the folder exists;
                            // mkdirs also creates any missing parent folders.
                            checkFolder();
                            picImageView = viewPager.findViewWithTag(viewPager.getCurrentItem());
                            if (!(picImageView.getDrawable() instanceof BitmapDrawable)) {
                                Toast.makeText(ViewPagerActivity.this, "Image not loaded yet", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            Bitmap bitmap = ((BitmapDrawable) picImageView.getDrawable()).getBitmap();
                            // If this insert returns null, the download stops with a toast and no
                            // file is written.
                            String savedImage = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "some title", null);
                            if (savedImage == null) {
                                Toast.makeText(ViewPagerActivity.this, "Could not save", Toast.LENGTH_LONG).show();
                                break;
                            }
                            // The pattern ddMMyyyy_HHmmss gives a 15-character stamp, so names
                            // look like "fav" plus the stamp plus ".JPG". Two saves in the same
                            // second get the same name, and the earlier file is deleted before the
                            // new one is written.
                            String timestamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
                            String imageFileName = "fav" + timestamp + ".JPG";
                            File newImg = new File(Environment.getExternalStorageDirectory() + "/Mehndi Designs/");
                            if (!newImg.exists()) {
                                newImg.mkdirs();
                            }
                            File image = new File(newImg, imageFileName);
                            if (image.exists()) image.delete();
                            try {
                                FileOutputStream out = new FileOutputStream(image);
                                // Quality 20 is a low setting on JPEG's 0 to 100 scale. It affects
                                // only this file copy, not the image insertImage stored.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 20, out);
                                out.flush();
                                out.close();


                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(ViewPagerActivity.this, "Could not save", Toast.LENGTH_LONG).show();
                                break;
                            }

                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, "title");
                            values.put(MediaStore.Images.Media.DESCRIPTION, "description");
                            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
                            // The bucket id is the hash of the lowercased folder path, and the
                            // display name is the lowercased folder name, so all saves share one
                            // album. The "_data" column records where the file was written.
                            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, image.getParent()
                                    .toLowerCase(Locale.US).hashCode());
                            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, image.getParentFile().getName()
                                    .toLowerCase(Locale.US));
                            values.put("_data", image.getAbsolutePath());

                            ContentResolver cr = getContentResolver();
                            // Adds a second gallery entry for the JPEG file. The success toast
                            // follows whether or not insert returned a URI.
                            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


                            Toast.makeText(ViewPagerActivity.this, "Saved to Gallery", Toast.LENGTH_LONG).show();

                            break;

                    }
                    // Returning false tells the speed-dial to close its menu after the action
                    // runs.
                    return false;
                }
            });
            container.addView(view);

            return view;
        }



    }
}
