/*
 * A Runnable that stores a receiver, an integer tag and one argument. run() switches on the tag to
 * perform one small deferred action. The actions include delivering results or errors to a
 * ResultHandler, passing a tun file descriptor over a local socket, filling deferred providers and
 * lazy sets, and completing futures or completers from callables. Others update the local store,
 * sync engine and stream state, unregister network watchers, schedule profile installation, or run
 * wrapped runnables. The tag fixes the types that target and argument are cast to, so a mismatched
 * pair throws ClassCastException when run.
 */
package app.tasks;

import android.content.Context;
import android.graphics.Typeface;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import androidx.profileinstaller.ProfileInstallerInitializer;

import async.TaskCompleter;

import channel.ResultHandler;

import checks.Checks;

import client.ClientCore;
import client.QueuedListener;

import com.google.android.gms.internal.ads.Wn;
import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.protobuf.ByteString;

import components.DeferredProvider;
import components.LazySet;

import connectivity.NetworkCallback;
import connectivity.NetworkReceiver;

import core.V2rayCore;

import diagnostics.Assert;

import enums.Ordinals;

import events.ToggleEvent;

import executors.CompletableTask;
import executors.ThreadSettings;

import fonts.FontRequestCallback;

import futures.BaseFuture;

import inject.ProviderHandler;
import inject.ValueProvider;

import io.flutter.plugin.platform.u_2;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;

import local.LocalCache;
import local.PersistenceCleaner;
import local.StoreTask;

import logging.Logger;

import logs.LogCollector;

import model.IndexSpec;

import plugin.PluginContext;

import profile.HandlerCompat;
import profile.InstallRunnable;

import remote.HeaderPolicy;
import remote.ManagedStream;
import remote.Reachability;
import remote.StreamState;

import rpc.HeaderKey;
import rpc.Headers;
import rpc.Status;

import scheduling.Permit;
import scheduling.SemaphorePermit;
import scheduling.TimedTask;

import shared.Connector;
import shared.Holder;

import sinks.EventSink;

import store.ListenerRegistration;
import store.Snapshot;
import store.StoreException;
import store.SyncListener;

import streams.StreamCallback;

import sync.SyncEngine;

public final class TaskDispatcher implements Runnable {
	/**
	 * Tags 0 through 28 each have their own case; any other value falls to the default case, which
	 * treats target as a TimedTask.
	 */
	public final int tag;
	public final Object target;
	public final Object argument;

