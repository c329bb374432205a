/*
 * Single-instance Dagger members injector that injects nothing and throws NullPointerException on
 * a null target.
 */
package consumers;

import dagger.MembersInjector;

public enum NonNullConsumer implements MembersInjector<Object> {

    INSTANCE;

    @Override
    public void injectMembers(Object o) {
      if(o == null) {
          throw new NullPointerException();
      }
    }
}
