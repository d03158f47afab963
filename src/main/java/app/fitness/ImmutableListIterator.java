/*
 * Bidirectional iterator over a zzep list, where index is the position that next() returns and
 * stays between 0 and the size read at construction.
 */
package app.fitness;

import com.google.android.gms.internal.fitness.zzeh;
import com.google.android.gms.internal.fitness.zzep;
import com.google.android.gms.internal.fitness.zzfg;

import java.util.NoSuchElementException;

public final class ImmutableListIterator extends zzfg {
    public final zzep list;
    public final int size;
    public int index;

    public ImmutableListIterator(zzep list, int index) {
        int size;
        this.list = list;
        size = list.size();
        zzeh.b(index, size);
        this.size = size;
        this.index = index;
    }

    public final Object elementAt(int i) {
        return this.list.get(i);
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    /**
     * next() returns get(index) and then moves forward, while previous() moves back first. On a
     * 3-element list, next() followed by previous() returns element 0 both times and leaves index
     * at 0.
     */
    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.index;
            this.index = i + 1;
            return elementAt(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.index - 1;
            this.index = i;
            return elementAt(i);
        }
        throw new NoSuchElementException();
    }

    /**
     * This is -1 at the start, as the ListIterator contract requires.
     */
    @Override
    public final int previousIndex() {
        return this.index - 1;
    }
}
