/*
 * One conversion step from an OkHttp RequestBody to another.
 */
package alnolia

import okhttp3.RequestBody

/**
 * Converts a request body before it is sent.
 */
interface BodyConverter {
    fun convert(value: RequestBody): RequestBody
}
