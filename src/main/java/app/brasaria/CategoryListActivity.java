/*
 * Lists categories with their sizes on a round wearable list and lets the user open, create, edit
 * or delete them, or, when launched with a face, choose a category for that face. The view model's
 * live list feeds CategoryListObserver, which refills the same list object that CategoryAdapter
 * holds; the adapter adds a trailing "new category" row. Row taps and long presses go through
 * listener classes that call back into this activity, and deletes and face saves run in
 * AsyncTasks. Subclasses supply only the placeholder icon for categories without an image.
 */
package app.brasaria;

import android.support.v4.app.FragmentActivity;
import app.di.root.WatchFaceUtils;
import android.support.v7.widget.LinearSnapHelper;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.InsetDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.wear.widget.WearableLinearLayoutManager;
import android.support.wear.widget.WearableRecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.resources.AppDrawables;
import app.resources.IdResources;
import app.resources.LayoutIds;
import app.resources.StringRes;
import app.ui.bindings.CategorySizeItemBinding;
import app.room.dao.CategoryDao;
import app.room.dao.FaceDao;
import app.watchface.BitmapUtils;

import dagger.android.AndroidInjection;

import com.solrerio.wearables.common.activity.ConfirmationActivity;
import com.solrerio.wearables.common.activity.BrasaRiaActivity;
import com.solrerio.wearables.common.activity.dialog.CategoryEntryDialogActivity;
import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.datastore.room.model.tuple.CategorySizeTuple;
import com.solrerio.wearables.datastore.room.viewmodel.CategoryListViewModel;

import java.util.ArrayList;
import java.util.List;

public abstract class CategoryListActivity extends FragmentActivity {
    private static final String TAG = CategoryListActivity.class.getSimpleName();

    /**
     * These three fields are filled by CategoryListActivityInjector; database deletes categories
     * and faceDao stores faces.
     */
    public CategoryDao                database;
    public FaceDao                    faceDao;
    public ViewModelProvider.Factory  viewModelFactory;

    public CategoryAdapter          adapter;
    /**
     * Shared with the adapter and mutated in place by CategoryListObserver; replacing this
     * reference would detach the adapter from later updates.
     */
    public List<CategorySizeTuple>  categories;
    /**
     * Non-null only when the starting intent carries a "face" extra, which switches taps from
     * browsing to choosing a category for that face.
     */
    public Face                     face;
    public WearableRecyclerView     recyclerView;
    public CategoryListViewModel    viewModel;
    public ProgressBar              progressBar;
    public TextView                 headerText;

