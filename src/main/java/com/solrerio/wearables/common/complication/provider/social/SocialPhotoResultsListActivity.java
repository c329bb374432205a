/*
 * Shows one source's photos as a scrolling list of thumbnails and loads them a page at a time.
 * onCreate wires a PhotoAdapter and a SocialPhotoResultsAdapter scroll listener to the
 * RecyclerView, marks a load as under way and starts a connection check. Its success listener
 * calls loadMedia, which sends a request for the chosen source with the stored token and the
 * adapter's after cursor. addPhotos appends a returned page, stores the next cursor in after and,
 * through the listener's loading flag, decides whether scrolling may ask for more. The after field
 * and the loading flag are the state these steps share.
 */
package com.solrerio.wearables.common.complication.provider.social;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.activity.WearableActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import app.resources.AppAnimations;
import app.resources.IdResources;
import app.resources.LayoutIds;
import app.resources.StringRes;
import app.social.results.callbacks.FacebookPhotosCallback;
import app.social.results.callbacks.InstagramPhotosCallback;
import app.social.results.callbacks.SocialPhotoResultsAdapter;
import app.social.results.callbacks.SocialPhotoResultsErrorListener;
import app.social.results.callbacks.SocialPhotoResultsMediaListener;
import app.widget.EndlessScrollListener;
import dagger.android.AndroidInjection;

import com.bumptech.glide.Glide;
import com.google.android.gms.wearable.Wearable;
import com.solrerio.wearables.common.api.facebook.FacebookApi;
import com.solrerio.wearables.common.api.instagram.InstagramGraphApi;
import com.solrerio.wearables.common.api.model.PhotoUrls;
import com.solrerio.wearables.common.onboarding.OnboardingActivity;
import com.solrerio.wearables.watchfaces.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the signed-in user's photos of one source ("source" extra) page by page; a tap on a photo
 * downloads it for the complication. Each page is asked for only while the phone is connected.
 */
public class SocialPhotoResultsListActivity extends WearableActivity {

    /**
     * Intent extra naming the source to list; its values are SOURCE_INSTAGRAM and SOURCE_FACEBOOK,
     * as passed by SocialPhotoProviderConfigActivity.openResults.
     */
    public static final String EXTRA_SOURCE = "source";
    public static final int SOURCE_INSTAGRAM = 1;
    public static final int SOURCE_FACEBOOK = 2;

    public InstagramGraphApi instagramApi;
    public FacebookApi facebookApi;

