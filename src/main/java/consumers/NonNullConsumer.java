package consumers;

import c.b_2;

/**
 * Single-element enum, so there is only one shared instance.
 */
public enum NonNullConsumer implements b_2<Object> {

    INSTANCE;

    @Override
    public void a(Object o) {
      if(o == null) {
          // Rejects null and accepts any other value unchanged.
          throw new NullPointerException();
      }
    }
}
