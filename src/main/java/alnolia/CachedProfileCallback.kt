/*
 * Adapts a graph response into ProfileCallback results: an error goes to onFailure, and a JSON
 * body is cached under the access token and then passed to onSuccess.
 */
package alnolia

class CachedProfileCallback(
    @JvmField val callback: ProfileCallback,
    @JvmField val accessToken: String
) : ResponseCallback {

    override fun onCompleted(response: GraphResult) {
        val error = response.error
        val json = response.jsonObject
        if (error != null) {
            callback.onFailure(error.exception)
            return
        }
        // A response with neither an error nor JSON throws here.
        if (json == null) {
            throw IllegalStateException("Required value was null.")
        }
        // Cache the result under the access token before reporting success
        ProfileCache.cache.put(accessToken, json)
        callback.onSuccess(json)
    }
}
