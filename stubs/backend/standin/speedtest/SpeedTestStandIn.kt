package standin.speedtest

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.charset.StandardCharsets
import java.util.Random
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

/**
 * Stand-in for the speed-test site (speedtest.net) and one of its test servers, which can't be
 * reached from here. It answers the site's API paths the app names (alnolia/SpeedTestApi:
 * speedtest-config.php, speedtest-servers-static.php, api/android/config.php) with a server list
 * that points at itself, and as that server it really moves bytes over loopback: latency.txt,
 * download?bytes=N (N random bytes), and upload.php (reads the posted body). It counts the bytes
 * it sent and received, so a test can check that the app measured real traffic.
 *
 * Use: BackendStandIn-style, started from tests; pointAppAt() stores the setting
 * "speedTestBaseUrl" (MMKV "PREFS_PRIVATE") that SpeedTestSdkUtil reads.
 */
object SpeedTestStandIn {
    private var server: HttpServer? = null
    @Volatile var baseUrl: String = ""

    val bytesSent = AtomicLong()
    val bytesReceived = AtomicLong()

    /** Set to false to have the site list no server. */
    @Volatile var listsServers = true

    @Synchronized
    fun start(): String {
        server?.let { return baseUrl }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "speedtest-stand-in").apply { isDaemon = true } }
        s.createContext("/") { ex -> handle(ex) }
        s.start()
        server = s
        baseUrl = "http://127.0.0.1:${s.address.port}/"
        return baseUrl
    }

    fun reset() {
        bytesSent.set(0)
        bytesReceived.set(0)
        listsServers = true
    }

    /** Points the app's speed test at this stand-in. MMKV must be initialized. */
    fun pointAppAt() {
        start()
        com.tencent.mmkv.MMKV.mmkvWithID("PREFS_PRIVATE").encode("speedTestBaseUrl", baseUrl)
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.rawPath
            when {
                path == "/speedtest-servers-static.php" -> text(ex, serverList())
                path == "/speedtest-config.php" || path == "/api/android/config.php" ->
                    text(ex, "<settings><client ip=\"${ex.remoteAddress.address.hostAddress}\" isp=\"Loopback\"/></settings>")
                path == "/speedtest/latency.txt" -> text(ex, "test=test\n")
                path == "/speedtest/download" -> download(ex, Regex("bytes=(\\d+)").find(ex.requestURI.rawQuery.orEmpty())?.groupValues?.get(1)?.toLong() ?: 0L)
                path == "/speedtest/upload.php" && ex.requestMethod == "POST" -> {
                    val buffer = ByteArray(64 * 1024)
                    var total = 0L
                    ex.requestBody.use { input ->
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            total += n
                        }
                    }
                    bytesReceived.addAndGet(total)
                    text(ex, "size=$total")
                }
                else -> { ex.sendResponseHeaders(404, -1) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ex.sendResponseHeaders(500, -1)
        } finally {
            ex.close()
        }
    }

    private fun serverList(): String {
        val host = baseUrl.removePrefix("http://").trimEnd('/')
        val servers = if (listsServers) {
            "<server url=\"${baseUrl}speedtest/upload.php\" lat=\"0\" lon=\"0\" name=\"Loopback\" country=\"Local\" sponsor=\"Stand-in\" id=\"1\" host=\"$host\"/>"
        } else ""
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><settings><servers>$servers</servers></settings>"
    }

    private fun download(ex: HttpExchange, size: Long) {
        ex.responseHeaders.add("Content-Type", "application/octet-stream")
        ex.sendResponseHeaders(200, size)
        val chunk = ByteArray(64 * 1024).also { Random(1).nextBytes(it) }
        ex.responseBody.use { out ->
            var left = size
            while (left > 0) {
                val n = minOf(left, chunk.size.toLong()).toInt()
                out.write(chunk, 0, n)
                left -= n
                bytesSent.addAndGet(n.toLong())
            }
        }
    }

    private fun text(ex: HttpExchange, body: String) {
        val bytes = body.toByteArray(StandardCharsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "text/plain; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
