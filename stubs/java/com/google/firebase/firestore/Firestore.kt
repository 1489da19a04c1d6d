/*
 * Stand-in for Firebase Firestore (com.google.firebase:firebase-firestore is not served). Only the members
 * the program calls: FirebaseFirestore.getInstance(FirebaseApp).collection(..).document(..)
 * [.collection(..).document(..)].addSnapshotListener(..) -> ListenerRegistration.remove(), and
 * DocumentSnapshot.exists/getString/getLong/getBoolean. A listener reads the document once from the app's
 * database URL (FirebaseOptions.databaseUrl, here the local backend stand-in) as Firestore-REST JSON
 * {"fields":{k:{"stringValue"|"booleanValue"|"integerValue"}}} at <databaseUrl>/firestore/<path>, and
 * delivers the snapshot on the main thread. No writes.
 */
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.firebase.FirebaseApp
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class FirebaseFirestoreException(message: String, val code: Code = Code.UNKNOWN) : Exception(message) {
    enum class Code { OK, NOT_FOUND, UNAVAILABLE, UNKNOWN }
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestore private constructor(internal val baseUrl: String) {
    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, listOf(collectionPath))

    companion object {
        // Reads its server from databaseUrl; the real Firestore uses the app's project ID, not
        // databaseUrl.
        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseFirestore =
            FirebaseFirestore(app.options.databaseUrl.orEmpty().trimEnd('/'))

        @JvmStatic
        fun getInstance(): FirebaseFirestore = getInstance(FirebaseApp.getInstance())
    }
}

class CollectionReference internal constructor(private val db: FirebaseFirestore, private val path: List<String>) {
    fun document(documentPath: String): DocumentReference = DocumentReference(db, path + documentPath)
}

class DocumentReference internal constructor(private val db: FirebaseFirestore, private val path: List<String>) {
    fun collection(collectionPath: String): CollectionReference = CollectionReference(db, path + collectionPath)

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration {
        val active = java.util.concurrent.atomic.AtomicBoolean(true)
        val main = Handler(Looper.getMainLooper())
        // Reads the document once and posts one event; the real Firestore keeps sending events on
        // every change until remove().
        Thread {
            val result: Pair<DocumentSnapshot?, FirebaseFirestoreException?> = try {
                Pair(fetch(), null)
            } catch (e: Exception) {
                Pair(null, FirebaseFirestoreException(e.message ?: "unavailable", FirebaseFirestoreException.Code.UNAVAILABLE))
            }
            main.post { if (active.get()) listener.onEvent(result.first, result.second) }
        }.start()
        return ListenerRegistration { active.set(false) }
    }

    private fun fetch(): DocumentSnapshot {
        if (db.baseUrl.isEmpty()) throw IllegalStateException("no database URL")
        val url = db.baseUrl + "/firestore/" + path.joinToString("/") { URLEncoder.encode(it, "UTF-8") }
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            val code = conn.responseCode
            if (code == 404) return DocumentSnapshot(null)
            if (code != 200) throw IllegalStateException("HTTP $code")
            val text = conn.inputStream.bufferedReader().use { it.readText() }
            return DocumentSnapshot(JSONObject(text).optJSONObject("fields") ?: JSONObject())
        } finally {
            conn.disconnect()
        }
    }
}

class DocumentSnapshot internal constructor(private val fields: JSONObject?) {
    fun exists(): Boolean = fields != null

    /**
     * A field of another type gives null here, whereas Firestore's getString throws.
     */
    fun getString(field: String): String? =
        fields?.optJSONObject(field)?.takeIf { it.has("stringValue") }?.getString("stringValue")

    fun getLong(field: String): Long? =
        fields?.optJSONObject(field)?.takeIf { it.has("integerValue") }?.getString("integerValue")?.toLongOrNull()

    fun getBoolean(field: String): Boolean? =
        fields?.optJSONObject(field)?.takeIf { it.has("booleanValue") }?.getBoolean("booleanValue")
}
