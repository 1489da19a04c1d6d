/*
 * An OkHttp response body that carries only a media type and a length; it reports both but has no
 * content to read.
 */
package alnolia;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class ConvertedResponseBody extends ResponseBody {
    public final long contentLength;
    public final MediaType contentType;

    public ConvertedResponseBody(MediaType mediaType, long length) {
        this.contentType = mediaType;
        this.contentLength = length;
    }

    @Override
    public final long contentLength() {
        return this.contentLength;
    }

    @Override
    public final MediaType contentType() {
        return this.contentType;
    }

    /**
     * Any attempt to read the bytes fails with IllegalStateException, so callers may only inspect
     * the metadata.
     */
    @Override
    public final BufferedSource source() {
        throw new IllegalStateException("Cannot read raw response body of a converted body.");
    }
}
