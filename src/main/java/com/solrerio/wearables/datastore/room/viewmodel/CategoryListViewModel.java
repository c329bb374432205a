/*
 * Exposes the per-category size list as LiveData, fetched once from the DAO when the model is
 * built. The constructor casts the DAO to CategoryDaoImpl, so any other implementation throws
 * ClassCastException.
 */
package com.solrerio.wearables.datastore.room.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import app.room.dao.CategoryDao;
import app.room.dao.CategoryDaoImpl;

import com.solrerio.wearables.datastore.room.model.tuple.CategorySizeTuple;

import java.util.List;

public class CategoryListViewModel extends ViewModel {
    public LiveData<List<CategorySizeTuple>> categorySizes;

    public CategoryListViewModel(CategoryDao categoryDao) {
        categorySizes = ((CategoryDaoImpl) categoryDao).getCategorySizes();
    }

    public LiveData<List<CategorySizeTuple>> getCategorySizes() {
        return categorySizes;
    }

}
