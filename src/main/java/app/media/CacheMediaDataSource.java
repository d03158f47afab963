/*
 * Serves media bytes from a FileCache that a background loader fills. getSize waits for the
 * loader's total length, readAt blocks until the file has grown past the requested position, and
 * close releases the file and drops the session. Both waits sleep on cache.lock, and -2147483648L
 * marks a length not yet known.
 */
package app.media;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import cache.FileCache;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheMediaDataSource extends MediaDataSource {

    public final Context context;
    /**
     * Shared by all instances; close removes the entry keyed by source.cl().
     */
    public static final ConcurrentHashMap sessions = new ConcurrentHashMap();
    public final com.bykv.vk.openvk.IlO.IlO.IlO.EO.a_2 source;
    /**
     * Set by the first getSize that passes its guard and returned unchanged afterwards, even when
     * it is -1.
     */
    public long cachedLength = -2147483648L;
    public final FileCache cache;

    public CacheMediaDataSource(Context context, com.bykv.vk.openvk.IlO.IlO.IlO.EO.a_2 source) {
        this.context = context;
        this.source = source;
        cache = new FileCache(source);
    }

    /**
     * Failures while closing or touching the files are swallowed; closed is set regardless, which
     * makes readAt's wait loop exit.
     */
    @Override
    public final void close() {
        source.zPa();
        FileCache cache = this.cache;
        if (cache != null) {
            try {
                if (!cache.closed) {
                    cache.accessFile.close();
                }
                File tempFile = cache.tempFile;
                if (tempFile != null) {
                    tempFile.setLastModified(System.currentTimeMillis());
                }
                File cacheFile = cache.cacheFile;
                if (cacheFile != null) {
                    cacheFile.setLastModified(System.currentTimeMillis());
                }
            } catch (Throwable ignored) {
            }
            cache.closed = true;
        }
        sessions.remove(source.cl());
    }

    @Override
    public final long getSize() throws IOException {
        if (cachedLength == -2147483648L) {
            // A null context or an empty source.zPa() returns -1 without caching, so later calls
            // try again.
            if (context != null && !TextUtils.isEmpty(source.zPa())) {
                long length = -1L;
                if (cache.cacheFile.exists()) {
                    cache.contentLength = cache.cacheFile.length();
                    length = cache.contentLength;
                } else {
                    // Wait up to about 20 s for the loader to report the total length
                    synchronized (cache.lock) {
                        // waited grows by 15 per 5 ms wait, so the loop gives up after 1334 rounds
                        // unless the loader signals sooner; length then stays -1.
                        int waited = 0;
                        do {
                            if (cache.contentLength != -2147483648L) {
                                length = cache.contentLength;
                                break;
                            }
                            waited += 15;
                            try {
                                cache.lock.wait(5L);
                            } catch (InterruptedException e) {
                                throw new IOException("total length InterruptException");
                            }
                        } while (waited <= 20000);
                    }
                }
                cachedLength = length;
            } else return -1;
        }
        return cachedLength;
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        int read = -1;
        try {
            // A position equal to the known total length is the end of the data and returns -1
            // without reading.
            if (position != cache.contentLength) {
                int waited = 0;
                int count = 0;
                // Read once enough data is on disk, otherwise wait for the loader
                while (!cache.closed) {
                    synchronized (cache.lock) {
                        File cacheFile = cache.cacheFile;
                        // Readable bytes end at the finished cache file's length, or at the temp
                        // file's length while loading; with 4096 bytes on disk, position 4095
                        // reads but position 4096 waits.
                        if (position < (cacheFile.exists() ? cacheFile.length() : cache.tempFile.length())) {
                            cache.accessFile.seek(position);
                            count = cache.accessFile.read(buffer, offset, size);
                        } else {
                            waited += 33;
                            cache.lock.wait(33L);
                        }
                    }
                    if (count > 0) {
                        read = count;
                        break;
                    }
                    // This runs only when nothing was read, so bytes already on disk are served
                    // before this failure is raised.
                    if (cache.task.IlO() && cache.status != -100 && (!cache.succeeded || cache.contentLength == -1L)) {
                        throw new IOException();
                    }
                    // Each 33 ms wait adds 33, so 607 empty waits end in SocketTimeoutException.
                    if (waited >= 20000) {
                        throw new SocketTimeoutException();
                    }
                }
            }
        } catch (Throwable e) {
            // Any other Throwable, including an InterruptedException from wait, is rethrown as a
            // plain IOException.
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException();
        }
        int length = buffer.length;
        Objects.toString(Thread.currentThread());
        return read;
    }

}
