/*
 * Process-wide support for default-network tracking. Static initialisation builds an actor
 * coroutine, a network request with two required capabilities, and a main-looper handler.
 * registerNetworkCallback then registers the shared DefaultNetworkCallback through the
 * connectivity manager call that suits the running API level.
 */
package com.lornenex.singbox.bg;

import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import alnolia.ActorCoroutine;
import alnolia.AppContextHolder;
import alnolia.BackgroundDispatcher;
import alnolia.ChannelFactory;
import alnolia.CoroutineContextHolder;
import alnolia.CoroutineContextProvider;
import alnolia.CoroutineIntrinsics;
import alnolia.DefaultDispatcher;
import alnolia.LazyActorCoroutine;
import alnolia.ModifierUtils;

import com.melmeza.vpnsdk.VpnApplication;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

public final class DefaultNetworkListener {
    public static final ActorCoroutine networkActor;
    public static final NetworkRequest networkRequest;
    public static final Handler mainHandler;

    static {
        // Builds the actor that consumes network events on the background dispatcher.
        BackgroundDispatcher dispatcher = CoroutineContextHolder.backgroundDispatcher;
        DefaultNetworkListener$networkActor$1 block = new DefaultNetworkListener$networkActor$1(2, null);
        CoroutineStart start = CoroutineStart.DEFAULT;
        // The empty context is merged with the background dispatcher. If the result still has no
        // continuation interceptor and is not the default dispatcher itself, the default
        // dispatcher is added so the actor has a dispatcher to run on.
        CoroutineContext context = CoroutineContextProvider.combine(EmptyCoroutineContext.INSTANCE, dispatcher, true);
        DefaultDispatcher defaultDispatcher = CoroutineContextHolder.defaultDispatcher;
        if (context != defaultDispatcher && context.get(ContinuationInterceptor.Key) == null) {
            context = context.plus(defaultDispatcher);
        }
        kotlinx.coroutines.channels.a channel = ChannelFactory.create(0, 6, null);
        ActorCoroutine actor;
        // start is DEFAULT, which is not lazy, so the eager ActorCoroutine branch is the one taken
        // here.
        if (start.isLazy()) {
            LazyActorCoroutine lazyActor = new LazyActorCoroutine(context, channel, false);
            actor = lazyActor;
            lazyActor.continuation = CoroutineIntrinsics.createUnintercepted(block, actor, actor);
        } else {
            actor = new ActorCoroutine(context, channel, true);
        }
        // The actor body is started with the actor as both receiver and completion, before
        // networkActor is published.
        start.invoke(block, actor, actor);
        networkActor = actor;
        // The request requires two capabilities; it is used by the best-matching and
        // requestNetwork registrations but not by the default-network ones.
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addCapability(12);
        builder.addCapability(13);
        networkRequest = builder.build();
        // The handler is bound to the main looper, so callbacks registered with it run on the main
        // thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static final void registerNetworkCallback() {
        int sdkInt = Build.VERSION.SDK_INT;
        Handler handler = mainHandler;
        NetworkRequest request = networkRequest;
        // API 31 and above: registerBestMatchingNetworkCallback follows the network that best
        // matches the request.
        if (31 <= sdkInt) {
            VpnApplication systemContext = AppContextHolder.application;
            ModifierUtils.getConnectivityManager().registerBestMatchingNetworkCallback(request, DefaultNetworkCallback.INSTANCE, handler);
            return;
        }
        if (28 <= sdkInt && sdkInt < 31) {
            VpnApplication systemContext = AppContextHolder.application;
            ModifierUtils.getConnectivityManager().requestNetwork(request, DefaultNetworkCallback.INSTANCE, handler);
            return;
        }
        // API 26 and 27 follow the system default network with callbacks on the main handler;
        // below 26, the overload without a handler is used.
        if (26 <= sdkInt && sdkInt < 28) {
            VpnApplication systemContext = AppContextHolder.application;
            ModifierUtils.getConnectivityManager().registerDefaultNetworkCallback(DefaultNetworkCallback.INSTANCE, handler);
        } else {
            if (sdkInt < 26) {
                VpnApplication systemContext = AppContextHolder.application;
                ModifierUtils.getConnectivityManager().registerDefaultNetworkCallback(DefaultNetworkCallback.INSTANCE);
                return;
            }
            try {
                VpnApplication systemContext = AppContextHolder.application;
                ModifierUtils.getConnectivityManager().requestNetwork(request, DefaultNetworkCallback.INSTANCE);
            } catch (RuntimeException unused) {
            }
        }
    }
}
