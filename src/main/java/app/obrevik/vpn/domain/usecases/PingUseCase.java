/*
 * Ping helper. fetchPing moves work onto a background dispatcher and runs a suspend block built
 * from the URL and this instance, returning its result or a suspension marker through the
 * continuation. closeQuietly closes a stream and discards any exception from close.
 */
package app.obrevik.vpn.domain.usecases;

import alnolia.BuildersKt;
import alnolia.CoroutineContextHolder;
import alnolia.CoroutineContextProvider;
import alnolia.CoroutineDispatchers;

import java.io.InputStream;

import kotlin.coroutines.Continuation;

public final class PingUseCase {
    public static final void closeQuietly(PingUseCase useCase, InputStream stream) {
        try {
            stream.close();
        } catch (Exception e) {
            // Failures while closing are ignored.
        }
    }

    public final Object fetchPing(String url, Continuation continuation) {
        CoroutineContextProvider contextProvider = CoroutineContextHolder.instance;
        return BuildersKt.withContext(CoroutineDispatchers.background, new GetPingUseCase$invoke$2(url, this, null), continuation);
    }
}