	public TaskDispatcher(Object target, int tag, Object argument) {
		this.tag = tag;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void run() {
		switch (tag) {
			case 0:  ( (FontRequestCallback) target ).onTypefaceReady( (Typeface) argument );            return;
			case 1:  ( (ResultHandler) target ).delegate.success(argument);                                  return;
			case 2:  {
				ResultHandler result = (ResultHandler) target;
				MethodInvocation call = (MethodInvocation) argument;
				try {
					// Any exception, including a failed cast or a failure inside the core, is
					// turned into a successful result of -1 instead of an error.
					String config = (String) call.argument("config");
					String url = (String) call.argument("url");
					result.success(V2rayCore.measureDelay(config, url));
				} catch (Exception e) {
					result.success(-1);
				}
				return;
			}
			case 3:  {
				PluginContext plugin = (PluginContext) target;
				ResultHandler result = (ResultHandler) argument;
				try {
					String packageName = plugin.context.getPackageName();
					// A failure is logged and reported through result.error rather than thrown, so
					// the caller always receives a reply.
					result.success(LogCollector.getInstance().collect(packageName));
				} catch (Exception e) {
					Log.e("FlutterV2rayPlugin", "Failed to get logs", e);
					result.error(null, "LOG_ERROR", "Failed to retrieve logs: " + e.getMessage());
				}
				return;
			}
			case 4:  {
				String localSocksFile = (String) target;
				FileDescriptor finalTunFd = (FileDescriptor) argument;
				// Counts failed attempts. Failures at reTry 0 to 5 retry, so there are at most
				// seven attempts.
				int reTry = 0;
				// Hands the tun descriptor to the socks process, retrying with a growing delay.
				while (true) {
					// The socket is closed on every try, also when connecting or writing fails.
					try (LocalSocket clientLocalSocket = new LocalSocket()) {
						// The delay grows by 50 ms per failure: 0, 50, 100 and so on, up to 300 ms
						// before the seventh attempt.
						Thread.sleep(reTry * 50L);
						clientLocalSocket.connect(new LocalSocketAddress(localSocksFile, LocalSocketAddress.Namespace.FILESYSTEM));
						// A false result is only logged; the write below still runs, and if it
						// throws, the catch block decides whether to retry.
						if (!clientLocalSocket.isConnected()) {
							Log.e("SOCK_FILE", "Unable to connect to localSocksFile [" + localSocksFile + "]");
						} else {
							Log.e("SOCK_FILE", "connected to sock file [" + localSocksFile + "]");
						}
						OutputStream clientOutStream = clientLocalSocket.getOutputStream();
						// On Android the descriptors set here travel as ancillary data with the
						// next write. The single byte 32 carries the descriptor, and the list is
						// cleared right after so later writes do not resend it.
						clientLocalSocket.setFileDescriptorsForSend(new FileDescriptor[]{finalTunFd});
						clientOutStream.write(32);
						clientLocalSocket.setFileDescriptorsForSend(null);
						// Shutting down output tells the peer that nothing more follows.
						clientLocalSocket.shutdownOutput();
						clientLocalSocket.close();
					} catch (Exception e) {
						Log.e("V2rayVPNService", "sendFd failed =>", e);
						if (reTry <= 5) {
							reTry++;
							continue;
						}
					}
					// Both a successful send and an exhausted retry count end the task here.
					return;
				}
			}
			case 5:  {
				DeferredProvider deferred = (DeferredProvider) target;
				ValueProvider provider = (ValueProvider) argument;
				// provide() may run only once: the delegate must still be EMPTY, and a second call
				// throws before the handler is touched.
				if (deferred.delegate != DeferredProvider.EMPTY) {
					throw new IllegalStateException("provide() can be called only once.");
				}
				ProviderHandler handler;
				// The handler is swapped out and the delegate set together under the lock. The
				// handler is then notified outside the lock.
				synchronized (deferred) {
					handler = deferred.handler;
					deferred.handler = null;
					deferred.delegate = provider;
				}
				handler.onProvided(provider);
				return;
			}
			case 6:  {
				LazySet lazySet = (LazySet) target;
				ValueProvider provider = (ValueProvider) argument;
				synchronized (lazySet) {
					// A null values set means the set is not built yet, so the provider is queued.
					// Otherwise its value is resolved at once with get().
					if (lazySet.values == null) {
						lazySet.pendingProviders.add(provider);
					} else {
						lazySet.values.add(provider.get());
					}
				}
				return;
			}
			case 7:  {
				Map.Entry entry = (Map.Entry) target;
				ToggleEvent event = (ToggleEvent) argument;
				((Connector) entry.getKey()).getClass();
				boolean enabled = event.payload.enabled;
				// The Holder.class lock guards reading the shared Holder.instance and its nested
				// value.
				synchronized (Holder.class) {
					Holder instance = Holder.instance;
					Checks.notNull(instance);
					n0_2 measurement = (n0_2) ((Holder) instance.value).value;
					measurement.getClass();
					measurement.c(new j0_2(measurement, enabled));
				}
				return;
			}
			case 8:  {
				ThreadSettings settings = (ThreadSettings) target;
				// Priority and an optional StrictMode policy are applied to the current thread
				// before the wrapped runnable runs. A null policy leaves the existing one in
				// place.
				android.os.Process.setThreadPriority(settings.priority);
				StrictMode.ThreadPolicy threadPolicy = settings.threadPolicy;
				if (threadPolicy != null) {
					StrictMode.setThreadPolicy(threadPolicy);
				}
				((Runnable) argument).run();
				return;
			}
			case 9:  {
				Callable callable = (Callable) target;
				BaseFuture future = (CompletableTask) ((Holder) argument).value;
				try {
					// The callable's result or exception completes the future; the exception is
					// not rethrown.
					future.set(callable.call());
					return;
				} catch (Exception e) {
					future.setException(e);
					return;
				}
			}
			// Cases 10 to 12 map the exception type to an error code, passing the exception's
			// localized message as the first parameter.
			case 10:  ((ResultHandler) target).error(((UnknownHostException) argument
			).getLocalizedMessage(), "NO_INTERNET", "No Internet Connection");
			return;
			case 11:  ((ResultHandler) target).error(
			((SocketTimeoutException)
			argument).getLocalizedMessage(), "TIMEOUT", "Connection Timeout");
			return;
			case 12:
				((ResultHandler) target).error(((IOException) argument).getLocalizedMessage(), "NETWORK_ERROR", "Network Error");
				return;
			case 13: {
				TaskCompleter completer = (TaskCompleter) argument;

				FirebaseFirestore firebaseFirestore = (FirebaseFirestore) target;
				firebaseFirestore.getClass();
				try {
					// Only a StoreException fails the completer; any other exception escapes
					// run().
					PersistenceCleaner.clear(firebaseFirestore.b, firebaseFirestore.c, firebaseFirestore.d);
					completer.setResult(null);
				} catch (StoreException e) {
					completer.setException(e);
				}
				return;
			}
			case 14: {
				Snapshot snapshot = (Snapshot) argument;
				EventSink sink = ( (ListenerRegistration) target ).source.sink;
				sink.onSnapshot(snapshot);
				return;
			}
			case 15: {
				ClientCore client = (ClientCore) target;
				SyncEngine syncEngine = client.syncEngine;
				// A disabled network only produces a log message; the waiter is still registered
				// below.
				if (!syncEngine.remote.v) {
					Logger.log(1, "b", "The network is disabled. The task returned by 'awaitPendingWrites()' will not complete until the network is enabled.");
				}
				int batchId = syncEngine.localCache.mutations.highestPendingBatchId();
				TaskCompleter completer = (TaskCompleter) argument;
				// -1 means no batch is pending, so the completer finishes immediately with null.
				if (batchId == -1) {
					completer.setResult(null);
					return;
				}
				Map<Integer, List<TaskCompleter>> waiters = syncEngine.pendingWriteWaiters;
				// Waiters are grouped by batch id, and each list is created the first time its id
				// is seen.
				if (!waiters.containsKey(batchId)) {
					waiters.put(batchId, new ArrayList<>());
				}
				waiters.get(batchId).add(completer);
				return;
			}
			case 16: {
				ClientCore client = (ClientCore) target;
				LocalCache localCache = client.localCache;
				localCache.getClass();
				StoreTask task = new StoreTask(localCache, (ArrayList) argument, 1);
				// The StoreTask, built with mode 1 and the argument list, runs inside one
				// persistence transaction labelled "Configure indexes".
				localCache.persistence.runTransaction("Configure indexes", task);
				return;
			}

			case 17: {
				ClientCore client = (ClientCore) target;
				client.eventHub.syncListeners.remove((SyncListener) argument);
				return;
			}

			case 18: {
				ClientCore client = (ClientCore) target;
				QueuedListener listener = (QueuedListener) argument;
				client.eventHub.syncListeners.add(listener);
				// A newly added listener is invoked once straight away with null arguments.
				listener.onEvent(null, null);
				return;
			}

			case 19: {
				LocalCache localCache = (LocalCache) target;
				localCache.indexer.apply((IndexSpec) argument);
				return;
			}

			case 20:
				( (LocalCache) target ).mutations.setStreamToken((ByteString) argument);
				return;
			case 21: {
				ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) target;
				profileInstallerInitializer.getClass();
				Handler handler;
				// From API 28 the main-thread handler is asynchronous, so its messages are not
				// held back by sync barriers.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					handler = HandlerCompat.createAsync(Looper.getMainLooper());
				} else {
					handler = new Handler(Looper.getMainLooper());
				}
				// The install runs 5000 ms plus a random 0 to 999 ms later. For example, a jitter
				// of 250 gives 5250 ms.
				int jitter = new Random().nextInt(1000);
				handler.postDelayed(new InstallRunnable((Context) argument, 0), jitter + 5000);
				return;
			}
			case 22: {
				StreamCallback callback = (StreamCallback) target;

				// Header names are gathered only when debug logging is on, so normal runs skip the
				// work.
				if (Logger.isDebugEnabled()) {
					HashMap headerMap = new HashMap();
					Headers headers = (Headers) argument;
					Set<String> names;
					if (headers.size == 0) {
						names = Collections.emptySet();
					} else {
						HashSet nameSet = new HashSet(headers.size);
						for (int index = 0; index < headers.size; index++) {
							// The hibyte constructor with 0 maps each byte to the char of the same
							// value from 0 to 255.
							String name = new String(headers.nameBytes(index), 0);
							nameSet.add(name);
						}
						names = Collections.unmodifiableSet(nameSet);
					}
					for (String name : names) {
						// Only headers whose lower-cased name is in LOGGED_HEADERS are kept, with
						// their values read through the ASCII marshaller.
						if (HeaderPolicy.LOGGED_HEADERS.contains(name.toLowerCase(Locale.ENGLISH))) {
							headerMap.put(name, headers.get(new HeaderKey(name, Headers.ASCII_MARSHALLER)));
						}
					}
					if (!headerMap.isEmpty()) {
						ManagedStream stream = callback.stream;
						// The identity hash, printed in hex, tells stream instances apart in the
						// log.
						Logger.log(1, stream
						.getClass().getSimpleName(), "(%x) Stream received headers: %s", System.identityHashCode(stream), headerMap);
					}
				}
				return;
			}

		case 23: {
		StreamCallback callback = (StreamCallback) target;
		Status status = (Status) argument;
		// An OK status is logged at level 1 and any other status at level 2.
		if (status.isOk()) {
			ManagedStream closedStream = (ManagedStream) callback.stream;
			Logger.log(1, closedStream.getClass().getSimpleName(), "(%x) Stream closed.", System.identityHashCode(closedStream));
		} else {
			ManagedStream failedStream = (ManagedStream) callback.stream;
			Logger.log(2, failedStream.getClass().getSimpleName(), "(%x) Stream closed with status: %s.", System.identityHashCode(failedStream), status);
		}
		ManagedStream stream = (ManagedStream) callback.stream;
		// The stream must already be started. It is closed in the Error state even when the status
		// is OK.
		Assert.check("Can't handle server close on non-started stream!", stream.isStarted());
		stream.close(StreamState.Error, status);

		return;
		}
		// Cases 24 and 25 detach the callback or receiver that the NetworkWatcher registered.
		case 24:
		(
		(NetworkWatcher) target).connectivityManager.unregisterNetworkCallback(
		(NetworkCallback) argument);
		return;
		case 25:
		(
		(NetworkWatcher) target).context.unregisterReceiver(
		(NetworkReceiver) argument);
		return;

		case 26:  {
			Wn remoteStore = (Wn) target;

			remoteStore.getClass();
			Reachability status = (Reachability) argument;
			u_2 tracker = remoteStore.C;
			// Nothing happens when the status already matches the tracker: REACHABLE with ordinal
			// 2, or UNREACHABLE with ordinal 3.
			if ((status.equals(Reachability.REACHABLE) && Ordinals.same(tracker.v, 2)) || (status.equals(Reachability.UNREACHABLE) && Ordinals.same(tracker.v, 3))) {
				return;
			}
			// A restart happens only while v is set. The flag is cleared first, then a(),
			// tracker.e(1), the resets of E and D, and b() run in that order.
			if (remoteStore.v) {
				Logger.log(1, "RemoteStore", "Restarting streams for network reachability change.");
				remoteStore.v = false;
				remoteStore.a();
				tracker.e(1);
				remoteStore.E.reset();
				remoteStore.D.reset();
				remoteStore.b();
				return;
			}
			return;
		}

		case 27:  {
			TaskCompleter completer = (TaskCompleter) target;
			Callable callable = (Callable) argument;
			try {
				completer.setResult(callable.call());
				return;
			} catch (Exception e) {
				// Unlike case 9, the exception is recorded on the completer and also rethrown,
				// wrapped, to the executing thread.
				completer.setException(e);
				throw new RuntimeException(e);
			}
		}

		case 28:  {
		Runnable runnable = (Runnable) target;
		Permit permit = (Permit) argument;
		try {
			// The semaphore release sits in finally, so the permit is returned even when the
			// runnable throws.
			runnable.run();
		} finally {
			((SemaphorePermit) permit).semaphore.release();
		}
		return;
		}

		default:  {
			TimedTask timedTask = (TimedTask) target;
			timedTask.getClass();
			// The time is stamped before the runnable runs, so lastRunMillis records when the run
			// started.
			timedTask.lastRunMillis = new Date().getTime();
			((Runnable) argument).run();
			return;
		}
	}
}
}
