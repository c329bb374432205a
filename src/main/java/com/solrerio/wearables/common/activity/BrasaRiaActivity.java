/*
 * Shows the faces of one category in a horizontal list that snaps to items. onCreate connects the
 * views and an empty shared list to FaceAdapter, then starts LoadFacesTask. That task reads the
 * faces for the category_id extra off the main thread, then on the main thread appends them,
 * refreshes the adapter, hides the progress view and shows the list. Taps and long taps on a face
 * go to listeners that receive the view holder and the adapter.
 */
package com.solrerio.wearables.common.activity;

import android.support.v7.widget.LinearSnapHelper;

import app.resources.IdResources;
import app.resources.LayoutIds;
import app.room.dao.FaceDao;
import app.room.dao.FaceDaoImpl;
import app.ui.bindings.FaceImageBinding;
import app.brasaria.SavedFaceClickListener;
import app.brasaria.SavedFaceLongClickListener;
import app.brasaria.BrasaRiaPreDrawListener;

import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.activity.WearableActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dagger.android.AndroidInjection;

import com.solrerio.wearables.datastore.room.model.Face;

import java.util.ArrayList;
import java.util.List;

public class BrasaRiaActivity extends WearableActivity {

    public FaceDao faceSource;

    public TextView headerView;
    public RecyclerView recyclerView;
    public View progressView;
    public FaceAdapter adapter;
    public List<Face> faces;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // dagger.android expects injection before super.onCreate, so dependencies are in place
        // before any lifecycle work runs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_saved_faces);
        headerView = (TextView) findViewById(IdResources.header);
        progressView = findViewById(IdResources.progress);
        recyclerView = (RecyclerView) findViewById(IdResources.recycler_view);
        headerView.setText(getIntent().getStringExtra("category_name"));
        faces = new ArrayList<>();
        // The adapter keeps this same list object, so faces added to it later are what the adapter
        // shows after notifyDataSetChanged.
        adapter = new FaceAdapter(faces);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.getViewTreeObserver().addOnPreDrawListener(new BrasaRiaPreDrawListener(this));
        // LinearSnapHelper settles each scroll with one item centred.
        new LinearSnapHelper().attachToRecyclerView(recyclerView);

        new LoadFacesTask().execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both onPause and onResume rebind every item, which sets each thumbnail again in
        // onBindViewHolder.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    public static List<Face> loadFaces(BrasaRiaActivity activity) {
        // A missing extra gives -1. faceSource must be a FaceDaoImpl, because the query goes
        // through that class.
        long categoryId = activity.getIntent().getLongExtra("category_id", -1);
        return ((FaceDaoImpl) activity.faceSource).getFacesByCategoryId(categoryId);
    }

    public static RecyclerView getRecyclerView(BrasaRiaActivity activity) {
        return activity.recyclerView;
    }

    public static View getProgressView(BrasaRiaActivity activity) {
        return activity.progressView;
    }

    /**
     * Returns false for any binding and position.
     */
    public boolean onFaceLongClick(FaceImageBinding binding, int position) {
        return false;
    }

    public class FaceAdapter extends RecyclerView.Adapter {

        public class FaceViewHolder extends RecyclerView.ViewHolder {

            public final FaceImageBinding binding;

            public final FaceAdapter faceAdapter = FaceAdapter.this;

            public static FaceImageBinding getBinding(FaceViewHolder holder) {
                return holder.binding;
            }

            public FaceViewHolder(FaceImageBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // Both listeners receive this holder and the enclosing adapter; they are set once
                // per holder, not on every bind.
                binding.imageView.setOnClickListener(new SavedFaceClickListener(this, FaceAdapter.this));
                binding.imageView.setOnLongClickListener(new SavedFaceLongClickListener(this, FaceAdapter.this));
            }
        }

        public final List<Face> faces;

        public final BrasaRiaActivity activity = BrasaRiaActivity.this;

        public FaceAdapter(List<Face> faces) {
            this.faces = faces;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FaceAdapter.FaceViewHolder((FaceImageBinding) DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), LayoutIds.face_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final FaceImageBinding binding = ((FaceViewHolder) holder).binding;
            final Face face = faces.get(position);
            binding.setFace(face);
            // Applies the face binding right away, before the thumbnail drawable is set directly
            // on the image view.
            binding.executePendingBindings();
            binding.imageView.setImageDrawable(face.getThumbnailDrawable(BrasaRiaActivity.this));
        }

        @Override
        public int getItemCount() {
            return faces.size();
        }
    }

    private class LoadFacesTask extends AsyncTask<Void, List<Face>, List<Face>> {

        @Override
        public List<Face> doInBackground(Void... v) {
            // Runs on a worker thread, which keeps the database read off the main thread.
            return loadFaces(BrasaRiaActivity.this);
        }

        @Override
        public void onPostExecute(List<Face> faces) {
            super.onPostExecute(faces);
            // Runs on the main thread. Appending to the shared list instead of replacing it keeps
            // the adapter's reference valid.
            BrasaRiaActivity.this.faces.addAll(faces);
            adapter.notifyDataSetChanged();
            // Only at this point does the list replace the progress view and take focus.
            getProgressView(BrasaRiaActivity.this).setVisibility(View.GONE);
            getRecyclerView(BrasaRiaActivity.this).setVisibility(View.VISIBLE);
            getRecyclerView(BrasaRiaActivity.this).requestFocus();
        }
    }
}
