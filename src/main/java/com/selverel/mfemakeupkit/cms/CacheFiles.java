package com.selverel.mfemakeupkit.cms;

import android.text.TextUtils;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class CacheFiles {

    private static void writeTimestamp(File file, long time) throws IOException {
        // A fixed locale keeps the stored digits independent of the device locale, so
        // readTimestamp can parse them.
        String timestampStr = String.format(Locale.CANADA, "%d", time);
        FileUtils.writeStringToFile(file, timestampStr, StandardCharsets.UTF_8);
    }

    /**
     * Write the data and relative timestamp to the local cache.
     *
     * @param cache         the cache from local storage
     * @param timestampFile file holding the timestamp of the data
     * @param data          data in string format
     * @param timestamp     timestamp of the data
     * @throws Throwable describing the error
     */
    static void writeCachedData(File cache, File timestampFile, String data, long timestamp) throws Throwable {
        // A null cache file fails with DiskWrite before anything is written.
        if (cache == null) {
            throw CmsUtils.createError(CmsError.DiskWrite, new Throwable("cached products file missing"));
        }

        // write cache
        try {
            FileUtils.writeStringToFile(cache, data, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw CmsUtils.createError(CmsError.DiskWrite, e);
        }

        // write timestamp
        if (timestampFile == null) {
            throw CmsUtils.createError(CmsError.DiskWrite, new Throwable("cached timestamp file missing"));
        }

        try {
            writeTimestamp(timestampFile, timestamp);
        } catch (IOException e) {
            throw CmsUtils.createError(CmsError.DiskWrite, e);
        }
    }

    /**
     * Read the cached data from local storage.
     *
     * @param cache cache file from local storage
     * @return data in string format
     * @throws Throwable describing the error
     */
    static String readCachedData(File cache) throws Throwable {
        // A null, absent or non-regular file is EmptyCache. A failure while reading is CacheOpen.
        if (null == cache || !cache.exists() || !cache.isFile()) {
            throw CmsUtils.createError(CmsError.EmptyCache);
        }

        // read cache data
        String data = null;
        try {
            data = FileUtils.readFileToString(cache, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw CmsUtils.createError(CmsError.CacheOpen, e);
        }
        return data;
    }

    /**
     * Read the timestamp of the cached data from local storage.
     *
     * @param file timestamp file from local storage
     * @return timestamp of the data, 0 if it cannot be read
     */
    static long readTimestamp(File file) {
        // read timestamp
        long timestamp = 0;
        // A missing file, empty content or content with non-digits (including a minus sign) all
        // yield 0.
        if (null != file && file.exists() && file.isFile()) {
            try {
                String content = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
                if (!TextUtils.isEmpty(content) && TextUtils.isDigitsOnly(content))
                    timestamp = Long.parseLong(content);
            } catch (IOException e) {
                timestamp = 0;
            }
        }
        return timestamp;
    }

    /**
     * Download the file at the url into the cache directory unless a cached copy at least as new
     * as the timestamp exists, and return its path, or null on failure.
     */
    static String getCachedFilePath(URL url, File cacheDir, String filename, long timestamp) {
        if (null == url || null == cacheDir || TextUtils.isEmpty(filename))
            return null;
        try {
            FileUtils.forceMkdir(cacheDir);
            File destFile = new File(cacheDir, filename);
            File requestStampFile = new File(cacheDir, filename + ".timestamp");
            long cachedStamp = readTimestamp(requestStampFile);
            // Downloads when the file is absent, when timestamp is 0 or negative (always refetch),
            // or when it is newer than the stored stamp. With a stored stamp of 100, a request of
            // 100 reuses the file and 101 downloads again.
            if (!destFile.exists() || timestamp <= 0 || timestamp > cachedStamp) {
                HttpFetcher.downloadFile(url, destFile);
                // The stamp is written only after downloadFile returns without throwing.
                writeTimestamp(requestStampFile, timestamp);
            }
            return destFile.getAbsolutePath();
        } catch (IOException ignored) {
            return null;
        }
    }

}
