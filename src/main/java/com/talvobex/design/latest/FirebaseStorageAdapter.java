/*
 * Binds each item of a Firebase query to a grid cell that shows its picture through Picasso. A tap
 * becomes a start of ViewPagerActivity with the category, the tapped position and a click flag.
 * The hosting context must be a MehndiActivity, because every data change hides that activity's
 * progress bar through a cast; any other context throws ClassCastException there.
 */
package com.talvobex.design.latest;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.squareup.picasso.Picasso;

/**
 * The grid of MehndiActivity: one picture per item of the category node; a tap opens the design in
 * ViewPagerActivity.
 */
public class FirebaseStorageAdapter extends FirebaseRecyclerAdapter<MainStorageModel, FirebaseStorageAdapter.StorageViewHolder> {

    /**
     * Used both to start the viewer and to reach the hosting MehndiActivity.
     */
    Context context;

    public FirebaseStorageAdapter(@NonNull FirebaseRecyclerOptions<MainStorageModel> options, Context context) {
        super(options);
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(@NonNull final StorageViewHolder holder, int position, @NonNull MainStorageModel model) {
        // Picasso loads the picture off the main thread and sets it on the cell when done.
        Picasso.get().load(model.getImage()).into(holder.picImageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MehndiActivity writes the category to "my-pref" for this.
                Intent intent = new Intent(context, ViewPagerActivity.class);
                // Falls back to category 1 when nothing has been stored yet.
                intent.putExtra("category", context.getSharedPreferences("my-pref", Context.MODE_PRIVATE)
                        .getInt("categoryInt", 1));
                // Read at tap time rather than taken from the bound position, so the index still
                // matches if items moved after binding. The viewer uses it to pick its page.
                intent.putExtra("urlImage", holder.getAdapterPosition());
                intent.putExtra("clickValue", true);
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public StorageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.storage_adapter_layout, parent, false);
        return new StorageViewHolder(view);
    }

    /**
     * Called by the base adapter once changes from the database have been applied, so the progress
     * bar stays up until the first data arrives.
     */
    @Override
    public void onDataChanged() {
        ((MehndiActivity) context).progressBar.setVisibility(View.GONE);
    }

    public static class StorageViewHolder extends RecyclerView.ViewHolder {
        ImageView picImageView;

        public StorageViewHolder(@NonNull View itemView) {
            super(itemView);
            // The picture view of each cell, looked up once per holder rather than on every bind.
            picImageView = itemView.findViewById(R.id.imageIVpic);
        }
    }
}
