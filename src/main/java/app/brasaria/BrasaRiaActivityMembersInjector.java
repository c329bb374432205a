/*
 * Dagger members injector that fills a BrasaRiaActivity's faceSource field with a FaceDao taken
 * from its provider.
 */
package app.brasaria;

import com.solrerio.wearables.common.activity.BrasaRiaActivity;

import app.room.dao.FaceDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrasaRiaActivityMembersInjector implements MembersInjector<BrasaRiaActivity> {

    public final Provider<FaceDao> presenterProvider;

    @Override
    public void injectMembers(BrasaRiaActivity instance){
        if(instance==null){
            throw new NullPointerException("Cannot inject members into a null reference");
        }else{
            // get() runs again on each injection, so each activity instance receives whatever the
            // provider returns at that moment.
            instance.faceSource = this.presenterProvider.get();
        }
    }

    public BrasaRiaActivityMembersInjector(Provider<FaceDao> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }
}
