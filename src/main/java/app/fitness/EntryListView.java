/*
 * Presents an ImmutableArrayStore as a read-only list of map entries, reading keys and values that
 * sit side by side in its elements array.
 */
package app.fitness;

import com.google.android.gms.internal.fitness.zzeh;
import com.google.android.gms.internal.fitness.zzep;

import java.util.AbstractMap;
import java.util.Objects;

public final class EntryListView extends zzep {
    public EntryListView(ImmutableArrayStore delegate) {
        this.storage = delegate;
    } public final ImmutableArrayStore storage;

    /**
     * Entry n pairs elements[2n] with elements[2n+1], so position 3 reads slots 6 and 7; a null
     * key or value throws NullPointerException.
     */
    @Override
    public final Object get(int position) {
        int i = this.storage.size;
        zzeh.a(position, i);
        Objects.requireNonNull(this.storage.elements[position + position]);
        Objects.requireNonNull(this.storage.elements[position + position + 1]);
        return new AbstractMap.SimpleImmutableEntry(this.storage.elements[position + position], this.storage.elements[position + position + 1]);
    }

    @Override
    public final int size() {
        return this.storage.size;
    }
}
