/*
 * Generic single-value callback, plus a tag interface and an abstract base exposing its consumer.
 */
package callbacks;

public interface Consumer<T> {

    void accept(T t);

    interface Tag<T> { }

    abstract class ConsumerBase<T> implements Tag<T> {

        public abstract Consumer<T> getConsumer();

        public abstract void accept(T t);
    }
}
