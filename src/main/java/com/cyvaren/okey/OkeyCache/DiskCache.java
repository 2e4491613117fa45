/*
 * Wraps a DiskLruCache so callers see only its own editor and snapshot types, and lower-cases
 * every key with Locale.US before it reaches the cache. A writer calls edit, writes each value
 * through newOutputStream, then calls commit or abort. A reader calls get, reads through getStream
 * and then closes the snapshot. The constructor is private, so open is the only way to get an
 * instance.
 */
package com.cyvaren.okey.OkeyCache;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * A disk LRU cache whose keys are taken in lower case, as the underlying cache accepts only
 * [a-z0-9_-]{1,64}: "sahteOkey" and "sahteokey" name the same entry.
 */
public class DiskCache {
    private final DiskLruCache cache;

    private DiskCache(DiskLruCache cache) {
        this.cache = cache;
    }

    /**
     * valueCount fixes how many streams each entry has, so the index given to newOutputStream and
     * getStream runs from 0 to valueCount - 1; maxSize is the byte limit past which
     * least-recently-used entries are evicted.
     */
    public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new DiskCache(DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    /**
     * Null when another edit of the same entry is in progress.
     */
    public DiskCacheEditor edit(String key) throws IOException {
        DiskLruCache.Editor editor = cache.edit(toKey(key));
        return editor == null ? null : new DiskCacheEditor(editor);
    }

    /**
     * Null when there is no readable entry for key.
     */
    public DiskCacheSnapshot get(String key) throws IOException {
        DiskLruCache.Snapshot snapshot = cache.get(toKey(key));
        return snapshot == null ? null : new DiskCacheSnapshot(snapshot);
    }

    public void flush() throws IOException {
        cache.flush();
    }

    private static String toKey(String key) {
        return key.toLowerCase(Locale.US);
    }

    public static class DiskCacheEditor {
        private final DiskLruCache.Editor editor;

        private DiskCacheEditor(DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return editor.newOutputStream(index);
        }

        public void commit() throws IOException {
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }

    public static class DiskCacheSnapshot {
        private final DiskLruCache.Snapshot snapshot;

        private DiskCacheSnapshot(DiskLruCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        public InputStream getStream(int index) {
            return snapshot.getInputStream(index);
        }

        public void close() {
            snapshot.close();
        }
    }
}