    /**
     * Drawable resource shown, inset by 10 px, for a category that has no image data.
     */
    public abstract int getPlaceholderIconRes();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes first because viewModelFactory, used below, is filled by it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_category);

        headerText = (TextView) findViewById(IdResources.header);
        progressBar = (ProgressBar) findViewById(IdResources.progress);
        recyclerView = (WearableRecyclerView) findViewById(IdResources.recycler_view);

        face = getIntent().getParcelableExtra("face");

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CategoryListViewModel.class);

        if (face != null) {
            headerText.setText(StringRes.choose_category);
        }
        // The observer is registered before the current value is read; once it is delivered, the
        // observer replaces the list contents anyway.
        viewModel.getCategorySizes().observe(this, new CategoryListObserver(this));
        categories = viewModel.getCategorySizes().getValue();
        // Before the first load the value can be null; an empty list still lets the adapter show
        // the "new category" row.
        if (categories == null) {
            categories = new ArrayList<>();
        }
        adapter = new CategoryAdapter(categories);

        // CenterFadeLayoutManager fades rows that are away from the vertical center, and the snap
        // helper settles scrolling on a single row.
        WearableLinearLayoutManager layoutManager = new WearableLinearLayoutManager(this, new CenterFadeLayoutManager(this, this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setEdgeItemsCenteringEnabled(true);
        recyclerView.addOnScrollListener(new CategoryHeaderScrollListener(this));
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
    }

    /**
     * Opens the category's contents in BrasaRiaActivity, passing its id and name as extras.
     */
    public void openBrasaRia(long id, String name) {
        Intent intent = new Intent(this, BrasaRiaActivity.class);
        intent.putExtra("category_id", id);
        intent.putExtra("category_name", name);
        startActivity(intent);
    }

    public void deleteCategory(CategorySizeTuple tuple) {
        // The delete runs on a background thread; this activity does not edit its list, so the
        // screen changes only when the observer receives a new list.
        new DeleteCategoryTask(tuple.getId()).execute();
    }

    public void openCategoryEntry() {
        // Request code 1 is the one onActivityResult matches to scroll to the newly created
        // category.
        startActivityForResult(new Intent(this, CategoryEntryDialogActivity.class), 1);
    }

    /**
     * Static accessors used by the listener classes in this package.
     */
    public static List<CategorySizeTuple> getCategories(CategoryListActivity activity) {
        return activity.categories;
    }

    public static CategoryAdapter getAdapter(CategoryListActivity activity) {
        return activity.adapter;
    }

    public static ProgressBar getProgressBar(CategoryListActivity activity) {
        return activity.progressBar;
    }

    public static WearableRecyclerView getRecyclerView(CategoryListActivity activity) {
        return activity.recyclerView;
    }

    public static TextView getHeaderText(CategoryListActivity activity) {
        return activity.headerText;
    }

    public static Face getFace(CategoryListActivity activity) {
        return activity.face;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1: {
                WatchFaceUtils.logSelectContent(this, CategoryListActivity.class.getSimpleName(), "category_added");
                // Example: with rows Animals, Cars and Zoo and the new name Birds, the loop stops
                // at 1 because Cars is not less than Birds. A name after every row leaves catPos
                // at size, the "new category" row. compareTo is case-sensitive, so uppercase names
                // sort before lowercase ones.
                int catPos = 0;

                long id = data.getLongExtra("id", 0L);
                String name = data.getStringExtra("name");

                // find the position of the new category in the name-ordered list
                while (categories.size() > catPos && categories.get(catPos).getName().compareTo(name) < 0) {
                    catPos++;
                }
                // scroll to new category
                recyclerView.smoothScrollToPosition(catPos);
                break;
            }
        }
    }

    /**
     * Removes a category by id off the main thread; it holds only the id, not the tuple.
     */
    public class DeleteCategoryTask extends AsyncTask<Void, Void, Void> {
        public long categoryId;

        @Override
        public Void doInBackground(Void... params) {
            database.deleteById(categoryId);
            return null;
        }

        public DeleteCategoryTask(long id) {
            categoryId = id;
        }
    }


    /**
     * Supplies the rows of the long-press options dialog, each a label with a start-side icon,
     * from a text array and a matching typed array of drawables.
     */
    class CategoryDialogAdapter extends ArrayAdapter<String> {
        public CharSequence[] labels;
        public int[] iconIds;
        public LayoutInflater inflater;

        @SuppressWarnings("ResourceType")
        public CategoryDialogAdapter(Context context, int textRes, int iconRes) {
            super(context, 0);
            labels = context.getResources().getTextArray(textRes);
            TypedArray icons = context.getResources().obtainTypedArray(iconRes);
            // Icon entries that are not resources become -1. The icon array must be at least as
            // long as the label array, since getView indexes both by position.
            iconIds = new int[icons.length()];
            for (int i = 0 ; i < icons.length(); i++) {
                iconIds[i] = icons.getResourceId(i, -1);
            }
            // The ids are copied out before the TypedArray is recycled.
            icons.recycle();

            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The row count comes from the labels alone.
            return labels.length;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // A platform dialog row layout is reused, so its text view is found by
                // android.R.id.text1.
                view = inflater.inflate(android.R.layout.select_dialog_item, parent, false);
            }
            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            textView.setText(labels[position]);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconIds[position], 0, 0, 0);
            // 12 dp is converted to pixels for the gap between icon and label, for example 18 px
            // at density 1.5.
            textView.setCompoundDrawablePadding((int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics()));

            return view;
        }
    }

    /**
     * Saves the activity's face after a category was chosen, then closes the activity together
     * with those below it of the same affinity, and shows a confirmation naming the category.
     */
    protected class SaveFaceTask extends AsyncTask<Face, Void, Void> {
        public String name;

        public SaveFaceTask(String name) {
            this.name = name;
        }

        @Override
        public Void doInBackground(Face... params) {
            // The face passed to execute is not read; the activity's own face field, already given
            // its category id, is inserted.
            faceDao.insert(face);
            return null;
        }

        @Override
        public void onPostExecute(Void ret) {
            super.onPostExecute(ret);
            // This runs on the main thread after the insert, so the confirmation starts only once
            // the face is stored.
            finishAffinity();
            Intent startIntent = new Intent(CategoryListActivity.this, ConfirmationActivity.class);
            startIntent.putExtra("type", 0);
            startIntent.putExtra("message", getString(StringRes.saved_to_category, name));
            startActivity(startIntent);
        }
    }

    /**
     * Binds the shared category list plus one trailing "new category" row. The stable ids are the
     * category ids, with -1 for the extra row, so category ids must be unique and never -1.
     */
    class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        public final List<CategorySizeTuple> categories;
        // Outer activity, used by the item listeners.
        final CategoryListActivity activity = CategoryListActivity.this;

        public CategoryAdapter(List<CategorySizeTuple> categories) {
            this.categories = categories;
            setHasStableIds(true);
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final CategorySizeItemBinding binding = DataBindingUtil.inflate(inflater, LayoutIds.category_item, parent, false);
            return new CategoryViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            final CategorySizeItemBinding binding = holder.binding;
            final CategorySizeTuple item;
            // Any position past the real categories is the extra row, represented by an in-memory
            // tuple with id -1.
            if (position >= categories.size()) {
                item = new CategorySizeTuple(-1L, getString(StringRes.new_category));
                InsetDrawable drawable = new InsetDrawable(getDrawable(AppDrawables.ic_new_category), 4);
                binding.thumbnail.setImageDrawable(drawable);
            } else {
                item = categories.get(position);
                // Stored image bytes are decoded into the thumbnail; without them the subclass
                // placeholder is shown.
                if (item.getImageData() != null) {
                    binding.thumbnail.setImageBitmap(BitmapUtils.decodeBitmap(item.getImageData()));
                } else {
                    InsetDrawable drawable = new InsetDrawable(getDrawable(getPlaceholderIconRes()), 10);
                    binding.thumbnail.setImageDrawable(drawable);
                }
            }
            binding.setItem(item);
            binding.executePendingBindings();
            // Every row is bound at half opacity; CenterFadeLayoutManager raises the centered row
            // to full opacity after layout.
            binding.getRoot().setAlpha(0.5f);
        }

        @Override
        public int getItemCount() {
            return categories.size() + 1;
        }

        @Override
        public long getItemId(int position) {
            // This must agree with the item that onBindViewHolder shows at the same position.
            return (position < categories.size()) ? categories.get(position).getId() : -1L;
        }

        /**
         * Provide a reference to the views for each data item.
         */
        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public final CategorySizeItemBinding binding;
            // Owning adapter, used by the item listeners.
            final CategoryAdapter adapter = CategoryAdapter.this;

            /**
             * Listeners are attached once per holder and read the current item from the binding
             * when fired, so rebinding needs no new listeners.
             */
            public CategoryViewHolder(CategorySizeItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                binding.getRoot().setOnClickListener(new CategoryItemClickListener(this, CategoryAdapter.this));
                binding.getRoot().setOnLongClickListener(new CategoryLongClickListener(this, CategoryAdapter.this));
            }

            public static CategorySizeItemBinding getBinding(CategoryViewHolder holder) {
                return holder.binding;
            }
        }
    }
}