    /**
     * Read once in onCreate. A missing extra gives SOURCE_INSTAGRAM, and loadMedia sends every
     * value other than SOURCE_FACEBOOK to Instagram.
     */
    public int source;
    public SharedPreferences preferences;
    public RecyclerView recyclerView;
    public View progressView;
    public PhotoAdapter adapter;
    public EndlessScrollListener scrollListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_social_photo_results_list);

        source = getIntent().getIntExtra(EXTRA_SOURCE, SOURCE_INSTAGRAM);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        progressView = findViewById(IdResources.progress);
        recyclerView = (RecyclerView) findViewById(IdResources.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new PhotoAdapter();
        // SocialPhotoResultsAdapter is the scroll listener, not the list adapter; it is given the
        // layout manager whose scrolling it watches.
        scrollListener = new SocialPhotoResultsAdapter(this, layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);

        // Set before the first request so that scrolling can't start a second request while the
        // first page is pending; addPhotos lowers it only when a page arrives with a next cursor.
        scrollListener.loading = true;
        checkConnectionAndGetUserMedia();
    }

    /**
     * Asks the data layer for the connected nodes; the media listener loads the next page when
     * the phone is among them.
     */
    public void checkConnectionAndGetUserMedia() {
        // Both listeners hold this activity and run when the node query completes; no photo
        // request is sent from here directly.
        Wearable.getNodeClient(this).getConnectedNodes()
                .addOnSuccessListener(new SocialPhotoResultsMediaListener(this))
                .addOnFailureListener(new SocialPhotoResultsErrorListener(this));
    }

    /**
     * Requests the page after the adapter's cursor from the chosen source.
     */
    public static void loadMedia(SocialPhotoResultsListActivity activity) {
        // after is null until the first page arrives, so the first call asks for the first page
        // and later calls pass the cursor that the last addPhotos stored. A token that was never
        // saved comes back as null and is passed on unchanged.
        if (activity.source == SOURCE_FACEBOOK) {
            String token = activity.preferences.getString(activity.getString(StringRes.pref_facebook_token), null);
            activity.facebookApi.getPhotos(token, "uploaded", "images", activity.adapter.after)
                    .enqueue(new FacebookPhotosCallback(activity));
        } else {
            String token = activity.preferences.getString(activity.getString(StringRes.pref_instagram_token), null);
            // Only the id, media_type and media_url fields of each Instagram item are requested.
            activity.instagramApi.getImages(token, "id,media_type,media_url", activity.adapter.after)
                    .enqueue(new InstagramPhotosCallback(activity));
        }
    }

    /**
     * With fullscreen the message replaces this screen; otherwise it is shown over the list.
     */
    public static void showError(SocialPhotoResultsListActivity activity, int messageRes, boolean fullscreen) {
        // Hidden in both branches, so the spinner is gone whichever way the error is shown.
        activity.progressView.setVisibility(View.GONE);
        if (fullscreen) {
            activity.startActivity(OnboardingActivity.createIntentWithResIds(activity, new int[]{messageRes}));
            activity.overridePendingTransition(AppAnimations.fade_in, AppAnimations.hold);
            // Finishing means that Back from the message screen does not return to this list.
            activity.finish();
        } else {
            // messageRes is a string resource id, used here as the toast text.
            Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show();
        }
    }

    public static PhotoAdapter getAdapter(SocialPhotoResultsListActivity activity) {
        return activity.adapter;
    }

    public static EndlessScrollListener getScrollListener(SocialPhotoResultsListActivity activity) {
        return activity.scrollListener;
    }

    public static View getProgressView(SocialPhotoResultsListActivity activity) {
        return activity.progressView;
    }

    public static SharedPreferences getPreferences(SocialPhotoResultsListActivity activity) {
        return activity.preferences;
    }

    public void openPhoto(PhotoUrls photoUrls) {
        // The download screen gets two sizes of the same photo: the thumbnail URL as it stands and
        // the one returned by getStandardURL.
        Intent intent = new Intent(this, SocialPhotoDownloadActivity.class);
        intent.putExtra(SocialPhotoDownloadActivity.EXTRA_THUMBNAIL_URL, photoUrls.thumbnailUrl);
        intent.putExtra(SocialPhotoDownloadActivity.EXTRA_STANDARD_URL, photoUrls.getStandardURL());
        startActivity(intent);
    }

    /**
     * The photos loaded so far and the cursor of the next page.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

        /**
         * Grows only through addPhotos; an index in this list is the item's RecyclerView position.
         */
        public final List<PhotoUrls> photos = new ArrayList<>();
        /**
         * Cursor of the next page; null before the first page arrives and again once a page comes
         * with no next cursor.
         */
        public String after;

        public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public final ImageView thumbnail;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // getAdapterPosition returns NO_POSITION (-1) while the item's position is not yet
                // known to the adapter, for example during a pending layout; the check keeps
                // photos.get from being called with -1.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    openPhoto(photos.get(position));
                }
            }
        }

        /**
         * Appends a page and keeps the cursor of the one after it.
         */
        public void addPhotos(List<PhotoUrls> page, String after) {
            // start is taken before addAll, so it is the first new position: with 20 photos loaded
            // and a page of 10, items 20 to 29 are reported as inserted.
            int start = photos.size();
            photos.addAll(page);
            this.after = after;
            notifyItemRangeInserted(start, page.size());
            // Without a next cursor the last page is in, so no further page is asked for.
            scrollListener.loading = after == null;
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.photo_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position) {
            // Glide.with(Activity) ties the load to this activity's lifecycle; a recycled holder
            // gets a new load into the same ImageView.
            Glide.with(SocialPhotoResultsListActivity.this)
                    .load(photos.get(position).thumbnailUrl)
                    .into(holder.thumbnail);
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
