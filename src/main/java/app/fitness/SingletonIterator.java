/*
 * Iterator that yields its single value once: consumed flips on the first next(), after which
 * hasNext() is false and next() throws NoSuchElementException. A null value is yielded like any
 * other.
 */
package app.fitness;

import com.google.android.gms.internal.fitness.zzff;

import java.util.NoSuchElementException;

public final class SingletonIterator extends zzff {
    public final Object value;
    public boolean consumed;

    public SingletonIterator(Object value) {
        this.value = value;
    }

    @Override
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override
    public final Object next() {
        if (!this.consumed) {
            this.consumed = true;
            return this.value;
        }
        throw new NoSuchElementException();
    }
}
