/*
 * Window of length elements over a parent zzep, starting at offset. Reads, nested windows and the
 * e()/j() bounds all shift by offset into the parent.
 */
package app.fitness;

import com.google.android.gms.internal.fitness.zzeh;
import com.google.android.gms.internal.fitness.zzep;

public final class ImmutableSubList extends zzep {
    public final transient int offset;
    public final transient int length;
    public final zzep parentList;

    /**
     * The third argument is stored as the window length, not as an end position.
     */
    public ImmutableSubList(zzep list, int fromIndex, int toIndex) {
        this.parentList = list;
        this.offset = fromIndex;
        this.length = toIndex;
    }

    @Override
    public final Object[] d() {
        return this.parentList.d();
    }

    @Override
    public final int e() {
        return this.parentList.e() + this.offset;
    }

    @Override
    public final Object get(int index) {
        zzeh.a(index, this.length);
        return this.parentList.get(index + this.offset);
    }

    @Override
    public final int j() {
        return this.parentList.e() + this.offset + this.length;
    }

    /**
     * The offset is added here so the new window sits directly on the parent; with offset 2,
     * subList(1, 3) asks the parent for 3 to 5.
     */
    @Override
    public final zzep subList(int fromIndex, int toIndex) {
        zzeh.c(fromIndex, toIndex, this.length);
        zzep listVar = this.parentList;
        int i = this.offset;
        return listVar.subList(fromIndex + i, toIndex + i);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
