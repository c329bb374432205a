/*
 * Dagger members injector that fills both face fields of FsBrasaRiaActivity from a single FaceDao
 * provider.
 */
package app.category.activity;

import app.room.dao.FaceDao;

import com.solrerio.wearables.myfaces.fs.activity.FsBrasaRiaActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FsBrasaRiaActivityInjector implements MembersInjector {
	public final Provider<FaceDao> provider;

	public FsBrasaRiaActivityInjector(Provider<FaceDao> repositoryProvider) {
		this.provider = repositoryProvider;
	}

	@Override
	public void injectMembers(Object o) {
		FsBrasaRiaActivity instance = (FsBrasaRiaActivity) o;
		if(instance == null) {
			throw new NullPointerException( "Cannot inject members into a null reference");
		} else {
			instance.faceDao = this.provider.get();
			// get is called a second time, so whether faceDao and faceSource share one instance
			// depends on how the provider is scoped.
			instance.faceSource = this.provider.get();
		}
	}
}
