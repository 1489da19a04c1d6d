/*
 * Callback that receives progress as an amount so far against a total.
 */
package alnolia;

public interface ProgressListener {
    void onProgress(long progress, long total);
}
